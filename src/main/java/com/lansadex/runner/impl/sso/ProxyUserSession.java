/*
 * Per-user state for a proxy login. The username, security session, anonymous flag and login token
 * are taken from an IRunnerIdentity at construction, alongside the client IP, authentication level
 * and session timeout passed in. It also tracks mutable per-login data: the SSO cookie value, the
 * attached HTTP session, the ids of remote login forms accessed, and which resource ids have
 * already had a first successful access.
 */
package com.lansadex.runner.impl.sso;

import com.lansadex.openkernel.http.IOKHttpSession;
import com.lansadex.runner.authentication.IRunnerIdentity;
import com.lansadex.runner.resource.IResourceRemoteLoginInfo;
import com.lansadex.runner.sso.IProxyUserSession;
import com.lansadex.security.ISecuritySession;

import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;

public class ProxyUserSession implements IProxyUserSession 
{
	protected int authenticationLevel = 0;
	protected boolean userIsAnonymous = false;
	protected String username = null;
	protected String ipAddress = null;
	protected IOKHttpSession httpSession = null;
	protected ISecuritySession securitySession = null;
	protected String ssoCookieValue = null;
	/**
	 * Holds remote login info ids in the order they were added, duplicates included.
	 * getAccessedLoginForms returns this list itself, so callers see and can change the live
	 * contents.
	 */
	protected List<Integer> accessedLoginForms = null;
	protected String loginToken = null;
	protected long sessionTimeoutMillis = 0;
	/**
	 * Used as a set of resource ids: key and value are the same Integer, and presence alone
	 * records that a first successful access happened. Hashtable's methods are synchronized and it
	 * rejects null keys.
	 */
	protected Hashtable<Integer, Integer> resourcesAccessed;
	
	/**
	 * Creates a proxy user session from the given identity.
	 */
	public ProxyUserSession(IRunnerIdentity identity, String ipAddressParam, int authenticationLevelParam, long sessionTimeoutMillisParam)
	{
		username = identity.getUsername();
		securitySession = identity.getSecuritySession();
		userIsAnonymous = identity.isAnonymous();

		ipAddress = ipAddressParam;
		authenticationLevel = authenticationLevelParam;

		accessedLoginForms = new LinkedList<Integer>();

		loginToken = identity.getLoginToken();
		sessionTimeoutMillis = sessionTimeoutMillisParam;

		resourcesAccessed = new Hashtable<Integer, Integer>();
    }

	/**
     * @return authenticationLevel
     */
    public int getAuthenticationLevel() {
    	return authenticationLevel;
    }

	/**
     * @return loginToken
     */
    public String getLoginToken() {
    	return loginToken;
    }

	/**
     * @return sessionTimeoutMillis
     */
    public long getSessionTimeoutMillis() {
    	return sessionTimeoutMillis;
    }

	public String getSSOCookieValue()
	{
		return ssoCookieValue;
	}
	
	/**
	 * @param ssoCookieValueParam
	 */
	public void setSSOCookieValue(String ssoCookieValueParam)
	{
		ssoCookieValue = ssoCookieValueParam;
	}

    /*
     * (non-Javadoc)
     * 
     * @see com.lansadex.runner.sso.IProxyUserSession#isAnonymous()
     */
    public boolean isAnonymous() 
    {
    	return userIsAnonymous;
    }

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.lansadex.runner.sso.IProxyUserSession#getUsername()
	 */
	public String getUsername() 
	{	
		return username;
	}

	public String getIPAddress()
	{
		return ipAddress;
	}

	public IOKHttpSession getHttpSession()
	{
		return httpSession;
	}

	/**
	 * @param session
	 */
	public void setHttpSession(IOKHttpSession session)
	{
		this.httpSession = session;
	}

    public ISecuritySession getSecuritySession()
    {
        return securitySession;
    }

	public void addAccessedLoginForm(IResourceRemoteLoginInfo info)
	{
		accessedLoginForms.add(info.getId());
	}
	
	public List<Integer> getAccessedLoginForms()
	{
		return accessedLoginForms;
	}

	public void clearAccessedLoginForms()
	{
		accessedLoginForms.clear();
	}
	
	/**
	 * Returns true while the id has not been recorded. For example, it gives true for 42 before
	 * addFirstSuccessfulAccess(42) and false afterwards.
	 */
	public boolean checkFirstSuccessfulAccess(int resourceID){
		Integer resInt = new Integer(resourceID);
		return (resourcesAccessed.get(resInt) == null);
	}
	
	public void addFirstSuccessfulAccess(int resourceID){
		Integer resInt = new Integer(resourceID);
		// Checking first leaves an existing entry untouched, so repeated calls for the same id
		// change nothing.
		if(checkFirstSuccessfulAccess(resourceID))
			resourcesAccessed.put(resInt, resInt);
	}
}
