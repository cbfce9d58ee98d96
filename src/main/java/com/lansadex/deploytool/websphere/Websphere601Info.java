/*
 * Describes the WebSphere 6.0/6.1 server type to the deploy tool: the extended arguments it
 * accepts come from EWebsphere601PropInfo.enumPropInfo, and its usage text is loaded from the
 * websphere.usage resource looked up relative to this class.
 */
package com.lansadex.deploytool.websphere;

import com.lansadex.deploytool.common.IAppServerInfo;
import com.lansadex.deploytool.error.DeployException;
import com.lansadex.deploytool.error.EErrorCode;
import com.lansadex.deploytool.util.ResourceHelper;
import com.lansadex.deploytool.util.props.EPropInfo;

/**
 * Implementation of the IAppServerInfo interface for Websphere 6.0 and 6.1
 * application servers.
 *
 */
public class Websphere601Info implements IAppServerInfo
{

    /**
     * Constructs a Websphere601Info instance.
     */
    public Websphere601Info()
    {
      
    }
    
    /* (non-Javadoc)
     * @see com.lansadex.deploytool.common.IAppServerInfo#getExtendedArgs()
     */
    public EPropInfo[] getExtendedArgs() throws DeployException
    {
        return EWebsphere601PropInfo.enumPropInfo();
    }

    /* (non-Javadoc)
     * @see com.lansadex.deploytool.common.IAppServerInfo#getDescription()
     */
    public String getDescription() throws DeployException
    {
        try
        {
            return ResourceHelper.getResourceToString(getClass(), "websphere.usage");
        }
        catch (Exception e)
        {
            // Any failure loading the resource, checked or unchecked, is wrapped as ERROR_UNKNOWN
            // so callers only ever see DeployException.
            throw new DeployException(EErrorCode.ERROR_UNKNOWN, e);
        }
    }

}
