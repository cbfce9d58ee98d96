package com.lansadex.uiinfrastructure.web;

/**
 * The named objects of one user's session.
 */
public interface ISessionManager
{
	/**
	 * @return the object stored under the name, or null
	 */
	public Object GetAttribute(String _strName);

	public void SetAttribute(String _strName, Object _oValue);

	public void RemoveAttribute(String _strName);
}
