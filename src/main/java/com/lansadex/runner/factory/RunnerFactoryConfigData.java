/*
 * Reads factory settings from the application's configuration. GetFactorySetting finds the
 * factory-type component in the configuration context, then reads the enum's setting name from it
 * as a mandatory string.
 */
package com.lansadex.runner.factory;

import com.lansadex.openkernel.config.IOKComponent;
import com.lansadex.openkernel.config.IOKContext;
import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.impl.core.RunnerClassLoaderUtility;
import com.lansadex.runner.impl.core.RunnerConfigData;

public class RunnerFactoryConfigData extends RunnerConfigData
{
	/**
	 * Component type key passed to getComponentByType to locate the factory component.
	 */
	public static final String RUNNER_FACTORY_COMPONENT_TYPE="http://www.lansadex.com/config/component/type/factory";
	
	// Utility used for loading classes.
	protected RunnerClassLoaderUtility classLoaderUtil = null;
	
	public RunnerFactoryConfigData(IRunnerApplication applicationParam)
	{
		super(applicationParam);
		
		this.classLoaderUtil = new RunnerClassLoaderUtility();
	}

    public IOKComponent GetRunnerFactoryComponent() 
    {
        // The context is fetched again on each call, so this class caches no component.
        IOKContext applicationContext = m_application.getConfigurationContext();
        
        return applicationContext.getComponentByType(RUNNER_FACTORY_COMPONENT_TYPE);
    }
    
    public String GetFactorySetting( RunnerFactory _factory )
    {
		IOKComponent component = GetRunnerFactoryComponent();

		// The lookup is keyed by the enum's setting name; for example, SSO reads ssofactory.
		return GetMandatoryStringSetting(component, _factory.GetSettingName() );
    }
}
