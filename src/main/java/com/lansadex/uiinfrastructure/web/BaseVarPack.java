package com.lansadex.uiinfrastructure.web;

/**
 * Base of the variable packages: LoadVarPack keeps the settings folder and has the package load
 * itself.
 */
public abstract class BaseVarPack implements IVarPack
{
	private String m_strConfigPath;

	public void LoadVarPack(String _strConfigPath)
	{
		m_strConfigPath = _strConfigPath;
		Load();
	}

	/**
	 * @return the settings folder given to LoadVarPack
	 */
	public String GetConfigPath()
	{
		return m_strConfigPath;
	}

	/**
	 * Reads the package's settings.
	 */
	protected abstract void Load();
}
