package com.lansadex.uiinfrastructure.pagecontrols.htmlpagecontrols;

import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.IPageControl;
import com.lansadex.uiinfrastructure.pagecontrols.framework.AHTMLComponent;
import com.lansadex.uiinfrastructure.pagecontrols.framework.PageMgr;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;

/**
 * Implements a HTML_pt hidden value.
 *
 * It contains a member of type  HTMLInput
 * which stores the value and name of the HTML hidden input.
 */
public class HTMLHidden extends AHTMLComponent implements IPageControl
{
    /* Class logger */
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("UI_Infrastructure"), 
            "com.lansadex.uiinfrastructure.pagecontrols.htmlpagecontrols.HTMLHidden");

    /* base name for html input object */
    private static final String STR_HTML_INPUT_BASE_NAME = "in_hi_pc";
    
    /* define static class name for factory */
    public static final String STR_MVC_CLASS_NAME = "HTMLHidden";
        
 
    /**
     * Instance initializer.
     * Call the base class Init method.
     * @param _ptPageMgr The PageMgr which will contain this component and its value.
     * @param _strUniqueInstanceID The unique instance identifier.
     */
    public void Init(PageMgr _ptPageMgr, String _strUniqueInstanceID) 
    {
    	// Only the base initialisation is needed. The input element is built fresh on each render
    	// instead of being kept as a field.
    	super.Init(_ptPageMgr, _strUniqueInstanceID);        
    }

    /**
     * Return the name HTMLHidden will use to identify its contained input element.
     * @return String holding html base name. 
     */
    protected String GetHTMLComponentBaseName()
    {
        return STR_HTML_INPUT_BASE_NAME;    
    }
    
    /**
     * Return the html representing the HTMLHidden's contained element, which is an HTML
     * hidden input.  Copies its value to the hidden element and returns the hidden
     * input element in the collection.
     * @return HTMLElementCollection with the HTML_pt hidden input.
     */
    public HTMLElementCollection GetComponentHTML()
    {
        HTMLElementCollection retValue = new HTMLElementCollection();
        // A new hidden input is created on every call, so it always carries the component value
        // current at render time. The local variable shadows the class name.
        HTMLInput HTMLHidden = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, GetHTMLComponentName(), "");
        // The input is named by GetHTMLComponentName, so the value posts back under the same name
        // the component reads.
        HTMLHidden.SetValue(GetHTMLComponentValue());
        retValue.AddInnerHTMLElement(HTMLHidden);

        return retValue;

    }
        	
    /**
     * Member of IPageControl interface.
     * @see com.lansadex.uiinfrastructure.activityspace.IPageControl
     * @return Object HTMLHidden.
     */
    public Object Create()
    {
        return new HTMLHidden();    	
    }

    /**
     * Return the name that MVC uses to identify the HTMLHidden class.
     * @return a static string holding the name.
     */
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;    	
    }
}
