/*
 * Lists the installed applications that currently have web modules registered in one named server
 * process. It asks AppManagement for every installed application name. For each name it queries
 * the admin client for WebModule MBeans of that application in the server's process and keeps the
 * names that match.
 */
package com.lansadex.deploytool.websphere.beancommands;

import com.ibm.websphere.management.AdminClient;
import com.ibm.websphere.management.application.AppManagement;
import com.ibm.websphere.management.application.AppManagementProxy;
import com.lansadex.deploytool.error.DeployException;
import com.lansadex.deploytool.error.EErrorCode;

import java.util.Hashtable;
import java.util.Locale;
import java.util.Set;
import java.util.Vector;

import javax.management.ObjectName;

/**
 * Uses the webspere bean interface to list all of the running apps
 */

public class ListAppsBeanCommand
{
    protected WSBeanConnection m_wsbConn = null;
    protected String m_strServerName = null;
    
    public ListAppsBeanCommand(WSBeanConnection wsbConn, String strServerName)
    {        
        m_wsbConn = wsbConn;
        m_strServerName = strServerName;
    }
    
    public String[] listRunningApps()
        throws DeployException
    {
        try
        {
            AppManagement appM = null;
            AdminClient wsbAdminClient = null;
            
            wsbAdminClient = m_wsbConn.getAdminClient();
            
            Hashtable props = new Hashtable();
            props.put("app.client.locale", Locale.getDefault());
            appM = AppManagementProxy.getJMXProxyForClient(wsbAdminClient);
            
            // this gets all of the installed apps, not just running apps.
            Vector vApps = appM.listApplications(props, null);
            
            Vector vRunningApps = new Vector();
            
            for(int nIndex = 0; nIndex < vApps.size(); nIndex++)
            {
                String strAppName = (String)vApps.get(nIndex);
               
                //try to find the app in list of running apps
                ObjectName onAppq = new ObjectName("*:type=WebModule,Application=" + 
                    strAppName + ",process=" + m_strServerName + ",*");
                // For app "shop" on "server1" the query is
                // "*:type=WebModule,Application=shop,process=server1,*"; any match counts as
                // running, so an app with no WebModule registered in this process is left out.
                Set sApps = wsbAdminClient.queryNames(onAppq, null);
                if(!sApps.isEmpty())
                    vRunningApps.add(strAppName);
            }
            
            // With no running apps this returns a zero-length array, not null.
            return (String[])vRunningApps.toArray(new String[0]);
        }
        catch(DeployException de)
        {
            throw de;
        }
        catch(Exception e)
        {
            // Connection, query and ObjectName syntax errors all come back as ERROR_UNKNOWN.
            throw new DeployException(EErrorCode.ERROR_UNKNOWN, e);
        }
    }
}
