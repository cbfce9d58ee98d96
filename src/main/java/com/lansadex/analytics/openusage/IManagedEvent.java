package com.lansadex.analytics.openusage;

/**
 * A usage event: its dimensions, parameters, facts and user, sent to the collector.
 */
public interface IManagedEvent
{
    /** The dimension of that name, made on first use. */
    public IDimensionParameter getDimensionParameter(String name);

    public void setParameter(String name, String value);

    public void setFact(String name, Object value);

    public void setUser(String userId);

    public void sendEvent();
}
