/*
 * Server side of a client-script date picker. It keeps the form name, the selected date as text
 * and per-instance element names, writes them into a JavaScript PTDatepicker constructor call, and
 * reads the posted date back. One of the Init overloads must run first, since each one sets the
 * date format, the element names and the starting date that rendering and parsing rely on.
 * SetDatePickerMgrID should be called before rendering, because its ID is added to the popup div
 * name. StoreUserInput replaces the selected date from the request, and GetDateAsDateTime parses
 * it into an XPDateTime.
 */
package com.lansadex.uiinfrastructure.pagecontrols.jsdatepicker;

import com.lansadex.openfoundation.internationalization.XPLocale;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPCalendar;
import com.lansadex.openfoundation.util.XPDateFormat;
import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.IPageControl;
import com.lansadex.uiinfrastructure.pagecontrols.datepicker.ADatePickerComponent;
import com.lansadex.uiinfrastructure.pagecontrols.framework.ComponentMgr;
import com.lansadex.uiinfrastructure.pagecontrols.framework.PageMgr;
import com.lansadex.uiinfrastructure.pagecontrols.jsdatetimepicker.JSDateTimePickerMgr;
import com.lansadex.uiinfrastructure.statichelpers.JSHelper;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.jsutil.JSRegistry;

public class JSDatePicker extends ADatePickerComponent implements IPageControl
{
	private static final String STR_DP_DIV_NAME = "dpDiv";
	private static final String STR_DP_VAR_NAME = "varName";
	public static final String STR_DP_DATE_INPUT_NAME = "in_tx_DPInput";
	private static final String STR_DP_BUTTON_INPUT_NAME = "in_bu_DPButton";
	private String m_strButtonName;
	private String m_strDateInputName;
	private String m_strFormName;
	private String m_strSelectedDate;
	private String m_strVarName;
	private XPDateFormat m_dfDateFormat;
	public static final String STR_MVC_CLASS_NAME = "DatePicker";
	/**
	 * Suffix for the popup div name. It is empty by default, which gives "dpDiv", and
	 * JSDatePickerMgr.RegisterComponent sets it once that manager holds an ID.
	 */
	public String m_strDatePickerMgrID = "";
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("UI_Infrastructure"), "com.lansadex.uiinfrastructure.pagecontrols.jsdatepicker.JSDatePicker");

	/**
	 * Fixed US locale, so the pattern written to the script, the formatting of default dates and
	 * the parsing of posted values all share one layout, whatever the page locale is.
	 */
	protected static final XPLocale m_oUSLocale = new XPLocale("EN", "us");

	public JSDatePicker()
	{
	}

	/**
	 * Starts with no selected date, so the picker renders empty until StoreUserInput sets a value.
	 */
	public void Init(String _strFormName, PageMgr _ptPageMgr, String _strUniqueInstanceID)
	{
		super.Init(_ptPageMgr, _strUniqueInstanceID);
		if (null == _strUniqueInstanceID)
		{
			_strUniqueInstanceID = "";
		}
		this.m_strFormName = _strFormName;

		this.m_dfDateFormat = XPDateFormat.GetDateInstance(2, m_oUSLocale, _ptPageMgr.GetTimeZone());
		this.m_strSelectedDate = "";
		// Names are derived per instance through AppendUniqueIDToElementName. The date input name
		// is also the request key that StoreUserInput reads.
		this.m_strDateInputName = AppendUniqueIDToElementName("in_tx_DPInput");
		this.m_strButtonName = AppendUniqueIDToElementName("in_bu_DPButton");
		this.m_strVarName = AppendUniqueIDToElementName("varName");
	}

	public void Init(String _strFormName, String _strDefaultDate, PageMgr _ptPageMgr, String _strUniqueInstanceID)
	{
		super.Init(_ptPageMgr, _strUniqueInstanceID);
		if (null == _strUniqueInstanceID)
		{
			_strUniqueInstanceID = "";
		}
		this.m_strFormName = _strFormName;

		this.m_dfDateFormat = XPDateFormat.GetDateInstance(2, m_oUSLocale, _ptPageMgr.GetTimeZone());

		// A null or empty default leaves no selection. Otherwise the text is parsed only as a
		// check, and the original string is kept rather than a reformatted one.
		if ((_strDefaultDate != null) && (!_strDefaultDate.equals("")))
		{
			try
			{
				this.m_dfDateFormat.Parse(_strDefaultDate);
				this.m_strSelectedDate = _strDefaultDate;
			}
			catch (XPException e)
			{
				// An unparsable default is logged and dropped instead of thrown, so the picker
				// starts empty.
				log.Error(e, "invalid date format " + _strDefaultDate);
				this.m_strSelectedDate = "";
			}
		}
		else
		{
			this.m_strSelectedDate = "";
		}

		this.m_strDateInputName = AppendUniqueIDToElementName("in_tx_DPInput");
		this.m_strButtonName = AppendUniqueIDToElementName("in_bu_DPButton");
		this.m_strVarName = AppendUniqueIDToElementName("varName");
	}

	public void Init(String _strFormName, XPDateTime _dtDefaultTime, PageMgr _ptPageMgr, String _strUniqueInstanceID)
	{
		super.Init(_ptPageMgr, _strUniqueInstanceID);
		if (null == _strUniqueInstanceID)
		{
			_strUniqueInstanceID = "";
		}
		this.m_strFormName = _strFormName;

		this.m_dfDateFormat = XPDateFormat.GetDateInstance(2, m_oUSLocale, _ptPageMgr.GetTimeZone());

		if (null != _dtDefaultTime)
		{
			try
			{
				// The default time becomes text through the same US-locale format, so
				// GetDateAsDateTime can parse it back.
				this.m_strSelectedDate = this.m_dfDateFormat.Format(_dtDefaultTime);
			}
			catch (XPException e)
			{
				log.Error(e, "invalid date " + _dtDefaultTime, _dtDefaultTime);
				this.m_strSelectedDate = "";
			}
		}
		else
		{
			this.m_strSelectedDate = "";
		}

		this.m_strDateInputName = AppendUniqueIDToElementName("in_tx_DPInput");
		this.m_strButtonName = AppendUniqueIDToElementName("in_bu_DPButton");

		this.m_strVarName = AppendUniqueIDToElementName("varName");
	}

	/**
	 * Builds two script blocks. The first declares the variable named by m_strVarName holding a
	 * new PTDatepicker, and the second calls writeControl on it, so the control is drawn only
	 * after the variable exists.
	 */
	public HTMLElementCollection GetComponentHTML()
	{
		HTMLElementCollection retHTMLCollection = new HTMLElementCollection();

		// The first day of the week follows the page's locale and time zone, while the date
		// pattern stays US-based.
		XPCalendar xpCalendar = XPCalendar.GetInstance(this.m_ptPageMgr.GetTimeZone(), this.m_ptPageMgr.GetLocale());
		int nFirstDayOfWeek = xpCalendar.GetFirstDayOfWeek();
		HTMLScript myScript = new HTMLScript("text/javascript");

		XPStringBuilder sb = new XPStringBuilder(200);
		sb.Append("var " + this.m_strVarName + " = new PTDatepicker(");
		// The popup div name is "dpDiv" plus the manager ID. With ID "2" this gives "dpDiv2",
		// matching the div that JSDatePickerMgr.GetPagePreFormContent("2") writes.
		sb.Append("\"dpDiv" + this.m_strDatePickerMgrID + "\",");
		sb.Append("\"" + this.m_strVarName + "\",");
		sb.Append("\"" + this.m_strFormName + "\",");
		sb.Append("\"" + this.m_strDateInputName + "\",");
		sb.Append("\"" + this.m_strButtonName + "\",");
		// Only the selected date goes through escapeJS, since it can come straight from a posted
		// request value.
		sb.Append("\"" + JSHelper.escapeJS(this.m_strSelectedDate) + "\",");
		sb.Append("\"" + this.m_dfDateFormat.ToPattern() + "\",");
		sb.Append(nFirstDayOfWeek).Append(",");
		// The image folder is the image server base URL followed by a fixed path under
		// jsdatepicker with the LATEST segment.
		sb.Append("\"" + this.m_ptPageMgr.GetImgSvrBaseURL() + "lansadex/common/private/js/" + "jsdatepicker" + "/" + "LATEST" + "/images/" + "\",");

		// A false flag and six empty strings fill the positional arguments between the image path
		// and the locale, so their order must match the PTDatepicker parameter list.
		sb.Append("false,");
		sb.Append("\"\",");
		sb.Append("\"\",");
		sb.Append("\"\",");
		sb.Append("\"\",");
		sb.Append("\"\",");
		sb.Append("\"\",");
		// The locale argument is the language and country joined by an underscore; for example,
		// "en" and "GB" give "en_GB".
		sb.Append("\"" + this.m_ptPageMgr.GetLocale().GetLanguage() + "_" + this.m_ptPageMgr.GetLocale().GetCountry() + "\"");
		sb.Append(");");
		myScript.AddInnerHTMLString(sb.ToString());
		retHTMLCollection.AddInnerHTMLElement(myScript);
		myScript = new HTMLScript("text/javascript");
		myScript.AddInnerHTMLString(this.m_strVarName + ".writeControl();");
		retHTMLCollection.AddInnerHTMLElement(myScript);
		return retHTMLCollection;
	}

	/**
	 * Emits the same constructor call and writeControl script as the no-argument GetComponentHTML,
	 * so a change to one must be made in the other too.
	 */
	public HTMLElementCollection GetComponentHTML(String _strPickerType)
	{
		HTMLElementCollection retHTMLCollection = new HTMLElementCollection();

		XPCalendar xpCalendar = XPCalendar.GetInstance(this.m_ptPageMgr.GetTimeZone(), this.m_ptPageMgr.GetLocale());
		int nFirstDayOfWeek = xpCalendar.GetFirstDayOfWeek();
		HTMLScript myScript = new HTMLScript("text/javascript");

		XPStringBuilder sb = new XPStringBuilder(200);
		sb.Append("var " + this.m_strVarName + " = new PTDatepicker(");
		sb.Append("\"dpDiv" + this.m_strDatePickerMgrID + "\",");
		sb.Append("\"" + this.m_strVarName + "\",");
		sb.Append("\"" + this.m_strFormName + "\",");
		sb.Append("\"" + this.m_strDateInputName + "\",");
		sb.Append("\"" + this.m_strButtonName + "\",");
		sb.Append("\"" + JSHelper.escapeJS(this.m_strSelectedDate) + "\",");
		sb.Append("\"" + this.m_dfDateFormat.ToPattern() + "\",");
		sb.Append(nFirstDayOfWeek).Append(",");
	
		sb.Append("\"" + this.m_ptPageMgr.GetImgSvrBaseURL() + "lansadex/common/private/js/" + "jsdatepicker" + "/" + "LATEST" + "/images/" + "\",");
		sb.Append("false,");
		sb.Append("\"\",");
		sb.Append("\"\",");
		sb.Append("\"\",");
		sb.Append("\"\",");
		sb.Append("\"\",");
		sb.Append("\"\",");
		sb.Append("\"" + this.m_ptPageMgr.GetLocale().GetLanguage() + "_" + this.m_ptPageMgr.GetLocale().GetCountry() + "\"");
		sb.Append(");");
		myScript.AddInnerHTMLString(sb.ToString());
		retHTMLCollection.AddInnerHTMLElement(myScript);
		myScript = new HTMLScript("text/javascript");
		myScript.AddInnerHTMLString(this.m_strVarName + ".writeControl();");
		retHTMLCollection.AddInnerHTMLElement(myScript);
		return retHTMLCollection;
	}

	public String GetDateInputName()
	{
		return this.m_strDateInputName;
	}

	public String GetPTDatepickerVarName()
	{
		return this.m_strVarName;
	}

	public String GetSelectedDateAsString()
	{
		return this.m_strSelectedDate;
	}

	/**
	 * Request values are String arrays keyed by element name, and only the first entry is used. A
	 * missing key or an empty first entry clears the selection; any other text is stored
	 * unchecked, and the method returns 1 in every case.
	 */
	public int StoreUserInput(XPHashtable _htRequestParameters)
	{
		String[] data = (String[])_htRequestParameters.GetElement(this.m_strDateInputName);
		if ((null == data) || (data[0].equals("")))
		{
			this.m_strSelectedDate = "";
		}
		else
		{			
			this.m_strSelectedDate = data[0];
		}
		return 1;
	}

	/**
	 * Parses the stored text with a new format built the same way as in Init. A parse failure is
	 * logged and returns null, so callers must handle null.
	 */
	public XPDateTime GetDateAsDateTime()
	{
		XPDateTime xpdtResult = null;
		try
		{
			XPDateFormat myDateFormat = XPDateFormat.GetDateInstance(2, m_oUSLocale, this.m_ptPageMgr.GetTimeZone());
			String myDateString = GetSelectedDateAsString();
			xpdtResult = myDateFormat.Parse(myDateString);
			return xpdtResult;
		}
		catch (XPException e)
		{
			log.Error(e, "selected date: " + GetSelectedDateAsString() + " is invalid");
		}
		return null;
	}

	public void SetDatePickerMgrID(String strDatePickerMgrID)
	{
		this.m_strDatePickerMgrID = strDatePickerMgrID;
	}

	public Object Create()
	{
		return new JSDatePicker();
	}

	public String GetName()
	{
		return "DatePicker";
	}

	/**
	 * Returns a JSDateTimePickerMgr, built over the image server's script registry and a
	 * JSDatePickerVersionMgr.
	 */
	public ComponentMgr GetComponentMgr(PageMgr _ptPageMgr)
	{
		JSRegistry ptJSRegistry = JSRegistry.GetRegistry(_ptPageMgr.GetImgSvrBaseURL(), _ptPageMgr.GetImageServerConnectionURL());

		return new JSDateTimePickerMgr(ptJSRegistry, new JSDatePickerVersionMgr(), _ptPageMgr);
	}

	public String GetComponentMgrName()
	{
		return "JSDateTimePickerMgr";
	}

	public XPArrayList Validate()
	{
		return null;
	}

	public XPArrayList GetValidators()
	{
		return null;
	}
}
