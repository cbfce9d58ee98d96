package com.lansadex.uiinfrastructure.errordisplay;

import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IControl;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.activityspace.Redirect;

/**
 * Handles the close link built by ErrorDisplayHelper, which passes one error's session key under
 * PARAM_CLEAR_ERROR.
 */
public class ErrorControl implements IControl
{
	/**
	 *  The log category.
	 */
	private static OpenLogger log = OpenLogService.GetLogger(
	OpenLogService.GetComponent("UI_Infrastructure"), 
	"com.lansadex.uiinfrastructure.errordisplay.ErrorControl");


	public static final String STR_MVC_CLASS_NAME = "ErrorControl";

	protected AErrorModel m_model;
			
	///////////////////////////////////////////////////////////////
	/////////////////////// Instance Methods //////////////////////
	///////////////////////////////////////////////////////////////
	
	/**
	 * Method to return the Object's class name.
	 * @return the name of the class.
	 */
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}
	
	
	/**
	 * Must match the argument name that ErrorDisplayHelper adds to the close-button URL.
	 */
	public static final String PARAM_CLEAR_ERROR = "clearerror";
	
	/**
	 * <p>Executed the associated action.</p>
	 * <p>After an action is executed any commands that will be displayed should be initialized.</p>
	 * <p>This method should only be called once per request, making it ideal for logging command execution.</p>
	 * @param arguments The action arguments.
	 * @return the optional defined Redirect.
	 */
	public Redirect CheckActionSecurityAndExecute(
		XPHashtable arguments
		)
	{
		log.Debug("Execute()");
		// Request arguments arrive as string arrays, and only the first value is used. A missing
		// parameter means nothing is cleared.
		String[] strError = (String[])((String[])arguments.GetElement(PARAM_CLEAR_ERROR));

		if ((strError != null) && (strError[0] != null))
		{
			log.Debug("About to clear error: " + strError[0]);
			m_model.ClearError(strError[0]);
		}
		// This is always null, so there is no redirect and the same page renders again.
		Redirect myRedirect = null;
		return myRedirect;
	}
	
	/**
	 * <p>Called to initialize the command for it's main operation of execute().</p>
	 * <p>Typically a model is assigned to the command for later use with the view.</p>
	 * 
	 * @param model the model to be used by the command (may be <code>null</code> if no model is to be used).
	 * @param space the Activity Space owning the action.
	 */
	public void Init(
		IModel model,
		AActivitySpace space
		)
	{
		// m_model must be set here before CheckActionSecurityAndExecute runs. The space argument
		// is not kept.
		m_model = (AErrorModel) model;
	}
	
	/**
	 * Method for creating a new Command of the given type.
	 * 
	 * @return Object It's up to the command to cast to the proper ICommand type.
	 */
	public Object Create()
	{
		return new ErrorControl();
	}

}
