package com.lansadex.uiinfrastructure.statichelpers;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.web.IApplication;
import com.lansadex.uiinfrastructure.web.ISessionManager;

/**
 * The helper class to access user specific settings in the user preferences window, within the user sessions sub session.
 */
public class PersonalSettingsHelper
{
	private static OpenLogger log= OpenLogService.GetLogger( OpenLogService.GetComponent( "UI_Infrastructure" ),
	"com.lansadex.uiinfrastructure.statichelpers.PersonalSettingsHelper" );
	
	public static final String ACCESS_STYLE= "strAccessStyle";
	public static final String LOCALE= "strLocale";
	public static final String LANGUAGE= "strLanguage";
	public static final String TIMEZONE= "strTimeZone";
	public static final String BASE_URL= "strBaseURL";
			
	public static final String PREFS_SUBSESSION_NAME= "userprefsss";

	/**
	 * Check if the prefs sub-session exists.
	 * Make sure the activity space is valid.
	 * @param actSpace The activitySpace.
	 * @return true if it exists, false if it does not.
	 */
	public static boolean DoesPrefsSubSessionExist( AActivitySpace actSpace )
	{
		// actSpace must not be null. Its sub-session is the user's session manager, and the prefs
		// sub-session sits inside it.
		ISessionManager sessMgr= actSpace.GetSubSession();
		return DoesPrefsSubSessionExist( sessMgr );		
	}
	
	/**
	 * Check if the prefs sub-session exists.
	 * @param sessMgr The session manager, for getting
	 * sub-sessions from.
	 * @return true if it exists, false if it does not.
	 */
	public static boolean DoesPrefsSubSessionExist( ISessionManager sessMgr )
	{
		boolean bRet= false;
		
		// This only tests whether the prefs sub-session is present. It never creates it.
		if( sessMgr.ContainsSubSession( PREFS_SUBSESSION_NAME ) )
			bRet= true;
		
		return bRet;
	}

	/**
	 * Given an array containing arrays of all session settings, and the name of the setting
	 * that is being searched for, return the corresponding value.
	 * @param oaSettings The settings; names are in oaSettings[0],
	 * values are in oaSettings[1].
	 * @param sName The name of the setting to find.
	 * @return The setting value, or null if the name is not found.
	 */
	public static Object FindPersonalSetting( Object[][] oaSettings,
		String sName )
	{
		Object oVal= null;
				
		// Try to find the setting value by iterating through all settings.
		for( int iSettingIndex= 0; iSettingIndex < oaSettings[0].length; iSettingIndex++ )
		{
			String sSettingName= (String)oaSettings[0][iSettingIndex];			
			// Matching is exact and case-sensitive, and the first match wins if a name appears
			// twice. Every name must be a non-null String, and sName must not be null whenever the
			// names row has entries.
			if( 0 == sSettingName.compareTo( sName ) )
			{
				oVal= oaSettings[1][iSettingIndex];
				break;
			}
		} // End iterate.
		
		return oVal;
	}
	
	/**
	 * Retrieve user personal setting from user's session cache,
	 * falling back to the configured defaults if it is not cached.
	 * @param sSettingName The name of the setting.
	 * @param sessMgr The session manager.
	 * @param app The application.
	 * @return Returns the object corresponding to the name.
	 * @see #LOCALE
	 * @see #LANGUAGE
	 * @see #TIMEZONE
	 * @see #ACCESS_STYLE
	 * @see #BASE_URL
	 */
	public static Object GetPersonalSettingValue( String sSettingName,
		ISessionManager sessMgr, IApplication app )
	{
		log.Debug( "Entering GetPersonalSettingValue() - sSettingsName: " + sSettingName );
		
		Object oVal= null;
			
		// Check the session cache.
		ISessionManager sessManUserPrefs= sessMgr.GetSubSession( PREFS_SUBSESSION_NAME );
		// The prefs sub-session must already exist. This overload does not check for it, while the
		// AActivitySpace overload does.
		oVal= sessManUserPrefs.GetAttribute( sSettingName );
		
		// Not there.
		if( oVal == null )
		{
			log.Debug( "GetPersonalSettingValue() - Couldn't get from the session cache, checking defaults." );
			
			// Only ACCESS_STYLE, LOCALE and LANGUAGE have config defaults. TIMEZONE, BASE_URL and
			// any other name return null when not cached. A default is never written back to the
			// session, so config is read again on every miss.
			if( sSettingName.equals( ACCESS_STYLE ) )
				oVal= ConfigHelper.GetConfigVariableAsString(
					"PersonalSettings", "Accessibility", "value", app );
			else if( sSettingName.equals( LOCALE ) )
				oVal= ConfigHelper.GetConfigVariableAsString(
					"International", "Locale", "value", app );
			else if( sSettingName.equals( LANGUAGE ) )
			{
				// LANGUAGE has no config entry of its own. It takes the default locale and maps it
				// to a supported UI language ID through the cached "ResourceManager" entry.
				oVal= ConfigHelper.GetConfigVariableAsString(
					"International", "Locale", "value", app );
				XPResourceManager rm= (XPResourceManager)app.GetCachingManager().GetEntry("ResourceManager");
				oVal= rm.MapLocaleToSupportedUILangID( XPConvert.ToString(oVal) );
			}
		} // End if not in session cache.
			
		log.Debug( "GetPersonalSettingValue() - oVal: " + oVal );
		
		return oVal;
	} // End GetPersonalSettingValue
	
	/**
	 * Retrieve user personal setting from user's session cache,
	 * falling back to the configured defaults if it is not cached.
	 * @param sSettingName The name of the setting.
	 * @param actSpace The activity space.
	 * @return Returns the object corresponding to the name.
	 * @see #LOCALE
	 * @see #LANGUAGE
	 * @see #TIMEZONE
	 * @see #ACCESS_STYLE
	 * @see #BASE_URL
	 */
	public static Object GetPersonalSettingValue( String sSettingName, AActivitySpace actSpace )
	{
		// Unlike the ISessionManager overload, this one fails with an XPException when the prefs
		// sub-session is missing.
		if( false == DoesPrefsSubSessionExist( actSpace ) )
			throw new XPException( "SubSession for prefs cache does not exist.  Make sure AActivitySpace is valid." );
		
		ISessionManager sessMgr= actSpace.GetSubSession();
		IApplication app= actSpace.GetApplication();
		return GetPersonalSettingValue( sSettingName, sessMgr, app );
	} // End GetPersonalSettingValue
	
	/**
	 * Sets a personal setting value in the user's session
	 * cache for faster on-demand retrieval.
	 * @param sSettingName The name of the setting.
	 * @param oSetting The object setting value.
	 * @param actSpace The activity space.
	 * @see #LOCALE
	 * @see #LANGUAGE
	 * @see #TIMEZONE
	 * @see #ACCESS_STYLE
	 * @see #BASE_URL
	 */
	public static void SetPersonalSettingValue( String sSettingName,
		Object oSetting, AActivitySpace actSpace )
	{
		ISessionManager sessMgr= actSpace.GetSubSession();
		SetPersonalSettingValue( sSettingName, oSetting, sessMgr );
	} // End SetPersonalSettingValue
	
	/**
	 * Sets a personal setting value in the user's session
	 * cache for faster on-demand retrieval.
	 * @param sSettingName The name of the setting.
	 * @param oSetting The object setting value.
	 * @param sessMgr The session manager.
	 * @see #LOCALE
	 * @see #LANGUAGE
	 * @see #TIMEZONE
	 * @see #ACCESS_STYLE
	 * @see #BASE_URL
	 */
	public static void SetPersonalSettingValue( String sSettingName,
		Object oSetting, ISessionManager sessMgr )
	{
		log.Debug( "Entering SetAndCachePersonalSetting() - sSettingsName: " + sSettingName );		
				
		ISessionManager sessManUserPrefs= sessMgr.GetSubSession( PREFS_SUBSESSION_NAME );
		// This replaces any value already cached under the same name.
		sessManUserPrefs.SetAttribute( sSettingName, oSetting );
	} // End SetPersonalSettingValue
	
	
	/**
	 * Removes a personal setting value from the user's session cache.
	 * @param sSettingName The name of the setting.
	 * @param sessMan The session manager.
	 * @see #LOCALE
	 * @see #LANGUAGE
	 * @see #TIMEZONE
	 * @see #ACCESS_STYLE
	 * @see #BASE_URL
	 */
	public static void RemovePersonalSetting( String sSettingName,
		ISessionManager sessMan )
	{
		log.Debug( "Entering RemovePersonalSetting() - sSettingsName: " + sSettingName );		
				
		ISessionManager sessManUserPrefs= sessMan.GetSubSession( PREFS_SUBSESSION_NAME );
		// After removal, the next GetPersonalSettingValue for this name falls back to the config
		// defaults.
		sessManUserPrefs.RemoveAttribute( sSettingName );
	} // End RemovePersonalSetting
	
} // End class PersonalSettingsHelper
