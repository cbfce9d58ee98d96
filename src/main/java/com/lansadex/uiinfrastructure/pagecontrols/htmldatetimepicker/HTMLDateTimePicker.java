package com.lansadex.uiinfrastructure.pagecontrols.htmldatetimepicker;

import com.lansadex.openfoundation.internationalization.XPLocale;
import com.lansadex.openfoundation.internationalization.XPTimeZone;
import com.lansadex.openfoundation.util.XPCalendar;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPDateFormat;
import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.pagecontrols.datepicker.DatePicker;
import com.lansadex.uiinfrastructure.pagecontrols.framework.PageMgr;
import com.lansadex.uiinfrastructure.pagecontrols.timepicker.TimePicker;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;

/**
 * This is the renderer for the datetime picker component
 */
public class HTMLDateTimePicker extends DatePicker {

    /**
     * The name carries the "_D" suffix that PageMgr.AddPageControl tries first for access styles
     * other than STANDARD.
     */
    public String STR_MVC_CLASS_NAME = "DateTimePicker_D";

    private TimePicker m_tpTimePicker;
    private String m_strUniqueInstanceID;

    //Constants
    private static String EMPTY = "";
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("UI_Infrastructure"), "com.lansadex.uiinfrastructure.pagecontrols.htmldatetimepicker.HTMLDateTimePicker");

    //==============================================================================================
    /**
     * This is a static method used consistently by internal and external developers.
     * In the case where a default datetime of 00-00-0000 00:00 is the default value
     * and no validation is done, datetime is set to null
     *
     * @param _htRequestParameters The request Hashtable
     * @param _strUniqueInstanceID: the unique instance ID. If this is not required, set will
     *            parameter to "".
     * @param _xpLocale User's locale
     * @param _xpTimeZone User's timezone
     * @param _bDoValidation True: validation erros on day result in erroneous date, no datetime
     * 				       Result if user provided "nonsense" input
     * @return XPDetaTime: dtNavigated: datetime chosen by user; if error occurred, either
     * 					   invalid date or invalid time, return null.
     */
    public static XPDateTime GetDateTime(XPHashtable _htRequestParameters,
                                         String _strUniqueInstanceID,
                                         XPLocale _xpLocale,
                                         XPTimeZone _xpTimeZone,
                                         boolean _bDoValidation) {
        XPCalendar myCalendar = null;
        String strMonth = "0";
        String strDay = "0";
        String strYear = "0";
        String strHours = null;
        String strMinutes = null;
        String strAMPM = null;
        int nHours = 0;

        //1 Parse date from query string for Month:
        String[] data = (String[]) _htRequestParameters.GetElement("in_se_pc_SDD_MONTH" + _strUniqueInstanceID);
        // A missing date field stays "0". Missing hours or minutes make the whole result null,
        // below.
        if (data != null) {
            strMonth = data[0];
        }

        //2 Parse date from query string for Day:
        data = (String[]) _htRequestParameters.GetElement("in_se_pc_SDD_DAY" + _strUniqueInstanceID);
        if (data != null) {
            strDay = data[0];
        }

        //3 Parse date from query string for Year:
        data = (String[]) _htRequestParameters.GetElement("in_se_pc_SDD_YEAR" + _strUniqueInstanceID);
        if (data != null) {
            strYear = data[0];
        }

        //4a Parse time from query string for Hours:
        data = (String[]) _htRequestParameters.GetElement("in_se_TPHours" + _strUniqueInstanceID);
        if (data != null) {
            strHours = data[0];
        }

        //4b Parse time from query string for Minutes:
        data = (String[]) _htRequestParameters.GetElement("in_se_TPMinutes" + _strUniqueInstanceID);
        if (data != null) {
            strMinutes = data[0];
        }

        //Check if form is not empty, or time is not empty:
        if ((null == strHours) || (null == strMinutes)) {
            //If hours or minutes are missing, return null.
            log.Error("strHours, strMinutes cannot be null");
            return null;

        }
        //Get AM/PM too, if it was passed (12-hour time)
        data = (String[]) _htRequestParameters.GetElement("in_se_TPAMPM" + _strUniqueInstanceID);
        if (data != null) {
            // An empty AM/PM value counts as absent, so the hours are read as 24-hour time.
            if (!data[0].equals(EMPTY)) {
                strAMPM = data[0];
            }
        }
        //Build dates:
        try {
            // This converts 12-hour input to hour of day. For example, "12" AM gives 0, "12" PM
            // gives 12, "3" PM gives 15 and "3" AM gives 3. For 12, any marker other than "AM" is
            // kept as 12. For other hours, only "PM" adds 12.
            if (null != strAMPM) {
                int nTime;
                if ((nTime = XPConvert.ToInteger(strHours)) == 12) {
                    if (strAMPM.equals("AM")) {
                        nHours = nTime - 12;
                    } else {
                        nHours = nTime;
                    }
                } else {
                    if (strAMPM.equals("PM")) {
                        nHours = XPConvert.ToInteger(strHours) + 12;
                    } else {
                        nHours = XPConvert.ToInteger(strHours);
                    }
                }
            } else {
                nHours = XPConvert.ToInteger(strHours);
            }
        	if (_bDoValidation) {
                // Invalid date data throws here
                myCalendar = XPCalendar.GetInstance(XPConvert.ToInteger(strYear), XPConvert.ToInteger(strMonth), XPConvert.ToInteger(strDay), nHours, XPConvert.ToInteger(strMinutes));
        	} else {
            	// Do not perform validation; if string is all 0s, return no time and no date (null)
            	if (strMonth.equals("0") && strDay.equals("0") && strYear.equals("0")) {
            		return null;
            	}
        	}
        } catch (XPException e) {
            //Invalid Day or Other date data:
            log.Error(e, "unable to get datetime");
            return null;
        }
        //5 Get datetime; localized to user's locale, timezone:
        myCalendar = XPCalendar.GetInstance(_xpTimeZone, _xpLocale);
        myCalendar.Set(XPConvert.ToInteger(strYear), XPConvert.ToInteger(strMonth), XPConvert.ToInteger(strDay), nHours, XPConvert.ToInteger(strMinutes));
        return myCalendar.GetTime();
    }

        //==============================================================================================

    @Override
    public void Init(String _strFormName, PageMgr _ptPageMgr, String _strUniqueInstanceID) {
        super.Init(_strFormName, _ptPageMgr, _strUniqueInstanceID);
        m_tpTimePicker = ((TimePicker) _ptPageMgr.AddPageControl("TimePicker"));
        // With no default date and time, the time picker starts empty.
        m_tpTimePicker.Init(_ptPageMgr, EMPTY, _strUniqueInstanceID);
    }

    /**
     * This method initializes the date time picker, optionally with a default date and time.
     * @param _strFormName - the name of the form
     * @param _dtDefaultDateTime - the default date and time, or null
     * @param _ptPageMgr - the PageMgr the time picker is added to
     * @param _strUniqueInstanceID - unique instance ID for current date picker
     */
    @Override
    public void Init(String _strFormName, XPDateTime _dtDefaultDateTime, PageMgr _ptPageMgr, String _strUniqueInstanceID) {
        super.Init(_strFormName, _dtDefaultDateTime, _ptPageMgr, _strUniqueInstanceID);
        // The instance ID is stored only by this overload.
        m_strUniqueInstanceID = _strUniqueInstanceID;
        XPDateFormat dfDateTimeFormat = XPDateFormat.GetDateTimeInstance(2, 2, _ptPageMgr.GetLocale(), _ptPageMgr.GetTimeZone());
        XPCalendar cal = XPCalendar.GetInstance(_ptPageMgr.GetLocale());
        // Setting the page time zone makes the hour and minute fields below reflect the default
        // date in that zone.
        cal.SetTimeZone(_ptPageMgr.GetTimeZone());
        String strDateTimePattern = "";
        boolean b24Hour = false;
        strDateTimePattern = dfDateTimeFormat.ToPattern();
        // Only an uppercase H marks a 24-hour pattern. The 12-hour hour letter is lowercase, and
        // indexOf is case-sensitive.
        if (strDateTimePattern.indexOf("H") != -1) {
            b24Hour = true;
        }


        if (null != _dtDefaultDateTime) {
            cal.SetTime(_dtDefaultDateTime);
            if (b24Hour) {
                // 11 = hour of day, 12 = minute
                m_tpTimePicker = ((TimePicker) _ptPageMgr.AddPageControl("TimePicker"));
                m_tpTimePicker.Init(cal.Get(11), cal.Get(12), _ptPageMgr, _strUniqueInstanceID);
            } else if (cal.Get(9) == 0) {
                // 9 = AM/PM, 10 = hour
                m_tpTimePicker = ((TimePicker) _ptPageMgr.AddPageControl("TimePicker"));
                // The AM and PM labels come from the locale's date format. Index 0 is AM and index
                // 1 is PM.
                m_tpTimePicker.Init(cal.Get(10), cal.Get(12), dfDateTimeFormat.GetAmPmStrings()[0], _ptPageMgr, _strUniqueInstanceID);

            } else //PM
            {
                m_tpTimePicker = ((TimePicker) _ptPageMgr.AddPageControl("TimePicker"));
                m_tpTimePicker.Init(cal.Get(10), cal.Get(12), dfDateTimeFormat.GetAmPmStrings()[1], _ptPageMgr, _strUniqueInstanceID);
            }
        } else
        {
            m_tpTimePicker = ((TimePicker) _ptPageMgr.AddPageControl("TimePicker"));
            m_tpTimePicker.Init(_ptPageMgr, EMPTY, _strUniqueInstanceID);
        }
    }

    /**
     * This method retrieves if the time is am or pm. If time of day is 24 hour, it will return null.
     * @return java.lang.String _strHours the value for am or pm. Null if it's 24 hour time of day.
     */
    public String GetAMPM() {
        return m_tpTimePicker.GetAMPM();
    }

    /**
     * This method returns name attribute for html input
     * @return strAMPMInputName the name attribute of the am or pm html input
     */
    public String GetAMPMInputName() {
        return m_tpTimePicker.GetAMPMInputName();
    }

    /**
     * The method generates all of the HTML for the date picker component along
     * with time picker.
     * @return The HTMLElementCollection
     */
    @Override
    public HTMLElementCollection GetComponentHTML() {
        HTMLElementCollection retVal = super.GetComponentHTML();
        //Add a space between date and time:
        retVal.AddInnerHTMLString("&nbsp;");

        retVal.AddInnerHTMLString("&nbsp;");
        retVal.AddInnerHTMLElement(m_tpTimePicker.GetComponentHTML());
        return retVal;
    }

    /**
     * This method builds the date time from information retrieved from the request
     * @return _dtGetSelectedDate the combined date and time selected by the user as a XPDateTime object.
     */
    @Override
    public XPDateTime GetDateTimeAsDateTime() {
        XPCalendar myXPCalendar;
        int nHours = 0;
        String strAMPM = null;
        try {
            strAMPM = GetAMPM();
            if (null != strAMPM) {
                int nTime;
                // This uses the same 12-hour conversion as GetDateTime.
                if ((nTime = XPConvert.ToInteger(m_tpTimePicker.GetHours())) == 12) {
                    if (strAMPM.equals("AM")) {
                        nHours = nTime - 12;
                    } else {
                        nHours = nTime;
                    }
                } else {
                    if (m_tpTimePicker.GetAMPM().equals("PM")) {
                        nHours = XPConvert.ToInteger(m_tpTimePicker.GetHours()) + 12;
                    } else {
                        nHours = XPConvert.ToInteger(m_tpTimePicker.GetHours());
                    }
                }
            } else {
                nHours = XPConvert.ToInteger(m_tpTimePicker.GetHours());
            }
            // Unlike the static GetDateTime, this calendar is built without the page's locale or
            // time zone. Year, month and day come from the values DatePicker stored.
            myXPCalendar = XPCalendar.GetInstance(XPConvert.ToInteger(m_strYear), XPConvert.ToInteger(m_strMonth), XPConvert.ToInteger(m_strDay), nHours, XPConvert.ToInteger(m_tpTimePicker.GetMinutes()));
        } catch (XPException e) {
            log.Error(e, "unable to retreive datetime");
            return null;
        }
        return myXPCalendar.GetTime();
    }

    /**
     * This method returns a string representation of the date
     * time from the Date Picker output, such as user would see
     * in widget.<br>
     *
     * @return strSelected As the data from the date picker in the form: strDate = 1/12/04 4:09 AM
     */
    public String GetDateTimeAsString() {
        // The time part always uses the English form, giving for example "1/12/04 4:09 AM".
        return GetSelectedDateAsString() + " " + m_tpTimePicker.GetTimeAsEnglishString();
    }

    /**
     * This method retrieves hours from the time picker.
     * @return java.lang.String the value for hours
     */
    public String GetHours() {
        return m_tpTimePicker.GetHours();
    }

    /**
     * This method returns name attribute for html input
     * @return strHoursInputName the name attribute of the html input
     */
    public String GetHoursInputName() {
        return m_tpTimePicker.GetHoursInputName();
    }

    /**
     * This method retrieves minutes from the time picker.
     * @return java.lang.String the value for minutes
     */
    public String GetMinutes() {
        return m_tpTimePicker.GetMinutes();
    }

    /**
     * This method returns name attribute for html input
     * @return strMinutesInputName the name attribute of the html input
     */
    public String GetMinutesInputName() {
        return m_tpTimePicker.GetMinutesInputName();
    }

    /**
     * This method returns the HTML of a sub component: 0 for the date, 1 for the time
     */
    @Override
    public HTMLElementCollection GetSubComponentHTMLByIndex(int _nSubComponentIndex) {
        if (_nSubComponentIndex == 0) {
            // Index 0 returns the date alone, without the spacers GetComponentHTML adds. Indices
            // other than 0 and 1 give null.
            return super.GetComponentHTML();
        }
        if (_nSubComponentIndex == 1) {
            return m_tpTimePicker.GetComponentHTML();
        }
        return null;
    }

    /**
     * This method builds the time from information retrieved from the request
     * @return java.lang.String the combined hours and minutes selected by the user.
     */
    public String GetTimeAsString() {
        return m_tpTimePicker.GetTimeAsString();
    }

    /**
     * This method stores all the user input for the this date and it's time picker.
     * @param _htRequestParameters the request parameters
     * @return If the date input is invalid, 2 (failure) is returned.
     *         Otherwise the status of the time picker is returned.
     */
    @Override
    public int StoreUserInput(XPHashtable _htRequestParameters) {
        // Both pickers store their input before either status is checked, so the time is kept even
        // when the date fails. A date failure of 2 takes precedence over the time status.
        int nDateStatus = super.StoreUserInput(_htRequestParameters);
        int nTimeStatus = m_tpTimePicker.StoreUserInput(_htRequestParameters);

        if (nDateStatus == 2) {
            return nDateStatus;
        }
        return nTimeStatus;
    }

    /**
    * Creates a new datetime picker.
    * @return an object of type HTMLDateTimePicker
    */
    @Override
    public Object Create() {
        return new HTMLDateTimePicker();
    }

    /**
     * Returns the MVC name of the datetime picker.
     * @return A String representing the MVC class name of the datetime picker
     */
    @Override
    public String GetName() {
        return STR_MVC_CLASS_NAME;
    }

}
