package com.lansadex.runner.sso.lifecycle;

import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.runner.ApplicationService;
import com.lansadex.runner.authentication.IRunnerIdentity;
import com.lansadex.runner.authentication.RunnerIdentity;
import com.lansadex.runner.exceptions.RunnerException;
import com.lansadex.runner.impl.core.PTModuleReturnCode;
import com.lansadex.runner.impl.httputil.HttpRequestHeaderUtility;
import com.lansadex.runner.modules.IIntermoduleData;
import com.lansadex.runner.sso.IProxyUserSession;
import com.lansadex.runner.sso.ISSOConfig;
import com.lansadex.runner.sso.ISSORequestResponseParameter;
import com.lansadex.runner.sso.requeststate.IRequestLoginStateMachine;
import com.lansadex.runner.sso.requeststate.RequestLoginStates;
import com.lansadex.runner.sso.requeststate.behaviors.IAttemptIssueRedirectBehavior;
import com.lansadex.runner.sso.requeststate.behaviors.ISetLoggedInBehavior;
import com.lansadex.security.AuthenticationException;
import com.lansadex.security.ISecurityConfig;
import com.lansadex.security.ISecuritySession;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.xerces.impl.dv.util.Base64;

//should be responsible for trying to do anything that will short-circuit a login
//like authenticating from portal cookie

public class AttemptToRestoreSessionPhase implements ILoginPhase {
	
	public static IOKLogger m_logger;
	private final String phaseName = "AttemptToRestoreSessionPhase";

	public AttemptToRestoreSessionPhase(ISSOConfig ssoConfig) {
		m_logger = ssoConfig.getLogger(this);
	}

	@Override
	public PTModuleReturnCode invokePhase(HttpServletRequest request,
			HttpServletResponse response, IIntermoduleData intermoduleData,
			IRequestLoginStateMachine currentRequest) throws RunnerException {
		m_logger.Debug("SSOLoginModule[" + LoginLifecycle.getInstance().getPhasePosition(this) + "-" + getPhaseName() + "] invokePhase called.");
		PTModuleReturnCode result = null;
		
		{
			try{
				currentRequest.declareState();
				
				//the user still has interstitials to complete, so hand the request straight to the next phase
				if (currentRequest.getCurrentState() == RequestLoginStates.NEED_TO_COMPLETE_INTERSTITIALS) {
					return result = LoginLifecycle.getInstance().getNextPhase(this).invokePhase(request, response, intermoduleData, currentRequest);
				}
				
				//if there's a cookie or query string, then create the session, otherwise fall through to the next phase
				currentRequest.doCreateUserSessionFromCookieOrQueryString(currentRequest.getSsoParameter());
				if (currentRequest.getCurrentState() == RequestLoginStates.HAS_CREATED_SESSION_FROM_COOKIE_OR_QUERYSTRING) { 
					
					currentRequest.checkIsFromCrossDomain();
					if (currentRequest.getCurrentState() == RequestLoginStates.HAS_CROSS_DOMAIN_ORIG_URL) {
						
						currentRequest.checkHasAccessToOrigRequest();
						
						//now we see if we have to redirect to the original URL or whether we're already there
						currentRequest.setRedirectToOrigDestination();
						
						//issue the redirect to the original destination if one is needed
						IAttemptIssueRedirectBehavior redirectBehavior = LoginLifecycle.getInstance().ssoBehaviorFactory.getAttemptIssueRedirectBehavior();
						redirectBehavior.doAttempIssueRedirect(currentRequest.getSsoParameter());
						if (currentRequest.getCurrentState() == RequestLoginStates.NEEDS_TO_BE_REDIRECTED_BACK_TO_ORIG_CROSS_DOMAIN_REQUEST_STATE) {
							return result = PTModuleReturnCode.SKIP_TO_DONE;
						}
					}
					
					//this allows logging in and then proceeding forward with the current request
					return result = PTModuleReturnCode.CONTINUE_TO_NEXT_MODULE;
					
				} else {
					
					//try the portal cookie, then the portal cookie passed in the query string
					if (LoginLifecycle.getInstance().getSsoConfig().isPortalCookieReplicationEnabled()) {
						if (tryToAuthWithPortalCookie(request, currentRequest.getSsoParameter())) {
							return result = PTModuleReturnCode.CONTINUE_TO_NEXT_MODULE;							
						} else if (tryWithPortalCookieInQueryString(request, currentRequest.getSsoParameter())) {
							return result = PTModuleReturnCode.CONTINUE_TO_NEXT_MODULE;							
						}
					}
				}
			} catch (RunnerException ex) {
				throw ex;
			} catch (Exception ex) {
				m_logger.Error(ex, "SSOLoginModule[" + LoginLifecycle.getInstance().getPhasePosition(this) + "-" + getPhaseName() + "] General error in SHORT CIRCUIT block.");
			}
		}

		result = LoginLifecycle.getInstance().getNextPhase(this).invokePhase(request, response, intermoduleData, currentRequest);
		return result;
	}

	@Override
	public String getPhaseName() {
		return phaseName;
	}
	
	/**
	 * This will attempt to authenticate with the portalSSO cookie, should it exist
	 * @param request
	 * @param ssoParameter
	 * @return true if we were able to authenticate with a portalSSO cookie
	 */
	public boolean tryToAuthWithPortalCookie(HttpServletRequest request, ISSORequestResponseParameter ssoParameter) {
		
		//see if we find the cookie
		Cookie portalSSOCookie = null;
		Cookie[] requestCookies = request.getCookies();
		if ( requestCookies != null ) {
			for( int i = 0; i < requestCookies.length; i++) {
				Cookie current = requestCookies[i];
				if (current.getName().equals("ptLTCN")) {
					portalSSOCookie = current;
				}
			}
		}
		if ( portalSSOCookie != null ) {
			//try and build a session
			try {
				
				//query the security service for this ptLTCN cookie and see if we can decode it
		        ISecurityConfig securityConfig = ApplicationService.getInstance().getSecurityService();
		        ISecuritySession portalSSOSession = securityConfig.authenticate(portalSSOCookie.getValue());
		        if ( null == portalSSOSession ) {
		        	return false;
		        }
				m_logger.Debug("Successfully rebuilt a portal remember me cookie session for = " + portalSSOSession.getSessionUser().getDisplayName());

				IRunnerIdentity rId = new RunnerIdentity(securityConfig,RunnerIdentity.LOGIN_METHOD_TYPE.LOGINTOKEN,portalSSOSession.getSessionUser().getLoginName(), portalSSOCookie.getValue());
				String remoteIPAddress = ssoParameter.getRequest().getRemoteAddr();
				IProxyUserSession userSession = null;
				if ( rId != null ) {
					userSession = LoginLifecycle.getInstance().getProxyUserSessionManager().createUserSessionFromIdentity(rId, remoteIPAddress,  new Integer(LoginLifecycle.getInstance().getSsoConfig().getPortalAccessLevel()));

					boolean addNewCookie = true;
					ISetLoggedInBehavior setLoggedInBehavior = LoginLifecycle.getInstance().ssoBehaviorFactory.getSetLoggedInBehavior();
					setLoggedInBehavior.setLoggedIn(ssoParameter, userSession, addNewCookie);
					return true;
				} else {
					m_logger.Debug("Could not create RunnerIdentity with this token.  ");
					return false;
					
				}
			} catch (com.lansadex.security.AuthenticationException ex) {
				m_logger.Error("Could not log in with this token:  ", ex);
				return false;
			}
		}
		return false;
	}

	//this allows a user to pass the portal cookie in via the query string
	public boolean tryWithPortalCookieInQueryString(HttpServletRequest request, ISSORequestResponseParameter ssoParameter) {
		boolean result = false;
		HttpRequestHeaderUtility headerUtil = new HttpRequestHeaderUtility();
		headerUtil.getFullRequestURL(request);
			
		String str_portalRememberMeCookie = request.getParameter("portal_cookie");
		
		if (null == str_portalRememberMeCookie) {
			return false;
		}
		
	    String encodingType = "UTF-8";
		String str_decoded_portalRememberMeCookie = null;
	    try {
	    		str_decoded_portalRememberMeCookie = new String(Base64.decode(str_portalRememberMeCookie), encodingType);
	    	} catch (Exception ex) {
	    		m_logger.Error("Error decoding portal remember me cookie: ", ex);
	    		return false;
	    	}
		
		if (str_portalRememberMeCookie.equals("did_not_find_cookie")) {
			return false;
		} else {
			try {

				//query the security service for this ptLTCN cookie and see if we can decode it
		        ISecurityConfig securityConfig = ApplicationService.getInstance().getSecurityService();
		        ISecuritySession portalSSOSession = securityConfig.authenticate(str_decoded_portalRememberMeCookie);
		        if ( null == portalSSOSession ) {
		        	return false;
		        }
				m_logger.Debug("Successfully rebuilt a portal remember me cookie session for = " + portalSSOSession.getSessionUser().getDisplayName());

				IRunnerIdentity rId = new RunnerIdentity(securityConfig,RunnerIdentity.LOGIN_METHOD_TYPE.LOGINTOKEN,portalSSOSession.getSessionUser().getLoginName(), str_decoded_portalRememberMeCookie);
				String remoteIPAddress = ssoParameter.getRequest().getRemoteAddr();
				IProxyUserSession userSession = null;
				if ( rId != null ) {
					userSession = LoginLifecycle.getInstance().getProxyUserSessionManager().createUserSessionFromIdentity(rId, remoteIPAddress,  new Integer(LoginLifecycle.getInstance().getSsoConfig().getPortalAccessLevel()));

					boolean addNewCookie = true;
					ISetLoggedInBehavior setLoggedInBehavior = LoginLifecycle.getInstance().ssoBehaviorFactory.getSetLoggedInBehavior();
					setLoggedInBehavior.setLoggedIn(ssoParameter, userSession, addNewCookie);
					return true;
				} else {
					m_logger.Debug("Could not create RunnerIdentity with this token.  ");
					return false;
					
				}
			} catch (com.lansadex.security.AuthenticationException ex) {
				m_logger.Error("Could not log in with this token:  ", ex);
				return false;
			}
		}
	}
}
