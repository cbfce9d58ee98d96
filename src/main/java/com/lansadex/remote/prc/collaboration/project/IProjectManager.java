/*
 * Declares project management in plain Java types: creating, fetching, querying, copying and
 * removing projects, and managing subscribed user IDs. Queries take an IProjectFilter from
 * createProjectFilter. Only createProject and createProjectFilter declare no checked exceptions;
 * every other method declares CollaborationException and RemoteException.
 */
package com.lansadex.remote.prc.collaboration.project;

import com.lansadex.remote.prc.collaboration.CollaborationException;
import com.lansadex.remote.prc.collaboration.MultipleObjectException;
import com.lansadex.remote.prc.collaboration.PermissionDeniedException;
import com.lansadex.remote.prc.collaboration.calendar.DateShiftType;

import java.rmi.RemoteException;
import java.util.TimeZone;

public abstract interface IProjectManager
{
  public abstract IProject createProject(String paramString1, String paramString2);

  public abstract void removeProject(IProject paramIProject)
    throws CollaborationException, RemoteException;

  public abstract IProjectFilter createProjectFilter();

  public abstract IProject getProject(int paramInt)
    throws CollaborationException, RemoteException;

  public abstract IProject[] queryProjects(IProjectFilter paramIProjectFilter)
    throws CollaborationException, RemoteException;

  /**
   * Besides the two projects, it takes a DateShiftType and a TimeZone. It is the only method here
   * that declares PermissionDeniedException.
   */
  public abstract void copyProjectContent(IProject paramIProject1, IProject paramIProject2, DateShiftType paramDateShiftType, TimeZone paramTimeZone, String paramString)
    throws PermissionDeniedException, MultipleObjectException, CollaborationException, RemoteException;

  public abstract IProject copyProjectMetaData(IProject paramIProject1, IProject paramIProject2)
    throws CollaborationException, RemoteException;

  public abstract int[] getSubscribedUserIDs(IProject paramIProject)
    throws CollaborationException, RemoteException;

  /**
   * Takes an array of user IDs and, like copyProjectContent, declares MultipleObjectException.
   */
  public abstract void subscribeUsers(IProject paramIProject, int[] paramArrayOfInt, boolean paramBoolean)
    throws CollaborationException, MultipleObjectException, RemoteException;

  public abstract void unsubscribeUsers(IProject paramIProject, int[] paramArrayOfInt)
    throws CollaborationException, RemoteException;
}
