package com.lansadex.analytics.openusage;

/**
 * One dimension of a managed event (the resource, the browser, the client address ...), described
 * by named properties.
 */
public interface IDimensionParameter
{
    public void setProperty(String name, String value);
}
