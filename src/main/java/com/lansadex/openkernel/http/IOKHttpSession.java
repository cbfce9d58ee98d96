package com.lansadex.openkernel.http;

/**
 * A client session: its requests share its cookies.
 */
public interface IOKHttpSession
{
	/** A new GET request of the URL, with its Host header set; nothing is sent before Submit. */
	public IOKHttpRequest CreateRequest(IOKUrl url);
}
