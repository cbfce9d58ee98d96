package com.lansadex.runner.sso;

import com.lansadex.runner.impl.core.PTModuleReturnCode;
import com.lansadex.runner.modules.IIntermoduleData;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Both overloads do the same job. The first bundles request, response and intermodule data in one
 * parameter, and that parameter also carries the SSO session state.
 */
public interface IErrorManager {

	/**
	 * 
	 * @param ssoParameter -- this parameter contains request, response, httpSession, and the intermodule data that should be used for processing
	 * @return the module return code specifying how the framework should process the request
	 */
	public PTModuleReturnCode processError(ISSORequestResponseParameter ssoParameter);
	
	/**
	 * 
	 * @param request -- the HttpServletRequest
	 * @param response -- the HttpServletResponse
	 * @param intermoduleData -- the intermodule data that should be used for processing
	 * @return the module return code specifying how the framework should process the request
	 */
    public PTModuleReturnCode processError(HttpServletRequest request, HttpServletResponse response, IIntermoduleData intermoduleData);
    	
}
