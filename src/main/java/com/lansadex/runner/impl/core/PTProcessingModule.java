/*
 * Base processing module that turns each pipeline stage into a call to one overridable hook and
 * maps the hook's return code to the stage the request should go to next. init must run first: it
 * fills the application, logger, config and message-set fields that the other methods read.
 * invokeProcessingStage turns every exception, including those it throws itself, into a jump to
 * ERROR_REPORTING and records the exception on the request's intermodule data. The hooks all
 * return CONTINUE_TO_NEXT_MODULE, so a subclass overrides only the stages it handles.
 */
package com.lansadex.runner.impl.core;

import com.lansadex.openkernel.config.IOKConfig;
import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.exceptions.RunnerErrorCode;
import com.lansadex.runner.exceptions.RunnerException;
import com.lansadex.runner.i18n.I18NMessageSets;
import com.lansadex.runner.i18n.IPTMessageSet;
import com.lansadex.runner.impl.retriever.PTWrappedRequest;
import com.lansadex.runner.modules.IIntermoduleData;
import com.lansadex.runner.modules.IPTProcessingModule;
import com.lansadex.runner.modules.PTRunnerProcessingStageID;
import com.lansadex.runner.retriever.IPTWrappedRequest;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * This is an implementation for a processing module. This holds the necessary 
 * infrastructure and implementation for the IModule methods.
 */
public class PTProcessingModule implements IPTProcessingModule{

	public static final String REQUEST_PROCESSING_DATA = "com.lansadex.constants.REQUEST_PROCESSING_DATA";

	public static final String LOG_NAME = "Runner.Modules";

	/**
	 * These fields stay null until init runs, so subclasses should not read them earlier.
	 */
	protected IRunnerApplication m_application;
	protected IOKLogger m_logger;
	protected IOKConfig m_config;
	protected IPTMessageSet m_messages;


	/* (non-Javadoc)
	 * @see com.lansadex.runner.modules.IPTProcessingModule#init(com.lansadex.runner.IRunnerApplication)
	 */
	public boolean init(IRunnerApplication application) {
		m_application = application;
		// The logger is named through the overridable getLogComponentName, so a subclass can log
		// under its own component name instead of LOG_NAME.
		m_logger = application.getLogger(getLogComponentName(), this);
		m_config = application.getConfigurationContext().getConfig();
		m_messages = application.getI18NService().GetMessageSet(I18NMessageSets.MODULES);
		// Returns true on every call; a failing lookup throws rather than returning false.
		return true;
	}

	/* (non-Javadoc)
	 * @see com.lansadex.runner.modules.IPTProcessingModule#getLogComponentName()
	 */
	public String getLogComponentName() {
		return LOG_NAME;
	}

	/* (non-Javadoc)
	 * @see com.lansadex.runner.modules.IIntermoduleData#getIntermoduleData(javax.servlet.http.HttpServletRequest)
	 */
	public IIntermoduleData getIntermoduleData(HttpServletRequest request) {
		// Depends on m_application, so it throws a NullPointerException if called before init.
		return m_application.getIntermoduleData(request);
	}

	/* (non-Javadoc)
	 * @see com.lansadex.runner.modules.IPTProcessingModule#invokeProcessingStage(com.lansadex.runner.modules.PTRunnerProcessingStageID, javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
	 */
	public PTRunnerProcessingStageID invokeProcessingStage(PTRunnerProcessingStageID stage,
			HttpServletRequest request, HttpServletResponse response) {
		// Preset to CONTINUE so that custom stages, whose hook result is ignored, end up returning
		// the unchanged stage.
		PTModuleReturnCode returncode = PTModuleReturnCode.CONTINUE_TO_NEXT_MODULE;

		try {
			// Stages are compared by identity, so only the shared stage constants match here.
			if (PTRunnerProcessingStageID.RESOURCE_MAPPING == stage)
				returncode = onMapResource(request, response);
			else if (PTRunnerProcessingStageID.USER_AUTHENTICATION == stage)
				returncode = onAuthenticateUser(request, response);
			else if (PTRunnerProcessingStageID.SECURITY_CHECK == stage)
				returncode = onCheckSecurity(request, response);
			else if (PTRunnerProcessingStageID.CONTENT_RETRIEVAL == stage)
				returncode = onRetrieveContent(request, response);
			else if (PTRunnerProcessingStageID.CONTENT_TRANSFORMATION == stage)
				returncode = onTransformContent(request, response);
			else if (PTRunnerProcessingStageID.POST_PROCESSING_CONTENT == stage)
				returncode = onPostProcessContent(request, response);
			else if (PTRunnerProcessingStageID.ERROR_REPORTING == stage)
				returncode = onError(request, response);
			else {
				// A final stage that reaches this branch is rejected, and a null stage fails here
				// with a NullPointerException; the catch block below turns both into
				// ERROR_REPORTING.
				if (stage.IsFinalStage())
					throw new RunnerException(RunnerErrorCode.UNEXPECTED_PROCESSING_STAGE, "Processing stage was unexpectedly final " + stage.Name());

				//For custom processing stages; the return code is not used
				onUnkownStage(request, response);
			}

			//Process the returncode and return the PTRunnerProcessingStageID
			if (null == returncode)
				throw new RunnerException(RunnerErrorCode.NULL_MODULE_STAGE_RETURN_CODE, "NULL was returned from stage: " + stage + " for module: " + this.getClass().toString());

			// Return codes are compared by identity, which works because PTModuleReturnCode
			// instances come only from its constants or goToStage. Returning the same stage keeps
			// the request in its current stage for the next module.
			if (returncode == PTModuleReturnCode.CONTINUE_TO_NEXT_MODULE)
				return stage;

			// For example, a module in CONTENT_RETRIEVAL returning SKIP_TO_NEXT_STAGE yields
			// CONTENT_RETRIEVAL.NextStage().
			if (returncode == PTModuleReturnCode.SKIP_TO_NEXT_STAGE)
				return stage.NextStage();

			// The remaining codes come from goToStage, so a hook returning
			// goToStage(SECURITY_CHECK) makes this method return SECURITY_CHECK.
			if (returncode == PTModuleReturnCode.SKIP_TO_DONE)
				return PTRunnerProcessingStageID.DONE;
						
			//Custom return codes that specify what stage to return to
			if (null == returncode.getNextStage())
				throw new RunnerException(RunnerErrorCode.UNKNOWN_MODULE_STAGE_RETURN_CODE, "Return code: " + returncode);
			else 
				return returncode.getNextStage();

		} catch (Exception e) {
			// The RunnerExceptions thrown inside the try land here too, so this method reports
			// failure only by returning ERROR_REPORTING. An exception thrown by onError while in
			// ERROR_REPORTING also returns ERROR_REPORTING.
			String message = "Error during InvokeProcessingStage. ";
			m_logger.Error(e, message);
			// Getting the intermodule data can fail on its own; that failure is only logged at
			// debug level so the routing to ERROR_REPORTING still happens.
			try {
				IIntermoduleData intermoduleData = getIntermoduleData(request);
				intermoduleData.setError(e);
			}
			catch (Exception anyException) {
				m_logger.Debug(anyException, "Failed to set error message on intermodule data.");			
			}
			return PTRunnerProcessingStageID.ERROR_REPORTING;
		}
	}

	/* (non-Javadoc)
	 * @see com.lansadex.runner.modules.IPTProcessingModule#onMapResource(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
	 */
	public PTModuleReturnCode onMapResource(HttpServletRequest request,HttpServletResponse response) throws Exception {
		// The stage hooks up to onError return CONTINUE_TO_NEXT_MODULE, so an un-overridden hook
		// lets the request move on to the next module unchanged.
		return PTModuleReturnCode.CONTINUE_TO_NEXT_MODULE;
	}

	/* (non-Javadoc)
	 * @see com.lansadex.runner.modules.IPTProcessingModule#onAuthenticateUser(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
	 */
	public PTModuleReturnCode onAuthenticateUser(HttpServletRequest request,HttpServletResponse response) throws Exception {
		return PTModuleReturnCode.CONTINUE_TO_NEXT_MODULE;
	}

	/* (non-Javadoc)
	 * @see com.lansadex.runner.modules.IPTProcessingModule#onCheckSecurity(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
	 */
	public PTModuleReturnCode onCheckSecurity(HttpServletRequest request,HttpServletResponse response) throws Exception {
		return PTModuleReturnCode.CONTINUE_TO_NEXT_MODULE;
	}

	/* (non-Javadoc)
	 * @see com.lansadex.runner.modules.IPTProcessingModule#onRetrieveContent(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
	 */
	public PTModuleReturnCode onRetrieveContent(HttpServletRequest request,HttpServletResponse response) throws Exception {
		return PTModuleReturnCode.CONTINUE_TO_NEXT_MODULE;
	}

	/* (non-Javadoc)
	 * @see com.lansadex.runner.modules.IPTProcessingModule#onTransformContent(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
	 */
	public PTModuleReturnCode onTransformContent(HttpServletRequest request,HttpServletResponse response) throws Exception {
		return PTModuleReturnCode.CONTINUE_TO_NEXT_MODULE;
	}

	/* (non-Javadoc)
	 * @see com.lansadex.runner.modules.IPTProcessingModule#onPostProcessContent(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
	 */
	public PTModuleReturnCode onPostProcessContent(HttpServletRequest request,HttpServletResponse response) throws Exception {
		return PTModuleReturnCode.CONTINUE_TO_NEXT_MODULE;
	}

	/* (non-Javadoc)
	 * @see com.lansadex.runner.modules.IPTProcessingModule#onError(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
	 */
	public PTModuleReturnCode onError(HttpServletRequest request,HttpServletResponse response) throws Exception {
		return PTModuleReturnCode.CONTINUE_TO_NEXT_MODULE;
	}

	/**
	 * Called in case of a custom processing stage being invoked on a module
	 */
	public PTModuleReturnCode onUnkownStage(HttpServletRequest request,HttpServletResponse response) throws Exception {
		// invokeProcessingStage ignores this value, so a custom stage cannot redirect the request
		// through its return code.
		return PTModuleReturnCode.CONTINUE_TO_NEXT_MODULE;
	}

	protected IRunnerApplication getApplication() {
		return this.m_application;
	}

	/**
	 * call this on the initial request to have your request wrapped
	 * @param request
	 * @return IPTWrappedRequest
	 */
	protected IPTWrappedRequest wrapRequest(HttpServletRequest request) {
		IPTWrappedRequest result = null;
		try {
			// Any failure while building the wrapper is logged as a warning and yields null, so
			// callers must check the result before using it.
			result = new PTWrappedRequest(m_application, request);
		} catch (Exception ex) {
			m_logger.Warn(ex, "Got exception while creating a PTWrappedRequest.");
			result = null;
		}
		return result;
	}

	/**
	 * Safely log a message using the logger for this application, but don't let it fail if m_logger has not yet been initialized.
	 * @param cause
	 * @param message
	 */
	protected void safeLogMessage(Throwable cause, String message) {
		// Checking for a null logger lets this run before init, for example while init itself is
		// failing.
		if (m_logger != null) {
			if (cause != null) {
				m_logger.Error(cause, message);
			} else {
				m_logger.Error(message);
			}
		} else {
			// Concatenating a null cause prints the text "null" after the message.
			System.err.println(message + cause);
		}
	}

}
