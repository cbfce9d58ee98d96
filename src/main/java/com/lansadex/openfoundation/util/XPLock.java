package com.lansadex.openfoundation.util;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * A lock held by one holder at a time. It is not bound to a thread: any thread may release it,
 * and the holder taking it again waits like any other.
 */
public class XPLock
{
	private final Semaphore m_semaphore = new Semaphore(1);

	/**
	 * Takes the lock, waiting at most the given time.
	 * 
	 * @param millis the longest wait in milliseconds
	 * @throws XPThreadInterruptedException when the time ran out or the thread was interrupted
	 */
	public void Attempt(long millis)
	{
		boolean acquired;
		try
		{
			acquired = m_semaphore.tryAcquire(millis, TimeUnit.MILLISECONDS);
		}
		catch (InterruptedException e)
		{
			Thread.currentThread().interrupt();
			throw new XPThreadInterruptedException("Interrupted while waiting for the lock", e);
		}
		if (!acquired)
		{
			throw new XPThreadInterruptedException("Lock not acquired within " + millis + " ms");
		}
	}

	public void Release()
	{
		m_semaphore.release();
	}
}
