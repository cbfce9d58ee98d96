package com.lansadex.runner.sso;

import com.lansadex.openkernel.http.IOKUrl;
import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.exceptions.RunnerErrorCode;
import com.lansadex.runner.exceptions.RunnerException;
import com.lansadex.runner.impl.core.ProxyHttpSessionDataUtility;
import com.lansadex.runner.impl.core.RunnerAssert;
import com.lansadex.runner.resource.IRunnerResource;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

import javax.servlet.http.HttpSession;

/**
 * Wraps an HttpSession and keeps all SSO state in session attributes. The wrapped session can be
 * swapped by doInvalidateSessionAndRecreate, so keep this wrapper rather than the raw HttpSession.
 */
public class SSOHttpSession implements ISSOHttpSession{

	public static final String SESSION_LOCK_KEY = "SSO_SESSION_LOCK_KEY";
	public static final String LOGIN_STATE_KEY = "SSO_LOGIN_STATE_KEY";
	public static final String INTERACTIVE_LOGIN_STATE_KEY = "SSO_INTERACTIVE_LOGIN_STATE_KEY";
	public static final String REQUESTED_URL_KEY = "REQUESTED_URL_KEY";
	public static final String ORIGINAL_REQUESTED_RESOURCE_KEY = "ORIGINAL_REQUESTED_RESOURCE_KEY";
	public static final String ORIGINAL_REQUESTED_URL_KEY = "ORIGINAL_REQUESTED_URL_KEY";	
	public static final String ORIGINAL_REQUESTED_URL_FROM_REDIRECT = "ORIGINAL_REQUESTED_URL_FROM_REDIRECT";
	public static final String PROXY_USER_SESSION_DURING_INTERACTIVE_ATTRIBUTE_NAME = "PROXY_USER_SESSION_DURING_INTERACTIVE_ATTRIBUTE_NAME";
	public static final String REQUESTED_AUTHENTICATION_LEVEL = "REQUESTED_AUTHENTICATION_LEVEL";

	protected HttpSession httpSession = null;
	protected IRunnerApplication application = null;
	protected IOKLogger logger = null;
	protected IProxyHttpSessionDataUtility proxyHttpSessionDataUtil = null;

	/**
	 * Constructor.
	 * @param application The runner application. This can't be null or we will die.
	 * @param session The Java HttpSession. This can't be null or we will die.
	 */
	public SSOHttpSession(IRunnerApplication application, HttpSession session){
		// Both arguments are asserted non-null up front, before any field is set.
		RunnerAssert.assertNotNullParameter("PTApplication", application);
		RunnerAssert.assertNotNullParameter("HttpSession", session);
		this.httpSession = session;
		this.application = application;
		this.logger = application.getLogger("SSO Login",this);
		this.proxyHttpSessionDataUtil = new ProxyHttpSessionDataUtility();
	}

	/* (non-Javadoc)
	 * @see com.lansadex.runner.sso.ISSOHttpSession#ResetEntireSSOState()
	 */
	public void resetEntireSSOState(){
		logger.Debug("Resetting SSO state in ResetEntireSSOState " + getHttpSessionIDLogMessage());

		// setUserSession(null) still throws if ProxyHttpSessionData is missing from the session.
		setLoginState(null);
		setUserSession(null);
		// Passing false skips invalidation, which would otherwise need a non-null ssoParameter to
		// get a new session.
		setUserSessionWhileAttemptingInteractive(null,false,null);
		// Stores -1 instead of removing the value, so getRequestedAuthenticationLevel can still
		// unbox it.
		setRequestedAuthenticationLevel(-1);
		setOriginalRequestedResource(null);		
		setOriginalRequestedURL(null);
		setOriginalRequestedURLFromLoginRedirect(null);
	}

	/* (non-Javadoc)
	 * @see com.lansadex.runner.sso.ISSOHttpSession#ResetOriginalRequestedResourceInfo()
	 */
	public void resetOriginalRequestedResourceInfo(){
		setOriginalRequestedResource(null);		
		setOriginalRequestedURL(null);
		setOriginalRequestedURLFromLoginRedirect(null);
	}

	/* (non-Javadoc)
	 * @see com.lansadex.runner.sso.ISSOHttpSession#getSSOSessionLock()
	 */
	public ReentrantLock getSSOSessionLock(){
		// The check-and-create runs under the wrapped session's monitor, so concurrent callers
		// sharing it store a single lock.
		synchronized(httpSession){
			ReentrantLock ssoSessionLock = (ReentrantLock)httpSession.getAttribute(SESSION_LOCK_KEY);
			if(ssoSessionLock == null){
				ssoSessionLock = new ReentrantLock();
				httpSession.setAttribute(SESSION_LOCK_KEY,ssoSessionLock);
			}
			return ssoSessionLock;
		}
	}

	/* (non-Javadoc)
	 * @see com.lansadex.runner.sso.ISSOHttpSession#lock()
	 */
	public void lock(){
		// Each lock must be released by unlock on the same thread, or ReentrantLock throws
		// IllegalMonitorStateException. The lock attribute is copied when the session is
		// recreated, so unlock still finds the same lock.
		ReentrantLock ssoSessionLock = getSSOSessionLock();
		ssoSessionLock.lock();
		logger.Debug("Locked SSOHttpSession" + getHttpSessionIDLogMessage());
	}

	/* (non-Javadoc)
	 * @see com.lansadex.runner.sso.ISSOHttpSession#unlock()
	 */
	public void unlock(){
		ReentrantLock ssoSessionLock = getSSOSessionLock();
		ssoSessionLock.unlock();
		logger.Debug("Unlocked SSOHttpSession" + getHttpSessionIDLogMessage());
	}

	/* (non-Javadoc)
	 * @see com.lansadex.runner.sso.ISSOHttpSession#getOriginalRequestedResource()
	 */
	public IRunnerResource getOriginalRequestedResource(){
		// Returns the IRunnerResource where the request originated
		return (IRunnerResource)httpSession.getAttribute(ORIGINAL_REQUESTED_RESOURCE_KEY);
	}

	/* (non-Javadoc)
	 * @see com.lansadex.runner.sso.ISSOHttpSession#setOriginalRequestedResource(com.lansadex.runner.resource.IRunnerResource)
	 */
	public void setOriginalRequestedResource(IRunnerResource originalRequestedResource){
		httpSession.setAttribute(ORIGINAL_REQUESTED_RESOURCE_KEY, originalRequestedResource);
	}

	/* (non-Javadoc)
	 * @see com.lansadex.runner.sso.ISSOHttpSession#getOriginalRequestedURL()
	 */
	public IOKUrl getOriginalRequestedURL(){
		return (IOKUrl)httpSession.getAttribute(ORIGINAL_REQUESTED_URL_KEY);
	}

	/* (non-Javadoc)
	 * @see com.lansadex.runner.sso.ISSOHttpSession#setOriginalRequestedURL(com.lansadex.openkernel.http.IOKUrl)
	 */
	public void setOriginalRequestedURL(IOKUrl originalRequestedURL){
		if((logger.IsDebugEnabled()) && (originalRequestedURL != null)){
			logger.Debug("Saved original requested URL on HttpSession: " + originalRequestedURL.toString() + "   for: " + getHttpSessionIDLogMessage());
		}

		// Under the servlet API, a null value removes the attribute.
		httpSession.setAttribute(ORIGINAL_REQUESTED_URL_KEY,originalRequestedURL);
	}

	/* (non-Javadoc)
	 * @see com.lansadex.runner.sso.ISSOHttpSession#getOriginalRequestedURLFromLoginRedirect()
	 */
	public IOKUrl getOriginalRequestedURLFromLoginRedirect(){
		//returns the original URL from the login redirect
		return (IOKUrl)httpSession.getAttribute(ORIGINAL_REQUESTED_URL_FROM_REDIRECT);
	}

	/* (non-Javadoc)
	 * @see com.lansadex.runner.sso.ISSOHttpSession#setOriginalRequestedURLFromLoginRedirect(com.lansadex.openkernel.http.IOKUrl)
	 */
	public void setOriginalRequestedURLFromLoginRedirect(IOKUrl originalRequestedURL){		
		//Save the Original Request URL determined from the OPP domain
		logger.Debug("Set the original requested URL from login redirect to: " + originalRequestedURL);
		// A null value removes the attribute; resetEntireSSOState relies on this.
		httpSession.setAttribute(ORIGINAL_REQUESTED_URL_FROM_REDIRECT, originalRequestedURL);
	}

	/**
	 * Helper method for logging debug messages when we set a proxy user session.
	 * @param userSession The user session we set
	 * @param additionalInfoMessage optional string with additional messages from
	 *        the caller (e.g. setUserSession)
	 */
	public void logUserSessionDebugMessage(IProxyUserSession userSession,
										   String            additionalInfoMessage){
		// The check skips building the message when debug is off. The username is logged as null
		// when there is no user session.
		if(logger.IsDebugEnabled()){
			String username = null;
			if(userSession != null){
				username = userSession.getUsername();
			}
			logger.Debug("Set a proxy user session on the HttpSession " + additionalInfoMessage + " for user: " + username + getHttpSessionIDLogMessage());
		}
	}

	/* (non-Javadoc)
	 * @see com.lansadex.runner.sso.ISSOHttpSession#setUserSession(com.lansadex.runner.sso.authentication.IProxyUserSession)
	 */
	public void setUserSession(IProxyUserSession userSession){
		// Validate that there is a ProxyHttpSessionData object on the http session.
		// It should always be there because the SSOLoginModule should have created it at
		// the beginning of the request.
		if(proxyHttpSessionDataUtil.getProxyHttpSessionData(httpSession) == null){
			// Throws instead of storing, so a user session is never kept without its
			// ProxyHttpSessionData holder.
			throw new RunnerException(RunnerErrorCode.ILLEGAL_STATE_SSO,"A user session was created but the HttpSession was missing ProxyHttpSessionData. The SSOLoginModule should have created this already.");
		}

		proxyHttpSessionDataUtil.setProxyUserSession(httpSession, userSession);

		logUserSessionDebugMessage(userSession,"");
	}

	/* (non-Javadoc)
	 * @see com.lansadex.runner.sso.ISSOHttpSession#getUserSession()
	 */
	public IProxyUserSession getUserSession(){
		return proxyHttpSessionDataUtil.getProxyUserSession(httpSession);
	}

	/* (non-Javadoc)
	 * @see com.lansadex.runner.sso.ISSOHttpSession#setUserSessionWhileAttemptingInteractive(com.lansadex.runner.sso.authentication.IProxyUserSession, com.lansadex.runner.sso.ISSORequestResponseParameter)
	 */
	public void setUserSessionWhileAttemptingInteractive(IProxyUserSession userSession,ISSORequestResponseParameter ssoParameter){
		ISSOConfig ssoConfig = null;
		// The config is found through the application attribute. If it is absent, the session is
		// invalidated by default.
		Object configObject = application.get(SSOConfig.SSO_CONFIG_APP_KEY);
		if (configObject != null)			 
		{			
			ssoConfig = (ISSOConfig)configObject;
			setUserSessionWhileAttemptingInteractive(userSession, ssoConfig.shouldInvalidateHTTPSessionWhenLoggingIn(), ssoParameter);
		}
		else
		{
			//config always has priority, but when the config is not found then invalidate the session as expected
			setUserSessionWhileAttemptingInteractive(userSession, true, ssoParameter);
		}
	}
	/**
	 * When invalidating, ssoParameter must be non-null and supply the current request.
	 */
	private void setUserSessionWhileAttemptingInteractive(IProxyUserSession userSession, boolean bDoInvalidateSessionBeforeStore, ISSORequestResponseParameter ssoParameter){
		
		if(bDoInvalidateSessionBeforeStore)
		{
			//Reset HttpSession in order to prevent session hijacking:
			//  1. Store the current state of the session
			//  2. Invalidate the session. Any thread sharing the underlying session will experience an IllegalStateException
			//  3. Create a new session from the current request
			//  4. Copy all of the attributes from the old session to the new session
			doInvalidateSessionAndRecreate(ssoParameter);			
		}
		
		// Must come after the recreate, so the attribute lands on the new session.
		httpSession.setAttribute(PROXY_USER_SESSION_DURING_INTERACTIVE_ATTRIBUTE_NAME,userSession);

		logUserSessionDebugMessage(userSession,PROXY_USER_SESSION_DURING_INTERACTIVE_ATTRIBUTE_NAME);
	}
	private void doInvalidateSessionAndRecreate(ISSORequestResponseParameter ssoParameter)
	{
		//-----------------------------------------------------------------------------------------
		//  This operation invalidates the session and creates a new session with all of the
		//  attributes from the old session. It prevents against session hijacking. This code
		//  should only be called in places that affect session state.
		//-----------------------------------------------------------------------------------------

		HashMap<String,Object> attributesByName = new HashMap<String,Object>();

		// 1. Store the current state of the session
		Enumeration attributeNames = httpSession.getAttributeNames();
		// Attributes are snapshotted first because an invalidated session throws
		// IllegalStateException on reads.
		while(attributeNames.hasMoreElements()){
			String attributeName = attributeNames.nextElement().toString();
			Object attributeValue = httpSession.getAttribute(attributeName);
			attributesByName.put(attributeName,attributeValue);
		}

		// 2. Invalidate the session. Any thread sharing the underlying session will experience an IllegalStateException
		httpSession.invalidate();
		httpSession = null;

		// 3. Create a new session from the current request
		HttpSession newHttpSession = ssoParameter.getRequest().getSession(true);

		// 4. Copy all of the attributes from the old session to the new session
		Set        attributeNameSet = attributesByName.keySet();
		Iterator   nameIterator     = attributeNameSet.iterator();
		while (nameIterator.hasNext()){
			String attributeName = nameIterator.next().toString();
			Object attributeValue = attributesByName.get(attributeName);
			// Copies references, not values. Binding listeners see an unbind on invalidate and a
			// bind here.
			newHttpSession.setAttribute(attributeName,attributeValue);
		}
		// Only this wrapper moves to the new session. Other wrappers built on the old one keep the
		// invalidated session.
		httpSession = newHttpSession;
	}

	/**
	 * This method returns the proxy user session that is associated with the original
	 * request that caused an SSO redirect to login.
	 */
	public IProxyUserSession getUserSessionWhileAttemptingInteractive(){		
		return (IProxyUserSession)httpSession.getAttribute(PROXY_USER_SESSION_DURING_INTERACTIVE_ATTRIBUTE_NAME);
	}

	/* (non-Javadoc)
	 * @see com.lansadex.runner.sso.ISSOHttpSession#getRequestedAuthenticationLevel()
	 */
	public int getRequestedAuthenticationLevel(){
		// Convert the Integer to an int and return it
		return ((Integer)httpSession.getAttribute(REQUESTED_AUTHENTICATION_LEVEL)).intValue();
	}

	/* (non-Javadoc)
	 * @see com.lansadex.runner.sso.ISSOHttpSession#setRequestedAuthenticationLevel(int)
	 */
	public void setRequestedAuthenticationLevel(int requestedAuthenticationLevel){
		// Stored boxed, and the getter unboxes without a null check. It throws
		// NullPointerException if this was never called.
		httpSession.setAttribute(REQUESTED_AUTHENTICATION_LEVEL,new Integer(requestedAuthenticationLevel));
	}

	/* (non-Javadoc)
	 * @see com.lansadex.runner.sso.ISSOHttpSession#getLoginState()
	 */
	public LoginState getLoginState(){
		// Null when no state was set or after a reset.
		LoginState state = (LoginState)httpSession.getAttribute(LOGIN_STATE_KEY);
		return state;
	}

	/**
	 * This method issue debug messages when the login state is set for this session.
	 * @param newState The state that we are setting.
	 */
	public void safeLogStateChange(String newState){
		// Errors are caught here so that debug logging can never break a login state change.
		if(logger.IsDebugEnabled()){
			try{
				IProxyUserSession userSession = this.getUserSession();
				String username = null;
				if(userSession != null){
					username = userSession.getUsername();
				}
				logger.Debug("Set SSO login state: " + newState + " for user: " + username + getHttpSessionIDLogMessage());
			}catch(Exception anyException){
				// Just eat any exception here! We don't want to mess things up from within a debug message.
				logger.Debug(anyException,"Failed to issue SetLoginState debug messages.");
			}
		}
	}

	/* (non-Javadoc)
	 * @see com.lansadex.runner.sso.ISSOHttpSession#setLoginState(com.lansadex.runner.sso.LoginState)
	 */
	public void setLoginState(LoginState loginState){
		// Null removes the attribute, and only non-null states are logged.
		httpSession.setAttribute(LOGIN_STATE_KEY,loginState);
		if(loginState != null){
			safeLogStateChange(loginState.toString());
		}
	}

	/* (non-Javadoc)
	 * @see com.lansadex.runner.sso.ISSOHttpSession#getHttpSessionIDLogMessage()
	 */
	public String getHttpSessionIDLogMessage(){
		// The leading space lets callers append this directly to other messages.
		return " HttpSession.getId: " + httpSession.getId();
	}
}
