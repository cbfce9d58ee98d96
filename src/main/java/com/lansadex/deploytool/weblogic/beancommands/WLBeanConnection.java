/*
 * Holds the admin MBeanHome looked up through WebLogic JNDI. connect turns the http admin URL into
 * t3 form, authenticates with the given credentials and looks up "weblogic.management.adminhome";
 * getMBHome then hands that home to the bean commands and throws ERROR_NOT_CONNECTED until a
 * lookup has succeeded.
 */
package com.lansadex.deploytool.weblogic.beancommands;

import com.lansadex.deploytool.error.DeployException;
import com.lansadex.deploytool.error.EErrorCode;

import java.net.URL;

import javax.naming.CommunicationException;
import javax.naming.Context;

import weblogic.jndi.Environment;
import weblogic.management.MBeanHome;

/**
 * WLBeanConnection
 * class that represents a connection to an application server using RMI calls.
 * connections should generally be made using the beanCommands to the application server
 * and treating this as an oppaque object
 */
public class WLBeanConnection {

    /**
     * Assigned only after a successful lookup, so a failed connect leaves any earlier home in
     * place.
     */
    protected MBeanHome m_MBHome = null;

    public void connect(
        URL urlAdmin,
        String strAdminUserName,
        String strAdminPassword)
        throws com.lansadex.deploytool.error.DeployException
    {
        String url = makeT3URL(urlAdmin.toString());
        String username = strAdminUserName;
        String password = strAdminPassword;

        try
        {
            // jndi op for running remote
            Environment env = new Environment();
            env.setProviderUrl(url);
            env.setSecurityPrincipal(username);
            env.setSecurityCredentials(password);
            Context ctx = env.getInitialContext();
            m_MBHome =
                (MBeanHome) ctx.lookup(
                    "weblogic.management.adminhome");
        }
        catch (CommunicationException e)
        {
            // The root cause of the CommunicationException is attached, so the underlying network
            // error is reported rather than the naming wrapper.
            throw new DeployException(
                    EErrorCode.ERROR_LOGIN_FAILED,
                    e.getRootCause());
        }
        catch (Exception e)
        {
            throw new DeployException(EErrorCode.ERROR_LOGIN_FAILED, e);
        }
    }
	public MBeanHome getMBHome() 
	throws DeployException
	{
		checkConnected();
		return m_MBHome;
	}
	protected void checkConnected()
		throws DeployException
	{
		if (null == m_MBHome)
		{
			throw new DeployException(EErrorCode.ERROR_NOT_CONNECTED);
		}
	}

    protected static String makeT3URL(String httpURL)
        throws DeployException
	{
		int nProtocolIndex = httpURL.indexOf(':');
		
		// A string with no colon has no scheme to replace and is rejected as an invalid argument.
		if (-1 >= nProtocolIndex)
		{
			throw new DeployException(EErrorCode.ERROR_INVALID_ARG, httpURL);
		}
		
		return "t3" + httpURL.substring(nProtocolIndex);
	}
}
