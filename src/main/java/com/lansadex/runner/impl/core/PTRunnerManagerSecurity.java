package com.lansadex.runner.impl.core;

import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.crapi.IRunnerManagerSecurity;
import com.lansadex.runner.crapi.IRunnerManagerSecurityLoader;
import com.lansadex.runner.crapi.IRunnerManagerSecurityMapper;
import com.lansadex.runner.exceptions.RunnerErrorCode;
import com.lansadex.runner.exceptions.RunnerException;
import com.lansadex.runner.securityservice.SecurityCapability;
import com.lansadex.runner.securityservice.SecurityServiceConstants;
import com.lansadex.security.ISecurityConfig;
import com.lansadex.security.ISecuritySession;
import com.lansadex.security.entity.ICapability;
import com.lansadex.security.entity.ISessionUser;

/**
 * A simple implementation of the runner manager security interface.
 */
public class PTRunnerManagerSecurity implements IRunnerManagerSecurity {	
	/**
	 * Set only after the loader has created or loaded its objects and every SecurityCapability has
	 * been fetched. Any failure leaves it false.
	 */
	private boolean initialized = false;
	protected IRunnerApplication _app = null;
	protected IOKLogger logger = null;	
	protected IRunnerManagerSecurityMapper securityMapper = null;
	protected IRunnerManagerSecurityLoader securityLoader = null;
	
	public void init(IRunnerApplication app,IRunnerManagerSecurityMapper mapper, IRunnerManagerSecurityLoader securityLoader) { 		       
		this._app = app;
		RunnerAssert.assertNotNull("This cannot be null",_app);
		this.logger = this._app.getLogger("Persistence", this);
		this.securityMapper = mapper;		
		RunnerAssert.assertNotNull(logger,this.securityMapper);
		this.securityLoader = securityLoader;
		RunnerAssert.assertNotNull(logger, this.securityLoader);
		
		// Tries to initialize at once. If no administrative session is available yet, this does
		// nothing and getSecurityService retries later.
		initSecurityServiceObjects();
	}
	
	protected void initSecurityServiceObjects() {
		ISecuritySession session = getAdministrativeSecuritySession();		
				
		// With a null session or after a successful run this is a no-op, so repeated calls do not
		// reload objects.
		if (null != session && !initialized) {
			try {
				securityLoader.createOrLoadSecurityObjects(session);
				//Initialize all our capabilities
				for (SecurityCapability securityCapability: SecurityCapability.values()) {
					this.securityLoader.getCapability(session, securityCapability);
				}
				initialized = true;
			}
			catch(Exception e) {
				// The failure is wrapped as a RuntimeException so that init and getSecurityService
				// callers see it. The flag stays false, so the next call retries.
				initialized = false;
				logger.Error(e,"PTRunnerManagerSecurity:initSecurityServiceObjects Could not initialize security objects.");
				//We must get an exception up the chain
				throw new RuntimeException(e);
			}
		}
	}
	
	/**
	 * Initializes lazily on first use. Returns null while initialization still cannot happen, for
	 * example while there is no administrative session.
	 */
	public ISecurityConfig getSecurityService() {				
		//Check if we haven't intialized since service was started up
		if (!initialized) {
			initSecurityServiceObjects();
		}
		
		if (initialized)
			return _app.getSecurityService();
		else
			return null;
	}
	
	public void assertAccess(ISessionUser user, Class targetObjectClass, SecurityServiceConstants.SecurityAction action) throws RunnerException {
		// hasAccess rejects a null user first, so the user is never null when the log line below
		// reads it.
		if (!this.hasAccess(user, targetObjectClass, action)) {
			logger.Debug("User {0} access resulted in asserting access rejection", user.getLoginName());
			throw new RunnerException(RunnerErrorCode.ACCESS_DENIED, "User " + user.getDisplayName() + " does not have access to object class " + targetObjectClass.getName() + " with action " + action);
		}
	}

	public boolean hasAccess(ISessionUser user, Class targetObjectClass, SecurityServiceConstants.SecurityAction action) {
		if (null == user) {
			throw new RunnerException(RunnerErrorCode.ILLEGAL_ARGUMENT, "Null user specified, invalid use of this method.");
		}

		if (null == targetObjectClass) {
			throw new RunnerException(RunnerErrorCode.ILLEGAL_ARGUMENT, "Null target class specified, invalid use of this method.");
		}

		if (null == action) {
			throw new RunnerException(RunnerErrorCode.ILLEGAL_ARGUMENT, "Null action specified, invalid use of this method.");
		}

		ICapability requiredCapability = getRequiredCapabilityForContext(targetObjectClass, action);
		
		// Access is denied by default. A missing session or a missing mapping both lead here and
		// return false.
		if (null == requiredCapability) {
			//If there is no specific mapping for the ICapability return false.
			return false;
		}
		
		boolean bAccess = this.securityLoader.doesSessionUserHaveCapability(user, requiredCapability);
		this.logger.Debug("User {0} resulted in access = {1} for target object = {2} and action = {3} ",user.getLoginName(),bAccess,targetObjectClass.getSimpleName(),action);
		return bAccess;
	}

	/**
	 * Retrieves and loads the specified ICapability and returns the relevant handle. This is invoked everytime
	 * a access check is performed, so implementations should memoize this if needed.
	 * 
	 * @param targetObjectClass
	 * @param action
	 * @return The ICapability handle. Return null if action does not have a valid mapping.					
	 */
	protected ICapability getRequiredCapabilityForContext(Class targetObjectClass, SecurityServiceConstants.SecurityAction action) {
		// This runs on every access check, so the session is fetched each time. No caching happens
		// here.
		ISecuritySession session = getAdministrativeSecuritySession();
		
		if (null == session)
			return null;
		
		SecurityCapability securityCapability = getRequiredCapabilityEnumForContext(targetObjectClass, action);
		ICapability capability = this.securityLoader.getCapability(session,securityCapability);
		return capability;
	}
	
	/**
	 * Retrieves the SecurityCapability enum for the specified context. 
	 * Overriding implementations can cache SecurityCapability enums if desired. The default implementation
	 * does not cache.
	 * 
	 * @param targetObjectClass
	 * @param action
	 * @return The SecurityCapability mapped for the class and action
	 */
	protected SecurityCapability getRequiredCapabilityEnumForContext(Class targetObjectClass, SecurityServiceConstants.SecurityAction action) {
		return securityMapper.getRequiredSecurityCapability(targetObjectClass, action);
	}
	
	
	/**
	 * @return Returns an administrative ISecuritySession to be used internally by this method
	 */
	public ISecuritySession getAdministrativeSecuritySession() {
		return _app.getAdministrativeSecuritySession(); 		
	}
	
	
}
