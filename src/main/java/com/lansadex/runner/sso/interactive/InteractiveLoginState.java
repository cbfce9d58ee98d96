/*
 * Enumerates three interactive login states; the type is marked deprecated.
 */
package com.lansadex.runner.sso.interactive;

@Deprecated
public enum InteractiveLoginState 
{
	ATTEMPTING_PRE_INTERSTITIAL,
	ATTEMPTING_LOGIN,
	ATTEMPTING_POST_INTERSTITIAL
}
