package com.lansadex.runner.impl.core;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * this class has default implementations for all the possible stages of an Runner requests process
 * Every stage simply skips to the next stage
 */
public class PTChainTerminatorModule extends PTProcessingModule
{

	/**
	 * this stage is called to retrieve the resource identifier associated with the current URL being accessed
	 *
	 * @param _request the current request
	 * @param _response the current response
	 *
	 * @throws Exception thrown if there is an error in the processing of this request
	 *
	 *  @return the result code of this processing request 
	 */
	@Override
	public PTModuleReturnCode onMapResource(HttpServletRequest _request, HttpServletResponse _response) throws Exception
	{
		// Leaves the request unchanged and lets processing move to the next stage.
		return PTModuleReturnCode.SKIP_TO_NEXT_STAGE;
	}
	
	/**
	 * called to authenticate the user associated with the current request
	 *
	 * @param _request the current request
	 * @param _response the current response
	 *
	 * @throws Exception thrown if there is an error in the processing of this request
	 *
	 * @return the result code of this processing request 
	 */
	@Override
	public PTModuleReturnCode onAuthenticateUser(HttpServletRequest _request, HttpServletResponse _response) throws Exception 
	{
		// Does not authenticate anyone. A subclass that leaves this as is adds no authentication.
		return PTModuleReturnCode.SKIP_TO_NEXT_STAGE;
	}
	
	/**
	 * called to check whether the user may access the requested resource
	 *
	 * @param _request the current request
	 * @param _response the current response
	 *
	 * @throws Exception thrown if there is an error in the processing of this request
	 *
	 * @return the result code of this processing request 
	 */
	@Override
	public PTModuleReturnCode onCheckSecurity(HttpServletRequest _request, HttpServletResponse _response) throws Exception 
	{
		// nothing to do here
		return PTModuleReturnCode.SKIP_TO_NEXT_STAGE;
	}

	/**
	 * this method is called to retrieve the content (whatever that is defined to be)
	 *
	 * @param _request the current request
	 * @param _response the current response
	 *
	 * @throws Exception thrown if there is an error in the processing of this request
	 *
	 * @return the result code of this processing request 
	 */
	@Override
	public PTModuleReturnCode onRetrieveContent(HttpServletRequest _request, HttpServletResponse _response) throws Exception 
	{		
		// nothing to do here
		return PTModuleReturnCode.SKIP_TO_NEXT_STAGE;
	}
	
	
	/**
	 * this method is called after retrieve content in order to transform the results of the content into a set of 'results' to be
	 * returned to the users requester (browser, etc)
	 *
	 * @param _request the current request
	 * @param _response the current response
 	 *
	 * @throws Exception thrown if there is an error in the processing of this request
	 *
	 * @return the result code of this processing request 
	 */
	@Override
	public PTModuleReturnCode onTransformContent(HttpServletRequest _request, HttpServletResponse _response) throws Exception 
	{
	   // nothing to do here
		return PTModuleReturnCode.SKIP_TO_NEXT_STAGE;
	}
	
	/**
	 * this stage is called when an exception is thrown
	 * By default nothing is done but subclasses may want to dig into the exception to report on it in some fashion
	 *
	 * @param _request the current request
	 * @param _response the current response
  	 *
	 * @throws Exception thrown if there is an error in the processing of this request
	 *
	 * @return the result code of this processing request 
	 */
	@Override
	public PTModuleReturnCode onError(HttpServletRequest _request, HttpServletResponse _response) throws Exception {
		
		// The exception is not examined, so errors pass through unreported unless a subclass
		// overrides this.
		return PTModuleReturnCode.SKIP_TO_NEXT_STAGE;
	}
	
	/**
	 * this stage is called when an unknown stage number comes up in the processing of a request
	 * By default nothing is done but subclasses provide their own implementations if they know of other stages that have been added
	 * @param _request the current request
	 * @param _response the current response
   	 * 
	 * @throws Exception thrown if there is an error in the processing of this request
	 *
	 * @return the result code of this processing request 
	 */
	@Override
	public PTModuleReturnCode onUnkownStage(HttpServletRequest _request, HttpServletResponse _response) throws Exception {
		
		// Unknown stages are skipped, not failed.
		return PTModuleReturnCode.SKIP_TO_NEXT_STAGE;
	}

	
}
