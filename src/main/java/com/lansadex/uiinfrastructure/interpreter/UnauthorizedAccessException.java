/*
 * Specializes InterpreterException to carry a Redirect, which is null when the exception is built
 * without one, and hands it back through GetRedirect.
 */
package com.lansadex.uiinfrastructure.interpreter;

import com.lansadex.uiinfrastructure.activityspace.Redirect;

public class UnauthorizedAccessException extends InterpreterException
{

	private Redirect m_Redirect = null;
	
	public UnauthorizedAccessException()
	{
		super();
		m_Redirect = null;	
	}

	public UnauthorizedAccessException(Redirect r)
	{
		super();
		m_Redirect = r;
	}

	public Redirect GetRedirect ()
	{
		return m_Redirect;
	}
	
	

}
