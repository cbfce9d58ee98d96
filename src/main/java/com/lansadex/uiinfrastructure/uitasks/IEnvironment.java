/*
 * Gives UI code one interface for the context of the current request: its URLs and HTTP request
 * and response objects, the user's language, locale, time zone and access style, named variable
 * packs, localized message lookup by number and table, and the session object.
 */
package com.lansadex.uiinfrastructure.uitasks;

import com.lansadex.openfoundation.web.IXPRequest;
import com.lansadex.openfoundation.web.IXPResponse;
import com.lansadex.uiinfrastructure.constants.AccessStyles;
import com.lansadex.uiinfrastructure.web.IVarPack;

public interface IEnvironment {
	public String GetCurrentNormalizedBaseURL();

	public IXPRequest GetCurrentHTTPRequest();
	
	public IXPResponse GetCurrentHTTPResponse();
	
	public IVarPack GetVarPack(String strPackName);

	public String GetLanguage();

	public String GetLocale();

	public String GetTimeZone();

	public AccessStyles GetAccessStyle();

	public String GetCurrentRequestURL();

	public String GetString(int nMSGID, String strLocalization);

	public Object GetUserSession();

}
