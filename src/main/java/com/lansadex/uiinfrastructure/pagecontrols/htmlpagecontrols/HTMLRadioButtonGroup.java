package com.lansadex.uiinfrastructure.pagecontrols.htmlpagecontrols;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.IPageControl;
import com.lansadex.uiinfrastructure.pagecontrols.framework.AHTMLComponent;
import com.lansadex.uiinfrastructure.pagecontrols.framework.PageMgr;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;

public class HTMLRadioButtonGroup extends AHTMLComponent implements IPageControl
{

    // Logger
    private static OpenLogger log =  OpenLogService.GetLogger(OpenLogService.GetComponent(
					    "UI_Infrastructure"),
						    "com.lansadex.uiinfrastructure.pagecontrols.htmlpagecontrols.HTMLRadioButtonGroup");

    // A string constant containing the base prefix of all generated HTML component names:
    private static final String STR_HTML_INPUT_BASE_NAME = "in_ra_pc";
    
	public static final String STR_MVC_CLASS_NAME = "HTMLRadioButtonGroup";
    
    // A collection of radio button page controls. Used for structuring purposes
    protected XPArrayList m_radioButtons;
    
    //Delimiter to be inserted between Radio buttons: Used to lay out the radio buttons
    private HTMLElementCollection m_ptDelimiter = null;

    // Needs to be called after having used the <pageObject>.AddPageControl() function to instantiate
    // this page control object.
    public void Init(PageMgr _ptPageMgr
             		,String _strUniqueInstanceID
                    ,String[] _arrValues) {
	   
	    // Initialize the base component:
		super.Init(_ptPageMgr, _strUniqueInstanceID);
		
	    m_radioButtons = new XPArrayList(_arrValues.length);
	    
	    // Generate radio buttons
	    for (int i=0 ; i < _arrValues.length ; i++){
		    HTMLRadioButton radioButton = (HTMLRadioButton)_ptPageMgr.AddPageControl("HTMLRadioButton");
		    radioButton.Init(_ptPageMgr,_strUniqueInstanceID,_arrValues[i]);
		    m_radioButtons.Add(radioButton);
	    }
	    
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

		// Iterate through all radio buttons, adding them all to the collection.		
		for (int i = 0; i < m_radioButtons.GetSize(); i++){
			HTMLRadioButton radioButton = (HTMLRadioButton)m_radioButtons.GetElement(i);
			retValue.AddInnerHTMLElement(radioButton.GetComponentHTML());
			//add delimiter after each but last element
			if((null != m_ptDelimiter) && (i < m_radioButtons.GetSize() - 1)){
				retValue.AddInnerHTMLElement(m_ptDelimiter); 
			}
		}
		return retValue;		
    }

    // Returns a new empty instance of this page control class. This function needs to be
    // implemented here, and is used by the framework to register individual page control
    // classes, so do not remove it.
    public Object Create()
    {
	return new HTMLRadioButtonGroup();
    }
    
    // Returns the class name. Gets used during registration, do not edit.
    public String GetName()
    {
        return "HTMLRadioButtonGroup";
    }

    // Pulls the value of the user-input from the array of form request parameters
    public int StoreUserInput(XPHashtable _htRequestParameters)
    {
        // Loop through all radio buttons and set the boolean checked property accorting
        // to the corresponding _htRequestParameters value given for the apropriate radio button
	int iIndx;
	
	for (iIndx = 0; iIndx < m_radioButtons.GetSize(); iIndx++)
	{
		HTMLRadioButton radioButton = (HTMLRadioButton)m_radioButtons.GetElement(iIndx);
		String strValue = radioButton.GetHTMLComponentValue();
		boolean bChecked = false;

		Object oElement;
		oElement = _htRequestParameters.GetElement(radioButton.GetHTMLComponentName());
		if (oElement != null)
		{
			String[] aStrValues = (String [])(String [])oElement;
			
			for (int iVals = 0; iVals < aStrValues.length; iVals++){
				if(strValue != null && strValue.equals(aStrValues[iVals])){
					bChecked = true;
				}
			}
		}
		radioButton.SetChecked(bChecked);
	}
		
	return 1;
    }
    
	// Returns the value of the selected radio button
	public String GetSelectedValue()
	{
	    	
		// Loop through all radio buttons in group to find one that's checked
		for (int iIndx = 0; iIndx < m_radioButtons.GetSize(); iIndx++){
			HTMLRadioButton radioButton = (HTMLRadioButton)m_radioButtons.GetElement(iIndx);
			if (radioButton.IsChecked()){
				return radioButton.GetHTMLComponentValue();
			}
		}
		// return null if none checked
		return null;
	
	}
	
	
	// Sets the group selected value. Must have value of one of the group's buttons
	public void SetSelectedValue(String strSelectedValue)
	{
		for (int iIndx = 0; iIndx < m_radioButtons.GetSize(); iIndx++){
			HTMLRadioButton radioButton = (HTMLRadioButton)m_radioButtons.GetElement(iIndx);
			radioButton.SetChecked(strSelectedValue.equals(radioButton.GetHTMLComponentValue()));
		}

	}
	
	public HTMLElementCollection GetDelimiter() {
		return m_ptDelimiter;
	}
		
	/**
	 * Sets a delimiter HTMLElementCollection that is inserted between the radio buttons of the group.
	 * Along with styling, this lets users arrange the group of radio buttons in a more flexible
	 * manner, such as using <td> tags to align them in a table.
	 * 
	 * @param delimiter the delimiter to insert between the radio buttons.
	 */
	public void SetDelimiter(HTMLElementCollection delimiter) {
		this.m_ptDelimiter = delimiter;
	}
}
