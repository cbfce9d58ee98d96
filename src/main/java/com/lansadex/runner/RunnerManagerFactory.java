/*
 * Builds an IRunnerManager by taking the process-wide IRunnerApplication from ApplicationService
 * and initializing it for the admin UI if needed. It then wraps the application in a cached
 * security loader, a mapper and a security object before initializing a PTRunnerManager. The
 * constructor is protected, so instances come from createFactory.
 */
package com.lansadex.runner;

import com.lansadex.runner.cache.CacheManagerImpl;
import com.lansadex.runner.cache.ICacheManager;
import com.lansadex.runner.crapi.IRunnerManagerSecurity;
import com.lansadex.runner.crapi.IRunnerManagerSecurityLoader;
import com.lansadex.runner.crapi.IRunnerManagerSecurityMapper;
import com.lansadex.runner.impl.core.PTApplication;
import com.lansadex.runner.impl.core.PTRunnerManager;
import com.lansadex.runner.impl.core.PTRunnerManagerSecurity;
import com.lansadex.runner.impl.core.PTRunnerManagerSecurityLoader;
import com.lansadex.runner.impl.core.PTRunnerManagerSecurityMapper;

/**
 * The default implemetation of <code>IRunnerManagerFactory</code> 
 *
 */
public class RunnerManagerFactory implements IRunnerManagerFactory {
	public static IRunnerManagerFactory createFactory(){
		return new RunnerManagerFactory();
	}

	protected RunnerManagerFactory() {
		//do nothing
	}
	
	public IRunnerApplication createRunnerApplication() {
		// setInstance throws when an application is already stored, so the exception is ignored.
		// Whatever ApplicationService holds is returned, and the new PTApplication is dropped.
		try {
			ApplicationService.setInstance(new PTApplication());
		} catch (Exception e) {
			//do nothing
		}
		return ApplicationService.getInstance();
	}
	
	protected IRunnerManager createRunnerManager(IRunnerApplication underlyingApplication){
		ICacheManager cacheManager = new CacheManagerImpl<>(underlyingApplication.getLogger("Cache", PTRunnerManagerSecurityLoader.class));
		IRunnerManagerSecurityLoader loader = new PTRunnerManagerSecurityLoader();
		loader.init(underlyingApplication);
		// The same initialized loader goes to both security.init and runnerManager.init.
		loader.enableCacheManager(underlyingApplication.getCacheService(), cacheManager);

		IRunnerManagerSecurityMapper mapper = new PTRunnerManagerSecurityMapper();
		mapper.init(underlyingApplication);

		IRunnerManagerSecurity security = new PTRunnerManagerSecurity();
		security.init(underlyingApplication, mapper, loader);
		PTRunnerManager runnerManager = new PTRunnerManager();
		runnerManager.init(underlyingApplication, security, loader);
		return runnerManager;
	}

	public IRunnerManager createRunnerManager() {
		IRunnerApplication underlyingApplication = createRunnerApplication();
		// Repeated calls reuse the one shared application and initialize it only once.
		if (!underlyingApplication.getInitialized()) {
			underlyingApplication.init(IRunnerApplication.APPLICATION_TYPE.RUNNERADMINUI);
		}
		return createRunnerManager(underlyingApplication);
	}
}
