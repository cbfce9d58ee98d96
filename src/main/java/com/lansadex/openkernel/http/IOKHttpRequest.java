package com.lansadex.openkernel.http;

import com.lansadex.openfoundation.util.IXPDictionary;
import com.lansadex.openfoundation.util.XPException;

/**
 * An asynchronous request: set it up, Submit it, wait for it through an IOKRequestWaiter, then
 * read its state and response.
 */
public interface IOKHttpRequest
{
	public IOKUrl GetRequestUrl();

	/** The request's headers; the method is set there too (IOKHttpHeaders.SetMethod). */
	public IOKHttpHeaders GetRequestHeaders();

	public String GetHttpMethod();

	public void SetHttpMethod(String strMethod);

	/** The request body; it also sets the Content-Length header. */
	public void SetBody(byte[] arrBody);

	/**
	 * A stream for the request body, taken before Submit and written after it; the request is sent
	 * when the stream is closed.
	 */
	public IOKHttpOutputStream GetRequestStream();

	/** The time limit of the request, in milliseconds, up to the response headers; 0 for none. */
	public void SetTimeout(int iMilliseconds);

	/** Whether the session's cookies are sent and the response's cookies kept (the default). */
	public void EnableCookieManagement(boolean bEnable);

	/** The client keeps no response cache, so only false (no caching) has an effect: none. */
	public void EnableCaching(boolean bEnable);

	/**
	 * Lets the processor decide, once the response headers are in, whether the body is streamed
	 * (IOKHttpResponse.GetResponseStream) instead of read whole.
	 */
	public void EnableStreaming(IOKHttpEventProcessor processor);

	/** Redirects are followed only to URLs of the space; without a space none is followed. */
	public void SetRedirectSpace(IOKRedirectSpace space);

	/**
	 * Sends a collection of settings as the header strHeader ("name=value" pairs joined by ",");
	 * the settings the server sends back in the header strSetHeader are read with GetNewSettings.
	 */
	public void AddSettingsCollection(String strHeader, String strSetHeader, IXPDictionary settings);

	/** The settings the response set for the collection sent as strHeader, or null. */
	public IXPDictionary GetNewSettings(String strHeader);

	/** Starts the request in the background. */
	public void Submit();

	public OKHttpRequestState GetRequestState();

	/** The response once the request is DONE, else null. */
	public IOKHttpResponse GetResponse();

	/** Why the request is in the ERROR state, else null. */
	public XPException GetErrorInfo();

	/** The request's timing since Submit, or null before it. */
	public IOKHttpRequestTimingInfo GetTimings();
}
