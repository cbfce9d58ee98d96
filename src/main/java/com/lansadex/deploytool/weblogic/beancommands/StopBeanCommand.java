/*
 * Stops a running application on one named server through the deployer runtime MBean. The stop
 * task is polled once a second until it stops running, and a final state other than completed is
 * raised as ERROR_WEBLOGIC_DEPLOY_ERROR, with the task's error as cause when it has one. The
 * connection is checked at call time.
 */
package com.lansadex.deploytool.weblogic.beancommands;

import com.lansadex.deploytool.error.DeployException;
import com.lansadex.deploytool.error.EErrorCode;
import com.lansadex.deploytool.weblogic.error.EWeblogicErrorCode;

import weblogic.management.MBeanHome;
import weblogic.management.deploy.DeployerRuntime;
import weblogic.management.deploy.DeploymentData;
import weblogic.management.runtime.DeployerRuntimeMBean;
import weblogic.management.runtime.DeploymentTaskRuntimeMBean;

/**
 * StopBeanCommand
 * bean command for stopping an application
 */
public class StopBeanCommand
{
	protected WLBeanConnection m_wlbConn;

	/**
	 * Constructor for StopBeanCommand.
	 */
	public StopBeanCommand(WLBeanConnection wlbConn)
	{
		super();
		m_wlbConn = wlbConn;
	}

	public void stop(String strAppName, String strServerName)
		throws DeployException
	{
		if (null == m_wlbConn)
			throw new DeployException(EErrorCode.ERROR_NOT_CONNECTED);
			
		try
		{
			// ERROR_NOT_CONNECTED from an unconnected WLBeanConnection surfaces here and passes
			// through the first catch unchanged.
			MBeanHome mbHome = m_wlbConn.getMBHome();
		
			DeployerRuntimeMBean deployer = 
				DeployerRuntime.getDeployerRuntime(mbHome);
	
			DeploymentData ddInfo = new DeploymentData();
			ddInfo.addTarget(strServerName, null);
	
			DeploymentTaskRuntimeMBean depTask =
				deployer.stop(
					strAppName,
					ddInfo,
					null);
	
			// Polling has no upper bound, and an interrupt is swallowed so waiting continues.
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
			// Failures of the MBean calls, as opposed to task failures, become unknown errors with
			// the cause kept.
			throw new DeployException(EErrorCode.ERROR_UNKNOWN, e);		
		}					
	}
}
