/*
 * Wraps any Exception as an XPException by passing it to the superclass constructor.
 */
package com.lansadex.remote.prc.procedural.xp;

import com.lansadex.openfoundation.util.XPException;

public class XPServiceException extends XPException
{

    public XPServiceException(Exception ex)
    {
        super(ex);
    }
}
