package com.lansadex.uiinfrastructure.common;

import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IControl;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.errordisplay.UIError;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorScope;

/**
 * PassthruControl public class.
 *
 */
public class PassthruControl implements IControl
{
	/**
	 * All warnings from this control go to this UI_Infrastructure logger.
	 */
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("UI_Infrastructure"), 
		"com.lansadex.uiinfrastructure.common.PassthruControl"); 
	
    /**
     * The name GetName returns for this control.
     */
    public static final String STR_MVC_CLASS_NAME = "PassthruControl";
    
    
    /** The Constant QS_PASSTHRU_CONTROL. */
    public static final String QS_PASSTHRU_CONTROL = "passthruControl";
    
    
    /** The Constant QS_MAIN_CONTROL. */
    public static final String QS_MAIN_CONTROL = "mainControl";
    
    

/**
 * Reference to current global data model.
 */	
protected IModel m_model;



/**
 * Reference to owner Activity Space.
 */	
protected AActivitySpace m_asOwner;



/**
 *  Sends a message to a 'passthru' control and then acts as the main control.
 *
 * @param arguments XPHashtable request arguments
 * @return Redirect ASURL redirect as result of reading input
 */
public Redirect CheckActionSecurityAndExecute(XPHashtable arguments)
	{
	String strPassthruName;
	String strMainName;
	
	// Argument values are String arrays, and only the first value is used.
	String[] sValues = (String[])arguments.GetElement(QS_PASSTHRU_CONTROL);
	if (sValues != null)
		strPassthruName = sValues[0];
	else
		{
		log.Warn( "Unable to find passthru control.");
		// A missing name becomes "", and the lookup result for it decides what happens next.
		strPassthruName = "";
		}
	sValues = (String[])arguments.GetElement(QS_MAIN_CONTROL);
	if (sValues != null)
		strMainName = sValues[0];
	else
		{
		log.Warn( "Unable to find main control.");
		strMainName = "";
		}

	IControl passthruControl = m_asOwner.GetControl(strPassthruName);
	IControl mainControl = m_asOwner.GetControl(strMainName);
	
	// The passthru control's own redirect is discarded. Only the main control decides where to go.
	if (passthruControl != null)
		passthruControl.CheckActionSecurityAndExecute(arguments);
		
	if (mainControl != null)
		return mainControl.CheckActionSecurityAndExecute(arguments);
		
		
	// if we're here, then something went wrong
	UIError myError = new UIError(  UIErrorLevel.FRIENDLY, UIErrorScope.CURRENT_USER,
		m_asOwner.GetString(2423, "ptmsgs_portaladminmsgs"), 
		m_asOwner.GetString(2424, "ptmsgs_portaladminmsgs") );
		
	// Reached only when no main control was found. A friendly error is raised for the current
	// user, and the method returns null with no redirect.
	UIErrorHandler.RaiseError( myError, m_asOwner.GetSubSession(), m_asOwner.GetApplication() );	
	
	return null;
	}


/**
 * Creates new instance.
 *
 * @return Object instance as object
 */	
public Object Create()
	{
	// Each call returns a new, unconfigured instance, which needs Init before use.
	return new PassthruControl();
	}
	


/**
 * Provides the name of this control.
 *
 * @return String this control's name
 */
public String GetName() 
	{
	return STR_MVC_CLASS_NAME;
	}

	


/**
 * Configures as per input.
 *
 * @param model IModel global data model reference
 * @param space AActivitySpace owner AS
 */
public void Init(IModel model, AActivitySpace space)
	{
	m_model = model;
	// Both references are required before CheckActionSecurityAndExecute, which uses m_asOwner for
	// lookups and errors.
	m_asOwner = space;
	}
}
