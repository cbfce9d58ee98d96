package com.lansadex.tags.taglib.common;

import com.lansadex.tags.ATag;
import com.lansadex.tags.constants.Scope;
import com.lansadex.tags.metadata.ITagMetaData;
import com.lansadex.tags.metadata.TagMetaData;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

import java.util.LinkedList;
import java.util.List;

public class IncludeInHeadTag extends ATag
{
	public static final String INCLUDE_IN_HEAD_EXAMPLE =
		"<![CDATA[&lt;pt:common.includeinhead&gt;]]>" +
		"<![CDATA[<br>]]>" +
		"<![CDATA[&nbsp;&nbsp;&lt;script type=\"text/javascript\"&gt;&lt;!-- JavaScript --&gt;&lt;/script&gt;]]>" +
		"<![CDATA[<br>]]>" +
		"<![CDATA[&nbsp;&nbsp;&lt;script type=\"text/javascript\" src=\"http://test.com/test.js\"&gt;&lt;/script&gt;]]>" +
		"<![CDATA[<br>]]>" +
		"<![CDATA[&nbsp;&nbsp;&lt;link type=\"text/css\" rel=\"stylesheet\" href=\"http://test.com/test.css\"&gt;&lt;/link&gt;]]>" +
		"<![CDATA[<br>]]>" +
		"<![CDATA[&lt;/pt:common.includeinhead&gt;]]>";

	public static final String JAVASCRIPT_LIST = "JavaScriptList";
	public static final String CSS_LIST = "CSSList";

	/**
	 * This is the tag's metadata.
	 */
	public static final ITagMetaData TAG = new TagMetaData("includeinhead",
		"This marks JavaScript and CSS information to be included in the Head element "
			+ "of the HTML page by the headincludes tag.  If no headincludes tag is present, it will be "
			+ "included at the bottom of the Head element, or a Head element will "
			+ "be inserted if there is none.  If a .js or .css file is marked for "
			+ "inclusion multiple times, possibly in multiple files, it will only "
			+ "be included once.  This tag will be ignored during automatic in-place refresh "
			+ "requests.  Custom in-place refresh solutions will need to ensure that their JavaScript gets included correctly. ",
		INCLUDE_IN_HEAD_EXAMPLE);

	/**
	 * Filters already included JavaScript and CSS out of the tag body and
	 * adds the remaining content as JavaScript.
	 * 
	 * @return Always null; the content is added through AddJavascript.
	 */
	public HTMLElement DisplayTag()
	{
		List<String> filterJavaScript = GetDisplayedJavaScript();
		List<String> filterCSS = GetDisplayedCSS();

		HeadFilterUtil util = new HeadFilterUtil();
		util.Filter(ProcessTagBody(), filterJavaScript, filterCSS);
		
		filterJavaScript.addAll(util.GetNewJavaScript());
		filterCSS.addAll(util.GetNewCSS());

		HTMLScriptCollection scripts = new HTMLScriptCollection();
		scripts.AddInnerHTMLElement(util.GetDisplayContent());
		
		// Add the JS to the request template
		AddJavascript(scripts);

		return null;
	}

	/**
	 * Retrieves the list of JavaScript files that have been included in the response.
	 * 
	 * @return A collection of strings, each of which is a filename.
	 */
	public List<String> GetDisplayedJavaScript()
	{
		Object oList = GetStateVariable(JAVASCRIPT_LIST, Scope.HTTP_REQUEST);
		List<String> result;
		if (oList == null)
		{
			result = new LinkedList<String>();
			SetStateVariable(JAVASCRIPT_LIST, result, Scope.HTTP_REQUEST);
		}
		else
		{
			result = ConvertObjectToList(oList);
		}
		return result;
	}

	/**
	 * Retrieves the list of CSS files that have been included in the response.
	 * 
	 * @return A collection of strings, each of which is a filename.
	 */
	public List<String> GetDisplayedCSS()
	{
		Object oList = GetStateVariable(CSS_LIST, Scope.HTTP_REQUEST);
		List<String> result;
		if (oList == null)
		{
			result = new LinkedList<String>();
			SetStateVariable(CSS_LIST, result, Scope.HTTP_REQUEST);
		}
		else
		{
			result = ConvertObjectToList(oList);
		}
		return result;
	}

	/**
	 * Returns a new instance of the tag.
	 * 
	 * @return A new instance of the tag.
	 */
	public ATag Create()
	{
		return new IncludeInHeadTag();
	}

	/**
	 * Casts an object to a list of strings.
	 * 
	 * @param _oList A list of strings
	 * @return _oList as a list of strings.
	 */
	public static List<String> ConvertObjectToList(Object _oList)
	{
		return ((List<String>) _oList);
	}
}
