package com.lansadex.uiinfrastructure.errordisplay;

import java.util.ArrayList;
import java.util.List;

import com.lansadex.openfoundation.util.IXPEnumerator;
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

	/**
	 * The messages of the errors raised for a page of their own, for the device error spaces
	 * (ErrorAS_HTML32, ErrorAS_WML), whose pages have no script to clear them on return: they are
	 * cleared once read.
	 */
	static List<String> TakeErrorMessages(AActivitySpace _as)
	{
		List<String> messages = new ArrayList<String>();
		IXPEnumerator errors = ((IErrorModelRO) _as.GetModel(SinglePageErrorModel.STR_MVC_CLASS_NAME)).GetErrors();
		while (errors.MoveNext())
		{
			UIError error = (UIError) errors.GetCurrent();
			if (error.GetDisplayOnSeparatePage())
				messages.add(error.GetMessage());
		}
		UIErrorHandler.ClearErrorsRequiringASeparateDisplayPage(_as.GetSubSession(), _as.GetApplication(), _as, false, UIErrorHandler.GetDisplayAdminErrors(_as));
		return messages;
	}
}
