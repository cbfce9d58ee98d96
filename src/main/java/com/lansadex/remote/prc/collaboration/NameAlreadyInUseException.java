package com.lansadex.remote.prc.collaboration;

/**
 * <p>Signals that an Item with the same name already exists within the parent.</p>
 * 
 */
public class NameAlreadyInUseException extends CollaborationException {
    
    public NameAlreadyInUseException() {
        super();
    }

    public NameAlreadyInUseException(String message) {
        super(message);
    }

    /**
     * cause must not be null; CollaborationException keeps only its message.
     */
    public NameAlreadyInUseException(Throwable cause) {
        super(cause);
    }
    
    /**
     * The cause is not kept, only the message.
     */
    public NameAlreadyInUseException(String message, Throwable cause) {
        super(message, cause);
    }

}
