package com.lansadex.uiinfrastructure.web;

import com.lansadex.openfoundation.util.IXPEnumerator;

/**
 * The named objects of one user's session, and its named sub-sessions (each a session manager
 * of its own).
 */
public interface ISessionManager
{
	/**
	 * @return the object stored under the name, or null
	 */
	public Object GetAttribute(String _strName);

	/**
	 * Stores the object under the name; null removes the name.
	 */
	public void SetAttribute(String _strName, Object _oValue);

	/**
	 * Stores the object under a new name.
	 * @return the name
	 */
	public String SetAttribute(Object _oValue);

	public void RemoveAttribute(String _strName);

	/**
	 * @return the names of the objects, oldest first
	 */
	public IXPEnumerator GetKeys();

	/**
	 * @return when the object was stored, in milliseconds since 1970; -1 for an unknown name
	 */
	public long GetTimeStamp(String _strName);

	/**
	 * Limits the number of objects; storing one beyond it drops the oldest. 0 for no limit.
	 */
	public void SetMaxCount(int _nMaxCount);

	/**
	 * Removes all objects; the sub-sessions stay.
	 */
	public void Clear();

	/**
	 * @return the sub-session of that name, made on the first call
	 */
	public ISessionManager GetSubSession(String _strName);

	public boolean ContainsSubSession(String _strName);

	public void RemoveSubSession(String _strName);

	/**
	 * Ends the user's session: everything in it is gone and the next request starts a new one.
	 */
	public void Abandon();
}
