package com.lansadex.uiinfrastructure.web;

/**
 * A variable package: a named set of settings an application loads at startup and its spaces
 * read.
 */
public interface IVarPack
{
	/**
	 * Loads the settings.
	 * @param _strConfigPath the folder of the application's settings
	 */
	public void LoadVarPack(String _strConfigPath);

	/**
	 * @return the name the application keeps the package under
	 */
	public String GetVarPackID();
}
