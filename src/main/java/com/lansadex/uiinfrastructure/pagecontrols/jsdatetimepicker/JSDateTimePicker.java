package com.lansadex.uiinfrastructure.pagecontrols.jsdatetimepicker;

import com.lansadex.openfoundation.internationalization.XPLocale;
import com.lansadex.openfoundation.internationalization.XPTimeZone;
import com.lansadex.openfoundation.util.XPCalendar;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPDateFormat;
import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.IPageControl;
import com.lansadex.uiinfrastructure.pagecontrols.framework.PageMgr;
import com.lansadex.uiinfrastructure.pagecontrols.jsdatepicker.JSDatePicker;
import com.lansadex.uiinfrastructure.pagecontrols.timepicker.TimePicker;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;

/**
 * Date picker with a time picker attached; every time getter and the HTML output go through
 * m_tpTimePicker, so one of the Init overloads must run before any other call.
 */
public class JSDateTimePicker extends JSDatePicker implements 
	IPageControl {
	
	private TimePicker m_tpTimePicker;	
	public final static String STR_MVC_CLASS_NAME = "DateTimePicker";
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("UI_Infrastructure"), "com.lansadex.uiinfrastructure.pagecontrols.jsdatetimepicker.JSDateTimePicker");

	public void Init(String _strFormName, String _strDefaultDate,
			PageMgr _ptPageMgr, String _strUniqueInstanceID) {
		super.Init(_strFormName, _strDefaultDate, _ptPageMgr, _strUniqueInstanceID);
		// The default date string goes only to the date picker; the time picker always starts with
		// an empty default here.
		m_tpTimePicker = new TimePicker();
		m_tpTimePicker.Init(_ptPageMgr, "", _strUniqueInstanceID);
	}

	public void Init(String _strFormName, PageMgr _ptPageMgr, String _strUniqueInstanceID) {
		super.Init(_strFormName, _ptPageMgr, _strUniqueInstanceID);
		m_tpTimePicker = new TimePicker();
		m_tpTimePicker.Init(_ptPageMgr, "", _strUniqueInstanceID);
	}
	
	public void Init(String _strFormName, XPDateTime _dtDefaultDateTime, PageMgr _ptPageMgr, String _strUniqueInstanceID) {
		super.Init(_strFormName, _dtDefaultDateTime, _ptPageMgr, _strUniqueInstanceID);
		// This locale-specific format is used only to detect a 24-hour pattern and to look up the
		// AM/PM labels, never for parsing.
		XPDateFormat dfDateTimeFormat = XPDateFormat.GetDateTimeInstance(2, 2, _ptPageMgr.GetLocale(), _ptPageMgr.GetTimeZone());
		XPCalendar cal = XPCalendar.GetInstance(_ptPageMgr.GetLocale());
		cal.SetTimeZone(_ptPageMgr.GetTimeZone());
		boolean b24Hour = false;

		String strDateTimePattern = dfDateTimeFormat.ToPattern();
		// An "H" in the pattern marks a 0-23 hour clock, so no AM/PM label is passed on.
		if(strDateTimePattern.indexOf("H") != -1) {
			b24Hour = true;
		}

		if(null != _dtDefaultDateTime) {
			cal.SetTime(_dtDefaultDateTime);

			if(b24Hour) {
				// field 11: hour of day, field 12: minute
				m_tpTimePicker = new TimePicker();
				m_tpTimePicker.Init(cal.Get(11), cal.Get(12), 
									_ptPageMgr, _strUniqueInstanceID);
			} else {
				// am pm (field 9), hour (field 10)
				if(cal.Get(9) == 0) {
					m_tpTimePicker = new TimePicker();
					m_tpTimePicker.Init(cal.Get(10), cal.Get(12),
										dfDateTimeFormat.GetAmPmStrings()[0], _ptPageMgr, _strUniqueInstanceID);
				} else {
					m_tpTimePicker = new TimePicker();
					m_tpTimePicker.Init(cal.Get(10), cal.Get(12),
										dfDateTimeFormat.GetAmPmStrings()[1], _ptPageMgr, _strUniqueInstanceID);
				}
			}
		} else {
			m_tpTimePicker = new TimePicker();
			m_tpTimePicker.Init(_ptPageMgr, "", _strUniqueInstanceID);
		}
	}
	
	public String GetAMPM() {
		return m_tpTimePicker.GetAMPM();
	}
	
	public String GetAMPMInputName() {
		return m_tpTimePicker.GetAMPMInputName();
	}

	public HTMLElementCollection GetComponentHTML() {
		// The time picker's HTML is nested inside the date picker's collection, so it renders
		// after the date input.
		HTMLElementCollection retVal = super.GetComponentHTML(STR_MVC_CLASS_NAME);
		retVal.AddInnerHTMLElement(m_tpTimePicker.GetComponentHTML());
		return retVal;
	}
	
	public XPDateTime GetDateTimeAsDateTime() {
		XPDateTime xpdtResult = null;
		// Parsing uses the US locale, not the page locale, so the date and time strings must
		// follow the US pattern for this format.
		XPDateFormat dfDateTimeFormat = XPDateFormat.GetDateTimeInstance(2, 2, JSDatePicker.m_oUSLocale, m_ptPageMgr.GetTimeZone());
		try {
			String dateString = GetSelectedDateAsString();
			String timeString = m_tpTimePicker.GetTimeAsString();
			xpdtResult = dfDateTimeFormat.Parse(dateString+" "+timeString);
			
		} catch (XPException e) {
			// A parse failure is logged and turns into a null result rather than an exception.
			log.Error(e, "Unable to parse datetime");
			return null;
		}
		return xpdtResult;
	}
	
	public String GetDateTimeAsString() {
		return GetSelectedDateAsString() + " " + m_tpTimePicker.GetTimeAsString();
	}
	
	public String GetHours() {
		return m_tpTimePicker.GetHours();
	}
	public String GetHoursInputName() {
		return m_tpTimePicker.GetHoursInputName();
	}

	public String GetMinutes() {
		return m_tpTimePicker.GetMinutes();
	}
	public String GetMinutesInputName() {
		return m_tpTimePicker.GetMinutesInputName();
	}

	public HTMLElementCollection GetSubComponentHTMLByIndex(int _nSubComponentIndex) {
		// Index 0 is the date part and 1 is the time part; any other index gives null.
		if(0 == _nSubComponentIndex) {
			return super.GetComponentHTML(STR_MVC_CLASS_NAME);
		} else if(1 == _nSubComponentIndex) {
			return m_tpTimePicker.GetComponentHTML();
		} else {
			return null;
		}
	}
	
	public String GetTimeAsString() {
		return m_tpTimePicker.GetTimeAsString();
	}

	public int StoreUserInput(XPHashtable _htRequestParameters) {
		super.StoreUserInput(_htRequestParameters);
		m_tpTimePicker.StoreUserInput(_htRequestParameters);
		// Always returns 1, whatever the two pickers report.
		return 1;
	}
	
	/**
	 * Returns a new instance that has not been initialised, so Init is still required.
	 */
	public Object Create() {
		return new JSDateTimePicker();
	}

	public String GetName() {
		return STR_MVC_CLASS_NAME;
	}
	

	/**
	 * Returns an XPDateTime for the Date and time entered in a form
	 * 
	 * @param _htRequestParameters the request paramter hashtable containing the form input
	 * @param _strDateInputName the date input name
	 * @param _xpLocale the locale for parsing the date ( unless the date can be parsed using the US or the default locale)
	 * @param _xpTimeZone the timezone for parsing the date
	 * @return Returns the time as a XPDateTime
	 */
	public static XPDateTime GetDateTime(XPHashtable _htRequestParameters, 
			String _strDateInputName, XPLocale _xpLocale, XPTimeZone _xpTimeZone) {
		XPDateTime myDateTime = null;
		String strHours = null;
		String strMinutes = null;
		String strAMPM = null;
		XPCalendar myCalendar = null;

		//date formats for the given locale, the default locale and the US locale
		XPDateFormat dfDateFormat = XPDateFormat.GetDateInstance(2, _xpLocale, _xpTimeZone);
		XPDateFormat defaultDateFormat = XPDateFormat.GetDateInstance(2, XPLocale.GetDefault(), _xpTimeZone);
		XPDateFormat defaultUSDateFormat = XPDateFormat.GetDateInstance(2, JSDatePicker.m_oUSLocale, _xpTimeZone);

		// Only the first value of the "in_tx_DPInput_" parameter is read; a missing or empty value
		// leaves myDateTime null.
		String [] data = (String[])_htRequestParameters.GetElement("in_tx_DPInput_" + _strDateInputName); 
		
		//handle the case where no date was entered, which means we use current date as default
		if (null==data || data[0].equals("")) {
			//use default of null
		} else {
			//try parsing with default US sytle date first
			try {
				// The first parse that succeeds wins: US first, then the default locale, then the
				// given locale.
				myDateTime = defaultUSDateFormat.Parse(data[0]);
				
			} catch (Exception e) {
				//ignore exception, just leave myDateTime as null
				myDateTime = null;
			}
			if (myDateTime==null) {
				//try parsing with default date style
				try {
					myDateTime = defaultDateFormat.Parse(data[0]);
					
				} catch (Exception e) {
					//ignore exception, just leave myDateTime as null
					myDateTime = null;
				}
				if (myDateTime==null) {
					// failed to use the default localized dates, try the given locale's dateFormat
					try {
						myDateTime = dfDateFormat.Parse(data[0]);
					} catch (Exception e) {
						myDateTime = null;
					}
				}
				if(myDateTime==null) {
					log.Error("unable to parse datetime. " + data[0] + " using default date.");
					// After all three parses fail, the value becomes a new XPDateTime, so the
					// non-null branch below still runs.
					myDateTime = new XPDateTime();
				}
			} else {
				//myDateTime is good
			}
		}

		//get time
		int indexOfLocalized = XPStringUtility.IndexOf(_strDateInputName,"_localized");
		// The time inputs carry the name without the "_localized" suffix. For example,
		// "start_localized" becomes "start", giving the key "in_se_TPHoursstart".
		if(indexOfLocalized != -1) {
			_strDateInputName = XPStringUtility.Substring(_strDateInputName, 0, indexOfLocalized);
		}

		data = (String[])_htRequestParameters.GetElement("in_se_TPHours"+_strDateInputName);
		if (data!=null) {
			strHours = data[0];
		}
		data = (String[])_htRequestParameters.GetElement("in_se_TPMinutes"+_strDateInputName);
		if (data!=null) {
			strMinutes = data[0];
		}
		
		data = (String[])_htRequestParameters.GetElement("in_se_TPAMPM"+_strDateInputName);
		if (null==data || data[0].equals("")) {
			//use null for no use of AM or PM
		} else {
			strAMPM = data[0];
		}
		// Time fields are set in the given time zone.
		myCalendar = XPCalendar.GetInstance(_xpTimeZone, _xpLocale);
		if(null == myDateTime) {
			if(null != strHours && null != strHours) {
				// field 10: hour, 12: minute, 9: am/pm
				myCalendar.Set(10, XPConvert.ToInteger(strHours));
				myCalendar.Set(12, XPConvert.ToInteger(strMinutes));
				// Only the exact strings "AM" and "PM" set field 9; anything else leaves it
				// unchanged.
				if(null != strAMPM && strAMPM.equals("AM")) {
					myCalendar.Set(9, 0);
				} else if(null != strAMPM && strAMPM.equals("PM")) {
					myCalendar.Set(9, 1);
				}
				return myCalendar.GetTime();
			} else {
				log.Error("strHours, strHours cannot be null");
				return null;
			}
		} else {
			//use the date from the myDateTime entered and the time set by user
			XPCalendar myTmpCalendar = XPCalendar.GetInstance(_xpTimeZone, _xpLocale);
			myTmpCalendar.SetTime(myDateTime);
			int iHours = XPConvert.ToInteger(strHours);
			int iMins = XPConvert.ToInteger(strMinutes);
			// fields 1: year, 2: month, 5: day of month
			myCalendar.Set(myTmpCalendar.Get(1), myTmpCalendar.Get(2), myTmpCalendar.Get(5), iHours, iMins);
			if(null != strAMPM && strAMPM.equals("AM")) {
				myCalendar.Set(10, iHours % 12);
				myCalendar.Set(9, 0);
			} else if(null != strAMPM && strAMPM.equals("PM")) {
				myCalendar.Set(10, iHours % 12);
				myCalendar.Set(9, 1);
			}
			return myCalendar.GetTime();
		}
	}
}
