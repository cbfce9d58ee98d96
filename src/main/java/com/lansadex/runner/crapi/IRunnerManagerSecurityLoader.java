package com.lansadex.runner.crapi;

import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.cache.ICacheManager;
import com.lansadex.runner.cache.ICacheService;
import com.lansadex.runner.securityservice.SecurityCapability;
import com.lansadex.runner.securityservice.SecurityRole;
import com.lansadex.security.ISecuritySession;
import com.lansadex.security.entity.ICapability;
import com.lansadex.security.entity.IRole;
import com.lansadex.security.entity.ISessionUser;

/**
 *	<p>
 *	Abstraction to encapsulate actually loading the SecurityObjects.
 *	</p>
 */
public interface IRunnerManagerSecurityLoader
{

	/**
	 *	Initializes the loader with its parent Runner.
	 *	<p>
	 *	To implement, set variables and make ready for runtime query.
	 *	</p>
	 *	@param runnerApp
	 *					runner app to configure
	 */
	public void init( IRunnerApplication runnerApp );
	
	/**
	 * 	Enable caching, using the given CacheService.
	 * 	@param cacheService
	 * 					Cache Service to use for caching, null if caching should be disabled
	 * 	@param cacheManager
	 * 					Supplied cache manager, if one exists, null if caching should be
	 * 					disabled
	 */
	public void enableCacheManager( ICacheService cacheService, ICacheManager cacheManager );
	
	/**
	 *	State-full method where we load and cache the Relevant Security Objects from
	 *	<code>securitySession</code>.
	 *	@param securitySession
	 *					security session to use to access secure objects.
	 */
	public void createOrLoadSecurityObjects( ISecuritySession securitySession );
	
	/**
	 * 	<p>
	 * 	Get the corresponding security capability for SecurityCapability.
	 * 	</p> 
	 *	@return {@link ICapability}
	 *	@param s
	 *					security session to use to retrieve capability.
	 *	@param securityCapability
	 *					the capability to retrieve
	 */
	public ICapability getCapability( ISecuritySession s, SecurityCapability securityCapability );

	
	/**
	 * 	<p>
	 * 	Get the corresponding security role for SecurityRole.
	 * 	</p> 
	 *	@param s
	 *					security session to use to retrieve role.
	 *	@param securityRole
	 *					the role to retrieve
	 *	@return {@link IRole}
	 */
	public IRole getRole( ISecuritySession s, SecurityRole securityRole );

	/**
	 * 	Returns true if SessionUser sessionUser 
	 * is in role role.
	 * 	@param sessionUser
	 * 					sessionUser to check for role in.
	 * 	@param role
	 * 					role to check for in sessionUser
	 *	@return boolean of sessionUser contains role.
	 */
	public boolean isSessionUserInRole( ISessionUser sessionUser, IRole role );
	
	/**
	 * 	@param sessionUser
	 * 					sessionUser to check for capability.
	 * 					user may be in suite, group or role.
	 * 	@param rhs
	 * 					capablity to check for in user, group or role triangle.
	 * 	@return boolean of sessionUser contains capability <code>rhs</code>
	 */
	public boolean doesSessionUserHaveCapability( ISessionUser sessionUser, ICapability rhs );
	
}
