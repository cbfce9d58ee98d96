/*
 * Security stage that checks nothing: onCheckSecurity returns CONTINUE_TO_NEXT_MODULE for every
 * request, so processing moves straight on.
 */
package com.lansadex.runner.samples.modules;

import com.lansadex.runner.impl.core.PTModuleReturnCode;
import com.lansadex.runner.impl.core.PTProcessingModule;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class PTSecurityChecker extends PTProcessingModule
{
	public PTModuleReturnCode onCheckSecurity(HttpServletRequest request, HttpServletResponse response) throws Exception
	{
		return PTModuleReturnCode.CONTINUE_TO_NEXT_MODULE;
	}
	
	
}
