package com.lansadex.runner.sso;

import com.lansadex.openkernel.http.IOKUrl;
import com.lansadex.runner.authentication.IRunnerIdentity;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;

/**
 * 
 * Interface for creating a proxy user session.
 */
public interface IProxyUserSessionManager {
    
    /**
     * @param remoteIdentity
     * @param ipAddress
     * @param authenticationLevel
     * @return the new Proxy User Session which encapsulates the Remote User Identity and Login Token
     */
    public IProxyUserSession createUserSessionFromIdentity(
            IRunnerIdentity remoteIdentity, String ipAddress,
            int authenticationLevel);

    /**
     * Create the user session from the Request Cookie.
     * 
     * @param request
     *            The HttpServletRequest used to query for information.
     * @return The new user session.
     */
    public IProxyUserSession createUserSessionFromCookie(
            HttpServletRequest request);

    /**
     * Create the user session from the request query string. The expectation is
     * that the sso token param name is written and contains an encoded value of
     * the IProxyUserSession class that is suitable to be read back in via
     * {@link #createUserSessionFromCookie} (the SSO cookie has the same
     * construction needs)
     * 
     * @param request
     *            The HttpServletRequest used to query for information.
     * @return The new user session.
     */
    public IProxyUserSession createUserSessionFromQueryString(
            HttpServletRequest request);

    /**
     * Create the SSO Cookie for the Proxy User Session
     * 
     * @param request
     *            The HttpServletRequest used to query for information.
     * @param proxyUserSession
     *            The User session on which we will base the cookie.
     * @return An instance of {@link Cookie} containing the user session
     *         state for the current authenticated user.
     */
    public javax.servlet.http.Cookie createSSOCookie(
            HttpServletRequest request,
            IProxyUserSession proxyUserSession);

    /**
     * Create the encoded SSO Cookie value as a query string so it can be
     * appended to a url, or included on an HttpRedirect.
     * 
     * @param proxyUserSession
     * @return the Query string param with the appropriate content.
     */
    public String createEncodedSSOCookieQueryStringParam(
            IProxyUserSession proxyUserSession);

    /**
     * Remove the SSO cookie query string parameter and return the resulting URL.
     * If the URL can not be parsed properly for any reason the null will be
     * returned.
     *
     * @param url
     *            The URL to remove the SSO query string param from.
     * @return The URL with the SSO Query String param removed.
     */
    public IOKUrl removeSSOCookieQueryStringParameter(
            IOKUrl url);

    /**
     * Remove the SSO cookie query string parameter and return the resulting URL.
     * If the URL can not be parsed properly for any reason the null will be
     * returned.
     * 
     * @param destination
     *            The URL to remove the SSO query string param from.
     * @return The URL with the SSO Query String param removed.
     */
    public String removeSSOCookieQueryStringParameter(String destination);

    /**
     * 
     * @param request
     *            The HttpServletRequest used to query for information.
     * @param proxyUserSession
     *            The User session on which we will base the cookie.
     * @return An instance of {@link Cookie} containing the user session
     *         state for the current authenticated user.
     */
    public Cookie createPersistedSSOCookie(HttpServletRequest request,
            IProxyUserSession proxyUserSession); 
    
    /**
     * 
     * @param request
     *            The HttpServletRequest used to query for information. 
     * @param username
     * @param authenticationLevel
     * @return An instance of {@link Cookie} containing the user session
     *         state for the current authenticated user.
     */ 
    public Cookie createPersistedSSOCookieForRequest(
            HttpServletRequest request, String username, int authenticationLevel); 
}
