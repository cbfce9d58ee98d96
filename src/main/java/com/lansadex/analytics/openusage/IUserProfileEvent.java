package com.lansadex.analytics.openusage;

/**
 * The profile of one user (by id), with the user properties to record, sent to the analytics
 * collector by sendEvent.
 */
public interface IUserProfileEvent
{
    public void setUserProperty(String name, String value);

    public void sendEvent();
}
