package com.lansadex.runner.samples.modules;

import com.lansadex.runner.impl.core.PTModuleReturnCode;
import com.lansadex.runner.impl.core.PTProcessingModule;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class PTUserAuthenticator extends PTProcessingModule
{
	/**
	 * Creates a session if the request has none. It authenticates no one and always continues to
	 * the next module.
	 */
	public PTModuleReturnCode onAuthenticateUser(HttpServletRequest request, HttpServletResponse response) throws Exception
	{
		//Get the session off the request.
		HttpSession httpsession = request.getSession();
		
		//Check to see if the session is new.
		if (!httpsession.isNew()) {
		}
		
		return PTModuleReturnCode.CONTINUE_TO_NEXT_MODULE;
	}
}
