/*
 * Adapts an IXPDiscussion to the IDiscussion interface using the same forwarding pattern as
 * DiscussionMessageWrapper. Security arguments (RoleType, AccessLevel, DiscussionPermission) are
 * unwrapped through getUnderlyingObject and cast to their XP types. XP access levels coming back
 * are turned into AccessLevel through getNativeObject. Messages are wrapped in
 * DiscussionMessageWrapper when created and unwrapped again when removed. Caught XP exceptions
 * become standard Java exceptions carrying the same message.
 */
package com.lansadex.remote.prc.collaboration.discussion;

import com.lansadex.openfoundation.extension.XPRemoteException;
import com.lansadex.remote.prc.collaboration.CollaborationException;
import com.lansadex.remote.prc.collaboration.XPCollaborationException;
import com.lansadex.remote.prc.collaboration.project.IProject;
import com.lansadex.remote.prc.collaboration.security.AccessLevel;
import com.lansadex.remote.prc.collaboration.security.RoleType;

import java.rmi.RemoteException;
import java.util.Date;

public class DiscussionWrapper implements IDiscussion {
  /**
   * Set once by the constructor and never checked for null; every method forwards here.
   */
  private IXPDiscussion wrappedInterface;


  public DiscussionWrapper( IXPDiscussion wrappedInterface )
  {
    this.wrappedInterface = wrappedInterface;
  }

  public Object getUnderlyingObject()
  {
      return wrappedInterface;
  }

  public String toString()
  {
    return wrappedInterface.toString();
  }

  /**
   * The ID is passed through untouched. XPIllegalArgumentException becomes
   * IllegalArgumentException, so any rejection of an unknown ID is decided by the target.
   */
  public void addModerator(int userID) {
    try {
      int xpUserID ;
      xpUserID = userID;
      wrappedInterface.addModerator(xpUserID);
      return ;
    }catch(com.lansadex.openfoundation.util.XPIllegalStateException e) {
        throw new IllegalStateException(e.GetMessage());
    } catch(com.lansadex.openfoundation.util.XPIllegalArgumentException e) {
        throw new IllegalArgumentException(e.GetMessage());
    }
  }

  /**
   * Unlike createDiscussionReplyMessage, this declares no checked exceptions and translates only
   * the null-pointer and illegal-state XP exceptions. A null result from the target is returned as
   * null.
   */
  public IDiscussionMessage createDiscussionMessage(String subject, String body) {
    try {
      com.lansadex.remote.prc.collaboration.discussion.IDiscussionMessage result ;
      com.lansadex.remote.prc.collaboration.discussion.IXPDiscussionMessage resultRaw ;
      java.lang.String xpSubject ;
      java.lang.String xpBody ;
      xpSubject = subject;
      xpBody = body;
      resultRaw = wrappedInterface.createDiscussionMessage(xpSubject,xpBody);
      result = resultRaw == null ? null : new com.lansadex.remote.prc.collaboration.discussion.DiscussionMessageWrapper(resultRaw);
      return result;
    }catch(com.lansadex.openfoundation.util.XPNullPointerException e) {
        throw new NullPointerException(e.GetMessage());
    } catch(com.lansadex.openfoundation.util.XPIllegalStateException e) {
        throw new IllegalStateException(e.GetMessage());
    }
  }

  public AccessLevel getAccessLevel(RoleType roleType) {
    try {
      AccessLevel result ;
      com.lansadex.remote.prc.collaboration.security.XPRoleType xpRoleType ;
      com.lansadex.remote.prc.collaboration.security.XPAccessLevel resultRaw ;
      // A null roleType throws NullPointerException right here, before any forwarded call. The
      // cast succeeds only when the RoleType wraps an XPRoleType.
      xpRoleType = (com.lansadex.remote.prc.collaboration.security.XPRoleType) roleType.getUnderlyingObject();
      resultRaw = wrappedInterface.getAccessLevel(xpRoleType);
      // getNativeObject is called on the target's result without a null check and cast to
      // AccessLevel. This maps the XP level back to its native counterpart.
      result = (AccessLevel)resultRaw.getNativeObject() ;
      return result;
    }catch(com.lansadex.openfoundation.util.XPNullPointerException e) {
        throw new NullPointerException(e.GetMessage());
    } catch(com.lansadex.openfoundation.util.XPIllegalStateException e) {
        throw new IllegalStateException(e.GetMessage());
    }
  }

  public IProject getContainingProject() throws CollaborationException, RemoteException {
    try {
      com.lansadex.remote.prc.collaboration.project.IProject result ;
      com.lansadex.remote.prc.collaboration.project.IXPProject resultRaw ;
      resultRaw = wrappedInterface.getContainingProject();
      // A null project stays null; otherwise a new ProjectWrapper is created on each call.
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
      // Converted through XP2NativeConverter and cast to Date, as in DiscussionMessageWrapper.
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
      // Same conversion and cast as the created date.
      result = (java.util.Date) com.lansadex.openfoundation.extension.XP2NativeConverter.Convert(resultRaw);
      return result;
    }catch(com.lansadex.openfoundation.util.XPIllegalStateException e) {
        throw new IllegalStateException(e.GetMessage());
    }
  }

  public int[] getModeratorIDs() {
    try {
      int[] result ;
      int[] resultRaw ;
      resultRaw = wrappedInterface.getModeratorIDs();
      // The wrapper returns the array reference it received, without copying it.
      result = resultRaw;
      return result;
    }catch(com.lansadex.openfoundation.util.XPIllegalStateException e) {
        throw new IllegalStateException(e.GetMessage());
    }
  }

  public String getName() {
    try {
      java.lang.String result ;
      java.lang.String resultRaw ;
      resultRaw = wrappedInterface.getName();
      result = resultRaw;
      return result;
    }catch(com.lansadex.openfoundation.util.XPIllegalStateException e) {
        throw new IllegalStateException(e.GetMessage());
    }
  }

  public int getOwnerUserID() {
    try {
      int result ;
      int resultRaw ;
      resultRaw = wrappedInterface.getOwnerUserID();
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

  /**
   * Unwraps the permission constant to the XPDiscussionPermission it was built from. For any of
   * the six constants the cast holds, while a null permission throws NullPointerException before
   * the call.
   */
  public boolean isActionAllowed(DiscussionPermission permission) throws CollaborationException, RemoteException {
    try {
      boolean result ;
      com.lansadex.remote.prc.collaboration.discussion.XPDiscussionPermission xpPermission ;
      boolean resultRaw ;
      xpPermission = (com.lansadex.remote.prc.collaboration.discussion.XPDiscussionPermission) permission.getUnderlyingObject();
      resultRaw = wrappedInterface.isActionAllowed(xpPermission);
      result = resultRaw;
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

  public boolean isDefaultSecurity() {
    try {
      boolean result ;
      boolean resultRaw ;
      resultRaw = wrappedInterface.isDefaultSecurity();
      result = resultRaw;
      return result;
    }catch(com.lansadex.openfoundation.util.XPIllegalStateException e) {
        throw new IllegalStateException(e.GetMessage());
    }
  }

  public void removeDiscussionMessage(IDiscussionMessage message) throws CollaborationException, RemoteException {
    try {
      com.lansadex.remote.prc.collaboration.discussion.IXPDiscussionMessage xpMessage ;
      // A null message is forwarded as null, leaving the target to reject it, and an
      // XPNullPointerException then becomes NullPointerException. A non-null message must be a
      // DiscussionMessageWrapper, such as one returned by createDiscussionMessage, or the cast
      // throws ClassCastException.
      xpMessage = message == null ? null : (com.lansadex.remote.prc.collaboration.discussion.IXPDiscussionMessage) ((DiscussionMessageWrapper)message).getUnderlyingObject();
      wrappedInterface.removeDiscussionMessage(xpMessage);
      return ;
    }catch(com.lansadex.openfoundation.util.XPIllegalArgumentException e) {
        throw new IllegalArgumentException(e.GetMessage());
    }catch(com.lansadex.openfoundation.util.XPIllegalStateException e) {
        throw new IllegalStateException(e.GetMessage());
    }catch(com.lansadex.openfoundation.util.XPNullPointerException e) {
        throw new NullPointerException(e.GetMessage());
    }catch(XPCollaborationException e) {
        throw new com.lansadex.remote.prc.collaboration.CollaborationException(e.GetMessage());
    }catch(XPRemoteException e) {
        throw new RemoteException(e.GetMessage());
    }
  }

  /**
   * Mirrors addModerator, with the same two exception translations.
   */
  public void removeModerator(int userID) {
    try {
      int xpUserID ;
      xpUserID = userID;
      wrappedInterface.removeModerator(xpUserID);
      return ;
    }catch(com.lansadex.openfoundation.util.XPIllegalStateException e) {
        throw new IllegalStateException(e.GetMessage());
    } catch(com.lansadex.openfoundation.util.XPIllegalArgumentException e) {
        throw new IllegalArgumentException(e.GetMessage());
    }
  }

  public void setAccessLevel(RoleType roleType, AccessLevel accessLevel) {
    try {
      com.lansadex.remote.prc.collaboration.security.XPRoleType xpRoleType ;
      com.lansadex.remote.prc.collaboration.security.XPAccessLevel xpAccessLevel ;
      // Both arguments are unwrapped before the call, so a null in either throws
      // NullPointerException here rather than reaching the target.
      xpRoleType = (com.lansadex.remote.prc.collaboration.security.XPRoleType) roleType.getUnderlyingObject();
      xpAccessLevel = (com.lansadex.remote.prc.collaboration.security.XPAccessLevel) accessLevel.getUnderlyingObject();
      wrappedInterface.setAccessLevel(xpRoleType,xpAccessLevel);
      return ;
    }catch(com.lansadex.openfoundation.util.XPNullPointerException e) {
        throw new NullPointerException(e.GetMessage());
    } catch(com.lansadex.openfoundation.util.XPIllegalStateException e) {
        throw new IllegalStateException(e.GetMessage());
    }
  }

  /**
   * Only the flag is forwarded; the access levels set through setAccessLevel are not touched by
   * this wrapper.
   */
  public void setDefaultSecurity(boolean isDefaultSecurity) {
    try {
      boolean xpIsDefaultSecurity ;
      xpIsDefaultSecurity = isDefaultSecurity;
      wrappedInterface.setDefaultSecurity(xpIsDefaultSecurity);
      return ;
    }catch(com.lansadex.openfoundation.util.XPIllegalStateException e) {
        throw new IllegalStateException(e.GetMessage());
    }
  }

  /**
   * Unlike DiscussionMessageWrapper.setDescription, this catches no XPNullPointerException, so
   * that exception would propagate untranslated.
   */
  public void setDescription(String description) {
    try {
      java.lang.String xpDescription ;
      xpDescription = description;
      wrappedInterface.setDescription(xpDescription);
      return ;
    }catch(com.lansadex.openfoundation.util.XPIllegalStateException e) {
        throw new IllegalStateException(e.GetMessage());
    }
  }

  public void setName(String name) {
    try {
      java.lang.String xpName ;
      xpName = name;
      wrappedInterface.setName(xpName);
      return ;
    }catch(com.lansadex.openfoundation.util.XPIllegalStateException e) {
        throw new IllegalStateException(e.GetMessage());
    }
  }

  /**
   * Translates the same three XP exceptions as the message wrapper's store.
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
