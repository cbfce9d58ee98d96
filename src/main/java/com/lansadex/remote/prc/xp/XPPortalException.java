package com.lansadex.remote.prc.xp;

import com.lansadex.openfoundation.util.XPException;

/**
 * A XPPortalException object is created by the portal and thrown to indicate that an Exception has
 * occurred during portal operation. 
 */

public class XPPortalException extends XPException
{

    /**
     * Creates a XPPortalException with the given message.
     */
       public XPPortalException (String message){
           // The message is passed unchanged to XPException.
           super(message);
       }
       
    /**
     * Creates a XPPortalException with the given Exception
     */
    public XPPortalException(Exception innerException) {
        // The given exception is kept as the inner cause by XPException.
        super(innerException);
    }

}
