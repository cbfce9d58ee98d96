/*
 * Asks each ServerRuntime MBean visible through the connection to shut down, one after another;
 * only a missing connection is reported as an error.
 */
package com.lansadex.deploytool.weblogic.beancommands;

import com.lansadex.deploytool.error.DeployException;
import com.lansadex.deploytool.error.EErrorCode;

import java.util.Iterator;
import java.util.Set;

import weblogic.management.MBeanHome;
import weblogic.management.runtime.ServerRuntimeMBean;

/**
 * ShutdownBeanCommand
 * shuts down all the running servers
 */
public class ShutdownBeanCommand
{
	protected WLBeanConnection m_wlbConn;
	
	/**
	 * Constructor for ShutdownBeanCommand.
	 */
	public ShutdownBeanCommand(WLBeanConnection wlbConn)
	{
		super();
		m_wlbConn = wlbConn;
	}

	public void shutdownAllServers()
		throws DeployException
	{
		if (null == m_wlbConn)
			throw new DeployException(EErrorCode.ERROR_NOT_CONNECTED);
			
		try
		{
			MBeanHome mbHome = m_wlbConn.getMBHome();
				
			Set mbeanSet = mbHome.getMBeansByType("ServerRuntime");
			
			Iterator iter = mbeanSet.iterator();
			while (iter.hasNext())
			{
				ServerRuntimeMBean objServerRuntimeBean = (ServerRuntimeMBean)iter.next();
				// If any shutdown call throws, for instance when the admin server itself goes down
				// first, the loop ends and the error is swallowed, so later servers in the set may
				// not be asked.
				objServerRuntimeBean.shutdown();
			}
		}
		catch (Exception e)
		{
			//
			// ignore, server should die
			//
		}
	}
}
