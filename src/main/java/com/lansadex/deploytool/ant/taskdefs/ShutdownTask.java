package com.lansadex.deploytool.ant.taskdefs;

import com.lansadex.deploytool.common.IAppServer;
import com.lansadex.deploytool.error.DeployException;
import com.lansadex.deploytool.util.props.EPropInfo;

import java.util.Properties;

import org.apache.tools.ant.BuildException;

/**
 * Task for connecting and shutting down the AppServer
 * 
 * The primary funcationality is achieved by <code> com.lansadex.deploytool.common.IAppServer </code> using the attributes
 * provided to <code> IAppServer.ShutdownAppServer(...) </code>.
 */
public class ShutdownTask extends ADeployToolTask
{
    /** Name of the usage file */
    private static final String USAGE_FILE = "shutdown.usage";

    /**
     * Overridden from parent. Implemented to attempt the shutdown operation
     * 
     * @throws BuildException
     *             indicates an unrecoverable failure
     */
    public void run() throws BuildException
    {
        // Connect must precede ShutdownAppServer. Absent admin keys arrive as null. A
        // BuildException from loadPropertiesFile passes through without the task usage.
        try {
            // Load properties file
            Properties propsExtendedArgs = loadPropertiesFile();

            // Grab the connection arguments
            String strHost = propsExtendedArgs.getProperty(EPropInfo.ADMIN_HOSTNAME.toString());
            String strAdminUserName = propsExtendedArgs.getProperty(EPropInfo.ADMIN_USERNAME.toString());
            String strAdminPassword = propsExtendedArgs.getProperty(EPropInfo.ADMIN_PASSWORD.toString());

            // Make the connection to the application server
            IAppServer objAppServer = getAppServer();
            objAppServer.Connect(strHost, strAdminUserName, strAdminPassword, propsExtendedArgs);

            // Shutdown the AppServer
            objAppServer.ShutdownAppServer(propsExtendedArgs);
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
}
