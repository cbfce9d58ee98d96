package com.lansadex.uiinfrastructure.pei;

import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.xpshared.htmlelements.HTMLScript;

/*
 * Used to display javascript to the client.
 */
public abstract interface IDisplayJavascriptActions
{
	/**
	 * Returns the script element to emit for the given activity space.
	 */
	public HTMLScript DisplayJavascript(AActivitySpace _asow);

}
