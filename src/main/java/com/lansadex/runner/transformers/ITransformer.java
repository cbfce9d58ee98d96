package com.lansadex.runner.transformers;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openkernel.http.IOKRedirectSpace;

/**
 * Parses the markup of a proxied resource into a list of markup fragments
 * (runner.impl.transformers.MarkupFragment): finished text, the URLs found (which
 * URLRewriter later points at the proxy) and the PT tags found (for the tag engine).
 */
public interface ITransformer
{
	/**
	 * @param sMarkup the markup to parse
	 * @param sSourceURL the URL the markup came from; relative URLs are resolved against it
	 * @param sUniqueID the id of the resource or pagelet instance the markup belongs to
	 * @param sStartFunction the JavaScript function that rewritten script URLs are handed to
	 * @param spRedirectSpace the URLs that are rewritten to go through the proxy
	 * @param spRefreshSpace the URLs that refresh a pagelet in place
	 * @return the markup fragments, in document order
	 */
	public XPArrayList Transform(String sMarkup, String sSourceURL, String sUniqueID, String sStartFunction,
		IOKRedirectSpace spRedirectSpace, IOKRedirectSpace spRefreshSpace);

	/**
	 * As above; in pagelet refresh mode links that refresh the pagelet in place are marked as such.
	 */
	public XPArrayList Transform(String sMarkup, String sSourceURL, String sUniqueID, String sStartFunction,
		IOKRedirectSpace spRedirectSpace, IOKRedirectSpace spRefreshSpace, boolean pageletRefreshMode);

	/**
	 * @return the kind of markup this transformer parses
	 */
	public TransformerTypes GetType();
}
