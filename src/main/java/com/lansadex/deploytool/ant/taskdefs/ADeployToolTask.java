package com.lansadex.deploytool.ant.taskdefs;

import com.lansadex.deploytool.common.AppServerManager;
import com.lansadex.deploytool.common.IAppServer;
import com.lansadex.deploytool.common.IAppServerInfo;
import com.lansadex.deploytool.common.IAppServerManager;
import com.lansadex.deploytool.error.DeployException;
import com.lansadex.deploytool.error.EErrorCode;
import com.lansadex.deploytool.util.DeployHelper;
import com.lansadex.deploytool.util.ResourceHelper;
import com.lansadex.deploytool.util.props.PropHelper;
import com.lansadex.deploytool.util.supported.ESupportedAppServer;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.Task;
import org.apache.tools.ant.types.Path;
import org.apache.tools.ant.types.Reference;

/**
 * Base class for all <code>IAppServerInfo</code> consuming tasks.<br>
 */
public abstract class ADeployToolTask extends Task
{
    /**
     * Stores the supported appserver name
     */
    private ESupportedAppServer m_esAppServer = null;

    /**
     * Stores the classpath for this class loader
     */
    private Path m_pExecute = null;

    /**
     * Name of the class to load for the <code>IAppServer</code> implementation
     */
    private String m_sAppServerClass = null;

    /**
     * Name of the class to load for the <code>IAppServerInfo</code> implementation
     */
    private String m_sAppServerInfoClass = null;

    /**
     * Name of the usage file
     */
    private static final String BASIC_USAGE_FILE = "adeploytooltask.usage";

    /**
     * Stores the propfile to be used for this task
     */
    protected File m_fPropfile = null;

    /**
     * Stores the <code>IAppServer</code> implementation
     */
    protected IAppServer m_objAppServer = null;

    /**
     * Stores the <code>IAppServerInfo</code> implementation
     */
    protected IAppServerInfo m_objAppServerInfo = null;

    /**
     * Gets <code>IAppServer</code> implementation
     * 
     * @return <code>IAppServer</code> implementation
     */
    protected IAppServer getAppServer()
    {
        return m_objAppServer;
    }

    /**
     * Gets <code>IAppServerInfo</code> implementation
     * 
     * @return <code>IAppServerInfo</code> implementation
     */
    protected IAppServerInfo getAppServerInfo()
    {
        return m_objAppServerInfo;
    }

    /**
     * Gets File object representing the propfile to use
     * 
     * @return File object representing the propfile
     */
    protected File getPropfile()
    {
        return m_fPropfile;
    }

    /**
     * Sets File object representing the propfile to use
     * 
     * @param file
     *            File object representing the propfile to use
     */
    public void setPropfile(File file)
    {
        m_fPropfile = file;
    }

    /**
     * Sets the AppServer attribute
     * 
     * @param name
     *            name of the appserver
     */
    public void setAppServer(String name) throws BuildException
    {
        // findSupportedAppServer yields null for an unrecognized name, so the attribute is
        // rejected as soon as it is set, before execute runs, and the usage printed lists the
        // valid names.
        this.m_esAppServer = ESupportedAppServer.findSupportedAppServer(name);
        if (null == this.m_esAppServer) {
            logUsage();
            throw new BuildException("appserver attribute set to an unrecognized appserver (" + name + ")",
                    getLocation());
        }
    }

    /**
     * Sets Fully qualified class name for a class that implements the IAppServer interface
     * 
     * @param className
     *            Fully qualified class name for a class that implements the IAppServer interface
     */
    public void setAppServerClass(String className)
    {
        m_sAppServerClass = className;
    }

    /**
     * Sets Fully qualified class name for a class that implements the IAppServerInfo interface
     * 
     * @param infoClassName
     *            Fully qualified class name for a class that implements the IAppServerInfo interface
     */
    public void setAppServerInfoClass(String infoClassName)
    {
        m_sAppServerInfoClass = infoClassName;
    }

    /**
     * Sets the classpath to use to locate the appserver implementation
     * 
     * @param classpath
     *            classpath to use to locate the appserver implementation
     */
    public void setClasspath(Path classpath)
    {
        // Repeated classpath settings accumulate: the first Path becomes the root and later ones
        // are appended to it rather than replacing it.
        if (m_pExecute == null) {
            m_pExecute = classpath;
        } else {
            m_pExecute.append(classpath);
        }
    }

    /**
     * Creates a classpath to use to locate the appserver implementation
     * 
     * @return Path built for classpath
     */
    public Path createClasspath()
    {
        // The root Path is created on demand and bound to the project. Each call returns a new
        // nested element appended to that root.
        if (m_pExecute == null) {
            m_pExecute = new Path(getProject());
        }

        return m_pExecute.createPath();
    }

    /**
     * Sets the classpath for reference to a previous definition. You should use this only when existing definitions do
     * not work.
     * 
     * @param ref
     *            reference
     */
    public void setClasspathRef(Reference ref)
    {
        // The reference is attached to a new nested element, so a classpathref combines with any
        // other classpath entries instead of replacing them.
        createClasspath().setRefid(ref);
    }

    /**
     * Loads the properties as determined by the propfile attribute
     * 
     * @return Properties object representing the expanded properties from properties file
     */
    protected Properties loadPropertiesFile() throws BuildException
    {
        Properties props = null;

        // A null or missing propfile is a build failure here, not an empty property set. Load
        // errors are wrapped with the usage text logged.
        if (null != m_fPropfile && m_fPropfile.exists()) {
            try {
                props = PropHelper.loadPropertiesFile(m_fPropfile, null);
            } catch (DeployException de) {
                logUsage();
                throw new BuildException("propfile could not be loaded", de, getLocation());
            }
        } else {
            throw new BuildException("propfile attribute points to a file that does not exist", getLocation());
        }

        return props;
    }

    /**
     * Overridden from parent. Operation is delegated to extending classes <code> run </code> method.
     * 
     * @throws BuildException
     *             catch all for build exceptions during execution
     */
    public void execute() throws BuildException
    {
        // Check required attributes
        if (null == m_fPropfile) {
            throw new BuildException("propfile attribute required", getLocation());
        }

        // Empty class-name strings count as unset. Valid combinations are either appserver alone,
        // or both appserverclass and appserverinfoclass; any mix or partial set is rejected.
        boolean bSupportedAppServerSet = (null != m_esAppServer);
        boolean bAppServerClassSet = (null != m_sAppServerClass && m_sAppServerClass.length() > 0);
        boolean bAppServerInfoClassSet = (null != m_sAppServerInfoClass && m_sAppServerInfoClass.length() > 0);
        if (!bSupportedAppServerSet && !bAppServerClassSet && !bAppServerInfoClassSet) {
            logUsage();
            throw new BuildException("appserver settings required", getLocation());
        } else if (bSupportedAppServerSet) {
            if (bAppServerClassSet || bAppServerInfoClassSet) {
                logUsage();
                throw new BuildException(
                        "appserver attribute cannot be set with appserverclass or appserverinfoclass attributes",
                        getLocation());
            }
        } else if (!bAppServerClassSet || !bAppServerInfoClassSet) {
            logUsage();
            throw new BuildException("appserverclass or appserverinfoclass attributes must both be set", getLocation());
        }

        // This guarantees m_pExecute is non-null for the toString calls below. With no classpath
        // given, an empty Path is passed to the loaders.
        if (null == m_pExecute) {
            this.createClasspath();
        }

        // Tries to load the implementor of IAppServer and IAppServerInfo
        try {
            IAppServerManager objASManager = new AppServerManager();
            if (bSupportedAppServerSet) {
                // Load implementor for supported appserver
                m_objAppServer = objASManager.LoadAppServer(m_esAppServer, m_pExecute.toString());
                m_objAppServerInfo = objASManager.LoadAppServerInfo(m_esAppServer, m_pExecute.toString());
            } else {
                // Load implementor for class specified
                m_objAppServer = objASManager.LoadAppServerClass(m_sAppServerClass, m_pExecute.toString());
                m_objAppServerInfo = objASManager.LoadAppServerInfoClass(m_sAppServerInfoClass, m_pExecute.toString());
            }
            // A null implementor is treated as a failure. The message carries the classpath, since
            // that is the input the loaders were given.
            if (null == m_objAppServer || null == m_objAppServerInfo) {
                throw new DeployException(EErrorCode.ERROR_UNKNOWN,
                        "Unknown error attempting to load IAppServer and IAppServerInfo classes. Is your classpath correct?: \n" + m_pExecute.toString());
            }
        } catch (DeployException de) {
            // Every load failure is reported with usage. The DeployException is kept as the cause
            // of the BuildException.
            logUsage();
            throw new BuildException(de.getMessage(), de, getLocation());
        }

        // Make sure the new app server is in the context class loader.
        Thread t = Thread.currentThread();

        // The context loader is switched to the one that loaded the IAppServer implementation, so
        // code in run that resolves classes through the context loader sees the appserver
        // classpath. The finally block restores the original loader even when run throws, so later
        // tasks on this thread are unaffected.
        final ClassLoader initial = t.getContextClassLoader();
        try {
            t.setContextClassLoader(this.m_objAppServer.getClass().getClassLoader());
            this.run();
        } finally {
            t.setContextClassLoader(initial);
        }
    }

    /**
     * Implemented in derived class in order to implement the actual execute code for the task
     */
    public abstract void run();

    /**
     * Prints the default usage
     */
    protected void logUsage()
    {
        // This prints the basic usage, then every supported appserver name. Subclasses print their
        // own usage first and then call this.
        logUsage(BASIC_USAGE_FILE);
        log("");
        log("Valid AppServer values (supported appservers):");
        ESupportedAppServer[] arESupported = ESupportedAppServer.getSupportedAppServers();
        for (int nIndex = 0; nIndex < arESupported.length; nIndex++) {
            ESupportedAppServer _server = arESupported[nIndex];
            log(_server.getName());
        }
    }

    /**
     * Prints the usage
     * 
     * @param strUsageResource
     *            Resource containing the usage information
     */
    protected void logUsage(String strUsageResource)
    {
        // Failures here are logged, not thrown, because logUsage runs just before a BuildException
        // is thrown. An exception from here would replace that error, including the
        // NullPointerException a null stream causes in logStream.
        InputStream isUsage = null;
        try {
            // Puts the usage from the resource file to the log
            isUsage = ResourceHelper.getResource(getClass(), strUsageResource);
            logStream(isUsage);
        } catch (Exception e) {
            log(e.getMessage(), Project.MSG_ERR);
        } finally {
            // Force close the stream;
            DeployHelper.forceStreamClose(isUsage);
        }
    }

    /**
     * Prints the input stream to the ant log
     * 
     * @param isToLog
     *            Stream to be printed, line by line, to the ant log
     */
    protected void logStream(InputStream isToLog)
    {
        try {
            // Output the stream line by line
            BufferedReader brIn = new BufferedReader(new InputStreamReader(isToLog));
            // The stream is read to the end but not closed here; the caller owns closing it.
            String strLine = brIn.readLine();
            while (null != strLine) {
                log(strLine);
                strLine = brIn.readLine();
            }
        } catch (IOException ioe) {
            // Unable to log stream, note an error in log and fail
            log(ioe.getMessage(), Project.MSG_ERR);
        }
    }
}
