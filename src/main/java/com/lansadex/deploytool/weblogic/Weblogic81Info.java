/*
 * Describes the WebLogic 8.1 adapter to callers: the extended arguments are the base properties
 * plus the WebLogic ones from EWeblogic81PropInfo, and the description text is loaded from the
 * "weblogic.usage" resource looked up relative to this class.
 */
package com.lansadex.deploytool.weblogic;

import com.lansadex.deploytool.common.IAppServerInfo;
import com.lansadex.deploytool.error.DeployException;
import com.lansadex.deploytool.error.EErrorCode;
import com.lansadex.deploytool.util.ResourceHelper;
import com.lansadex.deploytool.util.props.EPropInfo;

/**
 * Weblogic81Info
 * implementation of the IAppServerInfo class for Weblogic 8.1
 */
public class Weblogic81Info implements IAppServerInfo
{
	public Weblogic81Info()
	{
	}

	/**
	 * @see com.lansadex.deploytool.common.IAppServerInfo#getExtendedArgs()
	 */
	public EPropInfo[] getExtendedArgs() throws DeployException
	{
		return EWeblogic81PropInfo.enumPropInfo();
	}

	/**
	 * @see com.lansadex.deploytool.common.IAppServerInfo#getDescription()
	 */
	public String getDescription() throws DeployException
	{
		try
		{
			return
				ResourceHelper.getResourceToString(
					this.getClass(), "weblogic.usage");
		}
		catch (Exception e)
		{
			// Any failure loading the resource is reported as an unknown error carrying the cause.
			throw new DeployException(EErrorCode.ERROR_UNKNOWN, e);
		}
	}

}
