package com.lansadex.remote.prc.xp;

/**
 * <p>XPInvalidPortalResponseException class.</p>
 *
 *
 */
public class XPInvalidPortalResponseException extends XPPortalException
{
    /**
     * <p>XPInvalidPortalResponseException.</p>
     *
     * @param e a {@link java.lang.String} object.
     */
    public XPInvalidPortalResponseException(String e) 
      {
        // The message is handed unchanged to XPPortalException.
        super(e);
      }

}
