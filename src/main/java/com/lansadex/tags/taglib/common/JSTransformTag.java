package com.lansadex.tags.taglib.common;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.tags.ATag;
import com.lansadex.tags.constants.Scope;
import com.lansadex.tags.metadata.ITagMetaData;
import com.lansadex.tags.metadata.TagMetaData;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;

/**
 * This tag outputs JavaScript cached on the request at the point in the head of the main page
 * where it is placed.
 */
public class JSTransformTag extends ATag
{
	public static final String JS_TRANSFORM_EXAMPLE =
		"<![CDATA[&lt;head&gt;]]>" +
		"<![CDATA[<br>]]>" +
		"<![CDATA[&lt;pt:common.jstransform/&gt;]]>" +
		"<![CDATA[<br>]]>" +
		"<![CDATA[&lt;/head&gt;]]>" +
		"<![CDATA[<br>]]>";

	/** The state variable used to cache the JS on the request. */
	private static final String JAVASCRIPT_STATE_VARIABLE = "cachedJS";

	/**
	 * This is the tag's metadata.
	 */
	public static final ITagMetaData TAG = new TagMetaData("jstransform",
		"This tag is used to specify the desired location of the CSAPI constructors in the head of the main page. " +
		"This tag cannot be used in non-main pages (i.e. pagelets).",
		JS_TRANSFORM_EXAMPLE);

	/**
	 * Displays the DisplayTag method contents.
	 * 
	 * @return The DisplayTag method contents.
	 */
	@Override
	public HTMLElement DisplayTag()
	{
		HTMLElement previousJavaScript = this.GetCachedJavaScript();
		if (previousJavaScript != null)
		{
			// Copy the cached JS elements into the result.
			IXPEnumerator elements = previousJavaScript.GetInnerHTMLElements(false);
			HTMLElementCollection result = new HTMLElementCollection();
			while (elements.MoveNext())
			{
				result.AddInnerHTMLElement((HTMLElement) elements.GetCurrent());
			}
			
			// Clear the cached elements after copying them.
			previousJavaScript.ClearInnerHTMLElements();
			
			// Make sure the cached JS is only output once.
			this.CacheJavaScript(null);
			return result;
		}
		
		// Nothing cached, so nothing to display.
		return null;
	}
	
	/**
	 * This method caches javascript on the request
	 * for later output.
	 */
	public void CacheJavaScript(HTMLElement _javaScript)
	{
		SetStateSharedVariable(JAVASCRIPT_STATE_VARIABLE, _javaScript, Scope.HTTP_REQUEST, false);
	}
	
	/**
	 * This method returns any javascript that has been
	 * cached on the request previously.
	 */
	public HTMLElement GetCachedJavaScript()
	{
		return (HTMLElement) GetStateSharedVariable(JAVASCRIPT_STATE_VARIABLE, Scope.HTTP_REQUEST);
	}
	
	/**
	 * Returns a new instance of the tag.
	 * 
	 * @return A new instance of the tag.
	 */
	public ATag Create()
	{
		return new JSTransformTag();
	}
}
