/*
 * Renders a submit button page control as an HTML element collection. Init creates the submit-type
 * HTMLInput named by GetHTMLComponentName, with an empty value. GetComponentHTML copies the
 * component's current value onto that same input on every call before wrapping it, so the button
 * label follows later value changes. The style class accessors read and write that input directly,
 * so Init must come before any of them, or the field is still null.
 */
package com.lansadex.uiinfrastructure.pagecontrols.htmlpagecontrols;

import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.IPageControl;
import com.lansadex.uiinfrastructure.pagecontrols.framework.AHTMLComponent;
import com.lansadex.uiinfrastructure.pagecontrols.framework.PageMgr;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;

public class SubmitButton extends AHTMLComponent implements IPageControl
{
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("UI_Infrastructure"), "com.lansadex.uiinfrastructure.pagecontrols.htmlbuttons.HTMLSubmitButton");
	private static final String STR_HTML_INPUT_BASE_NAME = "in_su";
	public static final String STR_MVC_CLASS_NAME = "SubmitButton";
	public HTMLInput m_ptHTMLInput;

	public void Init(PageMgr _ptPageMgr, String _strUniqueInstanceID)
	{
		super.Init(_ptPageMgr, _strUniqueInstanceID);
		this.m_ptHTMLInput = new HTMLInput(HTMLInputTypes.SUBMIT_TYPE, GetHTMLComponentName(), "");
	}

	protected String GetHTMLComponentBaseName()
	{
		return STR_HTML_INPUT_BASE_NAME;
	}

	public HTMLElementCollection GetComponentHTML()
	{
		HTMLElementCollection retValue = new HTMLElementCollection();
                // The value is refreshed on each render rather than set once in Init, because the
                // input is built with an empty value.
                this.m_ptHTMLInput.SetValue(GetHTMLComponentValue());
		retValue.AddInnerHTMLElement(this.m_ptHTMLInput);
		return retValue;
	}

	public Object Create()
	{
		return new SubmitButton();
	}

	public String GetName()
	{
		return "SubmitButton";
	}
        
        /**
         * Sets the CSS style class of the HTML input
         */
        public void SetStyleClass(PTStyleClass _style) {
            m_ptHTMLInput.SetStyleClass(_style);
        }
        
        /**
         * Gets the CSS style class label of the HTML input
         * 
         * @return CSS style class label
         */
        public String GetStyleClass()
        {
            return m_ptHTMLInput.GetStyleClass();
        }
}
