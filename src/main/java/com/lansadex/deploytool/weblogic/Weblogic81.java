/*
 * Adapts the IAppServer operations to a WebLogic admin server. Connect builds an http admin URL
 * from the host and port argument, logs in through a WLBeanConnection, then records the server and
 * domain names from the extended arguments. Every later operation except StartupAppServer passes
 * checkConnected, builds a fresh bean command over the shared m_wlbConn and targets m_strServer.
 * The connection field is also the connected flag: null means not connected, so each failure or
 * shutdown path resets it. StartupAppServer works the other way round, running only while
 * disconnected and launching the server through a shell command.
 */
package com.lansadex.deploytool.weblogic;

import com.lansadex.deploytool.common.IAppServer;
import com.lansadex.deploytool.error.DeployException;
import com.lansadex.deploytool.error.EErrorCode;
import com.lansadex.deploytool.util.DeployHelper;
import com.lansadex.deploytool.util.platform.Platform;
import com.lansadex.deploytool.weblogic.beancommands.DeployBeanCommand;
import com.lansadex.deploytool.weblogic.beancommands.ListAppsBeanCommand;
import com.lansadex.deploytool.weblogic.beancommands.ShutdownBeanCommand;
import com.lansadex.deploytool.weblogic.beancommands.StartBeanCommand;
import com.lansadex.deploytool.weblogic.beancommands.StopBeanCommand;
import com.lansadex.deploytool.weblogic.beancommands.UndeployBeanCommand;
import com.lansadex.deploytool.weblogic.beancommands.WLBeanConnection;
import com.lansadex.deploytool.weblogic.shellcommands.StartupShellCommand;

import java.io.File;
import java.net.URL;
import java.util.Hashtable;

/**
 * Weblogic81
 * This class implements the IAppServer interface for Weblogic 8.1 support
 */
public class Weblogic81 implements IAppServer
{
	/**
	 * Shared by all bean commands built here; IsConnected looks only at whether this is null.
	 */
	protected WLBeanConnection m_wlbConn = null;
	
	/**
	 * Target server for deploy, undeploy, start and stop; set only after the login in Connect
	 * succeeds.
	 */
	protected String m_strServer = null;
	protected String m_strDomain = null;
	
	/**
	 * Kept with the credentials because DeployBeanCommand.deploy takes them again on every
	 * install.
	 */
	protected URL m_urlServerAddress = null;
	protected String m_strAdminUserName = null;
	protected String m_strAdminPassword = null;
	
	/**
	 * @see com.lansadex.deploytool.common.IAppServer#Connect(String, String, String, Hashtable)
	 */
	public void Connect(String strAdminHost, String strAdminUserName, String strAdminPassword, Hashtable htExtended)
		throws com.lansadex.deploytool.error.DeployException
	{
		try
		{
			String strPort = 
				DeployHelper.getArgument(EWeblogic81PropInfo.WL_PORT, htExtended);
				
			m_urlServerAddress = new URL("http://" + strAdminHost + ":" + strPort);
								
			m_strAdminUserName = strAdminUserName;
			m_strAdminPassword = strAdminPassword;
			
			m_wlbConn = null;
			m_wlbConn = new WLBeanConnection();
	
			m_wlbConn.connect(
				m_urlServerAddress, 
				strAdminUserName, 
				strAdminPassword );
	
			// at this point we succesfully logged in.
			// so, who's the server name?
			m_strServer = DeployHelper.getReqArgument(EWeblogic81PropInfo.WL_SERVER.toString(), htExtended);
			m_strDomain = DeployHelper.getReqArgument(EWeblogic81PropInfo.WL_DOMAIN.toString(), htExtended);			
		}
		
		catch (DeployException e)
		{
			// The DeployException passes through unchanged, but the connection is dropped first so
			// IsConnected reports false.
			m_wlbConn = null;
			throw e;
		}
		catch (Exception e)
		{
			m_wlbConn = null;
			// Any other failure, such as a malformed URL from a bad host or port, is reported as a
			// login failure.
			throw new DeployException(EErrorCode.ERROR_LOGIN_FAILED, e);
		}
	}

	/**
	 * @see com.lansadex.deploytool.common.IAppServer#IsConnected(Hashtable)
	 */
	public boolean IsConnected(Hashtable htExtended)
		throws com.lansadex.deploytool.error.DeployException
	{
		return (null != m_wlbConn);
	}

	/**
	 * @see com.lansadex.deploytool.common.IAppServer#StartupAppServer(Hashtable)
	 */
	public void StartupAppServer(Hashtable htExtended)
		throws com.lansadex.deploytool.error.DeployException
	{
		String strService = "";
		
		// Being connected is taken as the server already running, so startup is only allowed from
		// the disconnected state.
		if (IsConnected(null))
			throw new DeployException(EErrorCode.ERROR_ALREADY_RUNNING);
		
			
		//
		// startup the aapplication server
		//		
		if (Platform.GetCurrentPlatform().isWindows())
		{
			// Only Windows needs the service name; elsewhere the empty string from above is passed
			// to the shell command.
			strService = DeployHelper.getReqArgument(EWeblogic81PropInfo.WL_SERVICE.toString(), htExtended);
		}
		
		File fDomainHome =
			new File(DeployHelper.getReqArgument(EWeblogic81PropInfo.WL_DOMAIN_HOME.toString(), htExtended));
			
		// Checked before launching so a wrong path fails at once, naming the absolute path in the
		// error.
		if (!fDomainHome.exists())
			throw new DeployException(
				EErrorCode.ERROR_INVALID_ARG,
				EWeblogic81PropInfo.WL_DOMAIN_HOME.toString() + ": " + fDomainHome.getAbsolutePath());
			
		//
		// use the shellcommand to start the server
		//
		String strDomain =
			DeployHelper.getReqArgument(EWeblogic81PropInfo.WL_DOMAIN.toString(), htExtended);
		
		StartupShellCommand objStartupCmd = new StartupShellCommand(fDomainHome, strService, strDomain);

		// Startup does not connect; callers must call Connect afterwards before using the other
		// operations.
		objStartupCmd.startup(-1L, null);

		try
		{
			Thread.sleep(1000);
		}
		catch (InterruptedException e)
		{
		}
	}

	/**
	 * @see com.lansadex.deploytool.common.IAppServer#ShutdownAppServer(Hashtable)
	 */
	public void ShutdownAppServer(Hashtable htExtended)
		throws com.lansadex.deploytool.error.DeployException
	{
		checkConnected();
	
		ShutdownBeanCommand objShutCmd = new ShutdownBeanCommand(m_wlbConn);
		objShutCmd.shutdownAllServers();
		
		// Reached even if a server failed to stop, because shutdownAllServers swallows its own
		// errors; the connection is dropped since the server is expected to be gone.
		m_wlbConn = null;

		try
		{
			Thread.sleep(1000);
		}
		catch (InterruptedException e)
		{
		}
	}

	/**
	 * @see com.lansadex.deploytool.common.IAppServer#ListRunningApplications(Hashtable)
	 */
	public String[] ListRunningApplications(Hashtable htExtended)
		throws com.lansadex.deploytool.error.DeployException
	{
		checkConnected();
	
		ListAppsBeanCommand objListCmd = new ListAppsBeanCommand(m_wlbConn);
		return objListCmd.listRunningApps();
	}

	/**
	 * @see com.lansadex.deploytool.common.IAppServer#InstallApplication(String, File, Hashtable)
	 */
	public String InstallApplication(
		String strAppName,
		File fInstallPackage,
		Hashtable htExtended)
		throws com.lansadex.deploytool.error.DeployException
	{
		checkConnected();
		
		try
		{
			// Uninstalling first lets an install replace an app of the same name; every failure
			// here, not only app-not-found, is ignored.
			UninstallApplication(strAppName, htExtended);
		}
		catch (Exception e)
		{
			//
			// this will throw if the application is not installed, but
			// that doesn't matter because we're just ensuring its not...
			//
		}
		
		DeployBeanCommand depCmd = new DeployBeanCommand(m_wlbConn);
		depCmd.deploy(m_urlServerAddress, fInstallPackage, m_strAdminUserName, m_strAdminPassword, strAppName, m_strServer);
		
		// The name passed in is returned as the installed name.
		return strAppName;
	}

	/**
	 * @see com.lansadex.deploytool.common.IAppServer#UninstallApplication(String, Hashtable)
	 */
	public void UninstallApplication(String strAppName, Hashtable htExtended)
		throws com.lansadex.deploytool.error.DeployException
	{
		checkConnected();
	
		try
		{
			UndeployBeanCommand depCmd = new UndeployBeanCommand(m_wlbConn);
			// Any DeployException from the undeploy, including connection or task errors, is
			// re-reported as application not found with the original as cause.
			depCmd.undeploy(strAppName, m_strServer);
		}
		catch (DeployException e)
		{
			//
			// throw a specific exception for killing already killed apps
			//
			throw new DeployException(EErrorCode.ERROR_APPLICATION_NOT_FOUND, e);
		}
	}

	/**
	 * @see com.lansadex.deploytool.common.IAppServer#StartApplication(String, Hashtable)
	 */
	public void StartApplication(String strAppName, Hashtable htExtended)
		throws com.lansadex.deploytool.error.DeployException
	{
		checkConnected();
	
		try
		{
			StartBeanCommand depCmd = new StartBeanCommand(m_wlbConn);
			// Any DeployException from the start task is re-reported as already started, whatever
			// its real cause, keeping the original as cause.
			depCmd.start(strAppName, m_strServer);
		}
		catch (DeployException e)
		{
			//
			// throw a specific exception for starting already started apps
			//
			throw new DeployException(EErrorCode.ERROR_APPLICATION_ALREADY_STARTED, e);
		}
	}

	/**
	 * @see com.lansadex.deploytool.common.IAppServer#StopApplication(String, Hashtable)
	 */
	public void StopApplication(String strAppName, Hashtable htExtended)
		throws com.lansadex.deploytool.error.DeployException
	{
		checkConnected();
	
		try
		{
			StopBeanCommand depCmd = new StopBeanCommand(m_wlbConn);
			// Every DeployException from the stop task is re-reported as not started, keeping the
			// original as cause.
			depCmd.stop(strAppName, m_strServer);
		}
		catch (DeployException e)
		{
			//
			// throw a specific exception for stopping apps that are not started
			//
			throw new DeployException(EErrorCode.ERROR_APPLICATION_NOT_STARTED, e);
		}
	}

	/**
	 * Shared guard for the operations above; it throws ERROR_NOT_CONNECTED whenever m_wlbConn is
	 * null.
	 */
	protected void checkConnected()
		throws DeployException
	{
		if (!IsConnected(null))
			throw new DeployException(EErrorCode.ERROR_NOT_CONNECTED);
	}
}
