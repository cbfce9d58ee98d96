/*
 * Guards the arguments of document, folder and project operations with static checks that throw XP
 * exception types naming the offending parameter. Most overloads reduce to nullCheck. The
 * document, folder and project overloads first turn the interface into an IXPPersistent through
 * XPDocumentConvertor.impl and then run stateCheck, which adds the deleted and new-object checks.
 * Array overloads check their elements one by one and stop at the first failure. The int overloads
 * require strictly positive values.
 */
package com.lansadex.remote.prc.collaboration.document;

import com.lansadex.openfoundation.extension.XPDependencyChecker;
import com.lansadex.openfoundation.io.XPInputStream;
import com.lansadex.openfoundation.util.XPClassNotFoundException;
import com.lansadex.openfoundation.util.XPIllegalArgumentException;
import com.lansadex.openfoundation.util.XPIllegalStateException;
import com.lansadex.openfoundation.util.XPNullPointerException;
import com.lansadex.remote.prc.collaboration.IXPPersistent;
import com.lansadex.remote.prc.collaboration.project.IXPProject;
import com.lansadex.remote.prc.collaboration.security.XPAccessLevel;
import com.lansadex.remote.prc.collaboration.security.XPRoleType;
import com.lansadex.remote.prc.xp.XPRemoteSession;

public class XPDocumentVerifier
{
	/**
	 * Like the other overloads without an allowNew flag, this one only delegates to nullCheck; the
	 * overload set lets callers pass each argument type together with the parameter name that ends
	 * up in the message.
	 */
	public static void validCheck (String toCheck, String paramName) 
		throws XPNullPointerException  
	{
		nullCheck(toCheck,paramName);
	}


	public static void validCheck (XPRemoteSession toCheck, String paramName) 
	throws XPNullPointerException  
	{
		nullCheck(toCheck,paramName);
	}

	public static void validCheck(XPDocumentPermission toCheck,String paramName) throws XPNullPointerException
	{
		nullCheck(toCheck,paramName);
	}

	public static void validCheck(XPDocumentFolderPermission toCheck,String paramName) throws XPNullPointerException
	{
		nullCheck(toCheck,paramName);
	}
	public static void validCheck(XPDocumentFilterType toCheck,String paramName) throws XPNullPointerException
	{
		nullCheck(toCheck,paramName);
	}

	public static void validCheck(XPInputStream toCheck, String paramName) throws XPNullPointerException
	{
		nullCheck(toCheck,paramName);
	}

	public static void validCheck(XPRoleType toCheck, String paramName) throws XPNullPointerException
	{
		nullCheck(toCheck, paramName);
	}


	public static void validCheck(XPAccessLevel toCheck, String paramName) throws XPNullPointerException
	{
		nullCheck(toCheck, paramName);
	}

	public static void validCheck(IXPDocumentFilter toCheck, String paramName) throws XPNullPointerException
	{
		nullCheck(toCheck,paramName);
	}
	
	
	public static void validCheck(IXPDocumentFolderFilter toCheck,String paramName) throws XPNullPointerException
	{
		nullCheck(toCheck,paramName);
	}
	
	
	/**
	 * A null toCheck fails with XPNullPointerException and a deleted one always fails; a new one
	 * fails only when allowNew is false.
	 */
	public static void validCheckPersistent(IXPPersistent toCheck, String paramName, boolean allowNew)
		throws XPNullPointerException,XPIllegalStateException
    {
	   stateCheck(toCheck,paramName,allowNew);
    }

    public static void validCheck(IXPDocument toCheck, String paramName, boolean allowNew)
    	throws XPNullPointerException,XPIllegalStateException
    {
		// XPDocumentConvertor.impl maps the public document interface to the IXPPersistent form
		// that stateCheck needs, so the state checks run on that converted object.
		validCheckPersistent(XPDocumentConvertor.impl(toCheck),paramName,allowNew);
    }


	public static void validCheck(IXPDocumentFolder toCheck,String paramName, boolean allowNew)
	throws XPNullPointerException,XPIllegalStateException
	{
		validCheckPersistent(XPDocumentConvertor.impl(toCheck),paramName,allowNew);
	}

	public static void validCheck(IXPDocument[] toCheck, String paramName, boolean allowNew) 
		throws XPNullPointerException, XPIllegalStateException
	{
		
		
		// Elements are checked in index order and the first bad one stops the loop. An empty array
		// passes because no arrayCheck is made, and every element reports the same paramName
		// without an index.
		for(int i = 0; i < toCheck.length; i++)
		{
			 validCheck(toCheck[i],paramName,allowNew);
		}
	}
	public static void validCheck(IXPDocumentFolder[] toCheck,String paramName,boolean allowNew)
		throws XPNullPointerException, XPIllegalStateException
	{
		
		
		for(int i = 0; i < toCheck.length; i++)
		{
			 validCheck(toCheck[i],paramName,allowNew);
		}
	}

	public static void validCheck(IXPProject toCheck,String paramName,boolean allowNew) throws
		XPNullPointerException, XPIllegalStateException
	{
		validCheckPersistent(XPDocumentConvertor.impl(toCheck),paramName,allowNew);
	}

	public static void validCheck(XPDocumentQueryOrder toCheck,String paramName) throws XPNullPointerException, XPIllegalArgumentException
	{
		nullCheck(toCheck,paramName);
	}

	public static void validCheck(XPDocumentFolderQueryOrder toCheck,String paramName) throws XPNullPointerException, XPIllegalArgumentException
	{
		nullCheck(toCheck,paramName);
	}

	
	public static void validCheck(XPDocumentQueryOrder[] toCheck,String paramName) throws XPNullPointerException, XPIllegalArgumentException
	{
		// The order matters: the null check must run before arrayCheck reads length, and a
		// zero-length array is rejected before any element is checked.
		nullCheck(toCheck,paramName);
		arrayCheck(toCheck,paramName);
		for(int i = 0; i < toCheck.length; i++)
		{
 		   validCheck(toCheck[i],paramName);
		}
	}
	
	
	public static void validCheck(XPDocumentFolderQueryOrder[] toCheck,String paramName) throws XPNullPointerException, XPIllegalArgumentException
	{
		nullCheck(toCheck,paramName);
		arrayCheck(toCheck,paramName);
		for(int i = 0; i < toCheck.length; i++)
		{
		   validCheck(toCheck[i],paramName);
		}
	}

	public static void validCheck(int toCheck, String paramName) throws XPIllegalArgumentException
	{
		// Zero counts as invalid, so 5 passes while 0 or -3 throw XPIllegalArgumentException.
		if(toCheck <= 0) throw new XPIllegalArgumentException("Parameter " + paramName + " must be positive.");
	}
	
	public static void validCheck(int[] toCheck,String paramName,boolean allowEmpty)
		throws XPIllegalArgumentException
	{
		if (!allowEmpty)
		{
			arrayCheck(toCheck,paramName);
		}
		for(int i = 0; i < toCheck.length; i++)
		{
             // Each element is named with its index, so for {3, 0} under the name ids the second
             // element fails with the message for ids:1. With allowEmpty true, an empty array
             // passes because the loop never runs.
             validCheck(toCheck[i],paramName + ":" + i);
		}
	}

	public static void nullCheck(Object toCheck, String paramName) throws XPNullPointerException
	{
		if(toCheck ==  null) throw new XPNullPointerException("Parameter " + paramName + " cannot be null.");
	}
	
	public static void stateCheck(IXPPersistent toCheck,String paramName, boolean allowNew)
	throws XPIllegalStateException
	{
		// Runs first so that the checkState calls below are never made on null.
		nullCheck(toCheck,paramName);
		toCheck.checkStateNotDeleted();
		if (!allowNew)
		{
			// Reached only when allowNew is false; the not-deleted check above applies in both
			// cases.
			toCheck.checkStateNotNew();
		}
	}

	public static void arrayCheck(Object[] toCheck,String paramName) throws XPIllegalArgumentException
	{
		if (toCheck.length == 0) 
			throw new XPIllegalArgumentException("Parameter " +  paramName + " cannot be zero-length.");
	}

	public static void arrayCheck(int [] toCheck,String paramName) throws XPIllegalArgumentException
	{
		if (toCheck.length == 0) 
			throw new XPIllegalArgumentException("Parameter " +  paramName + " cannot be zero-length.");
	}

	public static void wseCheck()throws XPClassNotFoundException
	{
		// Fails with XPClassNotFoundException when XPDependencyChecker reports the web services
		// dependency as unavailable; the message ties it to document transfer.
		if(!XPDependencyChecker.WebServicesEnhancements2Available())
		{
			throw new XPClassNotFoundException("Microsoft WSE 2.0 not installed. Please install WSE 2.0 (http://msdn.microsoft.com/webservices/building/wse/) for document transfer functionality.");
		}
	}
}
