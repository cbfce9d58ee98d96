package com.lansadex.uiinfrastructure.pagecontrols.htmlpagecontrols;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.IPageControl;
import com.lansadex.uiinfrastructure.pagecontrols.framework.AHTMLComponent;
import com.lansadex.uiinfrastructure.pagecontrols.framework.PageMgr;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLOption;
import com.lansadex.xpshared.htmlelements.HTMLSelect;

public class HTMLSelectDropDown extends AHTMLComponent implements IPageControl
{

    // Logger
    private static OpenLogger log =  OpenLogService.GetLogger(OpenLogService.GetComponent(
					    "UI_Infrastructure"),
						    "com.lansadex.uiinfrastructure.pagecontrols.htmlpagecontrols.HTMLSelectDropDown");
    
    // Public constants
    public static final int OPTION_VALUE = 0;
    public static final int OPTION_TEXT = 1;

    public static final String STR_MVC_CLASS_NAME = "HTMLSelectDropDown";
    
    // Array containing value/text pairs for the drop down choices
    private String[][] m_arrDropDownValueText;
    // Choices that contain html and need to dosort. Needs to differentiate between
    //both text and value in string so use this object instead
    private XPArrayList m_alOptions;
    
    // The title of this select menu
    private String m_strTitle;

    HTMLSelect htmlSelect;

    // Needs to be called after having used the <pageObject>.AddPageControl() function to instantiate
    // this page control object.
    public void Init(PageMgr _ptPageMgr
 			,String _strUniqueInstanceID
			,String[][] _arrDropDownValueText
			,String _strTitle)
    {
	// --------------------
	// Set up attributes: (component-less things)
	
	super.Init(_ptPageMgr, _strUniqueInstanceID);
    	if (null == _arrDropDownValueText) 
    		log.Error("_arrDropDownValueText cannot be null");

	m_arrDropDownValueText = _arrDropDownValueText;
	m_strTitle = _strTitle;
    }
    
    public void Init(PageMgr _ptPageMgr
 			,String _strUniqueInstanceID
			,XPArrayList _alOptions
			,String _strTitle)
    {
	// --------------------
	// Set up attributes: (component-less things)
	
	super.Init(_ptPageMgr, _strUniqueInstanceID);
    	if (null == _alOptions) 
    		log.Error("_alOptions cannot be null");

    	m_alOptions = _alOptions;
	m_strTitle = _strTitle;
    }

    protected String GetHTMLComponentBaseName()
    {
	// Return the base name for select inputs:	
    	return "in_se_pc";
    }
    
    
    // Builds and returns an HTMLElementCollection object constructed with componentless HTML Elements
    // that describe the HTML content of the page control.
    public HTMLElementCollection GetComponentHTML()
    {
    	XPArrayList myOptions;

    	int i;
		
		myOptions = new XPArrayList(); 
		
		// Create return value object:
		HTMLElementCollection retValue = new HTMLElementCollection();
	// --------------------
	// Element construction:
		// set up "select" element:
		HTMLSelect htmlSelect = new HTMLSelect(GetHTMLComponentName(), "");
	
		htmlSelect.SetSize(GetHTMLComponentSize());
		htmlSelect.SetTitle(m_strTitle);
		if (null != GetHTMLComponentStyleClass()) htmlSelect.SetStyleClass(GetHTMLComponentStyleClass());
		
		// Add option list:
		if (null != m_alOptions)
		{
			for (i = 0; i < m_alOptions.GetSize(); i ++)
			{
				HTMLOption myOption = (HTMLOption) m_alOptions.GetElement(i);
				htmlSelect.AddInnerHTMLElement(myOption);
				myOptions.Add(myOption);
			}
		}
		else
		{
			for (i = 0; i < m_arrDropDownValueText.length; i ++)
			{
				HTMLOption myOption = new HTMLOption(m_arrDropDownValueText[i][OPTION_VALUE]);
				myOption.AddInnerHTMLString(m_arrDropDownValueText[i][OPTION_TEXT]);	
				
				htmlSelect.AddInnerHTMLElement(myOption);
				myOptions.Add(myOption);
			}
		}
		
		String strInValue = GetHTMLComponentValue();
		
		for (i = 0; i < myOptions.GetSize(); i ++)
		{
			HTMLOption myOption = (HTMLOption) myOptions.GetElement(i);
		    if ((XPStringUtility.Compare(myOption.GetValue(), GetHTMLComponentValue())) == 0){
		    	htmlSelect.SetValue(GetHTMLComponentValue());
		    }
		}
		htmlSelect.SetDoSort(true);
		retValue.AddInnerHTMLElement(htmlSelect);
		
		return retValue;

    }
    
    
    
    // Returns a new empty instance of this page control class. This function needs to be
    // implemented here, and is used by the framework to register individual page control
    // classes, so do not remove it.    
    public Object Create()
    {
    	return new HTMLSelectDropDown();
    }
    
    // By default we return the name of build-in HTML components:
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    // Extra functions of this custom component follow:
    
    // Set the options using sent data
    public void SetOptions(XPArrayList _alOptions){
    	
    	m_alOptions = _alOptions;
    	
    }
}
