/*
 * Decides whether a login resource's response should be handled as an SSO interactive login, then
 * runs the pre-interstitial, login and post-interstitial sequence by moving the request's login
 * state machine and setting redirects. shouldProcessInteractiveLogin checks that the current
 * resource is a login resource whose response carries a trigger header. processInteractiveLogin
 * then runs processLoginAndInterstitialPages and turns its result into a module return code,
 * falling back to attemptResetLoginRequest to fetch the page again. shouldAddLoginHeaders and
 * addLoginHeaders copy the pending interactive login headers onto the outgoing request to the
 * login resource. Between requests the authenticator name is kept in the HTTP session under
 * AUTHENTICATOR_NAME.
 */
package com.lansadex.runner.sso.interactive;

import com.lansadex.openkernel.http.IOKHttpHeaders;
import com.lansadex.openkernel.http.IOKHttpResponse;
import com.lansadex.openkernel.http.IOKUrl;
import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.runner.ApplicationService;
import com.lansadex.runner.exceptions.RunnerErrorCode;
import com.lansadex.runner.experience.IExperienceDefinition;
import com.lansadex.runner.impl.core.PTModuleReturnCode;
import com.lansadex.runner.impl.core.RunnerAssert;
import com.lansadex.runner.modules.IIntermoduleData;
import com.lansadex.runner.modules.PTRunnerProcessingStageID;
import com.lansadex.runner.resource.IRunnerResource;
import com.lansadex.runner.retriever.IPTWrappedRequest;
import com.lansadex.runner.sso.ExperienceUtility;
import com.lansadex.runner.sso.IProxyUserSession;
import com.lansadex.runner.sso.ISSOConfig;
import com.lansadex.runner.sso.ISSORequestResponseParameter;
import com.lansadex.runner.sso.LoginDomainRedirectManager;
import com.lansadex.runner.sso.LoginState;
import com.lansadex.runner.sso.RequestedResourceManager;
import com.lansadex.runner.sso.requeststate.IRequestLoginStateMachine;
import com.lansadex.runner.sso.requeststate.RequestLoginStates;
import com.lansadex.runner.sso.user.ProxyUserLoginManager;
import com.lansadex.runner.sso.user.ProxyUserSessionChecker;

import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

/**
 * Utility class to assist with determining whether an interactive login page is
 * to be processed by SSO, and in some cases preparing the request to submit
 * this page.
 */
public class InteractiveLoginStateManager
{
	/** Error message thrown when retriever failed to retrieve the login page. */
	public static final String ERROR_MESSAGE_RETRIEVER_RESPONSE = "Retriever failed to return an HttpResponse for login resource: ";
	/** Error message thrown when the headers returned from a login page are null. */
	public static final String ERROR_MESSAGE_NULL_HEADERS = "HttpHeaders returned from login resource were null.";
	/**
	 * Servlet request attribute set by attemptResetLoginRequest, so a single request resets the
	 * login request to GET at most once and cannot keep sending itself back to content retrieval.
	 */
	public static final String ALREADY_ADDED_LOGIN_HEADERS_REQUEST_KEY = "ALREADY_ADDED_LOGIN_HEADERS_REQUEST_KEY";
	/** Stores the current auth type until redirect completes. */
	public static final String AUTHENTICATOR_NAME = "AUTHENTICATOR_NAME";
	
	/**
	 * Every helper built in the constructor, and the logger, come from this config, so they all
	 * share the same SSO settings.
	 */
	protected ISSOConfig ssoConfig = null;
	
	protected ProxyUserSessionChecker sessionChecker = null;
	protected IOKLogger logger = null;
	
	protected RequestedResourceManager requestedResourceManager = null;
	protected LoginDomainRedirectManager loginRedirectManager = null;
	protected ProxyUserLoginManager proxyUserLoginManager = null;
	
	protected InteractiveAuthenticationActionUtility interactiveAuthUtility = null;
	protected ExperienceUtility experienceUtility = null;
	
	/**
	 * ssoConfigParam must not be null, because getLogger is called on it straight away.
	 */
	public InteractiveLoginStateManager(ISSOConfig ssoConfigParam)
	{
		ssoConfig = ssoConfigParam;
		
		sessionChecker = new ProxyUserSessionChecker(ssoConfig);
		logger = ssoConfig.getLogger(this);
		
		requestedResourceManager = new RequestedResourceManager(ssoConfig);
		loginRedirectManager = new LoginDomainRedirectManager(ssoConfig);
		proxyUserLoginManager = new ProxyUserLoginManager(ssoConfig);
		
		interactiveAuthUtility =  new InteractiveAuthenticationActionUtility(ssoConfig);
		experienceUtility = new ExperienceUtility();
	}
	
	/**
	 * hasLoginHeader checks these in order, and any one of them being present is enough; the
	 * header values themselves are never inspected.
	 */
	public static String[] HEADERS_THAT_TRIGGER_PROCESSING =
	{
		LoginPageHeader.LOGIN_HEADER_USERNAME,
		LoginPageHeader.PRE_INTERSTITIAL_HEADER_INDICATE_COMPLETE,
		LoginPageHeader.POST_INTERSTITIAL_HEADER_INDICATE_COMPLETE
	};
	
	/**
	 * Determines if there is a login page that should be processed.
	 * 
	 * @param request of type HttpServletRequest
	 * @param intermoduleData of type IIntermoduleData
	 * @return boolean
	 */
	public boolean shouldProcessInteractiveLogin(HttpServletRequest request, IIntermoduleData intermoduleData)
	{
		IRunnerResource currentRequestedResource = intermoduleData.getCurrentRequestedResource();
		// The && short-circuits, so the header check runs only for a non-null login resource;
		// hasTriggerHeadersInLoginResourceResponse relies on this because it calls getName on the
		// resource without a null check.
		if( currentRequestedResource != null &&
			currentRequestedResource.getAuthenticationInfo().isLoginResource() && 
			hasTriggerHeadersInLoginResourceResponse( request, intermoduleData ))
		{
			return true;
		}
		return false;
	}
	
	/**
	 * Returns true if the login resource response contains headers which mean
	 * Runner should process the login resource.
	 * 
	 * @param request of type HttpServletRequest
	 * @param intermoduleData of type IIntermoduleData
	 * @return boolean
	 */
	protected boolean hasTriggerHeadersInLoginResourceResponse(HttpServletRequest request, IIntermoduleData intermoduleData)
	{
		IRunnerResource currentRequestedResource = intermoduleData.getCurrentRequestedResource();
		logger.Debug( "Attempting to process response from login resource: " + currentRequestedResource.getName() );
		
		IOKHttpResponse loginResourceResponse = intermoduleData.getResponse();
		
		// Here a missing response is only logged and gives false, whereas processInteractiveLogin
		// treats the same case as an INTERACTIVE_LOGIN_PAGE_FAILURE assertion.
		if( loginResourceResponse == null )
		{
			logger.Error("Failed to process interactive login. Retriever failed to return an HttpResponse for login resource: " + 
				currentRequestedResource.getName());
		}
		else
		{
			IOKHttpHeaders loginResourceHeaders = loginResourceResponse.GetResponseHeaders();
			if( loginResourceHeaders == null )
			{
				logger.Warn( "Failed to process interactive login page response. HttpHeaders returned from login resource were null.");
			}
			else if( hasLoginHeader(loginResourceHeaders) )
			{
				logger.Info("Found login headers.");
				return true;
			}
		}
		return false;
	}
	
	/**
	* Determines if the login resource response contains any of the headers
	* that signify SSO should process the login resource.
	*/
	protected boolean hasLoginHeader(IOKHttpHeaders loginResourceHeaders)
	{
		if ( loginResourceHeaders == null )
		{
			return false;
		}
		else
		{
			// Returns at the first header found; for example, a response carrying only
			// runner_post_interstitial_complete returns true on the third pass.
			for( String loginHeader : HEADERS_THAT_TRIGGER_PROCESSING )
			{
				if( loginResourceHeaders.GetHeader(loginHeader) != null )
				{
					return true;
				}
			}
			return false;
		}
	}
	
	/**
	 * Always leaves the machine in ATTEMPTING_INTERACTIVE_LOGIN; when the experience has a
	 * pre-interstitial page it passes through ATTEMPTING_PRE_INTERSTITIAL first.
	 */
	protected void resetInteractiveLoginState(ISSORequestResponseParameter ssoParameter, IRequestLoginStateMachine _request)
	{
		//Reset state, since committed except for final.
		IOKUrl preInterstitialURL  = experienceUtility.getPreInterstitialPageExternalURL(ssoParameter);
		if ( preInterstitialURL != null )
		{
			_request.changeState( RequestLoginStates.ATTEMPTING_PRE_INTERSTITIAL );
		}
		_request.changeState( RequestLoginStates.ATTEMPTING_INTERACTIVE_LOGIN );
	}
	
	/**
	 * Returns true when a redirect URL was set or the interactive phase was finished; false means
	 * this response settled nothing, either because credentials are still needed or because the
	 * pre-interstitial is not complete, and the caller may then re-fetch the page.
	 */
	protected boolean processLoginAndInterstitialPages(ISSORequestResponseParameter ssoParameter, IOKHttpHeaders loginResourceHeaders, IRequestLoginStateMachine _request)
	{
		IOKUrl preInterstitialURL  = experienceUtility.getPreInterstitialPageExternalURL(ssoParameter);
		// The pre-interstitial step runs only when the experience defines a pre-interstitial page.
		if ( preInterstitialURL != null )
		{
			//if pre-interstitial attempt completed OK
			if( interactiveAuthUtility.attemptPreInterstitialCompletion(ssoParameter, loginResourceHeaders) )
			{
				IOKUrl nextPageURL = null;
				
				//if user still needs to login
				if( GetNeedToLogin(ssoParameter) )
				{
					nextPageURL = experienceUtility.getLoginPageExternalURL(ssoParameter);
					_request.changeState( RequestLoginStates.ATTEMPTING_INTERACTIVE_LOGIN );
				}
				//post-interstitial or completed url
				else
				{
					nextPageURL = experienceUtility.getPostInterstitialPageExternalURL(ssoParameter);
					
					// With no post-interstitial page the sequence ends here: the user is sent to
					// the original destination and the interstitials are marked, and
					// performFinalSSOLogin is not called on this path.
					if ( nextPageURL == null )
					{
						// prepare Login state
						resetInteractiveLoginState(ssoParameter, _request);
					
						// direct to original destination without setting auth
						interactiveAuthUtility.redirectToOriginalDestination(ssoParameter);
						
						// mark interstitials as completed
						MarkInterstitialsAsCompleted(ssoParameter);
						
						return true;	// return true, because here we completed Interactive phase
					}
					else
					{
						_request.changeState( RequestLoginStates.ATTEMPTING_POST_INTERSTITIAL );
					}
				}
				
				// nextPageURL can only be null here when the login page URL could not be found,
				// because the null post-interstitial case has already returned; after the warning,
				// control falls through to the login handling below.
				if ( nextPageURL != null )
				{
					ssoParameter.getIntermoduleData().setResponseRedirectURL(nextPageURL);
					return true;
				}
				else
				{
					logger.Warn("Failed to redirect to next page in login sequence. Unable to determine login or "+
						"interstitial page URL." + ssoConfig.getLogMessageForHttpSessionID(ssoParameter));
				}
			}
			else
			{
				// if pre-interstitial attempt failed, don't attempt login phase
				if ( _request.getCurrentState() == RequestLoginStates.ATTEMPTING_PRE_INTERSTITIAL )
				{
					return false; // pre-interstitial not completed yet, login is not attempted on this request
				}
			}
		}
		
		// Also reached when the pre-interstitial attempt failed but the machine is no longer in
		// ATTEMPTING_PRE_INTERSTITIAL, so the response is handled as a login or post-interstitial
		// page.
		boolean requestedRedirect = false;
		
		if(interactiveAuthUtility.shouldAttemptUserAuthentication(loginResourceHeaders))
		{
			String authenticatorName = interactiveAuthUtility.attemptUserAuthentication(ssoParameter, loginResourceHeaders);
			// A null name means the login headers did not authenticate anyone yet, so false lets
			// processInteractiveLogin try to re-fetch the login page.
			if( authenticatorName == null )
			{
				// need to post credentials
				return requestedRedirect;
			}
			else
			{
				// Kept in the HTTP session so the name outlives a redirect to the
				// post-interstitial page; it is read back when the final login runs, which can be
				// on this same request when no redirect is requested.
				ssoParameter.getRequest().getSession().setAttribute(AUTHENTICATOR_NAME, authenticatorName);
				requestedRedirect = interactiveAuthUtility.attemptRedirectToPostInterstitial(ssoParameter);
			}
		}
		
		// if attempting post-interstitial
		if ( requestedRedirect )
		{
			_request.changeState( RequestLoginStates.ATTEMPTING_POST_INTERSTITIAL );
		}
		
		if ( !requestedRedirect )
		{
			// Defaults to true so that, when there is no post-interstitial page, the login
			// sequence finishes right away.
			boolean bComplete = true;
			
			IOKUrl postInterstitialURL  = experienceUtility.getPostInterstitialPageExternalURL(ssoParameter);
			if ( postInterstitialURL != null )
			{
				bComplete = interactiveAuthUtility.attemptPostInterstitialCompletion(ssoParameter, loginResourceHeaders);
			}
			
			if ( bComplete )
			{
				// login sequence ended - finish login 
				resetInteractiveLoginState(ssoParameter, _request);
				// Only filled in when empty, so a user session already recorded for this
				// interactive attempt is kept.
				if ( ssoParameter.getSSOHttpSession().getUserSessionWhileAttemptingInteractive() == null )
				{
					//Set the whilst logging in User Session to the current User Session
					ssoParameter.getSSOHttpSession().setUserSessionWhileAttemptingInteractive(ssoParameter.getSSOHttpSession().getUserSession(), ssoParameter);
				}
				
				// Null when no authenticator name was stored earlier in the session, for example
				// when shouldAttemptUserAuthentication never returned true.
				String authenticatorNameSuccess = (String)ssoParameter.getRequest().getSession().getAttribute(AUTHENTICATOR_NAME);
				
				interactiveAuthUtility.performFinalSSOLogin(ssoParameter, authenticatorNameSuccess, ssoParameter.getRequest());
				
				// remove authenticator name from session
				ssoParameter.getRequest().getSession().setAttribute(AUTHENTICATOR_NAME, null);
				
				//Warn if the final login did not leave the session logged in
				if( ssoParameter.getSSOHttpSession().getLoginState() != LoginState.LOGGED_IN )
				{
					logger.Warn("Interactive login sequence completed successfully but the login state was not correct.  Expected: " + 
						LoginState.LOGGED_IN + ", but login state was: " + ssoParameter.getSSOHttpSession().getLoginState() + ". " +
						ssoConfig.getLogMessageForHttpSessionID(ssoParameter));
				}
				
				// their login is done, lets mark both interstitials as completed
				MarkInterstitialsAsCompleted(ssoParameter);
				
				// post_login_redirect_url takes priority over ptssologindomainredirect, and the
				// original destination is the fallback. If setting an explicit redirect throws,
				// the error is logged and requestedRedirect stays false, so
				// processInteractiveLogin goes on to try attemptResetLoginRequest.
				String redirectUrl = ssoParameter.getRequest().getParameter("post_login_redirect_url");
				String redirectUrl2 = ssoParameter.getRequest().getParameter("ptssologindomainredirect");
				if ( redirectUrl != null )
				{
					try {
						loginRedirectManager.setRedirectToOriginalDestination(ssoParameter, redirectUrl);
						requestedRedirect = true;
					}
					catch (Exception ex) {
						logger.Error("Error, could not send redirect to = "+redirectUrl, ex);
					}
				}
				else if( redirectUrl2 != null )
				{
					try {
						loginRedirectManager.setRedirectToOriginalDestination(ssoParameter, redirectUrl2);
						requestedRedirect = true;
					}
					catch( Exception ex ) {
						logger.Error("Error, could not send redirect to = "+redirectUrl2, ex);
					}
				}
				else
				{
					interactiveAuthUtility.redirectToOriginalDestination(ssoParameter);
					requestedRedirect = true;
				}		
			}
		}
		return requestedRedirect;
	}
	
	/**
	 * Records in the application's login tracking service that the current user session has
	 * completed the interstitials of the current experience definition.
	 */
	protected void MarkInterstitialsAsCompleted(ISSORequestResponseParameter _ssoParameter)
	{
		IExperienceDefinition experience = experienceUtility.getExperienceDefinition(_ssoParameter);
		
		IProxyUserSession userSession = _ssoParameter.getSSOHttpSession().getUserSession();
		
		ApplicationService.getInstance().getLoginTrackingService().setInterstitialCompleted(userSession, experience);
	}
	
	/**
	 * The required level is the higher of the resource's level and the session's requested level;
	 * for example, resource 2, requested 3 and current 2 gives required 3, and 2 < 3 means login
	 * is needed. A current level equal to the required level needs no login.
	 */
	protected boolean GetNeedToLogin(ISSORequestResponseParameter ssoParameter)
	{
		int nRequiredAuthenticationLevel = requestedResourceManager.getRequiredAuthenticationLevel(ssoParameter);
		int nRequestedAuthenticationLevel = ssoParameter.getSSOHttpSession().getRequestedAuthenticationLevel();
		if ( nRequestedAuthenticationLevel > nRequiredAuthenticationLevel )
		{
			nRequiredAuthenticationLevel= nRequestedAuthenticationLevel;
		}
		int nCurrentAuthenticationLevel = ssoParameter.getSSOHttpSession().getUserSession().getAuthenticationLevel();
		
		return (nCurrentAuthenticationLevel < nRequiredAuthenticationLevel);
	}
	
	/**
	 * Clears the wrapped request's state and sets its method to GET so the login resource can be
	 * retrieved again. This happens only when login headers are pending for the current login
	 * resource and only once per servlet request.
	 */
	protected boolean attemptResetLoginRequest(ISSORequestResponseParameter ssoParameter, IPTWrappedRequest wrappedRequest )
	{
		HttpServletRequest request = ssoParameter.getRequest();
		if( shouldAddLoginHeaders( request, ssoParameter.getIntermoduleData() ) && 
			request.getAttribute(ALREADY_ADDED_LOGIN_HEADERS_REQUEST_KEY) == null )
		{
			wrappedRequest.ClearState();
			wrappedRequest.SetMethod( "GET", null);
			logger.Debug( "Set method for resource retrieval to: GET");
			request.setAttribute( ALREADY_ADDED_LOGIN_HEADERS_REQUEST_KEY, Boolean.TRUE );
			return true;
		}
		return false;
	}
	
	/**
	 * Returns CONTINUE_TO_NEXT_MODULE unless the sequence set a redirect, finished, or reset the
	 * request for another retrieval.
	 */
	public PTModuleReturnCode processInteractiveLogin(ISSORequestResponseParameter ssoParameter, IPTWrappedRequest wrappedRequest, IRequestLoginStateMachine _request )
	{
		PTModuleReturnCode returnCode = PTModuleReturnCode.CONTINUE_TO_NEXT_MODULE;
		
		IIntermoduleData intermoduleData = ssoParameter.getIntermoduleData();
		IOKHttpResponse loginResourceResponse = intermoduleData.getResponse();
		
		RunnerAssert.assertNotNull(RunnerErrorCode.INTERACTIVE_LOGIN_PAGE_FAILURE, 
			ERROR_MESSAGE_RETRIEVER_RESPONSE, 
			loginResourceResponse);
		
		IOKHttpHeaders loginResourceHeaders = loginResourceResponse.GetResponseHeaders();
		RunnerAssert.assertNotNull(RunnerErrorCode.INTERACTIVE_LOGIN_PAGE_FAILURE, ERROR_MESSAGE_NULL_HEADERS, loginResourceResponse);
		
		//if true, then we either have a redirect or we're done processing the login
		if( processLoginAndInterstitialPages(ssoParameter, loginResourceHeaders, _request) )
		{
			// A redirect was set or login finished, so the remaining content stages are skipped
			// and the flow goes straight to post-processing.
			returnCode = PTModuleReturnCode.goToStage(PTRunnerProcessingStageID.POST_PROCESSING_CONTENT);
		}
		else if( attemptResetLoginRequest(ssoParameter, wrappedRequest) )
		{
			// The request was reset to GET, so the flow goes back to content retrieval to fetch
			// the login resource again.
			returnCode = PTModuleReturnCode.goToStage(PTRunnerProcessingStageID.CONTENT_RETRIEVAL);
		}
		return returnCode;
	}
	
	public boolean shouldAddLoginHeaders(HttpServletRequest request, IIntermoduleData intermoduleData)
	{
		IRunnerResource currentRequestedResource = intermoduleData.getCurrentRequestedResource();
		if( currentRequestedResource != null && 
			currentRequestedResource.getAuthenticationInfo().isLoginResource() )
		{
			Map<String, String> loginHeaders = intermoduleData.getInteractiveLoginHeadersToSend();
			// An empty map counts the same as no map, so true needs at least one pending header
			// for a login resource.
			if( loginHeaders != null &&	loginHeaders.size() > 0 )
			{
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Copies every pending login header whose value is non-null and non-empty onto the request,
	 * and skips the others with a debug message; it always continues to the next module.
	 */
	public PTModuleReturnCode addLoginHeaders(ISSORequestResponseParameter ssoParameter, IPTWrappedRequest loginResourceRequest)
	{
		IIntermoduleData intermoduleData = ssoParameter.getIntermoduleData();
		Map<String, String> loginHeaders = intermoduleData.getInteractiveLoginHeadersToSend();
		
		if(loginHeaders != null && loginHeaders.size() > 0)
		{
			Set<String> keySet = loginHeaders.keySet();
			for(String header : keySet)
			{
				String value = loginHeaders.get(header);
				if(value != null && value.length() > 0)
				{
					loginResourceRequest.SetHeader(header, value);
					if(logger.IsDebugEnabled())
					{
						// header values may carry credentials, so only the name is logged
						logger.Debug( "Added header to the remote request to the login resource: " + 
							header );
					}
				}
				else
				{
					logger.Debug( "Refused to add null or empty header to the remote request to the login resource: " + 
						header );
				}
			}
		}
		return PTModuleReturnCode.CONTINUE_TO_NEXT_MODULE;
	}

}
