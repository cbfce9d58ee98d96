package com.lansadex.deploytool.ant.taskdefs;

import com.lansadex.deploytool.common.IAppServer;
import com.lansadex.deploytool.error.DeployException;
import com.lansadex.deploytool.error.EErrorCode;
import com.lansadex.deploytool.util.props.EPropInfo;

import java.util.Properties;

import org.apache.tools.ant.BuildException;

/**
 * Task for undeployment of a specific application name from the application server
 * 
 * The primary funcationality is achieved by <code> com.lansadex.deploytool.common.IAppServer </code> using the attributes
 * provided to <code> IAppServer.Connect(...) </code> and <code> IAppServer.UninstallApplication(...) </code>.
 */
public class UndeployTask extends ADeployToolTask
{
    /** Name of the usage file */
    private static final String USAGE_FILE = "undeploytask.usage";

    /** Stores the application name to be used for the undeployment */
    private String m_strAppname = null;

    /**
     * Overridden from parent. Implemented to attempt the undeployment operation
     * 
     * @throws BuildException
     *             indicates an unrecoverable failure
     */
    public void run() throws BuildException
    {
        // The appname check runs before the propfile is read. Its BuildException bypasses the
        // DeployException catch, so no usage is printed for it.
        try {
            // Check required attributes
            if (null == m_strAppname || m_strAppname.length() <= 0) {
                throw new BuildException("appname attribute must be set to a non-empty string", getLocation());
            }

            // Load properties file
            Properties propsExtendedArgs = loadPropertiesFile();

            // Grab the connection arguments
            String strHost = propsExtendedArgs.getProperty(EPropInfo.ADMIN_HOSTNAME.toString());
            String strAdminUserName = propsExtendedArgs.getProperty(EPropInfo.ADMIN_USERNAME.toString());
            String strAdminPassword = propsExtendedArgs.getProperty(EPropInfo.ADMIN_PASSWORD.toString());

            // Make the connection to the application server
            IAppServer objAppServer = getAppServer();
            // Connect must precede the uninstall. Admin keys absent from the propfile are passed
            // as null.
            objAppServer.Connect(strHost, strAdminUserName, strAdminPassword, propsExtendedArgs);

            // Uninstall the application
            try {
                // A missing application counts as success, so undeploying an application that is
                // not installed does not fail the build. Every other error code is rethrown and
                // reported with usage.
                m_objAppServer.UninstallApplication(m_strAppname, propsExtendedArgs);
            } catch (DeployException de) {
                // If the application is not found, then that is ok. Continue.
                if (EErrorCode.ERROR_APPLICATION_NOT_FOUND != de.getErrorCode()) {
                    throw de;
                }
            }
        } catch (DeployException de) {
            logUsage();
            throw new BuildException(de);
        }
    }

    /**
     * Prints the usage
     */
    protected void logUsage()
    {
        logUsage(USAGE_FILE);
        super.logUsage();
    }

    /**
     * Sets application name to be used for the undeployment
     * 
     * @param appname
     *            Application name to be used for the undeployment
     */
    public void setAppname(String appname)
    {
        m_strAppname = appname;
    }
}
