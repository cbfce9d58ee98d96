package com.lansadex.server.impl.portlet.transformers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openkernel.config.IOKContext;
import com.lansadex.openkernel.factory.OKLogFactory;
import com.lansadex.openkernel.http.IOKHttpService;
import com.lansadex.openkernel.http.IOKRedirectSpace;
import com.lansadex.openkernel.impl.openhttp.core.PTOpenHttpService;
import com.lansadex.openkernel.log.IOKLogService;
import com.lansadex.runner.ApplicationService;
import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.i18n.II18NService;
import com.lansadex.runner.impl.transformers.MarkupFragment;
import com.lansadex.runner.impl.transformers.URLRewriter;
import com.lansadex.runner.transformers.ITransformer;
import com.lansadex.runner.transformers.ITransformerService;
import com.lansadex.runner.transformers.TransformerFactory;
import com.lansadex.runner.transformers.TransformerTypes;
import com.lansadex.tags.TagPage;

import java.lang.reflect.Proxy;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The transformer service picks the parser by content type; the parser marks the
 * URLs of the proxied site and the PT tags; URLRewriter points the marked URLs at the proxy, and
 * the tags go to the tag engine, as the transformer and tag modules of the web application chain
 * them.
 */
public class TransformersTest
{
	private static final String SOURCE = "http://backend.example/app/index.html";
	private static IRunnerApplication s_app;
	private static ITransformerService s_service;
	private static IOKRedirectSpace s_space;

	@BeforeClass
	public static void application()
	{
		final IOKLogService log = OKLogFactory.getDisabledInstance();
		final IOKHttpService http = new PTOpenHttpService();
		// the members of the application the transformers use
		s_app = (IRunnerApplication) Proxy.newProxyInstance(TransformersTest.class.getClassLoader(),
			new Class<?>[] { IRunnerApplication.class }, (proxy, method, args) -> {
				switch (method.getName())
				{
					case "getLogger": return log.GetLogger(log.GetComponent((String) args[0]), args[1].getClass());
					case "getHttpService": return http;
					case "createURL": return http.CreateUrl((String) args[0]);
					case "getConfigurationContext": return Nothing(IOKContext.class);
					case "getI18NService": return Nothing(II18NService.class);
					case "equals": return proxy == args[0];
					case "hashCode": return System.identityHashCode(proxy);
					default: return null;
				}
			});
		ApplicationService.setTestInstance(s_app);
		s_service = new TransformerFactory().CreateTransformerService(s_app);
		s_space = http.CreateRedirectSpace();
		s_space.AddPrefix(http.CreateUrl("http://backend.example/app/"));
	}

	private static Object Nothing(Class<?> type)
	{
		return Proxy.newProxyInstance(TransformersTest.class.getClassLoader(), new Class<?>[] { type }, (p, m, a) -> null);
	}

	/**
	 * Transforms the markup, then points the URLs of http://backend.example/app/ at
	 * http://proxy.example/gw/.
	 */
	private static XPArrayList Transform(String mimeType, String uri, String markup)
	{
		ITransformer transformer = s_service.GetTransformer(mimeType, uri);
		XPArrayList chunks = transformer.Transform(markup, SOURCE, "7", "fix(", s_space, null, false);
		return new URLRewriter(s_app).ReWriteURLsForRunner(chunks, "http://backend.example:80/app/", null,
			"http://proxy.example:80/gw/", null, "http://proxy.example/gw/", null, false, true, null);
	}

	/** The text of the chunks, with the markers the HTML parser leaves as {type}. */
	private static String Text(XPArrayList chunks)
	{
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < chunks.GetSize(); i++)
		{
			MarkupFragment chunk = (MarkupFragment) chunks.GetElement(i);
			sb.append(1 == chunk.GetType() ? chunk.GetStringFragment() : "{" + chunk.GetType() + "}");
		}
		return sb.toString();
	}

	@Test
	public void htmlPageGoesThroughTheProxyAndItsTagsThroughTheEngine() throws Exception
	{
		assertEquals(TransformerTypes.HTML, s_service.GetTransformer("text/html", "/app/index").GetType());
		XPArrayList chunks = Transform("text/html", "/app/index",
			"<html xmlns:pt=\"http://www.lansadex.com/xmlschemas/ptui/\"><head><title>t</title>"
			+ "<link rel=\"stylesheet\" href=\"style.css\"><script src=\"/app/js/a.js\"></script><script src=\"//backend.example/app/js/b.js\"></script></head>"
			+ "<body><a href=\"page2.html?x=1\">next</a> <a href=\"http://other.example/x\">out</a>"
			+ "<form action=\"submit.jsp\" method=\"post\"><input type=\"submit\"></form><img src=\"img/a.gif\">"
			+ "<pt:logic.variable pt:key=\"who\" pt:value=\"Ann\"/>"
			+ "<p>Hi <pt:logic.value pt:value=\"$who\"/></p>"
			+ "<style>body{background:url(bg.gif)}</style></body></html>");

		String html = new TagPage(chunks).Process();
		assertEquals("<html xmlns:pt=\"http://www.lansadex.com/xmlschemas/ptui/\"><head><title>t</title>"
			+ "<link rel=\"stylesheet\" href=\"http://proxy.example:80/gw/style.css\">"
			+ "<script src=\"http://proxy.example:80/gw/js/a.js\"></script><script src=\"http://proxy.example:80/gw/js/b.js\"></script></head>"
			+ "<body><a href=\"http://proxy.example:80/gw/page2.html?x=1\">next</a> <a href=\"http://other.example/x\">out</a>"
			+ "<form action=\"http://proxy.example:80/gw/submit.jsp\" method=\"post\"><input type=\"submit\"></form>"
			+ "<img src=\"http://proxy.example:80/gw/img/a.gif\">"
			+ "<p>Hi Ann</p><style>body{background:url(http://proxy.example:80/gw/bg.gif)}</style></body></html>", html);
		// links after a base tag resolve against its folder; a refresh to a fragment stays as written
		assertEquals("<base href=\"http://proxy.example:80/gw/sub/\"><a href=\"http://proxy.example:80/gw/sub/next.html\">n</a>"
			+ "<meta http-equiv=\"refresh\" content=\"5; URL=#top\">",
			Text(Transform("text/html", "/app/index", "<base href=\"http://backend.example/app/sub/\"><a href=\"next.html\">n</a>"
				+ "<meta http-equiv=\"refresh\" content=\"5; URL=#top\">")));
	}

	@Test
	public void otherContentTypesGetTheirOwnParser()
	{
		assertEquals("body{background:url(http://proxy.example:80/gw/img/bg.gif)} @import url(\"http://proxy.example:80/gw/other.css\");"
			+ " a{background:url(http://other.example/z.gif)}",
			Text(Transform("text/css", "/app/s.css",
				"body{background:url(img/bg.gif)} @import url(\"/app/other.css\"); a{background:url(http://other.example/z.gif)}")));
		// script URLs go to the page's start function, which fixes them in the browser
		String js = "location.href='page2.html';";
		assertEquals("location.href=fix('page2.html');", Text(Transform("application/x-javascript", null, js)));
		assertEquals(TransformerTypes.JS, s_service.GetTransformer("text/html", "/app/lib.JS").GetType());
		assertEquals("<wml><card><p><a href=\"http://proxy.example:80/gw/next.wml\">n</a>"
			+ "<img src=\"http://proxy.example:80/gw/i.wbmp\" alt=\"i\"/></p></card></wml>",
			Text(Transform("text/vnd.wap.wml", null, "<wml><card><p><a href=\"next.wml\">n</a><img src=\"i.wbmp\" alt=\"i\"/></p></card></wml>")));
		assertEquals("extern function f(){ WMLBrowser.go(fix(\"next.wml\")); }{7}",
			Text(Transform("text/vnd.wap.wmlscript", null, "extern function f(){ WMLBrowser.go(\"next.wml\"); }")));
		assertEquals("see page2.html", Text(Transform("text/plain", null, "see page2.html")));
		assertEquals(TransformerTypes.TEXT, s_service.GetTransformer("text/xml", null).GetType());
		assertNull(s_service.GetTransformer("image/png", "/app/a.png"));
	}
}
