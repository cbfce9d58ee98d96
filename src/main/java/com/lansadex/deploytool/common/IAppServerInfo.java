package com.lansadex.deploytool.common;

import com.lansadex.deploytool.error.DeployException;
import com.lansadex.deploytool.util.props.EPropInfo;

/**
 <p>This is the interface that gets implemented for each supported app server.  It provides the extra information that is not covered by IAppServer.</p>
 <p>Each appserver has a main class that implements IAppServer and another that implements IAppServerInfo.</p>
 */
public interface IAppServerInfo{
	//-----------------------------------------------------------------------------------
	// Management class information
	//-----------------------------------------------------------------------------------

	/**
	Provides extra command line parameters that client need to get to manage the appserver.
	@return A simple array of EPropInfos which describe the additional params
	*/
		public EPropInfo[] getExtendedArgs()throws DeployException;
	/**
	Returns additional information for the user about what can and can't be done or what options are recommended, etc.
	*/
		public String getDescription()throws DeployException;
}
