/*
 * Wraps the selection visitor: init parses the page and builds the selectable copy that
 * getGeneratedPage returns (null before init), and getTagOfPreviewTagId turns an id sent back from
 * that page into its parsed tag.
 */
package com.lansadex.runner.resourceclipper.impl.uiselector;

import com.lansadex.runner.resourceclipper.IHtmlClipperSelectableUIRenderer;

import org.htmlparser.Tag;

public class HtmlClipperSelectableUIRenderer implements IHtmlClipperSelectableUIRenderer
{
	protected IHtmlParserVisitorForUISelecting visitor;
	
	public void init(String htmlMarkup, boolean enableHelperLines)
	{
		visitor = new HtmlParserVisitorForUISelecting();
		visitor.parse(htmlMarkup, enableHelperLines);
	}
	
	public String getGeneratedPage()
	{
		if(null==visitor)
		{
			return(null);
		}
		return(visitor.getAlteredHtmlMarkup());
	}
	
	public Tag getTagOfPreviewTagId(String previewTagId)
	{
		// Requires init to have run; an unknown id gives null.
		return(visitor.getLocation(previewTagId));
	}
}
