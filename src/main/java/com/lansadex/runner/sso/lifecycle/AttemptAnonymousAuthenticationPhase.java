/*
 * Login phase that tries to give the request an anonymous session before the later phases run.
 * Unless it returns early, it passes the same arguments on to the next phase from the shared
 * LoginLifecycle and returns that phase's result. It checks three cases in order. First, a request
 * for the login resource itself, unless the request carries the cross-domain redirect parameter.
 * Second, a session that is not logged in and has no original URL from a login redirect and no
 * user session. Third, a session whose Oblix or Netegrity integrated-authenticator state is INIT.
 * The first case that grants a session returns CONTINUE_TO_NEXT_MODULE.
 */
package com.lansadex.runner.sso.lifecycle;

import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.runner.ApplicationService;
import com.lansadex.runner.authentication.IAuthenticationService;
import com.lansadex.runner.authentication.IRunnerIdentity;
import com.lansadex.runner.authentication.integrated.NetegrityIntegratedAuthenticator;
import com.lansadex.runner.authentication.integrated.OblixIntegratedAuthenticator;
import com.lansadex.runner.authentication.integrated.SpnegoIntegratedAuthenticator;
import com.lansadex.runner.exceptions.RunnerException;
import com.lansadex.runner.impl.core.PTModuleReturnCode;
import com.lansadex.runner.modules.IIntermoduleData;
import com.lansadex.runner.resource.IRunnerResource;
import com.lansadex.runner.sso.ISSOConfig;
import com.lansadex.runner.sso.ISSOHttpSession;
import com.lansadex.runner.sso.LoginState;
import com.lansadex.runner.sso.SSOHttpSession;
import com.lansadex.runner.sso.requeststate.IRequestLoginStateMachine;
import com.lansadex.runner.sso.requeststate.behaviors.IisCurrentRequestedResourceToLoginBehavior;
import com.lansadex.runner.sso.user.ProxyUserLoginManager;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class AttemptAnonymousAuthenticationPhase implements ILoginPhase
{
	/**
	 * The logger is static, so each constructed instance replaces it for every instance of this
	 * phase.
	 */
	public static IOKLogger m_logger;
	private final String phaseName = "AttemptAnonymousAuthenticationPhase";

	public AttemptAnonymousAuthenticationPhase( ISSOConfig ssoConfig )
	{
		m_logger = ssoConfig.getLogger( this );
	}

	public PTModuleReturnCode invokePhase(HttpServletRequest request,
			HttpServletResponse response, IIntermoduleData intermoduleData, IRequestLoginStateMachine currentRequest)
					throws RunnerException
	{
		m_logger.Debug( "SSOLoginModule["+ LoginLifecycle.getInstance().getPhasePosition( this )+"-"+getPhaseName()+"] invokePhase called.");

		PTModuleReturnCode result = null;

		try
		{
			currentRequest.declareState();
			ISSOHttpSession ssoHttpSession = currentRequest.getSsoParameter().getSSOHttpSession();
			ProxyUserLoginManager proxyUserLoginManager = LoginLifecycle.getInstance().getProxyUserLoginManager();

			/*
			 * Special Case Check Start:
			 * Always attempt to authenticate requests to the LoginModule itself.
			 */

			boolean isCrossDomainRequest = false;
			// Only the presence of the parameter is checked, not its value.
			Object redirectParameter = request.getParameter( "ptssologindomainredirect" );
			if (redirectParameter != null) {
				isCrossDomainRequest = true;
			}

			IisCurrentRequestedResourceToLoginBehavior isCurrentRequestToLogin = LoginLifecycle.getInstance().ssoBehaviorFactory.getIsCurrentRequestedResourceToLoginBehavior();
			boolean currentResourceIsLogin = isCurrentRequestToLogin.doIsCurrentRequestedResourceToLoginBehavior(currentRequest.getSsoParameter());

			// A cross-domain login request skips this case and is judged only by the checks
			// further down.
			if ((currentResourceIsLogin)&&(!isCrossDomainRequest)) {
				m_logger.Debug("SSOLoginModule["+ LoginLifecycle.getInstance().getPhasePosition( this )+"-"+getPhaseName()+"] Detected Login Resource");
				IAuthenticationService authenticationService = ApplicationService.getInstance().getAuthenticationService();
				IRunnerIdentity identity = authenticationService.createAnonymousRunnerIdentity(ApplicationService.getInstance().getSecurityService());
					 
				// The anonymous identity is logged in with the literal 0 as the third argument. On
				// failure only a debug line is written, and the short-circuit check below still
				// runs.
				if (proxyUserLoginManager.attemptLoginFromIdentity(currentRequest.getSsoParameter(), identity, 0)) {
					m_logger.Debug("SSOLoginModule["+ LoginLifecycle.getInstance().getPhasePosition( this )+"-"+getPhaseName()+"] Granted anonymous session for Login Resource");
					return result = PTModuleReturnCode.CONTINUE_TO_NEXT_MODULE;
				} else {
					m_logger.Debug("SSOLoginModule["+ LoginLifecycle.getInstance().getPhasePosition( this )+"-"+getPhaseName()+"] Error granting anonymous session for Login Resource");
				}
				
				
			}
			/*
			 * Special Case Check End.
			 */

				/*
				 * Final Special Case, short circuit all other modules if all of the following are true:
				 * 1) User is not logged in with this session.
				 * 2) User is not in interactive login state.
				 * 3) Anonymous Authentication is enabled and configured to succeed.
				 */
				if (
					(((SSOHttpSession)ssoHttpSession).getLoginState() != LoginState.LOGGED_IN) 
					 && (ssoHttpSession.getOriginalRequestedURLFromLoginRedirect() == null)
					 && (ssoHttpSession.getUserSession() == null)
					 && (proxyUserLoginManager.attemptAnonymousAuthentication( currentRequest.getSsoParameter())) 
				) // short-circuit
				{
					// the anonymous session was already granted by attemptAnonymousAuthentication
	
					m_logger.Debug("SSOLoginModule["+ LoginLifecycle.getInstance().getPhasePosition( this )+"-"+getPhaseName()+"] proxyUserLoginManager.attemptAnonymousAuthentication( currentRequest.getSsoParameter() ) was true ");

				// Reached only when all four conditions hold. Because && stops at the first false
				// operand, attemptAnonymousAuthentication runs only for a qualifying session. A
				// false result falls through to the corner case. If the session is not an
				// SSOHttpSession, the cast throws, and the generic catch sends the request on to
				// the next phase.
				return result = PTModuleReturnCode.CONTINUE_TO_NEXT_MODULE;
			}
					/*
					 * Corner case: grant an anonymous session while an Oblix or Netegrity
					 * integrated authenticator is still in its initial state.
					 */
			
					IRunnerResource currentReqResource = currentRequest.getSsoParameter().getIntermoduleData().getCurrentRequestedResource();
				    boolean isSSORemoteInegrationResource = false;
					currentReqResource.getId();
					// getSession() with no argument returns the existing HttpSession or creates
					// one, so the attribute reads below have a session to query.
					HttpSession session = currentRequest.getSsoParameter().getRequest().getSession();

					// The attributes are compared with == against enum constants, so a missing
					// (null) attribute never matches INIT. Either the Oblix or the Netegrity state
					// being INIT is enough, but attemptAnonymousAuthentication must then also
					// succeed.
					if (((
						session.getAttribute("OBLIX_AUTH_STATE_KEY") == (OblixIntegratedAuthenticator.OblixAuthState.INIT))
						|| (session.getAttribute("NETEGRITY_AUTH_STATE_KEY") == (NetegrityIntegratedAuthenticator.NetegrityAuthState.INIT)))
						&& (proxyUserLoginManager.attemptAnonymousAuthentication( currentRequest.getSsoParameter()))) 
					{
						// The SPNEGO state only adds a debug line; the return code is the same
						// either way.
						if (session.getAttribute("SPNEGO_AUTH_STATE_KEY") == SpnegoIntegratedAuthenticator.SpnegoAuthState.INIT) {
							m_logger.Debug("SSOLoginModule["+ LoginLifecycle.getInstance().getPhasePosition( this )+"-"+getPhaseName()+"] SpnegoIntegratedAuthenticator.SPNEGO_AUTH_STATE_KEY)==SpnegoIntegratedAuthenticator.SpnegoAuthState.INIT ");
						}
						m_logger.Debug("SSOLoginModule["+ LoginLifecycle.getInstance().getPhasePosition( this )+"-"+getPhaseName()+"] SSO-CORNER-CASE proxyUserLoginManager.attemptAnonymousAuthentication( currentRequest.getSsoParameter() ) was true ");
						return result = PTModuleReturnCode.CONTINUE_TO_NEXT_MODULE;
					} //end corner case   
				}
		catch( RunnerException ex )
		{
			// A RunnerException reaches the caller unchanged. Any other exception is only logged,
			// and the request still goes on to the next phase.
			throw ex;
		}
		catch( Exception ex )
		{
			m_logger.Error( ex, "SSOLoginModule["+ LoginLifecycle.getInstance().getPhasePosition( this )+"-"+getPhaseName()+"] General error in SHORT CIRCUIT block." );
		}

			m_logger.Debug("SSOLoginModule["+ LoginLifecycle.getInstance().getPhasePosition( this )+"-"+getPhaseName()+"] Calling next phase: ");

		result = LoginLifecycle.getInstance().getNextPhase( this ).invokePhase(request, response, intermoduleData, currentRequest);
		return result;
	}
	
	@Override
	public String getPhaseName()
	{
		return phaseName;
	}

}
