package com.lansadex.uiinfrastructure.pagecontrols.htmlpagecontrols;

import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.IPageControl;
import com.lansadex.uiinfrastructure.pagecontrols.framework.AHTMLComponent;
import com.lansadex.uiinfrastructure.pagecontrols.framework.PageMgr;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;


public class HTMLTextAndDropDown extends AHTMLComponent implements IPageControl
{

    // Logger
    private static OpenLogger log =  OpenLogService.GetLogger(OpenLogService.GetComponent(
				    "UI_Infrastructure"),
					    "com.lansadex.uiinfrastructure.pagecontrols.htmlpagecontrols.HTMLTextAndDropDown");

    // A string constant containing the base prefix of all generated HTML component names:
    private static final String STR_HTML_INPUT_BASE_NAME = "in_tx_pc";
    
    public static final String STR_MVC_CLASS_NAME = "HTMLTextAndDropDown";
    
    // children page controls
    public HTMLTextBox m_TextBox;
    public HTMLSelectDropDown m_SelectDropDown;

    // Needs to be called after having used the <pageObject>.AddPageControl() function to instantiate
    // this page control object.
    public void Init(PageMgr _ptPageMgr
			,String _strUniqueInstanceID
			,String[][] _arrDropDownValueText)
    {
	super.Init(_ptPageMgr, _strUniqueInstanceID);

	m_TextBox = (HTMLTextBox)_ptPageMgr.AddPageControl("HTMLTextBox");
	m_TextBox.Init(_ptPageMgr,_strUniqueInstanceID);

	m_SelectDropDown = (HTMLSelectDropDown)_ptPageMgr.AddPageControl(HTMLSelectDropDown.STR_MVC_CLASS_NAME);
	m_SelectDropDown.Init(_ptPageMgr,_strUniqueInstanceID,_arrDropDownValueText,"foo");
    }

    // Returns the app-wide unique base name that will be used as a base to construct
    // unambiguously the HTML Input Names for all composite elements:
    protected String GetHTMLComponentBaseName()
    {
	// Return a protected string constant STR_HTML_INPUT_BASE_NAME:
	return STR_HTML_INPUT_BASE_NAME;
    }
 
    // Builds and returns an HTMLElementCollection object constructed with componentless HTML Elements
    // that describe the HTML content of the page control.
    public HTMLElementCollection GetComponentHTML()
    {
	// create return value 
	HTMLElementCollection retValue = new HTMLElementCollection();

	if (null != this.GetHTMLComponentStyleClass())
	{
		m_TextBox.SetHTMLComponentStyleClass(GetHTMLComponentStyleClass());
		m_SelectDropDown.SetHTMLComponentStyleClass(GetHTMLComponentStyleClass());
	}
	
	// Text Box
	retValue.AddInnerHTMLElement(m_TextBox.GetComponentHTML());

	// Drop Down Box
	retValue.AddInnerHTMLElement(m_SelectDropDown.GetComponentHTML());
		
	return retValue;
    }

    // Returns the value of the user-input
    public String GetHTMLComponentValue()
    {
       return m_TextBox.GetHTMLComponentValue() + " " + m_SelectDropDown.GetHTMLComponentValue();
    }

    // Returns a new empty instance of this page control class. This function needs to be
    // implemented here, and is used by the framework to register individual page control
    // classes, so do not remove it.  
    public Object Create()
    {
	return new HTMLTextAndDropDown();
    }

    public String GetName()
    {
	return STR_MVC_CLASS_NAME;
    }
}
