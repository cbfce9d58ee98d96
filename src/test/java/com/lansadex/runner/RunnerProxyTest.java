package com.lansadex.runner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.CookieManager;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.EnumSet;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import javax.servlet.DispatcherType;
import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.server.handler.StatisticsHandler;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.lansadex.ensemble.ssointegration.PortalIntegrationServlet;
import com.lansadex.runner.audit.IAccessRecord;
import com.lansadex.runner.audit.IAuditService;
import com.lansadex.runner.audit.IResourceConfigRecord;
import com.lansadex.runner.authentication.IRunnerIdentity;
import com.lansadex.runner.impl.core.PTApplication;
import com.lansadex.runner.impl.core.ProxyHttpSessionDataUtility;
import com.lansadex.runner.impl.servlet.RunnerContextListener;
import com.lansadex.runner.impl.servlet.RunnerHttpSessionListener;
import com.lansadex.runner.impl.servlet.RunnerServlet;
import com.lansadex.runner.licensing.LicensingService;
import com.lansadex.runner.persistence.restlet.RestletApplication;
import com.lansadex.runner.persistence.restlet.RestletPersistentSessionFilter;
import com.lansadex.runner.persistence.IPersistenceSessionManager;
import com.lansadex.runner.resource.IResourceSearch;
import com.lansadex.runner.resource.IRunnerResource;
import com.lansadex.runner.resource.RunnerSearchProperty;
import com.lansadex.runner.samples.modules.PTDemoStateModule;
import com.lansadex.runner.sso.IProxyUserSession;
import com.lansadex.security.ISecurityConfig;

import standin.analytics.AnalyticsCollector;
import standin.directory.LdapDirectory;
import standin.restlet.RestletServlet;

/**
 * The web application as a servlet container runs it: RunnerServlet on /* and
 * RunnerHttpSessionListener in an embedded Jetty on 127.0.0.1, the application started as
 * RunnerContextListener starts it, from a copy of the repository's settings/ that points at the
 * directory stand-in, in-memory databases and a small back end on 127.0.0.1 (the demo resource
 * /demo/ of the seed state maps to it).
 */
public class RunnerProxyTest
{
	private static final Map<String, String> s_backendHeaders = new ConcurrentHashMap<String, String>();
	private static final List<HttpSession> s_sessions = new ArrayList<HttpSession>();
	static String s_backend;
	static HttpServer s_backendServer;
	static String s_proxy;
	private static StatisticsHandler s_requests;
	static AnalyticsCollector s_collector;
	private static String s_missingFolderOutput;
	private static String s_wrongFolderOutput;
	private static HttpResponse<String> s_diagnosticPage;
	static IRunnerApplication s_app;
	private static final HttpClient s_client = HttpClient.newBuilder().cookieHandler(new CookieManager())
		.followRedirects(HttpClient.Redirect.NEVER).build();

	/** The child JVM of the schema export test: starts the application as the listener does. */
	public static void main(String[] args)
	{
		new RunnerContextListener().contextInitialized(null);
	}

	/** Starts the application once for all the test classes that share it. */
	@BeforeClass
	public static void start() throws Exception
	{
		if (s_app != null)
		{
			return;
		}
		s_collector = new AnalyticsCollector(0);
		int ldapPort = LdapDirectory.start(0).getListenPort();
		s_backend = startBackend();

		Server server = new Server(new InetSocketAddress("127.0.0.1", 0));
		ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
		context.setContextPath("/");
		context.addEventListener(new RunnerHttpSessionListener());
		context.addEventListener(new HttpSessionListener() {
			public void sessionCreated(HttpSessionEvent e) { synchronized (s_sessions) { s_sessions.add(e.getSession()); } }
			public void sessionDestroyed(HttpSessionEvent e) { }
		});
		context.addServlet(RunnerServlet.class, "/*");
		// the read-only REST API as web.xml declares it
		context.addServlet(RestletServlet.class, "/rest/*").setInitParameter("application", RestletApplication.class.getName());
		context.addFilter(RestletPersistentSessionFilter.class, "/rest/*", EnumSet.of(DispatcherType.REQUEST));
		// the portal's cookie replication servlet as src/main/jetty/override-web.xml serves it
		context.addServlet(PortalIntegrationServlet.class, "/portalsso/replicate");
		s_requests = new StatisticsHandler();
		s_requests.setHandler(context);
		server.setHandler(s_requests);
		server.start();
		int port = ((ServerConnector) server.getConnectors()[0]).getLocalPort();
		s_proxy = "http://127.0.0.1:" + port;

		// a missing and a wrong (not a folder) settings folder: the startup messages, then the diagnostic page
		Path missing = Files.createTempDirectory("runner-missing").resolve("none");
		s_missingFolderOutput = failingStart(missing);
		s_diagnosticPage = get("/demo/page.html");
		Path file = Files.createTempFile("runner-wrong", ".xml");
		s_wrongFolderOutput = failingStart(file);

		System.setProperty("bid.application.config", settings(port, ldapPort, false, null).toString());
		s_app = new PTApplication();
		ApplicationService.setTestInstance(s_app);
		assertTrue(s_app.init(IRunnerApplication.APPLICATION_TYPE.RUNNERPROXY));
		// as RunnerContextListener hands it to the REST callers
		context.getServletContext().setAttribute(ISecurityConfig.class.getName(), s_app.getSecurityService());
	}

	private static String failingStart(Path folder) throws Exception
	{
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true, "UTF-8"));
		try
		{
			System.setProperty("bid.application.config", folder.toString());
			PTApplication app = new PTApplication();
			ApplicationService.setTestInstance(app);
			assertFalse(app.init(IRunnerApplication.APPLICATION_TYPE.RUNNERPROXY));
			assertFalse(app.getInitialized());
		}
		finally
		{
			System.setOut(out);
		}
		return buffer.toString("UTF-8");
	}

	/** A copy of settings/ for this run: its ports, back end and databases. */
	private static Path settings(int port, int ldapPort, boolean exportSchema, Path ddl) throws IOException
	{
		Path target = Files.createTempDirectory("runner-settings");
		Path source = new File("settings").toPath();
		try (Stream<Path> files = Files.walk(source))
		{
			for (Path p : (Iterable<Path>) files::iterator)
			{
				Path to = target.resolve(source.relativize(p).toString());
				if (Files.isDirectory(p))
				{
					Files.createDirectories(to);
					continue;
				}
				String text = new String(Files.readAllBytes(p), StandardCharsets.UTF_8)
					.replace("<setting name=\"port\" type=\"integer\">8080</setting>", "<setting name=\"port\" type=\"integer\">" + port + "</setting>")
					.replace("http://127.0.0.1:8090/", s_backend + "/")
					.replace("<setting name=\"ldap-port\">10389</setting>", "<setting name=\"ldap-port\">" + ldapPort + "</setting>")
					.replace("jdbc:h2:./target/runnerdb/security", "jdbc:h2:mem:runnersecurity" + port)
					.replace("target/runnerdb/runner", "mem:runner" + port + (exportSchema ? "x" : ""))
					.replace("<setting name=\"analytics-communication:enabled\" type=\"boolean\">false</setting>",
						"<setting name=\"analytics-communication:enabled\" type=\"boolean\">true</setting>"
						+ "<setting name=\"analytics-collector:host\" type=\"string\">127.0.0.1</setting>"
						+ "<setting name=\"analytics-collector:port\" type=\"integer\">" + s_collector.getPort() + "</setting>");
				if (exportSchema)
				{
					text = text.replace("<setting name=\"hibernate.dev.generateschema.toggle\" type=\"boolean\">false</setting>",
							"<setting name=\"hibernate.dev.generateschema.toggle\" type=\"boolean\">true</setting>")
						.replace("target/runner-schema.sql", ddl.toString());
				}
				Files.write(to, text.getBytes(StandardCharsets.UTF_8));
			}
		}
		return target;
	}

	/** The back end: a page with links, cookie and CSP headers seen, a style sheet, a script, a redirect and a form post, sent with a charset. */
	private static String startBackend() throws IOException
	{
		HttpServer backend = s_backendServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		String base = "http://127.0.0.1:" + backend.getAddress().getPort();
		// the rest of the back end: the login server stand-in (login pages and sample back ends of the seed resources)
		backend.createContext("/", standin.loginserver.LoginServer::handle);
		backend.createContext("/demo/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			exchange.getRequestHeaders().forEach((k, v) -> s_backendHeaders.put(k.toLowerCase(), v.get(0)));
			String cookie = String.valueOf(exchange.getRequestHeaders().getFirst("Cookie"));
			if (path.endsWith("/redirect"))
			{
				exchange.getResponseHeaders().add("Location", base + "/demo/page.html");
				send(exchange, 302, "text/html", "");
			}
			else if (path.endsWith(".css"))
			{
				send(exchange, 200, "text/css", "body { background: url(\"" + base + "/demo/bg.png\"); }");
			}
			else if (path.endsWith("/upper.html"))
			{
				send(exchange, 200, "Text/HTML", "<html><body><a href=\"next.html\">next</a></body></html>");
			}
			else if (path.endsWith(".js"))
			{
				send(exchange, 200, "text/javascript", "var r = new XMLHttpRequest();");
			}
			else if ("POST".equals(exchange.getRequestMethod()))
			{
				String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
				send(exchange, 200, "text/html", "<html><body>posted " + body + " with " + cookie + "</body></html>");
			}
			else
			{
				exchange.getResponseHeaders().add("Set-Cookie", "backend=b42; Path=/demo/");
				send(exchange, 200, "text/html", "<html><head><link rel=\"stylesheet\" href=\"/demo/style.css\"></head><body>"
					+ "<a href=\"" + base + "/demo/other.html\">other</a> <a href=\"next.html\">next</a>"
					+ "<form method=\"post\" action=\"" + base + "/demo/form\"></form> cookie " + cookie + "</body></html>");
			}
		});
		backend.start();
		return base;
	}

	private static void send(HttpExchange exchange, int status, String type, String body) throws IOException
	{
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().add("Content-Type", type + "; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = exchange.getResponseBody())
		{
			out.write(bytes);
		}
	}

	private static byte[] readAll(InputStream in) throws IOException
	{
		return in.readAllBytes();
	}

	static HttpResponse<String> get(String path) throws Exception
	{
		return s_client.send(HttpRequest.newBuilder(URI.create(s_proxy + path)).build(), HttpResponse.BodyHandlers.ofString());
	}

	private static HttpResponse<String> post(String path, String form) throws Exception
	{
		return s_client.send(HttpRequest.newBuilder(URI.create(s_proxy + path)).header("Content-Type", "application/x-www-form-urlencoded")
			.POST(HttpRequest.BodyPublishers.ofString(form)).build(), HttpResponse.BodyHandlers.ofString());
	}

	/** Runs the work in a persistence session of its own, as a request does. */
	static <T> T inSession(java.util.function.Supplier<T> work)
	{
		IPersistenceSessionManager sessions = s_app.getPersistenceService().getPersistenceSessionManager();
		sessions.openPersistenceSession();
		try
		{
			return work.get();
		}
		finally
		{
			sessions.closePersistenceSession();
		}
	}

	/**
	 * Waits until the proxy has finished its requests: a request's persistence session, and with it
	 * the access record, is committed after the response has reached the client.
	 */
	private static void awaitRequestsDone() throws InterruptedException
	{
		for (long end = System.currentTimeMillis() + 10000; s_requests.getDispatchedActive() > 0 && System.currentTimeMillis() < end; )
		{
			Thread.sleep(10);
		}
	}

	static IRunnerResource demoResource()
	{
		IResourceSearch search = s_app.getPersistenceService().createResourceSearch();
		search.addSearchPropertyLike(RunnerSearchProperty.NAME, PTDemoStateModule.DEMOONE_RESOURCE_NAME);
		return search.performSearch().get(0);
	}

	@Test
	public void startReportsAMissingOrWrongFolderAndServesTheDiagnosticPage()
	{
		assertTrue(s_missingFolderOutput, s_missingFolderOutput.contains("STARTUP ERROR"));
		assertTrue(s_missingFolderOutput, s_missingFolderOutput.contains("does not exist"));
		assertTrue(s_wrongFolderOutput, s_wrongFolderOutput.contains("is not a folder"));
		assertTrue(s_diagnosticPage.body(), s_diagnosticPage.body().contains("The application is not available"));
		assertTrue(s_diagnosticPage.body(), s_diagnosticPage.body().contains("does not exist"));
		assertTrue(s_app.getInitialized());
	}

	@Test
	public void proxiesGetAndPostWithCookiesRedirectsAndRewrittenLinks() throws Exception
	{
		HttpResponse<String> page = get("/demo/page.html");
		assertEquals(200, page.statusCode());
		assertTrue(page.body(), page.body().contains("href=\"" + s_proxy + "/demo/style.css\""));
		assertTrue(page.body(), page.body().contains("href=\"" + s_proxy + "/demo/other.html\""));
		assertTrue(page.body(), page.body().contains("href=\"" + s_proxy + "/demo/next.html\""));
		assertTrue(page.body(), page.body().contains("action=\"" + s_proxy + "/demo/form\""));
		// a content type in capitals is text too
		assertTrue(get("/demo/upper.html").body().contains("href=\"" + s_proxy + "/demo/next.html\""));

		// the back end's cookie is kept by the proxy and sent back on the next requests
		HttpResponse<String> posted = post("/demo/form", "a=1&b=two");
		assertEquals(200, posted.statusCode());
		assertTrue(posted.body(), posted.body().contains("posted a=1&b=two with backend=b42"));

		HttpResponse<String> redirect = get("/demo/redirect");
		assertEquals(302, redirect.statusCode());
		assertEquals(s_proxy + "/demo/page.html", redirect.headers().firstValue("Location").get());

		assertTrue(get("/demo/style.css").body().contains("url(\"" + s_proxy + "/demo/bg.png\")"));
		assertTrue(get("/demo/app.js").body().contains("new EnsembleXMLRequest(rp_page, new XMLHttpRequest())"));
	}

	@Test
	public void resourceChangesWriteConfigRecordsAndAuditedAccessWritesAccessRecords() throws Exception
	{
		long id = inSession(() -> (long) demoResource().getId());
		int configBefore = inSession(() -> s_app.getAuditService().queryCountResourceConfigReport(id, null, null));
		inSession(() -> {
			IRunnerResource resource = demoResource();
			resource.setAuditFlag(true);
			resource.save();
			return null;
		});
		assertEquals(configBefore + 1, (int) inSession(() -> s_app.getAuditService().queryCountResourceConfigReport(id, null, null)));

		// a user's first access to an audited resource is recorded
		int accessBefore = inSession(() -> s_app.getAuditService().queryCountAccessReportByResourceID(id, null, null));
		HttpClient browser = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();
		assertEquals(200, browser.send(HttpRequest.newBuilder(URI.create(s_proxy + "/demo/page.html")).build(), HttpResponse.BodyHandlers.ofString()).statusCode());
		awaitRequestsDone();
		assertEquals(accessBefore + 1, (int) inSession(() -> s_app.getAuditService().queryCountAccessReportByResourceID(id, null, null)));
	}

	@Test
	public void auditServiceFindsAndExportsAccessAndConfigRecords() throws Exception
	{
		long id = inSession(() -> {
			IRunnerResource resource = demoResource();
			resource.setAuditFlag(true);
			resource.setDescription("audited");
			resource.save();
			return (long) resource.getId();
		});
		HttpClient browser = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();
		browser.send(HttpRequest.newBuilder(URI.create(s_proxy + "/demo/page.html")).build(), HttpResponse.BodyHandlers.ofString());
		awaitRequestsDone();

		IAuditService audit = s_app.getAuditService();
		inSession(() -> {
			List<IAccessRecord> access = audit.queryAccessReportByResourceID(id, null, null, 0, 1000);
			assertEquals(audit.queryCountAccessReportByResourceID(id, null, null), access.size());
			IAccessRecord last = access.get(access.size() - 1);
			// the access is recorded under the external prefix that matched
			assertEquals(s_proxy + "/demo/", last.getAccessURL());
			assertEquals(PTDemoStateModule.DEMOONE_RESOURCE_NAME, last.getResourceName());
			int byUser = audit.queryCountAccessReportByUserName(last.getUserName(), null, null);
			assertTrue(byUser >= 1);
			assertEquals(byUser, audit.queryAccessReportByUserName(last.getUserName(), null, null, 0, 1000).size());
			// created at start (action 0), changed since (action 1)
			List<IResourceConfigRecord> changes = audit.queryResourceConfigReport(id, null, null, 0, 1000);
			assertEquals(0, changes.get(0).getActionType());
			assertEquals(1, changes.get(changes.size() - 1).getActionType());
			assertTrue(audit.queryCountAuthorizationConfigReport(id, null, null) >= 1);
			// a page of one record
			assertEquals(1, audit.queryResourceConfigReport(id, null, null, 1, 1).size());
			// a date range that ends before today's records leaves them out, one that takes them in finds them
			java.util.Date yesterday = new java.util.Date(System.currentTimeMillis() - 86400000L);
			assertEquals(0, audit.queryCountAccessReportByResourceID(id, null, yesterday));
			assertEquals(access.size(), audit.queryAccessReportByResourceID(id, yesterday, new java.util.Date(), 0, 1000).size());
			assertEquals("", export(out -> audit.exportResourceConfigReport(id, null, yesterday, 0, 1000, out)));
			return null;
		});

		// the exports write the records as quoted CSV
		String accessCsv = inSession(() -> export(out -> audit.exportAccessReportByResourceID(id, null, null, 0, 1000, out)));
		String[] lines = accessCsv.split("\r?\n");
		assertEquals((int) inSession(() -> audit.queryCountAccessReportByResourceID(id, null, null)), lines.length);
		// an anonymous access: no primary authentication method
		assertTrue(accessCsv, lines[lines.length - 1].matches("\"[^\"]+\",\"anonymous\",\"Default Role\",\"127.0.0.1\",\"" + id + "\",\""
			+ PTDemoStateModule.DEMOONE_RESOURCE_NAME + "\",\"" + s_proxy + "/demo/\",\"127.0.0.1\",\"\",\"None Selected\""));
		String userCsv = inSession(() -> export(out -> audit.exportAccessReportByUserName(
			audit.queryAccessReportByResourceID(id, null, null, 0, 1).get(0).getUserName(), null, null, 0, 1000, out)));
		assertTrue(userCsv, userCsv.contains("\"" + s_proxy + "/demo/\""));
		String resourceCsv = inSession(() -> export(out -> audit.exportResourceConfigReport(id, null, null, 0, 1000, out)));
		// a record's properties (the change history) may run over several lines
		String record = "\"" + id + "\",\"" + PTDemoStateModule.DEMOONE_RESOURCE_NAME + "\",\"";
		assertEquals((int) inSession(() -> audit.queryCountResourceConfigReport(id, null, null)), resourceCsv.split(record, -1).length - 1);
		assertTrue(resourceCsv, resourceCsv.contains("\"" + PTDemoStateModule.DEMOONE_RESOURCE_NAME + "\",\"1\",\""));
		String policyCsv = inSession(() -> export(out -> audit.exportAuthorizationConfigReport(id, null, null, 0, 1000, out)));
		assertTrue(policyCsv, policyCsv.startsWith("\"") && policyCsv.contains(record));
	}

	private interface Export
	{
		void to(OutputStream out) throws IOException;
	}

	private static String export(Export export)
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try
		{
			export.to(out);
		}
		catch (IOException e)
		{
			throw new AssertionError(e);
		}
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	@Test
	public void sendsCspHeadersAndKeepsSessionPreferences() throws Exception
	{
		get("/demo/page.html");
		assertEquals("Proxy", s_backendHeaders.get("csp-gateway-type"));
		assertEquals("1.4", s_backendHeaders.get("csp-protocol-version"));
		assertEquals("1", s_backendHeaders.get("pt-proxy-passes"));

		String prefs = "/demo/page.html?pt-httprequest-type=SESSION_PREFS&action=";
		assertEquals("true", get(prefs + "setprefs&_color=blue").body());
		assertTrue(get(prefs + "getprefs&_color=").body().contains("<name><![CDATA[color]]></name><value><![CDATA[blue]]></value>"));
		// a preference the session has not set: an empty value
		assertTrue(get(prefs + "getprefs&_size=").body().contains("<name><![CDATA[size]]></name><value><![CDATA[]]></value>"));
		// the value comes back as it was set, also where it holds the text u00
		assertEquals("true", get(prefs + "setprefs&_menu=menu007").body());
		assertTrue(get(prefs + "getprefs&_menu=").body().contains("<value><![CDATA[menu007]]></value>"));
	}

	@Test
	public void sessionEndRemovesTheSessionFromTheUsersLoginTracking() throws Exception
	{
		HttpClient browser = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();
		browser.send(HttpRequest.newBuilder(URI.create(s_proxy + "/demo/page.html")).build(), HttpResponse.BodyHandlers.ofString());
		// the SSO login renews the session it starts with (against session fixation): the newest one is the browser's
		HttpSession session;
		synchronized (s_sessions) { session = s_sessions.get(s_sessions.size() - 1); }

		// the user jdoe logs in on that session, as the SSO login sets a user logged in
		IRunnerIdentity identity = s_app.getAuthenticationService().createRunnerIdentityFromPassword(s_app.getSecurityService(), "jdoe", "jdoe-pw");
		IProxyUserSession user = s_app.getLoginLifecycle().getProxyUserSessionManager().createUserSessionFromIdentity(identity, "127.0.0.1", 2);
		new ProxyHttpSessionDataUtility().setProxyUserSession(session, user);
		s_app.getLoginTrackingService().setLoggedIn(user, null, false);
		s_app.getLoginTrackingService().addHttpSessionToUser(session, user);
		assertTrue(s_app.getLoginTrackingService().isLoggedIn(user));

		session.invalidate();
		assertFalse(s_app.getLoginTrackingService().isLoggedIn(user));
	}

	@Test
	public void schemaExportToggleWritesTheDdlAndStops() throws Exception
	{
		Path ddl = Files.createTempDirectory("runner-ddl").resolve("schema.sql");
		String classPath = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
		Process child = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
			"--add-exports", "java.naming/com.sun.jndi.ldap=ALL-UNNAMED", "-cp", classPath,
			"-Dbid.application.config=" + settings(1, 1, true, ddl), RunnerProxyTest.class.getName())
			.redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
		assertTrue(child.waitFor(120, TimeUnit.SECONDS));
		assertEquals(0, child.exitValue());
		String text = new String(Files.readAllBytes(ddl), StandardCharsets.UTF_8).toLowerCase();
		assertTrue(text, text.contains("create table resource"));
		assertTrue(text, text.contains("create table audit_access_record"));
	}

	@Test
	public void licensingRunsItsStepsAndGrantsNoLicense()
	{
		// the validity tests answer as the code returns
		assertTrue(s_app.getLicensingService().doLicenseValidityTest());
		LicensingService licensing = (LicensingService) s_app.getLicensingService();
		// no license file can be checked here: the last step (the license check) fails
		assertFalse(licensing.executeStep(3));
		if (System.getenv("BEA_HOME") == null)
		{
			assertFalse(licensing.executeStep(0));
		}
		assertTrue(licensing.executeStep(1));
	}
}
