package com.lansadex.runner.sso.user;

import com.lansadex.openkernel.http.IOKUrl;
import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.runner.authentication.IAuthenticationService;
import com.lansadex.runner.authentication.IIntegratedAuthenticationHandler;
import com.lansadex.runner.authentication.IRunnerIdentity;
import com.lansadex.runner.modules.IIntermoduleData;
import com.lansadex.runner.sso.ExperienceUtility;
import com.lansadex.runner.sso.IProxyUserSession;
import com.lansadex.runner.sso.IProxyUserSessionManager;
import com.lansadex.runner.sso.ISSOConfig;
import com.lansadex.runner.sso.ISSOFactory;
import com.lansadex.runner.sso.ISSORequestResponseParameter;
import com.lansadex.runner.sso.LoginDomainRedirectManager;
import com.lansadex.runner.sso.RequestedResourceManager;
import com.lansadex.runner.sso.lifecycle.LoginLifecycle;
import com.lansadex.runner.sso.requeststate.behaviors.ISetLoggedInBehavior;
import com.lansadex.runner.sso.requeststate.behaviors.IisCurrentRequestedResourceToLoginBehavior;

/**
 * Logs proxy users in by creating user sessions from identities, including anonymous ones. It also
 * strips the SSO cookie query string parameter from the URLs held on the intermodule data.
 */
public class ProxyUserLoginManager {
	
	//internal objects
	protected IProxyUserSessionManager userSessionManager = null;	
	protected ISSOConfig ssoConfig = null;
	protected LoginDomainRedirectManager loginRedirectManager = null;
	protected IIntegratedAuthenticationHandler integratedAuthHandler = null;
	protected RequestedResourceManager requestedResourceManager = null;
	protected ExperienceUtility experienceUtility = null;
	
	//logger
	protected IOKLogger logger = null;
	
	/**
	 * Both constructors call this. The config must be non-null because the logger and session
	 * manager come from it. A null handler means no integrated authentication is configured.
	 */
	protected void init(ISSOConfig ssoConfigParam, 
						IIntegratedAuthenticationHandler integratedAuthenticationHandler)
	{
		ssoConfig = ssoConfigParam;
		logger = ssoConfig.getLogger(this);
		this.integratedAuthHandler = integratedAuthenticationHandler;
		loginRedirectManager = new LoginDomainRedirectManager(ssoConfig);
		
		//user management
		ISSOFactory ssoFactory = ssoConfig.getApplication().getSSOFactory();
		// The application's SSO factory builds the session manager, so the concrete session
		// behavior depends on the application.
		userSessionManager = ssoFactory.createProxyUserSessionManager(ssoConfigParam);
		
		this.requestedResourceManager = new RequestedResourceManager(ssoConfigParam);
		
		this.experienceUtility = new ExperienceUtility();
	}
	
	/**
	 * Constructor for ProxyUserLoginManager, used when no integrated authentication is configured.
	 * @param ssoConfigParam ssoConfig parameter
	 */
	public ProxyUserLoginManager(ISSOConfig ssoConfigParam)
	{
		init(ssoConfigParam, null);
	}

	/**
	 * Creates an instance of the ProxyUserLoginManager
	 * @param ssoConfigParam SSO config parameter
	 * @param integratedAuthenticationHandler Integrated authentication handler
	 */	
	public ProxyUserLoginManager(ISSOConfig ssoConfigParam,
								 IIntegratedAuthenticationHandler integratedAuthenticationHandler)
	{
		init(ssoConfigParam, integratedAuthenticationHandler);		
	}
	
	/**
	 * Creates a ProxyUserSession from an IRunnerIdentity, using the remote address of the request.
	 * @param ssoParameter SSO parameter holding the current request
	 * @param userIdentity User Identity
	 * @param  levelAuthenticated an integer representing a level of authentication real world example: loginname \ password == 1        
	 * @return IProxyUserSession created user session, or null if it could not be created
	 */
	public IProxyUserSession createUserSessionFromIdentity(ISSORequestResponseParameter ssoParameter,
											IRunnerIdentity userIdentity,
	 							  			int levelAuthenticated)
	{
		// The client address of the current request is recorded with the identity and
		// authentication level.
		String remoteIPAddress = ssoParameter.getRequest().getRemoteAddr();
		
		//add the user session
		IProxyUserSession userSession = userSessionManager.createUserSessionFromIdentity(userIdentity, remoteIPAddress, levelAuthenticated);
		
		// A failed creation is only logged here, and callers get null back. The identity must be
		// non-null because its username is used in the message.
		if(userSession == null)
		{
			logger.Error("Failed to create a user session from an Identity for username: " + userIdentity.getUsername() +
					     "   " +
					     ssoConfig.getLogMessageForHttpSessionID(ssoParameter));			
		}
		
		return userSession;
				
	}

	/**
	 * Attempts to login an identity. A user session is created from the identity and the user is set
	 * logged in.
	 * @param ssoParameter
	 * @param userIdentity
	 * @param levelAuthenticated
	 * @return boolean true if successful, false otherwise
	 */
	
	public boolean attemptLoginFromIdentity(ISSORequestResponseParameter ssoParameter,
											  							IRunnerIdentity userIdentity,
							  		    								int levelAuthenticated)
	{
		IProxyUserSession userSession = this.createUserSessionFromIdentity(ssoParameter, userIdentity, levelAuthenticated);
		
		//handle case where we could not create the user session
		if(userSession == null)
		{
			// Without a session there is nothing to mark logged in, so the set-logged-in behavior
			// is never called.
			return false;
		}
				
		// set the user logged in
		ISetLoggedInBehavior setLoggedInBehavior = LoginLifecycle.getInstance().ssoBehaviorFactory.getSetLoggedInBehavior();
		// The configured behavior from the lifecycle factory does the actual logging in, so its
		// effects depend on that behavior.
		setLoggedInBehavior.setLoggedIn(ssoParameter, userSession, true);
		
		return true;			
	}
	
	/**
	 * Attempts to create an anonymous user session if needed. The logic leverages some information about the current resource being requested.
	 * If the current request is requesting a resource that requires no authentication or the current requested resource is a Login URL
	 * then an anonymous user session will be created.
	 * @param ssoParameter SSOParameter
	 * @return true if login attempt is successful
	 */
	public boolean attemptAnonymousAuthentication(ISSORequestResponseParameter ssoParameter)
	{
		//get the required level of authentication for this resource
		int requiredLevel = requestedResourceManager.getRequiredAuthenticationLevel(ssoParameter);
		
		//check if this is a login URL
		IisCurrentRequestedResourceToLoginBehavior isCurrentRequestToLogin = LoginLifecycle.getInstance().ssoBehaviorFactory.getIsCurrentRequestedResourceToLoginBehavior();
		boolean currentResourceIsLogin = isCurrentRequestToLogin.doIsCurrentRequestedResourceToLoginBehavior(ssoParameter);
		
		
		
		// Built once and shared by both debug messages below.
		String infoMessage = " required authentication level is: " + requiredLevel + " and " + "(is current requested resource a login resource) ==" + currentResourceIsLogin;
		
		//if this requires no authentication or we are trying to access a login url we should make sure we have a session
		if((requiredLevel <= 0) || currentResourceIsLogin)
		{
			// A required level of 0 or less, or any login resource whatever its level, gets an
			// anonymous session. This means a request to a login resource always ends up with a
			// session.
			logger.Debug("Creating an anonymous user session; " + infoMessage);
			
			//create an anonymous identity and log it in
			IAuthenticationService authenticationService = ssoConfig.getApplication().getAuthenticationService();
			// The anonymous identity is logged in at level 0, the same level the session checker
			// treats as anonymous.
			IRunnerIdentity userIdentity = authenticationService.createAnonymousRunnerIdentity(ssoConfig.getApplication().getSecurityService());		
			
			//note: the user session is created in this method call
			if(this.attemptLoginFromIdentity(ssoParameter, userIdentity, 0))
			{
				return true;
			}
		}

		// Reached when no anonymous session is needed and also when creating one failed, so this
		// message does not tell the two cases apart.
		logger.Debug("Skipped creating an anonymous user session; " + infoMessage);
		return false;				
	}
	
	/**
	 * Remove the SSO cookie query string parameter from the any internal URL stored on intermoduleData. Other query string parameters besides
	 * the SSO query string parameter will be left untouched. This method should be called once an SSO cookie is removed from a request URL
	 * and it is safe to proceed with processing the request.
	 * @param ssoParameter SSO parameter
	 */
	public void removeSSOQueryStringParameterFromIntermoduleData(ISSORequestResponseParameter ssoParameter)
	{
	        //get the internal request URL on the intermodule data
	        IIntermoduleData intermoduleData = ssoParameter.getIntermoduleData();
	        // Both the internal request URL and the matched external URL prefix are rewritten. In
	        // each case the URL returned by the session manager is written back onto the
	        // intermodule data.
	        IOKUrl internalURL = intermoduleData.getInternalRequestURL();
	              
	        //remove the ssocookie parameter on the internal URL
	        internalURL = userSessionManager.removeSSOCookieQueryStringParameter(internalURL);
	              
	        //set this on the intermodule data
	        intermoduleData.setInternalRequestURL(internalURL);
	              
	        
	        //get the matched external URL from intermodule data
	        IOKUrl matchedExternalURL = intermoduleData.getMatchedExternalURLPrefix(false);
	        
	        //remove the SSO query string parameter
	        matchedExternalURL = userSessionManager.removeSSOCookieQueryStringParameter(matchedExternalURL);
	        
	        //set this on intermoduledata
	        intermoduleData.setMatchedExternalURLPrefix(matchedExternalURL);
	}
	
	
}
