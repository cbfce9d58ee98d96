/*
 * Exception type for invalid query filters; each of its four constructors passes its message and
 * chained cause straight to XPException.
 */
package com.lansadex.remote.prc.procedural.xp;

import com.lansadex.openfoundation.util.XPException;

public class XPInvalidQueryFilterException extends XPException 
{
  public XPInvalidQueryFilterException() {
    super();
  }
  public XPInvalidQueryFilterException(String message) {
    super(message);
  }
  public XPInvalidQueryFilterException(String message, Exception chainedException) {
    super(message, chainedException);
  }
  public XPInvalidQueryFilterException(Exception chainedException) {
    super(chainedException);
  }
}
