package com.lansadex.remote.prc;

/**
 * Unchecked, so the filter constructors can throw it without declaring it.
 */
public class InvalidQueryFilterException
        extends RuntimeException {

    public InvalidQueryFilterException() {
        super();
    }

    /**
     * Creates an InvalidQueryFilterException with the
     * specified detail message.
     *
     * @param msg the detail message.
     */
    public InvalidQueryFilterException(String msg) {
        super(msg);
    }

}
