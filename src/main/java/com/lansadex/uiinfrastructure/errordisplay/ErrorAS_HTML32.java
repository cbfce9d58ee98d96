package com.lansadex.uiinfrastructure.errordisplay;

import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.devices.ADevicesDP_PDA;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLH1;
import com.lansadex.xpshared.htmlelements.HTMLP;

/**
 * The error space of PDAs (devices.xml's HTMLDevice): the Interpreter asks for ErrorAS with the
 * device's suffix. Its page shows the errors in plain HTML, without script.
 */
public class ErrorAS_HTML32 extends AActivitySpace
{
	public void Init()
	{
		super.Init();
		RegisterModel(SinglePageErrorModel.STR_MVC_CLASS_NAME);
		RegisterPage(new ADevicesDP_PDA()
		{
			public String GetName()
			{
				return "ErrorDP_HTML32";
			}

			public HTMLElement PageDisplay()
			{
				HTMLElementCollection page = new HTMLElementCollection();
				HTMLH1 heading = new HTMLH1();
				heading.AddInnerHTMLString(m_asOwner.GetString(1592, "ptmsgs_portalbrowsingmsgs"));
				page.AddInnerHTMLElement(heading);
				for (String strMessage : ErrorAS.TakeErrorMessages(m_asOwner))
				{
					HTMLP message = new HTMLP();
					message.AddInnerHTMLEncodedString(strMessage);
					page.AddInnerHTMLElement(message);
				}
				return page;
			}
		});
	}

	public boolean CheckBasicAccess(String strPage, String strControl, boolean bSameSpace)
	{
		return true;
	}

	public Object Create()
	{
		return new ErrorAS_HTML32();
	}

	public String GetName()
	{
		return ErrorAS.STR_MVC_CLASS_NAME + "_HTML32";
	}
}
