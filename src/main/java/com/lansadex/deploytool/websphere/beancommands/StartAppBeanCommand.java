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
 * Uses the webspere bean interface to start an appliction.
 */
public class StartAppBeanCommand
{ 
    protected WSBeanConnection m_wsbConn = null;
    protected String m_strServerName = null;
    
    public StartAppBeanCommand(WSBeanConnection wsbConn, String strServerName)
    {
        m_wsbConn = wsbConn;
        m_strServerName = strServerName;
    }
    
    /**
     * Starts strAppName through the ApplicationManager MBean after checking that the app is
     * installed. Exceptions are printed and then passed to the caller.
     */
    public void startApp(String strAppName)
    throws DeployException
    {
        try
        {
            AdminClient wsbAdminClient = null;
            
            //check if the app exists
            AppManagement appM = null;
            wsbAdminClient = m_wsbConn.getAdminClient();
            Hashtable props = new Hashtable();
            props.put("app.client.locale", Locale.getDefault());
            appM = AppManagementProxy.getJMXProxyForClient(wsbAdminClient);
            
            // seems that we need to check, cause trying to start a non-existent app
            // doesn't throw an error
            if(!appM.checkIfAppExists(strAppName,props, null))
            {
                throw new DeployException(EErrorCode.ERROR_APPLICATION_NOT_FOUND);
            }
            
            //get ApplicationManager for this server
            Set sAppMgrs = wsbAdminClient.queryNames(new ObjectName("*:type=ApplicationManager,process=" + m_strServerName + ",*"), null);
            // The query is restricted to the process of the given server, and the first matching
            // ApplicationManager MBean is used. The signature array must name the parameter type exactly for
            // JMX to resolve startApplication(String).
            ObjectName onAppMgr = (ObjectName)sAppMgrs.iterator().next();
            
            // call start method
            wsbAdminClient.invoke(onAppMgr, "startApplication", 
                new Object[] {strAppName}, 
                new String[] {"java.lang.String"});
            
            //does not fail of app is running
        }
        catch(DeployException e)
        {
            e.printStackTrace();
            throw e;
        }
        catch(Exception e)
        {
            e.printStackTrace();
            throw new DeployException(EErrorCode.ERROR_UNKNOWN, e);
        }
    }
    
}
