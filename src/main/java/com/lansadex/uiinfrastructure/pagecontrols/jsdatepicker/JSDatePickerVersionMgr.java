/*
 * Reports a JS component version number of -1 for every component name passed in.
 */
package com.lansadex.uiinfrastructure.pagecontrols.jsdatepicker;

import com.lansadex.uiinfrastructure.pagecontrols.framework.IJSComponentVersionMgr;

public class JSDatePickerVersionMgr
implements IJSComponentVersionMgr
{
	public int GetJSComponentVersionNumber(String _strJSComponentName)
	{
		return -1;
	}
}
