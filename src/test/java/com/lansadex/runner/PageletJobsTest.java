package com.lansadex.runner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.io.OutputStream;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.BeforeClass;
import org.junit.Test;

import com.lansadex.runner.pagelets.IPersistentPagelet;
import com.lansadex.runner.pagelets.PageletParametersTransportType;
import com.lansadex.runner.persistence.IPersistenceService;
import com.lansadex.runner.persistence.webinjector.InjectorLocatorBasic;
import com.lansadex.runner.resource.IResourceSearch;
import com.lansadex.runner.resource.IRunnerResource;
import com.lansadex.runner.resource.RunnerSearchProperty;
import com.lansadex.runner.webinjector.IInjector;
import com.lansadex.runner.webinjector.IInjectorContainer;
import com.lansadex.runner.webinjector.IInjectorResourceFilterByUrlPattern;
import com.lansadex.runner.webinjector.IInjectorSet;
import com.lansadex.runner.webinjector.InjectorAction;
import com.sun.net.httpserver.HttpExchange;

/**
 * Pagelets, pagelet proxy URLs, web injectors, the resource clipper, the REST API and analytics
 * through the application RunnerProxyTest starts: consumer pages under the demo resource
 * (/demo/pagelets/), pagelets of the seeded samples resource, whose producer is the back end's
 * /samples/.
 */
public class PageletJobsTest
{
	private static final String PT = "xmlns:pt=\"http://www.lansadex.com/xmlschemas/ptui/\"";
	private static int s_echoId;
	private static int s_demoId;

	@BeforeClass
	public static void setUp() throws Exception
	{
		RunnerProxyTest.start();
		// the producer: what the pagelet request brought (method, query, body, the pagelet realm preferences header)
		RunnerProxyTest.s_backendServer.createContext("/samples/", exchange -> {
			if (!exchange.getRequestURI().getPath().matches("/samples/(echo|attributepagelet|clip|next)\\.html"))
			{
				standin.loginserver.LoginServer.handle(exchange); // the other tests' sample pages
				return;
			}
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			send(exchange, "<html><head><title>P</title></head><body><div id=\"keep\">pagelet " + exchange.getRequestURI().getPath()
				+ " " + exchange.getRequestMethod() + " query=" + exchange.getRequestURI().getRawQuery() + " body=" + body
				+ " prefs=" + exchange.getRequestHeaders().getFirst("CSP-Gadget-Realm-Pref")
				+ "</div><div id=\"drop\">drop me</div><a href=\"next.html\">next</a></body></html>");
		});
		// the consumer: a page with three inject tags and a place for the web injector
		RunnerProxyTest.s_backendServer.createContext("/demo/pagelets/", exchange -> send(exchange,
			"<html><head><title>Consumer</title></head><body>"
			+ "<pt:ensemble.inject " + PT + " pt:name=\"samples:echo\" color=\"blue\"/>"
			+ "<pt:ensemble.inject " + PT + " pt:name=\"samples:attributepagelet\" param1=\"7\"/>"
			+ "<pt:ensemble.inject " + PT + " pt:name=\"samples:clip\"><doc>payload</doc></pt:ensemble.inject>"
			+ "<div id=\"inj\">inject here</div></body></html>"));

		RunnerProxyTest.inSession(() -> {
			IPersistenceService ps = RunnerProxyTest.s_app.getPersistenceService();
			IResourceSearch search = ps.createResourceSearch();
			search.addSearchPropertyLike(RunnerSearchProperty.NAME, "samples resource");
			IRunnerResource samples = search.performSearch().get(0);
			s_echoId = pagelet(ps, samples, "echo", PageletParametersTransportType.HTTP).getId();
			IPersistentPagelet clip = pagelet(ps, samples, "clip", PageletParametersTransportType.HTTP);
			clip.setClippingMode(IPersistentPagelet.CLIPPING_STRATEGY.TAG_ATTRIBUTES);
			Map<String, String> target = new HashMap<String, String>();
			target.put("__tagtype_", "div");
			target.put("id", "keep");
			clip.setClippingTagAttributes(target);
			clip.save();

			// a web injector on the demo resource's pages under pagelets/injected/
			IInjector injector = ps.createInjector();
			injector.setName("banner");
			injector.setInjectorText("<p id=\"banner\">Injected banner</p>");
			injector.setInjectorAction(InjectorAction.REPLACE);
			((InjectorLocatorBasic) injector.getInjectorLocator()).setTargetMarkup("<div id=\"inj\">inject here</div>");
			injector.save();
			// and one whose match ends the markup
			IInjector tail = ps.createInjector();
			tail.setName("tail");
			tail.setInjectorText("<!-- tail -->");
			tail.setInjectorAction(InjectorAction.INSERT_AFTER);
			((InjectorLocatorBasic) tail.getInjectorLocator()).setTargetMarkup("</html>");
			tail.save();
			IInjectorSet set = ps.createInjectorSet();
			set.setName("demo injectors");
			set.setChildren(new ArrayList<IInjectorContainer>(List.of(injector, tail)));
			set.save();
			IRunnerResource demo = RunnerProxyTest.demoResource();
			IInjectorResourceFilterByUrlPattern filter = ps.createInjectorResourceFilterByUrlPattern(demo);
			filter.setUrlPattern("/pagelets/injected/");
			filter.setInjector(set);
			demo.addInjectorFilter(filter);
			demo.save();
			s_demoId = demo.getId();
			return null;
		});
	}

	private static IPersistentPagelet pagelet(IPersistenceService ps, IRunnerResource resource, String name, PageletParametersTransportType transport)
	{
		IPersistentPagelet pagelet = ps.createPagelet();
		pagelet.setName(name);
		pagelet.setDescription("The " + name + " pagelet");
		pagelet.setLibraryName("samples");
		pagelet.setPageletURL(name + ".html");
		pagelet.setAllowAllConsumers(true);
		pagelet.setParametersTransport(transport);
		pagelet.setResource(resource);
		pagelet.save();
		return pagelet;
	}

	private static void send(HttpExchange exchange, String body) throws IOException
	{
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().add("Content-Type", "text/html");
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody())
		{
			out.write(bytes);
		}
	}

	private static HttpResponse<String> get(String path) throws Exception
	{
		return RunnerProxyTest.get(path);
	}

	@Test
	public void injectTagsAndInjectUrlsBringThePageletsWithTheirParametersAndTheClientApi() throws Exception
	{
		String page = get("/demo/pagelets/page.html").body();
		assertFalse(page, page.contains("pt:ensemble.inject"));
		// HTTP transport: the query; pagelet realm: the CSP preferences header; a payload: a POST
		assertTrue(page, page.contains("pagelet /samples/echo.html GET query=color=blue& body= prefs=null"));
		assertTrue(page, page.contains("pagelet /samples/attributepagelet.html GET query=null body= prefs=param1=7"));
		assertTrue(page, page.contains("pagelet /samples/clip.html POST query=null body=<doc>payload</doc>"));
		assertTrue(page, page.contains("PTPortalContext = new Object();"));
		assertTrue(page, page.contains("var rp_page = (typeof PTPortlet != 'undefined') ? new PTPortlet('page', 'Demo one resource'"));

		HttpResponse<String> injected = get("/inject/v2/pagelet/samples/echo?color=green");
		assertEquals(200, injected.statusCode());
		assertTrue(injected.body(), injected.body().contains("pagelet /samples/echo.html GET query=color=green&"));
		assertTrue(injected.body(), injected.body().contains("new PTPortlet('1', 'samples:echo'"));
		HttpResponse<String> api = get("/inject/v2/csapi");
		assertEquals("application/x-javascript", api.headers().firstValue("Content-Type").get());
		assertTrue(api.body(), api.body().contains("function injectpagelet(library, name, params)"));
	}

	@Test
	public void pageletProxyUrlsReachTheProducer() throws Exception
	{
		String link = RunnerProxyTest.s_proxy + "/demo/RP_PID" + s_echoId + "_I1/next.html";
		assertTrue(get("/demo/pagelets/page.html").body().contains("href=\"" + link + "\""));
		HttpResponse<String> next = get("/demo/RP_PID" + s_echoId + "_I1/next.html");
		assertEquals(200, next.statusCode());
		assertTrue(next.body(), next.body().contains("pagelet /samples/next.html GET"));
	}

	@Test
	public void webInjectorsChangeThePagesTheirUrlPatternMatches() throws Exception
	{
		String injected = get("/demo/pagelets/injected/page.html").body();
		assertTrue(injected, injected.contains("<p id=\"banner\">Injected banner</p></body></html><!-- tail -->"));
		assertFalse(injected, injected.contains("inject here"));
		String other = get("/demo/pagelets/page.html").body();
		assertTrue(other, other.contains("<div id=\"inj\">inject here</div>"));
		assertFalse(other, other.contains("banner"));
	}

	@Test
	public void theClipperKeepsThePartItsStrategyNames() throws Exception
	{
		String clip = get("/inject/v2/pagelet/samples/clip").body();
		assertTrue(clip, clip.contains("<div id=\"keep\">pagelet /samples/clip.html GET"));
		assertFalse(clip, clip.contains("drop me"));
		assertFalse(clip, clip.contains("<title>"));
	}

	@Test
	public void restApiListsAndFindsPageletsAndResourcesAsXmlAndJson() throws Exception
	{
		HttpResponse<String> pagelet = get("/rest/ensemble/pagelet/samples/echo");
		assertEquals(200, pagelet.statusCode());
		assertTrue(pagelet.headers().firstValue("Content-Type").get().startsWith("application/xml"));
		assertTrue(pagelet.body(), pagelet.body().contains("<ens:Pagelet xmlns:ens=\"http://social.bea.com/ensemble\"><id>" + s_echoId
			+ "</id><name>echo</name><desc>The echo pagelet</desc><m_strLibraryName>samples</m_strLibraryName>"));
		// the inject URL it names works
		String url = pagelet.body().replaceAll("(?s).*<pagelet_external_url>(.*)</pagelet_external_url>.*", "$1");
		assertEquals("/inject/v2/pagelet/samples/echo", url);
		assertTrue(get(url).body().contains("pagelet /samples/echo.html"));

		assertTrue(get("/rest/ensemble/pagelet/samples/echo?format=JSON").body()
			.startsWith("{\"ens.Pagelet\":{\"id\":" + s_echoId + ",\"name\":\"echo\",\"desc\":\"The echo pagelet\""));
		String byName = get("/rest/ensemble/pagelets?name=clip").body();
		assertTrue(byName, byName.contains("<ens:Pagelet xmlns:ens=\"http://social.bea.com/ensemble\"><id>"));
		assertTrue(byName, byName.contains("<name>clip</name>"));
		String both = get("/rest/ensemble/pagelets?name=echo&id=" + s_echoId).body();
		assertTrue(both, both.contains("<id>" + s_echoId + "</id><name>echo</name>") && !both.contains("<name>clip</name>"));
		String all = get("/rest/ensemble/pagelets").body();
		assertTrue(all, all.contains("<ens:PageletList") && all.contains("<name>echo</name>") && all.contains("<name>attributepagelet</name>"));

		String resource = get("/rest/ensemble/resource/Demo%20one%20resource").body();
		assertTrue(resource, resource.contains("<ens:Resource xmlns:ens=\"http://social.bea.com/ensemble\"><id>" + s_demoId
			+ "</id><name>Demo one resource</name>"));
		assertTrue(get("/rest/ensemble/resources?id=" + s_demoId + "&format=JSON").body()
			.startsWith("{\"ens.Resource\":{\"id\":" + s_demoId + ",\"name\":\"Demo one resource\""));
		String resources = get("/rest/ensemble/resources?format=JSON").body();
		assertTrue(resources, resources.startsWith("{\"ens.ResourceList\":{\"Resource\":[{") && resources.contains("\"name\":\"samples resource\""));
	}

	@Test
	public void pageViewsOfPagesAndPageletsReachTheAnalyticsCollector() throws Exception
	{
		get("/demo/pagelets/page.html?from=analytics");
		List<Map<String, String>> views = new ArrayList<Map<String, String>>();
		for (int i = 0; i < 50 && views.size() < 4; i++)
		{
			views = RunnerProxyTest.s_collector.awaitEvents(Integer.MAX_VALUE, 100).stream()
				.filter(e -> "from=analytics".equals(e.get("dim.USER_ENTERED_URL.QUERYSTRING"))).collect(Collectors.toList());
		}
		assertEquals(4, views.size());
		Map<String, String> page = views.get(0);
		assertEquals("PAGE_VIEW", page.get("name"));
		assertEquals("Demo one resource", page.get("dim.RESOURCEID.NAME"));
		assertEquals(RunnerProxyTest.s_proxy + "/demo/pagelets/page.html", page.get("dim.USER_ENTERED_URL.BASEURL"));
		assertEquals("anonymous", page.get("param.username"));
		Map<String, String> echo = views.get(1);
		assertEquals("samples resource", echo.get("dim.RESOURCEID.NAME"));
		assertEquals("Demo one resource", echo.get("dim.CONTAINING_RESOURCEID.NAME"));
		assertEquals("echo", echo.get("dim.PAGELET.NAME"));
	}
}
