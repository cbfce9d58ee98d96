/*
 * Rebuilds an HTML page tag by tag into a buffer while making it selectable. A script is inserted
 * after the head tag, and the body tag gets click and mouse handlers. Each targetable tag without
 * an id gets a generated one and is recorded in tagIdMap. Clicking a targetable element in the
 * rendered page passes its id to the opening window, and getLocation maps that id back to the
 * parsed Tag. Each parse call resets the buffer, counter and map, so one instance can be reused,
 * but results reflect only the latest parse.
 */
package com.lansadex.runner.resourceclipper.impl.uiselector;

import com.lansadex.runner.exceptions.RunnerErrorCode;
import com.lansadex.runner.exceptions.RunnerException;
import com.lansadex.runner.resourceclipper.impl.AHtmlParserVisitorForClippingStrategy;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.htmlparser.Parser;
import org.htmlparser.Remark;
import org.htmlparser.Tag;
import org.htmlparser.Text;
import org.htmlparser.scanners.ScriptScanner;
import org.htmlparser.util.ParserException;
import org.htmlparser.visitors.TextExtractingVisitor;

public class HtmlParserVisitorForUISelecting extends TextExtractingVisitor
implements IHtmlParserVisitorForUISelecting
{
	public static final String FAKE_TAG_ID_PREFIX="_quasiUniqueId";
	
	protected int idNum = 0;
	private StringBuffer buff;
	protected boolean enableHelperLines = false;

	/**
	 * Maps each targetable tag's id, whether original or generated, to its parsed Tag; a later tag
	 * with the same id replaces the earlier one.
	 */
	Map<String,Tag> tagIdMap = new HashMap<String,Tag>();
	
	
	public void parse(String htmlMarkup, boolean enableHelperLines)
	{
		buff = new StringBuffer();
		this.enableHelperLines = enableHelperLines;
		idNum = 0;
		this.tagIdMap.clear();
		htmlMarkup = AHtmlParserVisitorForClippingStrategy.fixMetaTags(htmlMarkup);
		try
		{
			// skip leading format characters (e.g. a byte order mark)
			int i = 0;
			while(null != htmlMarkup && htmlMarkup.length() > i && Character.FORMAT == Character.getType(htmlMarkup.charAt(i)))
			{
				i++;
			}
			if(i > 0)
			{
				htmlMarkup = htmlMarkup.substring(i);
			}
			Parser p = new Parser(htmlMarkup);
			// This is a static flag, so the setting applies to every Parser in the JVM, not just
			// this one.
			ScriptScanner.STRICT = false;
			p.visitAllNodesWith(this);
		} catch (ParserException e)
		{
			throw new RunnerException(RunnerErrorCode.PARSE_ERROR, "Clipper UI Renderer failed to parse the page", e);
		}
	}

	
	
	protected String generateTemporaryUniqueTagId()
	{
		// Counter resets to 0 on each parse, giving _quasiUniqueId0, _quasiUniqueId1 and so on in
		// document order.
		return(FAKE_TAG_ID_PREFIX + (idNum++));
	}

	
	
	
	
	
	/**
	 * Method visitTag
	 * 
	 * @param tag
	 *            The tag being visited.
	 */
	public void visitTag(Tag tag)
	{
		super.visitTag(tag);
		
		// javascript to highlight/unhighlight each
		modifyBodyTagToInsertClipperEventHandlerJavascript(tag);
		
		// Values are read after the body tag was changed, so for the body they already include the
		// selection calls, and the restore below keeps them.
		String onMouseOverTextOld = tag.getAttribute("onmouseover");
		if(null==onMouseOverTextOld)
		{
			onMouseOverTextOld = "";
		}
		String onMouseOutTextOld = tag.getAttribute("onmouseout");
		if(null==onMouseOutTextOld)
		{
			onMouseOutTextOld = "";
		}
		// The border styling is appended after the old handler and a semicolon, so
		// onmouseover="foo()" becomes foo();this.style.border='1px solid #ffcccc';
		if (isTargetableTag(tag) && enableHelperLines)
		{
			tag.setAttribute("onmouseover", onMouseOverTextOld+";"+"this.style.border='1px solid #ffcccc';");
			tag.setAttribute("onmouseout",onMouseOutTextOld+";"+"this.style.border='0px solid #ffffff';");
		}
		
		String tagId = tag.getAttribute("id");
		String oldTagId = tagId;
		// Only targetable tags get an id and a map entry; a tag with a real id keeps it and is
		// keyed by it.
		if (isTargetableTag(tag))
		{
			if(null==tagId || "".equals(tagId))
			{
				tagId = generateTemporaryUniqueTagId();
				tag.setAttribute("id", tagId);
			}
			
			tagIdMap.put(tagId, tag);
		}
		
		// getText gives the tag's contents without angle brackets, so they are added back; the
		// written text carries the changed id and handlers.
		String text = tag.getText();
		buff.append("<" + text + ">");
		
		// Runs after the head tag is written, so the script lands just inside head.
		insertClipperJavascriptEngineIfHeadTag(tag);
		
		// Restoring the original values leaves the stored Tag without the generated id or helper
		// handlers, so attributes later copied from it for matching reflect the source page.
		tag.setAttribute("id", oldTagId);
		tag.setAttribute("onmouseover", onMouseOverTextOld);
		tag.setAttribute("onmouseout",onMouseOutTextOld);
	}

	/**
	 * Method visitEndTag
	 * 
	 * @param tag
	 *            The end tag being visited.
	 */
	public void visitEndTag(Tag tag)
	{
		super.visitEndTag(tag);
		buff.append("<" + tag.getText() + ">");
	}

	public void visitStringNode(Text str)
	{
		super.visitStringNode(str);
		buff.append(str.getText());
	}

	public void visitRemarkNode(Remark remark)
	{
		super.visitRemarkNode(remark);
		String str = remark.getText();
		// Remark text comes without its delimiters, so they are added back.
		buff.append("<!--" + str + "-->");
	}

	public String getAlteredHtmlMarkup()
	{
		return buff.toString();
	}
	
	
	public Tag getLocation(String previewTagId)
	{
		return(this.tagIdMap.get(previewTagId));
	}

	
	
	protected void insertClipperJavascriptEngineIfHeadTag(Tag tag)
	{
		if("head".equalsIgnoreCase(tag.getTagName()))
		{
			String clipperJS = getClipperJavascript();
			buff.append(clipperJS);
		}
	}
	
	
	protected String getClipperJavascript()
	{
		String js = 
			"<script id=\"previewClipJS\" type=\"text/javascript\"> "
			+ "function getTag(e) {"
			+ "var targ;"
			+ "if (!e) { var e=window.event; }"
			+ "if (e.target) { targ=e.target; }"
			+ "else if (e.srcElement) { targ=e.srcElement; }"
			+ "if (targ.nodeType==3) /* defeat Safari bug */ { targ = targ.parentNode; }"
			+ "return targ;"
			+ "} "
			+ "function selectTag(e) { "
			+ "  tag = getTag(e); "
			+ "  if (isTargetable(tag)) { "
			+ "    window.opener.setSelectedClipTagFromPopUp(tag.id); "
			+ "    window.close(); "
			+ "  } "
			+ "}"
			+ this.getTargetableTagsJS()
			+ " function highlightTag(e) {"
			+ "   tag = getTag(e);"
			+ "   if (isTargetable(tag)) {"
			+ "   tag.style.border='3px solid #FF0000';"
			+ "   } "
			+ "}"
			+ " function unhighlightTag(e) {"
			+ "   tag = getTag(e);"
			+ "   if (isTargetable(tag)) {"
			+ "   tag.style.border='0px solid #FFFFFF';"
			+ "   } "
			+ "}"
			+ "</script>";

		return(js);
	}
	
	
	protected void modifyBodyTagToInsertClipperEventHandlerJavascript(Tag tag)
	{
		// The selection calls are put before any existing handler so they run first.
		if("body".equalsIgnoreCase(tag.getTagName()))
		{
			String onClickText = tag.getAttribute("onclick");
			if(null==onClickText)
			{
				onClickText = "";
			}
			tag.setAttribute("onclick", "selectTag(event);"+onClickText);

			String onMouseOverText = tag.getAttribute("onmouseover");
			if(null==onMouseOverText)
			{
				onMouseOverText = "";
			}
			tag.setAttribute("onmouseover", "highlightTag(event);"+onMouseOverText);

			String onMouseOutText = tag.getAttribute("onmouseout");
			if(null==onMouseOutText)
			{
				onMouseOutText = "";
			}
			tag.setAttribute("onmouseout", "unhighlightTag(event);"+ onMouseOutText);
		}
	}
	
	
	protected boolean isTargetableTag(Tag tag)
	{
		return HtmlClipperTargetableTags.isTargetableTag(tag);
	}
	
    private String getTargetableTagsJS() {
    	// Builds a lookup object: names div and td give targetableTags.div =
    	// true;targetableTags.td = true; followed by isTargetable, which lower-cases the element
    	// name before the lookup, so only lower-case names from the iterator can match.
    	String js = "var targetableTags = {};";
    	Iterator<String> tagIterator = HtmlClipperTargetableTags.getTargetableTagIterator();
    	while(tagIterator.hasNext()) {
    		js += "targetableTags." + tagIterator.next() + " = true;";
    	}
    	js +=
            	"function isTargetable(tag) { return (tag.tagName.toLowerCase() in targetableTags) }";
		return js;
	}
}
