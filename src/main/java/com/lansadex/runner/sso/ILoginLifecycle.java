package com.lansadex.runner.sso;

/**
 * 
 * Interface handling lifecyle stages of logging a user in and out of the system.
 *
 */
public interface ILoginLifecycle {
    
    /**
     * Key strings for request or session data. The string values are the contract, so changing one
     * breaks anything that stores or reads under the old key.
     */
    public static final String POST_LOGIN_REDIRECT_URL = "post_login_redirect_url";
    
    public static final String PTSSOLOGINDOMAINREDIRECT = "ptssologindomainredirect";
    
    /*--------------Session Attributes used by the Portal Cookie Replication algorithm--------------*/
    
    public static final String PORTAL_COOKIE = "portal_cookie";
    
    /**
     * Session attribute keys for the cookie replication state. Keep these values stable for the
     * same reason.
     */
    public static final String IS_REPLICATED = "cookie_has_been_replicated";
    
    public static final String NO_COOKIE_FOUND = "did_not_find_cookie";
    
    /*--------------Name of the cookie that contains the portal's SSO cookie.--------------*/
    
    public static final String PORTAL_REMEMBER_ME_COOKIE_NAME = "ptLTCN";
    
    /**
     * Returns the SSO Configuration Settings object
     * @return SSO Configuration Settings
     */
    public ISSOConfig getSsoConfig();
    
    /**
     * Returns the User's Proxy Session Manager
     * @return User's Proxy Session Manager
     */
    public IProxyUserSessionManager getProxyUserSessionManager();
}
