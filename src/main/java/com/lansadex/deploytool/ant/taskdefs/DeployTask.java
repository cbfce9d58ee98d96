package com.lansadex.deploytool.ant.taskdefs;

import com.lansadex.deploytool.common.IAppServer;
import com.lansadex.deploytool.error.DeployException;
import com.lansadex.deploytool.error.EErrorCode;
import com.lansadex.deploytool.util.props.EPropInfo;

import java.io.File;
import java.util.Properties;

import org.apache.tools.ant.BuildException;

/**
 * Task for deployment of a package to the application server
 * 
 * The primary funcationality is achieved by <code> com.lansadex.deploytool.common.IAppServer </code> using the attributes
 * provided to <code> IAppServer.Connect(...) </code> and <code> IAppServer.InstallApplication(...) </code>.
 */
public class DeployTask extends ADeployToolTask
{
    /** Name of the usage file */
    private static final String USAGE_FILE = "deploytask.usage";

    /** Stores the name of the package to be deployed */
    private File m_fPackage = null;

    /** Stores the application name to be used for the deployment */
    private String m_strAppname = null;

    /**
     * Overridden from parent. Implemented to attempt the package deployment operations
     * 
     * @throws BuildException
     *             indicates an unrecoverable failure
     */
    public void run() throws BuildException
    {
        // These checks run after execute has already loaded the appserver classes. Their
        // BuildExceptions bypass the DeployException catch, so no usage is printed for them.
        try {
            // Check required attributes
            if (null == m_fPackage) {
                throw new BuildException("package attribute required", getLocation());
            } else if (!m_fPackage.exists()) {
                throw new BuildException("package attribute points to a file that does not exist", getLocation());
            }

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
            // Connect must precede the install. Absent admin keys in the propfile arrive as null,
            // and the full property set is passed along as well.
            objAppServer.Connect(strHost, strAdminUserName, strAdminPassword, propsExtendedArgs);

            // Install the package
            m_objAppServer.InstallApplication(m_strAppname, m_fPackage, propsExtendedArgs);

            // Attempt to start the application (ignore if it's already started)
            try {
                // The start runs only after a successful install. An already-started application
                // is accepted, so redeploying to a running server succeeds. Any other error code
                // is rethrown and reported with usage. m_objAppServer is the same instance
                // getAppServer returned.
                m_objAppServer.StartApplication(m_strAppname, propsExtendedArgs);
            } catch (DeployException de) {
                // If the application was already started, then that is ok. Continue.
                if (EErrorCode.ERROR_APPLICATION_ALREADY_STARTED != de.getErrorCode()) {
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
     * Sets the name of the package to be deployed
     * 
     * @param file
     *            Name of the package to be deployed
     */
    public void setPackage(File file)
    {
        m_fPackage = file;
    }

    /**
     * Sets application name to be used for the deployment
     * 
     * @param appname
     *            Application name to be used for the deployment
     */
    public void setAppname(String appname)
    {
        m_strAppname = appname;
    }
}
