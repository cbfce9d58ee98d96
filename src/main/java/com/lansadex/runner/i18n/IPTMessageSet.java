/*
 * Reads strings from one message file by numeric ID or IMessage, in a given language, optionally
 * passing one argument value.
 */
package com.lansadex.runner.i18n;

public interface IPTMessageSet 
{
    public String GetMessageFileName();

    public String GetString(int iMessageID, String strLanguage);
    
    public String GetString(int iMessageID, String strLanguage, Object argValue0);
    
    public String GetString(IMessage message, String strLanguage);
    
    public String GetString(IMessage message, String strLanguage, Object argValue0);

}
