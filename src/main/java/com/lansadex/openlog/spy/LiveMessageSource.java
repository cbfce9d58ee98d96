/*
 * Keeps received log messages in a growing in-memory array and stops accepting them once the heap
 * runs low. Memory limits are computed once when the class loads. addMessage checks free heap
 * every 500 stored messages; when free heap drops below the floor, or growing the array fails, it
 * sets an out-of-memory flag and calls each registered callback. Every read and write of the
 * buffer locks the instance, so getSnapshot returns a separate copy, and deleteAll clears the flag
 * so that storing resumes.
 */
package com.lansadex.openlog.spy;

public class LiveMessageSource extends MessageSource {

	private static int BUFFER_INITIAL_SIZE     = 50000;
	private static int BUFFER_SIZE_INCREMENT   = 5000;
	public static long MAX_MEMORY;
	public static long MIN_FREE_MEMORY;
	private boolean    m_bOutOfMemory;

	private static void calculateMemoryParameters()
	{
		Runtime r = Runtime.getRuntime();
		MAX_MEMORY = r.maxMemory();
		// The floor is 4% of the maximum heap, raised to at least five million bytes; e.g. a
		// 64,000,000-byte max heap gives 2,560,000, which is raised to 5,000,000.
		MIN_FREE_MEMORY = MAX_MEMORY / 25;
		long five_million = 5000000;
		if(MIN_FREE_MEMORY < five_million)
		{
			MIN_FREE_MEMORY = five_million;
		}
		
	}
	static
	{
		try
		{
			calculateMemoryParameters();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	public static interface OutOfMemoryCallback
	{
		public void onOutOfMemory();
	}

	private OutOfMemoryCallback[] m_oomCallbacks = new OutOfMemoryCallback[10];
	private int m_numOutOfMemoryCallbacks = 0;

	public LiveMessageSource()
	{
		m_bOutOfMemory = false;
		m_buffer = new SpyLogMessage[ BUFFER_INITIAL_SIZE ];
		m_numMessages = 0;
	}




	public void addOutOfMemoryCallback(OutOfMemoryCallback cb)
	{
		// Only ten callbacks can be added, since the array has ten slots and is never grown.
		m_oomCallbacks[ m_numOutOfMemoryCallbacks++ ] = cb;
	}

	public SpyLogMessage[] getSnapshot()
	{
		synchronized( this )
		{
			SpyLogMessage[] buffer = new SpyLogMessage[ m_numMessages ];
			if( 0 == m_numMessages )
			{
				return buffer;
			}
			System.arraycopy( m_buffer, 0, buffer, 0, m_numMessages );
			return buffer;
		}
	}

	public void addMessage(SpyLogMessage msg)
	{
		if( null == msg )
		{
			return;
		}
		synchronized( this )
		{
			// The last ID is recorded even when the message is then dropped because memory already
			// ran out.
			this.m_lastMessageID = msg.GetID();
			if( m_bOutOfMemory )
			{
				return;
			}

			// Check for OUT of memory condition.
			if( 0 == (this.m_numMessages % 500) )
			{
				Runtime r = Runtime.getRuntime();
				long free = r.freeMemory();
				// Free heap counts both unused allocated heap and the heap the JVM may still grow
				// into.
				long unalloc = (MAX_MEMORY - r.totalMemory() );
				free += unalloc;
				if( free < MIN_FREE_MEMORY )
				{
					// not enough memory
					m_bOutOfMemory = true;
					int n = 0;
					while( n < m_numOutOfMemoryCallbacks )
					{
						OutOfMemoryCallback cb = m_oomCallbacks[ n ];
						if( null != cb )
						{
							cb.onOutOfMemory();
						}
						n++;
					}
					return;
				}
			}

			// Check for the need for a buffer expansion.
			if( m_numMessages >= m_buffer.length )
			{
				try
				{
					// The array grows by 5000 slots at a time, e.g. from 50000 to 55000 when the
					// 50001st message arrives.
					SpyLogMessage[] tmp = new SpyLogMessage[ m_buffer.length + BUFFER_SIZE_INCREMENT ];
					System.arraycopy( m_buffer, 0, tmp, 0, m_numMessages );
					m_buffer = tmp;
				}
				catch( OutOfMemoryError ee )
				{
					ee.printStackTrace();
					m_bOutOfMemory = true;
					int n = 0;
					while( n < m_numOutOfMemoryCallbacks )
					{
						OutOfMemoryCallback cb = m_oomCallbacks[ n ];
						if( null != cb )
						{
							cb.onOutOfMemory();
						}
						n++;
					}
					return;
				}
			}

			m_buffer[ m_numMessages++ ]  = msg;
		}
	}


	public void deleteAll()
	{
		synchronized( this )
		{
			// Dropping the old array before the gc call lets it be reclaimed before the new
			// 50000-slot array is allocated.
			m_buffer = null;
			Runtime r = Runtime.getRuntime();
			r.gc();
			m_buffer = new SpyLogMessage[ BUFFER_INITIAL_SIZE ];
			m_numMessages = 0;
			m_bOutOfMemory = false;
		}
	}

	public boolean isStatic()
	{
		return false;
	}
}
