package com.lansadex.deploytool.weblogic.beancommands;

import com.lansadex.deploytool.error.DeployException;
import com.lansadex.deploytool.error.EErrorCode;

import java.util.Set;
import java.util.Vector;

import weblogic.management.MBeanHome;
import weblogic.management.configuration.ApplicationMBean;
import weblogic.management.configuration.ComponentMBean;

/**
 * ListAppsBeanCommand
 * lists the applications, and can atuo-return only
 * the active ones
 */
public class ListAppsBeanCommand
{
	protected WLBeanConnection m_wlbConn;
	
	/**
	 * Constructor for ListAppsBeanCommand.
	 */
	public ListAppsBeanCommand(WLBeanConnection wlbConn)
	{
		super();
		
		m_wlbConn = wlbConn;
	}
	
	/**
	 * listAllApps
	 * lists all the applciations 
	 * @return String[] list of application names, may be empty, will not be null
	 */
	public String[] listAllApps()
		throws DeployException
	{
		Vector vReturn = new Vector();
		
		if (null == m_wlbConn)
			throw new DeployException(EErrorCode.ERROR_NOT_CONNECTED);
		
		// A failed lookup throws rather than returning an empty or partial list.
		try
		{
			MBeanHome mbHome = m_wlbConn.getMBHome();
		
			Set mbeanSet = mbHome.getMBeansByType("Application");

			ApplicationMBean[] arBeans =
				(ApplicationMBean[])mbeanSet.toArray(new ApplicationMBean[0]);
			
			for (int nIndex = 0; nIndex < arBeans.length; nIndex++)
			{
				ApplicationMBean objCurrBean = arBeans[nIndex];
				vReturn.add(objCurrBean.getName());
			}
		}
		catch (DeployException de)
		{
			throw de;
		}
		catch (Exception e)
		{
			throw new DeployException(EErrorCode.ERROR_UNKNOWN, e);
		}
		
		return (String[])vReturn.toArray(new String[0]);
	}
	
	/**
	 * listRunningApps
	 * lists all the running applications
	 * @return String[] the names of these applications, may be empty, will not be null
	 */
	public String[] listRunningApps()
		throws DeployException
	{
		Vector vReturn = new Vector();
		
		if (null == m_wlbConn)
			throw new DeployException(EErrorCode.ERROR_NOT_CONNECTED);
		
		try
		{
			MBeanHome mbHome = m_wlbConn.getMBHome();
		
			// Every configured application is examined, whether it is active or not.
			Set mbeanSet = mbHome.getMBeansByType("Application");

			ApplicationMBean[] arBeans =
				(ApplicationMBean[])mbeanSet.toArray(new ApplicationMBean[0]);			
				
			for (int nIndex = 0; nIndex < arBeans.length; nIndex++)
			{
				ApplicationMBean objCurrBean = arBeans[nIndex];
				ComponentMBean[] arComponents = objCurrBean.getComponents();
				
				for (int nCompIndex = 0; nCompIndex < arComponents.length; nCompIndex++)
				{
					ComponentMBean objCurrComp = arComponents[nCompIndex];
					
					// An application counts as running if any one component is active on at least
					// one target. The break keeps a name from being added twice.
					if (objCurrComp.getActivatedTargets().length > 0)
					{
						vReturn.add(objCurrBean.getName());
						break;
					}
				}
			}
		}
		catch (DeployException de)
		{
			// A not-connected error from getMBHome passes through unchanged. Every other failure
			// becomes ERROR_UNKNOWN.
			throw de;
		}
		catch (Exception e)
		{
			throw new DeployException(EErrorCode.ERROR_UNKNOWN, e);
		}
		
		return (String[])vReturn.toArray(new String[0]);
	}
}
