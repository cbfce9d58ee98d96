/*
 * Collaboration error on the XPException side, the counterpart of CollaborationException without
 * any RMI superclass.
 */
package com.lansadex.remote.prc.collaboration;

import com.lansadex.openfoundation.util.XPException;

/**
 * <p>Signals an error that occurred while performing a collaboration-oriented remote
 * operation.</p>
 * 
 */
public class XPCollaborationException extends XPException {
    
    public XPCollaborationException() {
        super();
    }

    public XPCollaborationException(String message) {
        super(message);
    }

    /**
     * The cause is passed on as is; unlike CollaborationException, its message is not read here.
     */
    public XPCollaborationException(Throwable cause) {
        super(cause);
    }

    public XPCollaborationException(String message, Throwable cause) {
        super(message, cause);
    }


}
