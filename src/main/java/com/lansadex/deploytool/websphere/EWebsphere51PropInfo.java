package com.lansadex.deploytool.websphere;

import com.lansadex.deploytool.util.props.EPropInfo;

/**
 * Extended arguments for a WebSphere 5.1 server. They are offered together with the common
 * arguments from EPropInfo.
 */
public class EWebsphere51PropInfo extends EPropInfo
{
    /**
     * Constructor
     *
     * @param strArgName      The name of the argument
     * @param strArgDesc      The textual description of the argument
     * @param strDefaultValue The default value of the argument
     */
    public EWebsphere51PropInfo(String strArgName, String strArgDesc, String strDefaultValue)
    {
        super(strArgName, strArgDesc, strDefaultValue);
    }

    /** 
     * WS_HOME: websphere.home
     * WS_SERVER: websphere.server
     * WS_SOAP_PORT: websphere.soap.port
     */
    public static final EWebsphere51PropInfo WS_HOME = new EWebsphere51PropInfo("websphere.home", 
        "The location of the WS_HOME directory. This is usually something like " +
        "c:\\IBM\\WebSphere\\AppServer on windows or /opt/WebSphere/AppServer on unix.", null);
    /**
     * WS_HOME has a null default, so the caller must supply it. The server name falls back to
     * "server1" and the SOAP port to "8880".
     */
    public static final EWebsphere51PropInfo WS_SERVER = new EWebsphere51PropInfo("websphere.server", 
        "The name of the Websphere server you are managing.", "server1");
    public static final EWebsphere51PropInfo WS_SOAP_PORT = new EWebsphere51PropInfo("websphere.soap.port", 
        "The port that the WebSphere SOAP connector is running on. This is rarely changed from the default.", "8880");
    
    static public EPropInfo[] enumPropInfo()
    {
        // The three WebSphere entries follow the common entries, in the order WS_HOME, WS_SERVER,
        // WS_SOAP_PORT.
        return (EPropInfo[])appendArrays(EPropInfo.enumPropInfo(),
            new EPropInfo[] {WS_HOME, 
                             WS_SERVER,
                             WS_SOAP_PORT});
    }
}
