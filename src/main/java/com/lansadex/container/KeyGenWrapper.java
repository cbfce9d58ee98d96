/*
 * Creates an RSA key pair and a self-signed certificate and stores them in a KeyStore under a
 * fixed alias, reaching the platform's internal certificate tools only through reflection.
 * Candidate class names are tried in order, so whichever vendor implementation is present gets
 * used. generateSelfSignedCertificate builds the subject name from the local host names, has
 * WrappedCertKeyGen generate the pair, then writes the private key and a one-certificate chain to
 * the store.
 */
package com.lansadex.container;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;

public class KeyGenWrapper {
	//
	// This class is used to isolate the sun and ibm and other
	// implementation specific certificate generation classes.
	//

	private static final String[] KeyGenClasses = new String[] { "com.ibm.security.x509.CertAndKeyGen",
			"sun.security.x509.CertAndKeyGen", "sun.security.tools.keytool.CertAndKeyGen" };

	private static final String[] X500NameClasses = new String[] { "com.ibm.security.x509.X500Name",
			"sun.security.x509.X500Name", "sun.security.x509.X500Name" };

	/**
	 * Read by the same index as the two class arrays; each entry names the algorithm tied to the
	 * classes at that position.
	 */
	private static final String[] AlgorithmNames = new String[] { "IbmX509", "SunX509", "SunX509" };

	/**
	 * generate is called below with the literal 2048, not with this constant, so changing this
	 * constant alone does not change the key size.
	 */
	private static final int KEY_SIZE = 1024;

	private static final String KEY_ALGORITHM = "RSA";

	private static final String KEY_SIGNATURE_ALGORITHM = "SHA256WithRSA";

	// validity passed to getSelfCertificate, in seconds (two years)
	private static final int CERTIFICATE_VALIDITY_DAYS = 63072000;

	/**
	 * The key entry is written and later looked up under this alias.
	 */
	public static final String CERTIFICATE_ALIAS = "tomcat";

	public static String generateSelfSignedCertificate(KeyStore keyStore, String keyPass) throws Throwable {

		WrappedCertKeyGen keypair = new WrappedCertKeyGen(KEY_ALGORITHM, KEY_SIGNATURE_ALGORITHM);

		InetAddress host = InetAddress.getLocalHost();
		String machinename = host.getHostName();
		InetAddress[] address = InetAddress.getAllByName(machinename);
		// Collects the canonical name of every address of the local host, comma-separated, so two
		// addresses give "hostA,hostB"; this string becomes the certificate's common name.
		StringBuffer hostnames = new StringBuffer();
		String separator = "";
		for (InetAddress each : address) {
			String hostName = each.getCanonicalHostName();
			hostnames.append(separator + hostName);
			separator = ",";
		}

		Object x500Name = Makex500Name(hostnames.toString(), "Lansadex EAS", "Example Corp", "Springfield",
				"CA", "US");

		// generate the keypair
		keypair.generate(2048);

		PrivateKey privKey = keypair.getPrivateKey();
		X509Certificate[] chain = new X509Certificate[1];

		// The validity constant is widened to long to match the reflected getSelfCertificate
		// signature, which takes a primitive long.
		chain[0] = keypair.getSelfCertificate(x500Name, (long) CERTIFICATE_VALIDITY_DAYS);

		// The chain holds only the self-signed certificate; keyPass must be non-null, and an
		// existing entry under CERTIFICATE_ALIAS is replaced.
		keyStore.setKeyEntry(CERTIFICATE_ALIAS, privKey, keyPass.toCharArray(), chain);

		// show the certificate that was just generated
		X509Certificate cert = (X509Certificate) keyStore.getCertificate("tomcat");
		System.out.println("cert:" + cert.getIssuerDN().getName());

		return keypair.getAlgorithmName();

	}

	public static String getAlgorithmType() {
		String type = null;
		// Stops at the first X500Name class that loads and returns the algorithm name at that
		// index; returns null when none loads.
		for (int i = 0; i < X500NameClasses.length; i++) {
			try {
				Class theClass = Class.forName(X500NameClasses[i]);
				if (theClass != null) {
					type = AlgorithmNames[i];
				}
				break;
			} catch (Exception ex) {
			}
		}
		return type;
	}

	private static Object Makex500Name(String commonName, String orgUnit, String organization, String locality,
			String state, String country) throws ClassNotFoundException {
		Class theClass = null;
		Object x500Name = null;
		// Parameter types come from the argument classes, so getConstructor looks for a
		// constructor taking six Strings.
		Class[] parameterTypes = new Class[] { commonName.getClass(), orgUnit.getClass(), organization.getClass(),
				locality.getClass(), state.getClass(), country.getClass() };
		Object[] params = new Object[] { commonName, orgUnit, organization, locality, state, country };
		for (int i = 0; i < X500NameClasses.length; i++) {
			try {
				theClass = Class.forName(X500NameClasses[i]);

				Constructor cons = theClass.getConstructor(parameterTypes);
				x500Name = cons.newInstance(params);

				break;
			} catch (Exception ex) {
				// try the next implementation
				theClass = null;
			}
		}
		// theClass is reset to null on every failure, so it is non-null only when a constructor
		// was found and invoked.
		if (theClass == null) {
			throw new ClassNotFoundException();
		}
		return x500Name;
	}

	public static class WrappedCertKeyGen {
		private Object mKeyGen;
		private Class theClass = null;
		private String algorithm;

		public WrappedCertKeyGen(String key_algorithm, String key_signature_algorithm) throws Throwable {

			Class[] parameterTypes = new Class[] { key_algorithm.getClass(), key_signature_algorithm.getClass() };
			Object[] params = new Object[] { key_algorithm, key_signature_algorithm };
			// Only a missing class moves on to the next candidate; an exception thrown by the
			// constructor is unwrapped and rethrown as its cause, and other reflection failures
			// propagate to the caller.
			for (int i = 0; i < KeyGenClasses.length; i++) {
				try {
					theClass = Class.forName(KeyGenClasses[i]);

					Constructor cons = theClass.getConstructor(parameterTypes);
					mKeyGen = cons.newInstance(params);
					algorithm = AlgorithmNames[i];
					break;
				} catch (InvocationTargetException ex) {
					Throwable t = ex.getCause();
					throw t;

				} catch (ClassNotFoundException ex) {
					// try the next implementation
					theClass = null;
				}
			}
			if (theClass == null) {
				throw new ClassNotFoundException();
			}

		}

		public String getAlgorithmName() {
			return algorithm;
		}

		public PrivateKey getPrivateKey() throws Exception {
			Class[] parameterTypes = new Class[0];
			Object[] parameters = new Object[0];
			Method method = theClass.getMethod("getPrivateKey", parameterTypes);
			Object returnVal = method.invoke(mKeyGen, parameters);
			return (PrivateKey) returnVal;
		}

		public void generate(int key_size) throws Exception {
			Class[] parameterTypes = new Class[] { Integer.TYPE };
			Object[] parameters = new Object[] { Integer.valueOf(key_size) };
			Method method = theClass.getMethod("generate", parameterTypes);
			method.invoke(mKeyGen, parameters);
			return;
		}

		public X509Certificate getSelfCertificate(Object name, long certificate_validity_days) throws Exception {
			// getMethod matches parameter types exactly, so name must be an instance of the exact
			// X500Name class that the loaded generator's getSelfCertificate declares.
			Class[] parameterTypes = new Class[] { name.getClass(), Long.TYPE };
			Object[] parameters = new Object[] { name, Long.valueOf(certificate_validity_days) };
			Method method = theClass.getMethod("getSelfCertificate", parameterTypes);
			Object value = method.invoke(mKeyGen, parameters);
			return (X509Certificate) value;
		}
	}

}
