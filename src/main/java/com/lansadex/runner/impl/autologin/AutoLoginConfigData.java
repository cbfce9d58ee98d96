package com.lansadex.runner.impl.autologin;

import com.lansadex.openkernel.config.IOKComponent;
import com.lansadex.openkernel.config.IOKConfig;
import com.lansadex.openkernel.config.IOKContext;
import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.impl.core.RunnerAssert;

/**
 * Reads auto-login settings from the "runnercontext" context of the application's configuration.
 */
public class AutoLoginConfigData {

	//context of the auto-login configuration
	static public final String AUTO_LOGIN_CONFIG_CONTEXT = "runnercontext";
	//component type of the auto-login configuration
	static public final String AUTO_LOGIN_COMPONENT_TYPE = "http://www.lansadex.com/config/component/types/runnersecurity/security";
	//encryption key setting
	static public final String ENCRYPTION_SETTING = "encryptionkey";	
    
	//a reference to the auto-login application
	protected IRunnerApplication m_application = null;

	/**
	 * the constructor - the application is required in order to retrieve configuration objects
	 * @param _application the auto login application that owns this object
	 */
	public AutoLoginConfigData(IRunnerApplication _application) {
		m_application = _application;
	}

	/**
	 * returns the configuration context
	 * @return the configuration context
	 */
	public IOKContext GetAutoLoginContext() {
		IOKContext applicationContext = m_application.getConfigurationContext();
		IOKConfig applicationConfig = applicationContext.getConfig();
		IOKContext autoLoginContext = applicationConfig.getContext(AUTO_LOGIN_CONFIG_CONTEXT);
		// A missing context fails here through RunnerAssert, so callers never receive null.
		RunnerAssert.assertNotNullObject("The config entry for " + AUTO_LOGIN_CONFIG_CONTEXT, autoLoginContext);
		return autoLoginContext;
	}
    
	/**
	 * returns the component for our container
	 * @return the component for this container
	 */
	public IOKComponent GetAutoLoginComponent() {
		IOKContext autoLoginContext = this.GetAutoLoginContext();
		IOKComponent component = autoLoginContext.getComponentByType(AutoLoginConfigData.AUTO_LOGIN_COMPONENT_TYPE);
		return component;
	}
	
	/**
	 * returns the encryption key from the configuration file
	 * @throws RunnerException if keys are not found in config
	 * @return the encryption key
	 */
	public String GetEncryptionKey() {
		IOKComponent component = GetAutoLoginComponent();
		RunnerAssert.assertNotNullObject("The config component for " + AUTO_LOGIN_COMPONENT_TYPE, component);
		// Null is the default, so a missing setting reaches the assert below.
		String strKey = component.getSettingValue(ENCRYPTION_SETTING, (String)null);
		// A value of only whitespace counts as missing, so "   " fails the same way null does.
		if (strKey!=null && strKey.trim().length()==0) {
			strKey = null;
		}
		// The returned key is never null or blank, but it is not trimmed.
		RunnerAssert.assertNotNull("The config setting cannot be null or empty: " + ENCRYPTION_SETTING, strKey);
		return strKey;
	}
	
}
