/*
 * Sends the user to the login domain when the redirect manager agrees to redirect and the
 * requested resource needs authentication, ending the chain with SKIP_TO_DONE; otherwise the
 * request passes to the next phase.
 */
package com.lansadex.runner.sso.lifecycle;

import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.runner.exceptions.RunnerException;
import com.lansadex.runner.impl.core.PTModuleReturnCode;
import com.lansadex.runner.modules.IIntermoduleData;
import com.lansadex.runner.resource.IRunnerResource;
import com.lansadex.runner.sso.ISSOConfig;
import com.lansadex.runner.sso.requeststate.IRequestLoginStateMachine;
import com.lansadex.runner.sso.requeststate.RequestLoginStates;
import com.lansadex.runner.sso.requeststate.behaviors.IAttemptIssueRedirectBehavior;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class RedirectToLoginDomainPhase implements ILoginPhase{
	public static IOKLogger m_logger;
	private final String phaseName = "RedirectToLoginDomainPhase";
	
	public RedirectToLoginDomainPhase(ISSOConfig ssoConfig){
		m_logger = ssoConfig.getLogger(this);
	}
	
	
	public PTModuleReturnCode invokePhase(HttpServletRequest request, HttpServletResponse response, IIntermoduleData intermoduleData, IRequestLoginStateMachine currentRequest) throws RunnerException{
		m_logger.Debug("SSOLoginModule["+LoginLifecycle.getInstance().getPhasePosition(this)+"-"+this.getPhaseName()+"] invokePhase called.");
		
		PTModuleReturnCode result = null;
		
		// Called outside the try, so an exception from it reaches the caller instead of being
		// logged here.
		currentRequest.declareState();
		
		// Any exception other than RunnerException is logged, and the request falls through to the
		// next phase.
		try{    
			
			boolean anonymousAccessPossible = false;
			
			IRunnerResource currentReqResource = currentRequest.getSsoParameter().getIntermoduleData().getCurrentRequestedResource();
			
			int requiredAccessLevel = currentReqResource.getAuthenticationInfo().getRequiredAuthenticationLevel();

			// Level 0 marks the resource as open to anonymous users; any other level requires
			// login.
			if( requiredAccessLevel == 0 )
				anonymousAccessPossible = true;
			
			// The redirect manager is asked first, so it runs even for anonymous resources. Only a
			// true answer with a nonzero level redirects: level 0 with a true answer still
			// continues to the next phase.
			if(LoginLifecycle.getInstance().getLoginRedirectManager().attemptIssueRedirectToLogin(currentRequest.getSsoParameter()) && !(anonymousAccessPossible)){
				currentRequest.changeState(RequestLoginStates.HAS_LOGIN_REDIRECT);
				
				IAttemptIssueRedirectBehavior redirectBehavior = LoginLifecycle.getInstance().ssoBehaviorFactory.getAttemptIssueRedirectBehavior();
				
				redirectBehavior.doAttempIssueRedirect(currentRequest.getSsoParameter());
				
				// Returning here skips every later phase for this request.
				result = PTModuleReturnCode.SKIP_TO_DONE;
				return result;
			}

			
		}catch(RunnerException ex){throw ex;}
		catch(Exception ex){ m_logger.Error(ex, "SSOLoginModule["+LoginLifecycle.getInstance().getPhasePosition(this)+"-"+this.getPhaseName()+"] General error in SHORT CIRCUIT block."); }
		
		// Pass on to next phase
		result = LoginLifecycle.getInstance().getNextPhase(this).invokePhase(request, response, intermoduleData, currentRequest);
		
		return result;
	}

	
	public String getPhaseName(){
		return this.phaseName;
	}
}
