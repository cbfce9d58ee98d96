package com.lansadex.uiinfrastructure.pagecontrols.datepicker;

import com.lansadex.openfoundation.internationalization.XPLocale;
import com.lansadex.openfoundation.internationalization.XPTimeZone;
import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.uiinfrastructure.activityspace.IPageControl;
import com.lansadex.uiinfrastructure.constants.AccessStyles;
import com.lansadex.uiinfrastructure.pagecontrols.framework.AComponent;
import com.lansadex.uiinfrastructure.pagecontrols.framework.PageMgr;
import com.lansadex.uiinfrastructure.pagecontrols.htmldatetimepicker.HTMLDateTimePicker;
import com.lansadex.uiinfrastructure.pagecontrols.jsdatetimepicker.JSDateTimePicker;

/**
 *
 * The ADatePickerComponent class is an implementation independent base class for
 * date picker components
 *
 */
public abstract class ADatePickerComponent extends AComponent implements IPageControl
{
	/**
	 * Constant representing the array index of the option value
	 */
	public static final int OPTION_VALUE = 0;

	/**
	 * Constant representing the array index of the option text
	 */
	public static final int OPTION_TEXT = 1;

	/**
	 * Text string used to identify AM tokens
	 */
	public static final String AM = "AM";

	/**
	 * Text string used to identify PM tokens
	 */
	public static final String PM = "PM";

	/**
	 * Text string used to identify H tokens
	 */
	public static final String H = "H";

	/**
	 * The empty string
	 */
	public static final String EMPTY = "";
	/**
	 * <p>Returns the selected date from the DatePicker Component</p>
	 *
	 * @return XPDateTime DateTime class which holds the time information entered in by the user
	 */
	public XPDateTime GetDateAsDateTime()
	{
		// The base returns null; subclasses that hold a date override this, so callers must handle
		// a null result.
		return null;
	}

	/**
	 * <p>Sets the DatePicker Component to reflect a blank date selection</p>
	 */
	public void SetBlankDate()
	{
	}

	/**
	 * Sets the default date within the DatePicker component
	 *
	 * @param _nMonth					month that default datetime should be set to
	 * @param _nDay						day that default datetime should be set to
	 * @param _nYear					year that default datetime should be set to
	 */
	public void SetDefaultDate(int _nMonth, int _nDay, int _nYear)
	{
	}
	
	/**
	 * <p>Returns the selected date from the DatePicker Component as a string</p>
	 *
	 * @return String representing the datetime as a string
	 */
	public abstract String GetSelectedDateAsString();

	/**
	 * @return the name of the date input
	 */
	public abstract String GetDateInputName();

	/**
	 * @return the name of the datepicker variable
	 */
	public abstract String GetPTDatepickerVarName();

	/**
	 * <p>Returns the selected datetime and timezone to seconds in an XPDateTime
	 * Note: This method is intended to be used with the DateTimePicker</p>
	 *
	 * @return XPDateTime The datetime and timezone as an XPDateTime
	 */
	public XPDateTime GetDateTimeAsDateTime()
	{
		// The base returns null. Only subclasses that also track time and time zone override this,
		// so callers must handle a null result.
		return null;
	}

	/**
	 * <p>Initializes the base DatePicker Component and any embedded DropDownControls.</p>
	 *
	 * @param _strFormName	the name of the form
	 * @param _ptPageMgr	The page manager for the current request
	 * @param _strUniqueInstanceID a unique string associated with this page control instance
	 */
	public abstract void Init(String _strFormName, PageMgr _ptPageMgr, String _strUniqueInstanceID);

	/**
	 * <p>Initializes the base DatePicker Component and any embedded DropDownControls. Sets their
	 * values to reflect the passed in DateTime.</p>
	 *
	 * @param _strFormName	the name of the form
	 * @param _xpDateTime	The initial DateTime
	 * @param _ptPageMgr	The page manager for the current request
	 * @param _strUniqueInstanceID a unique string associated with this page control instance
	 */
	public abstract void Init(String _strFormName, XPDateTime _xpDateTime, PageMgr _ptPageMgr, String _strUniqueInstanceID);

	/**
	 * Return the datetime that was submitted to the server
	 * @param _htRequestParameters The form fields posted to the server
	 * @param _strUniqueInstanceID a unique string associated with this page control instance
	 * @param _xpLocale XPLocale
	 * @param _xpTimeZone XPTimeZone
	 * @param _bDoValidation true to perform validation
	 * @param _asAccessStyle AccessStyles
	 * @return The datetime as an XPDateTime
	 */
	public static XPDateTime GetDateTime(XPHashtable _htRequestParameters, String _strUniqueInstanceID, XPLocale _xpLocale, XPTimeZone _xpTimeZone, boolean _bDoValidation, AccessStyles _asAccessStyle)
	{
		// The access style decides which picker parses the posted fields. _asAccessStyle must not
		// be null, since equals is called on it.
		if (_asAccessStyle.equals(AccessStyles.STANDARD))
		{
			// The STANDARD path never receives _bDoValidation, so the flag has no effect for this
			// style.
			return JSDateTimePicker.GetDateTime(_htRequestParameters, _strUniqueInstanceID, _xpLocale, _xpTimeZone);
		}
		else
		{
			// Every non-STANDARD style falls through to the HTML picker. This is the only branch
			// that passes the validation flag.
			return HTMLDateTimePicker.GetDateTime(_htRequestParameters, _strUniqueInstanceID, _xpLocale, _xpTimeZone, _bDoValidation);
		}

	}

};
