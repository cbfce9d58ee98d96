/*
 * Declares the configuration lookups UI code uses to build application, main-server and
 * image-server URLs and JavaScript include elements. ConfigService implements every method by
 * forwarding to the matching static in ConfigHelper. Callers get that implementation, or a test
 * replacement set before first use, through ConfigService.getInstance.
 */
package com.lansadex.uiinfrastructure.helpers;

import com.lansadex.openfoundation.internationalization.XPLocale;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;

//------------------------------------------------------------------------------
/**
 * 
 * <B>PURPOSE: </B>
 * 
 * 	Provides common methods and helpful functions for the UI Infrastructure module.
 * 	
 */


public interface IConfigHelper {
	//IBE Methods
	public String GetApplicationBaseURL(String _sNormalizedBaseURL, boolean _bSecure);
	/**
	 * Three overloads take a normalized base URL with a secure flag, an activity space, or the
	 * normalized URL alone; ConfigService passes each straight to ConfigHelper.
	 */
	public String GetApplicationBaseURL(AActivitySpace asSpace);
	public String GetApplicationBaseURL(String _sNormalizedBaseURL);
	public String GetApplicationBaseURLToAS(String _sNormalizedBaseURL, String _sASName, boolean _bIsSubSpace);
	
	public String GetMainServerApplicationURL(boolean _bIsSecure);
	public String GetHTTPEntryPoint();
	//Javascript Helper methods
	public String GetJSIncluderVersionPrefix(String strJSComponentName);
	public String GetJSIncluderComponentPath(String strJSComponentName, String strImageServerURL);
	
	public HTMLElementCollection GetJSIncluderJSComponentInclude(String strJSComponentName, AActivitySpace owner);
	/**
	 * Adds a debug flag and a locale to the two-argument form; both return an
	 * HTMLElementCollection rather than a string.
	 */
	public HTMLElementCollection GetJSIncluderJSComponentInclude(String strJSComponentName, 
			boolean bEnableDebug, AActivitySpace owner, XPLocale locale);

	//Utility methods
	public String GetImageServerBaseURL(AActivitySpace asSpace); 
    public String GetNormalizedBaseURL(String _sURL);

}
