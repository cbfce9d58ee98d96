package com.lansadex.runner.sso;

/**
 * Interface for required SSO functionality data to clean up and mark
 *         attributes stored in HttpSession
 */
public interface IProxyHttpSessionData {
    /**
     * @return instance of the IProxyUserSession
     */
    IProxyUserSession getProxyUserSession();

    /**
     * @param proxyUserSession -- our encapsulation of a user session in the proxy.
     */
    public void setProxyUserSession(IProxyUserSession proxyUserSession);

    /**
     * @return instance of the ISessionPrefs
     */
    public ISessionPrefs getSessionPrefs(); 
}
