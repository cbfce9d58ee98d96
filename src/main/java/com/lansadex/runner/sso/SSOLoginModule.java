/*
 * Plugs single sign-on into the runner's request pipeline: each overridden phase handler runs one
 * SSO step for the current request. init creates the SSO config, stores it on the application,
 * initializes the LoginLifecycle singleton and builds the helper objects; the handlers rely on
 * those fields being set first. Authentication is delegated to LoginLifecycle, and
 * transform-content resumes or starts a per-request login state machine kept on the HTTP session
 * and runs the interactive login. Retrieve-content and error events go through a session lock and
 * handleSSOEvent. Post-processing writes cookies and performs a requested logout, and resource
 * mapping turns matched logout URLs into a redirect plus a full logout.
 */
package com.lansadex.runner.sso;

import com.lansadex.openkernel.http.IOKUrl;
import com.lansadex.runner.ApplicationService;
import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.exceptions.RunnerErrorCode;
import com.lansadex.runner.exceptions.RunnerException;
import com.lansadex.runner.experience.IExperienceDefinition;
import com.lansadex.runner.impl.core.PTModuleReturnCode;
import com.lansadex.runner.impl.core.PTProcessingModule;
import com.lansadex.runner.impl.core.ProxyHttpSessionDataUtility;
import com.lansadex.runner.impl.core.RunnerAssert;
import com.lansadex.runner.modules.IIntermoduleData;
import com.lansadex.runner.resource.IRunnerResource;
import com.lansadex.runner.retriever.IPTWrappedRequest;
import com.lansadex.runner.sso.interactive.InteractiveLoginStateManager;
import com.lansadex.runner.sso.lifecycle.LoginLifecycle;
import com.lansadex.runner.sso.requeststate.IRequestLoginStateMachine;
import com.lansadex.runner.sso.requeststate.IRequestLoginStates;
import com.lansadex.runner.sso.requeststate.RequestLoginStateMachine;
import com.lansadex.runner.sso.requeststate.RequestLoginStates;
import com.lansadex.runner.sso.requeststate.behaviors.IAttemptIssueRedirectBehavior;
import com.lansadex.runner.sso.requeststate.behaviors.IGetUserSessionBehavior;
import com.lansadex.runner.sso.user.CookieResponseManager;
import com.lansadex.runner.sso.user.SSOHttpUtility;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/*
 Note1: 
   Some events lock the session first. This keeps the session thread safe while
   the event is handled.

 Note2:
   onMapResource() intercepts the registered logout URLs. When a logged in user requests one,
   the user is redirected to the post logout page of the experience and logged out.
*/
public class SSOLoginModule extends PTProcessingModule
{
	/**
	 * Event kinds that handleSSOEvent dispatches on. Only three have a branch there; any other
	 * value, such as ON_RETRIEVE_CONTENT_LOGOUT, ends in the ILLEGAL_STATE exception.
	 */
	public enum SSOEventType
	{
		ON_TRANSFORM_CONTENT_LOGIN_RESOURCE,
		ON_RETRIEVE_CONTENT_LOGOUT,
        ON_RETRIEVE_CONTENT_ADD_LOGIN_HEADERS,
		ON_ERROR,
	}		
	
	/**
	 * These helpers stay null until init reaches its success path. The event handlers use them
	 * directly, so they depend on init having returned true.
	 */
	protected IErrorManager 					errorManager 				= null;
	protected CookieResponseManager 			cookieResponseManager 		= null;
	protected InteractiveLoginStateManager 	    interactiveLoginManager 	= null;
	protected SSOHttpUtility 					ssoHttpUtility 				= null;
	protected ExperienceUtility					experienceUtility			= null;
	protected IProxyHttpSessionDataUtility proxyHttpSessionDataUtility = null;

	
	public SSOLoginModule() {}
	
	/**
	 * Returns true only when super.init succeeds and every SSO setup step completes. The config is
	 * put on the application before LoginLifecycle and the helpers are initialized, since both
	 * receive it or the application it wraps.
	 */
	@Override
	public boolean init(IRunnerApplication application) 
	{
		Exception ex = null;
		try
		{
			if (super.init(application))
			{
		    	//SSO Initialization Start
				ISSOConfig ssoConfig = new SSOConfig(application);
		   		// Makes this config instance reachable from the application object under this key.
		   		application.set("SSO_CONFIG_APP_KEY", ssoConfig); //add to application object
		   		
		   		proxyHttpSessionDataUtility = new ProxyHttpSessionDataUtility();
		   		LoginLifecycle.getInstance().initialize(ssoConfig, application);
		   		
		   		initSSOObjects(ssoConfig);
		    	//SSO Initialization End
		   
				return true;
			}
		}
		catch (Exception tx)
		{
			ex = tx;
		}
		
		// Reached both when super.init returns false, in which case ex is still null, and when any
		// setup step throws.
		safeLogMessage(ex, "Failed to initialize module.");
		return false;
	}
	
	/**
	 * Builds the helpers from the config. It runs inside init after LoginLifecycle has been
	 * initialized with the same config.
	 */
	protected void initSSOObjects(ISSOConfig ssoConfig)
	{
		// The returned authentication service is not kept; only the call itself happens here.
		ssoConfig.getApplication().getAuthenticationService();
		
		interactiveLoginManager = new InteractiveLoginStateManager(ssoConfig);
		
		errorManager = ssoConfig.getApplication().getSSOFactory().createErrorManager(ssoConfig.getApplication());
		cookieResponseManager = new CookieResponseManager(ssoConfig);
	
		ssoHttpUtility = new SSOHttpUtility();
		
		experienceUtility = new ExperienceUtility();

	}
	
	//this is where I dumped all the SSO stuff
	protected PTModuleReturnCode handleSSOEvent(ISSORequestResponseParameter ssoParameter, SSOEventType eventType) throws RunnerException
	{
		// Stays null for the login-resource transform branch unless a redirect is issued below, so
		// callers can receive null.
		PTModuleReturnCode moduleReturnCode = null;
		
		if (eventType == SSOEventType.ON_RETRIEVE_CONTENT_ADD_LOGIN_HEADERS)
		{
			// Wrapping the request before adding headers lets the interactive login manager change
			// the outgoing request through the wrapper.
			IPTWrappedRequest wrappedRequest = wrapRequest(ssoParameter.getRequest());
			moduleReturnCode = interactiveLoginManager.addLoginHeaders(ssoParameter, wrappedRequest);
		}
		else if (eventType == SSOEventType.ON_TRANSFORM_CONTENT_LOGIN_RESOURCE)
		{
			//set this up for special modifications e.g. overriding original requests (the WrappedRequest does that)
			//do not do anything here with the login resource ... this is handled by onMapResource
			wrapRequest(ssoParameter.getRequest());
		}
		else if (eventType == SSOEventType.ON_ERROR)
		{
			moduleReturnCode  = errorManager.processError(ssoParameter);
		}
		else
		{
			// Thrown before the redirect attempt, so an unrecognized event never issues a
			// redirect.
			throw new RunnerException(RunnerErrorCode.ILLEGAL_STATE, "Unknown SSOEventType: " + eventType);
		}
		
		//attempt to  handle the redirect if there was a module which decided to redirect to a page different from the current request
		IAttemptIssueRedirectBehavior attemptRedirectBehavior = LoginLifecycle.getInstance().ssoBehaviorFactory.getAttemptIssueRedirectBehavior();
		
		// Runs after every handled branch. When a redirect was issued, SKIP_TO_DONE replaces
		// whatever the branch returned, so later modules do not fetch the resource.
		if (attemptRedirectBehavior.doAttempIssueRedirect(ssoParameter))
		{
			//skip to done to bypass getting resources once a redirect was issued
			moduleReturnCode =  PTModuleReturnCode.SKIP_TO_DONE; 
		}
		return moduleReturnCode;
	}
	
	/**
	 * Serializes SSO work on one HTTP session: it locks, links proxy session data, builds the
	 * parameter bundle and dispatches. Any exception, including a RunnerException from
	 * handleSSOEvent, is logged and rethrown wrapped as UNEXPECTED_EXCEPTION with the event type
	 * in the message.
	 */
	protected PTModuleReturnCode lockSessionAndHandleEvent(HttpServletRequest request, HttpServletResponse response, IIntermoduleData intermoduleData,SSOEventType eventType)
	{
		PTModuleReturnCode moduleReturnCode = null;
		
		// Checked first because request.getSession() below needs a non-null request.
		RunnerAssert.assertNotNullParameter("Request", request);
		RunnerAssert.assertNotNullParameter("Response", response);
		
		// Under the servlet API, getSession() creates an HTTP session when the request has none,
		// so every locked event ends up with a session.
		SSOHttpSession ssoSession = new SSOHttpSession(m_application, request.getSession()); 

		try
		{
			// The lock is taken inside the try so that the finally block always tries to unlock,
			// even when a later step fails.
			ssoSession.lock();

			//try to associate proxy session with http session
			proxyHttpSessionDataUtility.attemptCreateProxyHttpSessionData(request, m_application);
			
			ISSORequestResponseParameter ssoParameter = 
				new SSORequestResponseParameter(request, response, ssoSession, intermoduleData);

			moduleReturnCode = handleSSOEvent(ssoParameter, eventType); 
			

		}
		catch (Exception ex)
		{
	    	String errorMessage = "Failed to process SSO login state: " + eventType;
			m_logger.Error(ex, errorMessage);
			throw new RunnerException(RunnerErrorCode.UNEXPECTED_EXCEPTION, errorMessage, ex);
		}
		finally
		{
			try
			{
			    // An unlock failure is only logged, so it cannot hide the exception or the return
			    // value of the try block.
			    ssoSession.unlock();
			}
			catch (Exception uex)
			{
			    m_logger.Error(uex, "Failed to unlock the SSO session.");
			}
		}
		
		return moduleReturnCode;
	}
	
	
	/**
	 * All authentication is delegated to LoginLifecycle with this request's intermodule data.
	 */
	@Override
	public PTModuleReturnCode onAuthenticateUser(HttpServletRequest request, HttpServletResponse response)
	{
		IIntermoduleData intermoduleData = getIntermoduleData(request);
		return LoginLifecycle.invoke(request, response, intermoduleData);
	}	
	
	@Override
	public PTModuleReturnCode onTransformContent(HttpServletRequest request, HttpServletResponse response) throws RunnerException
	{
		PTModuleReturnCode moduleReturnCode = PTModuleReturnCode.CONTINUE_TO_NEXT_MODULE;
		IIntermoduleData intermoduleData = getIntermoduleData(request);

		// A login state saved on the HTTP session by an earlier request is resumed. Without one, a
		// new machine starts in INITIAL_INTERACTIVE_LOGIN.
		IRequestLoginStates currentRequestState = RequestLoginStateMachine.getStateMachineFromHttpSession(request);
		IRequestLoginStateMachine _request = null;
        if (currentRequestState == null)
        {
        	_request=new RequestLoginStateMachine(request,intermoduleData);
            m_logger.Debug("_request Login State Machine not found on http session");
            _request.changeState(RequestLoginStates.INITIAL_INTERACTIVE_LOGIN);
        }
        else
        {
        	_request=new RequestLoginStateMachine(request,intermoduleData);
            m_logger.Debug("_request Login State Machine FOUND on http session");            
            _request.changeState(currentRequestState);
            m_logger.Debug("_request Login State Machine CLEARED on http session");
	        // Cleared once copied into the new machine, so a saved state drives only this one
	        // request.
	        RequestLoginStateMachine.clearStateMachineFromHttpSession(request);
        }
        
		
		//this is where we process the interactive login request
		if (interactiveLoginManager.shouldProcessInteractiveLogin(request,intermoduleData))
		{
			
			ISSOHttpSession ssoSession = new SSOHttpSession(m_application, request.getSession());
			ISSORequestResponseParameter ssoParameter = 
				new SSORequestResponseParameter(request, response, ssoSession, intermoduleData);
			IPTWrappedRequest wrappedRequest = wrapRequest(ssoParameter.getRequest());
			moduleReturnCode = interactiveLoginManager.processInteractiveLogin(ssoParameter, wrappedRequest,_request);

			//attempt to  handle the redirect if there was a module which decided to redirect to a page different from the current request
			IAttemptIssueRedirectBehavior attemptRedirectBehavior = LoginLifecycle.getInstance().ssoBehaviorFactory.getAttemptIssueRedirectBehavior();
			
			// Same redirect override as in handleSSOEvent: once a redirect is issued, SKIP_TO_DONE
			// replaces the result of processInteractiveLogin.
			if (attemptRedirectBehavior.doAttempIssueRedirect(ssoParameter))
			{
				//skip to done to bypass getting resources once a redirect was issued
				moduleReturnCode =  PTModuleReturnCode.SKIP_TO_DONE; 
			}
			

			
		}
		
		return moduleReturnCode;
	}
	
	
	@Override
	public PTModuleReturnCode onRetrieveContent(HttpServletRequest request, HttpServletResponse response)
	{
		// Stays CONTINUE_TO_NEXT_MODULE unless login headers are needed, and only then is the
		// session locked.
		PTModuleReturnCode rval = PTModuleReturnCode.CONTINUE_TO_NEXT_MODULE;
		IIntermoduleData intermoduleData = getIntermoduleData(request);
	
		//only alter the request when login headers have to be added
		if (interactiveLoginManager.shouldAddLoginHeaders(request, intermoduleData))
		{
			rval = lockSessionAndHandleEvent(request, response, intermoduleData, SSOEventType.ON_RETRIEVE_CONTENT_ADD_LOGIN_HEADERS);
		}
		return rval;
	}	
	
	@Override
	public PTModuleReturnCode onPostProcessContent(HttpServletRequest request, HttpServletResponse response)
	{
		// Cookies are added before any of the early returns below, so they reach the response even
		// with no user session or an anonymous user.
		IIntermoduleData intermoduleData = getIntermoduleData(request);
		//add any cookies to the response here
		cookieResponseManager.attemptAddCookiesToResponse(request,response,intermoduleData);
		
		//see if the user wants to logout
		boolean isSsoLogoutTagFound = intermoduleData.isSSOLogoutRequested();
		IProxyUserSession proxyUserSession = intermoduleData.getProxyUserSession(request);
		
		if (proxyUserSession == null)
		    return PTModuleReturnCode.CONTINUE_TO_NEXT_MODULE; //nothing to process
		if (proxyUserSession.isAnonymous())
			return PTModuleReturnCode.CONTINUE_TO_NEXT_MODULE; //anonymous users have nothing to log out
		
		if (isSsoLogoutTagFound)
		{
			//Do the actual logout work ...
			boolean nonSessionLinkedCookieEnabled = false;				
			// Persistent cookies count as enabled when the configured duration is positive. For
			// example, 0 gives false and 3600 gives true.
			if(LoginLifecycle.getInstance().getSsoConfig().getPersistentCookieDurationBeforeTimeoutInSeconds()>0)
				nonSessionLinkedCookieEnabled = true;
			ApplicationService.getInstance().getLoginTrackingService().doUltimateLogout(proxyUserSession, nonSessionLinkedCookieEnabled, request);
			m_logger.Debug("Found an sso logout tag.  Logged out the user={0}", proxyUserSession.getUsername());
		}
		
		// Every path returns CONTINUE_TO_NEXT_MODULE, whether or not a logout happened.
		return PTModuleReturnCode.CONTINUE_TO_NEXT_MODULE;
	}

	@Override
	public PTModuleReturnCode onError(HttpServletRequest request, HttpServletResponse response)
	{
			IIntermoduleData intermoduleData = getIntermoduleData(request);
			// The wrapped request's state is cleared and reset to a plain GET before the error
			// manager runs under the session lock.
			IPTWrappedRequest wrapped = super.wrapRequest(request);
			wrapped.ClearState(); 
			wrapped.SetMethod("GET", null);
		return lockSessionAndHandleEvent(request, response, intermoduleData, SSOEventType.ON_ERROR);
	}
	
	@Override
	public PTModuleReturnCode onMapResource(HttpServletRequest request,HttpServletResponse response) throws RunnerException
	{
		// Stays CONTINUE_TO_NEXT_MODULE unless a logged-in user hits a logout URL and the
		// experience has a post-logout page.
		PTModuleReturnCode	moduleReturnCode = PTModuleReturnCode.CONTINUE_TO_NEXT_MODULE;
		
		//check if the current request matches a registered logout url of the requested resource
		try
		{
			IIntermoduleData data = getIntermoduleData(request);
			IRunnerResource currentRequestedResource = data.getCurrentRequestedResource();
			if (null == currentRequestedResource)
			{
				return PTModuleReturnCode.CONTINUE_TO_NEXT_MODULE;
			}
			
			StringBuffer fullUrl = request.getRequestURL();
			if (request.getQueryString() != null)
			{
				fullUrl.append('?').append(request.getQueryString());
			}
			
			List<String> logoutUrlPatterns = currentRequestedResource.getAuthenticationInfo().getInternalLogoutURLPatterns();
			
			boolean foundLogoutUrl = false;
			for (String curPattern : logoutUrlPatterns)
			{
				try
				{
					m_logger.Debug("Attempting to match registered logout url=" + curPattern + " to current request URL=" + fullUrl.toString());
					Pattern p = Pattern.compile(curPattern);
					Matcher m = p.matcher(fullUrl.toString());
					if (m.matches())
					{
						m_logger.Info("FOUND registered logout url=" + curPattern + ".  Matched to current request URL="+fullUrl.toString());
						foundLogoutUrl = true;
					}
				}
				catch(PatternSyntaxException ex)
				{
					// An invalid pattern is logged and skipped; the remaining patterns are still
					// tried.
					m_logger.Error("The logout url syntax is invalid (check what you used for logout url in Admin UI or DB)" + ex);
				}
			}
		
			IGetUserSessionBehavior getUserSessionBehavior = LoginLifecycle.getInstance().ssoBehaviorFactory.getGetUserSessionBehavior();
			IProxyUserSession userSession = getUserSessionBehavior.doGetUserSession(request);
			
			HttpSession httpSession = request.getSession();
			boolean userLoggedIn = false;
			if (userSession != null)
			{
			    // A user counts as logged in only when a user session exists and the HTTP session
			    // holds LOGGED_IN under this key.
			    LoginState state = (LoginState)httpSession.getAttribute("SSO_LOGIN_STATE_KEY");
			    if (state == LoginState.LOGGED_IN)
			    	userLoggedIn = true;
			}
		
		IRunnerApplication app = ApplicationService.getInstance();
		
		if (foundLogoutUrl && userLoggedIn)
		{
			//redirect to the post logout page of the current experience
			ExperienceUtility experienceUtility = LoginLifecycle.getInstance().getExperienceUtility();
			ISSOHttpSession ssoHttpSession = new SSOHttpSession(app, httpSession);
			ISSORequestResponseParameter ssoParameter = 
				new SSORequestResponseParameter(request,response,ssoHttpSession, data);
			IExperienceDefinition experience = experienceUtility.getExperienceDefinition(ssoParameter);
			// With no experience or no post-logout page, the method returns before any logout, so
			// the user stays logged in.
			if (experience == null)
			{
				return moduleReturnCode;
			}
			String postLogoutUrl = experience.getPostLogoutPage();
			if (postLogoutUrl == null)
			{
				m_logger.Debug("No logout url specified on experience definition id=" + experience.getId());
				m_logger.Debug("This request will not be redirected");
				return moduleReturnCode;
			}
			
			IOKUrl redirect = null;
			redirect = app.createURL(postLogoutUrl);
			// The redirect URL goes on the intermodule data before the redirect behavior is called
			// with the same data in ssoParameter.
			data.setResponseRedirectURL(redirect);
			IAttemptIssueRedirectBehavior attemptRedirectBehavior = LoginLifecycle.getInstance().ssoBehaviorFactory.getAttemptIssueRedirectBehavior();
			attemptRedirectBehavior.doAttempIssueRedirect(ssoParameter);

			moduleReturnCode = PTModuleReturnCode.SKIP_TO_DONE;
			
			//invalidate the current http session and all active sessions of the user, then log the user out
			httpSession.invalidate();
			ApplicationService.getInstance().getLoginTrackingService().invalidateAllActiveSessionsForUser(userSession);
			boolean nonSessionLinkedCookieEnabled = false;
			if(LoginLifecycle.getInstance().getSsoConfig().getPersistentCookieDurationBeforeTimeoutInSeconds()>0)
				nonSessionLinkedCookieEnabled = true;
			ApplicationService.getInstance().getLoginTrackingService().doUltimateLogout(userSession, nonSessionLinkedCookieEnabled, request);
		}
		
		}
		catch (Exception ex)
		{
			m_logger.Error(ex, "SSOLoginModule[onMapResource] General error.");
		}
		return moduleReturnCode;
	}
	
}
