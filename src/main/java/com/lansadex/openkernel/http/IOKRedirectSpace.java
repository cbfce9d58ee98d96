package com.lansadex.openkernel.http;

/**
 * A set of URL prefixes. A request follows a redirect only to a URL of its redirect space; the
 * transformers rewrite only the URLs the space matches.
 */
public interface IOKRedirectSpace
{
	public void AddPrefix(IOKUrl prefix);

	/** True when the URL's canonical form starts with that of one of the prefixes. */
	public boolean Match(IOKUrl url);
}
