package com.lansadex.runner.sso.requeststate.behaviors.impl;

import com.lansadex.openkernel.http.IOKUrl;
import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.runner.ApplicationService;
import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.authentication.AuthReturnCode;
import com.lansadex.runner.authentication.IIntegratedAuthenticationHandler;
import com.lansadex.runner.authentication.IIntegratedAuthenticator;
import com.lansadex.runner.authentication.IRunnerIdentity;
import com.lansadex.runner.exceptions.RunnerErrorCode;
import com.lansadex.runner.exceptions.RunnerException;
import com.lansadex.runner.experience.IExperienceDefinition;
import com.lansadex.runner.impl.core.PTModuleReturnCode;
import com.lansadex.runner.impl.httputil.HttpRequestHeaderUtility;
import com.lansadex.runner.impl.sso.AuthenticationLevelUtility;
import com.lansadex.runner.modules.IIntermoduleData;
import com.lansadex.runner.resource.IRunnerResource;
import com.lansadex.runner.sso.ExperienceUtility;
import com.lansadex.runner.sso.IProxyUserSession;
import com.lansadex.runner.sso.IProxyUserSessionManager;
import com.lansadex.runner.sso.ISSOConfig;
import com.lansadex.runner.sso.ISSORequestResponseParameter;
import com.lansadex.runner.sso.RequestedResourceManager;
import com.lansadex.runner.sso.authentication.IProxyAuthenticator;
import com.lansadex.runner.sso.authentication.ProxyAuthenticatorManager;
import com.lansadex.runner.sso.lifecycle.LoginLifecycle;
import com.lansadex.runner.sso.providers.CSSIdentityNegotiator;
import com.lansadex.runner.sso.requeststate.IRequestLoginStateMachine;
import com.lansadex.runner.sso.requeststate.RequestLoginStates;
import com.lansadex.runner.sso.requeststate.behaviors.IAttemptIssueRedirectBehavior;
import com.lansadex.runner.sso.requeststate.behaviors.IAttemptPrimaryAuthenticationBehavior;
import com.lansadex.runner.sso.requeststate.behaviors.IGetLoginRedirectURLFromQueryStringBehavior;
import com.lansadex.runner.sso.requeststate.behaviors.ISetLoggedInBehavior;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

public class AttemptPrimaryAuthenticationBehavior implements
        IAttemptPrimaryAuthenticationBehavior
{

    private RequestedResourceManager requestedResourceManager;
	private ExperienceUtility experienceUtility;
	private IIntegratedAuthenticationHandler integratedAuthHandler;
	private IOKLogger _logger;
	private ISSOConfig ssoConfig;
	private IProxyUserSessionManager userSessionManager;
    private CSSIdentityNegotiator cssIdentityNegotiator = null;

    public AttemptPrimaryAuthenticationBehavior()
    {
        requestedResourceManager = LoginLifecycle.getInstance().getRequestedResourceManager();
        experienceUtility = LoginLifecycle.getInstance().getExperienceUtility();
        integratedAuthHandler = LoginLifecycle.getInstance().getIntegratedAuthenticationHandler();
        _logger = LoginLifecycle.getInstance().getSsoConfig().getLogger(this);
        ssoConfig = LoginLifecycle.getInstance().getSsoConfig();
        userSessionManager = LoginLifecycle.getInstance().getProxyUserSessionManager();
    }

    public void doPrimaryAuthentication(ISSORequestResponseParameter ssoParameter, IRequestLoginStateMachine _request) throws RunnerException {
		PTModuleReturnCode returnCode = null;

		// if we are falling here, then we do not have a valid user session.

		HttpServletRequest request = 	ssoParameter.getRequest();

		//get the resource
		IRunnerResource originalRequestedResource = requestedResourceManager.getOriginalRequestedResource(ssoParameter);

		IExperienceDefinition experience			= experienceUtility.getExperienceDefinition(ssoParameter);

		//determine the level of authentication required for this resource
        AuthenticationLevelUtility util = new AuthenticationLevelUtility();
		int requiredAuthenticationLevel = util.GetRequiredAuthenticationLevel(originalRequestedResource, ApplicationService.getInstance().getIntermoduleData(request));
		_logger.Debug("The required access level for this resource is:" + requiredAuthenticationLevel);

		//get an authenticator from the xperience definition
		IProxyAuthenticator authenticatorFromXpDef = experience.getProxyAuthenticator();
		int accessLevelGrantedByAuthenticator = authenticatorFromXpDef.getAuthenticationLevel();

		//get integrated auth handler
		IIntegratedAuthenticationHandler integratedAuthHandler = ApplicationService.getInstance().getAuthenticationService().getIntegratedAuthenticationHandler();

		// attempt to run primary auth - may return one of many auth return codes
		AuthReturnCode authRval = null;

		authRval = doPrimaryAuthenticationHelper(request, requiredAuthenticationLevel, accessLevelGrantedByAuthenticator, _request, authenticatorFromXpDef, originalRequestedResource, experience, integratedAuthHandler, ssoParameter);

		if(authRval != AuthReturnCode.SUCCESS_COMPLETE && _request.getCurrentState() != RequestLoginStates.AUTHENTICATION_SUCCESS_COMPLETE)
		{
			if(authRval == AuthReturnCode.SUCCESS_MULTI_STEP || _request.getCurrentState() == RequestLoginStates.AUTHENTICATION_SUCCESS_MULTI_STEP)
			{
				//the RequestLoginStateMachine must have already been notified with the change
				returnCode = _request.GetReturnCode();

	            if(_logger.IsInfoEnabled())
	            {
	                _logger.Info("Integrated authentication handled this request by indicating it has multiple steps and has begun but not yet completed. The proxy will not continue processing the request."  + ssoConfig.getLogMessageForHttpSessionID(ssoParameter));
	            }
			}
			else if(authRval == AuthReturnCode.FOUND_SPNEGO_AUTHENTICATION_REQUEST || _request.getCurrentState() == RequestLoginStates.HAS_SPNEGO_AUTHENTICATION_REQUEST)
			{				
				returnCode = handleCSSSSO(ssoParameter, AuthReturnCode.FOUND_SPNEGO_AUTHENTICATION_REQUEST, _request);
				
				if(returnCode == PTModuleReturnCode.CONTINUE_TO_NEXT_MODULE)
				{
					_logger.Action("Return code from CSS SPNEGO Identity Negotiator is: CONTINUE_TO_NEXT_MODULE, chaning state to: RequestLoginStates.HAS_SPNEGO_IDENTITY");
					_request.changeState(RequestLoginStates.HAS_SPNEGO_IDENTITY);
				}
				else
					_logger.Action("Return code from CSS SPNEGO Identity Negotiator is: " + returnCode.toString() + ", state remains the same");
			}			

			else if(authRval == AuthReturnCode.FOUND_OBLIX_AUTHENTICATION_REQUEST || _request.getCurrentState() == RequestLoginStates.HAS_OBLIX_AUTHENTICATION_REQUEST)
			{
				handle3rdPartySSORedirect(ssoParameter, AuthReturnCode.FOUND_OBLIX_AUTHENTICATION_REQUEST, _request);
				returnCode = _request.GetReturnCode();
			}
			else if(authRval == AuthReturnCode.FOUND_NETEGRITY_AUTHENTICATION_REQUEST || _request.getCurrentState() == RequestLoginStates.HAS_NETEGRITY_AUTHENTICATION_REQUEST)
			{
				handle3rdPartySSORedirect(ssoParameter, AuthReturnCode.FOUND_NETEGRITY_AUTHENTICATION_REQUEST, _request);
				returnCode = _request.GetReturnCode();
			}

		}
		else
		{
			// authenticator might have created a user session. look for an identity on the http session
			IRunnerIdentity identity = integratedAuthHandler.getIdentity(request);

            if(identity == null)
            {
                // for some reason, there is still no user session.
                _logger.Error("Internal error. After successful authentication, a valid user session did not exist on the HttpSession." + ssoConfig.getLogMessageForHttpSessionID(ssoParameter));
            }
            else
            {
                // we successfully authenticated, and now have at least an identity on the HttpSession.
                // try to create an iproxyusersession from the identity AND continue on to do the login

                int levelAuthenticated = integratedAuthHandler.getAuthenticationLevel(request);
                attemptLoginFromIdentity(ssoParameter, identity, levelAuthenticated, _request);
                returnCode = _request.GetReturnCode();
            }
		}

		// no return code was set, so no integrated authenticator created a user session
		if(returnCode == null)
		{
			_logger.Info("No integrated authenticator created a user session. " + ssoConfig.getLogMessageForHttpSessionID(ssoParameter));
			_request.changeState(RequestLoginStates.NO_INTEGRATED_AUTHENTICATORS_CREATED_A_USER_SESSION);
		}

		
	}


    public AuthReturnCode doPrimaryAuthenticationHelper(HttpServletRequest request, int requiredAuthenticationLevel, int accessLevelGrantedByAuthenticatorFromXPDef, IRequestLoginStateMachine _request, IProxyAuthenticator authenticatorFromXpDef, IRunnerResource originalRequestedResource, IExperienceDefinition experience, IIntegratedAuthenticationHandler integratedAuthHandler, ISSORequestResponseParameter ssoParameter)
    {
    	AuthReturnCode authRval = null;
		// [1] Ways to handle this resource's required access level
		if(requiredAuthenticationLevel > accessLevelGrantedByAuthenticatorFromXPDef)
		{
			// [2] This will be the authenticator capable of granting access that is applied to this resource
            ProxyAuthenticatorManager PAM = new ProxyAuthenticatorManager(ApplicationService.getInstance());
            // [2] Find the authenticator with exactly the required access level
			IProxyAuthenticator resourceAuthenticator = PAM.getAuthenticatorWithGivenAccessLevel(requiredAuthenticationLevel);

			// [3] an interactive authenticator needs a login redirect
			if(resourceAuthenticator != null && resourceAuthenticator.isInteractiveAuthenticator())
			{			
				_request.changeState(RequestLoginStates.NEEDS_INTERACTIVE_LOGIN_REDIRECT);
				return null;
			}

			// [4] Proper handling: if we were able to find an integrated auth, use it to perform the auth
			if(null != resourceAuthenticator)
			{
				IIntegratedAuthenticator integratedAuth = PAM.getIntegratedAuthenticator(resourceAuthenticator);
				authRval = integratedAuthHandler.invokeAuthentication(_request.getRequest(), _request.getSsoParameter().getResponse(), integratedAuth, resourceAuthenticator, _request);

				if(authRval == AuthReturnCode.SUCCESS_MULTI_STEP)
				{
					return authRval;
				}
				else if(authRval == AuthReturnCode.SUCCESS_COMPLETE
						|| authRval == AuthReturnCode.FOUND_SPNEGO_AUTHENTICATION_REQUEST
						|| authRval == AuthReturnCode.FOUND_OBLIX_AUTHENTICATION_REQUEST
						|| authRval == AuthReturnCode.FOUND_NETEGRITY_AUTHENTICATION_REQUEST)
				{
					return authRval;
				}

			}

			// [5] Alternative handling: we could not find authenticator for resource,
			//		try to invoke auth for next-highest access-level authenticator
			if(null == resourceAuthenticator)
			{
				List<IProxyAuthenticator> _resourceNextHigherList = PAM.getAllProxyAuthenticatorsOrderedByAccessLevelAsc();
				IProxyAuthenticator _resourceNextHigherAuth = null;

				// [5.1]
				for(IProxyAuthenticator authenticator : _resourceNextHigherList)
				{
					_logger.Debug("Examining authenticator " + authenticator.getDescription() + " with ac level=" + authenticator.getAuthenticationLevel());
					if(authenticator.getAuthenticationLevel() > requiredAuthenticationLevel)
					{
						_resourceNextHigherAuth = authenticator;
						break;
					}
				}

				// [5.1.1] Could find an authenticator for resource that was at a higher access level
				if(null != _resourceNextHigherAuth)
				{
					_logger.Debug("Found an authenticator: " + _resourceNextHigherAuth.getName() + " high enough to grant access to this resource.");
					IIntegratedAuthenticator integratedAuth = PAM.getIntegratedAuthenticator(_resourceNextHigherAuth);
					authRval = integratedAuthHandler.invokeAuthentication(_request.getRequest(), _request.getSsoParameter().getResponse(), integratedAuth, _resourceNextHigherAuth, _request);
				}

				return authRval;

			}// end if([5] Alternative handling: we could not find authenticator for resource)

			_logger.Debug("No Authenticator capable of granting access to this resource was found");

			authRval = integratedAuthHandler.performIntegratedAuthentication(request, ssoParameter.getResponse() , originalRequestedResource, experience, _request);
		}// end if([1] Ways to handle this resource's required access level)

		else
		{
			// [6] the authenticator listed on the xp def is strong enough for this resource
			authRval = integratedAuthHandler.performIntegratedAuthentication(request, ssoParameter.getResponse() , originalRequestedResource, experience, _request);
		}


		return authRval;
    }

    protected boolean attemptLoginFromIdentity(ISSORequestResponseParameter ssoParameter, IRunnerIdentity identity, int levelAuthenticated, IRequestLoginStateMachine _request)
    {
    	// try to create an iproxyusersession from the identity AND continue on to do the login
    	IProxyUserSession userSession = createUserSessionFromIdentity(ssoParameter, identity, levelAuthenticated);

        if (userSession == null)
        {
        	_request.changeState(RequestLoginStates.FAILED_TO_CREATE_IPROXY_USER_SESSION_FROM_RIDENTITY);
        	return false;
        }
        else
        {
        	// setLoggedIn
        	ISetLoggedInBehavior setLoggedInBehavior = LoginLifecycle.getInstance().ssoBehaviorFactory.getSetLoggedInBehavior();

        	setLoggedInBehavior.setLoggedIn(ssoParameter, userSession, true); 

        	_request.changeState(RequestLoginStates.HAS_CREATED_NEW_IPROXYUSERSESSION_FROM_RUNNER_IDENTITY);

            return true;
        }

    }


    public IProxyUserSession createUserSessionFromIdentity(ISSORequestResponseParameter ssoParameter, IRunnerIdentity identity, int levelAuthenticated) {
        String remoteIPAddress = ssoParameter.getRequest().getRemoteAddr();
        IProxyUserSession userSession = userSessionManager.createUserSessionFromIdentity(identity, remoteIPAddress, levelAuthenticated);

        if (userSession == null) {
            _logger.Error("Failed to create a user session from an Identity for username: " +
                    identity.getUsername() +
                    "   " + ssoConfig.getLogMessageForHttpSessionID(ssoParameter));
        }

        return userSession;
    }

    CSSIdentityNegotiator getCSSIdentityNegotiator() {

        if (cssIdentityNegotiator == null) {
            cssIdentityNegotiator = CSSIdentityNegotiator.getInstance(ssoConfig);
        }
        return cssIdentityNegotiator;
    }	

    public PTModuleReturnCode handleCSSSSO(ISSORequestResponseParameter ssoParameter, AuthReturnCode vendorRequestType, IRequestLoginStateMachine _request)
        throws RunnerException
    {
        return getCSSIdentityNegotiator().negotiateIdentity(ssoParameter);

    }

    public void handle3rdPartySSORedirect(ISSORequestResponseParameter ssoParameter, AuthReturnCode vendorRequestType, IRequestLoginStateMachine _request) throws RunnerException
    {

        IIntermoduleData intermoduleData = ssoParameter.getIntermoduleData();

        IRunnerApplication app = LoginLifecycle.getInstance().getApplication();
        IOKUrl redirect = null;
        if (vendorRequestType == AuthReturnCode.FOUND_SPNEGO_AUTHENTICATION_REQUEST || _request.getCurrentState() == RequestLoginStates.HAS_SPNEGO_AUTHENTICATION_REQUEST)
        {
            redirect = app.createURL(LoginLifecycle.getInstance().getSpnegoRedirectUrl());
        }
        else if (vendorRequestType == AuthReturnCode.FOUND_OBLIX_AUTHENTICATION_REQUEST || _request.getCurrentState() == RequestLoginStates.HAS_OBLIX_AUTHENTICATION_REQUEST)
        {
            redirect = app.createURL(LoginLifecycle.getInstance().getOblixRedirectUrl());
        }
        else if (vendorRequestType == AuthReturnCode.FOUND_NETEGRITY_AUTHENTICATION_REQUEST || _request.getCurrentState() == RequestLoginStates.HAS_NETEGRITY_AUTHENTICATION_REQUEST)
        {
            redirect = app.createURL(LoginLifecycle.getInstance().getNetegrityRedirectUrl());
        }
        else
        {
            _logger.Error("Failed to find redirect type while attempting to do 3rd party sso redirect");
            throw new RunnerException(RunnerErrorCode.UNSPECIFIED_VENDOR_REDIRECT_TYPE);
        }


        intermoduleData.setResponseRedirectURL(redirect);

        // need to pass along the current url as a login redirect
        IAttemptIssueRedirectBehavior redirectBehavior = LoginLifecycle.getInstance().ssoBehaviorFactory.getAttemptIssueRedirectBehavior();

        IGetLoginRedirectURLFromQueryStringBehavior getLoginRedirectURLFromQueryStringBehavior = LoginLifecycle.getInstance().ssoBehaviorFactory.getGetLoginRedirectURLFromQueryStringBehavior();
        String originalDestinationURL = getLoginRedirectURLFromQueryStringBehavior.doGetLoginRedirectURLFromQueryString(ssoParameter.getRequest());

        if(originalDestinationURL != null) {
        	originalDestinationURL = ssoParameter.getResponse().encodeURL(originalDestinationURL);
        }


        // fall back to the current request url if there is no explicit destination
        String finalRedirect = null;

        // 1. check the ptssologindomainredirect redirect
        // if it exists, use it
        if(originalDestinationURL != null) {

            _logger.Debug("ptssologindomainredirect found =" + originalDestinationURL);
            finalRedirect = originalDestinationURL;
        }

        // 2. if we have no explicit origreq info, use the current request url
        if(finalRedirect == null)
        {
            HttpRequestHeaderUtility headerUtil = new HttpRequestHeaderUtility();
            String currentRequestURL = headerUtil.getFullRequestURL(ssoParameter.getRequest());
			finalRedirect = currentRequestURL;

        }

        // issue the 302 redirect, carrying the final redirect as the post login redirect url
        redirectBehavior.doAttempIssueRedirect(ssoParameter, finalRedirect);

    }// end handle3rdPartySSORedirect


}
