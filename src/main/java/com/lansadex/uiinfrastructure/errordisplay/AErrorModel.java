/*
 * Abstract error model for an activity space. Subclasses supply the forms of clearing and fetching
 * errors that take a session manager and application, and the no-argument forms here fetch both
 * from m_asOwner and forward to them. m_asOwner must therefore be set before any no-argument
 * method runs; ErrorModel's Init does this. GetErrors() also records the current activity space in
 * a session attribute and clears errors when that space changes, before returning the enumerator.
 */
package com.lansadex.uiinfrastructure.errordisplay;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.web.IApplication;
import com.lansadex.uiinfrastructure.web.ISessionManager;

public abstract class AErrorModel implements IModel, IErrorModelRO
{
	private static OpenLogger log = OpenLogService.GetLogger(
	OpenLogService.GetComponent("UI_Infrastructure"), 
	"com.lansadex.uiinfrastructure.errordisplay.AErrorModel");

	/**
	 * Owning activity space; the no-argument methods read its sub-session and application on every
	 * call.
	 */
	protected AActivitySpace m_asOwner;

	public abstract String GetName();
	
	/**
	 * Method for creating a new model of the given type.
	 * 
	 * @return Object It's up to the caller to cast to the proper type.
	 */
	public abstract Object Create();

	public abstract void Init(
		AActivitySpace parent
		);

	public abstract void ClearError(
		String sKey,
		ISessionManager mySessionManager,
		IApplication myApplication
		);

	public abstract void ClearErrors(
		ISessionManager mySessionManager,
		IApplication myApplication
		);

	public void CleanupTempData(
		)
	{
	}

	public void CleanupAllData(
		)
	{
	}

	public abstract boolean GetErrorsAssociatedWithAnAS();
	public abstract boolean GetDisplaySeparatePageErrors();

	public void ClearError(String sKey)
	{

		ISessionManager mySessionManager = m_asOwner.GetSubSession();
		IApplication myApplication = m_asOwner.GetApplication();

		// A failed clear of a single key is logged rather than thrown, so the caller carries on.
		try {
			ClearError(sKey, mySessionManager, myApplication);
		}
		catch (XPException ex) {
			log.Error(ex, "Unable to clear error");	
		}

		return;
	}

	public void ClearErrors()
	{

		ISessionManager mySessionManager = m_asOwner.GetSubSession();
		IApplication myApplication = m_asOwner.GetApplication();

		ClearErrors(mySessionManager, myApplication);
		return;
	}

	abstract public void ClearErrorsForASChange(
		String sASName,
		ISessionManager mySessionManager,
		IApplication myApplication
		);

	public abstract IXPEnumerator GetErrors(
		ISessionManager session,
		IApplication myApplication,
		AActivitySpace activitySpace,
		boolean bGetErrorsAssociatedWithAnAS
		);


	/**
	 * Session attribute key that holds the name of the activity space that last fetched errors in
	 * this sub-session.
	 */
	private String sCurrentASKey = "currentAS";
	public IXPEnumerator GetErrors()
	{
		ISessionManager mySessionManager = m_asOwner.GetSubSession();
		IApplication myApplication = m_asOwner.GetApplication();

		String sCurrentAS = null;
		String sASName = m_asOwner.GetName();

		// Errors are cleared when the current activity space changes
		sCurrentAS = (String)mySessionManager.GetAttribute(sCurrentASKey);
		// The new name is stored before the old one is compared, so the next call compares against
		// this space. Example: the session holds "A" and the owner is "B"; the attribute becomes
		// "B" and ClearErrorsForASChange("B", ...) runs, and a second call from "B" matches and
		// skips clearing. On the first call the attribute is null, which never equals the name, so
		// clearing runs.
		mySessionManager.SetAttribute(sCurrentASKey, sASName);
		if( !sASName.equals(sCurrentAS) )
		{
			log.Debug("Activity Space Change.");
			ClearErrorsForASChange(
				sASName,
				mySessionManager,
				myApplication);
		}

		// Get the errors
		IXPEnumerator eTemp = GetErrors(
			mySessionManager, 
			myApplication,
			m_asOwner,
			GetErrorsAssociatedWithAnAS());
		return eTemp;
	}
	
}
