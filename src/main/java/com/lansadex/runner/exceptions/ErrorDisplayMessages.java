/*
 * Enumerates six user-facing error categories as IMessage values; each pairs a fixed numeric
 * message ID with the CORE message set, and RunnerErrorCode hands one of them to the i18n service
 * to get display text.
 */
package com.lansadex.runner.exceptions;

import com.lansadex.runner.i18n.I18NMessageSets;
import com.lansadex.runner.i18n.II18NMessageSets;
import com.lansadex.runner.i18n.IMessage;

public enum ErrorDisplayMessages implements IMessage {
	GENERIC(0),
	AUTHENTICATION(1),
	ACCESS_DENIED(2),
	REQUESTED_RESOURCE(3),
	CONTENT(4),
	LICENSE(5);
	
	protected int m_nMessageID;
	
	ErrorDisplayMessages(int _nID){
		m_nMessageID = _nID;
	}

	public int getMessageID() {
		return m_nMessageID;
	}

	/**
	 * @see com.lansadex.runner.i18n.IMessage#getMessageSet()
	 */
	public II18NMessageSets getMessageSet() {
		// Always I18NMessageSets.CORE
		return I18NMessageSets.CORE;
	}	
}
