package com.lansadex.openkernel.impl.openhttp.core;

import com.lansadex.openkernel.http.IOKHttpInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * A streamed response body: a thread of the service reads it into a short queue of chunks, and
 * Read takes them with a time limit.
 */
public class PTHttpInputStream implements IOKHttpInputStream, Runnable
{
	private static final int CHUNK_SIZE = 10240;
	/** Marks the end of the body in the queue. */
	private static final byte[] END = new byte[0];

	private final InputStream m_in;
	private final BlockingQueue<byte[]> m_chunks = new LinkedBlockingQueue<byte[]>(16);
	private volatile boolean m_bOpen = true;
	/** Why the body ended before its end, or null when it was read whole. */
	private volatile Exception m_error;

	PTHttpInputStream(InputStream in, ExecutorService executor)
	{
		m_in = in;
		executor.execute(this);
	}

	public void run()
	{
		byte[] arrBuffer = new byte[CHUNK_SIZE];
		try
		{
			int iRead;
			while (m_bOpen && (iRead = m_in.read(arrBuffer)) != -1)
			{
				if (iRead > 0)
				{
					m_chunks.put(Arrays.copyOf(arrBuffer, iRead));
				}
			}
		}
		catch (IOException | InterruptedException e)
		{
			// The body ends here: the connection broke or the stream was closed.
			m_error = e;
		}
		finally
		{
			try
			{
				m_chunks.put(END);
			}
			catch (InterruptedException e)
			{
				m_bOpen = false;
			}
		}
	}

	public boolean IsOpen()
	{
		return m_bOpen;
	}

	public byte[] Read(int iTimeoutMilliseconds)
	{
		if (!m_bOpen)
		{
			return null;
		}
		byte[] arrData;
		try
		{
			arrData = m_chunks.poll(iTimeoutMilliseconds, TimeUnit.MILLISECONDS);
		}
		catch (InterruptedException e)
		{
			Thread.currentThread().interrupt();
			return null;
		}
		if (arrData == END)
		{
			Close();
			if (m_error != null)
			{
				throw new IllegalStateException("The response body ended before it was read whole.", m_error);
			}
			return null;
		}
		return arrData;
	}

	public void Close()
	{
		m_bOpen = false;
		try
		{
			m_in.close();
		}
		catch (IOException e)
		{
			// Closed anyway.
		}
		m_chunks.clear();
	}
}
