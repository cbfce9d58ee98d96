package com.lansadex.runner.impl.core;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openkernel.config.IOKComponent;
import com.lansadex.openkernel.config.IOKSetting;
import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.exceptions.RunnerErrorCode;
import com.lansadex.runner.exceptions.RunnerException;

/**
 * RunnerConfigData: general-purpose config data utility functions for all Runner 
 * implementations to use. This class is directly instantiable and allows
 * callers to use it directly, or to sub-class it to create other 
 * config data classes to encapsulate config data for a certain component
 * (such as ServerConfigData, etc).
 */
public class RunnerConfigData 
{
    /**
     * This component name is passed to getLogger to label the log output of config lookups.
     */
    public static final String CONFIG_OPENLOG_COMPONENT_NAME = "Config";

    // ivar's
    protected transient IRunnerApplication m_application = null;
    /**
     * These fields are transient, so Java serialization skips them and they are null on a
     * deserialized instance.
     */
    protected transient IOKLogger m_logger = null;
    
    // *****************************************************************************
    // constructors
    
    public RunnerConfigData(IRunnerApplication applicationParam)
    {
        m_application = applicationParam;
        // applicationParam must not be null; it is dereferenced at once. The logger is fetched
        // once per instance, with this object as the owner.
        m_logger = m_application.getLogger(CONFIG_OPENLOG_COMPONENT_NAME, this);
    }
    
    // *****************************************************************************
    // public access methods
    
    
    /*
     * Gets a mandatory setting from the given component.
     * 
     * If missing, fails.
     * 
     * @param componentParam     Already-obtained config component.
     * @param strSettingName     Name of setting to grab.
     *
     */
    public String GetMandatoryStringSetting(IOKComponent componentParam, String strSettingName)
    {
        RunnerAssert.assertNotNullParameter("settingName", strSettingName);
        
        // componentParam must not be null, because it is dereferenced before any check. The null
        // default makes a missing setting come back as null.
        String strSettingVal = componentParam.getSettingValue(strSettingName, (String)null);
        if (null != strSettingVal)
        {
            // Trimming makes a whitespace-only value count as missing, and the returned value is
            // the trimmed text: "  80 " becomes "80".
            strSettingVal = strSettingVal.trim();
            if (0 == strSettingVal.length())
                strSettingVal = null;
        }
        
        // must exist, be non-empty and non-blank
        RunnerAssert.assertNotNull("The config component "
                                   + componentParam.getName()
                                   + " cannot have a null or empty setting: "
                                   + strSettingName,
                                   strSettingVal);
    
        // This value is never null or empty, because the assertion above throws first.
        return strSettingVal;
    }


    /*
     * Get a mandatory setting that is and integer > 0.
     *
     *
     * @param componentParam     Already-obtained config component.
     * @param strSettingName     Name of setting to grab.
     * 
     * @return String with an integer > 0.
     *
     */
    public String GetMandatoryPositiveIntegerSettingAsString(IOKComponent componentParam, String strSettingName)
    {
       // For example, a setting of 8080 is returned as "8080".
       int iVal = GetMandatoryPositiveIntegerSettingAsInt(componentParam, strSettingName);
       return XPConvert.ToString(iVal);
    }
    
    /*
     * Get a mandatory setting that is and integer > 0.
     *
     *
     * @param componentParam     Already-obtained config component.
     * @param strSettingName     Name of setting to grab.
     * 
     * @return integer > 0.
     *
     */
    public int GetMandatoryPositiveIntegerSettingAsInt(IOKComponent componentParam, String strSettingName)
    {
        int iRet = 0;
        
        if (null == componentParam)
        {
            throw new RunnerException(RunnerErrorCode.CONFIG_ERROR, "component is null");
        }
        
        if (null == strSettingName)
        {
            throw new RunnerException(RunnerErrorCode.CONFIG_ERROR, "settingname is null");
        }
        
        // get the setting, parse it as an integer, ensure it is > 0.
        try
        {
            // don't use GetMandatoryStringSetting because we want to do more
            // specific logic here.
            IOKSetting loginPortSetting = componentParam.getSetting(strSettingName);
            // A missing setting or a non-integer value raises an exception here, which the catch
            // below handles.
            iRet = loginPortSetting.getIntValue();
            
            // Whether this exception propagates or is caught below, the caller ends up with
            // CONFIG_ERROR.
            if (iRet <= 0)
            {
                throw new RunnerException(RunnerErrorCode.CONFIG_ERROR, "The setting specified in config component: " + componentParam.getName() + ", setting: " + strSettingName + " is invalid. It must be an integer > 0. Value was: " + iRet);
            }
        }
        catch (Exception formatException)
        {
            // The parse failure is logged, not rethrown. Resetting iRet to 0 forces the check
            // below to fail.
            m_logger.Error(formatException, "Failed to parse integer for config component: " + componentParam.getName() + ", setting: " + strSettingName);
            iRet = 0;
        }
        
        // null or no value --> cannot be null or absent, doesn't parse
        // as integer, fail
        if (0 == iRet)
        {
            // Zero serves as the single failure marker, which works because every valid value is
            // above 0.
            throw new RunnerException(RunnerErrorCode.CONFIG_ERROR, "The setting specified in config component: " + componentParam.getName() + ", setting: " + strSettingName + "  must be an integer > 0.");
        }
        
        return iRet;
    }
}
