/*
 * Wraps the servlet session, locks it, creates the proxy session data, builds the shared
 * request/response parameter, stores it on the state machine and starts the login sequence. It
 * then invokes the rest of the phase chain while still holding the lock. A finally block releases
 * the lock however that chain ends. Later phases read getSsoParameter, so this phase has to run
 * before them.
 */
package com.lansadex.runner.sso.lifecycle;

import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.runner.exceptions.RunnerException;
import com.lansadex.runner.impl.core.PTModuleReturnCode;
import com.lansadex.runner.modules.IIntermoduleData;
import com.lansadex.runner.sso.ISSOConfig;
import com.lansadex.runner.sso.ISSORequestResponseParameter;
import com.lansadex.runner.sso.SSOHttpSession;
import com.lansadex.runner.sso.SSORequestResponseParameter;
import com.lansadex.runner.sso.requeststate.IRequestLoginStateMachine;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class LockAndSetupSSOHttpSessionPhase implements ILoginPhase {

	public static IOKLogger m_logger;
	private final String phaseName = "LockAndSetupSSOHttpSessionPhase";

	public LockAndSetupSSOHttpSessionPhase(ISSOConfig ssoConfig) {
		m_logger = ssoConfig.getLogger(this);
		
	}

	@Override
	public PTModuleReturnCode invokePhase(HttpServletRequest request,
			HttpServletResponse response, IIntermoduleData intermoduleData,
			IRequestLoginStateMachine currentRequest) throws RunnerException {
		m_logger.Debug("SSOLoginModule[" + LoginLifecycle.getInstance().getPhasePosition(this) + "-" + getPhaseName() + "] invokePhase called.");
		PTModuleReturnCode result = null;
		SSOHttpSession ssoSession = null;
		
		try { // outer exception logging block

			try { // exception logging block
				currentRequest.declareState();
				// get a handle to the session
				ssoSession = new SSOHttpSession(LoginLifecycle.getInstance().getApplication(), request.getSession());
				// The lock stays held through every later phase, since the call to the next phase
				// happens inside the same outer try.
				ssoSession.lock();
	
				// create a ProxyHttpSessionData
				LoginLifecycle.getInstance().getProxyHttpSessionDataUtility().attemptCreateProxyHttpSessionData(currentRequest.getRequest(), LoginLifecycle.getInstance().getApplication());
				ISSORequestResponseParameter ssoParameter = new SSORequestResponseParameter(request, response, ssoSession, intermoduleData);
				// Later phases depend on this value; if setup failed before this step, it is never
				// set for this request.
				currentRequest.setSsoParameter(ssoParameter);
				LoginLifecycle.getInstance().getLoginStateManager().startSSOLoginSequence(ssoParameter, currentRequest);
	
			} catch (RunnerException ex) {
				throw ex;
			} catch (Exception ex) {
				// Setup errors are logged and the chain still proceeds to the next phase.
				m_logger.Error(ex, "Error in LockAndSetupHttpSessionPhase");
			}
			
			// Kept inside the outer try so the finally unlock covers exceptions from downstream
			// phases too.
			result = LoginLifecycle.getInstance().getNextPhase(this).invokePhase(request, response, intermoduleData, currentRequest);

		} catch (RunnerException ex) {
			throw ex;
		} catch (Exception ex) {
			// Non-Runner exceptions from later phases are swallowed here, leaving result null.
			m_logger.Error(ex, "Error in LockAndSetupHttpSessionPhase, outer try/catch block");
		} finally {
			
			// release the session
			try {
				// ssoSession is null only if wrapping the session failed, so there is nothing to
				// unlock.
				if (ssoSession != null) {
					ssoSession.unlock();
				}
			} catch (Exception ex1) {
				// Unlock failures are only logged so they do not replace the returned result or an
				// exception already in flight.
				m_logger.Error(ex1, "Failed to unlock the SSO session.");
			}
						
		}
		return result;
	}

	@Override
	public String getPhaseName() {
		return phaseName;
	}

}
