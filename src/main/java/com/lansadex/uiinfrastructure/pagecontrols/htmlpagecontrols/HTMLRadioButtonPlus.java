package com.lansadex.uiinfrastructure.pagecontrols.htmlpagecontrols;

import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.activityspace.IPageControl;
import com.lansadex.uiinfrastructure.pagecontrols.framework.AHTMLComponent;
import com.lansadex.uiinfrastructure.pagecontrols.framework.PageMgr;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLImg;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;

public class HTMLRadioButtonPlus extends AHTMLComponent implements IPageControl
{

    // Logger
    private static OpenLogger log =  OpenLogService.GetLogger(OpenLogService.GetComponent(
	"UI_Infrastructure"),"com.lansadex.uiinfrastructure.pagecontrols.htmlpagecontrols.HTMLRadioButtonPlus");

    // A string constant containing the base prefix of all generated HTML component names:
    private static final String STR_HTML_INPUT_BASE_NAME = "in_ra_pc";
    
    public static final String STR_MVC_CLASS_NAME = "HTMLRadioButtonPlus";
    
    // Icon associated with this radio button
    private HTMLImg m_ptIcon;
    
    // URL associated with this radio button
    private ASURL m_ptURL;
    
    // A text description of this radio button
    private String m_sDescription;
    
    // Flag for whether radio button is checked or not
    private boolean bChecked = false;
    
    // HTML Input object
    public HTMLInput m_ptHTMLInput;

    // Needs to be called after having used the <pageObject>.AddPageControl() function to instantiate
    // this page control object.
    public void Init(PageMgr _ptPageMgr, String _strUniqueInstanceID, String _strValue)
    {
	// Initialize the base component:
		super.Init(_ptPageMgr, _strUniqueInstanceID);

	SetHTMLComponentValue(_strValue); // set the radio button value

    	m_ptHTMLInput = new HTMLInput(HTMLInputTypes.RADIO_TYPE,GetHTMLComponentName(),"");	
    }
    
    // Returns the app-wide unique base name that will be used as a base to construct
    // unambiguous the HTML Input Names for all composite elements:
    protected String GetHTMLComponentBaseName()
    {
	// Return a protected string constant STR_HTML_INPUT_BASE_NAME:
	return STR_HTML_INPUT_BASE_NAME;
    }
    
    
    // Builds and returns an HTMLElementCollection object constructed with componentless HTML Elements
    // that describe the HTML content of the page control.
    public HTMLElementCollection GetComponentHTML()
    {
	// Create return value object:
	HTMLElementCollection retValue = new HTMLElementCollection();
	
	// Set up properties of the "input" element:
	m_ptHTMLInput.SetValue(this.GetHTMLComponentValue());
	m_ptHTMLInput.SetChecked(this.bChecked);

	// Add to collection:		
	retValue.AddInnerHTMLElement(m_ptHTMLInput);

	return retValue;
    }

    // Returns a new empty instance of this page control class. This function needs to be
    // implemented here, and is used by the framework to register individual page control
    // classes, so do not remove it.  
    public Object Create()
    {
	return new HTMLRadioButtonPlus();
    }

    // ----------------
    // Interface methods
    // ----------------

    // By default we return the name of build-in HTML components:
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

	// sets the radio button to be checked or not
    public void SetChecked(boolean isChecked) 
	{
		this.bChecked = isChecked;
	}
	
	// returns a bool for whether or not this radio button is checked
	public boolean IsChecked() 
	{
		return this.bChecked;
	}
   
    //	Getters/ Setters

	public HTMLImg GetIcon() {
	  return m_ptIcon;
	}
	
	public void SetIcon(HTMLImg icon) {
	  m_ptIcon = icon;
	}
	  
	public ASURL GetURL() {
	  return m_ptURL;
	}
	
	public void SetURL(ASURL m_pturl) {
	  this.m_ptURL = m_pturl;
	}

	public String GetDescription() {
	  return m_sDescription;
	}

    public void SetDescription(String description) {
	  this.m_sDescription = description;
	}
}
