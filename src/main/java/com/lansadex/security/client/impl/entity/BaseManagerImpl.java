/*
 * Gives each manager the security session it was built with, through which it reaches the security
 * provider.
 */
package com.lansadex.security.client.impl.entity;

import com.lansadex.security.client.impl.SecuritySessionImpl;

public abstract class BaseManagerImpl
{
	protected SecuritySessionImpl m_security = null;

	// Constructors

	public BaseManagerImpl(SecuritySessionImpl security)
	{
		m_security = security;
	}

	// Accessors

	protected SecuritySessionImpl getSecurity()
	{
		return m_security;
	}

}
