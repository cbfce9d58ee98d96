package com.lansadex.openkernel.procman;

/**
 * A process the process manager checked, with the properties the check found.
 */
public interface IOKProcess
{
    /** The property's value, or null. */
    public String getProperty(String name);
}
