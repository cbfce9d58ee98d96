package com.lansadex.runner.impl.sso;

import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.runner.ApplicationService;
import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.impl.core.ServerConfigData;
import com.lansadex.runner.impl.transformers.CharsetConverter;
import com.lansadex.runner.sso.IProxyUserSession;
import com.lansadex.runner.sso.ISessionPrefs;

import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Session Preferences management
 * @exclude
 *
 */
public class SessionPrefs implements ISessionPrefs{
	
	/**
	 * the list of session preferences
	 */
	private Map<String, String> m_mapSessionPrefs = new Hashtable<String, String>();
	
	/**
	 * Approximate size of all session prefs
	 */
	private int m_iSessionPrefsSize = 0;
	
	/**
	 * We can't always get the user session pref limit under certain circumstances (e.g. user has not been logged in yet)
	 * so therefore we have to fall back to a sanely chosen default instead.
	 */
	private static final int iGuestUserSessionPrefsDefaultLimit = 24000;
	
	/**
	 * Default username so we can log something when user info is not available
	 */
	private static final String strDefaultUsername = "Anonymous";
	
	/**
	 * constructor
	 * 
	 */
	public SessionPrefs()
	{
	}

	/**
	 * All converter and config lookups go through this, so a subclass can override it to supply
	 * another application.
	 */
	protected IRunnerApplication getApplication() {
		return ApplicationService.getInstance();
	}

	protected IOKLogger getLogger() {
		return getApplication().getLogger("PTApplication", getClass());
	}
	
	/**
	 * adds a session preference
	 * 
	 * @param session The user session
	 * @param strSessionPreference the name of the preference
	 * @param strValue the value of the preference, or an empty string to delete it from the session
	 * @param bCSPEncode indicates if the strSessionPreference should be CSPEncoded
	 * @return false if the session prefs limit would be exceeded, true otherwise
	 * 
	 * @see ISessionPrefs#AddSessionPreference(IProxyUserSession, String, String, boolean)
	 */
	public boolean AddSessionPreference(IProxyUserSession session, String strSessionPreference, String strValue, boolean bCSPEncode)
	{
		if(null == strSessionPreference || null == strValue || 0 == strSessionPreference.length())
		{
			//this is allowed (no-op)
			return true;
		}
		
		if(0 == strValue.length())
		{
			//this means, to remove the session preference
			RemoveSessionPreference(session, strSessionPreference, bCSPEncode);
			return true;
		}
		
		// Encoding happens before sizing, so the limit is measured against the encoded strings
		// that get stored.
		if(bCSPEncode)
		{
			strSessionPreference = CharsetConverter.GetInstance(this.getApplication()).WSTR2PercentU(strSessionPreference);
			strValue = CharsetConverter.GetInstance(this.getApplication()).WSTR2PercentU(strValue);
		}

        // Names are stored upper-cased, so adding "Foo" replaces a stored "FOO" and its old value
        // is taken off the estimate.
        String strCurrentPrefValue = m_mapSessionPrefs.get(strSessionPreference.toUpperCase());
        // Only the change in size is computed, at 2 bytes per char. Replacing a 3-char value with
        // a 6-char one adds -6 + 12 = 6. A new pref also counts its name once, so "key"="v" adds 2
        // + 6 = 8.
        int iThisPrefMemoryUsage = 0;

        //update the approximate size, and check how it will fit into the limit
        if (strCurrentPrefValue != null)
        {
            iThisPrefMemoryUsage -= (strCurrentPrefValue.length() * 2);
        }

        iThisPrefMemoryUsage += strValue.length() * 2;
        if (strCurrentPrefValue == null)
        {
            iThisPrefMemoryUsage += strSessionPreference.length() * 2;
        }
		

        // The limit is checked before anything is stored, so returning false leaves both the map
        // and the running size unchanged.
        if (m_iSessionPrefsSize + iThisPrefMemoryUsage > GetSessionPrefsLimit(session))
        {
        	getLogger().Warn("Not setting session preference " + strSessionPreference + ", since the user " + GetUsername(session)
        			+ " has already went past the session prefs limit. Session prefs limit can be increased in mainconfig.xml, under runnerprefs:session category.");
            return false;
        }
		
        //store the session pref
        synchronized(m_mapSessionPrefs)
		{
			m_mapSessionPrefs.put(strSessionPreference.toUpperCase(), strValue);
		}

		// The running size changes only after the put, keeping it in step with what the map holds.
		m_iSessionPrefsSize +=iThisPrefMemoryUsage;
		
		return true;
	}
	
	/**
	 * @see com.lansadex.runner.sso.ISessionPrefs#AddSessionPreferences(IProxyUserSession, String[][], boolean)
	 */
	public boolean AddSessionPreferences(IProxyUserSession session, String[][] arrPrefNamesValues, boolean bCSPEncode)
	{
		//do encoding up front, so the size calculation uses the encoded values
		if(bCSPEncode)
		{
		    // Encoded names and values are written back into the caller's array, so the array
		    // changes even when false is returned. Every row needs at least two elements, and a
		    // null array throws.
		    for(int i=0; i < arrPrefNamesValues.length; ++i)
		    {
		        String strPrefName = arrPrefNamesValues[i][0];
		        String strPrefValue = arrPrefNamesValues[i][1];
		        
		        if(null != strPrefName)
		            strPrefName = CharsetConverter.GetInstance(this.getApplication()).WSTR2PercentU(strPrefName);

		        if(null != strPrefValue)
		            strPrefValue = CharsetConverter.GetInstance(this.getApplication()).WSTR2PercentU(strPrefValue);

		        arrPrefNamesValues[i][0] = strPrefName;
		        arrPrefNamesValues[i][1] = strPrefValue;
		        
		    }
		}

        //quick calculate to see if memory limit exceeded
        int iPrefMemoryUsage = 0;
        
        for(int i=0; i < arrPrefNamesValues.length; ++i)
        {
            String strPrefName = arrPrefNamesValues[i][0];
            String strPrefValue = arrPrefNamesValues[i][1];
    
            //checks
            if (null == strPrefName || strPrefName.length() <= 0)
            {
                continue; //invalid entry
            }
    
            String strCurrentPrefValue = m_mapSessionPrefs.get(strPrefName.toUpperCase());
    
            if (strCurrentPrefValue != null)
            {
                iPrefMemoryUsage -= (strCurrentPrefValue.length() * 2);
            }
        	
            if (null == strPrefValue || strPrefValue.length() == 0)
            {
                // A null or empty value means removal, so the estimate drops both the current
                // value and the name.
                iPrefMemoryUsage -= strPrefName.length() * 2;
            }
            else
            {
                //update approximate size
            	iPrefMemoryUsage += strPrefValue.length() * 2;
                if (strCurrentPrefValue == null)
                {
                	iPrefMemoryUsage += strPrefName.length() * 2;
                }
            }
        }

        // The whole batch is checked against one limit. If the batch would go over, no row is
        // stored.
        if ((m_iSessionPrefsSize + iPrefMemoryUsage) > GetSessionPrefsLimit(session))
        {
        	getLogger().Warn("Not setting session preferences, since the user " + GetUsername(session)
        			+ " has already went past the session prefs limit. Session prefs limit can be increased in mainconfig.xml, under runnerprefs:session category.");
            //exceeded quota
            return false;
        }

        //actually add them now, no need for encoding, already done if necessary; the removals
        //go first, so that no add meets the limit before the room that the batch frees is freed
        for(int nPass=0; nPass < 2; ++nPass)
        for(int i=0; i < arrPrefNamesValues.length; ++i)
        {
            String strPrefName = arrPrefNamesValues[i][0];
            String strPrefValue = arrPrefNamesValues[i][1];
    
            if(null != strPrefName && (nPass == 0) == (null == strPrefValue || strPrefValue.length() == 0))
            {
                // Names and values are already encoded, so encoding is turned off here. Rows with
                // an empty value go through the removal path of the single add.
                AddSessionPreference(session, strPrefName.toUpperCase(), strPrefValue, false);
            }
        }
        
		return true;
	}

	/**
	 * Removes a Session Preference
	 * 
	 * @param session user session associated with this session preference
	 * @param strSessionPreference name of the preference to delete
	 * @param bCSPEncode indicates if the strSessionPreference should be CSPEncoded
	 */
	public void RemoveSessionPreference(IProxyUserSession session, String strSessionPreference, boolean bCSPEncode)
	{
		if(null == strSessionPreference || 0 == strSessionPreference.length())
		{
			//this is allowed (no-op)
			return;
		}
		
		if(bCSPEncode)
			strSessionPreference = CharsetConverter.GetInstance(this.getApplication()).WSTR2PercentU(strSessionPreference);

		String strPrefValue;
		// Reading and removing under one lock means the size subtracted below belongs to the value
		// that was actually removed.
		synchronized(m_mapSessionPrefs)
		{
            //store the size of the existing value
			String strUpperCaseSessionPreference = strSessionPreference.toUpperCase();
			strPrefValue = m_mapSessionPrefs.get(strUpperCaseSessionPreference);

			//delete it
            m_mapSessionPrefs.remove(strUpperCaseSessionPreference);
		}

		if(strPrefValue != null)
		{
            // This mirrors the add accounting: name "ab" with value "xyz" frees 4 + 6 = 10.
            int lPrefNameValueSize = (strSessionPreference.length() * 2) + (strPrefValue.length() * 2);
			m_iSessionPrefsSize -= lPrefNameValueSize;
		}
	}

	/**
	 * Lookup list of session preferences, without CSPEncoding
	 * 
	 * @see com.lansadex.runner.sso.ISessionPrefs#LookupSessionPreferences(IProxyUserSession, List)
	 */
	public String[][] LookupSessionPreferences(IProxyUserSession session, List<String> strPreferenceNames)
	{
		//NOTE: looks up all the names passed in at once
		return LookupSessionPreferences(session, strPreferenceNames, false);
	}

	/**
	 * @see com.lansadex.runner.sso.ISessionPrefs#LookupSessionPreferences(IProxyUserSession, List, boolean)
	 */
	public String[][] LookupSessionPreferences(IProxyUserSession session, List<String> strPreferenceNames, boolean bCSPEncode)
	{
		// One flag drives both encoding the names and decoding the stored values.
		return LookupSessionPreferences(session, strPreferenceNames, bCSPEncode, bCSPEncode);
	}

	/**
	 * @see com.lansadex.runner.sso.ISessionPrefs#LookupSessionPreferences(IProxyUserSession, List, boolean, boolean)
	 */
	public String[][] LookupSessionPreferences(IProxyUserSession pSession, List<String> strPreferenceNames, boolean bCSPEncodeName, boolean bCSPDecodeValue)
	{
		//note: returns previous set values
		//the outer array has 2 elements: the names and the values
		if(null == strPreferenceNames || strPreferenceNames.isEmpty())
			return null;

		// The result is [2][n]: row 0 holds the names as looked up, row 1 their values. A pref
		// that is missing, or a null name, yields null in row 1.
		int iNumPreferences = strPreferenceNames.size();
		
		//now lets create the array
		String[][] arrPrefValues = new String[2][iNumPreferences];
		
		//and start filling it
		synchronized(m_mapSessionPrefs)
		{
			for(int i=0; i < iNumPreferences; ++i)
			{
				String strPrefName = strPreferenceNames.get(i);
				String strEncodedPrefName;

				if(bCSPEncodeName)
				    strEncodedPrefName = CharsetConverter.GetInstance(this.getApplication()).WSTR2PercentU(strPrefName);
				else
				    strEncodedPrefName = strPrefName;
				    
				//store the encoded preference name
				arrPrefValues[0][i] = strEncodedPrefName; 

				//nothing to do for null pref name
				if(null != strEncodedPrefName)
				{
				    String strPrefValue = m_mapSessionPrefs.get(strEncodedPrefName.toUpperCase());
				    if(bCSPDecodeValue && strPrefValue != null)
				    {
				        XPStringBuilder sbResult = new XPStringBuilder(strPrefValue.length() * 2);
				        CharsetConverter.GetInstance(this.getApplication()).PercentUtoBSTR(strPrefValue, sbResult);
				        arrPrefValues[1][i] = sbResult.toString(); 
				    }
				    else
				        arrPrefValues[1][i] = strPrefValue; 
				}
			}
		}

		return arrPrefValues;
	}

	/**
	 * @see com.lansadex.runner.sso.ISessionPrefs#LookupSessionPreference(IProxyUserSession, String, boolean)
	 */
	public String[][] LookupSessionPreference(IProxyUserSession pSession, String strSessionPreferenceName, boolean bCSPEncode)
	{
		// Even a single name yields the 2-by-1 array, with a null value when the pref is absent.
		List<String> strPrefNames = new LinkedList<String>();
		strPrefNames.add(strSessionPreferenceName);
		return LookupSessionPreferences(pSession, strPrefNames, bCSPEncode);
	}

	/**
	 * Returns the session preferences limit; if this cannot be retrieved we fall back to the default
	 * guest session pref limit.
	 * @param session user session pointer
	 * @return number of max session pref bytes
	 */
	private int GetSessionPrefsLimit(IProxyUserSession session)
	{
	    // With no session there is no guest or user distinction, so the 24000-byte default
	    // applies.
	    if(null == session)
	        return iGuestUserSessionPrefsDefaultLimit;
	    
	    int iSessionPrefsLimit = 0;
	    
	    //always default to guest setting as a last resort
	    try
	    {
			if(session.isAnonymous())
			{
			    //this is a guest
			    ServerConfigData serverConfig = new ServerConfigData(this.getApplication());
                iSessionPrefsLimit = serverConfig.GetGuestSessionPrefsBytesTotal();
			}
			else
			{
			    ServerConfigData serverConfig = new ServerConfigData(this.getApplication());
                iSessionPrefsLimit = serverConfig.GetUserSessionPrefsBytesTotal();
			}
	    }
	    catch (Exception e)
	    {
	        // Any failure reading the config, for guests and users alike, falls back to the 24000
	        // default instead of failing the add.
	        iSessionPrefsLimit = iGuestUserSessionPrefsDefaultLimit;
	    }
	    
	    return iSessionPrefsLimit;
	}
	
    /**
     * Returns the username from the user session, in a safe manner
     * @param session user session pointer
     * @return user name
     */
    private String GetUsername(IProxyUserSession session)
    {
        // Used only in log messages. A null session is logged as "Anonymous".
        if(null == session)
            return strDefaultUsername;
        
        return session.getUsername();
    }
}
