/*
 * Stand-in for a module inside an enterprise archive (com.ibm.etools.commonarchive.ModuleFile), as
 * the deploy tool uses it: its name and the path of its deployment descriptor inside it.
 */
package com.ibm.etools.commonarchive;

public class ModuleFile extends Archive
{
    private final String m_strDescriptorUri;

    public ModuleFile(String strName, String strDescriptorUri)
    {
        super(strName);
        m_strDescriptorUri = strDescriptorUri;
    }

    public boolean isModuleFile()
    {
        return true;
    }

    public String getDeploymentDescriptorUri()
    {
        return m_strDescriptorUri;
    }
}
