/*
 * Stand-in for the WebLogic 8.1 description of a deployment's targets
 * (weblogic.management.deploy.DeploymentData), written from the deploy tool's calls. Targets are
 * server names; the stand-in always deploys whole applications, so the module list is not kept.
 */
package weblogic.management.deploy;

import java.util.ArrayList;
import java.util.List;

public class DeploymentData
{
    private final List m_lTargets = new ArrayList();

    public void addTarget(String strTarget, String[] arModules)
    {
        m_lTargets.add(strTarget);
    }

    /** Stand-in: the target names, read by the deployer stand-in. */
    public List getTargets()
    {
        return m_lTargets;
    }
}
