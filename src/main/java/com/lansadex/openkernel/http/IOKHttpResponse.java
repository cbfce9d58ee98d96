package com.lansadex.openkernel.http;

/**
 * The response of a request; after redirects, that of the last URL.
 */
public interface IOKHttpResponse
{
	public int GetResponseCode();

	/** The URL that gave this response. */
	public IOKUrl GetUrl();

	public IOKHttpHeaders GetResponseHeaders();

	/** The body, decoded by the charset of its Content-Type (UTF-8 when it names none). */
	public String GetBodyAsString();

	/** The body; a streamed body is read to its end first. */
	public byte[] GetBodyAsBinary();

	/** The body as a stream when the request's event processor chose streaming, else null. */
	public IOKHttpInputStream GetResponseStream();
}
