/*
 * Carries the request, response, SSO session wrapper and intermodule data together as one argument
 * through the SSO handlers and behaviors, exposing them through plain getters.
 */
package com.lansadex.runner.sso;

import com.lansadex.runner.impl.core.RunnerAssert;
import com.lansadex.runner.modules.IIntermoduleData;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class SSORequestResponseParameter implements ISSORequestResponseParameter
{
	protected HttpServletRequest     request = null;
	protected HttpServletResponse    response = null;
	protected ISSOHttpSession        ssoHttpSession = null;
	protected IIntermoduleData 	   intermoduleData = null;
	
	/**
	 * Each field is stored before its own non-null check, and the checks run in argument order:
	 * request, response, SSO session, intermodule data.
	 */
	public SSORequestResponseParameter(
		HttpServletRequest request, 
		HttpServletResponse response, 
		ISSOHttpSession ssoHttpSession,
		IIntermoduleData intermoduleData)
	{
		this.request = request;
		RunnerAssert.assertNotNullParameter("HttpServletRequest", request);
		this.response = response;
		RunnerAssert.assertNotNullParameter("HttpServletResponse", response);
		this.ssoHttpSession = ssoHttpSession;
		RunnerAssert.assertNotNullParameter("SSOHttpSession", ssoHttpSession);
		this.intermoduleData = intermoduleData;
		RunnerAssert.assertNotNullParameter("PTIntermoduleData", intermoduleData);
	}
	
	@Override
	public HttpServletRequest getRequest()
	{
		return request;
	}

	@Override
	public HttpServletResponse getResponse()
	{
		return response;
	}
	
	@Override
	public ISSOHttpSession getSSOHttpSession()
	{
		return ssoHttpSession;
	}
	
	@Override
    public IIntermoduleData getIntermoduleData()
	{
        return intermoduleData;
    }
	
}
