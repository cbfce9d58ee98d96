/*
 * Persistent settings for a resource: whether a login token is sent, plus lists of user-info and
 * session preference names.
 */
package com.lansadex.runner.resource;

import com.lansadex.runner.persistence.IPersistentObject;

import java.util.List;

public interface IResourceCSPSettings extends IPersistentObject {
    boolean isSendLoginToken();

	void setSendLoginToken(boolean isSendLoginToken);

	List<String> getUserInfoPrefNames();
	void setUserInfoPrefNames(List<String> prefNames);
	
	List<String> getSessionPrefNames();
	void setSessionPrefNames(List<String> prefNames);
}
