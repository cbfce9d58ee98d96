package com.lansadex.security.client.impl.entity;

import com.lansadex.openfoundation.util.XPIllegalArgumentException;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.security.AccessDeniedException;
import com.lansadex.security.client.impl.SecurityConstantsInternal;
import com.lansadex.security.client.impl.SecuritySessionImpl;
import com.lansadex.security.client.impl.util.ExceptionHelper;

public abstract class BaseEntityImpl
{
	protected final static int STATE_BEFORE_PERSIST = 1;
	protected final static int STATE_EXISTS = 2;
	protected final static int STATE_DELETED = 3;

	protected int objectState = STATE_BEFORE_PERSIST;
	protected SecuritySessionImpl m_security = null;

	// Constructors

	public BaseEntityImpl(SecuritySessionImpl security)
	{
		m_security = security;
	}

	// Accessors

	protected SecuritySessionImpl getSecurity()
	{
		return m_security;
	}

	protected void setState(int state)
	{
		objectState = state;
	}

	// State of object

	public boolean isBeforeStore()
	{
		return objectState == STATE_BEFORE_PERSIST;
	}

	public boolean isDeleted()
	{
		return objectState == STATE_DELETED;
	}

	public boolean isPersisted()
	{
		return objectState == STATE_EXISTS;
	}

	// helper functions
	protected static String convertToNonNullString(String value)
	{
		if(null == value)
		{
			return "";
		}
		return value;
	}

	protected static String checkNonEmptyString(String value)
	{
		if(null == value || XPStringUtility.Compare("", value) == 0)
		{
			throw new XPIllegalArgumentException("this parameter cannot be a null or empty string");
		}
		return value;
	}

	public abstract void checkObjectExistsOnServer();

	/**
	 * Check access per method type.
	 * If access is denied on a get and the object is persisted, the object state is set to deleted.
	 * If access is denied on any other method type, the denial is passed on to the caller.
	 * @param methodType
	 */
	public void checkAccess(int methodType)
	{
		try
		{
			this.getSecurity().getSecurityConfig().getEntityMethodAccessDecisionManager().checkAccess(methodType, getSecurity(), this);
		}
		catch(AccessDeniedException e)
		{
			// if generic get fails, only if persisted should this set to deleted.
			if(SecurityConstantsInternal.SECURITY_ENTITY_METHOD_METADATA_ACCESS == methodType)
			{
				if(isPersisted())
					setState(STATE_DELETED);
			}
			else
			{
				ExceptionHelper.translate(e);
			}
		}
		return;
	}
}
