/*
 * Message keys for the generic fallback error page. Each maps to a numeric ID in the core message
 * set, which ErrorManager localizes by user language.
 */
package com.lansadex.runner.sso;

import com.lansadex.runner.i18n.I18NMessageSets;
import com.lansadex.runner.i18n.II18NMessageSets;
import com.lansadex.runner.i18n.IMessage;

public enum ErrorMessages implements IMessage
{
	ERROR_PAGE_HEADER(6),
	ERROR_PAGE_FAILURE(7),
	ORIGINAL_ERROR(8);
			
	protected int m_nID;
	
	ErrorMessages(int _nID)
	{
		m_nID = _nID;	
	}
	
	public int getMessageID()
	{
		return m_nID;
	}

	public II18NMessageSets getMessageSet() {
		return I18NMessageSets.CORE;
	}

}
