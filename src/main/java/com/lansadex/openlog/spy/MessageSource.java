/*
 * Base class for message stores. Subclasses fill m_buffer, m_numMessages and m_lastMessageID, and
 * these accessors read them under the instance's own lock.
 */
package com.lansadex.openlog.spy;

public abstract class MessageSource
{
	protected SpyLogMessage[] m_buffer;
	
	protected int m_numMessages;
	
	protected String m_lastMessageID;
	
	public abstract boolean isStatic ();
	
	public abstract void deleteAll ();

	public int getNumMessages ()
	{
		synchronized (this)
		{
			return m_numMessages;
		}
	}

	public String getLastReceivedMessageID ()
	{
		synchronized (this)
		{
			return m_lastMessageID;
		}
	}



	/**
	 * An index outside the array, or a null buffer, returns null instead of throwing.
	 */
	public SpyLogMessage getMessage (int index)
	{
		try
		{
			synchronized (this)
			{
				return m_buffer[index];
			}
		} catch (Exception e)
		{
		}
		return null;
	}

	/**
	 * Matches by identity among the first m_numMessages entries; returns -1 if there is no match
	 * or for null.
	 */
	public int getIndex (SpyLogMessage message)
	{
		if (null == message)
			return -1;
		synchronized (this)
		{
			for (int i = 0; i < m_numMessages; i++)
			{
				if (message == m_buffer[i])
					return i;
			}
			return -1;
		}
	}

	public abstract SpyLogMessage[] getSnapshot ();
}
