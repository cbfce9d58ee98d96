/*
 * Stand-in for the WebLogic 8.1 helper that finds the admin server's deployer
 * (weblogic.management.deploy.DeployerRuntime), written from the deploy tool's calls.
 */
package weblogic.management.deploy;

import weblogic.management.MBeanHome;
import weblogic.management.runtime.DeployerRuntimeMBean;

public class DeployerRuntime
{
    public static DeployerRuntimeMBean getDeployerRuntime(MBeanHome mbHome)
    {
        return new DeployerRuntimeMBean(mbHome);
    }
}
