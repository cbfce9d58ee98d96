package com.lansadex.deploytool.websphere.beancommands;

import com.ibm.websphere.management.AdminClient;
import com.ibm.websphere.management.application.AppManagement;
import com.ibm.websphere.management.application.AppManagementProxy;
import com.ibm.websphere.management.application.AppNotification;
import com.lansadex.deploytool.error.DeployException;
import com.lansadex.deploytool.error.EErrorCode;

import java.util.Hashtable;
import java.util.Locale;
import java.util.Set;

import javax.management.Notification;
import javax.management.NotificationFilterSupport;
import javax.management.NotificationListener;
import javax.management.ObjectName;

/**
 * Removes an installed application through the AppManagement MBean, then blocks until a matching
 * notification reports completion or failure, or the wait runs out.
 */
public class UndeployAppBeanCommand implements NotificationListener
{
       /**
        * Counts one-second sleeps, so 60 gives a limit of roughly 60 seconds.
        */
       public static final int MAX_WAITS = 60; /* wait 60 seconds tops */
       public static final boolean DEBUG = false;
       
       protected WSBeanConnection m_wsbConn = null;
       protected String m_strServerName = null;
       /**
        * 0 means no result yet, 1 means the uninstall completed and 2 means it failed. Each
        * instance keeps its own value.
        */
       protected volatile int m_nEWSStatus = EWSTaskStatus.IN_PROGRESS; 	/* see code below */
       protected volatile String m_strLastNotice = ""; 
       
       public UndeployAppBeanCommand(WSBeanConnection wsbConn, String strServerName)
       {
              m_wsbConn = wsbConn;
              m_strServerName = strServerName;
       }

       /**
        * Returns only after a Completed notice for the uninstall. It throws
        * ERROR_APPLICATION_NOT_FOUND if the app is absent, and ERROR_UNKNOWN on timeout, on a
        * Failed notice or on any other exception.
        */
       public void undeployApp(String strAppName) throws DeployException
       {                     
             try
             {       
                    AdminClient wsbAdminClient = m_wsbConn.getAdminClient();

                    Hashtable props = new Hashtable();
                    // The same props, carrying the client locale, go to both the existence check
                    // and the uninstall.
                    props.put("app.client.locale", Locale.getDefault());
 					AppManagement appM = AppManagementProxy.getJMXProxyForClient(wsbAdminClient); 
                    
 					/* check they have an app install, throw if they dont */
                    if (!appM.checkIfAppExists(strAppName, props, null))
                    {
                           throw new DeployException(EErrorCode.ERROR_APPLICATION_NOT_FOUND, "Attempting to undeploy an application that doesn't exist. Call Deploy first you twit.");
                    }                   
                    
                    /* install a filter to just pay attention to the status */   	
                    /* from the AppManagement object */
                    NotificationFilterSupport nfsFilter = new NotificationFilterSupport();
                    nfsFilter.enableType("websphere.admin.appmgmt");
                    
                    // Any domain and any extra keys match, but the process key must equal the
                    // server name, e.g. "*:type=AppManagement,process=server1,*".
                    ObjectName onAppMgmtQuery = new ObjectName("*:type=AppManagement,process=" +
                                    m_strServerName + ",*");
                                   
                    Set sQueryResults = wsbAdminClient.queryNames(onAppMgmtQuery, null);                   
                    if (sQueryResults.isEmpty())
                    {
                           throw new DeployException(EErrorCode.ERROR_UNKNOWN, "Could not get AppManagement MBean. Perhaps we have been disconnected?");
                    }
                    
                    /* there should only be one (so only grab the top one -- and handle notifications from
                    that) */
                    ObjectName onAppMgmt = (ObjectName)sQueryResults.iterator().next();                    

                    /* start from the default status so an earlier run doesn't count */
                    m_nEWSStatus = EWSTaskStatus.IN_PROGRESS;

                    /* add us to be notified on these particular notifications */
                    wsbAdminClient.addNotificationListener(onAppMgmt, this, nfsFilter, onAppMgmt);
                    try
                    {
                    
                    // The listener is already registered, so a notice sent as soon as the
                    // uninstall starts is still caught. The onAppMgmt handback is what
                    // stopListening receives later.
                    appM.uninstallApplication(strAppName, props, null);       
                    
                    /* after all that setup, we can wait for for handleNotification 
                     	to be called */
                    for (int nMaxWaits = 0; nMaxWaits < MAX_WAITS; nMaxWaits++)
                    {
                           /* only wait one second at a time */
                           Thread.sleep(1000);                           
                           // Both success and failure end the wait early. Only IN_PROGRESS keeps
                           // it going.
                           if (EWSTaskStatus.IN_PROGRESS != m_nEWSStatus)
                           {
                           		/* if it's anything other than the default, we've been notified to
                           			go */
                           		break;	
                           }
                    }
                    
                    switch(m_nEWSStatus)
                    {
                           case EWSTaskStatus.IN_PROGRESS: /* default case -- no notification happened */
                                  throw new DeployException(EErrorCode.ERROR_UNKNOWN, "UnDeploy did not complete in the time allotted. Bailing.");                                  
                           case EWSTaskStatus.SUCCEEDED: /* success */
                                  return; /* done */
                           default: /* any other error */
                                  // Holds the message from the last UninstallApplication notice
                                  // seen, which may be empty if none arrived.
                                  throw new DeployException(EErrorCode.ERROR_UNKNOWN, "UnDeploy failed for an unknown reason. Last message received was: " + m_strLastNotice);
                    }
                    }
                    finally
                    {
                           /* drop the registration on every way out of the wait */
                           stopListening(onAppMgmt);
                    }
             }
             catch (DeployException de)
             {
                    // Passed on unchanged so its own error code is not rewrapped as ERROR_UNKNOWN
                    // below.
                    throw de;
             }             
             catch (Exception e)
             {
                    /* bundle it up */
                    throw new DeployException(EErrorCode.ERROR_UNKNOWN, e);
             }
       }

		/**
		 * @param objNotice the particular notification
		 * @param objNotifier the information we passed in when setting up the listener
		 */
		public void handleNotification(Notification objNotice, Object objNotifier)
		{                    
		       try
		       {                    
		              // User data of another type fails the cast, and null user data fails later
		              // in appEventReceived. Both exceptions are caught below, so the notice is
		              // dropped.
		              AppNotification anNotice = (AppNotification)objNotice.getUserData();	
		              /* we have a parsed out notice -- handle it */
		              appEventReceived(anNotice, objNotifier);
		       }
		       catch (Exception e)
		       {
		              /* ignore notifications that aren't AppNotifications */
		       }
		}
       
	/**
	Handle the actual event received from the server.
	
	this should really be the only routine that changes m_strLastNotice and 
	m_nEWSStatus
	
	@param anNotice the AppNotification from the server
	@param objNotifier the extra info the listener passed in
	
	*/
	public void appEventReceived(AppNotification anNotice, Object objNotifier)
	{  
		// Notices for other tasks change nothing. Statuses for this task other than Completed or
		// Failed only update m_strLastNotice.
		if (anNotice.taskName.equals("UninstallApplication"))
		{
			/* keep the last message around in case we need it */
			m_strLastNotice = anNotice.message;

			if (anNotice.taskStatus.equals("Completed"))
			{
			 	/* we're done -- successfully*/
				System.out.println(anNotice.toString());    
			 	m_nEWSStatus = EWSTaskStatus.SUCCEEDED; /* success code */			 	
			 	/* no need to listen anymore */
				stopListening(objNotifier);
			}
			else if (anNotice.taskStatus.equals("Failed"))
			{
				/* we failed for some reason -- report it */
				System.out.println(anNotice.toString());    
				m_nEWSStatus = EWSTaskStatus.FAILED; /* somethin' bad */			 	
				/* no need to listen anymore */
				stopListening(objNotifier);
			}
		}
	}
   
   /**
    * removes the notification listener.
    * 
    * @param objNotifier the handback info for the listener
    */
   protected void stopListening(Object objNotifier)
   {
	   // Errors are swallowed so that the status already set still decides the outcome of
	   // undeployApp.
	   try
	   {
           /* the handback registered in undeployApp is an ObjectName -- otherwise,
           	   we'll go the extended route to make sure we get it all */
    	   if (objNotifier instanceof ObjectName)
    	   {
    		   // Removes only the registration on that one MBean.
    		   m_wsbConn.getAdminClient().removeNotificationListener((ObjectName)objNotifier, this);
    	   }
    	   else
    	   {
    		   // With no ObjectName handback, every registration of this listener is removed.
    		   m_wsbConn.getAdminClient().removeNotificationListenerExtended(this);
    	   }
	   }
	   catch (Exception e)
	   {
		   /* do nothing because this is for getting out anyway */
	   }       
   } 
}
