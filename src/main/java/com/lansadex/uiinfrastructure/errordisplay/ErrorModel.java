/*
 * Concrete error model that forwards every clear and fetch to static UIErrorHandler methods. It
 * fixes its options: errors are tied to an activity space, and the view shows only errors not
 * meant for a separate page.
 */
package com.lansadex.uiinfrastructure.errordisplay;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.web.IApplication;
import com.lansadex.uiinfrastructure.web.ISessionManager;

public class ErrorModel extends AErrorModel
{
	/**
	 *  The log category.
	 */
	private static OpenLogger log = OpenLogService.GetLogger(
		OpenLogService.GetComponent("UI_Infrastructure"), 
		"com.lansadex.uiinfrastructure.errordisplay.ErrorModel");

	public static final String STR_MVC_CLASS_NAME = "ErrorModel";

	public void ClearError(String sKey, ISessionManager mySessionManager, IApplication myApplication)
	{
		UIErrorHandler.ClearError(sKey, mySessionManager, myApplication);
	}

	public void ClearErrors(ISessionManager mySessionManager, IApplication myApplication)
	{
		UIErrorHandler.ClearErrors(mySessionManager, myApplication);
	}

	public void ClearErrorsForASChange(String sASName, ISessionManager mySessionManager, IApplication myApplication)
	{
		UIErrorHandler.ClearErrorsForASChange(sASName, mySessionManager, myApplication);
	}

	public Object Create()
	{
		return new ErrorModel();
	}

	/**
	 * Returning false makes AErrorView, through ErrorDisplayHelper, render only errors whose
	 * separate-page flag is false.
	 */
	public boolean GetDisplaySeparatePageErrors()
	{
		return false;
	}

	public IXPEnumerator GetErrors(ISessionManager session, IApplication myApplication, AActivitySpace activitySpace, boolean bGetErrorsAssociatedWithAnAS)
	{
		log.Debug("GetErrors()");
		// The admin-errors flag is looked up from the activity space on each call rather than
		// stored.
		return UIErrorHandler.GetErrors(session, myApplication, activitySpace, bGetErrorsAssociatedWithAnAS, UIErrorHandler.GetDisplayAdminErrors(activitySpace));
	}

	public boolean GetErrorsAssociatedWithAnAS()
	{
		return true;
	}

	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	/**
	 * Must run before the inherited no-argument methods, which read m_asOwner.
	 */
	public void Init(AActivitySpace parent)
	{
		m_asOwner = parent;
	}
	
}
