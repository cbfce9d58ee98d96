package com.lansadex.runner.autologin;

import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.credentialmapper.IVendorCredentialMapperService;
import com.lansadex.runner.factory.IRunnerModuleObjectFactory;

/**
 * A factory interface class that can be used by RunnerModuleLocator
 * to inject all the different implementations of auto login objects
 */
public interface IAutoLoginFactory extends IRunnerModuleObjectFactory
{
	/**
	 * Each create method builds one auto login collaborator for the given runner application,
	 * including the credential mapper service.
	 */
	IBasicAuthAutoLoginUtility createBasicAuthAutoLogin(IRunnerApplication runnerApp);
	
	ILoginFormDetector createLoginFormDetector(IRunnerApplication runnerApp);
	
	IFormAutoLoginUtility createFormAutoLogin(IRunnerApplication runnerApp);
	
	IVendorCredentialMapperService createCredentialMapperService(IRunnerApplication runnerApp);
}
