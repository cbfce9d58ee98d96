/*
 * Maps a target class and a security action to the one capability a caller needs, using
 * SecurityObjects to classify the class. init sets the application and logger; without init, the
 * mapper still returns results but skips its warning.
 */
package com.lansadex.runner.impl.core;

import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.crapi.IRunnerManagerSecurityMapper;
import com.lansadex.runner.exceptions.RunnerErrorCode;
import com.lansadex.runner.exceptions.RunnerException;
import com.lansadex.runner.securityservice.SecurityCapability;
import com.lansadex.runner.securityservice.SecurityObjects;
import com.lansadex.runner.securityservice.SecurityServiceConstants.SecurityAction;

/**
 * The default implementation of a security mapper
 */

public class PTRunnerManagerSecurityMapper implements IRunnerManagerSecurityMapper {
	
	protected IRunnerApplication _app;
	protected IOKLogger _logger;

	public void init(IRunnerApplication app) {
		this._app = app;
		
		RunnerAssert.assertNotNull("This cannot be null",this._app);

		this._logger = app.getLogger("Authorization",this);
		
	}

	/**
	 * The tests run in order and the first match wins. Resources, rules, experiences and
	 * authentication need their view capability for CREATE or GET, while policies and audit need
	 * it only for GET. Any other pair, for example a policy with CREATE, is logged as a warning
	 * and yields null, so callers must treat null as meaning no mapped capability.
	 */
	public SecurityCapability getRequiredSecurityCapability(Class targetClass,
			SecurityAction action) {
		
		// Null arguments are rejected with ILLEGAL_ARGUMENT before any classification takes place.
		if (null == targetClass) {
			throw new RunnerException(RunnerErrorCode.ILLEGAL_ARGUMENT, "The target class cannot be null");
		}
		
		if (null == action) {
			throw new RunnerException(RunnerErrorCode.ILLEGAL_ARGUMENT, "The target action cannot be null");			
		}
		
		if (SecurityObjects.RESOURCE.isThisObjectType(targetClass) && (action == SecurityAction.CREATE || action == SecurityAction.GET)) {
			return SecurityCapability.CAPABILITY_NAME_VIEW_RESOURCES;
		} else if (SecurityObjects.POLICY.isThisObjectType(targetClass) && action == SecurityAction.GET) {
			return SecurityCapability.CAPABILITY_NAME_VIEW_POLICIES;
		} else if (SecurityObjects.RULE.isThisObjectType(targetClass) && (action == SecurityAction.CREATE || action == SecurityAction.GET)) {
			return SecurityCapability.CAPABILITY_NAME_VIEW_POLICY_LIBRARY;
		} else if (SecurityObjects.EXPERIENCE.isThisObjectType(targetClass) && (action == SecurityAction.CREATE || action == SecurityAction.GET)) {
			return SecurityCapability.CAPABILITY_NAME_VIEW_EXPERIENCES;
		} else if (SecurityObjects.AUTHENTICATION.isThisObjectType(targetClass) && (action == SecurityAction.CREATE || action == SecurityAction.GET)) {
			return SecurityCapability.CAPABILITY_NAME_VIEW_AUTHENTICATION;
		} else if (SecurityObjects.AUDIT.isThisObjectType(targetClass) && action == SecurityAction.GET) {
			return SecurityCapability.CAPABILITY_NAME_VIEW_AUDIT;
		}

		if (null != this._logger) {
			_logger.Warn("The specified context has no expected capability associated with it so no capability was returned." +
					"Target class is {0} and action is {1}. " + 
					"This indicates bad internal code.",targetClass,action);
		}
		
		return null;
	}

}
