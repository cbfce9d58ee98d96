package com.lansadex.runner.webinjector;

/**
 * Matches an injector to a resource by url pattern included
 * in the resource end point.
 */
public interface IInjectorResourceFilterByUrlPattern extends IInjectorResourceFilter {

	/**
	 * Get the URL Pattern
	 * @return the URL Pattern
	 */
	public String getUrlPattern();


	/**
	 * Set the URL Pattern
	 * @param urlPattern the url pattern
	 */
	public void setUrlPattern(String urlPattern);

}
