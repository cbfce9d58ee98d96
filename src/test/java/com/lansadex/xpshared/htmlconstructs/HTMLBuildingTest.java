package com.lansadex.xpshared.htmlconstructs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLB;
import com.lansadex.xpshared.htmlelements.HTMLBr;
import com.lansadex.xpshared.htmlelements.HTMLDiv;
import com.lansadex.xpshared.htmlelements.HTMLH1;
import com.lansadex.xpshared.htmlelements.HTMLImg;
import com.lansadex.xpshared.htmlelements.HTMLP;

import org.junit.Test;

/**
 * Element trees, and the constructs (buttons, banners, images, tables, breadcrumbs) the
 * UI builds them from, render to HTML strings.
 */
public class HTMLBuildingTest
{
	@Test
	public void elementTreeRenders()
	{
		HTMLDiv div = new HTMLDiv();
		div.SetStyleClass("box");
		HTMLH1 h1 = new HTMLH1();
		h1.AddInnerHTMLString("Title");
		div.AddInnerHTMLElement(h1);
		HTMLP p = new HTMLP();
		HTMLB b = new HTMLB();
		b.AddInnerHTMLEncodedString("a < b");
		p.AddInnerHTMLElement(b);
		p.AddInnerHTMLElement(new HTMLBr());
		HTMLImg img = new HTMLImg("img/logo.gif", "Logo", "10", "20");
		img.SetBorder("0");
		p.AddInnerHTMLElement(img);
		p.AddInnerHTMLElement(new HTMLImg("http://cdn.example/x.gif", "X"));
		div.AddInnerHTMLElement(p);
		// relative image URLs are served from the image server
		div.SetImgBaseUrl("http://images.example/");

		assertEquals("<div class=\"box\"><h1>Title</h1><p><b>a &lt; b</b><br/>"
			+ "<img src=\"http://images.example/img/logo.gif\" alt=\"Logo\" border=\"0\" height=\"10\" width=\"20\"/>"
			+ "<img src=\"http://cdn.example/x.gif\" alt=\"X\"/></p></div>", div.GetDisplayString());
	}

	@Test
	public void constructsAreFilledAndRendered()
	{
		PTConstruct help = ConstructFactory.GetConstruct(PTButtonType.HELP);
		ConstructFactory.SetAltOnButtonImages(help, "Help");
		help.SetElementInnerHTMLEncodedString(PTButtonType.HELP.TITLE_ELEMENT_NAME, "Help & tips");
		((HTMLAnchor) help.GetNestedElement(PTButtonType.HELP.ANCHOR_ELEMENT_NAME)).SetHRef("/help");
		assertEquals("<!--begin help button--><span class=\"banHelpText\"><a href=\"/help\">"
			+ "<img src=\"portal/public/img/icon_help.gif\" alt=\"Help\" border=\"0\" height=\"16\" width=\"16\" align=\"absMiddle\"/>"
			+ "<span class=\"banHelpText\">Help &amp; tips</span><span class=\"banHelpText\">&nbsp;</span></a></span>"
			+ "<!--end help button-->", help.GetHTMLElement().GetDisplayString());
		// each construct works on its own copy of the type's element
		assertTrue(ConstructFactory.GetConstruct(PTButtonType.HELP).GetHTMLElement().GetDisplayString().contains("alt=\"ALT_PLACEHOLDER\""));

		PTConstruct banner = ConstructFactory.GetConstruct(PTBannerType.WIDE_508);
		banner.SetElementInnerHTMLString(PTBannerType.WIDE_508.GetElementName(PTBannerType.ELEMENT_NAME_ID_TITLE), "Users");
		assertTrue(banner.GetHTMLElement().GetDisplayString().contains("<h2 class=\"banSubhead\">Users</h2>"));

		assertEquals("<img src=\"portal/public/img/sp.gif\" alt=\"\" border=\"0\" height=\"1\" width=\"1\"/>",
			PTImageType.SPACER.GetHTMLElement().GetDisplayString());

		PTTableBuilder table = new PTTableBuilder(2);
		table.AddRow();
		table.AddRow();
		assertEquals(2, table.GetNumRows());
		assertEquals("<table cellpadding=\"0\" cellspacing=\"0\" width=\"100%\">"
			+ "<tr><td colspan=\"1\"></td>\n<td colspan=\"1\"></td>\n</tr>\n"
			+ "<tr><td colspan=\"1\"></td>\n<td colspan=\"1\"></td>\n</tr>\n</table>\n", table.GetTable().GetDisplayString());

		PTBreadcrumbPath path = new PTBreadcrumbPath();
		HTMLAnchor home = new HTMLAnchor("/home");
		home.AddInnerHTMLString("Home");
		path.appendAnchorItem(home);
		path.appendTextItem("Users");
		path.appendTextItem("Ann");
		assertEquals("<span class=\"breadcrumbText\"><a href=\"/home\">Home</a> : Users : Ann</span>",
			path.GetPathAsHTMLElement().GetDisplayString());
	}
}
