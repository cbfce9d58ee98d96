package com.lansadex.deploytool.websphere;

import com.lansadex.deploytool.util.props.EPropInfo;

/**
 * Defines information about optional properties required for Websphere 6.0 and 6.1 implementations.
 * 
 */
public class EWebsphere601PropInfo extends EPropInfo
{

    
    /**
   * The location of the WS_HOME directory. This is usually something 
   * like c:\IBM\WebSphere\AppServer on windows or /opt/WebSphere/AppServer on unix.
   */
    public final static EWebsphere601PropInfo WS_HOME = new EWebsphere601PropInfo("websphere.home", 
          "The location of the WS_HOME directory. This is usually something like c:\\IBM\\WebSphere\\AppServer "+
          "on windows or /opt/WebSphere/AppServer on unix.", 
          "C:\\Program Files\\IBM\\WebSphere\\AppServer");

    
    /**
     * The name of the Websphere server you are managing.
     * This can be set like websphere.server=Server0
     */
    public final static EWebsphere601PropInfo WS_SERVER = new EWebsphere601PropInfo("websphere.server", 
        "The name of the Websphere server you are managing.", "server1");

    /**
     * The port that the WebSphere SOAP connector is running on. This is rarely changed from
     * the default.
     */
    public final static EWebsphere601PropInfo WS_SOAP_PORT = new EWebsphere601PropInfo("websphere.soap.port", 
              "The port that the WebSphere SOAP connector is running on. This is rarely changed from "+
              "the default.", "8880");

    /**
     * Constructs an EWebsphere601PropInfo object.
     * 
     * @param strArgName The name of the property.
     * @param strArgDesc The description of the propery.
     * @param strDefaultValue The default value.
     */
    public EWebsphere601PropInfo(String strArgName, String strArgDesc, String strDefaultValue)
    {
        // Name, description and default are all kept by EPropInfo; this class only adds the
        // WebSphere-specific instances.
        super(strArgName, strArgDesc, strDefaultValue);
    }
    
    /**
     * Enumerate all of the optional properties.
     * 
     * @return A list of all of the optional properties for Websphere.
     */
    public static EPropInfo[] enumPropInfo()
    {
        // Base EPropInfo properties come first, followed by WS_HOME, WS_SERVER and WS_SOAP_PORT. A
        // new WebSphere property must also be added to this array, or
        // Websphere601Info.getExtendedArgs will not report it.
        return appendArrays(EPropInfo.enumPropInfo(), new EPropInfo[] {WS_HOME, WS_SERVER, WS_SOAP_PORT});
    }
}
