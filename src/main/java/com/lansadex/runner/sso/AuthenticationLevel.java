package com.lansadex.runner.sso;

/**
 * "Somewhat significant" enumeration of various internally supported authentication levels (ex: ANONYMOUS).
 * Useful for determining when anonymous logins should occur.
 * 
 *
 */
public class AuthenticationLevel
{
    /**
     * Plain int constants rather than an enum. IProxyUserSession.getAuthenticationLevel returns
     * one of these values.
     */
    public static final int ANONYMOUS       = 0;
    public static final int MUST_AUTHENTICATE     = 1;
}
