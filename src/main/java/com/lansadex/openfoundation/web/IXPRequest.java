package com.lansadex.openfoundation.web;

import com.lansadex.openfoundation.util.IXPEnumerator;

/**
 * An incoming HTTP request.
 */
public interface IXPRequest
{
	/** @return the request's URL without the query string, e.g. http://host:8080/app/page */
	public String GetRequestURL();

	/** @return the path part of the URL, e.g. /app/page */
	public String GetRequestURI();

	/** @return the query string without its "?", or null when there is none */
	public String GetQueryString();

	public String GetScheme();

	public String GetServerName();

	public int GetServerPort();

	/** @return "GET", "POST" ... */
	public String GetMethod();

	public String GetContentType();

	/** @return the value of the header (names are not case-sensitive), or null */
	public String GetHeader(String strName);

	/** @return the IP address of the client */
	public String GetClientAddress();

	public boolean IsSecureConnection();

	/** @return the first value of the query string or form parameter, or null */
	public String GetParameterValue(String strName);

	/** @return all values of the parameter, or null when it is absent */
	public String[] GetParameterValues(String strName);

	/** @return the names (String) of all parameters */
	public IXPEnumerator GetParameterNames();

	/** @return the request's cookies; an empty array when there are none */
	public XPCookie[] GetCookies();

	/** @return the user's session, made if there was none yet */
	public XPSession GetSession();

	/** @return the request-scoped value, or null */
	public Object GetAttribute(String strName);

	/** Stores a request-scoped value; null removes it. */
	public void SetAttribute(String strName, Object oValue);

	/** Reads and decodes the form data of the request body, so parameters can be read. */
	public void ParseRequest();

	/** Releases the underlying request at the end of its handling. */
	public void ClearUnderlyingObject();
}
