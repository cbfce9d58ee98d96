package com.lansadex.openfoundation.extension;

import com.lansadex.openfoundation.util.IXPDictionary;
import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.web.IXPRequest;
import com.lansadex.openfoundation.web.XPSession;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.servlet.ServletContext;

/**
 * Helper class that finds values of name value pairs of configuration information.
 * 
 * The pairs are searched for first in the configMap, then as System properties, and finally in the JNDI context (for java:comp/env).
 */

public class ConfigurationHelper 
{
	/**
	 * Shared defaults that the constructor copies into each new instance.
	 * SetTemplateConfigSettings replaces this map as a whole.
	 */
	private static IXPDictionary templateConfigMap = new XPHashtable();
	private IXPDictionary configMap = new XPHashtable();
	
	/**
	 * Affects only instances created afterwards, because existing instances already hold their own
	 * copies. A null argument installs an empty map.
	 */
	public static void SetTemplateConfigSettings(IXPDictionary configSettings)
	{
    	synchronized(templateConfigMap)
    	{
    		if (configSettings != null)
    		{
    			// The caller's map itself is kept, so later changes the caller makes to it are
    			// seen by the next constructor copy.
    			templateConfigMap = configSettings;
    		}
    		else
    		{
    			// do not maintain a reference to someone else's map
    			templateConfigMap = new XPHashtable();
    		}
    	}
	}

	/**
	 * Replaces this instance's settings. With a null argument the map is empty, so lookups fall
	 * through to system properties and JNDI.
	 */
	public void SetInstanceConfigSettings(IXPDictionary configSettings)
	{
    	synchronized(configMap)
    	{
    		if (configSettings != null)
    		{
    			configMap = configSettings;
    		}
    		else
    		{
    			// do not maintain a reference to someone else's map
    			configMap = new XPHashtable();
    		}
    	}
	}

    /**
     * Default Constructor.
     */
    public ConfigurationHelper()
    {
    	// We need to copy the data from templateConfigMap into configMap so that we have effectively cloned the map. 
    	// This way if configSettings keeps a reference to templateConfigMap, it will only get the original values 
    	// and will not see changes to the map.
    	
    	synchronized(templateConfigMap)
    	{
    		// Entries are copied one by one under the template lock, so replacing the template
    		// later leaves this instance unchanged.
    		IXPEnumerator templateKeys = templateConfigMap.GetKeys(); 
    		
    		while (templateKeys.MoveNext())
    		{
    			Object key = templateKeys.GetCurrent();
    			configMap.PutElement(key, templateConfigMap.GetElement(key));
    		}
    	}
    }


    /**
     * This function looks for a name value pair of name configurationKey.
     * 
     * If it is of :
     * 
     *		  type boolean, it returns the value.
     *        type string that begins with 't', 'T' , 'y' or 'Y' returns true
     *              otherwise false.
     *        type string that does is null or empty(""), returns false.
     *        
     *        any other value false.
     * 
     * @param configurationKey
     * @return 
     */
    public boolean IsTrue(String configurationKey) 
    {
        try 
        {
            Object oIsTrue = lookup(configurationKey);
            if (oIsTrue == null) 
            {
                return false;
            }
            if (oIsTrue instanceof Boolean)
            {
            	return ((Boolean)oIsTrue).booleanValue();
            }
            // Non-Boolean values are judged by the first character of toString() only. For
            // example, "yes" and "True" give true, while "1" and "false" give false.
            String sIsTrue = oIsTrue.toString();
            if (sIsTrue.length() < 1) 
            {
                return false;
            }  

            char cIsTrue = sIsTrue.charAt(0);
            return 
                cIsTrue == 't' 
                || 
                cIsTrue == 'y' 
                ||
                cIsTrue == 'T' 
                || 
                cIsTrue == 'Y'
            ;
        } 
        catch (Exception e) 
        {
            return false;
        }
    }

    /**
     * This function finds the value by calling function GetStringValue(name) and gets file path using 
     * GetRealPath() function.
     * 
     * @param configurationKey the name of the configuration setting.
     * @return The full path to the configuration setting. <code>null</code> if the configuration setting name does not
     * correspond to a vaild file.
     */
    public String getFullPathFileName(String configurationKey, IXPRequest req) 
    {
    	ServletContext context = null;
    	String fullPath = null;
        // Returns null when the setting is absent or the request has no session. The session is
        // needed only to reach the ServletContext.
        String fileName = this.GetStringValue(configurationKey);
        XPSession sess = req.GetSession();
        if(fileName != null && sess != null)
        {
			context = sess.GetUnderlyingObject().getServletContext(); //get handle to contextServlet
            // getRealPath can itself return null when the container cannot map the name to a file
            // path.
            fullPath = context.getRealPath(fileName);
        }
        return fullPath;       
    }
    
    /**
     * Get a setting out of the configuration helper of type string.
     * @param configurationKey the name of the setting to retrieve
     * @return the string representing the setting.  May be null.
     */
    public String GetStringValue(String configurationKey)
    {
        try 
        {
            Object oValue = lookup(configurationKey);
            if (oValue == null) 
            {
                return null;
            }       
            // Non-String values come back through toString(), so a Boolean setting yields "true"
            // or "false".
            return oValue.toString();
        } 
        catch (Exception e) 
        {
            return null;
        }
    }
    
	/**
	 * Tries to find a value by:
	 * 1) Look in config map
	 * 2) Look in system properties
	 * 3) Look in the JNDI context (java:comp/env)
	 * 
	 * @param configurationKey the name to look for the configuration value
	 * @return that value exists somewhere return it.  Otherwise, null
	 */
    private Object lookup(String configurationKey)
    {
        Object returnedValue = null;
        
        
        synchronized(configMap)
        {
        	// The instance map is checked first, so it overrides a system property or JNDI entry
        	// with the same name.
        	if (configMap.ContainsKey(configurationKey)) return configMap.GetElement(configurationKey);
        }
        returnedValue = System.getProperty(configurationKey);
        if (returnedValue != null) return returnedValue;
        
        try 
        {
            // A new InitialContext is built on every call. Any naming failure, such as having no
            // JNDI environment, yields null.
            Context ctx = new InitialContext(); 

            // The key is relative to java:comp/env, so the key "a/b" resolves to
            // "java:comp/env/a/b".
            returnedValue = ctx.lookup("java:comp/env/" + configurationKey);
            if (returnedValue == null)  
            {
                return null;
            } 
            return returnedValue;           
        } 
        catch (Exception e) 
        {
            return null;
        }
    }
}
