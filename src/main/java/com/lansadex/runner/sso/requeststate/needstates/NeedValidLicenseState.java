/*
 * Checks the licence through the application's licensing service when doValidateLicense is called.
 * If the check fails, it logs a warning and throws a RunnerException that carries
 * LICENSE_VALIDATION_FAILURE and the name of the originally requested resource. A passing check
 * returns without changing anything.
 */
package com.lansadex.runner.sso.requeststate.needstates;

import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.runner.exceptions.RunnerErrorCode;
import com.lansadex.runner.exceptions.RunnerException;
import com.lansadex.runner.sso.ISSORequestResponseParameter;
import com.lansadex.runner.sso.lifecycle.LoginLifecycle;
import com.lansadex.runner.sso.requeststate.ARequestLoginState;
import com.lansadex.runner.sso.requeststate.IRequestLoginStateMachine;
import com.lansadex.runner.sso.requeststate.behaviors.IAttemptPrimaryAuthenticationBehavior;

public class NeedValidLicenseState  extends ARequestLoginState {
	
	private IOKLogger m_logger = LoginLifecycle.getInstance().getSsoConfig().getLogger(this);
	public static final String strName = "NeedValidSessionState";
	/**
	 * Static, so the factory lookup happens once, when the class is initialized, and all instances
	 * share the same reference.
	 */
	private static final IAttemptPrimaryAuthenticationBehavior attemptPrimaryAuthenticationBehavior = LoginLifecycle.getInstance().ssoBehaviorFactory.getAttemptPrimaryAuthenticationBehavior();
	
	
	public String getName()
	{
		return strName;
	}
	
	@Override
	public void doValidateLicense(IRequestLoginStateMachine _request, ISSORequestResponseParameter ssoRequestParam) 
	{
		m_logger.Debug("NeedValidSessionState:Attempting to do primary authentication");
		boolean licensingCheckResult = false;
		
		// The starting value of false is replaced at once by the service's result, so only that
		// result decides the branch.
		licensingCheckResult = LoginLifecycle.getInstance().getApplication().getLicensingService().doLicenseValidityTest();
		
		if(!licensingCheckResult)
		{
			// The resource name is looked up through the requested-resource manager, using the SSO
			// parameter held by the state machine, not the ssoRequestParam argument.
			String message = "License validation failed. Requested resource: " + LoginLifecycle.getInstance().getRequestedResourceManager().getOriginalRequestedResource(_request.getSsoParameter()).getName();
			m_logger.Warn(message);
			RunnerException licensingException = new RunnerException(RunnerErrorCode.LICENSE_VALIDATION_FAILURE, message);
			// No throws clause is declared, so RunnerException must be unchecked; it leaves this
			// method and ends the hook at this point.
			throw licensingException;
		}
		
	}	
		
}
