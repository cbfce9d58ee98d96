/*
 * Serves a fixed array of messages set at construction, with null treated as empty; deleteAll
 * swaps in an empty array under the lock that getSnapshot also takes.
 */
package com.lansadex.openlog.spy;

public class StaticMessageSource extends MessageSource
  {       
  	public StaticMessageSource(SpyLogMessage[] messages)
      {
        super();

		if (null == messages) messages = new SpyLogMessage[0];
        		
		m_buffer = messages;
		m_numMessages = messages.length;
      }
      
    public SpyLogMessage[] getSnapshot()
      {
        synchronized(this) {return m_buffer;}  
      }
    
    public void deleteAll()
    {
		synchronized(this) {m_buffer = new SpyLogMessage[0]; m_numMessages = 0;}
    }
    
    public boolean isStatic()
		{return true;}
  }
