package com.lansadex.uiinfrastructure.pagecontrols.htmlpagecontrols;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.IPageControl;
import com.lansadex.uiinfrastructure.pagecontrols.framework.AHTMLComponent;
import com.lansadex.uiinfrastructure.pagecontrols.framework.PageMgr;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;


public class HTMLTextArea extends AHTMLComponent implements IPageControl
{

    // Logger
    private static OpenLogger log =  OpenLogService.GetLogger(OpenLogService.GetComponent(
					    "UI_Infrastructure"),
						    "com.lansadex.uiinfrastructure.pagecontrols.htmlpagecontrols.HTMLTextArea");

    // A string constant containing the base prefix of all generated HTML component names:
    private static final String STR_HTML_INPUT_BASE_NAME = "in_ta_pc";
    
    public static final String STR_MVC_CLASS_NAME = "HTMLTextArea";
    
    // Number of columns contained in this text area
    private int m_iHTMLComponentCols;

    // Number of rows contained in this text area
    private int m_iHTMLComponentRows;

    // Needs to be called after having used the <pageObject>.AddPageControl() function to instantiate
    // this page control object.
    public void Init(
		PageMgr _ptPageMgr
		,String _strUniqueInstanceID
		,int _iCols
		,int _iRows){
			
		super.Init(_ptPageMgr, _strUniqueInstanceID);
				
		SetComponentCols(_iCols);
		SetComponentRows(_iRows);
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
		
		HTMLElementCollection retValue = new HTMLElementCollection();
	
		com.lansadex.xpshared.htmlelements.HTMLTextArea htmlTextArea;
		htmlTextArea = new com.lansadex.xpshared.htmlelements.HTMLTextArea(XPConvert.ToString(GetComponentCols()), XPConvert.ToString(GetComponentRows()));
	    htmlTextArea.SetName(GetHTMLComponentName());
	    htmlTextArea.AddInnerHTMLString(GetHTMLComponentValue());
		retValue.AddInnerHTMLElement(htmlTextArea);
	
		if (null != GetHTMLComponentStyleClass()) htmlTextArea.SetStyleClass(GetHTMLComponentStyleClass());
		return retValue;

    }

	// Returns a new empty instance of this page control class. This function needs to be
    // implemented here, and is used by the framework to register individual page control
    // classes, so do not remove it.
    public Object Create()
    {
    	return new HTMLTextArea();
    }
    
    // By default we return the name of build-in HTML components:
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }
    
    //GET methods
    public int GetComponentCols() {
    	return m_iHTMLComponentCols;
    }
    
    public int GetComponentRows() {
    	return m_iHTMLComponentRows;
    }
    //SET methods
    public void SetComponentCols(int _cols) {
    	this.m_iHTMLComponentCols = _cols;
    }
    
    public void SetComponentRows(int _rows) {
    	this.m_iHTMLComponentRows = _rows;
    }
}
