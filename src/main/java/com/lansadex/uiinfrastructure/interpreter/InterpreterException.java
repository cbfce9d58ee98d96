/*
 * Extends XPException with mutable details of an interpreter failure: a message string ID with its
 * resource file name, a non-localized message text, and an HTTP status code. Numeric fields use -1
 * to mean unset, and string fields use null. The three constructors differ only in how many of
 * these they fill, and the accessors let a catcher read or change them after the exception is
 * built.
 */
package com.lansadex.uiinfrastructure.interpreter;

import com.lansadex.openfoundation.util.XPException;

//**************************************************************************
//**	Class:  InterpreterException
//**************************************************************************
//**
//**	Purpose:	This is the Interpreter Exception class
//**
//**************************************************************************
//**

public class InterpreterException extends XPException
{
	/**
	 * The value -1 marks the message ID or HTTP status as not supplied, so compare against these
	 * constants rather than zero.
	 */
	public static final int INVALID_ID = -1;
	public static final int INVALID_HTTP_STATUS_CODE = -1;

	//The stringid
	private int m_nMessageStringID = INVALID_ID;

	//The resource file
	private String m_strResourceFileName = null;

	//Non localized message
	private String m_strNonLocalizedMessage = null;
	
	/**
	 * Stays -1 unless the four-argument constructor or SetHTTPStatusCode supplies a code.
	 */
	private int m_nHTTPStatusCode = INVALID_HTTP_STATUS_CODE;


	public InterpreterException()
	{
		super();
		m_nMessageStringID = INVALID_ID;
		m_strResourceFileName = null;
		m_strNonLocalizedMessage = null;
		m_nHTTPStatusCode = INVALID_HTTP_STATUS_CODE;
		
	}


	public InterpreterException(int _nMessageStringID, String _strResourceFileName, String _strNonLocalizedMessage)
	{
		// No message goes to XPException, so the ID, file name and text are kept only in this
		// class's fields.
		super();
		m_nMessageStringID = _nMessageStringID;
		m_strResourceFileName = _strResourceFileName;
		m_strNonLocalizedMessage = _strNonLocalizedMessage;
		// The three-argument form leaves the status unset, so GetHTTPStatusCode returns -1.
		m_nHTTPStatusCode = INVALID_HTTP_STATUS_CODE;
		
	}

	
	public InterpreterException(int _nMessageStringID, String _strResourceFileName, String _strNonLocalizedMessage, int _nHttpStatusCode)
	{
		super();
		m_nMessageStringID = _nMessageStringID;
		m_strResourceFileName = _strResourceFileName;
		m_strNonLocalizedMessage = _strNonLocalizedMessage;
		m_nHTTPStatusCode = _nHttpStatusCode;
		
	}
	

//****************************************************************************
//**		public accessors
//****************************************************************************

	public int GetMessageStringID()					
	{ 
		return m_nMessageStringID; 
	}

	public void SetMessageStringID(int _nId) 		
	{ 
		m_nMessageStringID = _nId; 
	}


	public String GetResourceFileName()				
	{ 
		return m_strResourceFileName; 
	}
	
	/**
	 * This one-argument overload writes a value: it replaces the stored resource file name and
	 * returns nothing.
	 */
	public void GetResourceFileName(String _strFilename) 
	{ 
		m_strResourceFileName = _strFilename; 
	}


	public String GetNonLocalizedMessage()			
	{ 
		return m_strNonLocalizedMessage; 
	}

	public void SetNonLocalizedMessage(String _strNonLocalizedMessage) 
	{ 
		m_strNonLocalizedMessage = _strNonLocalizedMessage; 
	}

	
	public int GetHTTPStatusCode()					
	{ 
		return m_nHTTPStatusCode; 
	}
	
	public void SetHTTPStatusCode( int _nStatusCode ) 
	{ 
		m_nHTTPStatusCode = _nStatusCode; 
	}


}
