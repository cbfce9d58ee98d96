package com.lansadex.remote.prc.collaboration;

import com.lansadex.openfoundation.extension.XPRemoteException;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.remote.prc.collaboration.transport.client.XPAuthorizationException;
import com.lansadex.remote.prc.collaboration.transport.client.XPEncodedMultipleException;
import com.lansadex.remote.prc.collaboration.transport.client.XPIllegalArgumentException;
import com.lansadex.remote.prc.collaboration.transport.client.XPNullPointerException;
import com.lansadex.remote.prc.collaboration.util.XPMultipleExceptionDecoder;
import com.lansadex.remote.rat.XPTransportException;
import com.lansadex.remote.rat.XPUndeclaredBackEndException;

/**
 *  Translates exceptions raised by the transport layer into
 *  subclasses of <code>XPException</code>.
 */
public class XPProceduralExceptionTranslationPolicy {

  /**
   * Translates the exception to a subclass of <code>XPException</code>.
   * 
   * @param   t the exception to map to a <code>XPException</code>.
   */    
	public static XPException translate(Exception t)
	{
        // An empty description leaves the original message unchanged, because generateMessage
        // prepends it verbatim.
        return translate(t,"");
    } 

  /**
   * Translates the exception to a subclass of <code>XPException</code>, adding 
   * <code>scenarioDescription</code> to the associated message.
   * 
   * @param t the exception that needs to be converted to a sub class of  <code>XPException</code>.
   * @param scenarioDescription this describes the operation in which   <code>Exception</code> is caught and  
   * this will prefixed with original error message passed of <code>Exception</code> passed  .
   */    
    public static XPException translate(Exception t, String scenarioDescription)
    {
    	// Only the message is carried over. The caught exception is not attached as a cause, so
    	// its stack trace is not kept.
    	XPException res=null;    	
    	// The first matching instanceof wins, so a subtype placed after its supertype would never
    	// reach its own branch.
    	if (t instanceof XPTransportException) {
    		 res= new XPRemoteException(generateMessage(t, scenarioDescription));
    	}
    	else if (t instanceof XPUndeclaredBackEndException) {
    		res = new XPCollaborationException(generateMessage(t, scenarioDescription));
    	} else if (t instanceof com.lansadex.remote.prc.collaboration.transport.client.XPCollaborationException)  {
    		res = new XPCollaborationException(generateMessage(t, scenarioDescription));
    	}
    	else if (t instanceof XPAuthorizationException) {
    		res = new XPCollaborationException(generateMessage(t, scenarioDescription));
    	} else 	if  (t instanceof com.lansadex.remote.prc.collaboration.transport.client.XPPermissionDeniedException) {
    		// Only this transport case keeps a distinct permission type; XPAuthorizationException
    		// above becomes a plain XPCollaborationException.
    		res = new XPPermissionDeniedException(generateMessage(t, scenarioDescription));
    	} else if  (t instanceof XPNullPointerException) {
    		res = new com.lansadex.openfoundation.util.XPNullPointerException(generateMessage(t, scenarioDescription));
    	} else if  (t instanceof XPIllegalArgumentException) {
    		res = new com.lansadex.openfoundation.util.XPIllegalArgumentException(generateMessage(t, scenarioDescription));
    	} else if (t instanceof XPEncodedMultipleException) {
    		// Encoded multiple exceptions are decoded rather than wrapped, so scenarioDescription
    		// is not applied to them.
    		res = XPMultipleExceptionDecoder.decode((XPEncodedMultipleException)t);
    	} else {
    		res = new XPCollaborationException(generateMessage(t, scenarioDescription));	
    	}
    	return res;    	
    } 
      
    
    
    private static String generateMessage (Exception t , String description) {
    			
    	String msg =  t.getMessage();
    	if (msg==null){
    	  msg="";
    	}
    	if (description ==null) {
    		description="";
    	} 
    	// The description is prepended with no separator: "Saving doc: " plus "timeout" gives
    	// "Saving doc: timeout". A null on either side counts as empty.
    	return new StringBuffer().append(description).append(msg).toString();
    }
    

}
