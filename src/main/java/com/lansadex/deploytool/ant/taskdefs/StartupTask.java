package com.lansadex.deploytool.ant.taskdefs;

import com.lansadex.deploytool.common.IAppServer;
import com.lansadex.deploytool.error.DeployException;

import java.util.Properties;

import org.apache.tools.ant.BuildException;

/**
 * Task for starting up the AppServer
 * 
 * The primary funcationality is achieved by <code> com.lansadex.deploytool.common.IAppServer </code> using the attributes
 * provided to <code> IAppServer.StartupAppServer(...) </code>.
 */
public class StartupTask extends ADeployToolTask
{
    /** Name of the usage file */
    private static final String USAGE_FILE = "startuptask.usage";

    /**
     * Overridden from parent. Implemented to attempt the startup operation
     * 
     * @throws BuildException
     *             indicates an unrecoverable failure
     */
    public void run() throws BuildException
    {
        // Unlike the other tasks, startup performs no Connect and reads no admin credentials. The
        // whole property set goes straight to StartupAppServer.
        try {
            // Load properties file
            Properties propsExtendedArgs = loadPropertiesFile();

            // Get the application server implementation
            IAppServer objAppServer = getAppServer();

            // Startup the AppServer
            objAppServer.StartupAppServer(propsExtendedArgs);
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
