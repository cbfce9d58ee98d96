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
 * IAppServer for WebSphere 5.1. Server startup and shutdown run shell commands under the WebSphere
 * home. Application operations go through a WSBeanConnection. A non-null m_wsbConn is the only
 * thing that counts as connected.
 */
public class Websphere51 implements IAppServer
{
    /**
     * 180000 ms = 3 minutes. This is handed to both the startup and the shutdown shell command.
     */
    protected static final long MAX_WAIT = 180000; //in ms - 3 minutes
    
    protected WSBeanConnection m_wsbConn = null;
    protected File m_fWebSphereHome = null;
    protected String m_strServerName = null;

    /**
     * Called to connect to the application server specified by the
     * given machine name.
     *
     * @param strAdminHost      The host name (or ip) for the admin server
     * @param strAdminUserName  The user name for the administrative user
     * @param strAdminPassword  The password for the administrative user
     * @param htExtended        Any extended arguments for the server connection
     * @exception DeployException On error
     */
    public void Connect(String strAdminHost, String strAdminUserName, String strAdminPassword, Hashtable htExtended)
        throws DeployException
    {
        // The home and server name are read and checked before the connection is opened, so a bad
        // WS_HOME fails without contacting the server.
        try
        {
            
            //check extended data
            m_fWebSphereHome = new File(DeployHelper.getReqArgument(EWebsphere51PropInfo.WS_HOME.toString(), htExtended));
            m_strServerName = DeployHelper.getReqArgument(EWebsphere51PropInfo.WS_SERVER.toString(), htExtended);
            if(!m_fWebSphereHome.exists())
            {
                throw new DeployException(EErrorCode.ERROR_INVALID_ARG, 
                    "The argument " + EWebsphere51PropInfo.WS_HOME.toString() + " was set to a non-existent directory: " + m_fWebSphereHome.getAbsolutePath());
            }
            
            m_wsbConn = new WSBeanConnection();
            m_wsbConn.connect(strAdminHost, strAdminUserName, strAdminPassword, 
                DeployHelper.getReqArgument(EWebsphere51PropInfo.WS_SOAP_PORT.toString(), htExtended));
        }
        catch(DeployException de)
        {
            // Any DeployException, whether from argument lookup, the home check or connect, clears
            // the connection. A failed reconnect then reports not connected instead of keeping the
            // old link.
            m_wsbConn = null;
            throw de;
        }
    }

    /**
     * Called to determine if we are currently connected to the app server
     *
     * @param htExtended        Any extended arguments for the server connection
     * @return                  Whether or not we are connected
     * @exception DeployException On error
     */
    public boolean IsConnected(Hashtable htExtended)
        throws DeployException
    {
        // Only reports whether a WSBeanConnection was created. htExtended is ignored and the link
        // itself is not probed.
        return ((null != m_wsbConn));
    }
    
    /**
     * Called to start the application server specified by the
     * given machine name.
     *
     * Both this function and Connect are allowed to be called. However, if the caller
     * wishes to do work after the server is launched but before the process (batch file, script, etc.)
     * that launched it exits, then it should call StartupAppServer and then Connect, rather than
     * calling both StartupAppServer and Connect.
     *
     * 
     * @param htExtended        Any extended arguments for the server connection
     * @exception DeployException On error
     */
    public void StartupAppServer(Hashtable htExtended
        ) throws DeployException
    {
        //check props
        m_fWebSphereHome = new File(DeployHelper.getReqArgument(EWebsphere51PropInfo.WS_HOME.toString(), htExtended));
        // This overwrites the home and server name that Connect set. Later bean commands use
        // whichever server name was set last.
        m_strServerName = DeployHelper.getReqArgument(EWebsphere51PropInfo.WS_SERVER.toString(), htExtended);
        if(!m_fWebSphereHome.exists())
        {
            throw new DeployException(EErrorCode.ERROR_INVALID_ARG, 
                "The argument " + EWebsphere51PropInfo.WS_HOME.toString() + " was set to a non-existent directory: " + m_fWebSphereHome.getAbsolutePath());
        }
        
        StartupShellCommand startCmd = new StartupShellCommand(m_fWebSphereHome, m_strServerName);
        // The second argument is passed as null.
        startCmd.startup(MAX_WAIT, null);
        
        // One-second pause after the start command returns. An interrupt only ends the pause
        // early.
        try
        {
            //sleep a bit - who knows if it really works right away
            Thread.sleep(1000);
        }
        catch(InterruptedException ie)
        {
        }
    }
    /**
     * Called to shutdown the application server specified by the
     * given machine name.
     *
     * 
     * @param htExtended        Any extended arguments for the server connection
     * @exception DeployException On error
     */
    public void ShutdownAppServer(Hashtable htExtended
        ) throws DeployException
    {
        //check props
        m_fWebSphereHome = new File(DeployHelper.getReqArgument(EWebsphere51PropInfo.WS_HOME.toString(), htExtended));
        m_strServerName = DeployHelper.getReqArgument(EWebsphere51PropInfo.WS_SERVER.toString(), htExtended);
        if(!m_fWebSphereHome.exists())
        {
            throw new DeployException(EErrorCode.ERROR_INVALID_ARG, 
                "The argument " + EWebsphere51PropInfo.WS_HOME.toString() + " was set to a non-existent directory: " + m_fWebSphereHome.getAbsolutePath());
        }
        
        // m_wsbConn is cleared once the server is stopped, so IsConnected reports false afterwards.
        ShutdownShellCommand shutCmd = new ShutdownShellCommand(m_fWebSphereHome, m_strServerName);
        shutCmd.shutdown(MAX_WAIT, null);
        m_wsbConn = null;
        
        // An interrupt only shortens the pause; the shutdown result is unaffected.
        try
        {
            //sleep a bit - just so someone calling us won't try to connect
            //before it is really done.
            Thread.sleep(1000);
        }
        catch(InterruptedException ie)
        {
        }
        
    }
    
    /**
     * Called to list all of the loaded applications
     *
     * @param htExtended        Any extended arguments for the call
     * @return                  An array of application names
     * @exception DeployException On error
     */
    public String[] ListRunningApplications(Hashtable htExtended
        )
        throws DeployException
    {
        // Every application operation requires a prior successful Connect, or it fails with
        // ERROR_NOT_CONNECTED.
        checkConnected();
        ListAppsBeanCommand listCmd = new ListAppsBeanCommand(m_wsbConn, m_strServerName);
        return listCmd.listRunningApps();
    }

    /**
     * Called to install an application
     *
     * @param strAppName        The name of the application as it should appear in the app server
     * @param fInstallPackage   The package to install
     * @param htExtended        Any extended arguments for the call
     * @return                  The actual name the application was assigned, if different
     *                          than the one passed in
     * @exception DeployException On error
     */
    public String InstallApplication(String strAppName, File fInstallPackage, Hashtable htExtended
        ) throws DeployException
    {
        checkConnected();
        
        //this combo of commands should uninstall any app named strAppName if it already exists
        try
        { 
            // Undeploying first turns the install into a replace. ERROR_APPLICATION_NOT_FOUND is
            // the normal case for a first install and is ignored. Any other error aborts before
            // deploying.
            UndeployAppBeanCommand undeployCmd = new UndeployAppBeanCommand(m_wsbConn, m_strServerName);
            undeployCmd.undeployApp(strAppName);
        }
        catch(DeployException de)
        {
            if(EErrorCode.ERROR_APPLICATION_NOT_FOUND != de.getErrorCode())
                throw de;
        }

        //fire off the deploy
        DeployAppBeanCommand deployCmd = new DeployAppBeanCommand(m_wsbConn, m_strServerName);
        // DeployAppBeanCommand rejects a name that already exists, so the undeploy above must come
        // first.
        deployCmd.deployApp(strAppName, fInstallPackage);

        //does not appear to create a new name for a redeploy
        return strAppName;
    }
    
    /**
     * Called to uninstall an application
     *
     * @param strAppName        The name of the application 
     * @param htExtended        Any extended arguments for the call
     * @exception DeployException On error
     */
    public void UninstallApplication(String strAppName, Hashtable htExtended)
        throws DeployException
    {
        checkConnected();        
        UndeployAppBeanCommand undeployCmd = new UndeployAppBeanCommand(m_wsbConn, m_strServerName);
        undeployCmd.undeployApp(strAppName);
    }

    /**
     * Called to start an application
     *
     * @param strAppName        The name of the application as it should appear in the app server
     * @param htExtended        Any extended arguments for the call
     * @exception DeployException On error
     */
    public void StartApplication(String strAppName, Hashtable htExtended)
        throws DeployException
    {
        checkConnected();        
        StartAppBeanCommand startCmd = new StartAppBeanCommand(m_wsbConn, m_strServerName);
        startCmd.startApp(strAppName);
    }
    
    /**
     * Called to stop an application. No error is returned if the application is
     * not running when this is called
     *
     * @param strAppName        The name of the application as it should appear in the app server
     * @param htExtended        Any extended arguments for the call
     * @exception DeployException On error
     */
    public void StopApplication(String strAppName, Hashtable htExtended)
        throws DeployException
    {
        checkConnected();        
        StopAppBeanCommand stopCmd = new StopAppBeanCommand(m_wsbConn, m_strServerName);
        stopCmd.stopApp(strAppName);
    }   
    
    /**
     * checks if a connection is there
     */
    protected void checkConnected()
        throws DeployException
    {
        // Null is fine here because IsConnected ignores its argument.
        if(!IsConnected(null))
        {
            throw new DeployException(EErrorCode.ERROR_NOT_CONNECTED);
        }
    }
}
