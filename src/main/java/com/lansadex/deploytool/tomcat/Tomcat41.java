package com.lansadex.deploytool.tomcat;

import com.lansadex.deploytool.common.IAppServer;
import com.lansadex.deploytool.error.DeployException;
import com.lansadex.deploytool.error.EErrorCode;
import com.lansadex.deploytool.tomcat.error.ETomcatErrorCode;
import com.lansadex.deploytool.tomcat.httpcommands.InstallHTTPCommand;
import com.lansadex.deploytool.tomcat.httpcommands.ListHTTPCommand;
import com.lansadex.deploytool.tomcat.httpcommands.StartHTTPCommand;
import com.lansadex.deploytool.tomcat.httpcommands.StopHTTPCommand;
import com.lansadex.deploytool.tomcat.httpcommands.UninstallHTTPCommand;
import com.lansadex.deploytool.tomcat.shellcommands.ShutdownShellCommand;
import com.lansadex.deploytool.tomcat.shellcommands.StartupShellCommand;
import com.lansadex.deploytool.util.DeployHelper;

import java.io.File;
import java.net.URL;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Tomcat41 is an {@link com.lansadex.deploytool.common.IAppServer} implementation for Tomcat 4.1.
 * 
 *<dl><dt>
 *<b>Extended properties</b></dt><dd>
 *<ul>
 *<li><code>tomcat.home</code>: 	(Required) The location of the Tomcat 4.1 installation, by default the TOMCAT_HOME environment variable.</li>
 *<li><code>tomcat.port</code>: 	(Optional) The port that the Tomcat 4.1 HTTP Web connector can be accessed on.
 *								This is typically 8080 unless it has been modified.</li>
 </ul></dd></dl>
 */
public class Tomcat41 implements IAppServer
{
	protected String 	m_strTomcatHome = null;
	protected String	m_strAdminUserName = null;
	protected String	m_strAdminPassword = null;
	
	protected URL		m_urlServerAddress = null;
	protected boolean	m_bConnected = false;
		
	public Tomcat41()
	{
	}
	
	/**
	 * Any failure here, including a missing tomcat.home or a malformed URL, is reported as
	 * ERROR_LOGIN_FAILED, because one catch covers every step.
	 */
	public void Connect(String strAdminHost, String strAdminUserName, String strAdminPassword, Hashtable htExtended)
		throws DeployException
	{
		try {
			String strPort = DeployHelper.getArgument(ETomcat41PropInfo.TOMCAT_PORT, htExtended);
			m_urlServerAddress = new URL( "http://" + strAdminHost + ":" + strPort );
			m_strTomcatHome = DeployHelper.getReqArgument(ETomcat41PropInfo.TOMCAT_HOME.toString(), htExtended);
			m_strAdminUserName = strAdminUserName;
			m_strAdminPassword = strAdminPassword;
			
			// The list command serves only as a credential check; its result is discarded.
			ListHTTPCommand objListCmd = new ListHTTPCommand(m_urlServerAddress.toString());
			objListCmd.runCommand(m_strAdminUserName, m_strAdminPassword);
			
			// Set only after the list command succeeds, so a failed Connect leaves the object
			// disconnected.
			m_bConnected = true;
		} catch (Exception e) {
			//something came up in the list command. We will assume
			//a bad name or password.
			throw new DeployException(EErrorCode.ERROR_LOGIN_FAILED, e);
		}
	}
	
	/**
	 * htExtended is ignored; being connected needs both a successful Connect and a Tomcat home.
	 */
	public boolean IsConnected(Hashtable htExtended) throws DeployException
	{
		return m_bConnected && null != m_strTomcatHome;
	}
	
	public void StartupAppServer(Hashtable htExtended) throws DeployException
	{
		// Startup needs no connection and overwrites any Tomcat home stored by Connect; it does
		// not mark the object connected.
		m_strTomcatHome = DeployHelper.getReqArgument(ETomcat41PropInfo.TOMCAT_HOME.toString(), htExtended);
		
		StartupShellCommand objStartupCmd = new StartupShellCommand(new File(m_strTomcatHome));
		objStartupCmd.runCommandAsync(false, -1, null);

		pause(120*1000);		//wait two minutes for Tomcat launch
	}
	
	public void ShutdownAppServer(Hashtable htExtended) throws DeployException
	{
		checkConnected();

		ShutdownShellCommand objShutdownCmd = new ShutdownShellCommand(new File(m_strTomcatHome));
		objShutdownCmd.runCommandAsync(false, -1, null);

		// After shutdown every other operation fails with ERROR_NOT_CONNECTED until Connect is
		// called again.
		m_bConnected = false;

		pause(30*1000);		//wait half a minute for shutdown to complete
	}
	
	public String[] ListRunningApplications(Hashtable htExtended) throws DeployException
	{
		checkConnected();
		ListHTTPCommand objListCmd = new ListHTTPCommand(m_urlServerAddress.toString());
		AppInfo[]		arAppInfo = objListCmd.getListOfApps(m_strAdminUserName, m_strAdminPassword);
		
		// A null list is passed through as null, not as an empty array.
		if (null == arAppInfo)
			return null;

		//whittle down the AppInfo array to just the running app names
		Vector	vRunningApps = new Vector();
		for (int nIndex=0; nIndex<arAppInfo.length; nIndex++)
		{
			AppInfo	aiCurrent = arAppInfo[nIndex];
			if (aiCurrent.isRunning())
				vRunningApps.add(aiCurrent.getName());
		}
		
		return (String[]) vRunningApps.toArray(new String[0]);
	}
	
	/**
	 * For Tomcat, if an application is already installed with the specified name,
	 * it will uninstall the previous version first and then install the specified
	 * one.
	 */
	public String InstallApplication(String strAppName, File fInstallPackage, Hashtable htExtended) throws DeployException
	{
		checkConnected();

		// An uninstall that fails with ERROR_TOMCAT_HTTP_COMMAND_FAILED is taken to mean nothing
		// was installed under this name; any other error stops the install.
		try {
			UninstallHTTPCommand objUninstallCmd = new UninstallHTTPCommand(m_urlServerAddress.toString(), strAppName);
			objUninstallCmd.runCommand(m_strAdminUserName, m_strAdminPassword);
			pause(30*1000);
		} catch (DeployException de) {
			if (de.getErrorCode() != ETomcatErrorCode.ERROR_TOMCAT_HTTP_COMMAND_FAILED)
				throw de;
		}
		InstallHTTPCommand objInstallCmd = new InstallHTTPCommand(m_urlServerAddress.toString(), strAppName, fInstallPackage);
		objInstallCmd.runCommand(m_strAdminUserName, m_strAdminPassword);
		
		// Wait two minutes for the installed application to come up.
		pause(120*1000);
		
		//the application name is the same as the installed Tomcat application
		return strAppName;
	}
	
	public void UninstallApplication(String strAppName, Hashtable htExtended) throws DeployException
	{
		checkConnected();

		try {
			UninstallHTTPCommand objUninstallCmd = new UninstallHTTPCommand(m_urlServerAddress.toString(), strAppName);
			objUninstallCmd.runCommand(m_strAdminUserName, m_strAdminPassword);
			pause(30*1000);
		} catch (DeployException de) {
			if (de.getErrorCode() == ETomcatErrorCode.ERROR_TOMCAT_HTTP_COMMAND_FAILED)
				//an HTTP command to uninstall Tomcat applications fails if there is no application
				//with that name
				throw new DeployException(EErrorCode.ERROR_APPLICATION_NOT_FOUND, de);
			else
				throw de;
		}
	}
	
	/**
	 * Tomcat applications must be stopped and started to deploy them and this command
	 * handles that.
	 */
	public void StartApplication(String strAppName, Hashtable htExtended) throws DeployException
	{
		checkConnected();

		try {
			//We need to stop the application to deploy
			StopHTTPCommand objStopCmd = new StopHTTPCommand(m_urlServerAddress.toString(), strAppName);
			objStopCmd.runCommand(m_strAdminUserName, m_strAdminPassword);
			pause(30*1000);
		} catch (DeployException de) {
			if (de.getErrorCode() != ETomcatErrorCode.ERROR_TOMCAT_HTTP_COMMAND_FAILED)
				throw de;
			
			//dont bother with other kinds of exceptions. If there was an error from the StopHTTPCommand,
			//most likely, its because there was no application with that name.
			//Clearly there are exceptions (internet malfunction, for instance) to this, but
			//if they occur the error message will be clear as to what happened (and confusing if you
			//got to the next step).
		}
		
		//continue with the deployment request.
		StartHTTPCommand objStartCmd = new StartHTTPCommand(m_urlServerAddress.toString(), strAppName);
		objStartCmd.runCommand(m_strAdminUserName, m_strAdminPassword);
		pause(120*1000);
	}
	
	public void StopApplication(String strAppName, Hashtable htExtended) throws DeployException
	{
		checkConnected();

		// Unlike StartApplication, a failed stop here is passed to the caller.
		StopHTTPCommand objStopCmd = new StopHTTPCommand(m_urlServerAddress.toString(), strAppName);
		objStopCmd.runCommand(m_strAdminUserName, m_strAdminPassword);
		pause(30*1000);
	}
	
	protected void checkConnected() throws DeployException
	{
		// IsConnected ignores its argument, so null is enough here.
		if (!IsConnected(null))
			throw new DeployException(EErrorCode.ERROR_NOT_CONNECTED);
	}
	
	/**
	 * Keep the executing thread busy (idle) for the specified number of milliseconds.
	 * This is a convenience method to avoid cluttering the code.
	 */
	protected void pause(int milliseconds)
	{		
		// An interrupt ends the wait early and is swallowed, so the caller cannot tell that the
		// full delay did not pass.
		try {
			Thread.sleep(milliseconds);
		} catch (Exception e) {}
	}
}
