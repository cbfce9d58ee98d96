package com.lansadex.uiinfrastructure.pagecontrols.datepicker;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPCalendar;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPDateFormat;
import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPMatch;
import com.lansadex.openfoundation.util.XPRegex;
import com.lansadex.openfoundation.util.XPStringTokenizer;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.IPageControl;
import com.lansadex.uiinfrastructure.application.varpacks.AppConstants;
import com.lansadex.uiinfrastructure.pagecontrols.framework.ComponentMgr;
import com.lansadex.uiinfrastructure.pagecontrols.framework.PageMgr;
import com.lansadex.uiinfrastructure.pagecontrols.htmlpagecontrols.HTMLSelectDropDown;
import com.lansadex.uiinfrastructure.pagecontrols.jsdatepicker.JSDatePickerVersionMgr;
import com.lansadex.uiinfrastructure.pagecontrols.jsdatetimepicker.JSDateTimePickerMgr;
import com.lansadex.uiinfrastructure.web.ApplicationManager;
import com.lansadex.uiinfrastructure.web.IApplication;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.jsutil.JSRegistry;

/**
 *
 * The DatePicker control is an HTML component which allows the end user to select
 * a date using month, day and year drop downs.
 *
 */
public class DatePicker extends ADatePickerComponent implements IPageControl
{
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("UI_Infrastructure"), "com.lansadex.uiinfrastructure.pagecontrols.datepicker.DatePicker");

	/**
	 * Constant MONTH_DROP_DOWN
	 */
	public static final String MONTH_DROP_DOWN = "SDD_MONTH";
	/**
	 * Constant DAY_DROP_DOWN
	 */
	public static final String DAY_DROP_DOWN = "SDD_DAY";
	/**
	 * Constant YEAR_DROP_DOWN
	 */
	public static final String YEAR_DROP_DOWN = "SDD_YEAR";
	/**
	 * Constant MIN_YEAR
	 */
	public static final int MIN_YEAR = 1950;
	/**
	 * Constant NUM_OF_YEARS
	 */
	public static final int NUM_OF_YEARS = 71;
	/**
	 * Constant MIN_DAY
	 */
	public static final int MIN_DAY = 0;
	/**
	 * Constant MAX_DAY
	 */
	public static final int MAX_DAY = 31;
	/**
	 * Constant NUM_OF_MONTHS
	 */
	public static final int NUM_OF_MONTHS = 12;
	/**
	 * Constant BLANK
	 */
	public static final int BLANK = 0;
	/**
	 * Constant STR_BLANK, equals "0"
	 */
	public static final String STR_BLANK = "0";
	/**
	 * Constant DELIMETERS
	 */
	public static final String DELIMETERS = " /-,.";
	/**
	 * Constant REG_EXP_DELEMETERS
	 */
	public static final String REG_EXP_DELEMETERS = "[,\\s./-]";
	/**
	 * These fields belong to each DatePicker instance and are set by its Init. After
	 * ResetIndex each holds the display position 0, 1 or 2 of month, day and year.
	 */
	private int m_nOrderM;
    private int m_nOrderd;
    private int m_nOrdery;

    /**
	 * Constant STR_MVC_CLASS_NAME
	 */
	public static final String STR_MVC_CLASS_NAME = "DatePicker_D";
	/**
	 * Constant STR_COMP_BASE_NAME
	 */
	public static final String STR_COMP_BASE_NAME = "in_se_pc";

	// The following three Strings store the submitted month, day and year values
	/**
	 * DatePicker Month String Value
	 */
	protected String m_strMonth;
	/**
	 * DatePicker Day String Value
	 */
	protected String m_strDay;
	/**
	 * DatePicker Year String Value
	 */
	protected String m_strYear;
	private HTMLSelectDropDown m_ptHTMLMonthSelectDropDown;
	private HTMLSelectDropDown m_ptHTMLDaySelectDropDown;
	private HTMLSelectDropDown m_ptHTMLYearSelectDropDown;

	private XPDateFormat m_dfDateFormat;
    private int m_nNumM;
    private int m_nNumd;
    /**
     * ExtractPatternInfo replaces this array with the delimiter matches of the locale pattern.
     * GetComponentHTML and GetSelectedDateAsString read entries 0 and 1.
     */
    private XPMatch [] m_nDateDelims = new XPMatch[3];
    private String [][] m_arrMonthNames;

    private String m_strUniqueInstanceID;



	/**
	 * <p>Initializes the base DatePicker Component and any embedded DropDownControls.</p>
	 *
	 * @param _strFormName	the name of the form
	 * @param _ptPageMgr	The page manager for the current request
	 * @param _strUniqueInstanceID a unique string associated with this page control instance
	 */
	public void Init(String _strFormName, PageMgr _ptPageMgr, String _strUniqueInstanceID)
	{
		super.Init(_ptPageMgr, _strUniqueInstanceID);

		IApplication application = ApplicationManager.GetInstance().GetApplication(AppConstants.MAIN_APPLICATION_NAME.ToString());
		XPResourceManager rm = (XPResourceManager)application.GetCachingManager().GetEntry("ResourceManager");

    	m_strUniqueInstanceID = _strUniqueInstanceID;
        // The locale's date pattern fixes the field order, the digit counts and the delimiters
        // used everywhere below. ExtractPatternInfo must run before the month array is filled.
        m_dfDateFormat = XPDateFormat.GetDateInstance(2, _ptPageMgr.GetLocale(), _ptPageMgr.GetTimeZone());
        ExtractPatternInfo(m_dfDateFormat.ToPattern());

        // Row 0 is the blank entry and rows 1 to 12 are the months, so a row index equals the
        // posted month value.
        m_arrMonthNames = new String[NUM_OF_MONTHS+1][2];
        // The number of M letters picks the option text. One letter gives "1" to "12", two give
        // "01" to "12", three give localized month names.
        switch (m_nNumM)
        {
        	case 1:
        		FillSingleDigitArray(m_arrMonthNames);
        		break;
        	case 2:
        		FillDoubleDigitArray(m_arrMonthNames);
        		break;
        	case 3:
        		FillMonthNameArray(m_arrMonthNames);
        		break;
        }
		// Instantiate all embedded drop down controls
		m_ptHTMLMonthSelectDropDown = (HTMLSelectDropDown)m_ptPageMgr.AddPageControl("HTMLSelectDropDown");
		m_ptHTMLMonthSelectDropDown.Init(m_ptPageMgr, MONTH_DROP_DOWN + _strUniqueInstanceID, m_arrMonthNames, rm.GetString(148, "ptmsgs_infrastructure", m_ptPageMgr.GetLangID()));
		// (31 + 1) - 0 = 32 rows: the blank entry plus days 1 to 31.
		String [][] arrDropDownValueText = new String[(MAX_DAY+1) - MIN_DAY][2];
		switch (m_nNumd)
        {
        	case 1:
        		FillSingleDigitArray(arrDropDownValueText);
        		break;
        	case 2:
        		FillDoubleDigitArray(arrDropDownValueText);
        		break;
        }
		m_ptHTMLDaySelectDropDown = (HTMLSelectDropDown)m_ptPageMgr.AddPageControl("HTMLSelectDropDown");
		m_ptHTMLDaySelectDropDown.Init(m_ptPageMgr, DAY_DROP_DOWN + _strUniqueInstanceID, arrDropDownValueText, rm.GetString(149, "ptmsgs_infrastructure", m_ptPageMgr.GetLangID()));
		// (1950 + 71) - 1950 + 1 = 72 rows: the blank entry plus the years 1950 to 2020.
		arrDropDownValueText = new String[(MIN_YEAR + NUM_OF_YEARS) - MIN_YEAR + 1][2];
		FillYearArray(arrDropDownValueText);
		m_ptHTMLYearSelectDropDown = (HTMLSelectDropDown)m_ptPageMgr.AddPageControl("HTMLSelectDropDown");
		m_ptHTMLYearSelectDropDown.Init(m_ptPageMgr, YEAR_DROP_DOWN + _strUniqueInstanceID, arrDropDownValueText, rm.GetString(150, "ptmsgs_infrastructure", m_ptPageMgr.GetLangID()));
		// All three drop downs start at the blank value "0" until a date is set or input is
		// stored.
		SetBlankDate();
	}

	/**
	 * <p>Initializes the base DatePicker Component and any embedded DropDownControls. Sets their
	 * values to reflect the passed in DateTime.</p>
	 *
	 * @param _strFormName	the name of the form
	 * @param _xpDateTime	The initial DateTime object to use to initialize the date selection
	 * @param _ptPageMgr	The page manager for the current request
	 * @param _strUniqueInstanceID a unique string associated with this page control instance
	 */
	public void Init(String _strFormName, XPDateTime _xpDateTime, PageMgr _ptPageMgr, String _strUniqueInstanceID)
	{
		// Runs the full base Init first, which leaves the date blank. A null _xpDateTime therefore
		// keeps the picker blank and the stored strings null.
		Init(_strFormName, _ptPageMgr, _strUniqueInstanceID);

		XPCalendar myXPCalendar = XPCalendar.GetInstance(_ptPageMgr.GetLocale());
		if (_xpDateTime != null)
		{
			// calendar fields: 2 = month, 5 = day of month, 1 = year
			myXPCalendar.SetTime(_xpDateTime);
			m_ptHTMLMonthSelectDropDown.SetHTMLComponentValue("" + myXPCalendar.Get(2) + "");
			m_ptHTMLDaySelectDropDown.SetHTMLComponentValue("" + myXPCalendar.Get(5) + "");
			m_ptHTMLYearSelectDropDown.SetHTMLComponentValue("" + myXPCalendar.Get(1) + "");

			m_strMonth = "" + myXPCalendar.Get(2) + "";
			m_strDay = "" + myXPCalendar.Get(5) + "";
			m_strYear = "" + myXPCalendar.Get(1) + "";
		}
	}

	/**
	 * <p>Sets the DatePicker Component to reflect a blank date selection</p>
	 */
	public void SetBlankDate()
	{
        m_ptHTMLMonthSelectDropDown.SetHTMLComponentValue(STR_BLANK);
		m_ptHTMLDaySelectDropDown.SetHTMLComponentValue(STR_BLANK);
		m_ptHTMLYearSelectDropDown.SetHTMLComponentValue(STR_BLANK);
	}

	/**
	 * Gets the base HTML component name of the Component to be used when storing the data.
	 *
	 * @return Returns the base HTML component name.
	 */
	protected String GetHTMLComponentBaseName()
	{
		return STR_COMP_BASE_NAME;
	}

	/**
	 * <p>Returns the selected date from the DatePicker Component</p>
	 *
	 * @return String The date as a String
	 */
	public String GetSelectedDateAsString()
	{
		// The strings stay null until a non-null date is passed to Init or StoreUserInput runs.
		// After StoreUserInput they are at least "0".
		if (null != m_strYear && null != m_strMonth && null != m_strDay)
		{
			// The text uses the displayed month form from m_arrMonthNames, not the raw value.
			// m_strMonth must therefore parse to 0 through 12, or the array index fails.
			switch (m_nOrderd)
			{
				case 0:
					if ( m_nOrdery == 1 )
						return m_strDay + m_nDateDelims[0].ToString() + m_strYear + m_nDateDelims[1].ToString() + m_arrMonthNames[XPConvert.ToInteger(m_strMonth)][OPTION_TEXT];
					else
						return m_strDay + m_nDateDelims[0].ToString() + m_arrMonthNames[XPConvert.ToInteger(m_strMonth)][OPTION_TEXT] + m_nDateDelims[1].ToString() + m_strYear;
				case 1:
					if ( m_nOrdery == 0 )
						return m_strYear + m_nDateDelims[0].ToString() + m_strDay + m_nDateDelims[1].ToString() + m_arrMonthNames[XPConvert.ToInteger(m_strMonth)][OPTION_TEXT];
					else
						return m_arrMonthNames[XPConvert.ToInteger(m_strMonth)][OPTION_TEXT] + m_nDateDelims[0].ToString() + m_strDay + m_nDateDelims[1].ToString() + " " + m_strYear;
				case 2:
					if ( m_nOrdery == 0 )
						return m_strYear + m_nDateDelims[0].ToString() + m_arrMonthNames[XPConvert.ToInteger(m_strMonth)][OPTION_TEXT] + m_nDateDelims[1].ToString() + m_strDay;
					else
						return m_arrMonthNames[XPConvert.ToInteger(m_strMonth)][OPTION_TEXT] + m_nDateDelims[0].ToString() + m_strYear + m_nDateDelims[1].ToString() + m_strDay;
				// m_nOrderd is 0, 1 or 2 after ResetIndex, so this branch only runs if
				// ExtractPatternInfo never ran.
				default:
					return EMPTY;
			}
		}
		else
		{
			return EMPTY;
		}
	}

	/**
	 * <p>Returns the selected date from the DatePicker Component as an XPDateTime</p>
	 *
	 * @return XPDateTime DateTime class which holds the date entered in by the user
	 */
	public XPDateTime GetDateAsDateTime()
	{
		XPCalendar myXPCalendar;
		// A value that fails conversion or does not form a calendar date is logged, and null is
		// returned instead of throwing.
		try{myXPCalendar = XPCalendar.GetInstance(
				XPConvert.ToInteger(m_strYear),
				XPConvert.ToInteger(m_strMonth),
				XPConvert.ToInteger(m_strDay));}catch (XPException e)
		{
			log.Error(e, "unable to retreive datetime");
			return null;
		}
		return myXPCalendar.GetTime();
	}

	/**
	 * <p>Get the HTML output for the DatePicker Component by placing the HTML output of
	 * each of the embedded HTMLSelectDropDown controls into a collection. The HTML is placed
	 * into the order given by the locale's date pattern, separated by its delimiters.</p>
	 *
	 * @return HTMLElementCollection The HTML representing the base DatePicker Component
	 */
	public HTMLElementCollection GetComponentHTML()
	{
		HTMLElementCollection retValue = new HTMLElementCollection();

		int nOrder = 0;

		try {
			// Fills display slots 0 to 2 with whichever field has that rank. Year is the fallback.
			// For "MM/dd/yy" the output is month, "/", day, "/", year.
			for(int i=0;i<3;i++)
			{
				if ( m_nOrderM == nOrder )
					retValue.AddInnerHTMLElement(GetMonthDropDownHTML());
				else if ( m_nOrderd == nOrder )
					retValue.AddInnerHTMLElement(GetDayDropDownHTML());
				else
					retValue.AddInnerHTMLElement(GetYearDropDownHTML());

				// Delimiters go only between fields, after slots 0 and 1.
				if(i<2)
					retValue.AddInnerHTMLString(m_nDateDelims[i].GetValue());

				nOrder++;
			}
		}catch (XPException e)
		{
			// On failure the partly built collection is still returned.
			log.Error(e, "cannot retreive componenet HTML");
		}

		return retValue;
	}

	/**
	 * <p>Reads the submitted month, day and year values from the posted page parameters
	 * and checks that they form a valid date. An error message is added if they don't.</p>
	 *
	 * @param _htRequestParameters The form fields posted to the server
	 * @return 1 if nothing was selected or the date is valid, 2 if the date is invalid
	 */
	public int StoreUserInput(XPHashtable _htRequestParameters)
	{
		m_ptHTMLMonthSelectDropDown.StoreUserInput(_htRequestParameters);
		m_ptHTMLDaySelectDropDown.StoreUserInput(_htRequestParameters);
		m_ptHTMLYearSelectDropDown.StoreUserInput(_htRequestParameters);

		// Reset before reading, so a field absent from the post counts as blank "0" rather than
		// keeping an older value.
		m_strMonth = STR_BLANK;
		m_strDay = STR_BLANK;
		m_strYear = STR_BLANK;

		// The posted name is "in_se_pc_" plus the drop down name plus the instance ID. Only the
		// first value is used.
		String [] data = (String [])_htRequestParameters.GetElement(GetHTMLComponentBaseName() + "_" + MONTH_DROP_DOWN + m_strUniqueInstanceID);
		if (data != null)
		{
			m_strMonth = data[0];
		}

		data = (String [])_htRequestParameters.GetElement(GetHTMLComponentBaseName() + "_" + DAY_DROP_DOWN + m_strUniqueInstanceID);
		if (data != null)
		{
			m_strDay = data[0];
		}

		data = (String [])_htRequestParameters.GetElement(GetHTMLComponentBaseName() + "_" + YEAR_DROP_DOWN + m_strUniqueInstanceID);
		if (data != null)
		{
			m_strYear = data[0];
		}

		// Only an all-blank selection is accepted without checking. A partly blank one such as day
		// "0" goes through the calendar check.
		if (m_strMonth.equals(STR_BLANK) && m_strDay.equals(STR_BLANK) && m_strYear.equals(STR_BLANK))
		{
			//in case nothing is selected, the calendar is passed as is.
		}else{
			try
			{
				// The calendar is built only to validate and is then discarded. An XPException
				// marks the date invalid.
				XPCalendar.GetInstance(
							XPConvert.ToInteger(m_strYear),
							XPConvert.ToInteger(m_strMonth),
							XPConvert.ToInteger(m_strDay));
			}catch (XPException e)
			{
				log.Error(e,"invalid date");
				m_ptPageMgr.AddErrorMessage("153", "ptmsgs_infrastructure");
				// 2 signals invalid input; 1 below means blank or valid.
				return 2;
			}
		}

		return 1;
	}

	/**
	 * <p>Returns the HTML object for the month DropDown Component</p>
	 *
	 * @return HTMLElementCollection The HTML representing the month DropDown Component
	 */
	private HTMLElementCollection GetMonthDropDownHTML()
	{
		// The drop down is looked up again by name in the component manager, and the stored field
		// is overwritten with the result.
		m_ptHTMLMonthSelectDropDown = (HTMLSelectDropDown)m_ptPageMgr.GetComponentMgr("HTMLSelectDropDown").GetComponent(MONTH_DROP_DOWN + m_strUniqueInstanceID);
		m_ptHTMLMonthSelectDropDown.SetHTMLComponentStyleClass(PTStyleClass.FORM_PULLDOWN_TEXT);
		return m_ptHTMLMonthSelectDropDown.GetComponentHTML();
	}

	/**
	 * <p>Returns the HTML object for the day DropDown Component</p>
	 *
	 * @return HTMLElementCollection The HTML representing the day DropDown Component
	 */
	private HTMLElementCollection GetDayDropDownHTML()
	{
		m_ptHTMLDaySelectDropDown = (HTMLSelectDropDown)m_ptPageMgr.GetComponentMgr("HTMLSelectDropDown").GetComponent(DAY_DROP_DOWN + m_strUniqueInstanceID);
		m_ptHTMLDaySelectDropDown.SetHTMLComponentStyleClass(PTStyleClass.FORM_PULLDOWN_TEXT);
		return m_ptHTMLDaySelectDropDown.GetComponentHTML();
	}

	/**
	 * <p>Returns the HTML object for the year DropDown Component</p>
	 *
	 * @return HTMLElementCollection The HTML representing the Year DropDown Component
	 */
	private HTMLElementCollection GetYearDropDownHTML()
	{
		m_ptHTMLYearSelectDropDown = (HTMLSelectDropDown)m_ptPageMgr.GetComponentMgr("HTMLSelectDropDown").GetComponent(YEAR_DROP_DOWN + m_strUniqueInstanceID);
		m_ptHTMLYearSelectDropDown.SetHTMLComponentStyleClass(PTStyleClass.FORM_PULLDOWN_TEXT);
		return m_ptHTMLYearSelectDropDown.GetComponentHTML();
	}

	/**
	 * <p>Sets the values and the texts of the month drop down in the localized format</p>
	 *
	 * @param _arrDropDownValueText The formatted text array of the month drop down
	 */
	private void FillMonthNameArray(String[][] _arrDropDownValueText)
	{
		_arrDropDownValueText[OPTION_VALUE][OPTION_VALUE] = STR_BLANK;
		_arrDropDownValueText[OPTION_VALUE][OPTION_TEXT] = " ";
		for(int i = 1; i < _arrDropDownValueText.length ; i++)
		{
			_arrDropDownValueText[i][0] = ""  + i + "";
			// Day 1 of 2004 exists in every month, so each month can be formatted. Only the month
			// token of the result is kept.
			XPCalendar myXPCalendar = XPCalendar.GetInstance(2004, i, 1);
			XPDateTime myXPDateTime = myXPCalendar.GetTime();
			// Uses the same format style as Init, so the month token sits where m_nOrderM expects
			// it.
			XPDateFormat myXPDateFormat = XPDateFormat.GetDateInstance(2, m_ptPageMgr.GetLocale(), m_ptPageMgr.GetTimeZone());
			String dateString = myXPDateFormat.Format(myXPDateTime);
			_arrDropDownValueText[i][1] = GetMonthName(dateString);
		}
	}
	
	/**
	 * <p>Sets the values and the texts of a month or day drop down in single digit format</p>
	 *
	 * @param _arrDropDownValueText The formatted text array of the drop down
	 */
	private void FillSingleDigitArray(String[][] _arrDropDownValueText)
	{
		_arrDropDownValueText[OPTION_VALUE][OPTION_VALUE] = STR_BLANK;
		_arrDropDownValueText[OPTION_VALUE][OPTION_TEXT] = " ";
		for(int i = 1; i < _arrDropDownValueText.length ; i++)
		{
			_arrDropDownValueText[i][0] = ""  + i + "";
			_arrDropDownValueText[i][1] = ""  + i + "";
		}
	}
	
	/**
	 * <p>Sets the values and the texts of a month or day drop down in double digit format</p>
	 *
	 * @param _arrDropDownValueText The formatted text array of the drop down
	 */
	private void FillDoubleDigitArray(String[][] _arrDropDownValueText)
	{
		_arrDropDownValueText[OPTION_VALUE][OPTION_VALUE] = STR_BLANK;
		_arrDropDownValueText[OPTION_VALUE][OPTION_TEXT] = " ";
		for(int i = 1; i < _arrDropDownValueText.length ; i++)
		{
			_arrDropDownValueText[i][0] = ""  + i + "";
			// Only the text is padded: i = 5 gives value "5" and text "05", so posted values stay
			// unpadded.
			if ( i < 10 )
				_arrDropDownValueText[i][1] = "0"  + i + "";
			else
				_arrDropDownValueText[i][1] = ""  + i + "";
		}
	}

	/**
	 * Sets the values and the texts of the year drop down
	 * @param _arrDropDownValueText The formatted text array of the year drop down
	 */
	private void FillYearArray(String[][] _arrDropDownValueText)
	{
		_arrDropDownValueText[OPTION_VALUE][OPTION_VALUE] = STR_BLANK;
		_arrDropDownValueText[OPTION_VALUE][OPTION_TEXT] = " ";
		// The bound equals the array length of 72. i = 1 gives 1950 and i = 71 gives 2020.
		for(int i = 1; i < MIN_YEAR + NUM_OF_YEARS - MIN_YEAR + 1; i++)
		{
			_arrDropDownValueText[i][0] = "" + (MIN_YEAR + i - 1) + "";
			_arrDropDownValueText[i][1] = "" + (MIN_YEAR + i - 1) + "";
		}
	}

    /**
     * Splits a formatted date on DELIMETERS and returns the token at position m_nOrderM. Returns
     * null if there are fewer tokens. It relies on ResetIndex having turned m_nOrderM into a rank.
     */
    private String GetMonthName(String _strDate)
    {
    	XPStringTokenizer myXPStrTokenizer = new XPStringTokenizer(_strDate, DELIMETERS);
    	int i = 0;
    	while (myXPStrTokenizer.HasMoreTokens())
    	{
    		if( i >= m_nOrderM )
    		{
    			return myXPStrTokenizer.GetNextToken();
    		}
    		myXPStrTokenizer.GetNextToken();
    		i++;
    	}
    	return null;
    }

    // Turns the character positions of month, day and year into their order 0, 1 and 2
    private void ResetIndex()
    {
    	// Turns the character positions into ranks. For "dd.MM.yyyy", d = 0, M = 3 and y = 6
    	// become d = 0, M = 1, y = 2. It assumes one field starts at index 0, and the last branch
    	// treats year as that field.
    	if ( m_nOrderM == 0 )
    	{
            if ( m_nOrderd > m_nOrdery )
            {
            	m_nOrderd = 2;
            	m_nOrdery = 1;
			}else {
            	m_nOrderd = 1;
            	m_nOrdery = 2;
			}
		}else if ( m_nOrderd == 0 ){
	        if ( m_nOrderM > m_nOrdery )
	        {
            	m_nOrderM = 2;
            	m_nOrdery = 1;
			}else {
            	m_nOrderM = 1;
            	m_nOrdery = 2;
			}
		}else{
			if ( m_nOrderd > m_nOrderM )
            {
            	m_nOrderd = 2;
            	m_nOrderM = 1;
			}else {
            	m_nOrderd = 1;
            	m_nOrderM = 2;
			}
		}
    }

    private void ExtractPatternInfo(String _strPattern)
    {
        // Each letter run is matched once. Its length sets the digit or name form and its index is
        // the character position, ranked later by ResetIndex.
        XPMatch month = XPRegex.Match(_strPattern, "M+");
        m_nNumM = month.GetLength();
        m_nOrderM = month.GetIndex();
        XPMatch year = XPRegex.Match(_strPattern, "y+");
        m_nOrdery = year.GetIndex();
        XPMatch day = XPRegex.Match(_strPattern, "d+");
        m_nNumd = day.GetLength();
        m_nOrderd = day.GetIndex();
        // Holds every delimiter character in pattern order. "MM/dd/yy" gives two "/" matches.
        m_nDateDelims = XPRegex.Matches(_strPattern, REG_EXP_DELEMETERS);
        // This must run last, after all three positions are read, because it rewrites them in
        // place.
        ResetIndex();
    }

	/**
	 * <p>Creates a new instance of the DatePicker control so that it can be
	 * stored in the array of Page Controls in the PageMgr</p>
	 *
	 * @return Object An empty object representing the DatePicker Component
	 */
	public Object Create()
	{
		// Returns an uninitialized instance; Init must be called before any other method.
		return new DatePicker();
	}

    /**
     * <p>Returns the name of the DatePicker Component</p>
     *
     * @return String A string representing the name of the DatePicker Component
     */
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	/**
	 * <p>This implementation of the DatePicker Component has no JavaScript datepicker
	 * variable, so null is returned</p>
	 *
	 * @return String null
	 */
	public String GetPTDatepickerVarName()
	{
		return null;
	}

	/**
	 * @return null
	 */
	public String GetDateInputName()
	{
		return null;
	}

	/**
	 * A new JSDateTimePickerMgr is built on each call.
	 */
	public ComponentMgr GetComponentMgr(PageMgr _ptPageMgr)
			{
				JSRegistry ptJSRegistry = JSRegistry.GetRegistry(_ptPageMgr.GetImgSvrBaseURL(), _ptPageMgr.GetImageServerConnectionURL());
				// this component uses the JSDateTimePickerMgr
				return new JSDateTimePickerMgr(ptJSRegistry, new JSDatePickerVersionMgr(), _ptPageMgr);
			}

	/**
	 * <p>Returns the name of the ComponentMgr for the DatePicker Component</p>
	 *
	 * @return String A string representing the name of the DatePicker ComponentMgr
	 */
	public String GetComponentMgrName()
	{
		return "JSDateTimePickerMgr";
	}

	/**
	 * <p>The DatePicker has no validators; returns null</p>
	 *
	 * @return null
	 */
	public XPArrayList Validate()
	{
		// Returns null rather than an empty list, so callers must check for null.
		return null;
	}

	/**
	 * <p>The DatePicker has no validators; returns null</p>
	 *
	 * @return null
	 */
	public XPArrayList GetValidators()
	{
		// Returns null rather than an empty list.
		return null;
	}



}
