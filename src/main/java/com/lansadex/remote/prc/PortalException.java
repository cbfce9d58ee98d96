/*
 * A RemoteException subtype that lets callers tell portal-side failures apart from other remote
 * errors.
 */
package com.lansadex.remote.prc;

import java.rmi.RemoteException;

public class PortalException extends RemoteException 
{
	public PortalException()
	{
		super();
	}
    public PortalException(String s)
    {
        super(s);
    }

	public PortalException(Throwable cause)
	{
		super(null,cause);
	}

    public PortalException(String s, Throwable cause)
    {
        super(s, cause);
    }
}
