/*
 * Declares a project's operations in plain Java types, with java.util.Date for dates and
 * CollaborationException for failures. RemoteException is added on isActionAllowed and store. It
 * mirrors the members of IXPProject in this package, which uses XP types and XP exceptions
 * instead.
 */
package com.lansadex.remote.prc.collaboration.project;

import com.lansadex.remote.prc.collaboration.CollaborationException;
import com.lansadex.remote.prc.collaboration.security.IRole;
import com.lansadex.remote.prc.collaboration.security.RoleType;

import java.rmi.RemoteException;
import java.util.Date;

public abstract interface IProject
{
  public abstract boolean isActionAllowed(ProjectPermission paramProjectPermission)
    throws CollaborationException, RemoteException;

  /**
   * Unlike isActionAllowed and store, getRole declares only CollaborationException and not
   * RemoteException.
   */
  public abstract IRole getRole(RoleType paramRoleType)
    throws CollaborationException;

  public abstract void store()
    throws CollaborationException, RemoteException;

  public abstract int getID();

  public abstract String getName();

  public abstract void setName(String paramString);

  public abstract String getDescription();

  public abstract void setDescription(String paramString);

  public abstract int getOwnerUserID();

  public abstract boolean hasCreatedDate();

  public abstract Date getCreatedDate();

  public abstract Date getLastModifiedDate();

  public abstract boolean hasLastModifiedDate();

  public abstract boolean hasStartDate();

  public abstract Date getStartDate();

  public abstract void setStartDate(Date paramDate);

  public abstract ProjectStatus getStatus();

  public abstract void setStatus(ProjectStatus paramProjectStatus);

  public abstract String getDetailsURL();
}
