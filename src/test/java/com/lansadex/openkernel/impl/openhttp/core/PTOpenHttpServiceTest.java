package com.lansadex.openkernel.impl.openhttp.core;

import static org.junit.Assert.*;

import com.lansadex.openfoundation.util.IXPDictionary;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openkernel.http.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The HTTP client against a server on 127.0.0.1.
 */
public class PTOpenHttpServiceTest
{
	private HttpServer m_server;
	private String m_strBase;
	private final IOKHttpService m_service = new PTOpenHttpService();
	private static final byte[] BIG = new byte[50000];

	static
	{
		for (int i = 0; i < BIG.length; i++)
			BIG[i] = (byte) i;
	}

	@Before
	public void startServer() throws IOException
	{
		m_server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		m_server.createContext("/echo", ex -> {
			String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			ex.getResponseHeaders().add("X-Reply", "yes");
			ex.getResponseHeaders().add("CSP-Set-Session-Pref", "k2=v2,k3=v3");
			Send(ex, 200, "text/plain; charset=UTF-8", (ex.getRequestMethod() + "|" + ex.getRequestHeaders().getFirst("X-Test") + "|"
				+ ex.getRequestHeaders().getFirst("CSP-Session-Pref") + "|" + body).getBytes(StandardCharsets.UTF_8));
		});
		m_server.createContext("/login", ex -> {
			ex.getResponseHeaders().add("Set-Cookie", "sid=abc; Path=/");
			Send(ex, 200, "text/plain", new byte[0]);
		});
		m_server.createContext("/cookie", ex -> Send(ex, 200, "text/plain", String.valueOf(ex.getRequestHeaders().getFirst("Cookie")).getBytes()));
		m_server.createContext("/in/", ex -> {
			if (ex.getRequestURI().getPath().equals("/in/target"))
			{
				Send(ex, 200, "text/plain", "arrived".getBytes());
				return;
			}
			ex.getResponseHeaders().add("Location", ex.getRequestURI().getPath().equals("/in/start") ? "target" : "/out/target");
			Send(ex, 302, "text/plain", new byte[0]);
		});
		m_server.createContext("/big", ex -> {
			ex.getResponseHeaders().add("Content-Type", "application/octet-stream");
			ex.sendResponseHeaders(200, BIG.length);
			try (OutputStream out = ex.getResponseBody())
			{
				for (int i = 0; i < BIG.length; i += 10000)
				{
					out.write(BIG, i, 10000);
					out.flush();
				}
			}
		});
		m_server.createContext("/slow", ex -> {
			try
			{
				Thread.sleep(3000);
			}
			catch (InterruptedException e)
			{
			}
			Send(ex, 200, "text/plain", "late".getBytes());
		});
		m_server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
		m_server.start();
		m_strBase = "http://127.0.0.1:" + m_server.getAddress().getPort();
	}

	@After
	public void stopServer()
	{
		m_server.stop(0);
	}

	private static void Send(HttpExchange ex, int code, String type, byte[] body) throws IOException
	{
		ex.getResponseHeaders().add("Content-Type", type);
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		ex.getResponseBody().write(body);
		ex.close();
	}

	/** Submits the request, waits for it, and returns its response. */
	private IOKHttpResponse Fetch(IOKHttpRequest request)
	{
		IOKRequestWaiter waiter = m_service.GetWaiterObject();
		waiter.AddRequest(request);
		request.Submit();
		waiter.Wait(5000);
		assertEquals(OKHttpRequestState.DONE, request.GetRequestState());
		return request.GetResponse();
	}

	@Test
	public void getAndPost()
	{
		IOKHttpSession session = m_service.CreateHttpSession();
		IOKHttpRequest get = session.CreateRequest(m_service.CreateUrl(m_strBase + "/echo"));
		get.GetRequestHeaders().SetHeader("X-Test", "hello");
		XPHashtable prefs = new XPHashtable();
		prefs.PutElement("k1", "v1");
		get.AddSettingsCollection("CSP-Session-Pref", "CSP-Set-Session-Pref", prefs);
		IOKHttpResponse response = Fetch(get);
		assertEquals(200, response.GetResponseCode());
		assertEquals("GET|hello|k1=v1|", response.GetBodyAsString());
		assertEquals("yes", response.GetResponseHeaders().GetHeader("x-reply"));
		assertEquals("text/plain", response.GetResponseHeaders().GetMimeType());
		IXPDictionary newPrefs = get.GetNewSettings("CSP-Session-Pref");
		assertEquals("v2", newPrefs.GetElement("k2"));
		assertEquals("v3", newPrefs.GetElement("k3"));

		IOKHttpRequest post = session.CreateRequest(m_service.CreateUrl(m_strBase + "/echo"));
		post.SetHttpMethod("POST");
		post.SetBody("a=1".getBytes());
		assertEquals("POST|null|null|a=1", Fetch(post).GetBodyAsString());

		// The upload stream is taken before Submit and written after it, as the proxy does.
		IOKHttpRequest upload = session.CreateRequest(m_service.CreateUrl(m_strBase + "/echo"));
		upload.GetRequestHeaders().SetMethod("POST");
		IOKHttpOutputStream out = upload.GetRequestStream();
		IOKRequestWaiter waiter = m_service.GetWaiterObject();
		waiter.AddRequest(upload);
		upload.Submit();
		out.Write("xyz-uploaded".getBytes(), 4, 8);
		out.Close();
		waiter.Wait(5000);
		assertEquals("POST|null|null|uploaded", upload.GetResponse().GetBodyAsString());
	}

	@Test
	public void cookiesAndRedirects()
	{
		IOKHttpSession session = m_service.CreateHttpSession();
		Fetch(session.CreateRequest(m_service.CreateUrl(m_strBase + "/login")));
		assertEquals("sid=abc", Fetch(session.CreateRequest(m_service.CreateUrl(m_strBase + "/cookie"))).GetBodyAsString());
		IOKHttpSession other = m_service.CreateHttpSession();
		assertEquals("null", Fetch(other.CreateRequest(m_service.CreateUrl(m_strBase + "/cookie"))).GetBodyAsString());

		IOKRedirectSpace space = m_service.CreateRedirectSpace();
		space.AddPrefix(m_service.CreateUrl(m_strBase + "/in/"));
		IOKHttpRequest inside = session.CreateRequest(m_service.CreateUrl(m_strBase + "/in/start"));
		inside.SetRedirectSpace(space);
		IOKHttpResponse followed = Fetch(inside);
		assertEquals(200, followed.GetResponseCode());
		assertEquals(m_strBase + "/in/target", followed.GetUrl().GetCanonicalForm());

		IOKHttpRequest outside = session.CreateRequest(m_service.CreateUrl(m_strBase + "/in/away"));
		outside.SetRedirectSpace(space);
		IOKHttpResponse reported = Fetch(outside);
		assertEquals(302, reported.GetResponseCode());
		assertEquals("/out/target", reported.GetResponseHeaders().GetHeader("Location"));

		// Without a redirect space no redirect is followed.
		assertEquals(302, Fetch(session.CreateRequest(m_service.CreateUrl(m_strBase + "/in/start"))).GetResponseCode());
	}

	@Test
	public void streamToEventProcessor()
	{
		final IOKHttpHeaders[] seen = new IOKHttpHeaders[2];
		IOKHttpEventProcessor processor = (responseHeaders, requestHeaders) -> {
			seen[0] = responseHeaders;
			seen[1] = requestHeaders;
			return responseHeaders.GetStatusCode() == 200 && !responseHeaders.GetMimeType().startsWith("text/");
		};
		IOKHttpSession session = m_service.CreateHttpSession();
		IOKHttpRequest request = session.CreateRequest(m_service.CreateUrl(m_strBase + "/big"));
		request.EnableStreaming(processor);
		IOKHttpResponse response = Fetch(request);
		assertEquals(50000, seen[0].GetContentLength());
		assertSame(request.GetRequestHeaders(), seen[1]);
		IOKHttpInputStream stream = response.GetResponseStream();
		ByteArrayOutputStream received = new ByteArrayOutputStream();
		byte[] chunk;
		while ((chunk = stream.Read(5000)) != null)
			received.write(chunk, 0, chunk.length);
		assertFalse(stream.IsOpen());
		assertTrue(Arrays.equals(BIG, received.toByteArray()));

		// A body the processor does not stream is read whole.
		IOKHttpRequest text = session.CreateRequest(m_service.CreateUrl(m_strBase + "/echo"));
		text.EnableStreaming(processor);
		IOKHttpResponse whole = Fetch(text);
		assertNull(whole.GetResponseStream());
		assertEquals("GET|null|null|", whole.GetBodyAsString());
	}

	@Test
	public void waitForSeveralRequests() throws IOException
	{
		int iClosedPort;
		try (ServerSocket socket = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1")))
		{
			iClosedPort = socket.getLocalPort();
		}
		IOKHttpSession session = m_service.CreateHttpSession();
		IOKHttpRequest fast1 = session.CreateRequest(m_service.CreateUrl(m_strBase + "/echo"));
		IOKHttpRequest fast2 = session.CreateRequest(m_service.CreateUrl(m_strBase + "/cookie"));
		IOKHttpRequest slow = session.CreateRequest(m_service.CreateUrl(m_strBase + "/slow"));
		IOKHttpRequest refused = session.CreateRequest(m_service.CreateUrl("http://127.0.0.1:" + iClosedPort + "/"));
		IOKRequestWaiter waiter = m_service.GetWaiterObject();
		for (IOKHttpRequest r : new IOKHttpRequest[] { slow, fast1, fast2, refused })
		{
			waiter.AddRequest(r);
			r.Submit();
		}
		long lStart = System.currentTimeMillis();
		waiter.Wait(1000);
		assertTrue(System.currentTimeMillis() - lStart < 2500);
		assertEquals(OKHttpRequestState.DONE, fast1.GetRequestState());
		assertEquals(200, fast2.GetResponse().GetResponseCode());
		assertEquals(OKHttpRequestState.CANCELED, slow.GetRequestState());
		assertNull(slow.GetResponse());
		assertEquals(OKHttpRequestState.ERROR, refused.GetRequestState());
		assertNotNull(refused.GetErrorInfo());
		assertTrue(fast1.GetTimings().GetTotalRequestTime() < 1000);

		// A request's own time limit cancels it too.
		IOKHttpRequest limited = session.CreateRequest(m_service.CreateUrl(m_strBase + "/slow"));
		limited.SetTimeout(300);
		waiter = m_service.GetWaiterObject();
		waiter.AddRequest(limited);
		limited.Submit();
		lStart = System.currentTimeMillis();
		waiter.Wait(5000);
		assertEquals(OKHttpRequestState.CANCELED, limited.GetRequestState());
		assertTrue(System.currentTimeMillis() - lStart < 2500);
	}

	@Test
	public void urlPartsAndRedirectSpace()
	{
		IOKUrl url = m_service.CreateUrl("HTTP://Example.COM/app/page.jsp?a=1#top");
		assertEquals("http://example.com:80/app/page.jsp?a=1#top", url.GetCanonicalForm());
		assertEquals("http", url.GetProtocol());
		assertFalse(url.IsSecure());
		assertEquals(80, url.GetPort());
		assertEquals("example.com:80", url.GetAuthority());
		assertEquals("example.com", url.GetAuthorityWithoutPort());
		assertEquals("http://example.com:80", url.GetProtocolAndAuthority());
		assertEquals("/app/", url.GetPath());
		assertEquals("/app/page.jsp", url.GetFullPath());
		assertEquals("a=1", url.GetQueryString());
		IOKUrl secure = m_service.CreateUrl("https://host");
		assertTrue(secure.IsSecure());
		assertEquals("https://host:443/", secure.GetCanonicalForm());
		assertNull(secure.GetQueryString());

		String strBase = "http://host:8080/app/dir/page.jsp?x=1";
		assertEquals("http://host:8080/app/img/a.png", m_service.CreateUrl(strBase, "../img/a.png").GetCanonicalForm());
		assertEquals("http://host:8080/login", m_service.CreateUrl(strBase, "/login").GetCanonicalForm());
		assertEquals("http://other:80/x", m_service.CreateUrl(strBase, "//other/x").GetCanonicalForm());
		assertEquals("http://host:8080/app/dir/page.jsp?y=2", m_service.CreateUrl(strBase, "?y=2").GetCanonicalForm());
		assertEquals("https://else:443/", m_service.CreateUrl(strBase, "https://else").GetCanonicalForm());
		for (String strBad : new String[] { "not a url", "/relative/only", "http://:80/", "http://host:port/" })
		{
			try
			{
				m_service.CreateUrl(strBad);
				fail(strBad);
			}
			catch (XPException e)
			{
			}
		}

		IOKRedirectSpace space = new PTHttpRedirectSpace((PTOpenHttpService) m_service);
		assertFalse(space.Match(url));
		space.AddPrefix(m_service.CreateUrl("http://host/app/"));
		assertTrue(space.Match(m_service.CreateUrl("http://HOST:80/app/x?y")));
		assertFalse(space.Match(m_service.CreateUrl("http://host:8080/app/x")));
		assertFalse(space.Match(m_service.CreateUrl("https://host/app/x")));
		assertFalse(space.Match(m_service.CreateUrl("http://host/other/")));

		assertEquals("user=a%20b%5fc&n=%c3%a9%26", PTHttpUtils.AddHtmlFormArg(PTHttpUtils.AddHtmlFormArg(null, "user", "a b_c", true), "n", "é&", true).ToString());
	}
}
