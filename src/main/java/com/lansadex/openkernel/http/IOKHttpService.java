package com.lansadex.openkernel.http;

/**
 * The HTTP client: makes URLs, redirect spaces, waiters and sessions.
 */
public interface IOKHttpService
{
	/** Parses an absolute URL; throws XPMalformedURLException when the text is none. */
	public IOKUrl CreateUrl(String strUrl);

	/** Resolves a URL, absolute or relative, against a base URL. */
	public IOKUrl CreateUrl(String strBaseUrl, String strUrl);

	public IOKRedirectSpace CreateRedirectSpace();

	/** A new waiter for the requests its caller adds. */
	public IOKRequestWaiter GetWaiterObject();

	/** A new session with a cookie store of its own. */
	public IOKHttpSession CreateHttpSession();
}
