/*
 * Serves a user's own login username and password, as recorded by the application's login tracking
 * service, as credentials for that user. Only the credential types "username" and "password", in
 * any letter case, produce values; any other type yields a Credential wrapping null. The provider
 * is read-only: both setters return false and the array getter returns null. The localized name
 * and description come from the ADMINUI message set, falling back to the plain getName() and
 * getDescription().
 */
package com.lansadex.runner.credentialmapper.vendorspecific;

import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.credentialmapper.Credential;
import com.lansadex.runner.credentialmapper.InternalCredentialMapper;
import com.lansadex.runner.i18n.I18NMessageSets;
import com.lansadex.runner.i18n.IPTMessageSet;

public class LoopbackCredentialProvider extends InternalCredentialMapper
{
	public static final String PROVIDER_NAME = "Ensemble authentication credentials";
	public static final String PROVIDER_DESCRIPTION = "Use your Ensemble credentials to log on to this resource";
	public static final String PROVIDER_VENDOR_NAME = "BEA Systems";
	
	private IPTMessageSet m_messages_set = null;
	
    public IPTMessageSet getMessageSet()
    {
    	if( m_messages_set == null )
    	{
			try
			{
				// Loaded lazily; a failed load is swallowed and retried on the next call.
				m_messages_set = m_application.getI18NService().GetMessageSet(I18NMessageSets.ADMINUI);
			}
			catch(Exception _i18nEx){}
    	}
    	return m_messages_set;
    }
	
	public LoopbackCredentialProvider( IRunnerApplication application )
	{
		super( application, 
			   				"LoopbackCredentialProvider",
			   				PROVIDER_NAME,
			   				PROVIDER_DESCRIPTION,
			   				PROVIDER_VENDOR_NAME,
			   				true, false );
	}

	/**
	 * Returns the login-tracked username or password of the given user.
	 */
	private String GetCredentials(String propertyName, String username)
	{
		// propertyName must be non-null. VendorCredentialMapperService rejects a null type before
		// reaching here, and the case-insensitive match accepts "Password" as well as "password".
		if( propertyName.equalsIgnoreCase( "username" ) == true ) 
			return GetApplication().getLoginTrackingService().getSpnegoUsername(username);
		else if( propertyName.equalsIgnoreCase( "password" ) == true )
			return GetApplication().getLoginTrackingService().getSpnegoPassword(username);
		else
			return null;
	}

	@Override
	public Credential getCredential(String initiator, String credType)
	{
		// Always returns a Credential object, wrapping null for unknown types. The user and type
		// are swapped because the helper takes the property name first.
		return new Credential( GetCredentials(credType, initiator) );
	}

	@Override
	public Credential[] getCredentials(String initiator, String credType)
	{
		return null;
	}

	@Override
	public boolean setCredential(String initiator, Credential mapping, String credType)
	{
		// Login-tracked values cannot be changed through this provider, so writes always report
		// failure.
		return false;
	}

	@Override
	public boolean setCredentials(String initiator, Credential[] mapping, String credType)
	{
		return false;
	}
	
    private String doGetMapperName(String strLanguage)
    {
        IPTMessageSet ms = getMessageSet();
        if( ms!=null )
    	    return ms.GetString( 379, strLanguage);
        else
    	    return null;
    }

    private String doGetMapperDescription(String strLanguage)
    {
        IPTMessageSet ms = getMessageSet();
        if( ms!=null )
    	    return ms.GetString( 379, strLanguage);
        else
    	    return null;
    }

	/**
	 * Get a human-readable friendly name for the loopback credential mapper.
	 * 
	 * @param userLocale A given locale.
     * @return CredMapper name as a localized string.
	 */
	@Override
	public String getName(String userLocale) { 
    	String s = doGetMapperName(userLocale); 
    	// Falls back to getName() when the message set is unavailable or returns null.
    	return (s==null)? getName(): s;
	}

	/**
	 * Get a description for the loopback credential mapper.
	 * 
	 * @param userLocale A given locale.
     * @return CredMapper description as a localized string.
	 */
	@Override
	public String getDescription(String userLocale)
    {
    	String s = doGetMapperDescription(userLocale); 
    	// Falls back to getDescription() when no localized string is available.
    	return (s==null)? getDescription(): s;
    }


}
