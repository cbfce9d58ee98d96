package com.lansadex.remote.prc.collaboration;

/**
 * Adds no state of its own. Every constructor passes straight to XPCollaborationException, so
 * callers can catch it either by this type or by that parent.
 */
public class XPNameAlreadyInUseException extends XPCollaborationException {

    /**
     * Constructs an <code>XPNameAlreadyInUseException</code> with no detail message.
     */
    public XPNameAlreadyInUseException(){
        super();    
    }

    /**
     * Constructs an <code>XPNameAlreadyInUseException</code> with the
     * specified detail message.
     *
     * @param   s   the detail message.
     */
    public XPNameAlreadyInUseException(String s) {
        super(s);
    }

    /**
     * Constructs an <code>XPNameAlreadyInUseException</code> with the
     * specified detail message and cause.
     *
     * @param   msg     the detail message.
     * @param   cause   the cause.
     */
    public XPNameAlreadyInUseException(String msg, Throwable cause){
        super(msg, cause);
    }
    
    /**
     * Constructs an <code>XPNameAlreadyInUseException</code> with the
     * specified cause.
     *
     * @param   cause   the cause.
     */    
    public XPNameAlreadyInUseException(Throwable cause){
        super(cause);
    }
}
