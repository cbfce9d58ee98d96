package com.lansadex.runner.loginserver.ssointegration;

/**
 * Only constants, no methods; every key shares the runner_ prefix.
 */
public abstract interface ISSOServlet {
	 /**
     * key for the username header.
     */
    public static final String LOGIN_HEADER_USERNAME = "runner_username";
    

    /**
     * key for the username FAIL header.
     */
    public static final String LOGIN_HEADER_USERNAME_FAIL = "runner_username_fail";

    /**
     * key for the password header.
     */
    public static final String LOGIN_HEADER_PASSWORD = "runner_password";
    
    /**
     *  Use the session as a key
     */
    public static final String HTTPSESSION_SSO_VENDOR="runner_ssovendor";
    
    /**
     * Key for the SSO domain, with the same runner_ prefix as the keys above.
     */
    public static final String DOMAIN_STRING="runner_sso_domain";
}
