package com.lansadex.server.impl.portlet.transformers;

import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.impl.core.PTRunnerObject;
import com.lansadex.runner.transformers.ITransformer;
import com.lansadex.runner.transformers.ITransformerService;
import com.lansadex.runner.transformers.TransformerTypes;

/**
 * Takes a MIME type and returns the appropriate transformer object. Pass the right MIME type and you get the right transformer. Pass an unknown one and 
 * you get nothing.
 */
public class TransformerMap extends PTRunnerObject implements ITransformerService
{
	public static final String LOG_COMPONENT_NAME = "Transformer";

	public TransformerMap(IRunnerApplication application) {
		super(application, LOG_COMPONENT_NAME);

	}

	public static final String c_strMimeType_HTML = "text/html";
	public static final String c_strMimeType_JS = "application/x-javascript";
	public static final String c_strMimeType_JS_TEXT = "text/javascript";
	public static final String c_strMimeType_WML = "text/vnd.wap.wml";
	public static final String c_strMimeType_WMLScript = "text/vnd.wap.wmlscript";
	public static final String c_strMimeType_CSS = "text/css";
	public static final String c_strMimeType_Text = "text/";

	public static final String c_strFileExt_JS = ".js";

	/**
	 * Get a transformer that will parse documents of a specific MIME type.
	 * <p> Supported MIME types, with the transformer returned
	 *  <ul>
	 *   <li>&quot;&quot;, null = HTML transformer (default MIME type)
	 *   <li>application/x-javascript, text/javascript, or a request URI ending in .js = JS transformer
	 *   <li>text/html = HTML transformer
	 *   <li>text/css = CSS transformer
	 *   <li>text/vnd.wap.wml = WML transformer
	 *   <li>text/vnd.wap.wmlscript = WMLScript transformer
	 *   <li>other text/* = plain text transformer
	 *   <li>anything else = null
	 *  </ul>
	 * @param sMimeType The MIME type (one of the constants defined above)
	 * @param sRequestURI The request URI, may be null
	 * @return a transformer object implementing the right type of transform
	 */
	public ITransformer GetTransformer(String sMimeType, String sRequestURI)
	{
		// Null or empty goes to the HTML parser before the .js test runs, so an empty type with a
		// URI ending in .js still gets HTML.
		if (null == sMimeType || 0 == XPStringUtility.Compare("", sMimeType)) //if no contenty, use HTML as default MIME type
		{
			return TurboParser.GetInstance(m_application);
		}

		// This is checked before the other types, so a request URI ending in .js (in any case)
		// picks the JS parser even when the MIME type is text/html or text/css.
		if (0 == XPStringUtility.CompareIgnoreCase(sMimeType, c_strMimeType_JS) 
			|| 0 == XPStringUtility.CompareIgnoreCase(sMimeType, c_strMimeType_JS_TEXT)
			|| (sRequestURI != null && sRequestURI.toLowerCase().endsWith(c_strFileExt_JS)))
		{
			return JSTurboParser.GetInstance(m_application);
		}

		if (0 == XPStringUtility.CompareIgnoreCase(sMimeType, c_strMimeType_HTML))
		{
			return TurboParser.GetInstance(m_application);
		}

		if (0 == XPStringUtility.CompareIgnoreCase(sMimeType, c_strMimeType_CSS))
		{
			return CSSTurboParser.GetInstance(m_application);
		}

		if (0 == XPStringUtility.CompareIgnoreCase(sMimeType, c_strMimeType_WML))
		{
			return WMLTurboParser.GetInstance(m_application);
		}
		if (0 == XPStringUtility.CompareIgnoreCase(sMimeType, c_strMimeType_WMLScript))
		{
			return WMLScriptTurboParser.GetInstance(m_application);
		}

		// The text/ prefix test must stay last. Placed earlier, it would catch text/html,
		// text/css, text/javascript and both WML types.
		if (XPStringUtility.StartsWith(XPStringUtility.ToLowerCase(sMimeType), c_strMimeType_Text))
		{
			return PlainTextParser.GetInstance(m_application);
		}
	
		// Non-text types such as images end here, so callers must handle a null transformer.
		return null;
	}

	/**
	 * Returns the same singletons as the MIME lookup. A null type throws NullPointerException from
	 * the switch.
	 */
	public ITransformer GetTransformer(TransformerTypes _type){
		
		switch(_type){
		
		case HTML :
			return TurboParser.GetInstance(m_application);
		case JS  :
			return JSTurboParser.GetInstance(m_application);
		case TEXT  :
			return PlainTextParser.GetInstance(m_application);
		case WML  :
			return WMLTurboParser.GetInstance(m_application);
		case WML_SCRIPT  :
			return WMLScriptTurboParser.GetInstance(m_application);
		case CSS  :
			return CSSTurboParser.GetInstance(m_application);
		default:
			//should not be here
			return null;
		}
		
	}

}
