/*
 * Collects a web response: cookies, headers and date headers, status, content language, and a body
 * given as an HTML element, bytes or a string. It also takes a redirect target and a flush call.
 */
package com.lansadex.uiinfrastructure.activityspace;

import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.openfoundation.web.XPCookie;
import com.lansadex.xpshared.htmlelements.HTMLElement;

public interface IWebData
{
	void AddCookie(XPCookie cookie);

	void FlushData();

	void SendRedirect(String url);

	void SetData(HTMLElement data);

	void SetData(byte[] data);

	void SetData(String data);

	void SetIsHTMLText(boolean bIsHTMLText);

	void SetContentLanguage(String lang);

	void SetHeader(String name, String value);

	void SetDateHeader(String name, XPDateTime date);

	void SetDateHeader(String name, long milis);

	void SetStatus(int stat);

	boolean RequireNonEmptyBody (boolean requireNonEmptyBody);
}
