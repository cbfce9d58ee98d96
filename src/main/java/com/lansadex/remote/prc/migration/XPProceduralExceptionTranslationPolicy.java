/*
 * Maps any exception from the migration transport layer onto the migration package's own exception
 * types, keeping only the message text. Each transport client exception becomes its same-named
 * counterpart, and XPTransportException becomes XPRemoteException. Anything else, including
 * XPIllegalStateException and unchecked exceptions, becomes XPMigrationException. The result is
 * returned rather than thrown, so callers write throw translate(e).
 */
package com.lansadex.remote.prc.migration;

import com.lansadex.openfoundation.extension.XPRemoteException;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.remote.prc.migration.transport.client.XPIllegalArgumentException;
import com.lansadex.remote.prc.migration.transport.client.XPNullPointerException;
import com.lansadex.remote.rat.XPTransportException;
import com.lansadex.remote.rat.XPUndeclaredBackEndException;

/**
 * A class that defines the exceptions translation policy
 * in the migration interface
 *
 */

public class XPProceduralExceptionTranslationPolicy
{
    public static XPException translate(Exception e)
    {
    	// An empty prefix makes the new message exactly the original message, or empty if the
    	// original had none.
    	return translate(e, "");
    }
    
    public static XPException translate(Exception e, String prependMessage)
    {
    	// The checks run top to bottom and the first match wins; the transport client classes each
    	// extend Exception directly, so at most one of them can match.
    	if (e instanceof XPTransportException)
    	{
    		String message = generateMessage(e, prependMessage);
    		return new XPRemoteException(message);
    	}
    	else if (e instanceof XPUndeclaredBackEndException)
    	{
    		String message = generateMessage(e, prependMessage);
			return new XPMigrationException(message);
    	}
    	
    	else if (e instanceof com.lansadex.remote.prc.migration.transport.client.XPMigrationException)
    	{
    		String message = generateMessage(e, prependMessage);
    		return new XPMigrationException(message);
    	}
    	else if (e instanceof com.lansadex.remote.prc.migration.transport.client.XPInvalidFormatException)
    	{
    		String message = generateMessage(e, prependMessage);
    		return new XPInvalidFormatException(message);
    	}
    	else if (e instanceof com.lansadex.remote.prc.migration.transport.client.XPMigrationSecurityException)
    	{
    		String message = generateMessage(e, prependMessage);
    		return new XPMigrationSecurityException(message);
    	}
    	else if (e instanceof com.lansadex.remote.prc.migration.transport.client.XPMigrationWebServiceException)
    	{
    		String message = generateMessage(e, prependMessage);
    		return new XPMigrationWebServiceException(message);
    	}
    	else if (e instanceof com.lansadex.remote.prc.migration.transport.client.XPObjectNotFoundException)
    	{
    		String message = generateMessage(e, prependMessage);
    		return new XPObjectNotFoundException(message);
    	}
    	else if (e instanceof XPNullPointerException)
    	{
    		// This branch and the next test the transport client classes imported at the top; the
    		// new instance is the openfoundation type, written in full because the short name
    		// refers to the imported class.
    		String message = generateMessage(e, prependMessage);
    		return new com.lansadex.openfoundation.util.XPNullPointerException(message);
    	}
    	else if (e instanceof XPIllegalArgumentException)
    	{
    		String message = generateMessage(e, prependMessage);
    		return new com.lansadex.openfoundation.util.XPIllegalArgumentException(message);
    	}
    	else
    	{
    		String message = generateMessage(e, prependMessage);
    		return new XPMigrationException(message);
    	}
    }
    
    private static String generateMessage(Exception e, String prependMessage)
    {
		// The prefix is joined with no separator, so prefix "Import failed: " and message "bad
		// header" give "Import failed: bad header"; a null on either side counts as empty.
		String exceptionMessage = e.getMessage();
		if (exceptionMessage == null)
			exceptionMessage = "";
		if (prependMessage==null)
			prependMessage = "";
		return new StringBuffer(prependMessage).append(exceptionMessage).toString();
    }
}
