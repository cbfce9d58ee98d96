package com.lansadex.openkernel.http;

import com.lansadex.openfoundation.util.IXPEnumerator;

/**
 * The headers of a request or a response. A name may hold several values; names compare without
 * regard to case.
 */
public interface IOKHttpHeaders
{
	/** The values of the header joined by ", ", or null. */
	public String GetHeader(String strName);

	/** Adds a value to the header; false for a null name or value. */
	public boolean SetHeader(String strName, String strValue);

	/** Removes every value of the header; false when there was none. */
	public boolean RemoveHeader(String strName);

	/** The header names (String), in the order they came. */
	public IXPEnumerator GetHeaderNames();

	/** Adds the "Name: value" lines of a raw header block. */
	public void SetRawHeader(String strRawHeader);

	/** The request method (GET, POST ...). */
	public void SetMethod(String strMethod);

	/** The protocol version of a request: "HTTP/1.1" (the client sends HTTP/1.1 for "HTTP/1.0" too). */
	public void SetProtocolVersion(String strVersion);

	/** The status code of a response. */
	public int GetStatusCode();

	/** The Content-Type, as sent (with its parameters), or null. */
	public String GetMimeType();

	/** The Content-Length, or -1 when none was sent. */
	public int GetContentLength();

	/** The cookies a response sets (impl.openhttp.core.PTCookie). */
	public IXPEnumerator GetCookies();
}
