package com.lansadex.runner.sso;

/**
 * This enumeration assists with managing the lifecycle of the {@link ISSORequestResponseParameter SSO request} on the proxy end.
 * It should be updated whenever there is a behavioral change on the status of the proxy due to the {@link ISSORequestResponseParameter SSO request}
 * 
 *
 */
public enum LoginState{
	    /**
	     * LOGGED_IN is the only value, so any non-null LoginState currently means logged in. Code
	     * comparing states must be revisited when values are added.
	     */
	    LOGGED_IN
}
