/*
 * Resets the tree model, then reads a start request's arguments and copies each recognized option
 * onto it, so every start begins from a known tree state. Init must run first, because it stores
 * the model and owning activity space that the rest of the class uses.
 * CheckActionSecurityAndExecute looks up each key named by the string constants and uses only the
 * first value of each array. It accepts numeric modes only from fixed sets and turns away callback
 * names that hold parentheses or semicolons. Bad input is logged, never thrown, and leaves the
 * model's reset value in place. Subclasses supply GetName and Create.
 */
package com.lansadex.uiinfrastructure.tree;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPFormatException;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IControl;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.statichelpers.GeneralHelpers;

/**
 * Base class for all StartTreeControl implementations
 *	
 */
public abstract class AStartTreeControl implements IControl
{
	///IControl methods
	public abstract String GetName();
	
	public abstract Object Create();
	
	/**
	 * The casts throw ClassCastException unless the model is an ITreeModel and the owner an
	 * ATreeAS, and both fields must be set before CheckActionSecurityAndExecute dereferences them.
	 */
	public void Init(IModel model, AActivitySpace owner)
	{
		m_asModel = (ITreeModel)model;
		m_asOwner = (ATreeAS)owner;
	}

	/**
	 * Every option is optional: a missing key keeps whatever ResetTree left. The method always
	 * returns null, so no redirect is requested.
	 */
	public Redirect CheckActionSecurityAndExecute(XPHashtable arguments)
	{
		
		//Perform initial Tree State Initialization
		m_asModel.ResetTree();

		String[] sValues;

		//If multiple select is set, override any default
		sValues = (String[])arguments.GetElement(MULTI_SELECT);
		// GetElement returning null means the key was absent from the request, which is the test
		// used for every option below.
		if(sValues != null)
			m_asModel.SetMultipleSelect(XPConvert.ToBoolean(sValues[0]));
		
		//Set select Mode
		//Process select mode parameter, Must be an integer, if not, catch format exception and log. 
		sValues = (String[])arguments.GetElement(SELECT_MODE);
		if(sValues != null)
		{
			try
			{
				// A non-numeric value throws XPFormatException, caught below. A number outside 1
				// to 4, for example 5, is only logged as a warning, and the model keeps its reset
				// select mode.
				int nSelectMode = XPConvert.ToInteger(sValues[0]);
				if ( (nSelectMode == 1) || 
					(nSelectMode == 3) || 
					(nSelectMode == 2) ||
					(nSelectMode == 4) )
					m_asModel.SetSelectMode(nSelectMode);
				else
					log.Warn("Attempted to set Select Mode to an invalid value: " + nSelectMode);
					
			}
			catch(XPFormatException e)
			{
				//if it's not an int, log it.
				log.Error("could not parse Select Mode data in query string: " + sValues[0]);
			}
		}
		
		//Set select options
		sValues = (String[])arguments.GetElement(SELECT_OPTIONS);
		if(sValues != null)
		{
			try
			{
				// Only 1 and 2 are accepted here; any other integer, such as 0, is logged and
				// ignored.
				int nSelectOptions = XPConvert.ToInteger(sValues[0]);
				if ( (nSelectOptions == 1) || 
					(nSelectOptions == 2) )
					m_asModel.SetSelectOptions(nSelectOptions);
				else
					log.Warn("Attempted to set Select Options to an invalid value: " + nSelectOptions);
			}
			catch(XPFormatException e)
			{
				//if it's not an int, log it.
				log.Error("could not parse Select Options data in query string: " + sValues[0]);
			}
		}

		// Process submit mode parameter
		sValues = (String[])arguments.GetElement(SUBMIT_MODE);
		if(sValues != null)
		{
			try
			{
				// Only 1 and 2 are accepted. Mode 2 makes ATreeAS build an array of the selected
				// items and pass it to the opener's submit function when the pop-up closes.
				int nSubmitMode = XPConvert.ToInteger(sValues[0]);
				if ( (nSubmitMode == 1) || 
					(nSubmitMode == 2) )
					m_asModel.SetSubmitMode(nSubmitMode);
				else
					log.Warn("Attempted to set Submit Mode to an invalid value: " + nSubmitMode);
			}
			catch(XPFormatException e)
			{
				//if not an int, log
				log.Error("could not parse Submit Mode data in query string: " + sValues[0]);
			}
		}
		
		//Set form info
		sValues = (String[])arguments.GetElement(PARENT_FORM_NAME);
		if (sValues != null)
		{
			m_asModel.SetParentFormName(sValues[0]);
		}

		sValues = (String[])arguments.GetElement(PARENT_FORM_SPACE_ID);
		if (sValues != null)
		{
			m_asModel.SetParentFormSpaceID(sValues[0]);
		}

		sValues = (String[])arguments.GetElement(PARENT_SUBMIT_CALL);
		if (sValues != null)
		{
			// The function name is later written into generated JavaScript, so any value holding
			// '(', ')' or ';' is refused. For example "doSubmit" is stored but "doSubmit()" is
			// only logged.
			if (sValues[0].indexOf('(') == -1 && sValues[0].indexOf(')') == -1 && sValues[0].indexOf(';') == -1)
				//just to help protect against XSS stuff
				m_asModel.SetParentFormSubmitFunction(sValues[0]);
			else
				log.Error("Submit method cannot contain ();");
		}

		sValues = (String[])arguments.GetElement(ONCLICK_CALL);
		if (sValues != null)
		{
			if (sValues[0].indexOf('(') == -1 && sValues[0].indexOf(')') == -1 && sValues[0].indexOf(';') == -1)
			{
				// After the same bracket and semicolon test, the name must also pass
				// GeneralHelpers.ContainsUnsafeCharacters with strict mode true before it is
				// stored.
				if (GeneralHelpers.ContainsUnsafeCharacters(sValues[0], true) )//just to help protect against XSS stuff
				{
					log.Error("Onclick method cannot characters such as <,>,{,},;, etc... " + sValues[0]);
				}
				else
				{
					m_asModel.SetOnClickFunction(sValues[0]);
				}
			}
			else
			{
				log.Error("Onclick method cannot contain ();");
			}
		}
		//Allow empty submission
		sValues = (String[])arguments.GetElement(ALLOW_EMPTY_SUBMISSION);
		if (sValues != null)
			m_asModel.SetAllowEmptySubmission(XPConvert.ToBoolean(sValues[0]));
		
		sValues = (String[])arguments.GetElement(TITLE);
		if (sValues != null)
			m_asModel.SetTitle(sValues[0]);
		
		sValues = (String[])arguments.GetElement(ACTIONSUBTITLE);
		if (sValues != null)
			m_asModel.SetActionSubTitle(sValues[0]);
		
	    //Set Help Topic
		sValues = (String[])arguments.GetElement(HELP_TOPIC);
		if (sValues != null)
			m_asModel.SetHelpTopic(sValues[0]);


		// The first value is turned into an int array by GeneralHelpers.ConvertToInts before it
		// reaches the model.
		sValues = (String[])arguments.GetElement(CLASS_IDS_TO_DISPLAY);
		if (sValues != null)
			m_asModel.SetClassIDsToDisplay(GeneralHelpers.ConvertToInts(sValues[0]));
		
		//process selected item included data
		sValues = (String[])arguments.GetElement(SELECTED_ITEMS);
		if (sValues != null)
		{
			// The values are first offered to TreeDataHelpers.UnReferenceQueryStringData with the
			// owning space. A null result means they could not be resolved that way, so the raw
			// first value is parsed instead.
			String strSelectedObjects = TreeDataHelpers.UnReferenceQueryStringData(sValues, m_asOwner);
			if ( strSelectedObjects == null)
				strSelectedObjects = sValues[0];
			m_asModel.SetObjectIDsToSelect(GeneralHelpers.ConvertToInts(strSelectedObjects));
		}
		
		//handle hide and display items 
		sValues = (String[])arguments.GetElement(HIDDEN_ITEMS);
		
		//process hidden item included data
		if (sValues != null)
		{
			// Hidden items are resolved in the same way as selected items, with a fallback to the
			// raw first value.
			String strHiddenObjects = TreeDataHelpers.UnReferenceQueryStringData(sValues, m_asOwner);
			if ( strHiddenObjects == null)
				strHiddenObjects = sValues[0];
			m_asModel.SetObjectIDsToHide(GeneralHelpers.ConvertToInts(strHiddenObjects));
		}
		else
		{
			// The display list is read only when no hide list was given, so a request carrying
			// both keys has its Display value ignored.
			sValues = (String[])arguments.GetElement(DISPLAYED_ITEMS);
			if (sValues != null)
				m_asModel.SetObjectIDsToDisplay(GeneralHelpers.ConvertToInts(sValues[0]));
		}
		
		//handle show tree root flag
		sValues = (String[])arguments.GetElement(SHOW_ROOT);
		if (sValues != null)
			m_asModel.SetShowRoot(XPConvert.ToBoolean(sValues[0]));
					
		return null;
	}

	/**
	 * Both are set in Init and shared with subclasses; the model is the one that all the settings
	 * above are written to.
	 */
	protected ATreeAS m_asOwner;
	protected ITreeModel m_asModel;

	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("UI_Infrastructure"), "com.lansadex.uiinfrastructure.tree.AStartTreeControl");
	/**
	 * Each constant is the key looked up in the arguments table, so changing a value changes the
	 * request parameter name that callers must send.
	 */
	public static final String MULTI_SELECT = "Multi";
	public static final String SELECT_MODE = "SelectMd";
	public static final String SELECT_OPTIONS = "SelectOptions";
	public static final String CLASS_IDS_TO_DISPLAY = "Class";
	public static final String SELECTED_ITEMS = "Select";
	public static final String HIDDEN_ITEMS = "Hide";
	public static final String DISPLAYED_ITEMS = "Display";
	public static final String SHOW_ROOT = "ShowRoot";
	
	public static final String SUBMIT_MODE = "SubmitMd";
	public static final String PARENT_FORM_NAME = "Form";
	public static final String PARENT_FORM_SPACE_ID = "Input";
	public static final String PARENT_SUBMIT_CALL = "Submit";
	public static final String ONCLICK_CALL = "OnClick";
	public static final String TITLE = "Title";
	public static final String ACTIONSUBTITLE = "SubTitle";
	public static final String ALLOW_EMPTY_SUBMISSION = "AllowEmpty";
	public static final String HELP_TOPIC = "Help";
}
