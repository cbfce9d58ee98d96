/*
 * Persistent basic-auth login settings: a username field, a password field and an enabled flag.
 */
package com.lansadex.runner.resource;

import com.lansadex.runner.persistence.IPersistentObject;

public interface IBasicAuthLoginInfo extends IPersistentObject {
	ILoginInputField getUsernameField();

	ILoginInputField getPasswordField();

	boolean getIsEnabled();

	void setIsEnabled(boolean isEnabled);

}
