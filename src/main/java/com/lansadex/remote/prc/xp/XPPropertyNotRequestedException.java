package com.lansadex.remote.prc.xp;

import com.lansadex.openfoundation.util.XPException;

/**
 * A PropertyNotReqeustedException is thrown if a seletor is used to access a property that was not
 * requested originally when the object was populated.
 */

public class XPPropertyNotRequestedException extends XPException
{
    /**
     * getValue throws this form, with no message, when a property is neither a returned column nor
     * derivable.
     */
    public XPPropertyNotRequestedException()
    {    
    }   

    public XPPropertyNotRequestedException(String message)
    {  
        super(message);
    }

    public XPPropertyNotRequestedException(String message, Exception e)
    {
        super(message, e);
    }

    public XPPropertyNotRequestedException(Exception e)
    {
        super(e);
    }
}
