/*
 * Exception with no message, thrown by XPObject's constructor when a lookup by object ID finds no
 * row.
 */
package com.lansadex.remote.prc.xp;

import com.lansadex.openfoundation.util.XPException;

/**
 * <p>XPNoSuchObjectException class.</p>
 *
 *
 */
public class XPNoSuchObjectException extends XPException {
    /**
     * <p>Constructor for XPNoSuchObjectException.</p>
     */
    public XPNoSuchObjectException() {
        super();
    }

}
