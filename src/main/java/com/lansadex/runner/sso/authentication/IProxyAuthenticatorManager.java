/*
 * Gives access to the configured proxy authenticators, including one picked as interactive and one
 * picked by vendor class name, and maps a proxy authenticator to an integrated authenticator.
 */
package com.lansadex.runner.sso.authentication;

import com.lansadex.runner.authentication.IIntegratedAuthenticator;

import java.util.List;

public interface IProxyAuthenticatorManager 
{
	IProxyAuthenticator getInteractiveProxyAuthenticator();
	
	List<IProxyAuthenticator> getAllProxyAuthenticators();

	List<IProxyAuthenticator> getAllProxyAuthenticatorsOrderedByAccessLevelAsc();

	IIntegratedAuthenticator getIntegratedAuthenticator( IProxyAuthenticator ssoAuthenticator );
	
	IProxyAuthenticator getSSOVendorProxyAuthenticator( String vendorClassName );
}
