/*
 * Looks up, checks and creates applications for one security session. The check and find methods
 * send a UUID string or a name to the session's security provider. ServiceHelper.convert wraps the
 * records that come back into IXPApplication objects. Provider failures go to
 * ExceptionHelper.translate; if it returns, the method yields false or null. The generate methods
 * build unsaved ApplicationImpl objects, which reach the server only when store is called on them.
 */
package com.lansadex.security.client.impl.entity;

import com.bea.security.client.css.data.XPApplicationCss;
import com.lansadex.security.client.impl.SecuritySessionImpl;
import com.lansadex.security.client.impl.util.ExceptionHelper;
import com.lansadex.security.entity.IXPApplication;
import com.lansadex.security.entity.IXPApplicationManager;
import com.lansadex.security.entity.util.UUID;

public class ApplicationManagerImpl extends BaseManagerImpl implements
		IXPApplicationManager
{
	public ApplicationManagerImpl(SecuritySessionImpl security)
	{
		super(security);
	}

	public boolean checkApplicationByUuid(UUID uuid)
	{
		try
		{
			// The UUID is sent in its string form; a null uuid fails on this line, and the catch
			// below handles it.
			return getSecurity().getSecurityProvider().checkApplicationByUuid(uuid.getUUIDString());
		}
		catch (Throwable e)
		{
			ExceptionHelper.translate(e);
			return false;
		}
	}

	public boolean checkApplicationByName(String cn)
	{
		try
		{
			return getSecurity().getSecurityProvider().checkApplicationByName(cn);
		}
		catch (Throwable e)
		{
			ExceptionHelper.translate(e);
			return false;
		}
	}

	// Accessors
	public IXPApplication findApplicationByUuid(UUID uuid)
	{
		try
		{
			XPApplicationCss application = getSecurity().getSecurityProvider().findApplicationByUuid(uuid.getUUIDString());
			// Wraps the provider record as an IXPApplication for this session.
			return ServiceHelper.convert(application, getSecurity());
		}
		catch (Throwable e)
		{
			ExceptionHelper.translate(e);
			return null;
		}
	}

	public IXPApplication findApplicationByName(String cn)
	{
		try
		{
			XPApplicationCss application =
				getSecurity().getSecurityProvider().findApplicationByName(cn);
			return ServiceHelper.convert(application, getSecurity());
		}
		catch (Throwable e)
		{
			ExceptionHelper.translate(e);
			return null;
		}
	}

	public IXPApplication[] findApplicationsByPartialName(String partialCN)
	{
		try
		{
			XPApplicationCss[] applications =
				getSecurity().getSecurityProvider().findApplicationsByPartialName(partialCN);
			return ServiceHelper.convert(applications, getSecurity());
		}
		catch (Throwable e)
		{
			ExceptionHelper.translate(e);
			return null;
		}
	}

	public IXPApplication[] findAllApplications()
	{
		try
		{
			XPApplicationCss[] applications = getSecurity().getSecurityProvider().findAllApplications();
			return ServiceHelper.convert(applications, getSecurity());
		}
		catch (Throwable e)
		{
			ExceptionHelper.translate(e);
			return null;
		}
	}

	// Constructors
	public IXPApplication generateApplication(String cn)
	{
		// No access check is made here; the ApplicationImpl constructor checks the name and
		// rejects a null or empty one.
		return new ApplicationImpl(cn, getSecurity());
	}

	public IXPApplication generateApplication(String cn, String desc)
	{
		return new ApplicationImpl(cn, desc, getSecurity());
	}
}
