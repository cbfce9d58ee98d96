package com.lansadex.uiinfrastructure.pagecontrols.htmlpagecontrols;

import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.IPageControl;
import com.lansadex.uiinfrastructure.pagecontrols.framework.AHTMLComponent;
import com.lansadex.uiinfrastructure.pagecontrols.framework.PageMgr;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;

/**
 * Implements a rendered HTML_pt input of type radio.
 * Contains a member of type HTMLInput which is to be used for rendering
 * the input element of the HTML
 */

public class HTMLRadioButton extends AHTMLComponent implements IPageControl
{
    /* Class logger */
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("UI_Infrastructure"), 
            "com.lansadex.uiinfrastructure.pagecontrols.htmlpagecontrols.HTMLRadioButton");

    /* base name for html input object */
    private static final String STR_HTML_INPUT_BASE_NAME = "in_ra_pc";

    /* define static class name for factory */
    public static final String STR_MVC_CLASS_NAME = "HTMLRadioButton";

    /* m_ptHTMLInput - for rendering */
    public HTMLInput m_ptHTMLInput;
    /**
     * Checked state used at render time. StoreUserInput recomputes it from the request, and
     * SetChecked sets it directly.
     */
    protected boolean bChecked = false;

    /**
     * Instance initializer.
     * Call the base class Init method, set the value and Initialize the member
     * HTMLInput object.
     *
     * @param _ptPageMgr The PageMgr which will contain this component and its value.
     * @param _strUniqueInstanceID  The unique instance identifier.
     * @param _strValue The value of the radio button.
     */
    public void Init(PageMgr _ptPageMgr, String _strUniqueInstanceID, String _strValue)
    {
        // The value is stored on the component rather than on the input. GetComponentHTML copies
        // it onto the input at render time.
        super.Init(_ptPageMgr, _strUniqueInstanceID);

        this.SetHTMLComponentValue(_strValue);

        m_ptHTMLInput = new HTMLInput(HTMLInputTypes.RADIO_TYPE, GetHTMLComponentName(), "");
    }

    /**
     * Return the name HTMLRadioButton will use to identify its contained input element.
     * @return String holding html base name.
     */
    protected String GetHTMLComponentBaseName()
    {
        return STR_HTML_INPUT_BASE_NAME;
    }

    /**
     * Return the html representing the HTMLRadioButton's contained element, which is an HTML
     * input of type radio.  Copies its value and checked state to the input and returns the input
     * element followed by the value text in the collection.
     * @return HTMLElementCollection with the radio input.
     * @see com.lansadex.uiinfrastructure.pagecontrols.framework.IHTMLComponent.
     */
    public HTMLElementCollection GetComponentHTML()
    {
      HTMLElementCollection retValue = new HTMLElementCollection();
      // Value and checked state are copied on every render, so later SetChecked or StoreUserInput
      // calls take effect. The value is also written after the input as its visible label.
      m_ptHTMLInput.SetValue(this.GetHTMLComponentValue());
      m_ptHTMLInput.SetChecked(bChecked);

      retValue.AddInnerHTMLElement(m_ptHTMLInput);
      retValue.AddInnerHTMLString(this.GetHTMLComponentValue() + " ");

      return retValue;
    }

    /**
     * Member of IPageControl interface
     * @see com.lansadex.uiinfrastructure.activityspace.IPageControl.
     * @return Object HTMLRadioButton.
     */
    public Object Create()
    {
        return new HTMLRadioButton();
    }

    /**
     * Return the name that MVC uses to identify the HTMLRadioButton class.
     * @return a static string holding the name.
     */
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    public int StoreUserInput(XPHashtable _htRequestParameters)
    {
      String strValue = this.GetHTMLComponentValue();

      // The flag is cleared first so that a button missing from the request ends up unchecked
      // rather than keeping its old state.
      bChecked = false;
       /* retrieve the parameter value from the request hashtable */
      Object oElement = _htRequestParameters.GetElement(GetHTMLComponentName());
      if (oElement != null)
      {
        // Request values are kept as a String[] per parameter name. The button is checked if any
        // entry equals its value, and a null value never matches.
        String[] aStrValues = (String[])oElement;

        for (int i = 0; i < aStrValues.length; i++)
        {
        	if (strValue != null && strValue.equals(aStrValues[i]))
        	{
        		bChecked = true;
        	}
        }
      }

        // Always returns 1, whatever the request contained.
        return 1;
    }

    public void SetChecked(boolean isChecked)
    {
        bChecked =  isChecked;
    }

    public boolean IsChecked() {
        return bChecked;
    }
}
