package com.lansadex.runner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.ServerSocket;
import java.net.http.HttpClient;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.PrivilegedExceptionAction;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.security.auth.Subject;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.login.AppConfigurationEntry;
import javax.security.auth.login.LoginContext;

import org.apache.kerby.kerberos.kerb.server.SimpleKdcServer;
import org.ietf.jgss.GSSContext;
import org.ietf.jgss.GSSManager;
import org.ietf.jgss.GSSName;
import org.ietf.jgss.Oid;
import org.junit.BeforeClass;
import org.junit.Test;

import com.lansadex.runner.samples.modules.PTMockStateModule;

/**
 * SPNEGO login through the application as RunnerProxyTest starts it: a resource at the SPNEGO
 * authenticator's level, an in-memory KDC, the proxy's service key in a keytab (the JAAS entry the
 * JDK's Kerberos acceptor reads), and a client that gets a ticket for the proxy and sends its SPNEGO token.
 */
public class SpnegoLoginTest
{
	private static Subject s_user;

	@BeforeClass
	public static void start() throws Exception
	{
		File dir = Files.createTempDirectory("spnego").toFile();
		int port;
		try (ServerSocket socket = new ServerSocket(0))
		{
			port = socket.getLocalPort();
		}
		SimpleKdcServer kdc = new SimpleKdcServer();
		kdc.setWorkDir(dir);
		kdc.setKdcRealm("EXAMPLE.COM");
		kdc.setKdcHost("127.0.0.1");
		kdc.setAllowUdp(false);
		kdc.setKdcTcpPort(port);
		kdc.init();
		kdc.start();
		kdc.createPrincipal("HTTP/localhost@EXAMPLE.COM", "service-key");
		File keytab = new File(dir, "proxy.keytab");
		kdc.exportPrincipal("HTTP/localhost@EXAMPLE.COM", keytab);
		kdc.createPrincipal("asmith@EXAMPLE.COM", "asmith-krb");

		File krb5 = new File(dir, "krb5.conf");
		Files.write(krb5.toPath(), ("[libdefaults]\n default_realm = EXAMPLE.COM\n udp_preference_limit = 1\n"
			+ "[realms]\n EXAMPLE.COM = {\n  kdc = 127.0.0.1:" + port + "\n }\n").getBytes(StandardCharsets.UTF_8));
		System.setProperty("java.security.krb5.conf", krb5.getPath());
		System.setProperty("javax.security.auth.useSubjectCredsOnly", "false");
		// the JAAS entries of the proxy's service key and of the client, beside those set up before in this JVM
		javax.security.auth.login.Configuration before = javax.security.auth.login.Configuration.getConfiguration();
		javax.security.auth.login.Configuration.setConfiguration(new javax.security.auth.login.Configuration() {
			@Override
			public AppConfigurationEntry[] getAppConfigurationEntry(String name)
			{
				Map<String, String> options = new HashMap<String, String>();
				if ("com.sun.security.jgss.krb5.accept".equals(name))
				{
					options.put("useKeyTab", "true");
					options.put("keyTab", keytab.getPath());
					options.put("principal", "HTTP/localhost@EXAMPLE.COM");
					options.put("storeKey", "true");
					options.put("isInitiator", "false");
					options.put("doNotPrompt", "true");
				}
				else if (!"client".equals(name))
				{
					return before.getAppConfigurationEntry(name);
				}
				return new AppConfigurationEntry[] { new AppConfigurationEntry("com.sun.security.auth.module.Krb5LoginModule",
					AppConfigurationEntry.LoginModuleControlFlag.REQUIRED, options) };
			}
		});

		LoginContext login = new LoginContext("client", callbacks -> {
			for (javax.security.auth.callback.Callback callback : callbacks)
			{
				if (callback instanceof NameCallback)
				{
					((NameCallback) callback).setName("asmith");
				}
				else if (callback instanceof PasswordCallback)
				{
					((PasswordCallback) callback).setPassword("asmith-krb".toCharArray());
				}
			}
		});
		login.login();
		s_user = login.getSubject();

		RunnerProxyTest.start();
		RunnerProxyTest.inSession(() -> SsoJobsTest.resource("spnego test resource", "/spnegotest/", "/samples/", PTMockStateModule.SPNEGO_AUTH_AUTHENTICATION_LEVEL));
	}

	/** The client's SPNEGO token for the proxy's service. */
	private static String token() throws Exception
	{
		return Subject.doAs(s_user, (PrivilegedExceptionAction<String>) () -> {
			GSSManager manager = GSSManager.getInstance();
			GSSContext context = manager.createContext(manager.createName("HTTP@localhost", GSSName.NT_HOSTBASED_SERVICE),
				new Oid("1.3.6.1.5.5.2"), null, GSSContext.DEFAULT_LIFETIME);
			context.requestMutualAuth(false);
			byte[] token = context.initSecContext(new byte[0], 0, 0);
			return Base64.getEncoder().encodeToString(token);
		});
	}

	@Test
	public void negotiateChallengeThenTheClientsKerberosTicketLogsTheUserIn() throws Exception
	{
		HttpClient browser = SsoJobsTest.browser();
		HttpResponse<String> challenge = SsoJobsTest.get(browser, "/spnegotest/page.html");
		assertEquals(401, challenge.statusCode());
		assertEquals("Negotiate", challenge.headers().firstValue("WWW-Authenticate").orElse(""));

		HttpResponse<String> page = SsoJobsTest.get(browser, "/spnegotest/page.html", "Authorization", "Negotiate " + token());
		assertEquals(page.body(), 200, page.statusCode());
		assertTrue(page.body(), page.body().contains("Sample page /samples/page.html"));
		// the login lasts for the session
		assertEquals(200, SsoJobsTest.get(browser, "/spnegotest/other.html").statusCode());

		// a token that is not a Kerberos ticket of the proxy's service logs no one in
		HttpClient other = SsoJobsTest.browser();
		SsoJobsTest.get(other, "/spnegotest/page.html");
		HttpResponse<String> refused = SsoJobsTest.get(other, "/spnegotest/page.html", "Authorization", "Negotiate " + Base64.getEncoder().encodeToString(new byte[] { 0x60, 1, 2, 3 }));
		assertTrue(refused.statusCode() + " " + refused.body(), refused.statusCode() != 200 || !refused.body().contains("Sample page"));
	}
}
