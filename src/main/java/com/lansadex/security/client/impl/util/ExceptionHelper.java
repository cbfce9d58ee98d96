/*
 * Converts a throwable from the XP client layer into one of the com.lansadex.security exceptions
 * and throws it, keeping the original as the cause.
 */
package com.lansadex.security.client.impl.util;

import com.bea.security.client.css.exceptions.XPIllegalArgumentException;
import com.bea.security.client.css.exceptions.XPInternalServerException;
import com.bea.security.client.css.exceptions.XPInvalidLoginNameAndOrPasswordException;
import com.bea.security.client.css.exceptions.XPInvalidLoginTokenException;
import com.bea.security.client.css.exceptions.XPObjectDoesNotExistException;
import com.bea.security.client.css.exceptions.XPObjectExistsException;
import com.bea.security.client.css.exceptions.XPSecurityAccessException;
import com.bea.security.client.css.exceptions.XPSecurityServiceException;
import com.lansadex.security.AccessDeniedException;
import com.lansadex.security.AuthenticationException;
import com.lansadex.security.InternalServerException;
import com.lansadex.security.SecurityServiceException;

/**
 * Maps client-side XP exceptions to the public com.lansadex.security exception types, keeping the
 * original as the cause.
 */
public class ExceptionHelper {

	/**
	 * Never returns normally, because every path ends in a throw. A null argument matches no
	 * instanceof test and reaches the last line.
	 */
	public static void translate(Throwable e)
	{
		// The tests run top to bottom and the first match throws, so a broader type placed earlier
		// would hide a narrower mapping below it.
		if(e instanceof XPIllegalArgumentException)
			throw new SecurityServiceException("Illegal argument", e);
		if(e instanceof XPInvalidLoginTokenException)
			throw new AuthenticationException("Token is invalid", e);
		if(e instanceof XPInvalidLoginNameAndOrPasswordException)
			throw new AuthenticationException("Username and/or password is invalid", e);
		// A missing object is reported as access denied, not as a not-found error.
		if(e instanceof XPObjectDoesNotExistException)
			throw new AccessDeniedException("Object does not exist", e);
		if(e instanceof XPObjectExistsException)
			throw new SecurityServiceException("Object already exists", e);
		if(e instanceof XPSecurityAccessException)
			throw new AccessDeniedException("Access denied", e);
		if(e instanceof XPInternalServerException)
			throw new InternalServerException(e);
		if(e instanceof XPSecurityServiceException)
			throw new SecurityServiceException(e);

		// Unmatched throwables, including null, become a generic SecurityServiceException.
		throw new SecurityServiceException(e);
	}
	
}
