package com.lansadex.uiinfrastructure.editor;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPClassCastException;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IControl;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.constants.AccessStyles;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.statichelpers.GeneralHelpers;

/**
 * The EditorStartControl verifies that the current user is allowed to
 * start the requested Editor.
 * If the current user can edit the specified Editor
 * then the normal MVC repost cycle will continue and the user will be sent
 * to the first page in the requested Editor.
 * If the current user can not edit the specified Editor
 * or if there were problems checking the user's security then the user will
 * go to a page that shows some type of error message.
 */
public class EditorStartControl implements IControl
{
	/** OpenLog Logger */
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("UI_Infrastructure"),
					"com.lansadex.uiinfrastructure.editor.EditorStartControl");


	//PUBLIC CONSTANTS
	//  ***********************************************

	public static final String STR_MVC_CLASS_NAME = "EditorStart";

	/** The key used for the Editor type ID in the Query String/Form Data. **/
	public static final String QS_EDITOR_TYPE = "editorType";

	/**
	 * Query key for the optional DeleteOnCancel flag, read by SetModelVariables.
	 */
	public static final String QS_DELETE_ON_CANCEL = "deleteOnCancel";

	public static final String QS_CLOSE_WINDOW_ON_DONE = "closeOnDone";

	public static final String QS_EDITOR_HIDE_LEFTNAV = "hideLeftNav";

	// Various EDITOR_START_FLAG values.
	public static final int EDITOR_START_FLAG_INVALID = -1;
	public static final int EDITOR_START_FLAG_CREATE = 1;
	public static final int EDITOR_START_FLAG_EDIT = 2;
	public static final int EDITOR_START_FLAG_MISC = 10;

	//PROTECTED MEMBER VARIABLES
	//  ***********************************************

	/** The activity space that owns this control **/
	public AActivitySpace m_asOwner;

	/** Holds the model object for this control.*/
	protected EditorModel m_model;

	/** This is the Hashtable of form data passed into CheckActionSecurityAndExecute. */
	protected XPHashtable m_htFormData;

	//PUBLIC CONTRUCTOR & METHODS
	//  ***********************************************

	/**
	 * This method performs the security check.  It uses the values described on
	 * this control to determine whether or not the user is allowed to edit the
	 * specified Editor.
	 *
	 * @param arguments Hashtable of arguments passed into the MVC command.  This
	 *      command expects the following arguments:
	 *			QS_EDITOR_TYPE Is an ID of the Editor Type.
	 *
	 * @return A Redirect object which specifies where the activityspace needs
	 *      to go next.
	 */
	public Redirect CheckActionSecurityAndExecute(XPHashtable arguments)
	{
		//Store the Argument Hashtable for the other methods:
		m_htFormData  = arguments;

		//Get the Parameters from the Form Data and set them in the model.
		SetModelVariables();

		//If the Access Style is low_bandwidth or section_508 close the left nav while working to complete the Editor.
		if(AccessStyles.LOW_BANDWIDTH == m_asOwner.GetAccessStyle() || AccessStyles.SECTION_508 == m_asOwner.GetAccessStyle())
		{
			// Applied after SetModelVariables, so these access styles hide the left nav even when
			// hideLeftNav=false was passed.
			m_model.SetHideLeftNav(true);
		}

		//Check to see if the user is allowed to use the Editor
		//and start it if they are.
		if (EDITOR_START_FLAG_INVALID != m_model.GetEditorType())
		{
			try
			{
				//Check the user's access and start the Editor:
				m_model.SetUserHasAccessToEditor(m_model.CheckEditorAccessAndStart(m_htFormData));
			}
			catch (Exception e)
			{
				//Check to see if anything is on the error stack:
				IXPEnumerator arrErrors = UIErrorHandler.GetErrors(m_asOwner.GetSubSession(), m_asOwner.GetApplication(), m_asOwner, true, true);
				// If errors are already on the stack, the exception is rethrown. Otherwise a
				// generic error is set and execution falls through to the access check, which
				// reads the access flag the model already held, since the setter was never
				// reached.
				if (arrErrors.MoveNext() == true)
				{
					//Something was on the stack.
					//Call GetInstance so we can add this exception to its list before bubbling it up:
					throw XPException.GetInstance(e);
				} else {
					GeneralHelpers.SetUIError(m_asOwner, OpenLogService.GetComponent("UI_Infrastructure"),
						"EditorStartControl::CheckActionSecurityAndExecute", e, true, UIErrorLevel.SERIOUS, m_asOwner.GetString(131, "ptmsgs_infrastructure"));
				}
			}
			// Without access, errors already on the stack cause an exception; an empty stack gets
			// message 132 set as a UI error instead. Either way null is returned.
			if(!m_model.GetUserHasAccessToEditor())
			{
				//The user has no access to the Editor.
				//If an error is already on the stack throw an exception, otherwise set an error.
				IXPEnumerator arrErrors = UIErrorHandler.GetErrors(m_asOwner.GetSubSession(), m_asOwner.GetApplication(), m_asOwner, true, true);
				if (arrErrors.MoveNext() == true)
				{
					//Something was on the stack.
					throw new XPException(m_asOwner.GetString(132, "ptmsgs_infrastructure"));
				}
				GeneralHelpers.SetUIError(m_asOwner, OpenLogService.GetComponent("UI_Infrastructure"),
						"EditorStartControl::CheckActionSecurityAndExecute", new XPException(m_asOwner.GetString(132, "ptmsgs_infrastructure")), true, UIErrorLevel.SERIOUS,m_asOwner.GetString(132, "ptmsgs_infrastructure"));
			}
		}
		else
		{
			log.Error("EditorStartControl::Execute The Editor was not started because the Editor Type is invalid."); //NON-NLS-1$
			//We will only display the error message for invalid EDITOR_TYPE info if there isn't something already on the stack.
			IXPEnumerator arrErrors = UIErrorHandler.GetErrors(m_asOwner.GetSubSession(), m_asOwner.GetApplication(), m_asOwner, true, true);
			// Same rule for an invalid editor type: throw when errors exist, otherwise set message
			// 44 as the error.
			if (arrErrors.MoveNext() == true)
			{
				throw new XPException(m_asOwner.GetString(44, "ptmsgs_infrastructure"));
			}
			GeneralHelpers.SetUIError(m_asOwner, OpenLogService.GetComponent("UI_Infrastructure"),
					"EditorStartControl::CheckActionSecurityAndExecute", new XPException(m_asOwner.GetString(44, "ptmsgs_infrastructure")),
					true, UIErrorLevel.SERIOUS, m_asOwner.GetString(44, "ptmsgs_infrastructure"));
		}

		//Finally, get rid of the Hashtable of form data:
		m_htFormData = null;

		//Return null:
		return null;
	}

	/**
	 * Creates a new control that is identical to this one.
	 * @return The newly created object.
	 */
	public Object Create()
	{
		return new EditorStartControl();
	}

	/**
	 * Gets the Name of this Control.
	 * @return The String name of this Control.
	 */
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	/**
	 * Initializes this control.
	 * @param model The model object for this control.
	 * @param asOwner The activity space that owns this control.
	 */
	public void Init(IModel model, AActivitySpace asOwner)
	{
		try
		{
			// The inner catch wraps any cast failure through XPException.GetInstance. The outer
			// catch handles the case where that result is an XPClassCastException, logging it and
			// rethrowing with the model named.
			try
			{
				//On any exception, call GetInstance so that it can add itself to the Exception List before bubbling up:
				m_model = (EditorModel)model;
			}
			catch (Exception e)
			{
				throw XPException.GetInstance(e);
			}
		}
		catch(XPClassCastException e)
		{
			log.Error(e, "EditorStartControl::Init Unable to cast the Object " + model + " to EditorModel."); //NON-NLS-1$ //NON-NLS-2$
			throw new XPException("Unable to cast the Object " + model + " to EditorModel.", e);  //NON-NLS-1$ //NON-NLS-2$
		}
		// The owner is set only after the cast succeeds, so a failed Init leaves m_asOwner
		// unchanged.
		m_asOwner = asOwner;
	}


	/**
	 * Retrieves the info provided for the Editor and sets it inside the model.
	 */
	private void SetModelVariables()
	{
		String [] data = null;

		//Retrieve Form Data from the Query String in the Hashtable of Data:
		data = (String[])m_htFormData.GetElement(QS_EDITOR_TYPE);
		// The editor type is mandatory. A missing value, an empty array or "" throws before the
		// model is changed.
		if(null == data || 0 == data.length || "".equals(data[0])) //NON-NLS-1$
		{
			log.Error("EditorStartControl::SetModelVariables Editor Type ID was not in Query String."); //NON-NLS-1$
			//essential info was missing from the query string, so throw a generic error
			throw new XPException("Unable to start the Editor."); //NON-NLS-1$
		}

		//Set the Editor Type:
		m_model.SetEditorType(XPConvert.ToInteger(data[0]));
		// Logged after conversion; a failure in XPConvert.ToInteger propagates before this line.
		log.Debug("EditorStartControl::SetModelVariables Editor Type: "+data[0]); //NON-NLS-1$

		//Get the QS Parameter for Delete on Cancel and set in Model:
		data = (String[])m_htFormData.GetElement(QS_DELETE_ON_CANCEL);
		// Optional flag. Only a non-empty first value is converted with XPConvert.ToBoolean;
		// otherwise the model keeps its current value. Later values of a repeated parameter are
		// ignored.
		if(null != data && 0 != data.length && !"".equals(data[0])) //NON-NLS-1$
		{
				m_model.SetDeleteOnCancel(XPConvert.ToBoolean(data[0]));
			log.Debug("EditorStartControl::SetModelVariables DeleteOnCancel: "+data[0]); //NON-NLS-1$
			}
			else
			{
			//Don't set anything, just log that its not there.
			log.Debug("EditorStartControl::SetModelVariables DeleteOnCancel was not in Query String."); //NON-NLS-1$
		}

		//Get the QS Parameter for Close on Done and set in Model:
		data = (String[])m_htFormData.GetElement(QS_CLOSE_WINDOW_ON_DONE);
		if(null != data && 0 != data.length && !"".equals(data[0])) //NON-NLS-1$
		{
				m_model.SetCloseOnDone(XPConvert.ToBoolean(data[0]));
			log.Debug("EditorStartControl::SetModelVariables CloseOnDone: "+data[0]); //NON-NLS-1$
		}
		else
		{
			log.Debug("EditorStartControl::SetModelVariables DeleteOnCancel was not in Query String."); //NON-NLS-1$
		}

		//Get the QS Parameter for HideLeftNav and set in Model:
		data = (String[])m_htFormData.GetElement(QS_EDITOR_HIDE_LEFTNAV);
		if(null != data && 0 != data.length && !"".equals(data[0])) //NON-NLS-1$
		{
				m_model.SetHideLeftNav(XPConvert.ToBoolean(data[0]));
			log.Debug("EditorStartControl::SetModelVariables hideLeftNav: "+data[0]); //NON-NLS-1$
		}
		else
		{
			log.Debug("EditorStartControl::SetModelVariables hideLeftNav was not in Query String."); //NON-NLS-1$
		}
	}
}
