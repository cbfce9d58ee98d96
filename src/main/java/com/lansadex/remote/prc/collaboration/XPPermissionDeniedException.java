package com.lansadex.remote.prc.collaboration;

/**
 * Thrown when an attempt to perform an action is disallowed
 * by <code>XPSecurityPermission</code> restrictions.
 * 
 */
public class XPPermissionDeniedException extends XPCollaborationException {

  /**
   * Constructs an <code>XPPermissionDeniedException</code> with no detail message.
   *
   */
  public XPPermissionDeniedException() {
    super();
  }

  /**
   * Constructs an <code>XPPermissionDeniedException</code> with the specified 
   * detail message.
   *
   * @param   s   the detail message.
   *
   */
  public XPPermissionDeniedException(String s) {
    // The translation policy builds this from the transport-layer permission exception with only a
    // message, so that transport exception is not attached as the cause.
    super(s);
  }

  /**
   * Constructs an <code>XPPermissionDeniedException</code> with the specified 
   * detail message and wrapper exception
   *
   * @param   msg   the detail message.
   * @param   cause    the wrapper exception.
   *
   */  
  public XPPermissionDeniedException(String msg, Throwable cause){
      super(msg, cause);
  }
  
  /**
   * Constructs an <code>XPPermissionDeniedException</code> with the specified cause and a detail
   * message of (cause==null ? null : cause.toString()) (which typically contains
   * the class and detail message of cause).  
   */  
  public XPPermissionDeniedException(Throwable cause){
      super(cause);
  }

}
