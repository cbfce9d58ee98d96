package com.lansadex.runner.impl.core;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openkernel.config.IOKComponent;
import com.lansadex.openkernel.config.IOKContext;
import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.exceptions.RunnerErrorCode;
import com.lansadex.runner.exceptions.RunnerException;

import java.net.InetAddress;

/*
 * ServerConfigData: Client-side access function to get server config data.
 */
public class ServerConfigData extends RunnerConfigData 
{
    // proxy server
    
    public static final String PROXYSERVER_COMPONENT_TYPE = "http://www.lansadex.com/config/component/type/runnerproxyserver/proxyserver"; 
    public static final String PROXYSERVER_HOSTNAME_SETTING = "hostname";
    /**
     * This literal config value means "use this machine's hostname". It is compared against the
     * trimmed setting, case-sensitively.
     */
    public static final String PROXYSERVER_HOSTNAME_AUTODETECT_VALUE = "[autodetect]";
    public static final String PROXYSERVER_PORT_SETTING = "port";
    public static final String PROXYSERVER_SECURE_PORT_SETTING = "secureport";
    
    // login server
    public static final String LOGINSERVER_COMPONENT_TYPE = "http://www.lansadex.com/config/component/type/runnerloginserver/loginserver";
    public static final String LOGINSERVER_BASE_URL_SETTING = "baseurl";
    
    // session prefs server
    public static final String SESSIONPREFS_COMPONENT_TYPE = "http://www.lansadex.com/config/component/types/sessionprefs";
    public static final String SESSIONPREFS_USER_PREFS_BYTES_SETTING = "UserSessionPrefBytesTotal";
    public static final String SESSIONPREFS_GUEST_PREFS_BYTES_SETTING = "GuestSessionPrefBytesTotal";
    
    // imageserver componnet type    
    public static final String IMAGESERVER_COMPONENT_TYPE = "http://www.lansadex.com/config/component/types/fakeimageserver";
    public static final String IMAGESERVER_JSTRANSFORMINCLUDE_URL_SETTING = "JSTransformIncludeURL";

    // *****************************************************************************
    // constructors
    
    public ServerConfigData(IRunnerApplication applicationParam)
    {
        // The base constructor obtains the logger, so applicationParam must not be null.
        super(applicationParam);
    }

    // *****************************************************************************
    // public access methods
       
    /*
     * Gets the proxy-server details from the config.
     * if does not exist, throws an RunnerException exception.
     * 
     * Returns an OpenKernel component.
     */
    public IOKComponent GetProxyServerComponent()
    {
        // Each call looks the component up again; nothing is cached.
        IOKContext ssoContext = m_application.getConfigurationContext();
        IOKComponent retComponent = ssoContext.getComponentByType(PROXYSERVER_COMPONENT_TYPE);
        
        // failure here should cause a test-failing exception if config is not set up
        RunnerAssert.assertNotNull("Failed to get config component: " + PROXYSERVER_COMPONENT_TYPE,
                                   retComponent);
        
        return retComponent;
    }
    
    // Returns the proxy server host:port string.
    public  String GetProxyServerHostnameAndPort()
    {
        // For example, host "proxy1" and port 8080 give "proxy1:8080". Each part re-reads config,
        // and the hostname part may do a network name lookup.
        return GetProxyServerHostname() + ":" + GetProxyServerPort();
    }
    
    // Returns the proxy server host:secureport string.
    public  String GetProxyServerHostnameAndSecurePort()
    {
        return GetProxyServerHostname() + ":" + GetProxyServerSecurePort();
    }    
    
    // Returns the proxy server hostname.
    public  String GetProxyServerHostname()
    {
        IOKComponent proxyServerConfigComponent = GetProxyServerComponent();
        
        // get hostname (could be the special [autodetect] value)
        String strHost = GetMandatoryStringSetting(proxyServerConfigComponent, PROXYSERVER_HOSTNAME_SETTING);
        
        if ((null == strHost) || strHost.equals(PROXYSERVER_HOSTNAME_AUTODETECT_VALUE))
        {     
                // Detection returns null if the local host cannot be resolved, and that case is
                // handled below.
                strHost = DetectCurrentHostname();
        }

        if (null == strHost)
        {
            throw new RunnerException(RunnerErrorCode.CONFIG_ERROR, 
                                      "Failed to get a valid Runner proxy hostname from config component: " 
                                      + PROXYSERVER_COMPONENT_TYPE 
                                      + "  setting:" 
                                      + PROXYSERVER_HOSTNAME_SETTING);
        }
        
        return strHost;
    }

    // Returns the port number
    public  String GetProxyServerPort()
    {
        try
        {
            // The port from EASConfigData is preferred. Any Throwable from creating or reading it,
            // including an Error, falls back to the proxy-server setting.
            EASConfigData easconfig = new EASConfigData(m_application);
            return easconfig.getPortSetting();
        }
        catch (Throwable t)
        {        
            IOKComponent proxyServerConfigComponent = GetProxyServerComponent();
            // The fallback port must be a positive integer; it is returned as text.
            return GetMandatoryPositiveIntegerSettingAsString(proxyServerConfigComponent, ServerConfigData.PROXYSERVER_PORT_SETTING);
        }
    }
    
    // Returns the secure port number
    public  String GetProxyServerSecurePort()
    {
        try
        {
            EASConfigData easconfig = new EASConfigData(m_application);
            return easconfig.getSecurePortSetting();
        }
        catch (Throwable t)
        {        
            // This is the same fallback as for the plain port, using the secureport setting
            // instead.
            IOKComponent proxyServerConfigComponent = GetProxyServerComponent();
            return GetMandatoryPositiveIntegerSettingAsString(proxyServerConfigComponent, ServerConfigData.PROXYSERVER_SECURE_PORT_SETTING);
        }
    }  

    /*
     * Gets the Login server from the config.
     * Returns null if it does not exist.
     * 
     * Returns an OpenBlue component handle.
     */ 
    public IOKComponent GetLoginServerComponent()
    {
        // Unlike the other component getters there is no assertion here, so this returns null when
        // the component is absent.
        IOKContext ssoContext = m_application.getConfigurationContext();
        IOKComponent returnComponent = ssoContext.getComponentByType(LOGINSERVER_COMPONENT_TYPE);

        return returnComponent;        
    }
    
    /*
     * GetLoginServerBaseURL:   Gets the Login server base URL from the config.
     */
    public String GetLoginServerBaseURL()
    {
        // get the component
        IOKComponent loginServerConfigComponent = GetLoginServerComponent();
        
        if (null == loginServerConfigComponent)
        {
            throw new RunnerException(RunnerErrorCode.CONFIG_ERROR, 
                                      "Failed to get config component: " + LOGINSERVER_COMPONENT_TYPE);
        }
        
        // get the setting.
        String setting = GetMandatoryStringSetting(loginServerConfigComponent, LOGINSERVER_BASE_URL_SETTING);
        
        // Normalize to ensure it ends with '/', else adjust and log a warning.
        if ( (setting != null) && (setting.endsWith("/") == false) )
        {
            // The base URL must end with '/', so that relative paths can be appended; for example,
            // "base" becomes "base/".
            setting += "/";
            
            // The value is not stored, so this warning repeats on every call with an unadjusted
            // setting.
            m_logger.Warn("The config component " + loginServerConfigComponent.getName() +
                          " for setting " + LOGINSERVER_BASE_URL_SETTING + 
                          " must end with '/'. Adjusting value to be: " + setting);
        } 
        
        return setting;
    }
       
    /*
     * Does a basic detection of the current Runner proxy hostname.
     */
    protected String DetectCurrentHostname()
    {
        String strHost = null;
        try
        {
        
            // getLocalHost can throw UnknownHostException. getCanonicalHostName falls back to the
            // textual IP address when no fully qualified name is found.
            InetAddress inetAddr = InetAddress.getLocalHost();
            strHost = inetAddr.getCanonicalHostName(); 
            
        }
        catch( Exception anyException )
        {           
           // A failed detection is only a warning here; the caller turns the resulting null into a
           // CONFIG_ERROR.
           m_logger.Warn( anyException, "Failed to detect current Runner proxy hostname." );
        }      
                          
        return strHost;
    }
    
    /*
     * Gets the session prefs component.
     * 
     */
    public IOKComponent GetSessionPrefsComponent()
    {
        IOKContext ssoContext = m_application.getConfigurationContext();
        IOKComponent retComponent = ssoContext.getComponentByType(SESSIONPREFS_COMPONENT_TYPE);
        
        // failure here should cause a test-failing exception if config is not set up
        RunnerAssert.assertNotNull("Failed to get config component: " + SESSIONPREFS_COMPONENT_TYPE,
                                   retComponent);
        
        return retComponent;
    }
    
    /*
     * Gets the imageserver component from the config.
     */
    public IOKComponent GetImageserverComponent()
    {
        IOKContext ssoContext = m_application.getConfigurationContext();
        IOKComponent retComponent = ssoContext.getComponentByType(IMAGESERVER_COMPONENT_TYPE);
        
        // failure here should cause a test-failing exception if config is not set up
        RunnerAssert.assertNotNull("Failed to get config component: " + IMAGESERVER_COMPONENT_TYPE,
                                   retComponent);
        
        return retComponent;
    }
    
    /*
     * Gets the amount of KM personal prefs to persist for signed in users.
     * 
     */
    public int GetUserSessionPrefsBytesTotal()
    {  
        // get the component
        IOKComponent omConfig = GetSessionPrefsComponent();
        
        // get the setting        
        String strSetting = GetMandatoryPositiveIntegerSettingAsString(omConfig, SESSIONPREFS_USER_PREFS_BYTES_SETTING);
        
        // The value goes int to string to int. It is always a positive integer, because the string
        // came from a checked int.
        return XPConvert.ToInteger(strSetting);
    }
    
    /*
     * Gets the amount of KM personal prefs to persist for guest users.
     * 
     */
    public int GetGuestSessionPrefsBytesTotal()
    {  
        // get the component
        IOKComponent omConfig = GetSessionPrefsComponent();
        
        // get the setting
        String strSetting = GetMandatoryPositiveIntegerSettingAsString(omConfig, SESSIONPREFS_GUEST_PREFS_BYTES_SETTING);
        
        // Same round trip as the user total; the value is guaranteed above 0.
        return XPConvert.ToInteger(strSetting);
    }
    
    /*
     * Gets the Base imageserver IncludeURL.
     * 
     * This is the Include URL for JavaScript code the imageserver will add when transforming a Flash module.
     *
     */
    public String GetJSTransformIncludeURL()
    {  
        // get the component
        IOKComponent imageserverComponent = GetImageserverComponent();
        
        // get the setting
        return GetMandatoryStringSetting(imageserverComponent, IMAGESERVER_JSTRANSFORMINCLUDE_URL_SETTING );
    }
}
