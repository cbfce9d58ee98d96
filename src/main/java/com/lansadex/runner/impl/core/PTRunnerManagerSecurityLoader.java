/*
 * Seeds and reads back the authorization objects of the Runner Admin application in the security
 * service. createOrLoadSecurityObjects first finds or creates, by name, the application, one
 * capability per SecurityCapability value and one role per SecurityRole value, then puts the
 * administrative user in the administrators role and grants each default role its capabilities.
 * Later authorization checks use getRole, getCapability and the two query methods. Once
 * enableCacheManager has run, these go through five caches that share one size limit and time to
 * live; before that, each call goes straight to the security service. init must run first, because
 * it sets the application and logger the other methods rely on.
 */
package com.lansadex.runner.impl.core;

import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.cache.ICache;
import com.lansadex.runner.cache.ICacheManager;
import com.lansadex.runner.cache.ICacheService;
import com.lansadex.runner.crapi.IRunnerManagerSecurityLoader;
import com.lansadex.runner.exceptions.RunnerErrorCode;
import com.lansadex.runner.securityservice.SecurityCapability;
import com.lansadex.runner.securityservice.SecurityRole;
import com.lansadex.security.ISecuritySession;
import com.lansadex.security.entity.IApplication;
import com.lansadex.security.entity.IApplicationManager;
import com.lansadex.security.entity.ICapability;
import com.lansadex.security.entity.ICapabilityManager;
import com.lansadex.security.entity.IRole;
import com.lansadex.security.entity.IRoleManager;
import com.lansadex.security.entity.ISessionUser;
import com.lansadex.security.entity.IUser;
import com.lansadex.security.entity.IUserManager;

public class PTRunnerManagerSecurityLoader implements IRunnerManagerSecurityLoader {

	/**
	 * Names of the five caches requested from the cache manager; each is fetched once, in
	 * enableCacheManager.
	 */
	private static final String CACHE_APPLICATION = "app_cache";
	private static final String CACHE_ROLE = "role_cache";
	private static final String CACHE_CAPABILITY = "capability_cache";
	private static final String CACHE_ROLE_QUERY = "role_query_cache";
	private static final String CACHE_CAPABILITY_QUERY = "capability_query_cache";
	
	protected IRunnerApplication _app;
	protected IOKLogger _logger;	
	/**
	 * These cache fields stay null until enableCacheManager runs, and each lookup method checks
	 * for null and then goes straight to the security service.
	 */
	protected ICache<IApplication> _appCache;
	protected ICache<IRole> _roleCache;
	protected ICache<ICapability> _capCache;
	/**
	 * The query caches hold yes/no answers keyed by the user UUID string followed directly by the
	 * capability or role UUID string.
	 */
	protected ICache<Boolean> _capQueryCache;
	protected ICache<Boolean> _roleQueryCache;		

	/**
	 * Must be called before the other methods: the logger set here is passed to the assertions,
	 * and _app supplies the administrator login name.
	 */
	public void init(IRunnerApplication app) {
		this._app = app;
		
		RunnerAssert.assertNotNull("This cannot be null",this._app);

		this._logger = app.getLogger("Authorization",this);
		
	}
	
	/**
	 * Every cache gets the same maximum object count and time to live from the cache service, so
	 * an entry is reused until it expires or is pushed out.
	 */
	public void enableCacheManager(ICacheService cacheService, ICacheManager cacheMgr) {
		_appCache = cacheMgr.getCache(CACHE_APPLICATION);
		_appCache.setMaxCacheSize(cacheService.getAdminUICacheMaxNumObjects());
		_appCache.setTimeToLiveInMilliseconds(cacheService.getAdminUICacheTTL());
		
		_roleCache = cacheMgr.getCache(CACHE_ROLE);
		_roleCache.setMaxCacheSize(cacheService.getAdminUICacheMaxNumObjects());
		_roleCache.setTimeToLiveInMilliseconds(cacheService.getAdminUICacheTTL());
		
		_capCache = cacheMgr.getCache(CACHE_CAPABILITY);
		_capCache.setMaxCacheSize(cacheService.getAdminUICacheMaxNumObjects());
		_capCache.setTimeToLiveInMilliseconds(cacheService.getAdminUICacheTTL());
		
		_roleQueryCache = cacheMgr.getCache(CACHE_ROLE_QUERY);
		_roleQueryCache.setMaxCacheSize(cacheService.getAdminUICacheMaxNumObjects());
		_roleQueryCache.setTimeToLiveInMilliseconds(cacheService.getAdminUICacheTTL());
		
		_capQueryCache = cacheMgr.getCache(CACHE_CAPABILITY_QUERY);
		_capQueryCache.setMaxCacheSize(cacheService.getAdminUICacheMaxNumObjects());
		_capQueryCache.setTimeToLiveInMilliseconds(cacheService.getAdminUICacheTTL());		
	}

	/**
	 * Creation has to come before linking, because linking looks up the role and capability
	 * objects and asserts that each one exists.
	 */
	public void createOrLoadSecurityObjects(ISecuritySession session) {

		RunnerAssert.assertNotNull(this._logger,session);
		createSecurityObjects(session);
		
		linkSecurityObjects(session);
	}

	/*
	 * Creates the various Security Objects (Application, Capabilities, and Roles, for this Product)
	 * unless they have already been created
	 */
	private void createSecurityObjects(ISecuritySession session) {
		
			//The application
			IApplicationManager appManager = session.getApplicationManager();
			// Looking up by name first makes seeding repeatable: on later calls the existing
			// application is reused, and only missing objects are generated and stored.
			IApplication runnerAdminApp = appManager.findApplicationByName("Runner Admin");
			
			if (null == runnerAdminApp) {
				runnerAdminApp = appManager.generateApplication("Runner Admin","This is the Runner Admin application.");
				runnerAdminApp.store();
			}
					
			//The capabilities
			ICapabilityManager capabilityManager = session.getCapabilityManager();    		   		    			
    		
    		//if they don't exist, then create default ones.
			for (SecurityCapability currCapability : SecurityCapability.values()) {
				
				// Capabilities are found and created under getName(), scoped to the Runner Admin
				// application, so the same name under another application does not count as
				// existing.
				String capabilityName = currCapability.getName();
				RunnerAssert.assertNotNull(this._logger,capabilityName);
				
				ICapability capability = capabilityManager.findCapabilityByName(capabilityName,runnerAdminApp);
				
				if (null == capability) {
					capability = capabilityManager.generateCapability(runnerAdminApp,capabilityName);
					capability.store();				
				}			
			}			
			
			//Now do the default roles
		 	IRoleManager roleManager = session.getRoleManager();    		   		    					 	
		 	
			// Roles follow the same find-or-create pattern as the capabilities above.
			for (SecurityRole currRole : SecurityRole.values()) {
				
				String roleName = currRole.getName();
				RunnerAssert.assertNotNull(this._logger,roleName);
				
				IRole role = roleManager.findRoleByName(roleName,runnerAdminApp);
				
				if (null == role) {
					role = roleManager.generateRole(runnerAdminApp,roleName);
					role.store();				
				}			
			}									  		    			
		
	}
	
	/**
	 * @return The administrative user that the default roles are assigned to
	 */
	public IUser getAdministrativeUserForDefaultRoleAssignment(ISecuritySession session) {
		
		// Get the administrative user
		IUserManager userManager = session.getUserManager();		
		// The login name comes from the application's administrative security session settings;
		// the second lookup argument is passed as null.
		IUser administrator = userManager.findUserByLoginName(_app.getAdministrativeSecuritySessionUsername(),null);		
		
		RunnerAssert.assertNotNull(this._logger,"The Administrator user does not exist in your security service database.",administrator);
		return administrator;
	}
	
	/**
	 * Grants the default capabilities. Administrators get nine; managers get seven, which is the
	 * administrator set without VIEW_AUDIT and VIEW_ROLES_LIST. Auditors get VIEW_AUDIT only,
	 * resource owners get VIEW_RESOURCES, and policy owners get VIEW_POLICIES and
	 * VIEW_POLICY_LIBRARY. Every role and capability comes through getRole and getCapability, so
	 * the caches fill as a side effect.
	 */
	private void linkSecurityObjects(ISecuritySession session) {
		IUser administrator = this.getAdministrativeUserForDefaultRoleAssignment(session);	
		
		IRole currRole = this.getRole(session,SecurityRole.ROLE_NAME_ADMINISTRATORS);
		// Only the administrative user is placed in a role here; the other default roles receive
		// capabilities but no members.
		administrator.addToRole(currRole);		
		
		currRole.addCapability(this.getCapability(session,SecurityCapability.CAPABILITY_NAME_VIEW_RESOURCES));
		currRole.addCapability(this.getCapability(session,SecurityCapability.CAPABILITY_NAME_VIEW_POLICIES));
		currRole.addCapability(this.getCapability(session,SecurityCapability.CAPABILITY_NAME_VIEW_POLICY_LIBRARY));
		currRole.addCapability(this.getCapability(session,SecurityCapability.CAPABILITY_NAME_VIEW_AUTHENTICATION));
		currRole.addCapability(this.getCapability(session,SecurityCapability.CAPABILITY_NAME_VIEW_EXPERIENCES));
		currRole.addCapability(this.getCapability(session,SecurityCapability.CAPABILITY_NAME_VIEW_AUDIT));
		currRole.addCapability(this.getCapability(session,SecurityCapability.CAPABILITY_NAME_VIEW_ROLES_LIST));
		currRole.addCapability(this.getCapability(session,SecurityCapability.CAPABILITY_NAME_VIEW_OBJECT_OWNERS_LIST));
		currRole.addCapability(this.getCapability(session,SecurityCapability.CAPABILITY_NAME_CREATE_RESOURCE));
		
		
		currRole = this.getRole(session,SecurityRole.ROLE_NAME_MANAGERS);
		currRole.addCapability(this.getCapability(session,SecurityCapability.CAPABILITY_NAME_VIEW_RESOURCES));
		currRole.addCapability(this.getCapability(session,SecurityCapability.CAPABILITY_NAME_VIEW_POLICIES));
		currRole.addCapability(this.getCapability(session,SecurityCapability.CAPABILITY_NAME_VIEW_POLICY_LIBRARY));
		currRole.addCapability(this.getCapability(session,SecurityCapability.CAPABILITY_NAME_VIEW_AUTHENTICATION));
		currRole.addCapability(this.getCapability(session,SecurityCapability.CAPABILITY_NAME_VIEW_EXPERIENCES));
		currRole.addCapability(this.getCapability(session,SecurityCapability.CAPABILITY_NAME_VIEW_OBJECT_OWNERS_LIST));
		currRole.addCapability(this.getCapability(session,SecurityCapability.CAPABILITY_NAME_CREATE_RESOURCE));
		

		currRole = this.getRole(session,SecurityRole.ROLE_NAME_AUDITORS);
		currRole.addCapability(this.getCapability(session,SecurityCapability.CAPABILITY_NAME_VIEW_AUDIT));		
	
		currRole = this.getRole(session,SecurityRole.ROLE_NAME_RESOURCE_OWNERS);
		currRole.addCapability(this.getCapability(session,SecurityCapability.CAPABILITY_NAME_VIEW_RESOURCES));
	
		currRole = this.getRole(session,SecurityRole.ROLE_NAME_POLICY_OWNERS);
		currRole.addCapability(this.getCapability(session,SecurityCapability.CAPABILITY_NAME_VIEW_POLICIES));	
		currRole.addCapability(this.getCapability(session,SecurityCapability.CAPABILITY_NAME_VIEW_POLICY_LIBRARY));		  		    
	}
	
	
	 /**
	  * Cached under the fixed key "Runner Admin". On a miss, the application is looked up by that
	  * name and asserted to exist, since createSecurityObjects creates it when absent.
	  */
	 protected IApplication getSSApplication(ISecuritySession session) {
		 
		 if (null != this._appCache) {
			IApplication app = this._appCache.get("Runner Admin");
			if (null != app) return app;
		 }
		 
		 IApplicationManager appManager = session.getApplicationManager();
		 IApplication runnerSSApplication = appManager.findApplicationByName("Runner Admin");
		 
		 RunnerAssert.assertNotNull(this._logger,"Internal error, the security service application object for runner could not be found, and should have been pre-created. Perhaps it was deleted from the Security Service DB by someone else.",runnerSSApplication);
		 
		if (null != this._appCache) {
			 this._appCache.put("Runner Admin", runnerSSApplication);
		}		 
		 
		 return runnerSSApplication;
	 }
	
	 /**
	  * capabilityEnum.toString() serves as both the cache key and the name searched for within the
	  * Runner Admin application; a found capability is cached so later calls skip the security
	  * service.
	  */
	 public ICapability getCapability(ISecuritySession session, SecurityCapability capabilityEnum) {
		 
		 if (null != this._capCache) {
			ICapability cap = this._capCache.get(capabilityEnum.toString());
			if (null != cap) return cap;
		 }
	 
		 RunnerAssert.assertNotNull(this._logger,session);
		 RunnerAssert.assertNotNull(this._logger,RunnerErrorCode.INITIALIZATION_FAILURE,"Unexpected internal error with enum value. This is most likely a problem with the internal Capability Enum initialization",capabilityEnum);
		 
		 String capabilityName = capabilityEnum.toString();
		 RunnerAssert.assertNotNull(this._logger,RunnerErrorCode.INITIALIZATION_FAILURE,"Unexpected internal error with name of the enum with value " + capabilityEnum + ". This is most likely a problem with the internal Capability Enum initialization.",capabilityName);		 		 
		 
		 ICapabilityManager capabilityManager = session.getCapabilityManager();    		   		    			
		 // getSSApplication may itself consult and fill the application cache, so a single miss
		 // here can populate two caches.
		 ICapability capability = capabilityManager.findCapabilityByName(capabilityName,getSSApplication(session));

		 RunnerAssert.assertNotNull(this._logger,RunnerErrorCode.INITIALIZATION_FAILURE,"Could not find the requisite [" + capabilityName + "] object in the Security Service (should have been created with seed info)",capability);		 		 
		 
		if (null != this._capCache) {
			 this._capCache.put(capabilityEnum.toString(), capability);
		}
		 
		 return capability;		 
	 }
	 
	 /**
	  * Same pattern as getCapability: roleEnum.toString() is the cache key and the role name
	  * looked up inside the Runner Admin application, and the found role is cached.
	  */
	 public IRole getRole(ISecuritySession session, SecurityRole roleEnum) {
		  
		 if (null != this._roleCache) {
			IRole role = this._roleCache.get(roleEnum.toString());
			if (null != role) return role;
		 }			 
		 
		 RunnerAssert.assertNotNull(this._logger,session);
		 RunnerAssert.assertNotNull(this._logger,RunnerErrorCode.INITIALIZATION_FAILURE,"Unexpected internal error with enum value. This is most likely a problem with the internal Role Enum initialization",roleEnum);
		 
		 String roleName = roleEnum.toString();
		 RunnerAssert.assertNotNull(this._logger,RunnerErrorCode.INITIALIZATION_FAILURE,"Unexpected internal error with name of the enum with value " + roleEnum + ". This is most likely a problem with the internal Role Enum initialization.",roleName);		 		 
		 
		 IRoleManager roleManager = session.getRoleManager();    		   		    			
		 IRole role = roleManager.findRoleByName(roleName,getSSApplication(session));

		 RunnerAssert.assertNotNull(this._logger,RunnerErrorCode.INITIALIZATION_FAILURE,"Could not find the requisite [" + roleName + "] object in the Security Service (should have been created with seed info)",role);		 		 

		if (null != this._roleCache) {
			 this._roleCache.put(roleEnum.toString(), role);
		}
		
		 return role;		 
	 }
	 
	 /**
	  * The key joins both UUID strings with no separator; for example, user "u1" and capability
	  * "c9" give "u1c9". Both true and false answers are stored, so a change to the user's grants
	  * shows up only after the entry leaves the cache.
	  */
	 public boolean doesSessionUserHaveCapability(ISessionUser user, ICapability capability) {		
			if (null != this._capQueryCache) {
				Boolean cachedResult = this._capQueryCache.get(user.getUUID().getUUIDString() + capability.getUUID().getUUIDString());
				if (null != cachedResult) return cachedResult;
			}
		 
		 boolean result = user.hasCapability(capability);
		 
			if (null != this._capQueryCache) {
				this._capQueryCache.put(user.getUUID().getUUIDString() + capability.getUUID().getUUIDString(),result);
			}
		 
		 return result;
	 }
	 
	 /**
	  * Mirrors doesSessionUserHaveCapability, using the role UUID in the key and the role query
	  * cache; the Boolean from hasRole is unboxed on return.
	  */
	 public boolean isSessionUserInRole(ISessionUser user,IRole role) {
			if (null != this._roleQueryCache) {
				Boolean cachedResult = this._roleQueryCache.get(user.getUUID().getUUIDString() + role.getUUID().getUUIDString());
				if (null != cachedResult) return cachedResult;
			}		
		 
		 Boolean result = user.hasRole(role);
		 
			if (null != this._roleQueryCache) {
				this._roleQueryCache.put(user.getUUID().getUUIDString() + role.getUUID().getUUIDString(),result);
			}		 
		 
		 return result;
	 }

}
