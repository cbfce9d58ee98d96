/*
 * Stand-in for an archive inside an enterprise archive (com.ibm.etools.commonarchive.Archive), as
 * the deploy tool uses it: its name, and whether it is a module. Made by the EarUtils stand-in.
 */
package com.ibm.etools.commonarchive;

public class Archive
{
    private final String m_strName;

    public Archive(String strName)
    {
        m_strName = strName;
    }

    public String getName()
    {
        return m_strName;
    }

    public boolean isModuleFile()
    {
        return false;
    }
}
