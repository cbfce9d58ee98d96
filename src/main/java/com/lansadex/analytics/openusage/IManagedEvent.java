package com.lansadex.analytics.openusage;

/**
 * A usage event of a named type (e.g. PAGE_VIEW) in an event namespace: its dimensions, facts,
 * parameters and user, sent to the analytics collector by sendEvent.
 */
public interface IManagedEvent
{
    public IDimensionParameter getDimensionParameter(String dimension);

    public void setFact(String name, String value);

    public void setParameter(String name, String value);

    public void setUser(String userId);

    public void sendEvent();
}
