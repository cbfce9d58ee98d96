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
 * Implements a HTML_pt input type="password" object.
 * Contains a member of type HTMLInput which is to be used for rendering
 * the input element of the HTML
 *
 */
public class HTMLPasswordBox extends AHTMLComponent implements IPageControl
{
    /* Class logger */
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("UI_Infrastructure"),
            "com.lansadex.uiinfrastructure.pagecontrols.htmlpagecontrols.HTMLPasswordBox");
    
    /* base name for html input object */
    private static final String STR_HTML_INPUT_BASE_NAME = "in_pw_pc";
    
    /* define static class name for factory */
    public static final String STR_MVC_CLASS_NAME = "HTMLPasswordBox";
    
    /* the input of the PasswordBox */
    public HTMLInput m_ptHTMLInput;
    
    /**
     * Instance initializer.
     * Call the base class Init method and Initialize the member
     * HTMLInput object.
     * 
     * @param _ptPageMgr The PageMgr which will contain this component and its value.
     * @param _strUniqueInstanceID  The unique instance identifier.
     */
    public void Init(PageMgr _ptPageMgr, String _strUniqueInstanceID) 
    {
        super.Init(_ptPageMgr, _strUniqueInstanceID);
        // The input is created once with an empty value. GetComponentHTML copies no component
        // value into it, so the rendered field carries only what is set on m_ptHTMLInput directly.
        m_ptHTMLInput = new HTMLInput(HTMLInputTypes.PASSWORD_TYPE, GetHTMLComponentName(), "");        
    }

    /**
     * Return the name HTMLPasswordBox will use to identify its contained input element.
     * @return String holding html base name. 
     */
    protected String GetHTMLComponentBaseName()
    {
        return STR_HTML_INPUT_BASE_NAME;    
    }
    
    /**
     * Return the html representing the HTMLPasswordBox's contained element, which is an HTML
     * input of type password, in the collection.
     * @return HTMLElementCollection with the password input.
     * @see com.lansadex.uiinfrastructure.pagecontrols.framework.IHTMLComponent.
     */
    public HTMLElementCollection GetComponentHTML()
    {      
      HTMLElementCollection retValue = new HTMLElementCollection();
      // Init must run before this method. Otherwise m_ptHTMLInput is null and a null element is
      // added.
      retValue.AddInnerHTMLElement(m_ptHTMLInput);
      return retValue;  
    }
    
    /**
     * Member of IPageControl interface
     * @see com.lansadex.uiinfrastructure.activityspace.IPageControl.
     * @return Object HTMLPasswordBox. 
     */
    public Object Create()
    {
        return new HTMLPasswordBox();    	
    }

    /**
     * Return the name that MVC uses to identify the HTMLPasswordBox class.
     * @return a static string holding the name. 
     */
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;    	
    }


}
