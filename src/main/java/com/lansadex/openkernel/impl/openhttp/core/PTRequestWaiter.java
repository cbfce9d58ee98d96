package com.lansadex.openkernel.impl.openhttp.core;

import com.lansadex.openkernel.http.IOKHttpRequest;
import com.lansadex.openkernel.http.IOKRequestWaiter;

import java.util.ArrayList;
import java.util.List;

/**
 * Waits for the requests added to it; when the time is up, cancels those still running.
 */
public class PTRequestWaiter implements IOKRequestWaiter
{
	private final List<PTHttpRequest> m_requests = new ArrayList<PTHttpRequest>();

	public void AddRequest(IOKHttpRequest request)
	{
		m_requests.add((PTHttpRequest) request);
	}

	public void Wait(int iTimeoutMilliseconds)
	{
		long lDeadline = System.currentTimeMillis() + Math.max(0, iTimeoutMilliseconds);
		try
		{
			for (PTHttpRequest request : m_requests)
			{
				long lLeft = lDeadline - System.currentTimeMillis();
				if (lLeft <= 0 || !request.AwaitFinished(lLeft))
				{
					break;
				}
			}
		}
		catch (InterruptedException e)
		{
			Thread.currentThread().interrupt();
		}
		for (PTHttpRequest request : m_requests)
		{
			request.Cancel();
		}
	}
}
