package com.lansadex.deploytool.tomcat;

import com.lansadex.deploytool.common.IAppServerInfo;
import com.lansadex.deploytool.error.DeployException;
import com.lansadex.deploytool.error.EErrorCode;
import com.lansadex.deploytool.util.ResourceHelper;
import com.lansadex.deploytool.util.props.EPropInfo;

/**
 * Tomcat41Info contains information specific to Tomcat 4.1 actions.
 */
public class Tomcat41Info implements IAppServerInfo
{	
	/* (non-Javadoc)
	 * @see com.lansadex.deploytool.common.IAppServerInfo#getExtendedArgs()
	 */
	public EPropInfo[] getExtendedArgs() throws DeployException {
		// The property list is defined only in ETomcat41PropInfo, so both stay in step.
		return ETomcat41PropInfo.enumPropInfo();
	}

	/* (non-Javadoc)
	 * @see com.lansadex.deploytool.common.IAppServerInfo#getDescription()
	 */
	public String getDescription() throws DeployException {
		try {
			// The usage text is loaded as the resource "tomcat.usage" next to this class; any
			// failure becomes ERROR_UNKNOWN with the cause kept.
			return ResourceHelper.getResourceToString(this.getClass(), "tomcat.usage");
		} catch (Exception e) {
			//getResourceToString should only throw an exception if tomcat.usage is missing --
			//this is not possible since tomcat.usage is built into the distribution (if it wasn't,
			//we wouldn't get this far)
			throw new DeployException(EErrorCode.ERROR_UNKNOWN, e);
		}
	}
}
