package com.lansadex.container;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class SSLConfig {
	/**
	 * Built once at class load from bid.application. If that property is unset at that point, the
	 * paths begin with "null".
	 */
	public static final String KEYSTORE_FILENAME = System.getProperty("bid.application") +
		"/security/.keystore";
	
	public static final String CA_CHAIN_CERT_FILENAME = System.getProperty("bid.application") +
		"/security/ca.crt";
	
	public static final String USER_CERT_FILENAME = System.getProperty("bid.application") +
		"/security/user.crt";
	
	private static final String KEYSTORE_PASSWORD = "changeit";

	private KeyStore keyStore;
	private CertificateFactory cf = null;
	
	public void configureSSL() throws Throwable
	{
		loadKeyStore();
	}

	/**
	 * Loads the key store for the application, if one doesn't already exist, then one is created.
	 * 
	 * @throws Throwable
	 */
	public void loadKeyStore() throws Throwable 
	{
		String applicationDirectory = System.getProperty("bid.application");

		File security = new File(applicationDirectory + "/security");

		if (!security.exists()) {
			// mkdir creates only the final directory, and its result is not checked.
			security.mkdir();
		}

		// Initialize and load the keystore
		initializeKeyStore(KEYSTORE_FILENAME);	
		// Must be set before importUserCertificates, which parses the certificate files with it.
		cf = CertificateFactory.getInstance("X509");

		if (!keyStore.containsAlias(KeyGenWrapper.CERTIFICATE_ALIAS)) {
			//If a tomcat certificate doesn't exist then add one.  This either needs to be a 
			//self-signed certificate or a user certificate.  Self-signed certificate is used on 
			//initial start up or if the user did not create/supply user certificates.  If the user added
			//a user certificate before the first start up, then this will be used.
			if (hasUserCertificates()) {
				importUserCertificates();
				saveKeyStore();
			}
			else {
				KeyGenWrapper.generateSelfSignedCertificate(keyStore, KEYSTORE_PASSWORD);
				saveKeyStore();
			}
		}
		else if (isUsingSelfSignedCertificate() && hasUserCertificates()) {
			//If an self-signed certificate currently exists, but someone created user certificates, 
			//we need to remove the self-signed certificate and use the user certificate instead.
			removeSelfSignedCertificate();
			// Removal has to come first, because addTrustedCert throws if the alias is still
			// present.
			importUserCertificates();
			saveKeyStore();
		}
	}

	/**
	 * Removes a self-signed certificate.
	 * 
	 * @throws Exception
	 */
	public void removeSelfSignedCertificate() throws Exception {
		// Changes only the in-memory keystore; the file is rewritten by saveKeyStore.
		keyStore.deleteEntry(KeyGenWrapper.CERTIFICATE_ALIAS);
	}
	
	/**
	 * Checks to see if the application is currently using a self-signed certificate.
	 * 
	 * @return true if the application is currently using a self-signed certificate, false if it is not
	 * @throws Exception
	 */
	public boolean isUsingSelfSignedCertificate() throws Exception {
		// Precondition: an entry exists under CERTIFICATE_ALIAS. Otherwise getCertificate returns
		// null and the next line throws NullPointerException. The test is only a substring match
		// on the issuer DN.
		X509Certificate cert = (X509Certificate) keyStore.getCertificate(KeyGenWrapper.CERTIFICATE_ALIAS);
		
		//If the issuer of the certificate contains the application name, then we have a self-signed cert.
		if (cert.getIssuerDN().toString().indexOf("Lansadex EAS") != -1) {
			return true;
		}
		else {
			return false;
		}
	}

	/**
	 * Imports the user certificates into the keystore.
	 * 
	 * @throws Exception
	 */
	public void importUserCertificates() throws Exception {
		// Both entries are stored as trusted certificates, and an existing "root" alias makes this
		// throw. The keystore is saved to disk only after both entries have been added.
		if (hasUserCertificates()) {
			//Import the CA chain
			addTrustedCert("root", CA_CHAIN_CERT_FILENAME);
			//Import the tomcat cert using the tomcat alias
			addTrustedCert(KeyGenWrapper.CERTIFICATE_ALIAS, USER_CERT_FILENAME);
			//Save out the keystore
			saveKeyStore();
		}
	}

	/**
	 * Returns true if the certificate files exist.
	 * 
	 * @return boolean true if the CA-Chain certificate and user certificate exist, false otherwise.
	 * @throws Exception
	 */
	public boolean hasUserCertificates() throws Exception {
		return new File(CA_CHAIN_CERT_FILENAME).exists() &&
			new File(USER_CERT_FILENAME).exists();
	}
	
	//Initialize the keystore
	protected void initializeKeyStore(String fileName) throws Exception
	{
	    File keyStoreFile = new File(fileName);
	    FileInputStream fin = null;
	    if (keyStoreFile.exists()) {
	      fin = new FileInputStream(keyStoreFile);
	    }

	    // With no file, load(null, ...) yields an empty keystore of the JVM default type.
	    keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
	    keyStore.load(fin, KEYSTORE_PASSWORD.toCharArray());
	 
	    if(fin != null) {
	    	fin.close();
	    }
	}
	
	private void saveKeyStore() throws Exception {
		// Save the keystore contents to disk
	    FileOutputStream fout = new FileOutputStream(KEYSTORE_FILENAME);
	    // Overwrites the whole file with the current in-memory contents.
	    keyStore.store(fout, KEYSTORE_PASSWORD.toCharArray());
	    fout.close();
	}
	
	public void removeKeyStore() throws Exception {
		File keyStoreFile = new File(KEYSTORE_FILENAME);
		// Deletes only the file and does not check the result. The loaded keyStore in memory is
		// left as it is.
		keyStoreFile.delete();
	}
	
    private boolean addTrustedCert(String alias, String filename) throws Exception {
    	if(keyStore.containsAlias(alias)) {
    		throw new Exception("Alias already exists");
    	}
    	FileInputStream in = new FileInputStream(filename);
    	X509Certificate cert = null;
    	try {
    		cert = (X509Certificate)cf.generateCertificate(in);
    	} catch (ClassCastException cce) {
    		throw new Exception("Input not an X.509 certificate");
    	} catch (CertificateException ce) {
    		throw new Exception("Input not an X.509 certificate");
    	} finally {
    		in.close();
    	}

    	boolean selfSigned = false;

    	if (isSelfSigned(cert)) {
    		// Throws if the certificate's signature does not verify against its own public key.
    		cert.verify(cert.getPublicKey());
    		selfSigned = true;
    	}

    	// Add the certificate but do not save the keystore to disk
    	// yet; save it only one time when all certs have been added.
   		keyStore.setCertificateEntry(alias, cert);
        return true;
    }

    /**
     * Checks if a cert is self-signed.
     */
    private boolean isSelfSigned(X509Certificate cert) {
      return cert.getSubjectDN().equals(cert.getIssuerDN());
    }
	
	public static void main(String [] args) throws Throwable
	{
		 try{
			 new SSLConfig().configureSSL();
		 }catch(Exception e){
			 e.printStackTrace();
		 }		
	}
}
