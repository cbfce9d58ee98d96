/*
 * Identifies a message by its numeric ID within a message set.
 */
package com.lansadex.runner.i18n;

public interface IMessage 
{
    public int getMessageID();
    public II18NMessageSets getMessageSet();
}
