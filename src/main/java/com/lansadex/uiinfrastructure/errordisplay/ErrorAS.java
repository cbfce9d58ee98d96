package com.lansadex.uiinfrastructure.errordisplay;

import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.interpreter.Interpreter;

/**
 * The error space (Interpreter.DEFAULTERRORSPACE): it shows the errors raised for display on a
 * page of their own, such as access denied, with a link that clears them and returns to the
 * space the user came from.
 */
public class ErrorAS extends AActivitySpace
{
	public static final String STR_MVC_CLASS_NAME = Interpreter.DEFAULTERRORSPACE;

	public void Init()
	{
		super.Init();
		RegisterModel(SinglePageErrorModel.STR_MVC_CLASS_NAME);
		IModel model = GetModel(SinglePageErrorModel.STR_MVC_CLASS_NAME);
		RegisterView(SinglePageErrorView.STR_MVC_CLASS_NAME, model);
		RegisterControl(SinglePageErrorControl.STR_MVC_CLASS_NAME, model);
		RegisterPage(new ErrorDP());
	}

	/**
	 * Everyone may see their errors.
	 */
	public boolean CheckBasicAccess(String strPage, String strControl, boolean bSameSpace)
	{
		return true;
	}

	public Object Create()
	{
		return new ErrorAS();
	}

	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}
}
