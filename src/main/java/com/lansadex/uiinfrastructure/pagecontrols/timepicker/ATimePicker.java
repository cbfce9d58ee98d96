/*
 * Declares what a time picker component must offer: hour, minute and AM/PM values with their form
 * input names, the time as strings, and three Init forms.
 */
package com.lansadex.uiinfrastructure.pagecontrols.timepicker;

import com.lansadex.uiinfrastructure.activityspace.IPageControl;
import com.lansadex.uiinfrastructure.pagecontrols.framework.AComponent;
import com.lansadex.uiinfrastructure.pagecontrols.framework.PageMgr;

public abstract class ATimePicker extends AComponent implements IPageControl {
	public abstract String GetHours();
	public abstract String GetHoursInputName();

	public abstract String GetMinutes();
	public abstract String GetMinutesInputName();

	public abstract String GetAMPM();
	public abstract String GetAMPMInputName();
	
	public abstract String GetTimeAsString();
	public abstract String GetTimeAsEnglishString();

	public abstract void Init(PageMgr _ptPageMgr, String _strDefaultDate,
			String _strUniqueInstanceID);
	
	/**
	 * Twelve-hour form: the date-time picker passes the hour within the half-day plus an AM/PM
	 * string from its date format.
	 */
	public abstract void Init(int _nHours, int _nMinutes, String _strAMPM, PageMgr _ptPageMgr, 
			String _strUniqueInstanceID);
	
	/**
	 * Twenty-four-hour form, with no AM/PM value.
	 */
	public abstract void Init(int _nHours, int _nMinutes, PageMgr _ptPageMgr, String _strUniqueInstanceID);
}
