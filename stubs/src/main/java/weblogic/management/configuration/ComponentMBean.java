/*
 * Stand-in for the WebLogic 8.1 configuration MBean of one module of an application
 * (weblogic.management.configuration.ComponentMBean), written from the deploy tool's calls: the
 * targets the component is activated on, here by server name.
 */
package weblogic.management.configuration;

public class ComponentMBean
{
    private final String[] m_arActivatedTargets;

    public ComponentMBean(String[] arActivatedTargets)
    {
        m_arActivatedTargets = arActivatedTargets;
    }

    public String[] getActivatedTargets()
    {
        return m_arActivatedTargets;
    }
}
