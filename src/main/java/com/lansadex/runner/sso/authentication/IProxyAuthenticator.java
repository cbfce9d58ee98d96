/*
 * Declares a persistent proxy authenticator record with a name, description, enabled flag, integer
 * authentication level, interactive flag and the class name of its integrated authenticator.
 */
package com.lansadex.runner.sso.authentication;

import com.lansadex.runner.persistence.IPersistentObject;

public interface IProxyAuthenticator extends IPersistentObject 
{	
	String getName();
	void setName(String name);
	
	String getDescription();
	void setDescription(String description);
	
	String getIntegratedAuthenticatorClassName();
	
	boolean isEnabled();
	void setEnabled(boolean enabled);		
	
	int getAuthenticationLevel();
	void setAuthenticationLevel(int level);

	boolean isInteractiveAuthenticator();	
	/**
	 * Takes no argument, unlike the other setters, so callers can set the interactive flag but not
	 * clear it through this method.
	 */
	void setInteractiveAuthenticator();
	
	void setIntegratedAuthenticatorClassName( String integratedAuthenticatorClassName );
}
