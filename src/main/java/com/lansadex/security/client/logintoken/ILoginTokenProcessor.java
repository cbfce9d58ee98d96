package com.lansadex.security.client.logintoken;

import com.bea.common.security.service.Identity;
import com.lansadex.security.SecurityServiceException;
import com.lansadex.security.client.logintoken.exceptions.LoginTokenCreationException;
import com.lansadex.security.client.logintoken.exceptions.LoginTokenExpiredException;
import com.lansadex.security.client.logintoken.exceptions.LoginTokenInvalidException;
import com.lansadex.security.client.logintoken.exceptions.LoginTokenNotSupportedException;
import com.lansadex.security.client.logintoken.exceptions.LoginTokenRefreshException;

/**
 * Contract for one login token format. Instances come from LoginTokenProcessorFactory, which keeps
 * one shared instance per token type, so an implementation serves every caller of that type. Each
 * operation has an overload taking an already parsed LoginToken and one taking the raw token
 * string. Validation signals failure only by throwing, while getIdentityFromToken returns the
 * Identity that the token stands for.
 */
public interface ILoginTokenProcessor {

	/**
	 * Creates a LoginToken based on this implementation for the provided Identity
	 * @param userIdentity
	 * @param createFixTTLToken
	 * @return LoginToken
	 */
	LoginToken createLoginToken(Identity userIdentity, boolean createFixTTLToken) 
		throws LoginTokenCreationException;

	/**
	 * Creates a LoginToken based on this implementation for the username
	 * @param username
	 * @param createFixTTLToken
	 * @return LoginToken
	 */
	LoginToken createLoginToken(String username, boolean createFixTTLToken) 
		throws LoginTokenCreationException,LoginTokenInvalidException;

	/**
	 * Creates a Trust LoginToken based on this implementation for the provided Identity
	 * and sets the provided targetUrl in the token
	 * @param userIdentity
	 * @param targetUrl
	 * @return LoginToken
	 */
	LoginToken createTrustedLoginToken(Identity userIdentity, String targetUrl) 
		throws LoginTokenCreationException;

	/**
	 * Validates a given LoginToken based on this implementation;
	 * throws an exception if invalid
	 * @param logintoken
	 */
	void validateLoginToken(LoginToken logintoken)
    	throws LoginTokenNotSupportedException,LoginTokenInvalidException,
    			LoginTokenExpiredException,LoginTokenRefreshException;

	/**
	 * Validates a given LoginToken based on this implementation;
	 * throws an exception if invalid
	 * @param tokenString
	 */
	void validateLoginToken(String tokenString)
    	throws LoginTokenNotSupportedException,LoginTokenInvalidException,
    			LoginTokenExpiredException,LoginTokenRefreshException;

	/**
	 * Get Identity for supplied LoginToken
	 * @param logintoken
	 * @return
	 */
	Identity getIdentityFromToken(LoginToken logintoken)
    	throws SecurityServiceException,LoginTokenNotSupportedException,
    			LoginTokenInvalidException,LoginTokenExpiredException;

	/**
	 * Get Identity for supplied LoginToken
	 * @param tokenString
	 * @return
	 */
	Identity getIdentityFromToken(String tokenString)
    	throws SecurityServiceException,LoginTokenNotSupportedException,
    			LoginTokenInvalidException,LoginTokenExpiredException;
}
