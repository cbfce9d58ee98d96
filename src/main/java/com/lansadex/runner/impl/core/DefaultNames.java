/*
 * Lists default names as IMessage constants with fixed IDs 9 to 13, all read from the CORE message
 * set, so the service returns each one's text in any language.
 */
package com.lansadex.runner.impl.core;

import com.lansadex.runner.i18n.I18NMessageSets;
import com.lansadex.runner.i18n.II18NMessageSets;
import com.lansadex.runner.i18n.IMessage;

public enum DefaultNames implements IMessage
{
    DEFAULT_USER_EXPRESSION_RULE(9),
    DEFAULT_ENV_EXPRESSION_RULE(10),
    DEFAULT_POLICY_NAME(11),
    DEFAULT_POLICY_DESCRIPTION(12),
    DEFAULT_ROLE(13)
    ;
    
    protected int m_nID = -1;
    
    DefaultNames(int _nID)
    {
        m_nID = _nID;
    }
    
    public int getMessageID() {
        return m_nID;
    }

    public II18NMessageSets getMessageSet() {
        return I18NMessageSets.CORE;
    }
    
    

}
