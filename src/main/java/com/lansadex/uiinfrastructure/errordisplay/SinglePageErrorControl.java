/*
 * Handles the request that leaves a page showing separate-page errors. When the clear-and-return
 * argument converts to true, it clears the errors needing a separate display page for the owning
 * activity space. It then redirects to that space's parent. Init must supply the owner before
 * execution, since the clear and the redirect both read it.
 */
package com.lansadex.uiinfrastructure.errordisplay;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IControl;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.activityspace.Redirect;

public class SinglePageErrorControl implements IControl
{
	/**
	 *  The log category.
	 */
	private static OpenLogger log = OpenLogService.GetLogger(
		OpenLogService.GetComponent("UI_Infrastructure"),
		"com.lansadex.uiinfrastructure.errordisplay.SinglePageErrorControl");

	public static final String STR_MVC_CLASS_NAME = "SinglePageErrorControl";

	public static final String PARAM_CLEAR_AND_RETURN = "in_hi_clearandreturn";

	private AActivitySpace m_asOwner;
	private SinglePageErrorModel m_asModel;

	public Redirect CheckActionSecurityAndExecute(XPHashtable arguments)
	{
		log.Debug("Entering Execute()");

		Redirect myRedirect = null;

		// Only the first value is read. An absent parameter means no action and a null redirect.
		String[] sValues = (String[])arguments.GetElement(PARAM_CLEAR_AND_RETURN);

		if (sValues != null)
		{
			boolean bo;
			try
			{
				// A value that fails to convert is logged and treated as false, so nothing is
				// cleared and no redirect is made.
				bo = XPConvert.ToBoolean(sValues[0]);
			}
			catch (Exception ex)
			{
				log.Error(ex, "Unable to convert PARAM_CLEAR_AND_RETURN to boolean: " + sValues[0]);
				bo = false;
			}

			if (bo)
			{
				// Clear any errors that were supposed to be displayed on their own page.

				log.Debug("About to clear and return.");
				UIErrorHandler.ClearErrorsRequiringASeparateDisplayPage(m_asOwner.GetSubSession(), m_asOwner.GetApplication(), m_asOwner, false, UIErrorHandler.GetDisplayAdminErrors(m_asOwner));

				// Without a parent the errors are still cleared, but null is returned, so the
				// request gets no redirect.
				AActivitySpace asParent = m_asOwner.GetParentSpace();

				if (asParent != null)
				{
					log.Debug("Got a parent, going home.");
					myRedirect = new Redirect();
					myRedirect.SetLinkGetCachedSpace(asParent);
				}
				else
				{
					log.Error("Couldn't get parent to return to..");
				}
			}
		}

		return myRedirect;
	}

	public Object Create()
	{
		return new SinglePageErrorControl();
	}

	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	public void Init(IModel model, AActivitySpace space)
	{
		m_asModel = (SinglePageErrorModel)model;
		m_asOwner = space;
	}
}
