package com.lansadex.runner.sso.lifecycle;

import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.runner.ApplicationService;
import com.lansadex.runner.authentication.IRunnerIdentity;
import com.lansadex.runner.authentication.RunnerIdentity;
import com.lansadex.runner.exceptions.RunnerException;
import com.lansadex.runner.impl.core.PTModuleReturnCode;
import com.lansadex.runner.modules.IIntermoduleData;
import com.lansadex.runner.sso.IProxyUserSession;
import com.lansadex.runner.sso.ISSOConfig;
import com.lansadex.runner.sso.ISSORequestResponseParameter;
import com.lansadex.runner.sso.requeststate.IRequestLoginStateMachine;
import com.lansadex.runner.sso.requeststate.behaviors.ISetLoggedInBehavior;
import com.lansadex.security.AuthenticationException;
import com.lansadex.security.ISecurityConfig;
import com.lansadex.security.ISecuritySession;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class AttemptToLoginFromPortalLoginToken implements ILoginPhase
{
	public static IOKLogger m_logger;
	private final String phaseName = "AttemptToLoginFromPortalLoginToken";
	
	public static final String CSP_SESSION_TOKEN = "CSP-Session-Token";

	public AttemptToLoginFromPortalLoginToken( ISSOConfig ssoConfig )
	{
		m_logger = ssoConfig.getLogger( this );
	}

	@Override
	public PTModuleReturnCode invokePhase(HttpServletRequest request,
			HttpServletResponse response, IIntermoduleData intermoduleData, IRequestLoginStateMachine currentRequest)
					throws RunnerException
	{
		m_logger.Debug( "SSOLoginModule["+ LoginLifecycle.getInstance().getPhasePosition( this )+"-"+getPhaseName()+"] invokePhase called.");

		PTModuleReturnCode result = null;
		try
		{
			currentRequest.declareState();
			boolean allowPortalLoginToken=false;
			//try to login using portal user session
			allowPortalLoginToken = currentRequest.getSsoParameter().getIntermoduleData().getCurrentRequestedResource().getAllowLoginToken();

			//if resource is flagged to allow portal inflation, look for the login token and find a portal session
			if( allowPortalLoginToken){


				// inflate the login token into a security session, if one is present and still valid
				ISecuritySession security_session = findLoginTokenAndInflate( request  );
				boolean gotRunnerSession = logIntoRunnerWithISecuritySession( security_session, currentRequest.getSsoParameter() );

				if (gotRunnerSession) {

					// mark the request as gatewayed from the portal
					intermoduleData.setIsGatewayedRequestFromPortal( true );

					m_logger.Debug( "Found and inflated portal login token.  User is logged in.");
					result = 
							PTModuleReturnCode.CONTINUE_TO_NEXT_MODULE;
					return result;
				}
			}
			
			else
			{
				m_logger.Debug( "Portal login token inflation disabled for this resource." );
			}

		}
		catch( RunnerException ex )
		{
			throw ex;
		}
		catch( Exception ex )
		{
			m_logger.Error( ex, "SSOLoginModule["+ LoginLifecycle.getInstance().getPhasePosition( this )+"-"+getPhaseName()+"] General error in SHORT CIRCUIT block." );
		}

		result = LoginLifecycle.getInstance().getNextPhase( this ).invokePhase(request, response, intermoduleData, currentRequest);
		return result;
	}

	@Override
	public String getPhaseName()
	{
		return phaseName;
	}
	
	public ISecuritySession findLoginTokenAndInflate(
			HttpServletRequest request)
	{

		// look for the login token in the request parameters, then in the headers
		String loginToken = request.getParameter(CSP_SESSION_TOKEN);

		if (null == loginToken) {
			loginToken = request.getHeader(CSP_SESSION_TOKEN);
		}

		if (null == loginToken) {
			m_logger.Debug("No login token found on this request: " + request.getRequestURI());
			return null;
		} else {
			// inflate token using security service
			ISecurityConfig securityConfig = ApplicationService.getInstance().getSecurityService();
			ISecuritySession securitySession = null;
			try {
				securitySession = securityConfig.authenticate(loginToken);
			} catch (AuthenticationException e) {
				m_logger.Error(e, "Could not validate login token. Check your auth source.");
			}
			return securitySession;
		}
	}
	
	/**
	 * Creates a runner identity for the user of the given security session and logs it into the runner.
	 * @param portalSSOSession the inflated portal security session, may be null
	 * @param ssoParameter the current SSO request/response parameter
	 * @return true if a runner user session was created
	 */
	public boolean logIntoRunnerWithISecuritySession(ISecuritySession portalSSOSession, ISSORequestResponseParameter ssoParameter)
	{
		if( portalSSOSession == null )
			return false;

		// Create new user identity for runner. 
		IRunnerIdentity rId = new RunnerIdentity(ApplicationService.getInstance().getSecurityService(), RunnerIdentity.LOGIN_METHOD_TYPE.SSOVENDOR, portalSSOSession.getSessionUser().getLoginName(), null);
		String remoteIPAddress =  ssoParameter.getRequest().getRemoteAddr();
		IProxyUserSession userSession = null;

		if (rId != null) { // Log into Runner with created RunnerIdentity.
			userSession = LoginLifecycle.getInstance().getProxyUserSessionManager().createUserSessionFromIdentity(rId, remoteIPAddress, new Integer(LoginLifecycle.getInstance().getSsoConfig().getPortalAccessLevel()));
			boolean addNewCookie = true;
			ISetLoggedInBehavior setLoggedInBehavior = LoginLifecycle.getInstance().ssoBehaviorFactory.getSetLoggedInBehavior();
			setLoggedInBehavior.setLoggedIn(ssoParameter, userSession, addNewCookie);
			return true;
		}

		// if code flows all the way here, we couldn't create an identity using ISecuritySession data  
		m_logger.Debug("Could not create RunnerIdentity with this token.  ");
		return false;
	}
}
