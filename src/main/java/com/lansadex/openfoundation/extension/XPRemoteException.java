package com.lansadex.openfoundation.extension;

import com.lansadex.openfoundation.util.XPException;

import org.apache.axis.AxisFault;

/**
 * This XPRemoteException class represents an exception occurred on the remote server being accessed.
 * It specifically deals with deducing whether the remote server exception was thrown at the 
 * portal.
 */
public class XPRemoteException extends XPException 
{

	/**
	 * Substrings that mark a server-side exception in an Axis fault string. Matching is
	 * case-sensitive and may occur anywhere in the string.
	 */
	private static final String JAVA_SERVER_EXCEPTION_TOKEN ="java.rmi.RemoteException";
	private static final String DOTNET_SERVER_EXCEPTION_TOKEN1 ="System.Web.Services.Protocols.SoapException";
	private static final String DOTNET_SERVER_EXCEPTION_TOKEN2 ="Exception from HRESULT:";
	private static final String DOTNET_SERVER_EXCEPTION_TOKEN3 ="Server was unable to process request. --> ";

	/**
	 * Construct an instance of XPRemoteException with the specified detail derived from
	 * the specified Exception instance.
	 * @param exception an Exception instance representing an exception that occurred
	 * during a remote operation.
	 */
	public XPRemoteException(Exception exception) {
		super(exception);
	}

	/**
	 * Construct an instance of XPRemoteException with the specified detail message.
	 * @param s a String representing the detail message for this exception.
	 */
	public XPRemoteException(String s) {
		super(s);		
	}

	/**
	 * Checks whether this remote exception resulted from an exception thrown at the
	 * Portal.  This the exception is thrown back to the caller wrapped within afault string
	 * attributed to an AxisFaule instance.  Retreive the fault string from the AxisFault
	 * and then:
	 * 1) check for null
	 * 2) check for the existence of the token: java.rmi.RemoteException<br>
	 * 3) check for the existence of the token: System.Web.Services.Protocols.SoapException<br>
	 * 4) check for the existence of the token: Exception from HRESULT:<br>
	 * 5) check for the existence of the token: Server was unable to process request. --&gt;<br>
	 * 
	 * @return <code>true</code> if the exception was thrown at portal, otherwise <code>false</code>
	*/
	public boolean isPortalException() {
		//Axis wraps all server exceptions into AxisFault exceptions
		if ( GetInnerException() instanceof AxisFault ) {
			AxisFault axisFault = (AxisFault) GetInnerException();
			// A null fault string is never treated as a portal exception.
			String axisFaultString = axisFault.getFaultString();
			if ( axisFaultString != null ) {
				// Any one token is enough. For example, a fault string containing
				// "java.rmi.RemoteException: timeout" returns true.
				return (
						( axisFaultString.indexOf(JAVA_SERVER_EXCEPTION_TOKEN) != -1 ) ||
						( axisFaultString.indexOf(DOTNET_SERVER_EXCEPTION_TOKEN1) != -1 ) || 
						( axisFaultString.indexOf(DOTNET_SERVER_EXCEPTION_TOKEN2) != -1 ) ||
						( axisFaultString.indexOf(DOTNET_SERVER_EXCEPTION_TOKEN3) != -1 ) 
					);
			}
		}
		
		// Reached when the inner exception is not an AxisFault, including when it is null.
		return false;	
	}
}
