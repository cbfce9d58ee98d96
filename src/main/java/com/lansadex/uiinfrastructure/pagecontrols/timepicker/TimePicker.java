package com.lansadex.uiinfrastructure.pagecontrols.timepicker;

import com.lansadex.openfoundation.internationalization.XPLocale;
import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openfoundation.internationalization.XPTimeZone;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPCalendar;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPDateFormat;
import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.IPageControl;
import com.lansadex.uiinfrastructure.application.varpacks.AppConstants;
import com.lansadex.uiinfrastructure.pagecontrols.framework.ComponentMgr;
import com.lansadex.uiinfrastructure.pagecontrols.framework.PageMgr;
import com.lansadex.uiinfrastructure.pagecontrols.jsdatepicker.JSDatePickerVersionMgr;
import com.lansadex.uiinfrastructure.pagecontrols.jsdatetimepicker.JSDateTimePickerMgr;
import com.lansadex.uiinfrastructure.web.ApplicationManager;
import com.lansadex.uiinfrastructure.web.IApplication;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLOption;
import com.lansadex.xpshared.htmlelements.HTMLSelect;
import com.lansadex.xpshared.jsutil.JSRegistry;

/**
 * @file TimePicker.java
 *
 * @brief A TimePicker control
 *
 * @details This control provides the HTML necessary to display
 *          a time on a form.
 *          The values for hours, minutes, and (a.m. or p.m.)
 *          are passed into the init method.
 */
public class TimePicker extends ATimePicker implements IPageControl {

    public static final String AM = "AM";
    public static final String PM = "PM";
    public static final String H = "H";
    public static final String EMPTY = "";
    public static final String DOUBLE0 = "00";
    public static final String TWELVE = "12";
    
	/**
	 * A single static logger is shared by all instances and by the static transform method.
	 */
	private static OpenLogger log =
			OpenLogService.GetLogger(OpenLogService.GetComponent("UI_Infrastructure"),
			"com.lansadex.uiinfrastructure.pagecontrols.timepicker.TimePicker");

    
 
    public static final String HTMLSELECT_HOURS = "in_se_TPHours";
    public static final String HTMLSELECT_MINUTES = "in_se_TPMinutes";
    public static final String HTMLSELECT_AMPM = "in_se_TPAMPM";
    public static final String STR_MVC_CLASS_NAME = "TimePicker";

    private String m_strAMPM = "";
    private String m_strLangID;
	/**
	 * One shared US locale gives the fixed format used for the internal time string.
	 */
	private static XPLocale m_oUSLocale = new XPLocale("EN", "us");

    private String m_strAMPMSelectName;
    private String m_strHours = "";
    private String m_strHoursSelectName;
    private String m_strMinutes = "";
    private String m_strMinutesSelectName;
    private boolean m_b24hour;
    private String m_strDelimiter;
    private boolean m_bIsAMPMBeforeTime;
    private boolean m_bIsAMPMBeforeTimeWithSpace;

    /**
     * Initialize this component.  This version of Init() tries to set:
     *  m_strHours, m_strMinutes, and m_strAMPM to the appropriate values
     *  according to the device's locale.
     *
     *  @param  _ptPageMgr pagemgr to set this control to
     *  @param  _strTime time to set the appropriate values to
     *  @param	_strUniqueInstanceID the unique id for this component
     */
	public void Init(PageMgr _ptPageMgr, String _strTime, String _strUniqueInstanceID)
	{
		super.Init(_ptPageMgr,_strUniqueInstanceID);
		m_strLangID = _ptPageMgr.GetLangID();
		XPDateTime xpdtTime = null;
		XPDateFormat xpdfTimeFormat = XPDateFormat.GetTimeInstance(2, _ptPageMgr.GetLocale(),_ptPageMgr.GetTimeZone());
		XPCalendar xpCal = XPCalendar.GetInstance(_ptPageMgr.GetTimeZone(),_ptPageMgr.GetLocale());
		m_b24hour = false;
		String strDateTimePattern = xpdfTimeFormat.ToPattern();
		// The case-sensitive search for "H" in the locale's pattern decides between 24-hour and
		// 12-hour mode.
		int h = strDateTimePattern.indexOf(H);

		if (h != -1)
		{
			m_b24hour = true;
		}
		// If the time cannot be parsed, 24-hour mode falls back to "00":"00" with no AM/PM.
		// 12-hour mode falls back to "12":"00" with the first AM/PM string.
		try
		{
			xpdtTime = xpdfTimeFormat.Parse(_strTime);
			xpCal.SetTime(xpdtTime);
			m_strMinutes = XPConvert.ToString(xpCal.Get(12));
			if( !m_b24hour )
			{
				m_strHours = XPConvert.ToString(xpCal.Get(10) == 0 ? 12 : xpCal.Get(10));
				String arrAMPM[] = xpdfTimeFormat.GetAmPmStrings();
				//returns 0 if am, 1 if pm
				m_strAMPM = arrAMPM[xpCal.Get(9)];
			}
			else
			{
				m_strHours = XPConvert.ToString(xpCal.Get(11));
				//at the moment we are passing a null value if the format is 24 hours
				m_strAMPM = null;
			}
		}
		catch(Exception e)
		{
			if( m_b24hour)
			{
				m_strHours = DOUBLE0;
				//at the moment we are passing a null value if the format is 24 hours
				m_strAMPM = null;
			}
			else
			{
				String arrAMPM[] = xpdfTimeFormat.GetAmPmStrings();
				m_strHours = TWELVE;
				m_strAMPM = arrAMPM[0];
			}
		   m_strMinutes = DOUBLE0;
		}
		// Each select name carries the instance id so several pickers on one page post distinct
		// parameters. StoreUserInput reads back these same names, so Init must run first.
		m_strHoursSelectName = HTMLSELECT_HOURS + _strUniqueInstanceID;
		m_strMinutesSelectName = HTMLSELECT_MINUTES + _strUniqueInstanceID;
		m_strAMPMSelectName = HTMLSELECT_AMPM + _strUniqueInstanceID;

		m_strDelimiter = GetDelimiter(xpdfTimeFormat.ToPattern());
		// A pattern that starts with 'a' or 't' puts the AM/PM marker before the time.
		char cPatternFirstChar = xpdfTimeFormat.ToPattern().charAt(0);
		if( cPatternFirstChar == 'a' || cPatternFirstChar == 't' )
		{
			m_bIsAMPMBeforeTime = true;
			m_bIsAMPMBeforeTimeWithSpace = (xpdfTimeFormat.ToPattern().charAt(0) == ' ') ? true : false;
		}
	}

    /**
     * Initialize this component.  This is the version Init() that should be
     *  used if the values for the hours, minutes, and (a.m. or p.m.) are
     *  known already.
     *  The values for _nHours and _nMinutes should be between 1-12 and
     *  0-59 respectively, or they will be defaulted to 12 and 00.
     *
     *  @param  _nHours, the hour at which to set this component
     *  @param  _nMinutes, the minutes at which to set this component
     *  @param  _strAMPM, the AM or PM value at which to set this component
     * @param _strUniqueInstanceID the unique id for this component
     */
	public void Init(int _nHours, int _nMinutes, String _strAMPM, PageMgr _ptPageMgr, String _strUniqueInstanceID)
	{
		super.Init(_ptPageMgr,_strUniqueInstanceID);
		m_strLangID = _ptPageMgr.GetLangID();
		m_b24hour = false;
		// Hours outside 1-12 become "12" and minutes outside 0-59 become "00". Values in range are
		// stored unpadded, so 7 becomes "7".
		if ((_nHours <= 12) && (_nHours >= 1))
		{
			m_strHours = XPConvert.ToString(_nHours);
		}
		else
		{
			m_strHours = TWELVE;
		}
		if ((_nMinutes <= 59) && (_nMinutes >= 0))
		{
			m_strMinutes = XPConvert.ToString(_nMinutes);
		}
		else
		{
			m_strMinutes = DOUBLE0;
		}
		// The value is stored as given. Null or empty makes GetTimeAsString format it as 24-hour
		// time.
		m_strAMPM = _strAMPM;
		m_strHoursSelectName = HTMLSELECT_HOURS + _strUniqueInstanceID;
		m_strMinutesSelectName = HTMLSELECT_MINUTES + _strUniqueInstanceID;
		m_strAMPMSelectName = HTMLSELECT_AMPM + _strUniqueInstanceID;
		XPDateFormat xpdfTimeFormat = XPDateFormat.GetTimeInstance(2, _ptPageMgr.GetLocale(),_ptPageMgr.GetTimeZone());
		m_strDelimiter = GetDelimiter(xpdfTimeFormat.ToPattern());
		char cPatternFirstChar = xpdfTimeFormat.ToPattern().charAt(0);
		if( cPatternFirstChar == 'a' || cPatternFirstChar == 't' )
		{
			m_bIsAMPMBeforeTime = true;
			m_bIsAMPMBeforeTimeWithSpace = (xpdfTimeFormat.ToPattern().charAt(0) == ' ') ? true : false;
		}
	}
    /**
     * Initialize this component.
     *      The values for _nHours and _nMinutes must be between 0-24 and 0-59
     *      respectively, or they will be defaulted to 00 (for 24 hour format)
     *
     *  @param  _nHours, the hour at which to set this component
     *  @param  _nMinutes, the minutes at which to set this component
     *  @param  _ptPageMgr Pagemgr to set this control to
     * @param	_strUniqueInstanceID the unique id for this component
     */

	public void Init(int _nHours, int _nMinutes, PageMgr _ptPageMgr, String _strUniqueInstanceID)
	{
		super.Init(_ptPageMgr, _strUniqueInstanceID);
		m_strLangID = _ptPageMgr.GetLangID();
		m_b24hour = true;
		// Hours 0-24 inclusive are accepted. Anything else becomes "00".
		if ((_nHours <= 24) && (_nHours >= 0))
		{
			m_strHours = XPConvert.ToString(_nHours);
		}
		else
		{
			m_strHours = DOUBLE0;
		}
		if ((_nMinutes <= 59) && (_nMinutes >= 0))
		{
			m_strMinutes = XPConvert.ToString(_nMinutes);
		}
		else
		{
			m_strMinutes = DOUBLE0;
		}
		// Null AM/PM marks this instance as 24-hour for ConstructTime.
		m_strAMPM = null;
		m_strHoursSelectName = HTMLSELECT_HOURS + _strUniqueInstanceID;
		m_strMinutesSelectName = HTMLSELECT_MINUTES + _strUniqueInstanceID;
		m_strAMPMSelectName = HTMLSELECT_AMPM + _strUniqueInstanceID;
		XPDateFormat xpdfTimeFormat = XPDateFormat.GetTimeInstance(2, _ptPageMgr.GetLocale(),_ptPageMgr.GetTimeZone());
		m_strDelimiter = GetDelimiter(xpdfTimeFormat.ToPattern());
		char cPatternFirstChar = xpdfTimeFormat.ToPattern().charAt(0);
		if( cPatternFirstChar == 'a' || cPatternFirstChar == 't' )
		{
			m_bIsAMPMBeforeTime = true;
			m_bIsAMPMBeforeTimeWithSpace = (xpdfTimeFormat.ToPattern().charAt(0) == ' ') ? true : false;
		}
	}

  /**
     *  @return  the "AM" or "PM" string for this component
     */
	public String GetAMPM()
	{
		return m_strAMPM;
	}

    /**
     *  The names for the am / pm drop down boxes are assigned in Init.
     *
     *  @return  the html select name for the am / pm string
     */
	public String GetAMPMInputName()
	{
		return m_strAMPMSelectName;
	}

    /**
     *  Get this time components html.
     *  @return  the html representation that is this time
     */
	public HTMLElementCollection GetComponentHTML()
	{
		HTMLElementCollection retValue = new HTMLElementCollection();
		// Select titles are localized through the resource manager cached by the main application,
		// using the page's language id.
		IApplication application = ApplicationManager.GetInstance().GetApplication(AppConstants.MAIN_APPLICATION_NAME.ToString());
		XPResourceManager rm = (XPResourceManager)application.GetCachingManager().GetEntry("ResourceManager");
		// Create HTMLSelect Object and populate it
		HTMLSelect mySelect = new HTMLSelect(m_strHoursSelectName, m_strHoursSelectName);
		mySelect.SetStyleClass(PTStyleClass.FORM_PULLDOWN_TEXT); 
		mySelect.SetTitle(rm.GetString(154, "ptmsgs_infrastructure", m_strLangID));
		int i;
		String strHours;
		HTMLOption myOption;
		if (m_b24hour)
		{
			String strHoursToSelect = m_strHours;
			// The 24-hour option values are "00" to "23", so a single-digit stored hour is padded
			// before comparing. For example, "7" becomes "07".
			if (1 == m_strHours.length())
			{
			  strHoursToSelect = XPConvert.ToString(0) + m_strHours;
			}

			for (i = 0; i < 24; i++)
			{
				strHours = XPConvert.ToString(i);
		if (i < 10)
				{
					strHours = XPConvert.ToString(0) + strHours;
				}
				myOption = new HTMLOption(strHours);
				myOption.SetValue(strHours);
				myOption.AddInnerHTMLString(strHours);
				mySelect.AddInnerHTMLElement(myOption);

				if (strHoursToSelect.equals(strHours))
				{
					myOption.SetSelected(true);
				}
			}
		}
		else
		{
			// The 12-hour option values are "1" to "12" without padding, so the stored hours must
			// be unpadded to match.
			for (i = 1; i < 13; i++)
			{
				strHours = XPConvert.ToString(i);
				myOption = new HTMLOption(strHours);
				myOption.SetValue(strHours);
				myOption.AddInnerHTMLString(strHours);
				mySelect.AddInnerHTMLElement(myOption);

				if (m_strHours.equals(strHours))
				{
					myOption.SetSelected(true);
				}
			}
		}
		retValue.AddInnerHTMLElement(mySelect);
		// The locale's delimiter is placed between the hour and minute selects, padded with
		// non-breaking spaces.
		retValue.AddInnerHTMLString("&nbsp;");
		retValue.AddInnerHTMLString(m_strDelimiter);
		retValue.AddInnerHTMLString("&nbsp;");

		// Create HTMLSelect Object and populate it
		mySelect = new HTMLSelect(m_strMinutesSelectName, m_strMinutesSelectName);
		mySelect.SetStyleClass(PTStyleClass.FORM_PULLDOWN_TEXT); 
		mySelect.SetTitle(rm.GetString(155, "ptmsgs_infrastructure", m_strLangID));
		for (i = 0; i < 60; i++)
		{
			String strTime = XPConvert.ToString(i);
			myOption = new HTMLOption(strTime);
			// The selection check runs before the value is zero-padded, so a stored minute of
			// either "5" or "05" selects the same option. Init stores unpadded minutes, while a
			// submitted form returns padded ones.
			if (m_strMinutes.equals(strTime) || m_strMinutes.equals((XPConvert.ToString(0) + strTime)))
			{
				myOption.SetSelected(true);
			}
			if (i < 10)
			{
				strTime = XPConvert.ToString(0) + strTime;
			}
			myOption.SetValue(strTime);
			myOption.AddInnerHTMLString(strTime);
			mySelect.AddInnerHTMLElement(myOption);
		}
		retValue.AddInnerHTMLElement(mySelect);
		// The AM/PM select is only rendered for 12-hour mode. Its options are the page locale's
		// AM/PM strings, and one is selected only when it equals m_strAMPM exactly.
		if(!m_b24hour)
		{
			XPDateFormat xpdfTimeFormat = XPDateFormat.GetTimeInstance(2, super.GetPageMgr().GetLocale(), super.GetPageMgr().GetTimeZone());
			// Create HTMLSelect Object and populate it
			mySelect = new HTMLSelect(m_strAMPMSelectName, m_strAMPMSelectName);
			mySelect.SetStyleClass(PTStyleClass.FORM_PULLDOWN_TEXT);
			mySelect.SetTitle(rm.GetString(156, "ptmsgs_infrastructure", m_strLangID));
			String arrAMPM[] = xpdfTimeFormat.GetAmPmStrings();
			for (i = 0; i < arrAMPM.length; i++)
			{
				myOption = new HTMLOption(arrAMPM[i]);
				myOption.SetValue(arrAMPM[i]);
				myOption.AddInnerHTMLString(arrAMPM[i]);
				mySelect.AddInnerHTMLElement(myOption);

				if (arrAMPM[i].equals(m_strAMPM))
				{
					myOption.SetSelected(true);
				}
			}
			retValue.AddInnerHTMLElement(mySelect);
		}
		return retValue;
    }

    /**
     *  Return the hours for this component
     *
     *  @return the hours
     */
	public String GetHours()
	{
		return m_strHours;
    }

    /**
     *  The name for the hours drop down box is assigned in Init.
     *  @return the html select name for hours selected
     */
	public String GetHoursInputName()
	{
		return m_strHoursSelectName;
    }

    /**
     *  Return the minutes (0-59) for this component
     *
     *  @return the minutes
     */
	public String GetMinutes()
	{
		return m_strMinutes;
    }

    /**
     *  The name for the minutes drop down box is assigned in Init.
     *
     *  @return the html select name for the minutes
     */
	public String GetMinutesInputName()
	{
		return m_strMinutesSelectName;
    }

    /**
   	 * Get the time as a string formatted with the US locale
   	 * @return The Hours: Minutes AM/PM is the fomat is 12hr, Hours: Minutes in 24 hour format
	 */
	public String GetTimeAsString()
	{
		return ConstructTime(m_strHours, m_strMinutes, m_strAMPM);
	}
	
    /**
     * Builds a time string that is always formatted with the US locale, whatever the page locale,
     * so TransformTimeToNewLocale can parse it back with the same locale. Empty hours or minutes
     * give "" with no formatting. Seconds are forced to zero.
     */
    private String ConstructTime(String _sHours, String _sMinutes, String _sAMPM)
    {
        String sTime = EMPTY;
        if (_sHours.equals(EMPTY) || _sMinutes.equals(EMPTY))
        {
            return sTime;
        }
        XPCalendar cal = XPCalendar.GetInstance(m_ptPageMgr.GetTimeZone(),m_ptPageMgr.GetLocale());
        XPDateFormat dfTimeFormat = XPDateFormat.GetTimeInstance(2, m_oUSLocale, m_ptPageMgr.GetTimeZone());

            // A null or empty AM/PM value is read as 24-hour input. Any value that matches neither
            // the first US AM/PM string (case-insensitive) nor the page locale's AM string is PM.
            if ((null != _sAMPM) && (0 != _sAMPM.length()))
			{
				cal.Set(10, XPConvert.ToInteger(_sHours) % 12);
				String arrAMPM[] = dfTimeFormat.GetAmPmStrings();
				String arrPageAMPM[] = XPDateFormat.GetTimeInstance(2, m_ptPageMgr.GetLocale(), m_ptPageMgr.GetTimeZone()).GetAmPmStrings();
				if (_sAMPM.equalsIgnoreCase(arrAMPM[0]) || _sAMPM.equals(arrPageAMPM[0]))
				{
					cal.Set(9, 0);
				}
				else
				{
					cal.Set(9, 1);
				}
            }
            else
            {
                //24 hours format
                cal.Set(11, XPConvert.ToInteger(_sHours));
            }
            cal.Set(12, XPConvert.ToInteger(_sMinutes));
            cal.Set(13, 0);
            XPDateTime dTime = cal.GetTime();
  
        try
        {
            // A formatting failure is logged and "" is returned rather than thrown.
            sTime = dfTimeFormat.Format(dTime);
        }
        catch (Exception e)
        {
			log.Error("Unable to parse the time. The following exception occured: "+e);
        }
        return sTime;
    }

    /**
   	 * Get the time converted from the US locale to the default locale
   	 * @return The Hours: Minutes AM/PM is the fomat is 12hr, Hours: Minutes in 24 hour format in the default locale
	 */
    public String GetTimeAsEnglishString()
    {
        // The US-formatted string from GetTimeAsString is reformatted for the JVM default locale.
        // A parse failure yields "".
        return(TransformTimeToNewLocale(GetTimeAsString(), m_oUSLocale, XPLocale.GetDefault(), m_ptPageMgr.GetTimeZone()));
    }
    
	/**
	 * Transform the time as string to another locale
	 * @param _sTimeAsString String containing the time to transform
	 * @param _lCurrentLocale Current locale for the date as a string parameter
	 * @param _lNewLocale Locale in which the date string is to be formatted
	 * @return transformed date
	 */
	public static String TransformTimeToNewLocale(String _sTimeAsString, XPLocale _lCurrentLocale, XPLocale _lNewLocale, XPTimeZone _tzCurrentTimeZone)
	{
		// Returns "" when parsing or formatting fails, after logging the input and target locale.
		String sNewTime = EMPTY;
		XPDateFormat dfTimeFormat =XPDateFormat.GetTimeInstance(2, _lCurrentLocale, _tzCurrentTimeZone);
		try
		{
			XPDateTime dtTime = dfTimeFormat.Parse(_sTimeAsString);
			XPDateFormat dfNewTimeFormat = XPDateFormat.GetTimeInstance(2, _lNewLocale, _tzCurrentTimeZone);
			sNewTime = dfNewTimeFormat.Format(dtTime);
		}
		catch (Exception e)
		{
			log.Error("Unable to transform the following time: " + _sTimeAsString + " to this new locale: "+_lNewLocale.toString()+" . The following exception occured: "+e);
		}
		return(sNewTime);
	}

    /**
     * Only a present, non-empty first value overwrites a field, so missing parameters keep the
     * values set by Init. Submitted strings are stored as posted, for example "07" or "05". The
     * method always returns 1.
     */
    public int StoreUserInput(XPHashtable _htRequestParameters)
    {

        String[] data = (String[])_htRequestParameters.GetElement(m_strHoursSelectName);
        if ((null != data) && !data[0].equals(EMPTY))
        {
            m_strHours = data[0];
        }
        data = (String[])_htRequestParameters.GetElement(m_strMinutesSelectName);
        if ((null != data) && !data[0].equals(EMPTY))
        {
            m_strMinutes = data[0];
        }
        data = (String[])_htRequestParameters.GetElement(m_strAMPMSelectName);
        if ((null != data) && !data[0].equals(EMPTY))
        {
            m_strAMPM = data[0];
        }
        return 1;
    }

    /**
     *  Get the delimiter from the time pattern: "." if the pattern
     *  contains one, ":" otherwise
     *  @param _strPattern The time pattern
     */
    private String GetDelimiter(String _strPattern)
    {
        // The first '.' anywhere in the pattern wins. For example, "HH.mm" gives "." and "h:mm a"
        // gives ":".
        for(int i=0;i<_strPattern.length();i++)
        {
            if(_strPattern.charAt(i) == '.')
            {
                return ".";
            }
        }
        return ":";
    }
		
	/**
	 * Returns a new, uninitialized picker. One of the Init methods must be called before use.
	 */
	public Object Create()
	{
		TimePicker tp = new TimePicker();
		return tp;
	}
	
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

        public ComponentMgr GetComponentMgr(PageMgr _ptPageMgr)
        {

            JSRegistry ptJSRegistry = JSRegistry.GetRegistry(_ptPageMgr.GetImgSvrBaseURL(), _ptPageMgr.GetImageServerConnectionURL() );
            // The date-time picker script manager is built from this page's image server URLs.
            return new JSDateTimePickerMgr(ptJSRegistry, new JSDatePickerVersionMgr(), _ptPageMgr);
        }
        
        public String GetComponentMgrName()
        {
            return "JSDateTimePickerMgr";
        }
        
        /**
         * No validation is done. Null is returned rather than an empty list, so callers must
         * handle null.
         */
        public  XPArrayList Validate() {
            return null;
        }
        
	public XPArrayList GetValidators() { 
		return null; }

}
