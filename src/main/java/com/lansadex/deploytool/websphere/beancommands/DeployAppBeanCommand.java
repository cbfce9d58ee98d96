/*
 * Installs an EAR on one named server through WebSphere's AppManagement MBean and waits for the
 * result, which arrives as JMX notifications on another thread. deployApp refuses an app name that
 * is already installed, finds the server's AppManagement MBean, maps every module in the archive
 * to that server, registers this object as a listener and then starts the install.
 * handleNotification and appEventReceived set the volatile status and last-message fields, and
 * deployApp polls them once a second. Whichever side finishes first removes the listener through
 * stopListening.
 */
package com.lansadex.deploytool.websphere.beancommands;

import com.ibm.etools.commonarchive.Archive;
import com.ibm.etools.commonarchive.EARFile;
import com.ibm.etools.commonarchive.ModuleFile;
import com.ibm.websphere.management.AdminClient;
import com.ibm.websphere.management.ObjectNameHelper;
import com.ibm.websphere.management.application.AppManagement;
import com.ibm.websphere.management.application.AppManagementFactory;
import com.ibm.websphere.management.application.AppManagementProxy;
import com.ibm.websphere.management.application.AppNotification;
import com.ibm.websphere.management.application.EarUtils;
import com.ibm.websphere.management.application.client.AppDeploymentController;
import com.lansadex.deploytool.error.DeployException;
import com.lansadex.deploytool.error.EErrorCode;

import java.io.File;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.management.Notification;
import javax.management.NotificationFilterSupport;
import javax.management.NotificationListener;
import javax.management.ObjectName;

/**
 * Command for deploying an app with the app manager bean utilities
 * provided by websphere
 */
public class DeployAppBeanCommand implements NotificationListener
{
    //how many seconds we wait for install to complete
    public static final int MAX_WAITS = 60;
    public static final boolean DEBUG = false; // by default false
    
    protected WSBeanConnection m_wsbConn = null;
    protected String m_strServerName = null;
    /**
     * Written by the notification thread and read by the polling loop in deployApp, hence
     * volatile; only IN_PROGRESS keeps the loop waiting.
     */
    protected volatile int m_nEWSStatus = EWSTaskStatus.IN_PROGRESS;
    /**
     * Message of the latest InstallApplication notice, quoted in the failure exception; stays
     * empty if no notice arrives.
     */
    protected volatile String m_strLastNotice = "";
    
    public DeployAppBeanCommand(WSBeanConnection wsbConn, String strServerName)
    {
        m_wsbConn = wsbConn;
        m_strServerName = strServerName;
    }
    
    public void deployApp(String strAppName, File fPackage)
    throws DeployException
    {
        try
        {
            AdminClient wsbAdminClient = m_wsbConn.getAdminClient();
            ObjectName onAppMgmt = null;
            
            Hashtable props = new Hashtable();
            props.put("app.client.locale", Locale.getDefault());

            AppManagement appM = AppManagementProxy.getJMXProxyForClient(wsbAdminClient);
            
            //check if the app exists - if so, we are doing a deploy, not an install,
            //so we are sunk
            if(appM.checkIfAppExists(strAppName,props, null))
            {
                // An existing name is refused rather than replaced; Websphere51.InstallApplication
                // undeploys the name before calling deployApp.
                throw new DeployException(EErrorCode.ERROR_APPLICATION_ALREADY_STARTED, 
                    "Attempting to deploy an application that already exists. Call Deploy first you twit.");
            }
            
            //listen for the install to complete
            NotificationFilterSupport nfsFilter = new NotificationFilterSupport();
            // Only this notification type reaches handleNotification; appEventReceived narrows
            // further to the InstallApplication task.
            nfsFilter.enableType("websphere.admin.appmgmt");
            
            // For server "server1" the pattern is "*:type=AppManagement,process=server1,*", which
            // matches in any domain with any further keys.
            ObjectName onAppMgmtQuery = new ObjectName("*" + ":type=AppManagement,process=" + m_strServerName + ",*");
            Set sQueryResults = wsbAdminClient.queryNames(onAppMgmtQuery, null);
            
            if(sQueryResults.isEmpty())
            {
                throw new DeployException(EErrorCode.ERROR_UNKNOWN, 
                    "Could not get AppManagement MBean. Perhaps we have been disconnected?");
            }
            // With several matches, the first in the set's iteration order is used; this name also
            // supplies cell and node below and serves as the listener's handback.
            onAppMgmt = (ObjectName)sQueryResults.iterator().next();
            
            //targetMappings
            AppDeploymentController controller = (AppDeploymentController)AppManagementFactory.readArchive(fPackage.getAbsolutePath(),props);
            
            Hashtable htOptions = controller.getAppOptions();
            
            Hashtable htTargetMappings = new Hashtable();
            
            //we are installing on the server we are connected to
            String strCurrentCell = ObjectNameHelper.getCellName(onAppMgmt);
            String strCurrentNode = ObjectNameHelper.getNodeName(onAppMgmt);
            // For example, cell c1, node n1 and server server1 give
            // "WebSphere:cell=c1,node=n1,server=server1".
            String strTargetValue = "WebSphere:cell=" + strCurrentCell + ",node=" + strCurrentNode + 
                ",server=" + m_strServerName;
            
            //the html mappings - each WAR gets the same mapping
            EARFile efPackage = EarUtils.getEarFile(fPackage.getAbsolutePath(), true);
            List lPackageContents = efPackage.getArchiveFiles();
            for(int nIndex = 0; nIndex < lPackageContents.size(); nIndex++)
            {
                Archive archCurrent = (Archive)lPackageContents.get(nIndex);
                // Archives that are not modules get no mapping; every module maps to the same
                // target.
                if(archCurrent.isModuleFile())
                {
                    ModuleFile warCurrent = (ModuleFile)archCurrent;
                    //if this key changes, then uninstall/install wont work - we will get a warning
                    //about an existing installed module
                    String strTargetKey = warCurrent.getName() + "+" + warCurrent.getDeploymentDescriptorUri();
                    // The key is the module name, "+", then the descriptor URI, so "a.war" with
                    // "WEB-INF/web.xml" gives "a.war+WEB-INF/web.xml".
                    htTargetMappings.put(strTargetKey, strTargetValue);
                }
            }
            
            // The EAR is opened here only to read its module list; installApplication reads the
            // file again by path.
            efPackage.close();
            
            htOptions.put("moduleToServer",htTargetMappings);
            
            htOptions.put("app.client.locale", Locale.getDefault());

            // start each install from a clean state
            m_nEWSStatus = EWSTaskStatus.IN_PROGRESS;

            // The listener is added before installApplication so an early completion notice is not
            // lost; the handback onAppMgmt comes back as objNotifier, so stopListening can remove
            // by name.
            wsbAdminClient.addNotificationListener(onAppMgmt, this, nfsFilter, onAppMgmt);
            
            //do the install- no PMI enablement
            try
            {
                appM.installApplication(fPackage.getAbsolutePath(), strAppName, htOptions, null);
            }
            catch(Exception e)
            {
                // No wait follows a failed call, so the listener is removed here before the
                // exception is wrapped below.
                stopListening(onAppMgmt);
                throw e;
            }
            
            int nMaxWaits = 0;
            
            //wait until installed
            
            while(nMaxWaits < MAX_WAITS)
            {
                // Polls once a second, up to MAX_WAITS times (about 60 s); a status set after 3.5
                // s is seen at the fourth check.
                Thread.sleep(1000);
                
                if(EWSTaskStatus.IN_PROGRESS != m_nEWSStatus)
                {
                    break;
                }
                    
                nMaxWaits++;
            }
            
            switch(m_nEWSStatus)
            {
                // Still IN_PROGRESS means the loop ran out with the listener attached, so it is
                // removed here; SUCCEEDED and FAILED were already unregistered by
                // appEventReceived.
                case EWSTaskStatus.IN_PROGRESS:
                    stopListening(onAppMgmt);
                    throw new DeployException(EErrorCode.ERROR_UNKNOWN, 
                        "Deploy did not complete in the time allotted. Bailing.");
                case EWSTaskStatus.SUCCEEDED:
                    return;
                default:
                    throw new DeployException(EErrorCode.ERROR_UNKNOWN, 
                        "Deploy failed for an unknown reason. Last message received was: " + m_strLastNotice);
            }
        }
        catch(DeployException de)
        {
            // Passed through with its own error code; any other exception, including
            // InterruptedException from the sleep, becomes ERROR_UNKNOWN.
            throw de;
        }
        catch(Exception e)
        {
            throw new DeployException(EErrorCode.ERROR_UNKNOWN, e);
        }
    }
    
    // implements the listener interface - we get here when an 
    // install event happens.
    public void handleNotification(Notification objNotice, Object objNotifier)
    {
        try
        {
            // User data that is not an AppNotification throws ClassCastException, which is ignored
            // below and leaves the status unchanged.
            AppNotification anNotice = (AppNotification)objNotice.getUserData();
            
            appEventReceived(anNotice, objNotifier);
        }
        catch(Exception e)
        {
        }
    }
    

    public void appEventReceived(AppNotification anNotice, 
        Object objNotifier)
    {
        // Every InstallApplication notice updates the last message, but only Completed or Failed
        // ends the wait.
        if(anNotice.taskName.equals("InstallApplication"))
        {
            m_strLastNotice = anNotice.message;
            if(anNotice.taskStatus.equals("Completed"))
            {
                System.out.println(anNotice.toString());
                m_nEWSStatus = EWSTaskStatus.SUCCEEDED;
                stopListening(objNotifier);
            }
            else if(anNotice.taskStatus.equals("Failed"))
            {
                System.out.println(anNotice.toString());
                m_nEWSStatus = EWSTaskStatus.FAILED;
                stopListening(objNotifier);
            }
        }
    }
    
    protected void stopListening(Object objNotifier)
    {
        try
        {
            // deployApp registers with an ObjectName handback, so this branch is the one it
            // reaches; removal errors are ignored so neither the notification thread nor an error
            // path is interrupted by them.
            if(objNotifier instanceof ObjectName)
            {
                ObjectName onNotifier = (ObjectName)objNotifier;
                m_wsbConn.getAdminClient().removeNotificationListener(onNotifier, this);
                return;
            }
            else
            {
                m_wsbConn.getAdminClient().removeNotificationListenerExtended(this);
            }
        }
        catch(Exception e)
        {
        }
    }

  
}
