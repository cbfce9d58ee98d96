package com.lansadex.openkernel.http;

/**
 * A parsed absolute URL. The canonical form always names the port, also the scheme's default one:
 * "http://host:80/path?query".
 */
public interface IOKUrl
{
	/** The whole URL: lower-case scheme and host, explicit port, path ("/" at least), query and fragment. */
	public String GetCanonicalForm();

	/** The scheme without "://", e.g. "https". */
	public String GetProtocol();

	/** True for https. */
	public boolean IsSecure();

	/** The host and port, e.g. "host:8080". */
	public String GetAuthority();

	/** The host alone. */
	public String GetAuthorityWithoutPort();

	/** The port, the scheme's default one when the URL names none. */
	public int GetPort();

	/** Scheme and authority, e.g. "http://host:80". */
	public String GetProtocolAndAuthority();

	/** The folder part of the path, up to and including its last '/', e.g. "/app/" for "/app/page.jsp". */
	public String GetPath();

	/** The whole path without the query, e.g. "/app/page.jsp". */
	public String GetFullPath();

	/** The query without its '?', or null when the URL has none. */
	public String GetQueryString();
}
