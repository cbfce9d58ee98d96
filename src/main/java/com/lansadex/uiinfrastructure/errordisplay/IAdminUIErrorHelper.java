/*
 * Two overloads report whether admin errors are displayed, one taking an activity space and one
 * taking any object.
 */
package com.lansadex.uiinfrastructure.errordisplay;

import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;

public interface IAdminUIErrorHelper
{
	boolean GetDisplayAdminErrors(
		AActivitySpace currentAS
		);
	
	boolean GetDisplayAdminErrors(
		Object current
		);
}
