package com.lansadex.uiinfrastructure.example;

import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.devices.ADevicesDP_WML;

/**
 * The example space for WML devices: the Interpreter serves space "Example" as "Example_WML" to
 * a browser whose Accept header names WML (devices.xml).
 */
public class ExampleWMLAS extends AActivitySpace
{
	public void Init()
	{
		super.Init();
		RegisterPage(new ADevicesDP_WML()
		{
			public String GetName()
			{
				return "ExampleWMLDP";
			}

			public String PageDisplay()
			{
				return "<card id=\"example\" title=\"Example\"><p>Example on a phone</p></card>\n";
			}
		});
	}

	public boolean CheckBasicAccess(String _strPage, String _strControl, boolean _bSameSpace)
	{
		return true;
	}

	public Object Create()
	{
		return new ExampleWMLAS();
	}

	public String GetName()
	{
		return ExampleAS.STR_MVC_CLASS_NAME + "_WML";
	}
}
