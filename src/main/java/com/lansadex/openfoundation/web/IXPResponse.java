package com.lansadex.openfoundation.web;

import com.lansadex.openfoundation.io.XPOutputStream;

/**
 * An outgoing HTTP response. The body is written through GetOutputStream or Write.
 */
public interface IXPResponse
{
	public void SetStatus(int nStatusCode);

	public void SetContentType(String strContentType);

	public void AddHeader(String strName, String strValue);

	/** Sets a header to a date given in milliseconds since 1970. */
	public void SetDateHeader(String strName, long lDate);

	public void AddCookie(XPCookie cookie);

	/** Sends a redirect to the URL. */
	public void Redirect(String strURL);

	/** Writes text to the body, in the response's character encoding. */
	public void Write(String s);

	/** Sends what has been written so far. */
	public void Flush();

	/** @return the body stream; the same object for every call */
	public XPOutputStream GetOutputStream();

	/** Releases the underlying response at the end of its handling. */
	public void ClearUnderlyingObject();
}
