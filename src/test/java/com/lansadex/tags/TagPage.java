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
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * One page request through the tag engine, joined as the web application's tag module joins it:
 * the engine comes from TagApplication and TagEngineFactory with the logic and common libraries
 * loaded from library jars (LoadTagLibraries) and the core library by class name
 * (LoadTagClasses); the session manager comes from SessionManagerFactory, the application "pt"
 * from ApplicationManager. The markup is the fragment list a transformer hands on: text, and PT
 * tags as rows of an XMLFragment.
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
			File libDir = Files.createTempDirectory("taglibs").toFile();
			libDir.deleteOnExit();
			XPArrayList libs = new XPArrayList();
			libs.Add(LibraryJar(libDir, "logic"));
			libs.Add(LibraryJar(libDir, "common"));
			engine.LoadTagLibraries(libDir.getPath(), libs);
			XPArrayList coreTags = new XPArrayList();
			for (String tag : new String[] { "CommonTag", "DebugModeTag", "LocalizeTag" })
				coreTags.Add("com.lansadex.tags.taglib.core." + tag);
			engine.LoadTagClasses("core", coreTags, "com.lansadex.tags.taglib.core.CoreTagLibraryData");
			s_engine = engine;
		}
		return s_engine;
	}

	/**
	 * Packs the built classes of one tag library package into a jar, as a library is shipped.
	 */
	private static String LibraryJar(File dir, String lib) throws Exception
	{
		File classes = new File(ATag.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		String pkg = "com/lansadex/tags/taglib/" + lib + "/";
		File jar = new File(dir, lib + ".jar");
		jar.deleteOnExit();
		try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar)))
		{
			for (File f : new File(classes, pkg).listFiles())
			{
				out.putNextEntry(new JarEntry(pkg + f.getName()));
				Files.copy(f.toPath(), out);
			}
		}
		return jar.getName();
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
