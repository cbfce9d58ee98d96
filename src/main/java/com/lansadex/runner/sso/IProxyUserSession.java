package com.lansadex.runner.sso;

import com.lansadex.openkernel.http.IOKHttpSession;
import com.lansadex.runner.resource.IResourceRemoteLoginInfo;
import com.lansadex.security.ISecuritySession;

import java.util.List;

/**
 * The proxy's view of one logged-in or anonymous user. The SSO cookie value is text generated from
 * this session. It must be readable back through
 * IProxyUserSessionManager.createUserSessionFromCookie, which the query-string form also relies
 * on. The session timeout is in milliseconds. addAccessedLoginForm takes login info objects while
 * getAccessedLoginForms returns Integers, so the list holds ids rather than the objects
 * themselves.
 */
public interface IProxyUserSession
{
    /**
     * Check if user is anonymous.
     * @return true if the user is anonymous.
     */
    public boolean isAnonymous();

    /**
     * Get the username. This may be of child implementations, but is valid on all.
     * @return the base username.
     */
    public String getUsername();

    /**
     * Get the ip address.
     * @return the IP.
     */
    public String getIPAddress();
    
    /**
     * Get the authentication level (see AuthenticationLevel for an "enumeration").
     * @return the authentication level.
     */
    public int getAuthenticationLevel();

    /**
     * Get the random login token token for this login.
     * @return the String token.
     */
    public String getLoginToken();

    /**
     * Get the idle session timeout in milliseconds. 
     * @return the session timeout duration.
     */
    public long getSessionTimeoutMillis();

    /**
     * Get the generated text representing this IProxyUserSession.
     * 
     * @return the SSO Cookie value.
     */
    public String getSSOCookieValue();

    /**
     * Set the SSO cookie value for this UserSession.
     * @param cookieValue -- the value.
     */
    public void setSSOCookieValue(String cookieValue);
    
    /**
     * Get the IOKHttpSession associated with this.
     * @return the http session.
     */
    public IOKHttpSession getHttpSession();
    
    /**
     * Set the session internal to this object.
     * @param session -- the session.
     */
    public void setHttpSession(IOKHttpSession session);

    /**
     * Getter for the securitySession.
     * @return the current security session.
     */
    public ISecuritySession getSecuritySession();

    /**
     * Add a remote login info that has been previously accessed and successfully logged into, to the user session.
     * @param remoteLoginInfo -- the login info.
     */
    public void addAccessedLoginForm(IResourceRemoteLoginInfo remoteLoginInfo);

    /**
     * Get the previously accessed forms.
     * @return the list of previously accessed forms.
     */
    public List<Integer> getAccessedLoginForms();

    /**
     * Remove the previously cached forms.
     */
    public void clearAccessedLoginForms();

    /**
     * Checks whether this is the first time a user has successfully logged into this resource or not
     */
    public boolean checkFirstSuccessfulAccess(int logicalCatalogItemId);

    /**
     * indicates that the user has successfully logged into the given logical
     * catalog item id for the first time
     */
    public void addFirstSuccessfulAccess(int logicalCatalogItemId);
}
