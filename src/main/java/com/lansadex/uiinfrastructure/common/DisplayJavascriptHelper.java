package com.lansadex.uiinfrastructure.common;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.pei.IDisplayJavascriptActions;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

/**
 * DisplayJavascriptHelper is a class that is in charge of accessing the Display Javascript PEI extension point. 
 * It is implemented as a Singleton to allow for a mock IDisplayJavascriptHelper to be provided by our automated tests.
 * 
 */
public class DisplayJavascriptHelper implements IDisplayJavascriptHelper
{
	/**
	 * This logger is shared by getInstance and setTestInstance.
	 */
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("UI_Infrastructure"), 
		"com.lansadex.uiinfrastructure.common.DisplayJavascriptHelper");
        
	/**
	 * Created on first getInstance call unless a test helper was set before it.
	 */
	private static IDisplayJavascriptHelper m_HelperInstance = null;
	/**
	 * Becomes true on the first getInstance that creates the default helper. After that,
	 * setTestInstance always throws.
	 */
	private static boolean m_bIsProduction = false;
	
	private DisplayJavascriptHelper() { }
	
	/**
	 * No locking: the null check and the assignment are separate steps.
	 */
	public static IDisplayJavascriptHelper getInstance()
	{
		if(m_HelperInstance == null)
		{
			m_bIsProduction = true;
			m_HelperInstance = new DisplayJavascriptHelper();
		}
		
		return m_HelperInstance;
	}
	
	public static void setTestInstance(IDisplayJavascriptHelper testHelper)
	{
		// A test helper must be installed before any getInstance call that finds no instance.
		if(m_bIsProduction) 
		{
			String strMessage = "Can't override ConfigHelper instance for testing... ConfigService has already been initialized.";
			log.Error(strMessage);
			throw new XPException(strMessage);
		}    
		
		m_HelperInstance = testHelper;	
	}

	public HTMLScriptCollection DoDisplayJavascriptPEIs(AActivitySpace _asSession) {
		return DisplayJavascriptHelper.DoDisplayJavascriptPEI(_asSession);
	}

	public static HTMLScriptCollection DoDisplayJavascriptPEI(AActivitySpace _asSession) {
		HTMLScriptCollection result = null;
	    boolean bGotScript = false;
	    // A missing cache entry means no actions are registered, so the method returns null.
	    Object[] oa = (Object[])_asSession.GetApplication().GetCachingManager().GetEntry("DisplayJavascriptActions");
		if (oa != null)
		{
			//  Go ahead and make room for the return.
		    result = new HTMLScriptCollection();
			//  Loop through all the PEIs.
	        for (int x = 0; x < oa.length; x++)
	        {
	            Object o = oa[x];
				log.Debug("DoDisplayJavascriptPEI() - About to call DisplayJavascript on an: " + o);
				// Null entries are skipped. A non-null entry that is not an
				// IDisplayJavascriptActions throws ClassCastException.
				if (o != null)
				{
					//  Ask the PEI for its script.
					IDisplayJavascriptActions iDisplayJavascript = (IDisplayJavascriptActions)o;
	                HTMLScript script = iDisplayJavascript.DisplayJavascript(_asSession);
					if (script != null)
					{
	                    result.AddInnerHTMLElement(script);
	                    bGotScript = true;
	                }
	            }
	        }
	    }
	    // Returns null rather than an empty collection when no action produced a script.
	    if (bGotScript)
	        return result;    
	    else
	        return null;
	}
}
