package com.lansadex.uiinfrastructure.pagecontrols.framework;

import com.lansadex.openfoundation.internationalization.XPLocale;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.jsutil.JSRegistry;

/**
 * JSComponentMgr is the class which keeps track
 * of all the javascript controls which have been registered
 * by a page and extends ComponentMgr so we handle any child components
 * (page controls for example) which may register themselves
 * with the page.
 * 
 */

public class JSComponentMgr extends ComponentMgr {
    /* The JSRegistry we will use to handle all our JS components */
    private JSRegistry m_ptJSRegistry;
    /* Class name */
    public static final String STR_CLASS_NAME = "JSComponentMgr";
    /* The name of the js file we are interested in (type of the js object) */
    private String m_strJSControlName;
   /* the version string. default is "LATEST" */
    private String m_strVersionID;
	/* The version id */
	private int m_nVersionID;

    /**
     * Constructor
     * @param _strControlName <String> The name of the Javascript control (filename)
     * @param _ptJSRegistry <JSRegistry> The js registry that the child will use
     * @param _ptJSCompVerMgr <IJSComponentVersionMgr> Supplies the version number of the control
     * @param _ptPageMgr <PageMgr> The pagemgr that this object is associated with
     *                so we can get going with the initialization
     */
    public JSComponentMgr(String _strControlName, JSRegistry _ptJSRegistry, IJSComponentVersionMgr _ptJSCompVerMgr, PageMgr _ptPageMgr)
    {
        super(_ptPageMgr);
		m_ptJSRegistry = _ptJSRegistry;
        m_strJSControlName = _strControlName;
        // The numeric version is fetched once, at construction, and later changes in the version
        // manager are not seen. The version manager argument must not be null.
        m_nVersionID = _ptJSCompVerMgr.GetJSComponentVersionNumber(_strControlName);
        // The string version is always "LATEST", whatever number was fetched above, so the two
        // getters can disagree.
        m_strVersionID = "LATEST";
        
        
    }

    /**
     * (Getter)
     * @return String
     */
    public String GetJSControlName()
    {
        return m_strJSControlName;
    }

    /**
     * This method actually generates the html
     * @return HTMLElementCollection
     */
    public HTMLElementCollection GetJSIncludes()
    {
        HTMLElementCollection retVal = null;

        // Any failure, such as no page manager or a control the registry cannot resolve, yields
        // null instead of an exception, so callers must handle null.
        try
        {
            // The page locale is passed to GenIncludes, so the generated include markup can differ
            // per locale.
            XPLocale locale = GetPageMgr().GetLocale();
            String strHTMLLinks = m_ptJSRegistry.GetJSComponent(m_strJSControlName, m_nVersionID).GenIncludes(locale);
            //Create our collection
            retVal = new HTMLElementCollection();
            //Add our generated html in as part of the collection
            retVal.AddInnerHTMLString(strHTMLLinks);
        }
        catch (Exception _e)
        {
            return null;
        }

        return retVal;
    }

	public int GetVersionIDAsInt()
	{
		return m_nVersionID;
	}
    
	public String GetVersionIDAsString()
	{
		return m_strVersionID;
	}

}
