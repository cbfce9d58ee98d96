package com.lansadex.uiinfrastructure.activityspace;

/**
 * This is not an IManagedObject, and ASManager keeps no table of display pages.
 */
public interface IDisplayPage extends IMVCObject
{
	/**
	* Called by owning space after Init() to perform any last-minute operations
	* in order to display a page.  Typically called by the ASFormatterBase.
	*/
	void Display(IWebData webData);

	/**
	* Called to initialize the display page
	*/
	void Init(AActivitySpace owner);

	/**
	* Called to return the owner of this page to the requesting formatter.
	*/
	AActivitySpace GetOwner();
}
