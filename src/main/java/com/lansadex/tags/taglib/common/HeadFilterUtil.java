/*
 * Removes duplicate script and stylesheet imports from a rendered HTML fragment. Filter turns the
 * content into a string and runs a JavaScript pass, then a CSS pass. Each pass drops every script
 * or link tag whose URL is in the caller's removal list or already appeared earlier in the same
 * content, and records the URLs it keeps. The results are read afterwards through the three
 * getters, which return null until Filter has run.
 */
package com.lansadex.tags.taglib.common;

import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;

import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HeadFilterUtil
{
	/**
	 * Group 2 captures the src value and group 1 the whole tag, including an empty closing tag if
	 * one follows; a literal space must follow the tag name.
	 */
	public static final Pattern JS_PATTERN =
			Pattern.compile("(<script [^>]*src=[\"']([^\"']*)[\"'][^>]*(>\\s*</script>|>))", Pattern.CASE_INSENSITIVE);
	public static final Pattern CSS_PATTERN =
			Pattern.compile("(<link [^>]*href=[\"']([^\"']*)[\"'][^>]*(>\\s*</link>|>))", Pattern.CASE_INSENSITIVE);
	
	protected List<String> m_newJavaScript;
	protected List<String> m_newCSS;
	protected HTMLElement m_displayContent;

	public boolean Filter(HTMLElement _content, List<String> _javaScriptForRemoval, List<String> _cssForRemoval)
	{
		// The fields are reset on each call, so an instance reflects only its latest Filter.
		m_newJavaScript = new LinkedList<String>();
		m_newCSS = new LinkedList<String>();
		m_displayContent = new HTMLElementCollection();
		
		// A null removal list means there is nothing to remove; the caller's lists are only read,
		// never changed.
		if (_javaScriptForRemoval == null)
		{
			_javaScriptForRemoval = new LinkedList<String>();
		}
		if (_cssForRemoval == null)
		{
			_cssForRemoval = new LinkedList<String>();
		}
		
		String strContent = _content.GetDisplayString();
		// Example: with a.js in the removal list, tags for a.js, b.js and b.js leave only the
		// first b.js, and the new JavaScript list becomes [b.js].
		Matcher jsMatcher = JS_PATTERN.matcher(strContent);
		StringBuffer filteredContent = new StringBuffer();
		while (jsMatcher.find())
		{
			String strURL = jsMatcher.group(2);
			if (_javaScriptForRemoval.contains(strURL) || m_newJavaScript.contains(strURL))
			{
				// This is js we have already imported.
				jsMatcher.appendReplacement(filteredContent, "");
			}
			else
			{
				// The $1 replacement writes the matched tag back unchanged.
				jsMatcher.appendReplacement(filteredContent, "$1");
				m_newJavaScript.add(strURL);
			}
		}
		// The tail append keeps all text after the last match, including inline scripts that have
		// no src.
		jsMatcher.appendTail(filteredContent);

		strContent = filteredContent.toString();
		Matcher cssMatcher = CSS_PATTERN.matcher(strContent);
		filteredContent = new StringBuffer();
		while (cssMatcher.find())
		{
			String strURL = cssMatcher.group(2);
			if (_cssForRemoval.contains(strURL) || m_newCSS.contains(strURL))
			{
				// This is css we have already imported.
				cssMatcher.appendReplacement(filteredContent, "");
			}
			else
			{
				cssMatcher.appendReplacement(filteredContent, "$1");
				m_newCSS.add(strURL);
			}
		}
		cssMatcher.appendTail(filteredContent);

		strContent = filteredContent.toString();
		// The filtered string is wrapped as raw inner HTML, and Filter then returns true.
		m_displayContent.AddInnerHTMLString(strContent);
		
		return true;
	}

	public List<String> GetNewJavaScript()
	{
		return m_newJavaScript;
	}

	public List<String> GetNewCSS()
	{
		return m_newCSS;
	}

	public HTMLElement GetDisplayContent()
	{
		return m_displayContent;
	}
}
