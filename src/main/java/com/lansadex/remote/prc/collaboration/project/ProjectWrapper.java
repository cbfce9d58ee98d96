/*
 * Presents an XP project through the IProject interface. Getters call the wrapped IXPProject and
 * convert XPDateTime values to java.util.Date, and they return XP status and role objects as
 * ProjectStatus or RoleWrapper. Setters convert the other way before delegating. Delegating
 * methods translate each XP exception they catch into the java.lang, CollaborationException or
 * RemoteException counterpart with the same message. ProjectManagerWrapper unwraps instances
 * through getUnderlyingObject, so the wrapped project is the only state.
 */
package com.lansadex.remote.prc.collaboration.project;

import com.lansadex.openfoundation.extension.XP2NativeConverter;
import com.lansadex.openfoundation.extension.XPRemoteException;
import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.openfoundation.util.XPIllegalStateException;
import com.lansadex.openfoundation.util.XPNullPointerException;
import com.lansadex.remote.prc.collaboration.CollaborationException;
import com.lansadex.remote.prc.collaboration.XPCollaborationException;
import com.lansadex.remote.prc.collaboration.security.IRole;
import com.lansadex.remote.prc.collaboration.security.IXPRole;
import com.lansadex.remote.prc.collaboration.security.RoleType;
import com.lansadex.remote.prc.collaboration.security.RoleWrapper;
import com.lansadex.remote.prc.collaboration.security.XPRoleType;

import java.rmi.RemoteException;
import java.util.Date;

public class ProjectWrapper implements IProject
{
  /**
   * The XP project every call forwards to. ProjectManagerWrapper reads it through
   * getUnderlyingObject when this project is passed back to the manager.
   */
  private IXPProject wrappedInterface;

  public ProjectWrapper(IXPProject wrappedInterface)
  {
    this.wrappedInterface = wrappedInterface;
  }

  public Object getUnderlyingObject()
  {
    return this.wrappedInterface;
  }

  public String toString()
  {
    return this.wrappedInterface.toString();
  }

  public Date getCreatedDate() {
    try {
      XPDateTime _resultRaw = this.wrappedInterface.getCreatedDate();
      // XP2NativeConverter.Convert returns Object, so this cast assumes it yields a Date for an
      // XPDateTime. getLastModifiedDate and getStartDate convert the same way.
      Date _result = (Date)XP2NativeConverter.Convert(_resultRaw);
      return _result;
    }
    catch (XPIllegalStateException e0)
    {
      throw new IllegalStateException(e0.GetMessage());
    }
  }

  /**
   * Like the other plain getters, this catches only XPIllegalStateException and passes the value
   * through unchanged.
   */
  public String getDescription() {
    try {
      String _resultRaw = this.wrappedInterface.getDescription();
      String _result = _resultRaw;
      return _result;
    }
    catch (XPIllegalStateException e0)
    {
      throw new IllegalStateException(e0.GetMessage());
    }
  }

  public String getDetailsURL() {
    try {
      String _resultRaw = this.wrappedInterface.getDetailsURL();
      String _result = _resultRaw;
      return _result;
    }
    catch (XPIllegalStateException e0)
    {
      throw new IllegalStateException(e0.GetMessage());
    }
  }

  public int getID() {
    try {
      int _resultRaw = this.wrappedInterface.getID();
      int _result = _resultRaw;
      return _result;
    }
    catch (XPIllegalStateException e0)
    {
      throw new IllegalStateException(e0.GetMessage());
    }
  }

  public Date getLastModifiedDate() {
    try {
      XPDateTime _resultRaw = this.wrappedInterface.getLastModifiedDate();
      Date _result = (Date)XP2NativeConverter.Convert(_resultRaw);
      return _result;
    }
    catch (XPIllegalStateException e0)
    {
      throw new IllegalStateException(e0.GetMessage());
    }
  }

  public String getName() {
    try {
      String _resultRaw = this.wrappedInterface.getName();
      String _result = _resultRaw;
      return _result;
    }
    catch (XPIllegalStateException e0)
    {
      throw new IllegalStateException(e0.GetMessage());
    }
  }

  public int getOwnerUserID() {
    try {
      int _resultRaw = this.wrappedInterface.getOwnerUserID();
      int _result = _resultRaw;
      return _result;
    }
    catch (XPIllegalStateException e0)
    {
      throw new IllegalStateException(e0.GetMessage());
    }
  }

  public IRole getRole(RoleType roleType) throws CollaborationException {
    try {
      // roleType is dereferenced without a null check, so null throws NullPointerException here
      // before the XP call.
      XPRoleType _roleType = (XPRoleType)roleType.getUnderlyingObject();

      IXPRole _resultRaw = this.wrappedInterface.getRole(_roleType);
      // A null XP role is returned as null rather than wrapped in RoleWrapper.
      IRole _result = _resultRaw == null ? null : new RoleWrapper(_resultRaw);
      return _result;
    }
    catch (XPCollaborationException e0)
    {
      throw new CollaborationException(e0.GetMessage());
    }
    catch (XPNullPointerException e1)
    {
      throw new NullPointerException(e1.GetMessage());
    }
    catch (XPIllegalStateException e2)
    {
      throw new IllegalStateException(e2.GetMessage());
    }
  }

  public Date getStartDate() {
    try {
      XPDateTime _resultRaw = this.wrappedInterface.getStartDate();
      Date _result = (Date)XP2NativeConverter.Convert(_resultRaw);
      return _result;
    }
    catch (XPIllegalStateException e0)
    {
      throw new IllegalStateException(e0.GetMessage());
    }
  }

  public ProjectStatus getStatus() {
    try {
      XPProjectStatus _resultRaw = this.wrappedInterface.getStatus();
      // The cast assumes the XP status carries a ProjectStatus as its native object, which the
      // ProjectStatus constructor registers through mapXPToNative.
      ProjectStatus _result = (ProjectStatus)_resultRaw.getNativeObject();
      return _result;
    }
    catch (XPIllegalStateException e0)
    {
      throw new IllegalStateException(e0.GetMessage());
    }
  }

  public boolean hasCreatedDate() {
    try {
      boolean _resultRaw = this.wrappedInterface.hasCreatedDate();
      boolean _result = _resultRaw;
      return _result;
    }
    catch (XPIllegalStateException e0)
    {
      throw new IllegalStateException(e0.GetMessage());
    }
  }

  public boolean hasLastModifiedDate() {
    try {
      boolean _resultRaw = this.wrappedInterface.hasLastModifiedDate();
      boolean _result = _resultRaw;
      return _result;
    }
    catch (XPIllegalStateException e0)
    {
      throw new IllegalStateException(e0.GetMessage());
    }
  }

  public boolean hasStartDate() {
    try {
      boolean _resultRaw = this.wrappedInterface.hasStartDate();
      boolean _result = _resultRaw;
      return _result;
    }
    catch (XPIllegalStateException e0)
    {
      throw new IllegalStateException(e0.GetMessage());
    }
  }

  public boolean isActionAllowed(ProjectPermission permission) throws CollaborationException, RemoteException {
    try {
      // The permission must be non-null; its XPProjectPermission is passed on and the boolean
      // result is returned unchanged.
      XPProjectPermission _permission = (XPProjectPermission)permission.getUnderlyingObject();

      boolean _resultRaw = this.wrappedInterface.isActionAllowed(_permission);
      boolean _result = _resultRaw;
      return _result;
    }
    catch (XPNullPointerException e0)
    {
      throw new NullPointerException(e0.GetMessage());
    }
    catch (XPIllegalStateException e1)
    {
      throw new IllegalStateException(e1.GetMessage());
    }
    catch (XPCollaborationException e2)
    {
      throw new CollaborationException(e2.GetMessage());
    }
    catch (XPRemoteException e3)
    {
      throw new RemoteException(e3.GetMessage());
    }
  }

  public void setDescription(String description) {
    try {
      String _description = description;

      // The value is forwarded unchanged. A null that the wrapped project rejects surfaces as
      // NullPointerException through the catch below.
      this.wrappedInterface.setDescription(_description);
    }
    catch (XPIllegalStateException e0)
    {
      throw new IllegalStateException(e0.GetMessage());
    }
    catch (XPNullPointerException e1)
    {
      throw new NullPointerException(e1.GetMessage());
    }
  }

  public void setName(String name) {
    try {
      String _name = name;

      this.wrappedInterface.setName(_name);
    }
    catch (XPIllegalStateException e0)
    {
      throw new IllegalStateException(e0.GetMessage());
    }
    catch (XPNullPointerException e1)
    {
      throw new NullPointerException(e1.GetMessage());
    }
  }

  public void setStartDate(Date startDate) {
    try {
      // The Date becomes an XPDateTime before delegating. Unlike setName, this method does not
      // catch XPNullPointerException.
      XPDateTime _startDate = new XPDateTime(startDate);

      this.wrappedInterface.setStartDate(_startDate);
    }
    catch (XPIllegalStateException e0)
    {
      throw new IllegalStateException(e0.GetMessage());
    }
  }

  public void setStatus(ProjectStatus status) {
    try {
      // A null status throws NullPointerException from this line.
      XPProjectStatus _status = (XPProjectStatus)status.getUnderlyingObject();

      this.wrappedInterface.setStatus(_status);
    }
    catch (XPIllegalStateException e0)
    {
      throw new IllegalStateException(e0.GetMessage());
    }
  }

  public void store() throws CollaborationException, RemoteException {
    try {
      // Unlike the setters, store also translates the XP collaboration and remote failures into
      // its declared CollaborationException and RemoteException.
      this.wrappedInterface.store();
    }
    catch (XPIllegalStateException e0)
    {
      throw new IllegalStateException(e0.GetMessage());
    }
    catch (XPCollaborationException e1)
    {
      throw new CollaborationException(e1.GetMessage());
    }
    catch (XPRemoteException e2)
    {
      throw new RemoteException(e2.GetMessage());
    }
  }
}
