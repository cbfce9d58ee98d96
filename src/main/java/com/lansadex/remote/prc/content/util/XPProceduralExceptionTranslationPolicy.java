/*
 * Maps client transport exceptions onto the exception types callers of the content layer handle,
 * keeping only the message text with an optional prefix. Types are tested in a fixed order and the
 * first match decides, and anything unmatched becomes an XPContentException. It also builds
 * internal-inconsistency exceptions for the validator and the primitive convertor.
 */
package com.lansadex.remote.prc.content.util;

import com.lansadex.openfoundation.extension.XPRemoteException;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.remote.prc.content.XPContentException;
import com.lansadex.remote.prc.content.transport.client.XPAuthorizationException;
import com.lansadex.remote.prc.content.transport.client.XPContentSecurityException;
import com.lansadex.remote.prc.content.transport.client.XPIllegalArgumentException;
import com.lansadex.remote.prc.content.transport.client.XPIllegalStateException;
import com.lansadex.remote.prc.content.transport.client.XPNameAlreadyInUseException;
import com.lansadex.remote.prc.content.transport.client.XPNullPointerException;
import com.lansadex.remote.rat.XPTransportException;
import com.lansadex.remote.rat.XPUndeclaredBackEndException;

public class XPProceduralExceptionTranslationPolicy
{
  /**
   * Translates with an empty prefix, so the message is the exception's own text.
   */
  public static XPException translate(Exception exception)
  {
    return translate(exception, "");
  }
  
  public static XPException translate(Exception exception, String prefix)
  {
    // Transport failures alone map to XPRemoteException; the undeclared back-end, content and
    // authorization cases below all become XPContentException.
    if ((exception instanceof XPTransportException))
    {
      String text = generateMessage(exception, prefix);
      return new XPRemoteException(text);
    }
    if ((exception instanceof XPUndeclaredBackEndException))
    {
      String text = generateMessage(exception, prefix);
      return new XPContentException(text);
    }
    if ((exception instanceof com.lansadex.remote.prc.content.transport.client.XPContentException))
    {
      String text = generateMessage(exception, prefix);
      return new XPContentException(text);
    }
    if ((exception instanceof XPAuthorizationException))
    {
      String text = generateMessage(exception, prefix);
      return new XPContentException(text);
    }
    // Security and name-conflict exceptions keep a specific type, the one of the same name in the
    // content package.
    if ((exception instanceof XPContentSecurityException))
    {
      String text = generateMessage(exception, prefix);
      return new com.lansadex.remote.prc.content.XPContentSecurityException(text);
    }
    if ((exception instanceof XPNameAlreadyInUseException))
    {
      String text = generateMessage(exception, prefix);
      return new com.lansadex.remote.prc.content.XPNameAlreadyInUseException(text);
    }
    if ((exception instanceof XPNullPointerException))
    {
      String text = generateMessage(exception, prefix);
      return new com.lansadex.openfoundation.util.XPNullPointerException(text);
    }
    if ((exception instanceof XPIllegalStateException))
    {
      String text = generateMessage(exception, prefix);
      return new com.lansadex.openfoundation.util.XPIllegalStateException(text);
    }
    if ((exception instanceof XPIllegalArgumentException))
    {
      String text = generateMessage(exception, prefix);
      return new com.lansadex.openfoundation.util.XPIllegalArgumentException(text);
    }
    String text = generateMessage(exception, prefix);
    return new XPContentException(text);
  }
  
  public static XPException createInternalException(String reason)
  {
    return createInternalException(reason, null);
  }
  
  /**
   * The message is "Internal inconsistency. " plus the reason, then CRLF and the cause's message
   * when a cause is given; the cause object itself is not attached, so its stack trace is lost.
   */
  public static XPException createInternalException(String reason, Exception cause)
  {
    String text = "Internal inconsistency. ";
    text = new StringBuffer().append(text).append(reason).toString();
    if (cause != null)
    {
      text = new StringBuffer().append(text).append("\r\n").toString();
      text = new StringBuffer().append(text).append(cause.getMessage()).toString();
    }
    return new XPException(text);
  }
  
  /**
   * The prefix is joined with no separator, so prefix "store: " and message "denied" give "store:
   * denied"; a null message or prefix counts as "".
   */
  private static String generateMessage(Exception exception, String prefix)
  {
    String text = exception.getMessage();
    if (text == null) {
      text = "";
    }
    if (prefix == null) {
      prefix = "";
    }
    return new StringBuffer().append(prefix).append(text).toString();
  }
}
