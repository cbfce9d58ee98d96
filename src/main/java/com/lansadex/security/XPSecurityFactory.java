/*
 * Creates the IXPSecurityConfig by constructing SecurityConfigImpl from the given context,
 * reporting any problem as a SecurityServiceException whose message starts with
 * FAILURE_MESSAGE_PREFIX.
 */
package com.lansadex.security;

import com.lansadex.openkernel.config.IOKContext;
import com.lansadex.security.client.impl.SecurityConfigImpl;

public class XPSecurityFactory
{
	
	protected static final String FAILURE_MESSAGE_PREFIX = "Failed to return a Security implementation. ";

	public static IXPSecurityConfig createSecurity(IOKContext configContext)
    {
		if(configContext == null) //defensive code
		{
			throw new SecurityServiceException(FAILURE_MESSAGE_PREFIX + "The IOKContext cannot be null.");
		}
		
		try
		{
			IXPSecurityConfig config = new SecurityConfigImpl(configContext);
			return config;
		}
		catch(Exception e)
		{
			// Keeps the original as the cause; a cause without a message adds the text "null".
			throw new SecurityServiceException(FAILURE_MESSAGE_PREFIX + e.getMessage(), e);
		}
    }

}
