/*
 * Stores and reads per-user credential values in the security service's credential vault, with one
 * vault property per credential type. Each read or write first opens a session for the user
 * through the security service using the SSO shared secret key, then makes sure the property
 * exists in the vault, then gets or sets the user's value through an EncryptionImpl keyed from the
 * auto-login configuration. Only the single-value get and set do work; the array forms return null
 * and false. The localized name and description come from the ADMINUI message set, with the plain
 * getName() and getDescription() as fallback.
 */
package com.lansadex.runner.credentialmapper.vendorspecific;

import com.lansadex.openkernel.config.IOKComponent;
import com.lansadex.openkernel.config.IOKContext;
import com.lansadex.runner.ApplicationService;
import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.credentialmapper.Credential;
import com.lansadex.runner.credentialmapper.InternalCredentialMapper;
import com.lansadex.runner.i18n.I18NMessageSets;
import com.lansadex.runner.i18n.IPTMessageSet;
import com.lansadex.runner.impl.autologin.AutoLoginConfigData;
import com.lansadex.runner.sso.SSOConfigData;
import com.lansadex.security.ISecuritySession;
import com.lansadex.security.client.impl.entity.util.EncryptionImpl;
import com.lansadex.security.entity.ICredentialVault;
import com.lansadex.security.entity.IUserCredentials;

/**
 * Credential mapping implementation for the Ensemble Credential Vault.
 *
 */
public class EnsembleCredentialVault extends InternalCredentialMapper
{
	public static final String PROVIDER_NAME         = "Ensemble Credential Vault";
	public static final String PROVIDER_DESCRIPTION  = "Standard Ensemble Credential Vault";
	public static final String PROVIDER_VENDOR_NAME  = "BEA Systems";
	
	/**
	 * Auto-login configuration, provides the credential encryption key.
	 */
	private AutoLoginConfigData m_configData = null;	

	/**
	 * Loaded lazily by getMessageSet. It stays null if loading fails.
	 */
	private IPTMessageSet m_messages_set = null;
	
    public IPTMessageSet getMessageSet()
    {
    	// Because a failed load leaves the field null, the next call tries again.
    	if( m_messages_set == null )
    	{
			try
			{
				// Exceptions are swallowed, and callers treat a null message set as "use the
				// non-localized value".
				m_messages_set = m_application.getI18NService().GetMessageSet(I18NMessageSets.ADMINUI);
			}
			catch(Exception _i18nEx){}
    	}
    	return m_messages_set;
    }

	public EnsembleCredentialVault( IRunnerApplication application )
	{
		super( application, 
				"EnsembleCredentialVault",
				PROVIDER_NAME,
				PROVIDER_DESCRIPTION,
				PROVIDER_VENDOR_NAME,
				true, true );
		
		// Built once here. The encryption key itself is fetched from it on every read and write.
		m_configData = new AutoLoginConfigData( application );

	}
	
	public Credential getCredential( String initiator, String credType )
	{
		// Always returns a Credential object, which wraps null when no session could be opened;
		// the service treats a null value as not set. The arguments are swapped because the
		// private helper takes the property name first.
		return new Credential( GetCredentials(credType, initiator) );
	}

	public Credential[] getCredentials( String initiator, String credType )
	{
		return null;
	}

	public boolean setCredential( String initiator, Credential information, String credType )
	{
		// information must be non-null, since its value is read before anything else happens.
		return UpdateCredentials( credType, information.getCredentialValue(), initiator );
	}

	public boolean setCredentials( String initiator, Credential[] information, String credType )
	{
		return false;
	}
	

	private ISecuritySession getSecuritySession(String _userName)
	{
	        ISecuritySession userSecSession = null;

	        // Opens a session as the named user, passing the shared secret key from the SSO
	        // configuration. A null session makes both callers return null or false.
	        userSecSession = GetApplication().getSecurityService().authenticateAsTrustedClient(_userName, getSharedSecretKey());
	        
	        return userSecSession;
	}
    
	private boolean UpdateCredentials(String _strPropertyName, String _strNewValue,String _userName)
	{
	        ISecuritySession userSecSession = getSecuritySession(_userName);
	        if(null==userSecSession)
	                return false;
	        
	        return UpdateCredentials(_strPropertyName,_strNewValue,userSecSession);
	}

		private String GetCredentials(String _strPropertyName,String _userName)
		{
		        ISecuritySession userSecSession = getSecuritySession(_userName);
		        if(null==userSecSession)
		                return null;
		        
		        return GetCredentials(_strPropertyName,userSecSession);
		}
	
	private boolean UpdateCredentials(String _strConvertedPropertyName, String _strNewValue, ISecuritySession _userSession)
	{
	        EncryptionImpl enc = new EncryptionImpl();
	        enc.setKey(m_configData.GetEncryptionKey());
	
	        IUserCredentials creds=_userSession.getSessionUser().getCredentials();
	    	ICredentialVault vault=_userSession.getCredentialVault();
	
	        String strPropertyName = _strConvertedPropertyName;
	
	        // Writing a type that is not yet defined first adds it as a vault property and saves
	        // the vault, so that the user's value can be set on it.
	        if (!vault.checkPropertyExists(strPropertyName)) {
	                vault.createProperty(strPropertyName);
	                vault.update();
	        }
	
	        creds.setPropertyValue(strPropertyName, _strNewValue, enc);
	        // Persists the user's credential. The method returns true whenever no exception is
	        // thrown.
	        creds.update();
			        
	        return true;
	}

	private String GetCredentials(String _strConvertedPropertyName, ISecuritySession _userSession)
	{
	        String strFieldValue = "";
	        EncryptionImpl enc = new EncryptionImpl();
	        enc.setKey(m_configData.GetEncryptionKey());
	        
	        IUserCredentials creds = _userSession.getSessionUser().getCredentials();
	        ICredentialVault vault=_userSession.getCredentialVault();

	        String strPropertyName = _strConvertedPropertyName;
	
	        // Reading also creates a missing property, so a read of a new credential type defines
	        // that type in the vault.
	        if (!vault.checkPropertyExists(strPropertyName)) {
	                vault.createProperty(strPropertyName);
	                vault.update();
	        }
	
	        // Decrypts with the same auto-login key used by UpdateCredentials, so values can only
	        // be read back while that key is unchanged.
	        strFieldValue = creds.getPropertyValue(strPropertyName, enc);

	        return strFieldValue;
	}
         
	public IOKComponent GetSSOLoginComponent()
	{
		IOKContext ssoContext = GetApplication().getConfigurationContext();
        // Looks up the runnersso/ssologin component in the application's configuration context.
        IOKComponent ssoLoginComponent = ssoContext.getComponentByType(
                "http://www.lansadex.com/config/component/type/runnersso/ssologin");
        return ssoLoginComponent;
	}

	public String getSharedSecretKey()
	{
        // Builds new SSO configuration data on each call, from the ApplicationService singleton
        // rather than from this mapper's application.
        SSOConfigData ssoConfigData = new SSOConfigData( ApplicationService.getInstance() );
        return ssoConfigData.getSharedSecretKey();
	}
	
    private String doGetMapperName(String strLanguage)
    {
        IPTMessageSet ms = getMessageSet();
        if( ms!=null )
    	    return ms.GetString( 182, strLanguage);
        else
    	    return null;
    }

    private String doGetMapperDescription(String strLanguage)
    {
        IPTMessageSet ms = getMessageSet();
        if( ms!=null )
    	    return ms.GetString( 182, strLanguage);
        else
    	    return null;
    }

	/**
	 * Get a human-readable friendly name for the Ensemble Credential Vault mapper.
	 * 
	 * @param userLocale A given locale.
     * @return CredMapper name as a localized string.
	 */
	@Override
	public String getName(String userLocale) { 
    	String s = doGetMapperName(userLocale); 
    	// Falls back to the locale-independent getName() when the message set is unavailable or
    	// returns null.
    	return (s==null)? getName(): s;
	}

	/**
	 * Get a description for the Ensemble Credential Vault mapper.
	 * 
	 * @param userLocale A given locale.
     * @return CredMapper description as a localized string.
	 */
	@Override
	public String getDescription(String userLocale)
    {
    	String s = doGetMapperDescription(userLocale); 
    	return (s==null)? getDescription(): s;
    }
	
}
