/*
 * Stand-in for the WebSphere 5.1/6.0 factory of the application management proxy
 * (com.ibm.websphere.management.application.AppManagementProxy), written from the deploy tool's
 * calls. The proxy is declared to fail with any exception: ListAppsBeanCommand passes a
 * DeployException on apart from other failures, which javac allows only where a call can throw a
 * supertype of it.
 */
package com.ibm.websphere.management.application;

import com.ibm.websphere.management.AdminClient;

public class AppManagementProxy
{
    public static AppManagement getJMXProxyForClient(AdminClient acClient) throws Exception
    {
        return new AppManagement(acClient);
    }
}
