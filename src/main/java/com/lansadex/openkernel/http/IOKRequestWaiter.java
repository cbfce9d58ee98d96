package com.lansadex.openkernel.http;

/**
 * Waits for several requests at once.
 */
public interface IOKRequestWaiter
{
	public void AddRequest(IOKHttpRequest request);

	/**
	 * Waits until every submitted request that was added is DONE, ERROR or CANCELED, at most
	 * iTimeoutMilliseconds; then cancels those still running.
	 */
	public void Wait(int iTimeoutMilliseconds);
}
