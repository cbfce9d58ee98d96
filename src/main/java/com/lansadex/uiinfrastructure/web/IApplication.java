package com.lansadex.uiinfrastructure.web;

/**
 * An application of the UI host: the state that all its users share.
 */
public interface IApplication
{
	/**
	 * @return the application-wide store of named objects
	 */
	public CachingManager GetCachingManager();
}
