/*
 * Adapts either a thrown exception or an IErrorInfo entry into the tag engine's IErrorData view.
 * Each getter checks the fields in one order: a RunnerException first, then any other throwable,
 * then the error info. A throwable given to the first constructor is stored in both exception
 * fields when it is a RunnerException, so the Runner-specific branch wins.
 */
package com.lansadex.runner.tags.util;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.runner.exceptions.IErrorInfo;
import com.lansadex.runner.exceptions.RunnerErrorCode;
import com.lansadex.runner.exceptions.RunnerException;
import com.lansadex.runner.sso.IProxyUserSession;
import com.lansadex.tags.engine.interfaces.helper.IErrorData;

import javax.servlet.http.HttpServletRequest;

public class TagErrorData implements IErrorData {
	/**
	 * Set only when the throwable passed in is a RunnerException, and then it refers to the same
	 * object as m_exception.
	 */
	protected RunnerException m_runnerException = null;
	protected Throwable m_exception = null;
	protected HttpServletRequest m_request;
	protected IProxyUserSession m_user;
	protected IErrorInfo m_errorInfo = null;
	
	public TagErrorData(Throwable _exception, HttpServletRequest _request, IProxyUserSession _user)
	{
		if(_exception instanceof RunnerException)
		{
			m_runnerException = (RunnerException)_exception;
		}
		m_exception = _exception;
		m_request = _request;
		m_user = _user;		
	}
	/**
	 * Request and user stay null here, which only the RunnerException branch would read.
	 */
	public TagErrorData(IErrorInfo _errorInfo)
	{
		m_runnerException = null;
		m_exception = null;
		m_errorInfo = _errorInfo;		
	}
	public String GetUserMessage()
	{
		if(m_runnerException != null)
		{
			return m_runnerException.getDisplayMessage(m_request, m_user);
		}
		if(m_exception != null)
		{
			return m_exception.getLocalizedMessage();
		}
		if(m_errorInfo != null)
		{
			return m_errorInfo.getFullMessage();
		}
		return null;
	}
	public String GetFullMessage()
	{
		if(m_runnerException != null)
		{
			return m_runnerException.getFullMessage();
		}
		if(m_exception != null)
		{
			return m_exception.getMessage();
		}
		if(m_errorInfo != null)
		{
			return m_errorInfo.getFullMessage();
		}
		return null;		
	}
	/**
	 * A plain throwable, or an object with no source set, reports the GENERIC code; only
	 * RunnerException and error info carry their own code.
	 */
	public String GetErrorCode()
	{
		if(m_runnerException != null)
		{
			return XPConvert.ToString(m_runnerException.getErrorCode().getErrorCodeID());
		}
		if(m_exception != null)
		{
			return XPConvert.ToString(RunnerErrorCode.GENERIC.getErrorCodeID());
		}		
		if(m_errorInfo != null)
		{
			return XPConvert.ToString(m_errorInfo.getErrorCode().getErrorCodeID());
		}
		return XPConvert.ToString(RunnerErrorCode.GENERIC.getErrorCodeID());
	}
	/**
	 * Error-info entries hold no throwable, so they yield an empty trace rather than null.
	 */
	public String GetStackTrace()
	{
		// Get the exception to use for diagnostics.
		Throwable error = null;
		if(m_runnerException != null)
		{
			error = m_runnerException;			
		}
		else 
		{
			if(m_exception != null)
			{
				error = m_exception;
			}
		}
		// If the exception is not null then we have information to add
		if(error != null)
		{
			return XPException.ExceptionToString(error);
		}
		// Else return an empty string.
		else
		{
			return "";
		}
	}

}
