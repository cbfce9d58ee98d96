package com.lansadex.openkernel.http;

/**
 * Called by a request with streaming enabled once its response headers are in.
 */
public interface IOKHttpEventProcessor
{
	/** True to stream the body (IOKHttpResponse.GetResponseStream) instead of reading it whole. */
	public boolean ShouldStream(IOKHttpHeaders responseHeaders, IOKHttpHeaders requestHeaders);
}
