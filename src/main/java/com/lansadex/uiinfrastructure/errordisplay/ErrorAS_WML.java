package com.lansadex.uiinfrastructure.errordisplay;

import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.devices.ADevicesDP_WML;

/**
 * The error space of WML devices (devices.xml's WMLDevice): the Interpreter asks for ErrorAS with
 * the device's suffix. Its page is a card with the errors.
 */
public class ErrorAS_WML extends AActivitySpace
{
	public void Init()
	{
		super.Init();
		RegisterModel(SinglePageErrorModel.STR_MVC_CLASS_NAME);
		RegisterPage(new ADevicesDP_WML()
		{
			public String GetName()
			{
				return "ErrorDP_WML";
			}

			public String PageDisplay()
			{
				XPStringBuilder sb = new XPStringBuilder();
				sb.Append("<card id=\"error\" title=\"").Append(XPHttpUtility.HtmlEncode(m_asOwner.GetString(1592, "ptmsgs_portalbrowsingmsgs"))).Append("\">\n");
				for (String strMessage : ErrorAS.TakeErrorMessages(m_asOwner))
					sb.Append("<p>").Append(XPHttpUtility.HtmlEncode(strMessage)).Append("</p>\n");
				return sb.Append("</card>\n").ToString();
			}
		});
	}

	public boolean CheckBasicAccess(String strPage, String strControl, boolean bSameSpace)
	{
		return true;
	}

	public Object Create()
	{
		return new ErrorAS_WML();
	}

	public String GetName()
	{
		return ErrorAS.STR_MVC_CLASS_NAME + "_WML";
	}
}
