package com.lansadex.remote.prc;

/**
 * Thrown when the properties returned from an operation do not
 * contain a requested property.
 */
public class PropertyNotRequestedException extends RuntimeException {

    /**
     * Zero argument constructor.
     */
    public PropertyNotRequestedException(){
    	// Unchecked, so operations can raise it without declaring it. The message is null.
    	super();
    }
    /**
     * One argument constructor.<br/>
     * 
     * @param msg	The message for the exception.
     */
    public PropertyNotRequestedException(String msg){
    	super(msg);
    }
}
