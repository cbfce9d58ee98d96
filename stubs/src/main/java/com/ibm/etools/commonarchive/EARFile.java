/*
 * Stand-in for an enterprise archive (com.ibm.etools.commonarchive.EARFile), as the deploy tool
 * uses it: the archives it holds. Made by the EarUtils stand-in.
 */
package com.ibm.etools.commonarchive;

import java.util.List;

public class EARFile
{
    private final List m_lArchives;

    public EARFile(List lArchives)
    {
        m_lArchives = lArchives;
    }

    public List getArchiveFiles()
    {
        return m_lArchives;
    }

    /** Nothing to release: EarUtils.getEarFile has closed the archive after reading it. */
    public void close()
    {
    }
}
