package com.lansadex.server.impl.core;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the portal server's global objects (the portal server is not available here):
 * the streams that the portal's gateway opens to remote servers, kept by number until the page
 * that sends them to the browser takes them.
 */
public class Global
{
	public static final StreamManager GATEWAY_STREAM_MANAGER = new StreamManager();

	private Global()
	{
	}

	/**
	 * Open streams by number.
	 */
	public static class StreamManager
	{
		private final Map<Integer, Object> m_streams = new HashMap<Integer, Object>();
		private int m_nNextID = 0;

		/**
		 * Keeps a stream.
		 * @return its number
		 */
		public synchronized int Put(Object _stream)
		{
			m_streams.put(Integer.valueOf(++m_nNextID), _stream);
			return m_nNextID;
		}

		/**
		 * @return the stream kept under the number, which is forgotten; null when there is none
		 */
		public synchronized Object GetAndClear(int _nStreamID)
		{
			return m_streams.remove(Integer.valueOf(_nStreamID));
		}
	}
}
