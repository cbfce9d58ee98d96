package com.lansadex.openkernel.http;

/**
 * How long a request took.
 */
public interface IOKHttpRequestTimingInfo
{
	/** Milliseconds from Submit to the end of the request (to now while it runs). */
	public int GetTotalRequestTime();
}
