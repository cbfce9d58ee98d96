package com.lansadex.runner.sso;

import com.lansadex.runner.IRunnerApplication;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Each getter and setter comes in a request form and an HttpSession form.
 * attemptCreateProxyHttpSessionData only attempts creation when the required session attributes
 * exist. For that reason, callers of the getters should allow for nothing having been created.
 */
public interface IProxyHttpSessionDataUtility
{
    /**
     * Checks if required attributes exist in HttpSession and attempts to
     *         instantiate proxy HttpSession data.
     * @param request -- The HttpServletRequest used to query for information.
     * @param application -- the runner application.
     */
    public void attemptCreateProxyHttpSessionData(HttpServletRequest request, IRunnerApplication application);

    /**
     * @return instance of IProxyHttpSessionData obtaining it directly from HttpSession
     */
    public IProxyHttpSessionData getProxyHttpSessionData(HttpSession httpSession);

    /**
     * @return instance of IProxyHttpSessionData obtaining it from given HttpServletRequest
     */
    public IProxyHttpSessionData getProxyHttpSessionData(HttpServletRequest request);

    /**
     * @return instance of IProxyUserSession from given HttpServletRequest
     */
    public IProxyUserSession getProxyUserSession(HttpServletRequest request);

    /**
     * @return instance of IProxyUserSession from given HttpSession
     */
    public IProxyUserSession getProxyUserSession(HttpSession ticketSession);

    /**
     * @param httpSession -- the session in question
     * @param proxyHttpSessionData -- the data to set on the session
     */
    public void setProxyHttpSessionData(HttpSession httpSession, IProxyHttpSessionData proxyHttpSessionData);

    /**
     * Set the user seession data.
     * @param httpSession -- the session to be set.
     * @param proxyUserSession -- the proxy User session info.
     */
    public void setProxyUserSession(HttpSession httpSession, IProxyUserSession proxyUserSession);

    /**
     * Set the user session info on the given request
     */
    public void setProxyUserSession(HttpServletRequest request, IProxyUserSession proxyUserSession);
    
    /**
     * Gets {@link ISessionPrefs} stored for this user
     * 
     * @param request -- the incoming request.
     */
    public ISessionPrefs getSessionPrefs(HttpServletRequest request);
}
