/*
 * Holds the single-sign-on settings for one runner application, loaded once from SSOConfigData
 * when the object is built. The constructor stores the application, then gets a logger from it,
 * then calls init, which copies the shared key, the cookie timeouts, the redirect URLs, the portal
 * cookie replication values and the TGT lifetime into fields and logs them. Most later calls are
 * plain getters over those fields. SSOHttpSession looks this object up in the application under
 * SSO_CONFIG_APP_KEY to decide whether logging in invalidates and recreates the HTTP session.
 */
package com.lansadex.runner.sso;

import com.lansadex.openkernel.config.IOKComponent;
import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.exceptions.RunnerErrorCode;
import com.lansadex.runner.exceptions.RunnerException;

import javax.servlet.http.HttpServletRequest;

public class SSOConfig implements ISSOConfig{
	/**
	 * Key under which SSOHttpSession fetches this config from the application and casts it to
	 * ISSOConfig; when nothing is stored there, that class invalidates the session on login as if
	 * the flag below were true.
	 */
	public static final String SSO_CONFIG_APP_KEY = "SSO_CONFIG_APP_KEY";

	protected IRunnerApplication ourApp = null;
	protected SSOConfigData ssoConfigData = null;
	protected IOKLogger logger = null;
	protected SSOLogUtility logUtil = null;

	/**
	 * Starts true and is overwritten only by initSSOLogin; if the setting lookup throws, the
	 * earlier value is kept.
	 */
	protected boolean loginRedirectFlag = true;

	/**
	 * These three flags are logged in init but assigned nowhere else in this class, so they keep
	 * their initial true.
	 */
	protected boolean validateIPAddressOnRecreateFromCookieFlag = true;

	protected boolean perRequestUserSessionIPAddressValidationFlag = true;
	protected boolean perRequestSSOCookieValidationFlag = true;

	/** This defines how long we wait for a session linked cookie to timeout and become marked invalid */
	protected int sessionDurationBeforeTimeoutInSeconds = 0;
	
	/** This defines how long we wait for a persistent cookie to timeout and become marked invalid */
	private int persistentCookieDurationBeforeTimeoutInSeconds = 0;

	private String sharedKey = null;
	private String spnegoRedirectUrl = null;
	private String oblixRedirectUrl = null;
	private String siteMinderRedirectUrl = null;
	private String portalCookieReplicationUrl = null;
	private String portalCookieReplicationTimeout = null;
	private String portalAccessLevel = null;
	private boolean portalCookieReplicationEnabled = false;
	
	/**
	 * Read by SSOHttpSession when storing the interactive user session: true makes it copy every
	 * attribute, invalidate the HTTP session, and put the attributes on a new one.
	 */
	private boolean bInvalidateHTTPSessionWhenLoggingIn = true;
	private String TGTLifeTime = "";
	
	/** Default lifetime of the login redirect cookie is 5 minutes */
	public static final int LOGIN_REDIRECT_COOKIE_MAXAGE_DEFAULT = 300;
	/** Default lifetime of the SSOCookie is seconds in a year */
	public static final int SSO_COOKIE_MAXAGE_DEFAULT = 60*60*24*365;

	/**
	 * The order matters: getLogger reads ourApp, so ourApp must be assigned before the logger is
	 * fetched, and init uses both the logger and the application.
	 */
	public SSOConfig(IRunnerApplication applicationParam) {
		ourApp       = applicationParam;
		logger       = getLogger(this);
		logUtil      = new SSOLogUtility();
		init(ourApp);
	}
	/* (non-Javadoc)
	 * @see com.lansadex.runner.sso.ISSOConfig#init(com.lansadex.runner.IRunnerApplication)
	 */
	public void init(IRunnerApplication application){
		// Any exception from SSOConfigData or the setters is logged and rethrown as a
		// RunnerException with INITIALIZATION_FAILURE, so a bad configuration stops construction
		// instead of leaving defaults in place.
		logger.Info("Started SSO initialization.");
		try{
			ssoConfigData = new SSOConfigData(application);
			sharedKey = ssoConfigData.getSharedSecretKey();						
			sessionDurationBeforeTimeoutInSeconds = ssoConfigData.getSessionLinkedCookieTimeoutValue();		
			persistentCookieDurationBeforeTimeoutInSeconds = ssoConfigData.getPersistedCookieTimeoutValue();
			setSpnegoRedirectUrl(ssoConfigData.getSpnegoRedirectUrlFromConfigFile());
			setOblixRedirectUrl(ssoConfigData.getOblixRedirectUrlFromConfigFile());
			setSiteMinderRedirectUrl(ssoConfigData.getSiteMinderRedirectUrlFromConfigFile());
			logger.Debug("Cookie Timeout Value={0}", this.sessionDurationBeforeTimeoutInSeconds);
			logger.Debug("Persisted Cookie Timeout Value={0}", this.persistentCookieDurationBeforeTimeoutInSeconds);
			
			// Runs after the timeouts are loaded and before the flags are logged, so the log shows
			// the loginredirectenabled value read from configuration.
			initSSOLogin();
			
			logger.Info("Issue login redirects: " + loginRedirectFlag);
			logger.Info("Validate request IP address against SSO cookie IP address on every request: " + validateIPAddressOnRecreateFromCookieFlag);
			logger.Info("Validate request IP address against SSO user session on every request: " + perRequestUserSessionIPAddressValidationFlag);
						
			setPortalCookieReplicationUrl(ssoConfigData.getPortalCookieReplicationUrl());
			setPortalCookieReplicationTimeout(ssoConfigData.getPortalCookieReplicationTimeout());
			setPortalAccessLevel(ssoConfigData.getPortalCookieAccessLevel());
			setPortalCookieReplicationEnabled(ssoConfigData.getPortalCookieReplicationEnabled());
			
			logger.Info("portalCookieReplicationUrl={0}", getPortalCookieReplicationUrl());
			logger.Info("portalCookieReplicationTimeout={0}", getPortalCookieReplicationTimeout());
			logger.Info("portalAccessLevel={0}", getPortalAccessLevel());
			logger.Info("portalCookieReplicationEnabled={0}", isPortalCookieReplicationEnabled());
			
			setTGTLifeTime(ssoConfigData.getTGTLifeTime());
			logger.Info("TGTLifeTime={0}", getTGTLifeTime());

		}catch(Exception anyException){
			String message = "Failed SSO initialization: " + anyException.getMessage();
			logger.Error(anyException,message);
			throw new RunnerException(RunnerErrorCode.INITIALIZATION_FAILURE,message,anyException);
		}
		logger.Info("Completed SSO initialization.");
	}

	/**
	 * Initializes our state for issuing SSO login/redirects
	 */
	protected void initSSOLogin(){
		IOKComponent ssoLoginComponent = ssoConfigData.GetSSOLoginComponent();

		//check to see if login redirection is enabled
		try{
			// Passes true as the default for a missing setting; an exception from the lookup is
			// only logged, and the flag keeps its current value.
			loginRedirectFlag = ssoLoginComponent.getSettingValue("loginredirectenabled",true);
		}catch(Exception anyException){
			logger.Debug("loginredirectenabled not found in config. Using default: true");
		}		
	}
	
	/* (non-Javadoc)
	 * @see com.lansadex.runner.sso.ISSOConfig#getApplication()
	 */
	public IRunnerApplication getApplication(){
		return ourApp;
	}
	
	/* (non-Javadoc)
	 * @see com.lansadex.runner.sso.ISSOConfig#isLoginDomainRedirectEnabled()
	 */
	public boolean isLoginDomainRedirectEnabled(){
		return loginRedirectFlag;
	}
	/* (non-Javadoc)
	 * @see com.lansadex.runner.sso.ISSOConfig#isPerRequestSSOCookieValidationEnabled()
	 */
	public boolean isPerRequestSSOCookieValidationEnabled() {
		return perRequestSSOCookieValidationFlag;
	}

	/* (non-Javadoc)
	 * @see com.lansadex.runner.sso.ISSOConfig#isIPAddressValidationOnRecreateFromSSOCookieEnabled()
	 */
	public boolean isIPAddressValidationOnRecreateFromSSOCookieEnabled(){
		return validateIPAddressOnRecreateFromCookieFlag;
	}
	/* (non-Javadoc)
	 * @see com.lansadex.runner.sso.ISSOConfig#isPerRequestUserSessionIPAddressValidationEnabled()
	 */
	public boolean isPerRequestUserSessionIPAddressValidationEnabled(){
		return perRequestUserSessionIPAddressValidationFlag;
	}

	/* (non-Javadoc)
	 * @see com.lansadex.runner.sso.ISSOConfig#getLogger(java.lang.Object)
	 */
	public synchronized IOKLogger getLogger(Object callingClass){
		// Every logger from this config uses the "SSO Login" category of the application; this is
		// synchronized on the config instance.
		return ourApp.getLogger("SSO Login",callingClass);
	}

	/* (non-Javadoc)
	 * @see com.lansadex.runner.sso.ISSOConfig#getLogMessageForHttpSessionID(com.lansadex.runner.sso.ISSORequestResponseParameter)
	 */
	public String getLogMessageForHttpSessionID(ISSORequestResponseParameter ssoParameter){
		return getLogMessageForHttpSessionID(ssoParameter.getRequest(),ssoParameter.getSSOHttpSession());
	}

	/* (non-Javadoc)
	 * @see com.lansadex.runner.sso.ISSOConfig#getLogMessageForHttpSessionID(javax.servlet.http.HttpServletRequest, com.lansadex.runner.sso.ISSOHttpSession)
	 */
	public String getLogMessageForHttpSessionID(HttpServletRequest request,ISSOHttpSession ssoHttpSession){
		IProxyUserSession user = null;
		// A null session yields a null user, which is passed on to SSOLogUtility unchanged.
		if(ssoHttpSession != null){
			user = ssoHttpSession.getUserSession();
		}
		return logUtil.getLogMessageForHttpSessionID(request,user);
	}

	//////////////////////////////////////////////////////////////////////////
	// Specific setting methods
	//////////////////////////////////////////////////////////////////////////

	/**
	 * The authentication level to use for redirect to SSO login.
	 * Always returns level 1.
	 */
	public int getSecureAuthenticationLevel(){
		// Fixed value; no configuration setting changes it.
		return 1;
	}
	
	/**
	 * The lifetime of the login redirect original destination cookie.
	 * This cookie stored the original destination URL from the OPP domain.
	 * We use this, when redirecting from the login component on the lightweight login
	 * domain.
	 */
	public int getMaxAgeLoginRedirectOriginalDestCookie(){
		// Returns the constant, which is 300 seconds, i.e. 5 minutes; no configuration setting
		// changes it.
		return LOGIN_REDIRECT_COOKIE_MAXAGE_DEFAULT;
	}
	
	/**
	 * The lifetime of the SSO cookie on the lightweight login domain.
	 */
	public int getMaxAgeSSOCookie(){
		// Returns the session-linked cookie timeout loaded in init, not SSO_COOKIE_MAXAGE_DEFAULT
		// (60*60*24*365 = 31,536,000 seconds).
		return sessionDurationBeforeTimeoutInSeconds;
	}
	
	public long getSessionDurationBeforeTimeout() {
		// Converts seconds to milliseconds; multiplying by 1000L makes the arithmetic long, so
		// large values do not overflow int, e.g. 1800 s gives 1,800,000 ms.
		return sessionDurationBeforeTimeoutInSeconds*1000L;
	}

	public void setPersistentCookieDurationBeforeTimeoutInSeconds(
			int cookieDurationBeforeTimeoutInSeconds) {
		// Overwrites the value init read from SSOConfigData; a later call to init reloads it.
		this.persistentCookieDurationBeforeTimeoutInSeconds = cookieDurationBeforeTimeoutInSeconds;
 	}

	public int getPersistentCookieDurationBeforeTimeoutInSeconds() {
		return persistentCookieDurationBeforeTimeoutInSeconds;
	}
	public String getSharedKey() {
		// Assigned only in init from SSOConfigData; there is no setter.
		return sharedKey;
	}
	public void setSpnegoRedirectUrl(String spnegoRedirectUrl) {
		this.spnegoRedirectUrl = spnegoRedirectUrl;
	}
	public String getSpnegoRedirectUrl() {
		return spnegoRedirectUrl;
	}
	public void setOblixRedirectUrl(String oblixRedirectUrl) {
		this.oblixRedirectUrl = oblixRedirectUrl;
	}
	public String getOblixRedirectUrl() {
		return oblixRedirectUrl;
	}
	public void setSiteMinderRedirectUrl(String siteMinderRedirectUrl) {
		this.siteMinderRedirectUrl = siteMinderRedirectUrl;
	}
	public String getSiteMinderRedirectUrl() {
		return siteMinderRedirectUrl;
	}
	public void setPortalCookieReplicationUrl(String portalCookieReplicationUrl) {
		this.portalCookieReplicationUrl = portalCookieReplicationUrl;
	}
	public String getPortalCookieReplicationUrl() {
		return portalCookieReplicationUrl;
	}
	public void setPortalCookieReplicationTimeout(String portalCookieReplicationTimeout) {
		this.portalCookieReplicationTimeout = portalCookieReplicationTimeout;
	}
	public String getPortalCookieReplicationTimeout() {
		return portalCookieReplicationTimeout;
	}
	public void setPortalAccessLevel(String portalAccessLevel) {
		this.portalAccessLevel = portalAccessLevel;
	}
	public String getPortalAccessLevel() {
		return portalAccessLevel;
	}
	public void setPortalCookieReplicationEnabled(
			boolean portalCookieReplicationEnabled) {
		this.portalCookieReplicationEnabled = portalCookieReplicationEnabled;
	}
	public boolean isPortalCookieReplicationEnabled() {
		return portalCookieReplicationEnabled;
	}
	public void setInvalidateHTTPSessionWhenLoggingIn(
			boolean invalidateHTTPSessionWhenLoggingIn) {
		this.bInvalidateHTTPSessionWhenLoggingIn = invalidateHTTPSessionWhenLoggingIn;
	}
	public boolean shouldInvalidateHTTPSessionWhenLoggingIn() {
		return bInvalidateHTTPSessionWhenLoggingIn;
	}
	public void setTGTLifeTime(String tGTLifeTime) {
		// Stored as text exactly as SSOConfigData returns it; the field starts as an empty string
		// until init runs.
		TGTLifeTime = tGTLifeTime;
	}
	public String getTGTLifeTime() {
		return TGTLifeTime;
	}
}
