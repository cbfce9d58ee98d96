package com.lansadex.runner.cache.adminsecurity;

import com.lansadex.security.ISecuritySession;

/**
 * Factory that wraps security sessions into cached security sessions.
 *
 */
public interface ICachedSecuritySessionFactory
{
	/**
	 * Creates a cached SecuritySession from a security session
	 * @param session normal security session
	 * @return cached security session
	 */
	ISecuritySession toSecuritySessionWithCaching( ISecuritySession session );
	
}
