package com.lansadex.uiinfrastructure.pei;

import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.xpshared.htmlelements.HTMLComment;

/*
 * Used to add page start and page finish events to the page.
 */
public abstract interface IPageActions
{
	public abstract void OnPageStart(AActivitySpace _asow, Object _oVariant, String _strComment);

	/**
	 * Unlike OnPageStart, which returns nothing, the finish hook returns an HTMLComment.
	 */
	public HTMLComment OnPageFinish(AActivitySpace _asow, Object _oVariant, String _strComment);

}
