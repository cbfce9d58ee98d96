/*
 * One step in the chained SSO login lifecycle: each phase gets the request, response, intermodule
 * data and per-request login state machine, and either returns a module return code itself or
 * delegates to the next phase.
 */
package com.lansadex.runner.sso.lifecycle;

import com.lansadex.runner.exceptions.RunnerException;
import com.lansadex.runner.impl.core.PTModuleReturnCode;
import com.lansadex.runner.modules.IIntermoduleData;
import com.lansadex.runner.sso.requeststate.IRequestLoginStateMachine;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface ILoginPhase {
	public PTModuleReturnCode invokePhase( HttpServletRequest request,
            							   HttpServletResponse response, 
            							   IIntermoduleData intermoduleData, 
            							   IRequestLoginStateMachine currentRequest ) throws RunnerException;

	public String getPhaseName();
}
