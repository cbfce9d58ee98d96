/*
 * Reads and writes the named-value settings of a community portlet by delegating to the session's
 * portlet procedures. Each call passes the login token, an object ID and a group ID; getSession
 * and getLoginToken come from XPSettingsPersistence.
 */
package com.lansadex.remote.prc.xp;

import com.lansadex.openfoundation.extension.XPRemoteException;
import com.lansadex.remote.prc.procedural.xp.XPNamedValue;

public class XPCommunityPortletPortletSettingsPersistence
    extends XPSettingsPersistence
{
	/**
	 * @param objectID
	 * @param groupID
	 * @return com.lansadex.remote.prc.procedural.xp.XPNamedValue[]
	 * @throws XPRemoteException
	 */
	public com.lansadex.remote.prc.procedural.xp.XPNamedValue[] retrieveSettings(int objectID, int groupID) throws com.lansadex.openfoundation.extension.XPRemoteException 
	{
		// Returns the array from ReadCommunitySettings as it is, with no null check.
		return getSession().getPortletProcedures().ReadCommunitySettings(
			getLoginToken(),
			objectID,
			groupID
		);
	}
	
	/**
	 * @param objectID
	 * @param groupID
	 * @param settings
	 * @throws XPRemoteException
	 */
	public void saveSettings(int objectID, int groupID, com.lansadex.remote.prc.procedural.xp.XPNamedValue[] settings) throws com.lansadex.openfoundation.extension.XPRemoteException 
	{
		// Forwards the settings array unchanged; nothing here checks it for null or empty input.
		getSession().getPortletProcedures().UpdateCommunitySettings(
			getLoginToken(),
			objectID,
			groupID,
			settings
		);
	}
}
