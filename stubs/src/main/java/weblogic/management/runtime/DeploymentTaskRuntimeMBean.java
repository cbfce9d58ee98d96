/*
 * Stand-in for the WebLogic 8.1 runtime MBean of one deployment task
 * (weblogic.management.runtime.DeploymentTaskRuntimeMBean), written from the deploy tool's calls.
 * The stand-in deployer carries out a task before it hands it back, so a task is never running;
 * its state is 2 when it completed (the value the deploy tool tests) and 3 when it failed.
 */
package weblogic.management.runtime;

public class DeploymentTaskRuntimeMBean
{
    private final Exception m_eError;

    /** @param eError why the task failed, or null if it completed */
    public DeploymentTaskRuntimeMBean(Exception eError)
    {
        m_eError = eError;
    }

    public boolean isRunning()
    {
        return false;
    }

    public int getState()
    {
        return (null == m_eError) ? 2 : 3;
    }

    public Exception getError()
    {
        return m_eError;
    }
}
