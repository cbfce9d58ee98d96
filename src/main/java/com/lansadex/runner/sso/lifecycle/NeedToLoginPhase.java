/*
 * First phase of the login chain: it stores the request's domain string in the HTTP session, runs
 * the state machine's short-circuit checks, and ends the chain if they produced a return code;
 * otherwise it hands the request to the next phase.
 */
package com.lansadex.runner.sso.lifecycle;

import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.runner.exceptions.RunnerException;
import com.lansadex.runner.impl.core.PTModuleReturnCode;
import com.lansadex.runner.impl.httputil.HttpRequestHeaderUtility;
import com.lansadex.runner.modules.IIntermoduleData;
import com.lansadex.runner.sso.ISSOConfig;
import com.lansadex.runner.sso.requeststate.IRequestLoginStateMachine;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class NeedToLoginPhase implements ILoginPhase{

	public static IOKLogger m_logger;
	private final String phaseName = "NeedToLoginPhase";
	
	public NeedToLoginPhase(ISSOConfig ssoConfig){
		m_logger = ssoConfig.getLogger(this);
	}
	
	public PTModuleReturnCode invokePhase(HttpServletRequest request, HttpServletResponse response, IIntermoduleData intermoduleData, IRequestLoginStateMachine currentRequest) throws RunnerException{
		
		m_logger.Debug("SSOLoginModule["+LoginLifecycle.getInstance().getPhasePosition(this)+"-"+this.getPhaseName()+"] invokePhase called.");
		
		PTModuleReturnCode result = null;

		// A RunnerException is rethrown to the caller. Any other exception is only logged, and the
		// request then continues to the next phase as if no check had stopped it.
		try{
			currentRequest.declareState();


			HttpSession session = request.getSession(); // Creates a session if none exists.
			HttpRequestHeaderUtility headerUtil = new HttpRequestHeaderUtility();
			// Stored under DOMAIN_STRING before any check can end the phase, so the session holds
			// it even when the chain stops here.
			String domainName = headerUtil.getDomainFinalTwoParts(request);
			session.setAttribute("DOMAIN_STRING", domainName);


			// Short circuit conditions
			
			currentRequest.checkForExistingSession();
			
			currentRequest.validateUserSession();
			
			currentRequest.checkForRequiredAuthenticationLevel();
	
			// This is to handle a specific case for interstitials
			currentRequest.checkForCompletedInterstitials();
			
			currentRequest.checkForLoginDomainRedirect();
			
			m_logger.Debug("Initial request login state is " + currentRequest.getCurrentState());
			
			// A non-null code from the checks above ends the chain here without calling any later
			// phase.
			PTModuleReturnCode returnCode = currentRequest.GetReturnCode();
			
			if(returnCode!=null)
				return returnCode;
			
		}catch(RunnerException ex){throw ex;}
		catch(Exception ex){m_logger.Error(ex, "SSOLoginModule["+LoginLifecycle.getInstance().getPhasePosition(this)+"-"+this.getPhaseName()+"] General error in SHORT CIRCUIT block.");}
		
		// Pass on to next phase
		result = LoginLifecycle.getInstance().getNextPhase(this).invokePhase(request, response, intermoduleData, currentRequest);
		
		
		return result;

	}
	
	public String getPhaseName(){
		return this.phaseName;
	}
}
