/*
 * Reads SSO-related settings from the application's configuration context. Most getters look up
 * the SSO login component by type on each call and read one named setting with a fallback default,
 * returning it unchanged. Three portal getters and the TGT lifetime getter turn an empty value
 * into null, so callers can test for "not configured". The shared secret key comes from a separate
 * login-token component; it is read and decrypted on first use, and both forms are kept in fields
 * for later calls.
 */
package com.lansadex.runner.sso;

import com.lansadex.openfoundation.security.XPAESCrypto;
import com.lansadex.openfoundation.security.XPCryptoType;
import com.lansadex.openkernel.config.IOKComponent;
import com.lansadex.openkernel.config.IOKContext;
import com.lansadex.runner.IRunnerApplication;

/**
 * 
 * Allows access to Configuration Context as it relates to SSO.
 *
 */
public class SSOConfigData
{
	/**
	 * Constant for identifying component containing information about whether or not
	 * login redirect is enabled.
	 */
	public static final String SSO_LOGIN_COMPONENT_TYPE = "http://www.lansadex.com/config/component/type/runnersso/ssologin";
	
	/**
	 * Constant referencing whether or not we should check for login domain redirect
	 */
	public static final String SSO_LOGIN_REDIRECT_ENABLED_SETTING = "loginredirectenabled";
	
	
	/**
	 * Constant for default value for SSO_LOGIN_REDIRECT_ENABLED_SETTING
	 */
	public static final boolean SSO_LOGIN_REDIRECT_FLAG_DEFAULT = true;
	
	/**
	 * The application must be non-null, because every getter below dereferences it to reach the
	 * configuration context.
	 */
	public SSOConfigData(IRunnerApplication applicationParam)
	{
		this.application = applicationParam;
	}
	/**
	 * Returns the Component containing information such as Login Redirect Enabled.
	 * @return the component containing the common setting.
	 */
	public IOKComponent GetSSOLoginComponent()
	{
		// The component is looked up fresh on every call, so no reference to it is held between
		// getters.
		IOKContext ssoContext = application.getConfigurationContext();
		
		IOKComponent ssoLoginComponent = ssoContext.getComponentByType(SSO_LOGIN_COMPONENT_TYPE);
		
		return ssoLoginComponent;
	}

	protected IRunnerApplication application = null;
	
	/**
	 * Raw encrypted setting, cached after the first read.
	 */
	String sharedKey = null;
	
	/**
	 * Decrypted form of sharedKey, computed on first demand and reused afterwards.
	 */
	String decryptedSharedKey = null;
	/** Reads the encrypted MAC-seed setting and returns it decrypted. **/
	public String getSharedSecretKey()
	{
	    // Only the first call reads configuration; later calls reuse the cached value even if the
	    // setting changes.
	    if(sharedKey==null){
	        String encryptedKey = application.getConfigurationContext().getComponentByType(
    	        "http://www.lansadex.com/config/component/types/aluisecurity/LoginTokens").
    	        getSettingValue("MAC-seed", "");
	        sharedKey = encryptedKey;
	    }
	        // Checked separately from the raw read, so if decryption yields null it is attempted
	        // again on the next call.
	        if(decryptedSharedKey == null){
	            decryptedSharedKey = decrypt(sharedKey);
	        }
	        return decryptedSharedKey;
	}
	/**
	 * Delegates to XPAESCrypto in AES-128 mode and returns whatever its Decrypt produces.
	 */
	private String  decrypt(String encryptedPwd) {
		
		final XPAESCrypto cAES;
		final byte[] KEY_AES_128;

		cAES = new XPAESCrypto(XPCryptoType.AES_128);
		KEY_AES_128 = new byte[] {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

		return cAES.Decrypt(encryptedPwd, KEY_AES_128);
	  }
	
	public int getSessionLinkedCookieTimeoutValue(){
		IOKComponent ssoConfigComponent = GetSSOLoginComponent();

		// Yields -1 when the setting is absent; the value is passed through unchecked, so callers
		// handle negative values themselves.
		int cookieTimeout = ssoConfigComponent.getSettingValue("runnersso:ssologin:cookie.session.timeout.value", -1);
				int result = cookieTimeout;
		            
		            return result;
	}
	
	public int getPersistedCookieTimeoutValue(){
		IOKComponent ssoConfigComponent = GetSSOLoginComponent();

		// Same rule as the session-linked timeout: an absent setting gives -1.
		int cookieTimeout = ssoConfigComponent.getSettingValue("runnersso:ssologin:cookie.persistent.timeout.value", -1);
				int result = cookieTimeout;
		            
		            return result;
	}

	public String getSpnegoRedirectUrlFromConfigFile(){

        String result = null;

        IOKComponent ssoConfigComponent = GetSSOLoginComponent();
        
        // Falls back to a fixed servlet path when the setting is absent.
        String redirectUrl = ssoConfigComponent.getSettingValue("runnersso:ssologin:SpnegoRedirectUrl", "/spnego/SpnegoServlet");
                result = redirectUrl;
            
            return result;
    }
	
	public String getOblixRedirectUrlFromConfigFile(){

        String result = null;

        IOKComponent ssoConfigComponent = GetSSOLoginComponent();
        
        // Falls back to a fixed servlet path when the setting is absent.
        String redirectUrl = ssoConfigComponent.getSettingValue("runnersso:ssologin:OracleCOREidRedirectUrl", "/OracleCOREid/OracleCOREidServlet");
                result = redirectUrl;
            
            return result;
    }

	public String getSiteMinderRedirectUrlFromConfigFile(){

        String result = null;

        IOKComponent ssoConfigComponent = GetSSOLoginComponent();

        // Falls back to a fixed page path when the setting is absent.
        String redirectUrl = ssoConfigComponent.getSettingValue("runnersso:ssologin:SiteMinderRedirectUrl", "/siteminder/sso.aspx");
                result = redirectUrl;

            return result;
    }
    
    public String getPortalCookieReplicationUrl(){

        String result = null;

        IOKComponent ssoConfigComponent = GetSSOLoginComponent();

        String redirectUrl = ssoConfigComponent.getSettingValue("runnersso:ssologin:PortalCookieReplicationUrl", "");
                // An absent setting returns the empty default, which is mapped to null; for
                // example, no configured URL makes this method return null rather than "".
                if(redirectUrl.equals(""))
                {
                    return null;
                }
                result = redirectUrl;

            return result;
    }

    public String getPortalCookieReplicationTimeout(){

        String result = null;

        IOKComponent ssoConfigComponent = GetSSOLoginComponent();

        String portalCookieReplicationTimeout = ssoConfigComponent.getSettingValue("runnersso:ssologin:PortalCookieReplicationTimeout", "");
                // Same empty-to-null mapping; the timeout stays a string and is not parsed here.
                if(portalCookieReplicationTimeout.equals(""))
                {
                    return null;
                }
                result = portalCookieReplicationTimeout;

            return result;
    }


    public String getPortalCookieAccessLevel(){

        String result = null;

        IOKComponent ssoConfigComponent = GetSSOLoginComponent();

        String accessLevel = ssoConfigComponent.getSettingValue("runnersso:ssologin:PortalCookieAccessLevel", "");
        // Same empty-to-null mapping as the replication URL.
        if(accessLevel.equals(""))
        {
            return null;
        }
                result = accessLevel;

            return result;
    }

    public boolean getPortalCookieReplicationEnabled(){

        boolean result = false;

        IOKComponent ssoConfigComponent = GetSSOLoginComponent();

        // Defaults to false, so replication stays off unless the setting is present and true.
        boolean accessLevel = ssoConfigComponent.getSettingValue("runnersso:ssologin:PortalCookieReplicationEnabled",false);

                result = accessLevel;

            return result;
    }
    
    public String getTGTLifeTime(){

        String result = null;

        IOKComponent ssoConfigComponent = GetSSOLoginComponent();

        // Unlike the portal getters, an absent setting gives "35000" rather than null; null comes
        // back only when the setting is present but empty.
        String tgtLifeTime = ssoConfigComponent.getSettingValue("runnersso:ssologin:TGTLifeTime", "35000");
                if(tgtLifeTime.equals(""))
                {
                    return null;
                }
                result = tgtLifeTime;

            return result;
    }
}
