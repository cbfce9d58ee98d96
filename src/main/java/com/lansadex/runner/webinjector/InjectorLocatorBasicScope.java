package com.lansadex.runner.webinjector;

/**
 * Flags to determine the scope for criteria.
 */
public enum InjectorLocatorBasicScope {
	/**
	 * Match against the marked up content only. No special parsing is
	 * performed on the content.
	 */
	MARKUP_FRAGMENT, // search for string only
	/**
	 * Match against an HTML tag.
	 */
	TAG,
	/**
	 * Match against an HTML tag, attributes and content.
	 */
	TAG_AND_CONTENT
}
