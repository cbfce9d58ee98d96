package com.lansadex.runner.sso;

import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.runner.IRunnerApplication;

import javax.servlet.http.HttpServletRequest;

/**
 * 
 * Interface for SSO Configuration Settings
 *
 */
public interface ISSOConfig
{
	/**
	 * Configuration is read through the application this config belongs to.
	 */
	public IRunnerApplication getApplication();

    // Flags
    public boolean isLoginDomainRedirectEnabled();
    /**
     * These three validation flags are independent: per-request cookie validation, the IP check
     * when rebuilding from the SSO cookie, and the per-request IP check on the user session.
     */
    public boolean isPerRequestSSOCookieValidationEnabled();
    public boolean isIPAddressValidationOnRecreateFromSSOCookieEnabled();
    public boolean isPerRequestUserSessionIPAddressValidationEnabled();

    // Logging
    public IOKLogger getLogger(Object callingObject);
    /**
     * Same message as SSOLogUtility builds, keyed either by the bundled parameter or by request
     * plus SSO session.
     */
    public String getLogMessageForHttpSessionID(ISSORequestResponseParameter ssoParameter);
    public String getLogMessageForHttpSessionID(final HttpServletRequest request, final ISSOHttpSession ssoSession);

    // Constants
    public int getSecureAuthenticationLevel();
	/**
	 * Only the persistent-cookie duration states its unit (seconds). Confirm the units of the
	 * other ages and durations before combining them.
	 */
	public int getMaxAgeLoginRedirectOriginalDestCookie();
    public int getMaxAgeSSOCookie();
    public long getSessionDurationBeforeTimeout();
    public int getPersistentCookieDurationBeforeTimeoutInSeconds();
    public String getSharedKey();
    
    //Spnego redirect URL
    public String getSpnegoRedirectUrl();
    
    //Oblix/CoreID Redirect URL
    public String getOblixRedirectUrl();
    
    //SiteMinder Redirect URL
    public String getSiteMinderRedirectUrl();
    
   //Portal Cookie Replication Service Redirect URL
    public String getPortalCookieReplicationUrl();

    //Portal Cookie Replication Service Call Timeout Value
    public String getPortalCookieReplicationTimeout();

    //Portal SSO Cookie Access Level
    public String getPortalAccessLevel();

    //Portal Cookie Replicatation Enabled
    public boolean isPortalCookieReplicationEnabled();
    
    //Spnego TGT lifetime
    public String getTGTLifeTime();
    
    /**
     * When true, logging in is expected to replace the current HTTP session rather than keep it.
     */
    public boolean shouldInvalidateHTTPSessionWhenLoggingIn();
}
