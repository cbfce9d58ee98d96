package com.lansadex.uiinfrastructure.pagecontrols.htmlpagecontrols;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IPageControl;
import com.lansadex.uiinfrastructure.activityspace.IValidator;
import com.lansadex.uiinfrastructure.pagecontrols.framework.AHTMLComponent;
import com.lansadex.uiinfrastructure.pagecontrols.framework.PageMgr;
import com.lansadex.uiinfrastructure.validators.PositiveIntValidator;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;

/**
 * Composite control that pairs a numeric text box with a drop-down of duration units. It renders
 * as text box, a non-breaking space, then the drop-down.
 */
public class HTMLDuration extends AHTMLComponent implements IPageControl
{
    /* Class logger */
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("UI_Infrastructure"), "com.lansadex.uiinfrastructure.pagecontrols.htmlpagecontrols.HTMLDuration");

    /* base name for html input object */
    private static final String STR_HTML_INPUT_BASE_NAME = "in_tx_pc";

    /* define static class name for factory */
    public static final String STR_MVC_CLASS_NAME = "HTMLDuration";

    /* pagecontrols contained by HTMLDuration */
    public HTMLTextBox m_TextBox;
    public HTMLSelectDropDown m_SelectDropDown;

    private String m_sDefaultValue;

    /* contains error message for invalid value */
    private String m_sTextBoxErrorMessage;

    /* validator attached to the text box */
    private IValidator m_TextBoxValidator;


    /**
     * Instance initializer.  Sets up all contained pagecontrols.
     * @see HTMLTextBox
     * @see HTMLSelectDropDown
     */
    public void Init(PageMgr _ptPageMgr, String _strUniqueInstanceID, int _intDisplayFlags, AActivitySpace _asOwner, String _strFormName, String _strDefaultValue)
    {
        // A default value that is not an integer is only logged. Init still goes on and places the
        // value in the text box and its validator.
        try
        {
            // throws exception if not an int
            XPConvert.ToInteger(_strDefaultValue);
        }
        catch( com.lansadex.openfoundation.util.XPException xe )
        {
            log.Error(xe, "default value " + _strDefaultValue + " is not an int");
        }

        super.Init(_ptPageMgr, _strUniqueInstanceID);

        m_TextBox = (HTMLTextBox)_ptPageMgr.AddPageControl("HTMLTextBox");
        m_TextBox.Init(_ptPageMgr, _strUniqueInstanceID);

        m_TextBox.SetHTMLComponentSize("3");

        // The validator is bound to the text box's component name, so it has to be built after
        // m_TextBox.Init.
        IValidator myIntValidator = new PositiveIntValidator(_strFormName, m_TextBox.GetHTMLComponentName(), _strDefaultValue);
        myIntValidator.SetErrorMessage(null != m_sTextBoxErrorMessage ? m_sTextBoxErrorMessage : "HTMLDuration must be a positive int");
        m_TextBoxValidator = myIntValidator;
        m_TextBox.AddValidator(myIntValidator);
        // The client-side onchange check is attached only for the standard access style.
        // Server-side validation through AddValidator applies either way.
        if (_asOwner.GetIsAccessStyleStandard())
        {
            m_TextBox.m_ptHTMLInput.SetOnChange(myIntValidator.GetJSFunction("this"));
        }

        m_TextBox.SetHTMLComponentValue(_strDefaultValue);

        // Values and labels are appended together in each branch below, so index i of one list
        // always matches index i of the other. With no flags set, both lists stay empty and the
        // drop-down gets no options.
        XPArrayList myValues = new XPArrayList();
        XPArrayList myLabels = new XPArrayList();

        // each enabled display flag adds one duration option
        if ((_intDisplayFlags & 1) != 0)
        {
            myValues.Add(XPConvert.ToString(1));
            myLabels.Add(_asOwner.GetString(113, "ptmsgs_infrastructure"));
        }

        if ((_intDisplayFlags & 2) != 0)
        {
            myValues.Add(XPConvert.ToString(2));
            myLabels.Add(_asOwner.GetString(114, "ptmsgs_infrastructure"));
        }

        if ((_intDisplayFlags & 4) != 0)
        {
            myValues.Add(XPConvert.ToString(4));
            myLabels.Add(_asOwner.GetString(115, "ptmsgs_infrastructure"));
        }

        if ((_intDisplayFlags & 8) != 0)
        {
            myValues.Add(XPConvert.ToString(8));
            myLabels.Add(_asOwner.GetString(116, "ptmsgs_infrastructure"));
        }

        if ((_intDisplayFlags & 0x10) != 0)
        {
            myValues.Add(XPConvert.ToString(16));
            myLabels.Add(_asOwner.GetString(117, "ptmsgs_infrastructure"));
        }

        if ((_intDisplayFlags & 0x20) != 0)
        {
            myValues.Add(XPConvert.ToString(32));
            myLabels.Add(_asOwner.GetString(118, "ptmsgs_infrastructure"));
        }

        if ((_intDisplayFlags & 0x40) != 0)
        {
            myValues.Add(XPConvert.ToString(64));
            myLabels.Add(_asOwner.GetString(119, "ptmsgs_infrastructure"));
        }

        if ((_intDisplayFlags & 0x80) != 0)
        {
            myValues.Add(XPConvert.ToString(128));
            myLabels.Add(_asOwner.GetString(120, "ptmsgs_infrastructure"));
        }

        // Each row is {option value, label}. The option value is the flag bit itself as a decimal
        // string, such as "16" for 0x10.
        String[][] nameValuePairs = new String[myValues.GetSize()][2];
        for (int i = 0; i < myValues.GetSize(); i++)
        {
            nameValuePairs[i][0] = (String) myValues.GetElement(i);
            nameValuePairs[i][1] = (String) myLabels.GetElement(i);
        }

        m_SelectDropDown = (HTMLSelectDropDown)_ptPageMgr.AddPageControl("HTMLSelectDropDown");
        m_SelectDropDown.Init(_ptPageMgr, _strUniqueInstanceID, nameValuePairs, "foo");
    }

    /**
     * Return the name HTMLDuration will use to identify its contained input elements.
     * @return String holding html base name
     */
    protected String GetHTMLComponentBaseName()
    {
        return STR_HTML_INPUT_BASE_NAME;
    }

    /**
     * Return the html representing the HTMLDuration's contained elements.
     * @return HTMLElementCollection with HTML representation of the HTMLDuration's contained elements.
     */
    public HTMLElementCollection GetComponentHTML()
    {
        HTMLElementCollection retValue = new HTMLElementCollection();

        // The shared style class is pushed to the children only when one is set. Otherwise each
        // child keeps its own.
        if (null != GetHTMLComponentStyleClass()) {
            m_TextBox.SetHTMLComponentStyleClass(GetHTMLComponentStyleClass());
            m_SelectDropDown.SetHTMLComponentStyleClass(GetHTMLComponentStyleClass());
        }
        retValue.AddInnerHTMLElement(m_TextBox.GetComponentHTML());
        retValue.AddInnerHTMLString("&nbsp;");
        retValue.AddInnerHTMLElement(m_SelectDropDown.GetComponentHTML());
        return retValue;
    }

    public String GetHTMLComponentValue()
    {
        // The result is the text box value and the selected unit value joined by a space, for
        // example "5 16".
        return m_TextBox.GetHTMLComponentValue() + " " + m_SelectDropDown.GetHTMLComponentValue();
    }

    /**
     * Multiplies the text box number by the factor for the selected unit. 4 gives x60, 8 gives
     * x3600, 16 gives x86400, 32 gives x604800, 64 gives x2419200 and 128 gives x29030400. Units
     * 1, 2 and any other value leave the number unchanged.
     */
    public long GetValueInSeconds()
    {
        // If either value does not parse, a warning is logged and 0 is returned. The product is a
        // long: 100 with unit 128 gives 2903040000, which does not fit in an int.
        try
        {
            long returnValue = XPConvert.ToInteger(m_TextBox.GetHTMLComponentValue());
            int nDurationType = XPConvert.ToInteger(m_SelectDropDown.GetHTMLComponentValue());

            /*
            * Do intentional roll through.
            */
            switch(nDurationType)
            {
            // Each case has no break, so a larger unit also applies every multiplier below it down
            // to case 2.
            case 128:
                returnValue *= 12; // Months
            case 64:
                returnValue *= 4;  // Weeks
            case 32:
                returnValue *= 7;  // Days
            case 16:
                returnValue *= 24; // Hours
            case 8:
                returnValue *= 60; // Minutes
            case 4:
                returnValue *= 60; // Seconds
            case 2:
            case 1:
                break;
            default:
                break;
            }
            return returnValue;
        }
        catch( XPException e )
        {
            log.Warn(e, e.getMessage());
        }
        return 0;
    }

    /**
     * Member of IPageControl interface.
     * @see com.lansadex.uiinfrastructure.activityspace.IPageControl.
     * @return Object HTMLDuration.
     */
    public Object Create()
    {
        return new HTMLDuration();
    }

    /**
     * Return the name that MVC uses to identify the HTMLDuration class.
     * @return a static string holding the name.
     */
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    public XPArrayList Validate() {
      // The result holds the base class errors plus at most the first error from the text box. The
      // drop-down is not validated here.
      XPArrayList myErrorList = super.Validate();
      // Only add first error that element finds...
      if (m_TextBox.Validate().GetSize() > 0)
      {
          myErrorList.Add(m_TextBox.Validate().GetElement(0));
      }
      return myErrorList;
    }

    /**
     * Gets the client side validation code.  This implementation appends to that of
     * super's and its pagecontrols.
     * @see IValidator
     * @return String with client side javascript that validates the data in the HTMLDuration.
     */
    public String GetJSValidationCode()
    {
        // The base class script comes first, then the text box's script. 1250 is only an initial
        // capacity.
        XPStringBuilder sb = new XPStringBuilder(1250);
        sb.Append(super.GetJSValidationCode());
        sb.Append(m_TextBox.GetJSValidationCode());
        return sb.toString();
    }

    /**
     * Gets the error message to display if the main textbox value is invalid.
     * @return String.
     */
    public String GetTextBoxErrorMessage()
    {
        return m_sTextBoxErrorMessage;
    }

    /**
     * Sets the error message to display if the main textbox value is invalid.
     * @param textBoxErrorMessage
     */
    public void SetTextBoxErrorMessage(String textBoxErrorMessage)
    {
        m_sTextBoxErrorMessage = textBoxErrorMessage;
        if (null != m_TextBoxValidator && null != textBoxErrorMessage)
        {
            m_TextBoxValidator.SetErrorMessage(textBoxErrorMessage);
        }
    }
}
