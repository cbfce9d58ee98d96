/*
 * Bridges this package's public document interfaces and the transport-level classes. The two array
 * converters build interface arrays by calling each concrete class's fromTransport on every
 * element, and ToIdArray goes the other way, reducing objects to plain IDs. The impl overloads
 * downcast an interface reference to this package's concrete class: null passes through, and any
 * other implementation raises an internal-inconsistency exception built by
 * createInternalException, which XPDocumentBase also uses for its own errors.
 */
package com.lansadex.remote.prc.collaboration.document;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPIllegalStateException;
import com.lansadex.openfoundation.util.XPNullPointerException;
import com.lansadex.remote.prc.collaboration.project.IXPProject;
import com.lansadex.remote.prc.collaboration.project.XPProject;
import com.lansadex.remote.prc.xp.XPRemoteSession;

class XPDocumentConvertor
{	
	static IXPDocument[] docsFromTransport(com.lansadex.remote.prc.collaboration.transport.client.XPDocument[] docs, XPRemoteSession session) throws XPNullPointerException
		{
		
		// A null transport array yields null rather than an empty array, so callers must handle
		// both results.
		if (docs == null)
		{		
			return null;
		}
		
		// The result has the same length and order as the input, with each element converted on
		// its own.
		IXPDocument[] rv = new IXPDocument[docs.length];
		
		for (int i=0; i<docs.length; i++)
		{
			rv[i] = XPDocument.fromTransport(session, docs[i]);
		}
		return rv;
		}

	static IXPDocumentFolder[] docFoldersFromTransport(com.lansadex.remote.prc.collaboration.transport.client.XPDocumentFolder[] fldrs, XPRemoteSession session) throws XPNullPointerException
		{
		if (fldrs == null)
		{	
			return null;
		}

		IXPDocumentFolder[] rv = new IXPDocumentFolder[fldrs.length];
		
		for (int i=0; i<fldrs.length; i++)
		{
			rv[i] = XPDocumentFolder.fromTransport(session, fldrs[i]);
		}
		return rv;
	}
	
	/**
	 * Cached Class objects used only to name the expected type in error messages; each is loaded
	 * on the first failed downcast and reused after that.
	 */
	static Class projectClass;
	static Class documentClass;
	static Class folderClass;
	static Class folderFilterClass;
	static Class documentFilterClass;
	
	static XPProject impl(IXPProject project) throws XPNullPointerException
	{
		if ( project == null )
		{
			return null;
		}
		
		// Only this package's concrete class is accepted. Any other implementation of the
		// interface is rejected with a message that names the expected class, such as "Must be
		// class com.lansadex.remote.prc.collaboration.project.XPProject".
		if( !(project instanceof XPProject) )
		{
			if (projectClass == null) 
				projectClass = loadClass("com.lansadex.remote.prc.collaboration.project.XPProject");
			throw createInternalException("Invalid project type. Must be " + projectClass);
		}
		return (XPProject) project;
	}
		
	static XPDocument impl(IXPDocument document) throws XPNullPointerException
	{
		if ( document == null )
		{
			return null;
		}
		
		if( !(document instanceof XPDocument) )
		{
			if (documentClass == null) 
				documentClass = loadClass("com.lansadex.remote.prc.collaboration.document.XPDocument");
			throw createInternalException("Invalid document type. Must be " + documentClass);
		}
		return (XPDocument) document;
	
	}
	
	static XPDocumentFolder impl(IXPDocumentFolder folder) throws XPNullPointerException
	{
		if ( folder == null )
		{
			return null;
		}
		
		if( !(folder instanceof XPDocumentFolder) )
		{
			if (folderClass == null) 
				folderClass = loadClass("com.lansadex.remote.prc.collaboration.document.XPDocumentFolder");
			throw createInternalException("Invalid folder type. Must be " + folderClass);
		}
		return (XPDocumentFolder) folder;
	}

	static XPDocumentFolderFilter impl(IXPDocumentFolderFilter filter) throws XPNullPointerException
	{
		if ( filter == null )
		{
			return null;
		}
		
		if( !(filter instanceof XPDocumentFolderFilter) )
		{
			if (folderFilterClass == null) 
				folderFilterClass = loadClass("com.lansadex.remote.prc.collaboration.document.XPDocumentFolderFilter");
			throw createInternalException("Invalid folder filter type. Must be " + folderFilterClass);
		}
		return (XPDocumentFolderFilter) filter;
	}

	static XPDocumentFilter impl(IXPDocumentFilter filter) throws XPNullPointerException
	{
		if ( filter == null )
		{
			return null;
		}
		
		if( !(filter instanceof XPDocumentFilter) )
		{
			if (documentFilterClass == null) 
				documentFilterClass = loadClass("com.lansadex.remote.prc.collaboration.document.XPDocumentFilter");
			throw createInternalException("Invalid document filter type. Must be " + documentFilterClass);
		}
		return (XPDocumentFilter) filter;
	}
	
	/**
	 * An XPIllegalStateException from any element's getID aborts the whole conversion with no
	 * partial result; otherwise the IDs keep the input order.
	 */
	static int[] ToIdArray(IXPDocument[] objs) throws XPIllegalStateException
	{
		int[] rv = new int[objs.length];
		for (int i=0; i<objs.length; i++)
		{
			rv[i] = objs[i].getID();
		}
		return rv;
	}
	
	static int[] ToIdArray(IXPDocumentFolder[] objs) throws XPIllegalStateException
	{
		int[] rv = new int[objs.length];
		for (int i=0; i<objs.length; i++)
		{
			rv[i] = objs[i].getID();
		}
		return rv;
	}
	
    static XPException createInternalException(String reason)
    {
    	return createInternalException(reason, null);
    }    

    /**
     * Builds the message by prefixing the reason. For example, reason "Invalid Role Type: X" with
     * no cause gives "Internal inconsistency. Invalid Role Type: X", while a cause adds a CRLF
     * line break and then the cause's message.
     */
    static XPException createInternalException(String reason, Exception cause)
    {
    	
    	String message = "Internal inconsistency. ";
        message += reason;
        if(cause != null)
        {
            message += "\r\n";
            message += cause.getMessage();
        }
        return new XPException(message);
    }
  
    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so the impl
     * methods need not declare it.
     */
    static Class loadClass(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch(ClassNotFoundException e)
        {
            throw new NoClassDefFoundError (e.getMessage());
            }
            }
   

}
