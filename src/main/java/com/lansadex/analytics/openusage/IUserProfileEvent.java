package com.lansadex.analytics.openusage;

/**
 * The properties of a user, sent to the collector.
 */
public interface IUserProfileEvent
{
    public void setUserProperty(String name, String value);

    public void sendEvent();
}
