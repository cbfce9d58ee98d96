/*
 * Stand-in for the WebLogic 8.1 runtime MBean of a running server
 * (weblogic.management.runtime.ServerRuntimeMBean), written from the deploy tool's calls:
 * shutdown stops the stand-in domain's server (see weblogic.management.MBeanHome).
 */
package weblogic.management.runtime;

import weblogic.management.MBeanHome;

public class ServerRuntimeMBean
{
    private final MBeanHome m_mbHome;

    public ServerRuntimeMBean(MBeanHome mbHome)
    {
        m_mbHome = mbHome;
    }

    public void shutdown()
    {
        m_mbHome.stopServer();
    }
}
