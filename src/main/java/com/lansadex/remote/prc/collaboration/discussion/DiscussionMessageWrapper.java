/*
 * Adapts an IXPDiscussionMessage to the IDiscussionMessage interface by forwarding each call to
 * the wrapped object. Values are converted on the way back: strings, ints and booleans pass
 * through unchanged, XPDateTime values go through XP2NativeConverter, and returned XP objects are
 * wrapped in DiscussionMessageWrapper, DiscussionWrapper or ProjectWrapper. Each XP exception a
 * method catches is rethrown as its standard Java counterpart with the same message text. The only
 * state is the wrapped reference, set once in the constructor.
 */
package com.lansadex.remote.prc.collaboration.discussion;

import com.lansadex.openfoundation.extension.XPRemoteException;
import com.lansadex.remote.prc.collaboration.CollaborationException;
import com.lansadex.remote.prc.collaboration.XPCollaborationException;
import com.lansadex.remote.prc.collaboration.project.IProject;

import java.rmi.RemoteException;
import java.util.Date;

public class DiscussionMessageWrapper implements IDiscussionMessage {
  /**
   * Target of every forwarded call; it is only assigned in the constructor. The constructor does
   * not check it, so a null here surfaces as a NullPointerException on the first call that uses
   * it, including toString.
   */
  private IXPDiscussionMessage wrappedInterface;


  public DiscussionMessageWrapper( IXPDiscussionMessage wrappedInterface )
  {
    this.wrappedInterface = wrappedInterface;
  }

  /**
   * Returns the raw XP message. DiscussionWrapper.removeDiscussionMessage relies on this to unwrap
   * a message before passing it to its own XP target.
   */
  public Object getUnderlyingObject()
  {
      return wrappedInterface;
  }

  public String toString()
  {
    return wrappedInterface.toString();
  }

  /**
   * Forwards subject and body unchanged and wraps the reply the target returns. Each call builds a
   * new wrapper, so two lookups of the same message give distinct Java objects that share one XP
   * target. Only the message text of a caught XP exception is carried into the new exception; the
   * XP exception is not attached as its cause.
   */
  public IDiscussionMessage createDiscussionReplyMessage(String subject, String body) throws CollaborationException, RemoteException {
    try {
      com.lansadex.remote.prc.collaboration.discussion.IDiscussionMessage result ;
      com.lansadex.remote.prc.collaboration.discussion.IXPDiscussionMessage resultRaw ;
      java.lang.String xpSubject = subject;
      java.lang.String xpBody = body;
      resultRaw = wrappedInterface.createDiscussionReplyMessage(xpSubject,xpBody) ;
      // A null reply stays null rather than being wrapped, so callers must check for null
      // themselves.
      result = resultRaw == null ? null : new com.lansadex.remote.prc.collaboration.discussion.DiscussionMessageWrapper(resultRaw);
      return result;
    }catch(com.lansadex.openfoundation.util.XPNullPointerException e) {
        throw new NullPointerException(e.GetMessage());
    } catch(com.lansadex.openfoundation.util.XPIllegalStateException e) {
        throw new IllegalStateException(e.GetMessage());
    } catch(XPCollaborationException e) {
        throw new com.lansadex.remote.prc.collaboration.CollaborationException(e.GetMessage());
    } catch(XPRemoteException e) {
        throw new RemoteException(e.GetMessage());
    }
  }

  /**
   * Only XPIllegalStateException is translated here; any other unchecked exception from the target
   * reaches the caller unchanged.
   */
  public String getBody() {
    try {
      java.lang.String result ;
      java.lang.String resultRaw ;
      resultRaw = wrappedInterface.getBody();
      result = resultRaw;
      return result;
    }catch(com.lansadex.openfoundation.util.XPIllegalStateException e) {
        throw new IllegalStateException(e.GetMessage());
    }
  }

  public IDiscussion getContainingDiscussion() throws CollaborationException, RemoteException {
    try {
      com.lansadex.remote.prc.collaboration.discussion.IDiscussion result ;
      com.lansadex.remote.prc.collaboration.discussion.IXPDiscussion resultRaw ;
      resultRaw = wrappedInterface.getContainingDiscussion();
      // Wraps the parent in a DiscussionWrapper, so the caller gets the same translated exception
      // behaviour one level up. A null parent is returned as null.
      result = resultRaw == null ? null : new com.lansadex.remote.prc.collaboration.discussion.DiscussionWrapper(resultRaw);
      return result;
    }catch(com.lansadex.openfoundation.util.XPIllegalStateException e) {
        throw new IllegalStateException(e.GetMessage());
    } catch(com.lansadex.openfoundation.util.XPIllegalArgumentException e) {
        throw new IllegalArgumentException(e.GetMessage());
    } catch(XPCollaborationException e) {
        throw new com.lansadex.remote.prc.collaboration.CollaborationException(e.GetMessage());
    } catch(XPRemoteException e) {
        throw new RemoteException(e.GetMessage());
    }
  }

  public IProject getContainingProject() throws CollaborationException, RemoteException {
    try {
      com.lansadex.remote.prc.collaboration.project.IProject result ;
      com.lansadex.remote.prc.collaboration.project.IXPProject resultRaw ;
      resultRaw = wrappedInterface.getContainingProject();
      // Same null-preserving wrap as the parent discussion, but into a ProjectWrapper.
      result = resultRaw == null ? null : new com.lansadex.remote.prc.collaboration.project.ProjectWrapper(resultRaw);
      return result;
    }catch(com.lansadex.openfoundation.util.XPIllegalStateException e) {
        throw new IllegalStateException(e.GetMessage());
    } catch(com.lansadex.openfoundation.util.XPIllegalArgumentException e) {
        throw new IllegalArgumentException(e.GetMessage());
    } catch(XPCollaborationException e) {
        throw new com.lansadex.remote.prc.collaboration.CollaborationException(e.GetMessage());
    } catch(XPRemoteException e) {
        throw new RemoteException(e.GetMessage());
    }
  }

  public Date getCreatedDate() {
    try {
      java.util.Date result ;
      com.lansadex.openfoundation.util.XPDateTime resultRaw ;
      resultRaw = wrappedInterface.getCreatedDate();
      // The converter returns a general object, and the cast to Date relies on it producing a Date
      // for an XPDateTime. Any other type would raise ClassCastException here, outside the catch
      // clause. hasCreatedDate forwards to the same target and can be asked first.
      result = (java.util.Date) com.lansadex.openfoundation.extension.XP2NativeConverter.Convert(resultRaw);
      return result;
    }catch(com.lansadex.openfoundation.util.XPIllegalStateException e) {
        throw new IllegalStateException(e.GetMessage());
    }
  }

  public String getDescription() {
    try {
      java.lang.String result ;
      java.lang.String resultRaw ;
      resultRaw = wrappedInterface.getDescription();
      result = resultRaw;
      return result;
    }catch(com.lansadex.openfoundation.util.XPIllegalStateException e) {
        throw new IllegalStateException(e.GetMessage());
    }
  }

  public String getDetailsURL() {
    try {
      java.lang.String result ;
      java.lang.String resultRaw ;
      resultRaw = wrappedInterface.getDetailsURL();
      result = resultRaw;
      return result;
    }catch(com.lansadex.openfoundation.util.XPIllegalStateException e) {
        throw new IllegalStateException(e.GetMessage());
    }
  }

  public int getID() {
    try {
      int result ;
      int resultRaw ;
      resultRaw = wrappedInterface.getID();
      result = resultRaw;
      return result;
    }catch(com.lansadex.openfoundation.util.XPIllegalStateException e) {
        throw new IllegalStateException(e.GetMessage());
    }
  }

  public Date getLastModifiedDate() {
    try {
      java.util.Date result ;
      com.lansadex.openfoundation.util.XPDateTime resultRaw ;
      resultRaw = wrappedInterface.getLastModifiedDate();
      // Converted the same way as the created date, with the same cast.
      result = (java.util.Date) com.lansadex.openfoundation.extension.XP2NativeConverter.Convert(resultRaw);
      return result;
    }catch(com.lansadex.openfoundation.util.XPIllegalStateException e) {
        throw new IllegalStateException(e.GetMessage());
    }
  }

  public int getOwnerUserID() {
    try {
      int result ;
      int resultRaw ;
      // The user ID is an int passed through as is; the wrapper does no lookup of the user.
      resultRaw = wrappedInterface.getOwnerUserID();
      result = resultRaw;
      return result;
    }catch(com.lansadex.openfoundation.util.XPIllegalStateException e) {
        throw new IllegalStateException(e.GetMessage());
    }
  }

  public String getSubject() {
    try {
      java.lang.String result ;
      java.lang.String resultRaw ;
      resultRaw = wrappedInterface.getSubject();
      result = resultRaw;
      return result;
    }catch(com.lansadex.openfoundation.util.XPIllegalStateException e) {
        throw new IllegalStateException(e.GetMessage());
    }
  }

  public boolean hasCreatedDate() {
    try {
      boolean result ;
      boolean resultRaw ;
      resultRaw = wrappedInterface.hasCreatedDate();
      result = resultRaw;
      return result;
    }catch(com.lansadex.openfoundation.util.XPIllegalStateException e) {
        throw new IllegalStateException(e.GetMessage());
    }
  }

  public boolean hasLastModifiedDate() {
    try {
      boolean result ;
      boolean resultRaw ;
      resultRaw = wrappedInterface.hasLastModifiedDate();
      result = resultRaw;
      return result;
    }catch(com.lansadex.openfoundation.util.XPIllegalStateException e) {
        throw new IllegalStateException(e.GetMessage());
    }
  }

  public boolean isApproved() {
    try {
      boolean result ;
      boolean resultRaw ;
      resultRaw = wrappedInterface.isApproved();
      result = resultRaw;
      return result;
    }catch(com.lansadex.openfoundation.util.XPIllegalStateException e) {
        throw new IllegalStateException(e.GetMessage());
    }
  }

  /**
   * Setters only forward the new value. This wrapper never calls store on its own, so saving a
   * setter's change depends on the caller invoking store and on the wrapped object.
   */
  public void setApproved(boolean isApproved) {
    try {
      boolean xpIsApproved ;
      xpIsApproved = isApproved;
      wrappedInterface.setApproved(xpIsApproved);
      return ;
    }catch(com.lansadex.openfoundation.util.XPIllegalStateException e) {
        throw new IllegalStateException(e.GetMessage());
    }
  }

  /**
   * Unlike setSubject, this also maps XPNullPointerException to NullPointerException, so a null
   * body rejected by the target arrives as a standard exception.
   */
  public void setBody(String body) {
    try {
      java.lang.String xpBody ;
      xpBody = body;
      wrappedInterface.setBody(xpBody);
      return ;
    }catch(com.lansadex.openfoundation.util.XPIllegalStateException e) {
        throw new IllegalStateException(e.GetMessage());
    } catch(com.lansadex.openfoundation.util.XPNullPointerException e) {
        throw new NullPointerException(e.GetMessage());
    }
  }

  /**
   * Translates the same two exceptions as setBody.
   */
  public void setDescription(String description) {
    try {
      java.lang.String xpDescription ;
      xpDescription = description;
      wrappedInterface.setDescription(xpDescription);
      return ;
    }catch(com.lansadex.openfoundation.util.XPIllegalStateException e) {
        throw new IllegalStateException(e.GetMessage());
    } catch(com.lansadex.openfoundation.util.XPNullPointerException e) {
        throw new NullPointerException(e.GetMessage());
    }
  }

  public void setSubject(String subject) {
    try {
      java.lang.String xpSubject ;
      xpSubject = subject;
      wrappedInterface.setSubject(xpSubject);
      return ;
    }catch(com.lansadex.openfoundation.util.XPIllegalStateException e) {
        throw new IllegalStateException(e.GetMessage());
    }
  }

  /**
   * One of the four methods here that declare CollaborationException and RemoteException, mapped
   * from XPCollaborationException and XPRemoteException.
   */
  public void store() throws CollaborationException, RemoteException {
    try {
      wrappedInterface.store();
    }catch(com.lansadex.openfoundation.util.XPIllegalStateException e) {
        throw new IllegalStateException(e.GetMessage());
    } catch(XPCollaborationException e) {
        throw new com.lansadex.remote.prc.collaboration.CollaborationException(e.GetMessage());
    } catch(XPRemoteException e) {
        throw new RemoteException(e.GetMessage());
    }
  }


}
