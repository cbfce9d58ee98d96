package com.lansadex.deploytool.common;

import com.lansadex.deploytool.error.DeployException;

import java.io.File;
import java.util.Hashtable;

/**
 <p>This is the main interface that gets implemented for each supported app server.  Each item in ESupportedAppServer has the class that implements this interface.</p>
 <p>All of the methods take a Hashtable parameter which contains a key:value map of the arguments to the function.  These arguments can be strings, integers, booleans, constants from the 
 deploytool.util package, &c, subject to the constraints of the individual method.</p>
 */

public interface IAppServer{
	//-----------------------------------------------------------------------------------
	// High level administration methods
	//-----------------------------------------------------------------------------------
	/**
	Used to connect to an appserver to preform any action.
	 @param strServer The url of the app server to connect on.
	 @param strUser The username to connect to the domain.
	 @param strPassword The password in clear text.
	 */
	public void Connect(String strServer, String strUser, String strPassword, Hashtable htArgs) throws DeployException;
	/**
	Checks if a connection to an appserver is established.
	@return True if connection is established, else, false.
	*/
	public boolean IsConnected(Hashtable htArgs) throws DeployException;
	/**
	Starts up the appserver for the current server that this class is representing.
	*/
	public void StartupAppServer(Hashtable htArgs)throws DeployException;
	/**
	Shuts down the appserver for the current server that this class is representing.
	*/
	public void ShutdownAppServer(Hashtable htArgs)throws DeployException;
	/**
	Gets a list of the currently running applications
	@return An array of the application names of the currently running apps.
	*/
	public String[] ListRunningApplications(Hashtable htArgs)throws DeployException;

	//-----------------------------------------------------------------------------------
	// Application install/uninstall methods
	//-----------------------------------------------------------------------------------
	/**
	 * 
	 * <p>Will attempt to install an application with the given name.</p>
	 * @param strAppName The name to give the application.
	 * @param fileAppToInstall The file to install into the app server
	 * @param htArgs A hashtable with additional arguments for the install.
	 * @throws DeployException On any error.
	 */
	public String InstallApplication(String strAppName,File fileAppToInstall, Hashtable htArgs)throws DeployException;

	/**
	 * <p>Removes an application from the app server.</p>
	 * @param strAppName The name of the application to remove.
	 * @throws DeployException On any error
	 */
	public void UninstallApplication(String strAppName, Hashtable htArgs)throws DeployException;

	/**
	 * <p>Starts an application that has already been installed.</p>
	 * @param strAppName the name of the application to start.
	 * @throws DeployException On any error
	 */
	public void StartApplication(String strAppName, Hashtable htArgs)throws DeployException;

	/**
	 * <p>Stops an application that has already been installed.</p>
	 * @param strAppName the name of the application to stop.
	 * @throws DeployException On any error
	 */
	public void StopApplication(String strAppName, Hashtable htArgs)throws DeployException;
}
