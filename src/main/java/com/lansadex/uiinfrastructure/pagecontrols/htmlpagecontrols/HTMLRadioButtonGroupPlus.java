package com.lansadex.uiinfrastructure.pagecontrols.htmlpagecontrols;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.activityspace.IPageControl;
import com.lansadex.uiinfrastructure.pagecontrols.framework.AHTMLComponent;
import com.lansadex.uiinfrastructure.pagecontrols.framework.PageMgr;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLImg;

public class HTMLRadioButtonGroupPlus extends AHTMLComponent implements IPageControl
{

    // Logger
    private static OpenLogger log =  OpenLogService.GetLogger(OpenLogService.GetComponent("UI_Infrastructure"),"com.lansadex.uiinfrastructure.pagecontrols.htmlpagecontrols.HTMLRadioButtonGroupPlus");

    public static final String STR_MVC_CLASS_NAME = "HTMLRadioButtonGroupPlus";
    
    // A string constant containing the base prefix of all generated HTML component names:
    private static final String STR_HTML_INPUT_BASE_NAME = "in_ra_pc";
        
    // Array of icons for each radio button
    private HTMLImg m_ptIcons[];
  
    // Array of URLs for each radio button
    private XPArrayList m_ptURLs;
    
    // Array of descriptions for each radio button
    private String  m_sDescs[];
    
    // A collection of radio button page controls. Used for structuring purposes
    protected XPArrayList m_radioButtons;
      
    // Needs to be called after having used the <pageObject>.AddPageControl() function to instantiate
    // this page control object.
    public void Init(PageMgr _ptPageMgr
             		,String _strUniqueInstanceID
                    ,String[] _strValues
                    ,String[] _strLabels
                    ,HTMLImg[] _ptIcons
                    ,XPArrayList _ptURLs
                    ,String[] _sDescs)
    {
    	if (null != _ptIcons && _ptIcons.length != _strValues.length) {
    		log.Error("Values array not equal to icons array");
    		_ptIcons = null;
    	}
    	if (null != _ptURLs && _ptURLs.GetSize() != _strValues.length) {
    		log.Error("Values array not equal to links array");
    		_ptURLs = null;
    	}
    	if (null != _sDescs && _sDescs.length != _strValues.length) {
    		log.Error("Values array not equal to descriptions array");
    		_sDescs = null;
    	}
    	m_ptURLs = _ptURLs;
    	m_ptIcons = _ptIcons;
    	
	    // Initialize the base component:
		super.Init(_ptPageMgr, _strUniqueInstanceID);
		
	    m_radioButtons = new XPArrayList(_strValues.length);
	    
	    // Generate radio buttons
	    for (int i=0 ; i < _strValues.length ; i++){
		    HTMLRadioButtonPlus radioPlus = (HTMLRadioButtonPlus) _ptPageMgr.AddPageControl(HTMLRadioButtonPlus.STR_MVC_CLASS_NAME);
		    radioPlus.Init(_ptPageMgr, _strUniqueInstanceID, _strValues[i]);
		    if (null != _strLabels)
			    radioPlus.SetLabel(_strLabels[i]);
		    if (null != _ptIcons)
			    radioPlus.SetIcon(_ptIcons[i]);
		    if (null != _ptURLs)
			    radioPlus.SetURL((ASURL) _ptURLs.GetElement(i));
		    if (null != _sDescs)
			    radioPlus.SetDescription(_sDescs[i]);
	    	m_radioButtons.Add(radioPlus);
	    }	    	
    }

    // Builds and returns an HTMLElementCollection object constructed with componentless HTML Elements
    // that describe the HTML content of the page control.
    public HTMLElementCollection GetComponentHTML()
    {
	    // Create return value object:
	    HTMLElementCollection retValue = new HTMLElementCollection();

		for (int i = 0; i < this.GetSize(); i++)
		{
			retValue.AddInnerHTMLElement(this.GetElement(i).GetComponentHTML());
		}
				
	return retValue;
    }

    // Returns a new empty instance of this page control class. This function needs to be
    // implemented here, and is used by the framework to register individual page control
    // classes, so do not remove it.
    public Object Create()
    {
	return new HTMLRadioButtonGroupPlus();
    }
    
    // Overridden method. This gets called by the framework to
    // determine the name of the components. We do not use this for 
    // radio selects, our children do.
    protected String GetHTMLComponentBaseName() {
    	return STR_HTML_INPUT_BASE_NAME;
    }
    
    // Pulls the value of the user-input from the array of form request parameters
    public int StoreUserInput(XPHashtable _htRequestParameters)
    {
    	
        // Loop through all radio buttons and set the boolean checked property accorting
        // to the corresponding request parameter value of the radio button
	int iIndx;
	
	for (iIndx = 0; iIndx < m_radioButtons.GetSize(); iIndx++)
	{
		HTMLRadioButtonPlus radioButtonPlus = (HTMLRadioButtonPlus) m_radioButtons.GetElement(iIndx);
		String strValue = radioButtonPlus.GetHTMLComponentValue();
		boolean bChecked = false;

		Object oElement;
		oElement = _htRequestParameters.GetElement(radioButtonPlus.GetHTMLComponentName());
		if (oElement != null)
		{
			String[] aStrValues = (String [])(String [])oElement;
			
			for (int iVals = 0; iVals < aStrValues.length; iVals++){
				if(strValue != null && strValue.equals(aStrValues[iVals])){
					bChecked = true;
				}
			}
		}
		radioButtonPlus.SetChecked(bChecked);
	}
		
	return 1;
    }
    
	// Returns the value of the selected radio button
	public String GetSelectedValue()
	{
	    	
		// Loop through all radio buttons in group to find one that's checked
		for (int iIndx = 0; iIndx < m_radioButtons.GetSize(); iIndx++){
			HTMLRadioButtonPlus radioButtonPlus = (HTMLRadioButtonPlus) m_radioButtons.GetElement(iIndx);
			if (radioButtonPlus.IsChecked()){
				return radioButtonPlus.GetHTMLComponentValue();
			}
		}
		// return null if none checked
		return null;
	
	}
	// Sets the group selected value. Must have value of one of the group's buttons
	public void SetSelectedValue(String strSelectedValue)
	{
		for (int iIndx = 0; iIndx < m_radioButtons.GetSize(); iIndx++){
			HTMLRadioButtonPlus radioButtonPlus = (HTMLRadioButtonPlus) m_radioButtons.GetElement(iIndx);
			radioButtonPlus.SetChecked(strSelectedValue.equals(radioButtonPlus.GetHTMLComponentValue()));
		}

	}
    
    // ----------------
    // Interface methods
    // ----------------

    // By default we return the name of build-in HTML components:
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

	public int GetSize() {
		return m_radioButtons.GetSize();
	}
	
	public HTMLRadioButtonPlus GetElement(int _iIndex) {
			  return (HTMLRadioButtonPlus)m_radioButtons.GetElement(_iIndex);			    
		  }
}
