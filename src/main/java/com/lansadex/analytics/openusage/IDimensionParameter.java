package com.lansadex.analytics.openusage;

/**
 * A dimension of an event (the resource, the URL, the browser ...), described by named properties.
 */
public interface IDimensionParameter
{
    public void setProperty(String name, String value);
}
