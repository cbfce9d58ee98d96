package com.lansadex.uiinfrastructure.example;

import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IControl;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.errordisplay.UIError;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler;
import com.lansadex.uiinfrastructure.form.AFormDP;
import com.lansadex.uiinfrastructure.statichelpers.HTTPHelpers;
import com.lansadex.uiinfrastructure.validators.NotEmptyValidator;

/**
 * Saves the name field of the example form; an empty name is raised as an error of the space.
 */
public class ExampleSaveControl implements IControl
{
	public static final String STR_MVC_CLASS_NAME = "ExampleSave";

	private ExampleAS m_asOwner;

	public void Init(IModel _model, AActivitySpace _asOwner)
	{
		m_asOwner = (ExampleAS) _asOwner;
	}

	public Redirect CheckActionSecurityAndExecute(XPHashtable _htArguments)
	{
		String strName = HTTPHelpers.GetArgumentAsString(_htArguments, ExampleDP.NAME_FIELD, null);
		NotEmptyValidator validator = new NotEmptyValidator(AFormDP.HTMLFORM_NAME, ExampleDP.NAME_FIELD);
		validator.SetErrorMessage("Enter a name.");
		UIError error = validator.Validate(strName);
		if (null != error)
		{
			error.SetActivitySpace(m_asOwner.GetName());
			UIErrorHandler.RaiseError(error, m_asOwner.GetSubSession(), m_asOwner.GetApplication());
		}
		else
		{
			m_asOwner.m_strSavedName = strName;
		}
		return null;
	}

	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	public Object Create()
	{
		return new ExampleSaveControl();
	}
}
