package com.lansadex.uiinfrastructure.example;

import com.lansadex.uiinfrastructure.errordisplay.ErrorModel;
import com.lansadex.uiinfrastructure.errordisplay.ErrorView;
import com.lansadex.uiinfrastructure.form.AFormAS;
import com.lansadex.uiinfrastructure.form.AFormDP;
import com.lansadex.uiinfrastructure.login.LoginHelper;
import com.lansadex.uiinfrastructure.tips.TipsModel;
import com.lansadex.uiinfrastructure.tips.TipsView;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLP;

/**
 * The example space "Example": a form page with the page controls, a save control that
 * validates its field, the errors of the space and a tips box. Its page "Secret" is for the
 * Administrator alone.
 */
public class ExampleAS extends AFormAS
{
	public static final String STR_MVC_CLASS_NAME = "Example";
	public static final String SECRET_PAGE = "Secret";

	/** What the save control last accepted. */
	String m_strSavedName;

	public void Init()
	{
		super.Init();
		RegisterModel(ErrorModel.STR_MVC_CLASS_NAME);
		RegisterView(ErrorView.STR_MVC_CLASS_NAME, GetModel(ErrorModel.STR_MVC_CLASS_NAME));
		RegisterModel(TipsModel.STR_MVC_CLASS_NAME);
		RegisterView(TipsView.STR_MVC_CLASS_NAME, GetModel(TipsModel.STR_MVC_CLASS_NAME));
		RegisterControl(ExampleSaveControl.STR_MVC_CLASS_NAME, null);
		RegisterPage(new ExampleDP());
		RegisterPage(new AFormDP()
		{
			public String GetName()
			{
				return SECRET_PAGE;
			}

			public String GetFormTitle()
			{
				return SECRET_PAGE;
			}

			public HTMLElement PageDisplay()
			{
				HTMLP text = new HTMLP();
				text.AddInnerHTMLString("For the Administrator only.");
				return text;
			}
		});
	}

	public boolean CheckBasicAccess(String _strPage, String _strControl, boolean _bSameSpace)
	{
		return !SECRET_PAGE.equals(_strPage) || "Administrator".equals(LoginHelper.INSTANCE.GetUserSessionName(GetUserSession()));
	}

	public Object Create()
	{
		return new ExampleAS();
	}

	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}
}
