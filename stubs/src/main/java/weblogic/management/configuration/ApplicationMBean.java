/*
 * Stand-in for the WebLogic 8.1 configuration MBean of a deployed application
 * (weblogic.management.configuration.ApplicationMBean), written from the deploy tool's calls: its
 * name and its components. Made by the MBeanHome stand-in from the domain's applications.
 */
package weblogic.management.configuration;

import java.util.List;

public class ApplicationMBean
{
    private final String m_strName;
    private final ComponentMBean[] m_arComponents;

    /**
     * @param lComponents   the names of the application's components (its modules)
     * @param lActive       the targets the application is activated on
     */
    public ApplicationMBean(String strName, List lComponents, List lActive)
    {
        m_strName = strName;
        m_arComponents = new ComponentMBean[lComponents.size()];
        for (int nIndex = 0; nIndex < m_arComponents.length; nIndex++) {
            m_arComponents[nIndex] = new ComponentMBean((String[]) lActive.toArray(new String[0]));
        }
    }

    public String getName()
    {
        return m_strName;
    }

    public ComponentMBean[] getComponents()
    {
        return m_arComponents;
    }
}
