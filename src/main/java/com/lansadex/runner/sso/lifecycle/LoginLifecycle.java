/*
 * Drives a login attempt through an ordered chain of phases and holds the helpers those phases
 * share. initialize must run before invoke: it sets the static logger, fills the static phases
 * list in run order, and builds the managers, utilities, behavior factory and redirect URLs that
 * phases reach through getInstance. invoke starts the first phase with a fresh per-request state
 * machine. Each phase either returns a code to stop, or asks getNextPhase for its successor and
 * calls it, so the result travels back up through every phase that ran.
 */
package com.lansadex.runner.sso.lifecycle;

import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.authentication.IAuthenticationService;
import com.lansadex.runner.authentication.IIntegratedAuthenticationHandler;
import com.lansadex.runner.impl.core.PTModuleReturnCode;
import com.lansadex.runner.impl.core.ProxyHttpSessionDataUtility;
import com.lansadex.runner.impl.core.ServerConfigData;
import com.lansadex.runner.impl.httputil.HttpRequestHeaderUtility;
import com.lansadex.runner.modules.IIntermoduleData;
import com.lansadex.runner.sso.ExperienceUtility;
import com.lansadex.runner.sso.ILoginLifecycle;
import com.lansadex.runner.sso.ILoginStateManager;
import com.lansadex.runner.sso.IProxyHttpSessionDataUtility;
import com.lansadex.runner.sso.IProxyUserSession;
import com.lansadex.runner.sso.IProxyUserSessionManager;
import com.lansadex.runner.sso.ISSOConfig;
import com.lansadex.runner.sso.LoginDomainRedirectManager;
import com.lansadex.runner.sso.LoginStateManager;
import com.lansadex.runner.sso.RequestedResourceManager;
import com.lansadex.runner.sso.requeststate.IRequestLoginStateMachine;
import com.lansadex.runner.sso.requeststate.RequestLoginStateMachine;
import com.lansadex.runner.sso.requeststate.behaviors.ISSOBehaviorFactory;
import com.lansadex.runner.sso.requeststate.behaviors.impl.SSOBehaviorFactory;
import com.lansadex.runner.sso.user.ProxyUserLoginManager;
import com.lansadex.runner.sso.user.ProxyUserSessionChecker;
import com.lansadex.runner.sso.user.ProxyUserSessionManager;

import java.util.LinkedList;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class LoginLifecycle implements ILoginLifecycle{
	
	/**
	 * Set only by getNewInstance. Phases reach the shared helpers through it, so it must be set
	 * before any phase runs; volatile so every thread sees the latest instance written.
	 */
	private static volatile LoginLifecycle singleton;
	
	/**
	 * Static, so it is shared by every instance. invoke and getNextPhase treat its order as the
	 * run order, and lookups match entries with equals.
	 */
	public final static LinkedList <ILoginPhase> phases = new LinkedList<ILoginPhase>();

	/**
	 * Static and assigned in initialize; the static invoke logs through it before its try block,
	 * so calling invoke before initialize throws a NullPointerException.
	 */
	public static IOKLogger m_logger;

	private ISSOConfig ssoConfig;
	private ProxyUserSessionChecker sessionChecker      = null;
	private IProxyHttpSessionDataUtility proxyHttpSessionDataUtility            = null;
	private LoginDomainRedirectManager loginRedirectManager    = null;
	private IRunnerApplication application               = null;
	private ExperienceUtility experienceUtility = null;
	private LoginStateManager loginStateManager = null;
	private ProxyUserLoginManager proxyUserLoginManager = null;
	private String spnegoRedirectUrl = null;
	private String oblixRedirectUrl = null;
	private String netegrityRedirectUrl = null;
	private HttpRequestHeaderUtility httpRequestHeaderUtility = null; 
	private IProxyUserSessionManager proxyUserSessionManager = null;
	private RequestedResourceManager requestedResourceManager = null;
	private IIntegratedAuthenticationHandler integratedAuthenticationHandler = null;
	
	/**
	 * Public so phases can read it directly; RedirectToLoginDomainPhase takes its redirect
	 * behavior from here.
	 */
	public ISSOBehaviorFactory ssoBehaviorFactory = null;
	
	private String sharedSecret = null;

	private LoginLifecycle() {
	}

	/**
	 * Creates nothing: returns null until getNewInstance has been called, and the most recently
	 * created instance after that.
	 */
	public static LoginLifecycle getInstance() {
			
			return singleton;
	}
	
	/**
	 * Each call builds a fresh, uninitialized instance and replaces the singleton, so it must be
	 * followed by initialize before invoke. The static phases list and logger are not reset here.
	 */
	public static LoginLifecycle getNewInstance(){
		LoginLifecycle newguy = new LoginLifecycle();
		
		singleton = newguy;
		return newguy;
	}

	/**
	 * Order matters: the logger and config are set first, and the integrated authentication
	 * handler is stored before the two managers that read it back through its getter. Each call
	 * appends nine phases to the shared static list.
	 */
	public void initialize(ISSOConfig ssoConfig, IRunnerApplication application){
		
		setApplication(application);
		m_logger = ssoConfig.getLogger(this);
		
		setSsoConfig(ssoConfig);
		
		// declare phases, in the order they are run
		phases.add(new NeedToLoginPhase(ssoConfig));
		phases.add(new LockAndSetupSSOHttpSessionPhase(ssoConfig));
		phases.add(new AttemptToLoginFromPortalLoginToken(ssoConfig));
		phases.add(new GetPortalCookiePhase(ssoConfig));
		phases.add(new AttemptToRestoreSessionPhase(ssoConfig));
		phases.add(new HandlePageletRefreshSecurityPhase(ssoConfig));
		phases.add(new RedirectToLoginDomainPhase(ssoConfig));
		phases.add(new AttemptAnonymousAuthenticationPhase(ssoConfig));
		phases.add(new AttemptIntegratedAuthenticationPhase(ssoConfig));
		

		
		// Set up utilities
		setExperienceUtility(new ExperienceUtility());
		// Taken from the application held by ssoConfig, not from the application parameter.
		IAuthenticationService authenticationService = ssoConfig.getApplication().getAuthenticationService();
		
		setIntegratedAuthenticationHandler(authenticationService.getIntegratedAuthenticationHandler());
		
		// Set up managers
		loginStateManager = new LoginStateManager(ssoConfig, getIntegratedAuthenticationHandler());
		// Both managers receive the handler stored above; if the authentication service returned
		// null, they get null too.
		proxyUserLoginManager = new ProxyUserLoginManager(ssoConfig, getIntegratedAuthenticationHandler());
		setSessionChecker(new ProxyUserSessionChecker(ssoConfig));
		this.setProxyHttpSessionDataUtility(new ProxyHttpSessionDataUtility());
			
		setLoginRedirectManager(new LoginDomainRedirectManager(ssoConfig));
		setHttpRequestHeaderUtility(new HttpRequestHeaderUtility());
		setProxyUserSessionManager(new ProxyUserSessionManager(ssoConfig));
		setRequestedResourceManager(new RequestedResourceManager(ssoConfig));
		
		// set up the behavior factory
		ssoBehaviorFactory = new SSOBehaviorFactory();
		
		// set up the redirect URLs
		ServerConfigData serverConfig = new ServerConfigData(application);
		String proxyHostnameAndPort = "http://" + serverConfig.GetProxyServerHostnameAndPort();
		
		
		setSpnegoRedirectUrl(proxyHostnameAndPort + ssoConfig.getSpnegoRedirectUrl());
		setOblixRedirectUrl(proxyHostnameAndPort + ssoConfig.getOblixRedirectUrl());
		setNetegrityRedirectUrl(proxyHostnameAndPort + ssoConfig.getSiteMinderRedirectUrl());

	}	

	/**
	 * Main entry point to the state machine for a login attempt.
	 * Each phase hands the request on to the next one.
	 */
	public static PTModuleReturnCode invoke(HttpServletRequest request, HttpServletResponse response, IIntermoduleData intermoduleData){
		// Static, so callers need no instance, but it relies on initialize having filled phases
		// and set the logger.
		m_logger.Info("SSOLoginModule:LoginLifecyle:  Beginning lifecycle.");
		
		PTModuleReturnCode returnCode = null;
		// One stateMachine per request, please.
		IRequestLoginStateMachine currentRequest = new RequestLoginStateMachine(request, intermoduleData);
		
		// Stored on the intermodule data so that anything holding that data can reach this
		// request's login state.
		intermoduleData.setSSORequestState(currentRequest);
			// Only the first phase is called here; each phase calls its successor itself, so the
			// whole chain runs inside this one call.
			ILoginPhase currentPhase = phases.get(0);
			
			try{
				// Any exception that escapes the chain, including a RunnerException rethrown by a
				// phase, is logged below and leaves returnCode null, which invoke then returns.
				returnCode = currentPhase.invokePhase(request, response, intermoduleData, currentRequest);
			}catch(Exception ex){
				m_logger.Error(ex, "SSOLoginModule[LoginLifecycle]-General error during lifecycle processing.");}
		
		m_logger.Info("SSOLoginModule:LoginLifecyle:  ending lifecycle.");
		if(returnCode!=null)
			m_logger.Info("returnCode is="+returnCode.toString());
		
		// Runs whether or not the chain failed, reporting the user as the session stands
		// afterwards.
		IProxyUserSession userSession = intermoduleData.getProxyUserSession(request);
		
		if( userSession != null ){
			m_logger.Info("Current user " + userSession.getUsername() + " with authentication level " + userSession.getAuthenticationLevel());
		}
		
		
		return returnCode;
	}
	
	/**
	 * Returns the phase after currentPhase, or null when it is last: with nine phases, index 8
	 * gives 8 + 1 < 9, false. A phase not in the list has index -1, so it gets the first phase.
	 * Phases call the result directly, so the last phase must not ask for a successor.
	 */
	public ILoginPhase getNextPhase(ILoginPhase currentPhase){
		
		ILoginPhase result = null;
		
		int currentPhasePosition = phases.indexOf(currentPhase);
		
		
		if(currentPhasePosition + 1 < phases.size())
			result = phases.get(currentPhasePosition + 1);

		return result;
	}
	
	/**
	 * Gives the zero-based index shown in phase log messages, or -1 for null or a phase not in the
	 * list.
	 */
	public int getPhasePosition(ILoginPhase currentPhase){
		int result = -1;
		
		if(currentPhase!=null)
			result = phases.indexOf(currentPhase);
		
		return result; 
	}
	
	private void setSessionChecker(ProxyUserSessionChecker sessionChecker) {
		this.sessionChecker = sessionChecker;
	}

	public ProxyUserSessionChecker getSessionChecker() {
		return sessionChecker;
	}

	private void setProxyHttpSessionDataUtility(IProxyHttpSessionDataUtility proxyHttpSessionDataUtility) {
		this.proxyHttpSessionDataUtility = proxyHttpSessionDataUtility;
	}

	public IProxyHttpSessionDataUtility getProxyHttpSessionDataUtility() {
		return proxyHttpSessionDataUtility;
	}
	
	private void setLoginRedirectManager(LoginDomainRedirectManager loginRedirectManager) {
		this.loginRedirectManager = loginRedirectManager;
	}

	public LoginDomainRedirectManager getLoginRedirectManager() {
		return loginRedirectManager;
	}
	
	private void setApplication(IRunnerApplication application) {
		this.application = application;
	}

	public IRunnerApplication getApplication() {
		return application;
	}

	private void setExperienceUtility(ExperienceUtility experienceUtility) {
		this.experienceUtility = experienceUtility;
	}

	public ExperienceUtility getExperienceUtility() {
		return experienceUtility;
	}

	public void setLoginStateManager(LoginStateManager loginStateManager) {
		this.loginStateManager = loginStateManager;
	}

	public ILoginStateManager getLoginStateManager() {
		return loginStateManager;
	}
	
	public void setProxyUserLoginManager(ProxyUserLoginManager proxyUserLoginManager) {
		this.proxyUserLoginManager = proxyUserLoginManager;
	}

	public ProxyUserLoginManager getProxyUserLoginManager() {
		return proxyUserLoginManager;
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

	public void setNetegrityRedirectUrl(String netegrityRedirectUrl) {
		this.netegrityRedirectUrl = netegrityRedirectUrl;
	}

	public String getNetegrityRedirectUrl() {
		return netegrityRedirectUrl;
	}
	
	public void setHttpRequestHeaderUtility(
			HttpRequestHeaderUtility httpRequestHeaderUtility) {
		this.httpRequestHeaderUtility = httpRequestHeaderUtility;
	}
	
	public HttpRequestHeaderUtility getHttpRequestHeaderUtility() {
		return httpRequestHeaderUtility;
	}
	
	private void setProxyUserSessionManager(
			IProxyUserSessionManager proxyUserSessionManager) {
		this.proxyUserSessionManager = proxyUserSessionManager;
	}
	

	public IProxyUserSessionManager getProxyUserSessionManager() {
		return proxyUserSessionManager;
	}
		

	public void setRequestedResourceManager(
			RequestedResourceManager requestedResourceManager) {
		this.requestedResourceManager = requestedResourceManager;
	}

	public RequestedResourceManager getRequestedResourceManager() {
		return requestedResourceManager;
	}
	
	public void setIntegratedAuthenticationHandler(
			IIntegratedAuthenticationHandler integratedAuthenticationHandler) {
		this.integratedAuthenticationHandler = integratedAuthenticationHandler;
	}

	public IIntegratedAuthenticationHandler getIntegratedAuthenticationHandler() {
		return integratedAuthenticationHandler;
	}

	public void setSsoConfig(ISSOConfig ssoConfig) {
		this.ssoConfig = ssoConfig;
	}

	public ISSOConfig getSsoConfig() {
		return ssoConfig;
	}
}
