/*
 * Drives a WebSphere 6.0/6.1 server for the deploy tool. Server startup and shutdown run shell
 * commands built from the configured home directory. Application operations go through a bean
 * connection that Connect opens after reading the home, server name and SOAP port from the
 * extended argument table. Each application method calls checkConnected first, so Connect must
 * succeed before listing, installing, uninstalling, starting or stopping. The server name stored
 * by the most recent Connect, startup or shutdown call is the one passed to every bean command.
 */
package com.lansadex.deploytool.websphere;

import com.lansadex.deploytool.common.IAppServer;
import com.lansadex.deploytool.error.DeployException;
import com.lansadex.deploytool.error.EErrorCode;
import com.lansadex.deploytool.util.DeployHelper;
import com.lansadex.deploytool.websphere.beancommands.DeployAppBeanCommand;
import com.lansadex.deploytool.websphere.beancommands.ListAppsBeanCommand;
import com.lansadex.deploytool.websphere.beancommands.StartAppBeanCommand;
import com.lansadex.deploytool.websphere.beancommands.StopAppBeanCommand;
import com.lansadex.deploytool.websphere.beancommands.UndeployAppBeanCommand;
import com.lansadex.deploytool.websphere.beancommands.WSBeanConnection;
import com.lansadex.deploytool.websphere.shellcommands.ShutdownShellCommand;
import com.lansadex.deploytool.websphere.shellcommands.StartupShellCommand;

import java.io.File;
import java.util.Hashtable;

/**
 * Implement the IAppServer interface for the Websphere 6.0 and Websphere 6.1 application server.
 *
 */
public class Websphere601 implements IAppServer
{

    /**
     * Three minutes in milliseconds (3*60*1000 = 180000), the wait limit handed to the startup and
     * shutdown shell commands.
     */
    protected final static  long MAX_WAIT = 3*60*1000;
    /**
     * Non-null only after a successful Connect; this null test is the whole of the connected state
     * that IsConnected reports.
     */
    protected WSBeanConnection m_wsbConn;
    protected File m_fWebSphereHome;
    /**
     * Overwritten by Connect, StartupAppServer and ShutdownAppServer, so bean commands use
     * whichever server name was read last.
     */
    protected String m_strServerName;
    
    
    /**
     * Constructs a Websphere601 instance.
     */
    public Websphere601()
    {
        m_wsbConn = null;
        m_fWebSphereHome = null;
        m_strServerName = null;
    }
    
    
    /* (non-Javadoc)
     * @see com.lansadex.deploytool.common.IAppServer#Connect(java.lang.String, java.lang.String, java.lang.String, java.util.Hashtable)
     */
    public void Connect(String strAdminHost, String strAdminUserName, String strAdminPassword, Hashtable htExtended) throws DeployException
    {
        try
        {
            m_fWebSphereHome = new File( DeployHelper.getReqArgument(EWebsphere601PropInfo.WS_HOME.toString(), htExtended));
            m_strServerName = DeployHelper.getReqArgument(EWebsphere601PropInfo.WS_SERVER.toString(), htExtended);
            // Only existence is checked, so a path naming an ordinary file also passes.
            if ( !m_fWebSphereHome.exists() )
            {
                throw new DeployException(EErrorCode.ERROR_INVALID_ARG,
                        "The argument "+EWebsphere601PropInfo.WS_HOME.toString()+
                        " was set to a non-existent directory: "+m_fWebSphereHome.getAbsolutePath());
            }
          
            // The field is assigned before connect runs, so if connect throws, the catch below
            // must reset it; otherwise IsConnected would report true for a connection that never
            // opened.
            m_wsbConn = new WSBeanConnection();
            m_wsbConn.connect(strAdminHost, 
                              strAdminUserName, 
                              strAdminPassword,
                              DeployHelper.getReqArgument(EWebsphere601PropInfo.WS_SOAP_PORT.toString(), htExtended));
        }
        catch ( DeployException dex)
        {
            // Only DeployException is caught here, and a failure also discards any connection from
            // an earlier Connect call, while the home and server fields keep whatever values were
            // read before the failure.
            m_wsbConn = null; // clean up.
            throw dex;  
        }
    }

    /* (non-Javadoc)
     * @see com.lansadex.deploytool.common.IAppServer#IsConnected(java.util.Hashtable)
     */
    public boolean IsConnected(Hashtable htExtended) throws DeployException
    {
        // The argument is ignored, which is why checkConnected can pass null.
        return null != m_wsbConn;
    }

    /* (non-Javadoc)
     * @see com.lansadex.deploytool.common.IAppServer#StartupAppServer(java.util.Hashtable)
     */
    public void StartupAppServer(Hashtable htExtended) throws DeployException
    {
        // Startup needs no bean connection, so the home and server name are read again here rather
        // than relying on an earlier Connect.
        m_fWebSphereHome = new File(DeployHelper.getReqArgument(EWebsphere601PropInfo.WS_HOME.toString(), htExtended));
        m_strServerName = DeployHelper.getReqArgument(EWebsphere601PropInfo.WS_SERVER.toString(), htExtended);
        if ( !m_fWebSphereHome.exists() )
        {
            throw new DeployException(EErrorCode.ERROR_INVALID_ARG,
                    "The argument "+EWebsphere601PropInfo.WS_HOME.toString()+
                    " was set to a non-existent directory: "+m_fWebSphereHome.getAbsolutePath());
        }
        
        StartupShellCommand startCmd = new StartupShellCommand(m_fWebSphereHome, m_strServerName);
        startCmd.startup(MAX_WAIT, null);
        
        // give the server a few more seconds after the startup command returns
        try
        {
            // A fixed 5000 ms pause after the startup command returns, before this method returns
            // to its caller.
            Thread.sleep(5000);
        }
        catch (InterruptedException e)
        {
            // interruption is ignored
        }
    }

    /* (non-Javadoc)
     * @see com.lansadex.deploytool.common.IAppServer#ShutdownAppServer(java.util.Hashtable)
     */
    public void ShutdownAppServer(Hashtable htExtended) throws DeployException
    {
        m_fWebSphereHome = new File(DeployHelper.getReqArgument(EWebsphere601PropInfo.WS_HOME.toString(), htExtended));
        m_strServerName = DeployHelper.getReqArgument(EWebsphere601PropInfo.WS_SERVER.toString(), htExtended);
        if ( !m_fWebSphereHome.exists() )
        {
            throw new DeployException(EErrorCode.ERROR_INVALID_ARG,
                    "The argument "+EWebsphere601PropInfo.WS_HOME.toString()+
                    " was set to a non-existent directory: "+m_fWebSphereHome.getAbsolutePath());
        }
        
        ShutdownShellCommand shutCmd = new ShutdownShellCommand(m_fWebSphereHome, m_strServerName);
        shutCmd.shutdown(MAX_WAIT, null);
        try
        {
            // The same fixed 5000 ms pause as after startup, this time once the shutdown command
            // returns.
            Thread.sleep(5000);
        }
        catch (InterruptedException e)
        {
            // interruption is ignored
        }
        
    }

    /* (non-Javadoc)
     * @see com.lansadex.deploytool.common.IAppServer#ListRunningApplications(java.util.Hashtable)
     */
    public String[] ListRunningApplications(Hashtable htExtended) throws DeployException
    {
        // Throws ERROR_NOT_CONNECTED unless Connect has succeeded, since the bean command needs
        // the live connection.
        checkConnected();
        ListAppsBeanCommand listCmd = new ListAppsBeanCommand(m_wsbConn, m_strServerName);
        return listCmd.listRunningApps();
    }

    /* (non-Javadoc)
     * @see com.lansadex.deploytool.common.IAppServer#InstallApplication(java.lang.String, java.io.File, java.util.Hashtable)
     */
    public String InstallApplication(String strAppName, File fInstallPackage, Hashtable htExtended) throws DeployException
    {
        checkConnected();
        
        // Any existing application of the same name is undeployed first so the deploy replaces it;
        // on a first install the undeploy fails with ERROR_APPLICATION_NOT_FOUND, which is the
        // only error swallowed.
        try
        {
            UndeployAppBeanCommand undeployCmd = new UndeployAppBeanCommand(m_wsbConn, m_strServerName);
            undeployCmd.undeployApp(strAppName);
        }
        catch ( DeployException dex )
        {
            // only ignore the application not found error...
            if (EErrorCode.ERROR_APPLICATION_NOT_FOUND != dex.getErrorCode() )
            {
                throw dex;
            }
        }
        
        DeployAppBeanCommand deployCmd = new DeployAppBeanCommand(m_wsbConn, m_strServerName);
        deployCmd.deployApp(strAppName, fInstallPackage);
        
        // The returned name is always the one passed in.
        return strAppName;
    }

    /* (non-Javadoc)
     * @see com.lansadex.deploytool.common.IAppServer#UninstallApplication(java.lang.String, java.util.Hashtable)
     */
    public void UninstallApplication(String strAppName, Hashtable htExtended) throws DeployException
    {
        checkConnected();
        
        UndeployAppBeanCommand undeployCmd = new UndeployAppBeanCommand(m_wsbConn, m_strServerName);
        // Unlike InstallApplication, an application-not-found error is passed on to the caller
        // here.
        undeployCmd.undeployApp(strAppName);
    }

    
    /* (non-Javadoc)
     * @see com.lansadex.deploytool.common.IAppServer#StartApplication(java.lang.String, java.util.Hashtable)
    */
    public void StartApplication(String strAppName, Hashtable htExtended) throws DeployException
    {
        checkConnected();
        
        StartAppBeanCommand startCmd = new StartAppBeanCommand(m_wsbConn, m_strServerName);
        startCmd.startApp(strAppName);
    }

    
    /* (non-Javadoc)
     * @see com.lansadex.deploytool.common.IAppServer#StopApplication(java.lang.String, java.util.Hashtable)
    */
    public void StopApplication(String strAppName, Hashtable htExtended) throws DeployException
    {
        checkConnected();
        
        StopAppBeanCommand stopCmd = new StopAppBeanCommand(m_wsbConn, m_strServerName);
        stopCmd.stopApp(strAppName);
    }

    /**
     * Validate the connection.
     * 
     * @throws DeployException If we are not connected.
     */
    protected void checkConnected() throws DeployException
    {
        // Passing null is fine because IsConnected never reads its argument.
        if ( ! IsConnected(null) )
        {
            throw new DeployException(EErrorCode.ERROR_NOT_CONNECTED);
        }
    }
    
}
