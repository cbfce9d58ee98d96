package com.lansadex.uiinfrastructure.web;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The variable packages of an application, by ID.
 */
public class VarPackManager
{
	private final ConcurrentHashMap<String, IVarPack> m_varPacks = new ConcurrentHashMap<String, IVarPack>();

	/**
	 * Keeps the package under its ID, replacing one kept before.
	 */
	public void AddVariablePackage(IVarPack _varPack)
	{
		m_varPacks.put(_varPack.GetVarPackID(), _varPack);
	}

	/**
	 * @return the package, or null
	 */
	public IVarPack GetVariablePackage(String _strVarPackID)
	{
		return m_varPacks.get(_strVarPackID);
	}

	public boolean HasVariablePackage(String _strVarPackID)
	{
		return m_varPacks.containsKey(_strVarPackID);
	}
}
