package com.lansadex.uiinfrastructure;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletConfig;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import com.lansadex.uiinfrastructure.application.AppWarmUp;
import com.lansadex.uiinfrastructure.web.InterpreterServlet;
import com.sun.net.httpserver.HttpServer;

/**
 * The UI host as a servlet container runs it, for the tests: InterpreterServlet started with the
 * application name portal, and requests, responses and sessions made in memory. PT_HOME is the
 * build's copy of src/main/pthome (surefire sets it).
 */
public final class UIHost
{
	public static final String ENTRY = "http://127.0.0.1:8080/portal/server.pt";

	private static InterpreterServlet s_servlet;

	private UIHost()
	{
	}

	/**
	 * @return a servlet started (init) with the given application name
	 */
	public static InterpreterServlet NewServlet(final String _strApplicationName) throws Exception
	{
		InterpreterServlet servlet = new InterpreterServlet();
		servlet.init((ServletConfig) Proxy.newProxyInstance(UIHost.class.getClassLoader(), new Class[] { ServletConfig.class },
			(proxy, method, args) -> {
				switch (method.getName())
				{
					case "getInitParameter": return InterpreterServlet.PARAM_APPLICATION_NAME.equals(args[0]) ? _strApplicationName : null;
					case "getInitParameterNames": return Collections.enumeration(Collections.singletonList(InterpreterServlet.PARAM_APPLICATION_NAME));
					case "getServletName": return "ui";
					default: return null;
				}
			}));
		return servlet;
	}

	/**
	 * What a request got from a servlet whose startup failed, and the startup report of that run.
	 */
	public static Exchange s_startupFailure;
	public static String[] s_startupFailureReport;
	/** Requests the image server got. */
	public static int s_nImageServerRequests;

	/**
	 * @return the servlet of the portal application, started on the first call
	 */
	public static synchronized InterpreterServlet Servlet() throws Exception
	{
		if (null == s_servlet)
		{
			// Startup state is kept for the life of the process and some of it can be set up only
			// once, so the failing startup (web.xml without the application name) runs first.
			s_startupFailure = Send(NewServlet(null), new Browser(), new Exchange());
			s_startupFailureReport = AppWarmUp.getStartupNotificationErrorReport();
			// the example space of the README, in the test classes, as a site adds its spaces
			Path settings = Paths.get(System.getenv("PT_HOME"), "settings", "portal");
			Files.write(settings.resolve("CustomActivitySpaces.xml"),
				"<activityspaces><libfile name=\"test-classes\"/></activityspaces>".getBytes(StandardCharsets.UTF_8));
			// an image server for the startup's check of ImageServerConnectionURL
			HttpServer imageServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			imageServer.createContext("/imageserver/jsportlet/LATEST/jsportlet.js", exchange -> {
				s_nImageServerRequests++;
				byte[] body = "var jsportlet = {};".getBytes(StandardCharsets.UTF_8);
				exchange.sendResponseHeaders(200, body.length);
				exchange.getResponseBody().write(body);
				exchange.close();
			});
			imageServer.start();
			Path config = settings.resolve("portalconfig.xml");
			Files.write(config, new String(Files.readAllBytes(config), StandardCharsets.UTF_8)
				.replace("\"ImageServerConnectionURL\" type=\"string\">http://127.0.0.1:8091/", "\"ImageServerConnectionURL\" type=\"string\">http://127.0.0.1:" + imageServer.getAddress().getPort() + "/")
				.replace("\"integer\">-1</setting>", "\"integer\">5</setting>").getBytes(StandardCharsets.UTF_8));
			s_servlet = NewServlet("portal");
		}
		return s_servlet;
	}

	/**
	 * A browser: it keeps its session and cookies from one request to the next.
	 */
	public static class Browser
	{
		HttpSession m_session;
		final Map<String, String> m_cookies = new LinkedHashMap<String, String>();
		public String m_strUserAgent = "Mozilla/5.0 (X11; Linux x86_64; rv:115.0) Gecko/20100101 Firefox/115.0";
	}

	/**
	 * One request and what came back.
	 */
	public static class Exchange
	{
		public String m_strMethod = "GET";
		public String m_strURL = ENTRY;
		public String m_strQuery;
		public final Map<String, String> m_headers = new LinkedHashMap<String, String>();
		public final Map<String, String[]> m_form = new LinkedHashMap<String, String[]>();

		public int m_nStatus = 200;
		public String m_strRedirect;
		public String m_strContentType;
		public final Map<String, List<String>> m_responseHeaders = new LinkedHashMap<String, List<String>>();
		public final ByteArrayOutputStream m_body = new ByteArrayOutputStream();

		public String Body()
		{
			return new String(m_body.toByteArray(), StandardCharsets.UTF_8);
		}

		public String Header(String _strName)
		{
			List<String> values = m_responseHeaders.get(_strName.toLowerCase());
			return (null == values) ? null : values.get(0);
		}
	}

	public static Exchange Get(Browser _browser, String _strQuery) throws Exception
	{
		Exchange exchange = new Exchange();
		exchange.m_strQuery = _strQuery;
		return Send(_browser, exchange);
	}

	/**
	 * Sends the request through the portal servlet.
	 */
	public static Exchange Send(Browser _browser, Exchange _exchange) throws Exception
	{
		return Send(Servlet(), _browser, _exchange);
	}

	public static Exchange Send(InterpreterServlet _servlet, final Browser _browser, final Exchange _x) throws Exception
	{
		final Map<String, String[]> parameters = new LinkedHashMap<String, String[]>();
		if (null != _x.m_strQuery)
		{
			for (String strPair : _x.m_strQuery.split("&"))
			{
				int nEquals = strPair.indexOf('=');
				String strName = URLDecoder.decode(-1 == nEquals ? strPair : strPair.substring(0, nEquals), "UTF-8");
				String strValue = -1 == nEquals ? "" : URLDecoder.decode(strPair.substring(nEquals + 1), "UTF-8");
				String[] old = parameters.get(strName);
				List<String> values = new ArrayList<String>();
				if (null != old)
					Collections.addAll(values, old);
				values.add(strValue);
				parameters.put(strName, values.toArray(new String[0]));
			}
		}
		parameters.putAll(_x.m_form);
		final Map<String, Object> attributes = new HashMap<String, Object>();
		final String strPath = _x.m_strURL.substring(_x.m_strURL.indexOf('/', "http://".length()));
		InvocationHandler requestHandler = (proxy, method, args) -> {
			switch (method.getName())
			{
				case "getRequestURL": return new StringBuffer(_x.m_strURL);
				case "getRequestURI": return strPath;
				case "getQueryString": return _x.m_strQuery;
				case "getScheme": return "http";
				case "getServerName": return "127.0.0.1";
				case "getServerPort": return 8080;
				case "getMethod": return _x.m_strMethod;
				case "getContentType": return _x.m_form.isEmpty() ? null : "application/x-www-form-urlencoded";
				case "getHeader": return Header(_browser, _x, (String) args[0]);
				case "getHeaders":
				{
					String value = Header(_browser, _x, (String) args[0]);
					return Collections.enumeration(null == value ? Collections.<String>emptyList() : Collections.singletonList(value));
				}
				case "getHeaderNames": return Collections.enumeration(_x.m_headers.keySet());
				case "getRemoteAddr": return "127.0.0.1";
				case "isSecure": return Boolean.FALSE;
				case "getParameter": { String[] v = parameters.get(args[0]); return null == v ? null : v[0]; }
				case "getParameterValues": return parameters.get(args[0]);
				case "getParameterNames": return Collections.enumeration(parameters.keySet());
				case "getParameterMap": return parameters;
				case "getCookies":
				{
					List<Cookie> cookies = new ArrayList<Cookie>();
					for (Map.Entry<String, String> c : _browser.m_cookies.entrySet())
						cookies.add(new Cookie(c.getKey(), c.getValue()));
					return cookies.isEmpty() ? null : cookies.toArray(new Cookie[0]);
				}
				case "getSession":
					if (null == _browser.m_session && (0 == method.getParameterCount() || Boolean.TRUE.equals(args[0])))
						_browser.m_session = NewSession(_browser);
					return _browser.m_session;
				case "getAttribute": return attributes.get(args[0]);
				case "setAttribute": attributes.put((String) args[0], args[1]); return null;
				case "removeAttribute": attributes.remove(args[0]); return null;
				case "getCharacterEncoding": return "UTF-8";
				case "getContextPath": return "";
				case "getServletPath": return "/portal";
				case "getPathInfo": return strPath.substring("/portal".length());
				default: throw new UnsupportedOperationException("request." + method.getName());
			}
		};
		final String[] charset = { "ISO-8859-1" };
		final ServletOutputStream out = new ServletOutputStream()
		{
			public void write(int b)
			{
				_x.m_body.write(b);
			}
		};
		InvocationHandler responseHandler = (proxy, method, args) -> {
			switch (method.getName())
			{
				case "setStatus": _x.m_nStatus = (Integer) args[0]; return null;
				case "setContentType":
				{
					_x.m_strContentType = (String) args[0];
					int n = null == _x.m_strContentType ? -1 : _x.m_strContentType.toLowerCase().indexOf("charset=");
					if (-1 != n)
						charset[0] = _x.m_strContentType.substring(n + 8).trim();
					return null;
				}
				case "setHeader": case "addHeader":
					_x.m_responseHeaders.computeIfAbsent(((String) args[0]).toLowerCase(), k -> new ArrayList<String>()).add((String) args[1]);
					return null;
				case "setDateHeader": case "addDateHeader": return null;
				case "addCookie":
				{
					Cookie cookie = (Cookie) args[0];
					_browser.m_cookies.put(cookie.getName(), cookie.getValue());
					return null;
				}
				case "sendRedirect": _x.m_nStatus = 302; _x.m_strRedirect = (String) args[0]; return null;
				case "getOutputStream": return out;
				case "flushBuffer": return null;
				case "getCharacterEncoding": return charset[0];
				case "setCharacterEncoding": charset[0] = (String) args[0]; return null;
				case "isCommitted": return Boolean.FALSE;
				default: throw new UnsupportedOperationException("response." + method.getName());
			}
		};
		HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(UIHost.class.getClassLoader(), new Class[] { HttpServletRequest.class }, requestHandler);
		HttpServletResponse response = (HttpServletResponse) Proxy.newProxyInstance(UIHost.class.getClassLoader(), new Class[] { HttpServletResponse.class }, responseHandler);
		_servlet.service(request, response);
		return _x;
	}

	private static String Header(Browser _browser, Exchange _x, String _strName)
	{
		for (Map.Entry<String, String> h : _x.m_headers.entrySet())
			if (h.getKey().equalsIgnoreCase(_strName))
				return h.getValue();
		if ("User-Agent".equalsIgnoreCase(_strName))
			return _browser.m_strUserAgent;
		return null;
	}

	private static HttpSession NewSession(final Browser _browser)
	{
		final Map<String, Object> attributes = new HashMap<String, Object>();
		return (HttpSession) Proxy.newProxyInstance(UIHost.class.getClassLoader(), new Class[] { HttpSession.class }, (proxy, method, args) -> {
			switch (method.getName())
			{
				case "getAttribute": return attributes.get(args[0]);
				case "setAttribute": if (null == args[1]) attributes.remove(args[0]); else attributes.put((String) args[0], args[1]); return null;
				case "removeAttribute": attributes.remove(args[0]); return null;
				case "invalidate": attributes.clear(); _browser.m_session = null; return null;
				case "getId": return Integer.toHexString(System.identityHashCode(proxy));
				case "isNew": return Boolean.FALSE;
				case "hashCode": return System.identityHashCode(proxy);
				case "equals": return proxy == args[0];
				case "toString": return "session";
				default: throw new UnsupportedOperationException("session." + method.getName());
			}
		});
	}
}
