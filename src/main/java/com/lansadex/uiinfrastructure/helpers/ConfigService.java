package com.lansadex.uiinfrastructure.helpers;

import com.lansadex.openfoundation.internationalization.XPLocale;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.statichelpers.ConfigHelper;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;

//------------------------------------------------------------------------------
/** ConfigService -- service layer for IConfigHelper 
 *
 * The ConfigService holds one private static instance of IConfigHelper. At first, this will remain null.
 * When getInstance is first invoked, the instance will be created (Factory method). For all additional
 * calls, the instance will already be instantiated. The methods of IConfigHelper are implemented here
 * by delegating to the static methods of ConfigHelper.
 * There are test-only facilities provided for replacing the instance of IConfigHelper with a mock-up.
 * Note also that these only work before the first call to getInstance... if the production instance
 * has already been created, calls to setTestInstance will fail
 */

public class ConfigService implements IConfigHelper {
	/**
	 * Shared logger; only setTestInstance writes to it, when an override comes too late.
	 */
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("UI_Infrastructure"), ConfigService.class.getName());
	
    /**
     * Holds either the production ConfigService or a test helper, whichever is assigned first.
     */
    private static IConfigHelper m_HelperInstance;
    private static boolean m_bIsProduction = false;    

    /**
     * Protected, so callers go through getInstance; subclasses can still construct instances.
     */
    protected ConfigService()
    {
    }
    
    /**
     * Factory method for creating (or retrieving, if it exists) an instance of IConfigHelper
     */
    public static IConfigHelper getInstance()
    {
    	// A test helper set beforehand is returned as is, and the production flag stays false.
    	if (m_HelperInstance == null)
    	{
    		// Set only when getInstance builds the instance itself. From then on setTestInstance
    		// always throws.
    		m_bIsProduction = true;
    		m_HelperInstance = new ConfigService();
    	}
        return m_HelperInstance;
    }
    
    /**
     * Sets the instance of the underlying helper; intended for testing purposes
     */
    public static void setTestInstance(IConfigHelper testHelper)
    {
    	// Until getInstance creates the production instance, a test helper can be replaced any
    	// number of times. Passing null makes the next getInstance build the production one.
    	if (m_bIsProduction)
    	{
    		String strMessage = "Can't override ConfigHelper instance for testing... ConfigService has already been initialized.";
			log.Error(strMessage);
			throw new XPException(strMessage);
    	}
    	
    	m_HelperInstance = testHelper;
    }
    
    
    
    // Methods from IConfigHelper forward their calls to the static methods of ConfigHelper
    public String GetJSIncluderComponentPath(String strJSComponentName, String strImageServerURL) 
    {
    	// Each forwarding method holds no state and returns whatever the matching ConfigHelper
    	// static returns, unchanged.
    	return ConfigHelper.GetJSIncluderComponentPath(strJSComponentName, strImageServerURL);
    }
	
	public HTMLElementCollection GetJSIncluderJSComponentInclude(String strJSComponentName, AActivitySpace owner)
    {
    	return ConfigHelper.GetJSIncluderJSComponentInclude(strJSComponentName, owner);
    }

    public HTMLElementCollection GetJSIncluderJSComponentInclude(String strJSComponentName, boolean bEnableDebug, AActivitySpace owner, XPLocale locale)
    {
    	return ConfigHelper.GetJSIncluderJSComponentInclude(strJSComponentName, bEnableDebug, owner, locale);
    }

    public String GetJSIncluderVersionPrefix(String strJSComponentName) 
    {
    	return ConfigHelper.GetJSIncluderVersionPrefix(strJSComponentName);
    }
    
    
	public String GetApplicationBaseURL(String _sNormalizedBaseURL, boolean _bSecure)
	{
		return ConfigHelper.GetApplicationBaseURL(_sNormalizedBaseURL, _bSecure);    	
	}

	public String GetApplicationBaseURL(AActivitySpace asSpace)
	{
		return ConfigHelper.GetApplicationBaseURL(asSpace);    	
	}

	public String GetApplicationBaseURL(String _sNormalizedBaseURL)
	{
		return ConfigHelper.GetApplicationBaseURL(_sNormalizedBaseURL);    	
	}
	
	public String GetApplicationBaseURLToAS(String _sNormalizedBaseURL, String _sASName, boolean _bIsSubSpace)
	{
		return ConfigHelper.GetApplicationBaseURLToAS(_sNormalizedBaseURL, _sASName, _bIsSubSpace);    	
	}

	public String GetHTTPEntryPoint()
	{
		return ConfigHelper.GetHTTPEntryPoint();
	}
	
	public String GetMainServerApplicationURL(boolean _bIsSecure)
	{
		return ConfigHelper.GetMainServerApplicationURL(_bIsSecure);    	
	}
	
	public String GetImageServerBaseURL(AActivitySpace asSpace)
	{
		return ConfigHelper.GetImageServerBaseURL(asSpace);    	
	}

	public String GetNormalizedBaseURL(String _sURL)
	{
    	return 	ConfigHelper.GetNormalizedBaseURL(_sURL);
	}

}
