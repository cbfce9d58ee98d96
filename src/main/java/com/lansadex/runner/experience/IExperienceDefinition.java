/*
 * Describes one persistent experience: its name and description, the login resource and the page
 * names used before and after login, at logout and on error. It also holds the allowed
 * authentication sources with a default, a proxy authenticator, an interstitial visit limit and
 * the experience rules attached to it.
 */
package com.lansadex.runner.experience;

import com.lansadex.runner.persistence.IPersistentObject;
import com.lansadex.runner.resource.IRunnerResource;
import com.lansadex.runner.sso.authentication.IProxyAuthenticator;

import java.util.Date;
import java.util.List;

public interface IExperienceDefinition extends IPersistentObject
{
	String getName();
	void setName(String name);
		
	String getDescription();
	void setDescription(String description);
	
	/**
	 * Read-only through this interface, since neither timestamp has a setter.
	 */
	Date getCreated();
	Date getLastModified();	
	
	IRunnerResource getLoginResource();		
	void setLoginResource(IRunnerResource loginResource);
	
	String getInterstitialPagePreLogin();	
	void setInterstitialPagePreLogin(String interstitialPagePreLogin);
	
	String getLoginPage();	
	void setLoginPage(String loginPage);
	
	String getInterstitialPagePostLogin();	
	void setInterstitialPagePostLogin(String interstitialPagePostLogin);
	
	String getErrorPage();
	void setErrorPage(String errorPage);
	
	String getDefaultAuthenticationSourceUUID();
	void setDefaultAuthenticationSourceUUID(String defaultAuthenticationSourceUUID);
	
	List<String> getAuthenticationSourceUUIDs();
	void setAuthenticationSourceUUIDs(List<String> authenticationSourceUUIDs);
	
	IProxyAuthenticator getProxyAuthenticator();
	void setProxyAuthenticator(IProxyAuthenticator proxyAuthenticator);
	
	String getPostLogoutPage();
	void setPostLogoutPage(String postLogoutPage);
	
	int getMaxInterstitialVisit();
	void setMaxInterstitialVisit(int maxInterstitialVisit);
	
	/**
	 * No setter is declared, so the attached rules are reached only through the returned list.
	 */
	List<IExperienceRule> getExperienceRules();
}
