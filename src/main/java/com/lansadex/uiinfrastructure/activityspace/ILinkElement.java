/*
 * A link that also carries inner HTML content and renders itself as an HTML element.
 */
package com.lansadex.uiinfrastructure.activityspace;

import com.lansadex.xpshared.htmlelements.HTMLElement;

public interface ILinkElement extends ILink
{
	void AddInnerHTMLElement(HTMLElement elem);

	void AddInnerHTMLString(String strText);

	HTMLElement GetURLAsHTMLElement();
}
