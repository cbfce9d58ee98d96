/*
 * Stand-in for the WebSphere 5.1/6.0 controller of an archive's install
 * (com.ibm.websphere.management.application.client.AppDeploymentController), written from the
 * deploy tool's calls: the install options, which the caller fills in. The stand-in adds none of
 * its own.
 */
package com.ibm.websphere.management.application.client;

import java.util.Hashtable;

public class AppDeploymentController
{
    private final Hashtable m_htOptions = new Hashtable();

    public Hashtable getAppOptions()
    {
        return m_htOptions;
    }
}
