package com.lansadex.deploytool.websphere;

import com.lansadex.deploytool.common.IAppServerInfo;
import com.lansadex.deploytool.error.DeployException;
import com.lansadex.deploytool.error.EErrorCode;
import com.lansadex.deploytool.util.ResourceHelper;
import com.lansadex.deploytool.util.props.EPropInfo;

/**
 * Describes the WebSphere 5.1 server type: its extended arguments and its usage text.
 */
public class Websphere51Info implements IAppServerInfo 
{   
    /**
     * Called to get a complete list of the extended arguments that can be passed to this app 
     * server version.
     */
    public EPropInfo[] getExtendedArgs()
    throws DeployException
    {
        return EWebsphere51PropInfo.enumPropInfo();
    }
    
    /**
     * Called to get an extended textual description of this app server
     *
     */
    public String getDescription()
    throws DeployException
    {
        try
        {
            // Reads the "websphere.usage" resource relative to this class. Any failure becomes
            // ERROR_UNKNOWN with the cause attached.
            return ResourceHelper.getResourceToString(this.getClass(), "websphere.usage");
        }
        catch (Exception e)
        {
            throw new DeployException(EErrorCode.ERROR_UNKNOWN, e);
        }
    }
}
