package com.lansadex.deploytool.websphere.beancommands;

import com.ibm.websphere.management.AdminClient;
import com.ibm.websphere.management.application.AppManagement;
import com.ibm.websphere.management.application.AppManagementProxy;
import com.lansadex.deploytool.error.DeployException;
import com.lansadex.deploytool.error.EErrorCode;

import java.util.Hashtable;
import java.util.Locale;
import java.util.Set;

import javax.management.ObjectName;

/**
 * stops the specified application
 */
public class StopAppBeanCommand
{
    protected WSBeanConnection m_wsbConn = null;
    protected String m_strServerName = null;
    
    public StopAppBeanCommand(WSBeanConnection wsbConn, String strServerName)
    {
        m_wsbConn = wsbConn;
        m_strServerName = strServerName;
    }
    
    /**
     * Stops strAppName. An app that is not installed gives ERROR_APPLICATION_NOT_FOUND. An app
     * that is installed but not running is not an error.
     */
    public void stopApp(String strAppName)
        throws DeployException
    {
        try
        {
            AdminClient wsbAdminClient = null;
            wsbAdminClient = m_wsbConn.getAdminClient();
            
            //check if the app exists
            AppManagement appM = null;
            Hashtable props = new Hashtable();
            props.put("app.client.locale", Locale.getDefault());
            appM = AppManagementProxy.getJMXProxyForClient(wsbAdminClient);
            
            //does not fail if not running
            if(!appM.checkIfAppExists(strAppName,props, null))
            {
                throw new DeployException(EErrorCode.ERROR_APPLICATION_NOT_FOUND);
            }
            
            //get ApplicationManager for this server
            Set sAppMgrs = wsbAdminClient.queryNames(new ObjectName("*:type=ApplicationManager,process=" + m_strServerName + ",*"), null);
            // The query is limited to the process named by m_strServerName, and the first
            // matching ApplicationManager is used. An empty result throws NoSuchElementException here, which surfaces as
            // ERROR_UNKNOWN.
            ObjectName onAppMgr = (ObjectName)sAppMgrs.iterator().next();
            
            // call stop method
            wsbAdminClient.invoke(onAppMgr, "stopApplication", 
                new Object[] {strAppName}, 
                new String[] {"java.lang.String"});
        }
        catch(DeployException de)
        {
            // Keeps ERROR_APPLICATION_NOT_FOUND distinct from the ERROR_UNKNOWN wrapping below.
            throw de;
        }
        catch(Exception e)
        {
            throw new DeployException(EErrorCode.ERROR_UNKNOWN, e);
        }
    }
}
