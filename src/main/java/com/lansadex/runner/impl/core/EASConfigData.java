package com.lansadex.runner.impl.core;

import com.lansadex.openkernel.config.IOKComponent;
import com.lansadex.openkernel.config.IOKContext;
import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.exceptions.RunnerErrorCode;
import com.lansadex.runner.exceptions.RunnerException;

/**
 * class to hold and access parameters for the EAS container
 */
public class EASConfigData extends RunnerConfigData {

    //component type of the EAS appconfig
    private static final String EAS_APPCONFIG_COMPONENT_TYPE = "http://www.lansadex.com/config/component/types/appconfig";
    
    //EAS http port setting
    private static final String EAS_HTTPPORT_CONFIG = "EAS:httpport";
    private static final String EAS_HTTP_ENABLED_CONFIG = "EAS:httpEnabled";
    //EAS https port setting
    private static final String EAS_HTTPSPORT_CONFIG = "EAS:httpsport";
    private static final String EAS_HTTPS_ENABLED_CONFIG = "EAS:httpsEnabled";
    private static final String EAS_AJP13PORT_CONFIG = "EAS:AJP13_port";
    private static final String EAS_AJP13_ENABLED_CONFIG = "EAS:AJP13_Enabled";
    private static final String EASRUNNERCONTEXT = "EAS:runnerproxy";

    /**
     * get the config path for local file
     */
    private String getConfigLocation()
    {
        return "C:/bea/alui/settings/runner";
    }
    
    /*
     * This function helps retrieve the configuration by means of calling the app of runner 
     */
    public IOKComponent getEASComponent()
    {    
        // A missing EAS context gives null, not an exception.
        if(m_application.getEASConfigurationContext()==null)
            return null;
        
        IOKContext easContext = m_application.getEASConfigurationContext();

        IOKComponent easComponent = easContext.getComponentByType(EAS_APPCONFIG_COMPONENT_TYPE);    
        
        // A context that exists but has no appconfig component is reported as CONFIG_ERROR.
        if (easComponent==null) {
            throw new RunnerException(RunnerErrorCode.CONFIG_ERROR, "EASConfigData::getEASComponent() returns null");
        }
        
        return easComponent; 
    }
    
    /**
     * the constructor - the application is required in order to retrieve configuration objects
     * @param applicationParam the runner application that owns this object 
     */
    public EASConfigData(IRunnerApplication applicationParam) {
        super(applicationParam);    
    }
    
    /**
     * returns the EAS port
     * @throws RunnerException if port is not a valid positive integer
     * @return the EAS port
     */
    public String getPortSetting() {
        
        IOKComponent component = getEASComponent();
        // The component may be null here when no EAS context exists.
        return GetMandatoryPositiveIntegerSettingAsString(component, EAS_HTTPPORT_CONFIG);
    }
    
    /**
     * returns the EAS secure port
     * @throws RunnerException if port is not a valid positive integer
     * @return the EAS secure port
     */
    public String getSecurePortSetting() {
        IOKComponent component = getEASComponent();
        // Reads the https port key, not the plain http one.
        return GetMandatoryPositiveIntegerSettingAsString(component, EAS_HTTPSPORT_CONFIG);
    }

}
