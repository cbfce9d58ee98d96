/*
 * Holds CSP resource settings: a list of user-info preference names, a list of session preference
 * names, and a flag for sending a login token, each with accessors. It extends the auditable base,
 * so these public fields appear in audit reports.
 */
package com.lansadex.runner.persistence.resource;

import com.lansadex.runner.resource.IResourceCSPSettings;

import java.util.LinkedList;
import java.util.List;

public class PersistentCSPResourceSettings extends PersistentAuditableObject
implements IResourceCSPSettings
{

	/**
	 * The lists start empty rather than null. The setters replace the list reference, and a null
	 * or empty list is left out of audit reports.
	 */
	public List<String> userInfoPrefNames = new LinkedList<String>();
	public List<String> sessionPrefNames = new LinkedList<String>();
	public boolean sendLoginToken;

	/**
	 * @return the sendLoginToken
	 */
	public boolean isSendLoginToken()
	{
		return sendLoginToken;
	}

	private boolean getSendLoginToken() {
		return isSendLoginToken();
	}	
	
	/**
	 * @param sendLoginToken the sendLoginToken to set
	 */
	public void setSendLoginToken(boolean sendLoginToken)
	{
		this.sendLoginToken = sendLoginToken;
	}

	public List<String> getUserInfoPrefNames()
	{
		return userInfoPrefNames;
	}

	public void setUserInfoPrefNames(List<String> userInfoPrefNames)
	{
		this.userInfoPrefNames = userInfoPrefNames;
	}

	public List<String> getSessionPrefNames()
	{
		return sessionPrefNames;
	}

	public void setSessionPrefNames(List<String> sessionPrefNames)
	{
		this.sessionPrefNames = sessionPrefNames;
	}	


}
