package com.lansadex.tags;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.web.IXPRequest;
import com.lansadex.openfoundation.web.IXPResponse;
import com.lansadex.openfoundation.web.XPRequest;
import com.lansadex.openkernel.factory.OKLogFactory;
import com.lansadex.openkernel.log.IOKLogService;
import com.lansadex.tags.constants.AccessStyles;
import com.lansadex.tags.engine.TagApplication;
import com.lansadex.tags.engine.interfaces.ITagEngine;
import com.lansadex.tags.engine.interfaces.helper.IErrorData;
import com.lansadex.transformer.xml.PTMarkupFragmentTypes;
import com.lansadex.transformer.xml.PTXMLTypes;
import com.lansadex.transformer.xml.TransformerMarkupFragment;
import com.lansadex.transformer.xml.XMLFragment;
import com.lansadex.uiinfrastructure.web.ApplicationManager;
import com.lansadex.uiinfrastructure.web.ISessionManager;
import com.lansadex.uiinfrastructure.web.SessionManagerFactory;
import com.lansadex.xpshared.htmlelements.HTMLElement;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;

/**
 * One page request through the tag engine, joined as the web application's tag module joins it:
 * the engine comes from TagApplication and TagEngineFactory with the build's library files of
 * logic, core and common loaded (LoadTagLibraries); the session manager comes from
 * SessionManagerFactory, the application "pt" from ApplicationManager. The markup is the fragment
 * list a transformer hands on: text, and PT tags as rows of an XMLFragment.
 */
public class TagPage
{
	private static ITagEngine s_engine;

	public final XPArrayList m_markup = new XPArrayList();
	public final Map<String, Object> m_sessionAttributes = new HashMap<String, Object>();
	public final Map<String, Object> m_requestAttributes = new HashMap<String, Object>();
	public final Map<String, String> m_strings = new HashMap<String, String>();
	public IErrorData[] m_errors = new IErrorData[0];

	public TagPage()
	{
	}

	/**
	 * A page whose markup is the fragment list a transformer made.
	 */
	public TagPage(XPArrayList markup)
	{
		m_markup.AddRange(markup);
	}

	public static synchronized ITagEngine Engine() throws Exception
	{
		if (null == s_engine)
		{
			IOKLogService logService = OKLogFactory.getDisabledInstance();
			ITagEngine engine = new TagApplication(logService.GetComponent("Runner.Tags"), logService)
				.CreateTagEngineFactory().GetTagEngine();
			// the library files the build makes, as settings/runner/config/tags.xml lists them
			Document tags = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File("settings/runner/config/tags.xml"));
			XPath xpath = XPathFactory.newInstance().newXPath();
			XPArrayList libs = new XPArrayList();
			for (String lib; (lib = xpath.evaluate("//setting[@name='library" + libs.GetSize() + "']", tags)).length() > 0;)
				libs.Add(lib);
			engine.LoadTagLibraries(xpath.evaluate("//setting[@name='directory']", tags), libs);
			s_engine = engine;
		}
		return s_engine;
	}

	public TagPage Text(String s)
	{
		m_markup.Add(new TransformerMarkupFragment(s));
		return this;
	}

	/** A marker the HTML transformer puts after &lt;html&gt;, after &lt;head&gt; and before &lt;/head&gt;. */
	public TagPage Marker(PTMarkupFragmentTypes type)
	{
		m_markup.Add(new TransformerMarkupFragment(type));
		return this;
	}

	/** An opening tag; attributes are name/value pairs, pt: attributes named "pt:name". */
	public TagPage Open(String tag, String... atts)
	{
		m_markup.Add(new TransformerMarkupFragment(new XMLFragment(Rows(tag, false, atts))));
		return this;
	}

	/** A self-closing tag. */
	public TagPage Tag(String tag, String... atts)
	{
		m_markup.Add(new TransformerMarkupFragment(new XMLFragment(Rows(tag, true, atts))));
		return this;
	}

	public TagPage Close(String tag)
	{
		XPArrayList rows = new XPArrayList();
		rows.Add(new Object[] { PTXMLTypes.PT_XML_TYPES_PTUI_CLOSE, tag, null });
		m_markup.Add(new TransformerMarkupFragment(new XMLFragment(rows)));
		return this;
	}

	private static XPArrayList Rows(String tag, boolean bSingleton, String... atts)
	{
		XPArrayList rows = new XPArrayList();
		rows.Add(new Object[] { PTXMLTypes.PT_XML_TYPES_PTUI, tag, null });
		for (int i = 0; i < atts.length; i += 2)
		{
			if (atts[i].startsWith("pt:"))
				rows.Add(new Object[] { PTXMLTypes.PT_XML_TYPES_PTUI_ATT, atts[i].substring(3), atts[i + 1] });
			else
				rows.Add(new Object[] { PTXMLTypes.PT_XML_TYPES_XHTML_ATT, atts[i], atts[i + 1] });
		}
		if (bSingleton)
			rows.Add(new Object[] { PTXMLTypes.PT_XML_TYPES_PTUI_CLOSE, null, null });
		return rows;
	}

	public XPArrayList Markup()
	{
		return m_markup;
	}

	public ISessionManager Session()
	{
		return SessionManagerFactory.GetSessionManager((HttpSession) Stub(HttpSession.class, m_sessionAttributes, null));
	}

	public IEnvironment Environment()
	{
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("User-Agent", "Mozilla/5.0 (X11; Linux x86_64) Firefox/115.0");
		final IXPRequest request = new XPRequest((HttpServletRequest) Stub(HttpServletRequest.class, m_requestAttributes, headers), false);
		return new IEnvironment()
		{
			public AccessStyles GetAccessStyle() { return AccessStyles.STANDARD; }
			public Object GetUserSession() { return null; }
			public String GetLocale() { return "en-us"; }
			public String GetLanguage() { return "en"; }
			public String GetTimeZone() { return "UTC"; }
			public String GetString(int nIndex, String strFile) { return m_strings.get(strFile + "#" + nIndex); }
			public boolean HasErrors() { return m_errors.length > 0; }
			public String GetCurrentRequestURL() { return "http://proxy.example/app/page"; }
			public String GetCurrentNormalizedBaseURL() { return GetCurrentRequestURL(); }
			public IErrorData[] GetErrorData() { return m_errors; }
			public IXPRequest GetCurrentHTTPRequest() { return request; }
			public IXPResponse GetCurrentHTTPResponse() { return null; }
		};
	}

	/**
	 * Runs the page as the tag module does: head preprocessing, the display tree, the display
	 * string, then the request scope is reset.
	 */
	public String Process() throws Exception
	{
		ITagEngine engine = Engine();
		ISessionManager session = Session();
		IEnvironment env = Environment();
		engine.PreprocessHead(m_markup, session, env, false);
		HTMLElement result = engine.ProcessTagMarkupMultipleAsElement(m_markup,
			ApplicationManager.GetInstance().GetApplication("pt", null, null), session, env);
		String html = engine.GetHTMLElementDisplayString(result, env);
		engine.ResetRequestScope(session, env);
		return html;
	}

	/**
	 * A servlet request or session whose attributes live in the map; a request also answers its
	 * headers. Other calls answer null.
	 */
	private static Object Stub(Class<?> type, final Map<String, Object> attributes, final Map<String, String> headers)
	{
		return Proxy.newProxyInstance(TagPage.class.getClassLoader(), new Class<?>[] { type }, (proxy, method, args) -> {
			switch (method.getName())
			{
				case "getAttribute": return attributes.get(args[0]);
				case "setAttribute": if (null == args[1]) attributes.remove(args[0]); else attributes.put((String) args[0], args[1]); return null;
				case "removeAttribute": attributes.remove(args[0]); return null;
				case "getHeader": return headers.get(args[0]);
				case "hashCode": return System.identityHashCode(proxy);
				case "equals": return proxy == args[0];
				default: return null;
			}
		});
	}
}
