/*
 * Binds one message file name to the parent service's resource manager, so each lookup needs only
 * an ID and a language. The IMessage overloads use only the message's ID and ignore its own
 * message set, so the caller must choose the set that matches the message.
 */
package com.lansadex.runner.i18n;

import com.lansadex.openfoundation.internationalization.IXPResourceManager;
import com.lansadex.openkernel.log.IOKLogger;

public class PTMessageSet implements IPTMessageSet
{
    private String  m_strFileName;
    private II18NService    m_serviceParent;
    private IXPResourceManager  m_resourceManager;
    protected IOKLogger         Logger = null;
    
    public PTMessageSet(PTI18NService serviceParent, II18NMessageSets _messageSet)
    {
        // Uses the set's file name; e.g. CORE gives ptmsgs_core.
        this(serviceParent, _messageSet.getFileName());        
    }
    
    public PTMessageSet(PTI18NService serviceParent, String _strFileName)
    {
        // Requires the concrete PTI18NService for its log service.
        Logger = serviceParent.GetLogService().GetLogger(serviceParent.GetLogService().GetComponent(PTI18NService.COMPONENT_I18N), getClass());
        m_strFileName = _strFileName;
        m_serviceParent = serviceParent;
        // Captured once here; a later service construction that replaces the shared resource
        // manager does not change this set.
        m_resourceManager = m_serviceParent.GetResourceManager();
    }
    
    public String GetMessageFileName()
    {
        return m_strFileName;
    }
    
    public String GetString(int iMessageID, String strLanguage)
    {
        return m_resourceManager.GetString(iMessageID, m_strFileName, strLanguage);
    }
    
    public String GetString(int iMessageID, String strLanguage, Object argValue0)
    {
        return m_resourceManager.GetString(iMessageID, m_strFileName, strLanguage, argValue0);
    }
    
    public String GetString(IMessage message, String strLanguage)
    {
        return GetString(message.getMessageID(), strLanguage);
    }
    
    public String GetString(IMessage message, String strLanguage, Object argValue0)
    {
        return GetString(message.getMessageID(), strLanguage, argValue0);
    }

}
