/*
 * Contract for the selection parser: parse a page, return its rewritten markup, resolve ids to
 * tags.
 */
package com.lansadex.runner.resourceclipper.impl.uiselector;

import org.htmlparser.Tag;

public interface IHtmlParserVisitorForUISelecting
{
	public void parse(String htmlMarkup, boolean enableHelperLines);
	public String getAlteredHtmlMarkup();
	public Tag getLocation(String previewTagId);

}
