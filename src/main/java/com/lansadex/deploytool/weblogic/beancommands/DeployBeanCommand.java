/*
 * Deploys an archive to one named server through the deployer runtime MBean reached over a
 * WLBeanConnection. The deploy call returns a task that is polled once a second until it stops
 * running; any final state other than completed becomes a DeployException, with the task's own
 * error as cause when it has one. The connection is checked when deploy is called, not when the
 * command is built.
 */
package com.lansadex.deploytool.weblogic.beancommands;

import com.lansadex.deploytool.error.DeployException;
import com.lansadex.deploytool.error.EErrorCode;
import com.lansadex.deploytool.weblogic.error.EWeblogicErrorCode;

import java.io.File;
import java.net.URL;

import weblogic.management.MBeanHome;
import weblogic.management.deploy.DeployerRuntime;
import weblogic.management.deploy.DeploymentData;
import weblogic.management.runtime.DeployerRuntimeMBean;
import weblogic.management.runtime.DeploymentTaskRuntimeMBean;

/**
 * DeployBeanCommand
 * bean command for deploying applications
 */
public class DeployBeanCommand
{
	protected WLBeanConnection m_wlbConn;
	
	/**
	 * Constructor for DeployBeanCommand.
	 */
	public DeployBeanCommand(WLBeanConnection wlbConn)
	{
		super();
		m_wlbConn = wlbConn;
	}
	
	public void deploy(
		URL urlAdminURL,
		File fEar,
		String strAdminUserName,
		String strAdminPassword,
		String strAppName,
		String strServerName
	)
		throws DeployException
	{
		if (null == m_wlbConn)
			throw new DeployException(EErrorCode.ERROR_NOT_CONNECTED);
			
		try
		{
			// If the connection never logged in, getMBHome throws ERROR_NOT_CONNECTED, which the
			// first catch rethrows unchanged.
			MBeanHome mbHome = m_wlbConn.getMBHome();
		
			DeployerRuntimeMBean deployer = 
				DeployerRuntime.getDeployerRuntime(mbHome);
	
			DeploymentData ddInfo = new DeploymentData();
			// The deployment targets only the single server named by the caller.
			ddInfo.addTarget(strServerName, null);
	
			DeploymentTaskRuntimeMBean depTask =
				deployer.deploy(
					fEar.getAbsolutePath(),
					strAppName,
					null,
					ddInfo,
					null);
	
			// Waits with no time limit; interruptions are swallowed so the loop keeps polling.
			while (depTask.isRunning())
			{
				try
				{
					Thread.sleep(1000);
				}
				catch (InterruptedException ie)
				{
				}
			}
	
			// state 2 means the task completed
			if ((2 != depTask.getState()))
			{
				Exception eDeployError = depTask.getError();
				if (null != eDeployError)
				{
					throw new DeployException(EWeblogicErrorCode.ERROR_WEBLOGIC_DEPLOY_ERROR, eDeployError);
				}
				else
				{
					throw new DeployException(EWeblogicErrorCode.ERROR_WEBLOGIC_DEPLOY_ERROR);					
				}
			}
		}
		catch (DeployException de)
		{
			throw de;
		}
		catch (Exception e)
		{
			// Errors from the MBean calls themselves are wrapped as unknown errors with the cause
			// kept.
			throw new DeployException(EErrorCode.ERROR_UNKNOWN, e);		
		}			
	}
}
