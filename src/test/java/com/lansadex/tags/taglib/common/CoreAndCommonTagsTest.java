package com.lansadex.tags.taglib.common;

import static org.junit.Assert.assertEquals;

import com.lansadex.tags.TagPage;
import com.lansadex.tags.engine.helper.HelperObjectFactory;
import com.lansadex.tags.engine.helper.TagStateHelper;
import com.lansadex.tags.engine.interfaces.helper.IErrorData;
import com.lansadex.transformer.xml.PTMarkupFragmentTypes;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLScript;

import org.junit.Test;

/**
 * The core tags (comment, localize, debugmode) and the common tags (error, errorcode,
 * errortext, includeinhead moved into the page head by headincludes, jstransform).
 */
public class CoreAndCommonTagsTest
{
	@Test
	public void coreAndCommonTagsFillThePage() throws Exception
	{
		TagPage page = new TagPage()
			.Text("<html>").Marker(PTMarkupFragmentTypes.PT_MARKUP_FRAGMENT_TYPE_BEGIN_HTML)
			.Text("<head>").Marker(PTMarkupFragmentTypes.PT_MARKUP_FRAGMENT_TYPE_BEGIN_HEAD)
			.Text("<title>T</title>")
			.Marker(PTMarkupFragmentTypes.PT_MARKUP_FRAGMENT_TYPE_END_HEAD).Text("</head><body>")
			.Open("core.comment").Text("not for the browser").Close("core.comment")
			.Tag("core.localize", "pt:id", "12", "pt:file", "labels", "pt:replace0", "Ann")
			// each file is included in the head once, wherever the pagelets ask for it
			.Open("common.includeinhead").Text("<script src=\"/a.js\"></script><link href=\"/s.css\" rel=\"stylesheet\">").Close("common.includeinhead")
			.Open("common.includeinhead").Text("<script src=\"/a.js\"></script><script src=\"/b.js\"></script>").Close("common.includeinhead")
			.Tag("core.debugmode").Tag("logic.value", "pt:value", "v").Tag("core.debugmode", "pt:mode", "false")
			.Tag("common.errorcode", "pt:key", "codes")
			.Open("logic.foreach", "pt:data", "codes", "pt:var", "c").Text("[").Tag("logic.value", "pt:value", "$c").Text("]").Close("logic.foreach")
			.Open("common.error").Text("<p>").Tag("common.errortext").Text("</p>").Close("common.error")
			.Tag("common.jstransform")
			.Text("</body></html>");
		page.m_strings.put("labels#12", "Welcome, {0}");
		page.m_errors = new IErrorData[] { Error("E7", "Bad <password>") };
		// script an earlier module cached on the request for the jstransform tag
		HTMLScript script = new HTMLScript("text/javascript");
		script.AddInnerHTMLString("var ctx = 1;");
		HTMLElementCollection cached = new HTMLElementCollection();
		cached.AddInnerHTMLElement(script);
		TagStateHelper.GetHTTPRequestData(page.Session(), page.Environment())
			.PutElement(".cachedJS", new HelperObjectFactory().CreateSharedStateVariable(cached));

		assertEquals("<html><head><title>T</title>"
			+ "<script src=\"/a.js\"></script><link href=\"/s.css\" rel=\"stylesheet\"><script src=\"/b.js\"></script>"
			+ "</head><body>Welcome, Ann"
			+ "<!--Start of debugmode HTML Tag in core library.--><!--Turning Debug Mode On.--><!--End of debugmode HTML Tag in core library.-->"
			+ "<!--Start of value HTML Tag in logic library.-->v<!--End of value HTML Tag in logic library.-->"
			+ "<!--Start of debugmode HTML Tag in core library.--><!--Turning Debug Mode Off.--><!--End of debugmode HTML Tag in core library.-->"
			+ "[E7]<p>Bad &lt;password&gt;<!--E7 full Bad <password> at X--></p>"
			+ "<script type=\"text/javascript\">var ctx = 1;</script></body></html>", page.Process());
	}

	private static IErrorData Error(final String code, final String message)
	{
		return new IErrorData()
		{
			public String GetUserMessage() { return message; }
			public String GetFullMessage() { return "full " + message; }
			public String GetErrorCode() { return code; }
			public String GetStackTrace() { return "at X"; }
		};
	}
}
