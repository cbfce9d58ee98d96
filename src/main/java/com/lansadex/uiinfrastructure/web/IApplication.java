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

	/**
	 * @return the application's variable packages
	 */
	public VarPackManager GetVarPackManager();

	/**
	 * @return the sub-application of that name, made on the first call
	 */
	public IApplication GetSubApplication(String _strName);

	public boolean ContainsSubApplication(String _strName);

	public void RemoveSubApplication(String _strName);
}
