/*
 * Declares the one call that DisplayJavascriptHelper implements, letting tests swap in their own
 * helper through setTestInstance.
 */
package com.lansadex.uiinfrastructure.common;

import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

public interface IDisplayJavascriptHelper {
	
	/**
	 * DisplayJavascriptHelper's version returns null unless at least one cached action returns a
	 * non-null script.
	 */
	HTMLScriptCollection DoDisplayJavascriptPEIs(AActivitySpace _asSession);
	
}
