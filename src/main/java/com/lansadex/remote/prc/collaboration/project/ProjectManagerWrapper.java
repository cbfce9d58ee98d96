/*
 * Adapts an XP-side project manager to the IProject-based IProjectManager interface. Each method
 * unwraps ProjectWrapper or ProjectFilterWrapper arguments to their XP objects and forwards the
 * call to the wrapped IXPProjectManager. XP results are then wrapped back in ProjectWrapper or
 * ProjectFilterWrapper. Each XP exception a method catches is rethrown as the matching java.lang,
 * collaboration or RemoteException type with the same message. The only state is the wrapped
 * manager, which the constructor sets once.
 */
package com.lansadex.remote.prc.collaboration.project;

import com.lansadex.openfoundation.extension.XPRemoteException;
import com.lansadex.openfoundation.internationalization.XPTimeZone;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPIllegalArgumentException;
import com.lansadex.openfoundation.util.XPIllegalStateException;
import com.lansadex.openfoundation.util.XPNullPointerException;
import com.lansadex.remote.prc.collaboration.CollaborationException;
import com.lansadex.remote.prc.collaboration.MultipleObjectException;
import com.lansadex.remote.prc.collaboration.NameAlreadyInUseException;
import com.lansadex.remote.prc.collaboration.PermissionDeniedException;
import com.lansadex.remote.prc.collaboration.XPCollaborationException;
import com.lansadex.remote.prc.collaboration.XPMultipleObjectException;
import com.lansadex.remote.prc.collaboration.XPNameAlreadyInUseException;
import com.lansadex.remote.prc.collaboration.XPPermissionDeniedException;
import com.lansadex.remote.prc.collaboration.calendar.DateShiftType;
import com.lansadex.remote.prc.collaboration.calendar.XPDateShiftType;

import java.rmi.RemoteException;
import java.util.TimeZone;

public class ProjectManagerWrapper implements IProjectManager
{
  /**
   * The XP manager every call is forwarded to. Only the constructor assigns it, and
   * getUnderlyingObject hands it out as Object.
   */
  private IXPProjectManager wrappedInterface;

  public ProjectManagerWrapper(IXPProjectManager wrappedInterface)
  {
    this.wrappedInterface = wrappedInterface;
  }

  public Object getUnderlyingObject()
  {
    return this.wrappedInterface;
  }

  public String toString()
  {
    // The text comes from the wrapped XP manager, so a wrapper built with null throws
    // NullPointerException here.
    return this.wrappedInterface.toString();
  }

  public void copyProjectContent(IProject sourceProject, IProject targetProject, DateShiftType dateShiftType, TimeZone timezone, String documentHistoryComment) throws PermissionDeniedException, MultipleObjectException, CollaborationException, RemoteException {
    try {
      // Projects must be ProjectWrapper instances or null. Null passes through as null, while any
      // other IProject implementation fails this cast with ClassCastException before the remote
      // call.
      IXPProject _sourceProject = sourceProject == null ? null : (IXPProject)((ProjectWrapper)sourceProject).getUnderlyingObject();
      IXPProject _targetProject = targetProject == null ? null : (IXPProject)((ProjectWrapper)targetProject).getUnderlyingObject();
      // Unlike the projects, dateShiftType is not null-checked, so a null here throws
      // NullPointerException from this line rather than from the wrapped manager.
      XPDateShiftType _dateShiftType = (XPDateShiftType)dateShiftType.getUnderlyingObject();
      XPTimeZone _timezone = new XPTimeZone(timezone);
      String _documentHistoryComment = documentHistoryComment;

      // All argument conversions finish before this single call, so a failed cast or conversion
      // never reaches the wrapped manager.
      this.wrappedInterface.copyProjectContent(_sourceProject, _targetProject, _dateShiftType, _timezone, _documentHistoryComment);
    }
    catch (XPNullPointerException e0)
    {
      // Only the message carries over into the new exception; the XP exception is not set as its
      // cause.
      throw new NullPointerException(e0.GetMessage());
    }
    catch (XPPermissionDeniedException e1)
    {
      throw new PermissionDeniedException(e1.GetMessage());
    }
    catch (XPIllegalStateException e2)
    {
      throw new IllegalStateException(e2.GetMessage());
    }
    catch (XPMultipleObjectException e3)
    {
      // Rebuilds the aggregate failure with the same message, then adds one converted exception
      // for each id the XP exception reports, under that same id.
      MultipleObjectException toThrow = new MultipleObjectException(e3.GetMessage());

      int[] ids = e3.getIds();
      for (int i = 0; i < ids.length; i++) {
        XPException toConvert = e3.getCauseException(ids[i]);
        Exception toAdd;
        // The instanceof chain uses the first type that matches and falls back to
        // CollaborationException. For example, ids {4, 9} with an XPNameAlreadyInUseException at 4
        // and a cause of no listed type at 9 yield NameAlreadyInUseException under 4 and
        // CollaborationException under 9.
        if ((toConvert instanceof XPIllegalStateException)) {
          toAdd = new IllegalStateException(toConvert.GetMessage());
        }
        else if ((toConvert instanceof XPNullPointerException)) {
          toAdd = new NullPointerException(toConvert.GetMessage());
        }
        else if ((toConvert instanceof XPIllegalArgumentException)) {
          toAdd = new IllegalArgumentException(toConvert.GetMessage());
        }
        else if ((toConvert instanceof XPNameAlreadyInUseException)) {
          toAdd = new NameAlreadyInUseException(toConvert.GetMessage());
        }
        else if ((toConvert instanceof XPPermissionDeniedException)) {
          toAdd = new PermissionDeniedException(toConvert.GetMessage());
        }
        else
        {
          toAdd = new CollaborationException(toConvert.GetMessage());
        }
        toThrow.addException(ids[i], toAdd);
      }

      // Thrown only after every id has been converted, so the caller receives all per-id failures
      // in one exception.
      throw toThrow;
    }
    catch (XPCollaborationException e4)
    {
      throw new CollaborationException(e4.GetMessage());
    }
    catch (XPRemoteException e5)
    {
      throw new RemoteException(e5.GetMessage());
    }
  }

  public IProject copyProjectMetaData(IProject sourceProject, IProject targetProject) throws CollaborationException, RemoteException {
    try {
      IXPProject _sourceProject = sourceProject == null ? null : (IXPProject)((ProjectWrapper)sourceProject).getUnderlyingObject();
      IXPProject _targetProject = targetProject == null ? null : (IXPProject)((ProjectWrapper)targetProject).getUnderlyingObject();

      IXPProject _resultRaw = this.wrappedInterface.copyProjectMetaData(_sourceProject, _targetProject);
      // A null XP result stays null instead of being wrapped, so callers must check the returned
      // project for null.
      IProject _result = _resultRaw == null ? null : new ProjectWrapper(_resultRaw);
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

  /**
   * Only XPNullPointerException is translated here, and the method declares no checked exceptions.
   */
  public IProject createProject(String name, String description) {
    try {
      String _name = name;
      String _description = description;

      IXPProject _resultRaw = this.wrappedInterface.createProject(_name, _description);
      IProject _result = _resultRaw == null ? null : new ProjectWrapper(_resultRaw);
      return _result;
    }
    catch (XPNullPointerException e0)
    {
      throw new NullPointerException(e0.GetMessage());
    }
  }

  public IProjectFilter createProjectFilter() {
    // There is no try block, so nothing is translated. The new filter is wrapped in
    // ProjectFilterWrapper so that queryProjects can cast and unwrap it again.
    IXPProjectFilter _resultRaw = this.wrappedInterface.createProjectFilter();
    IProjectFilter _result = _resultRaw == null ? null : new ProjectFilterWrapper(_resultRaw);
    return _result;
  }

  public IProject getProject(int projectID) throws CollaborationException, RemoteException {
    try {
      int _projectID = projectID;

      IXPProject _resultRaw = this.wrappedInterface.getProject(_projectID);
      IProject _result = _resultRaw == null ? null : new ProjectWrapper(_resultRaw);
      return _result;
    }
    catch (XPCollaborationException e0)
    {
      throw new CollaborationException(e0.GetMessage());
    }
    catch (XPIllegalArgumentException e1)
    {
      throw new IllegalArgumentException(e1.GetMessage());
    }
    catch (XPRemoteException e2)
    {
      throw new RemoteException(e2.GetMessage());
    }
  }

  public int[] getSubscribedUserIDs(IProject project) throws CollaborationException, RemoteException {
    try {
      IXPProject _project = project == null ? null : (IXPProject)((ProjectWrapper)project).getUnderlyingObject();

      int[] _resultRaw = this.wrappedInterface.getSubscribedUserIDs(_project);
      // The wrapped manager's array is returned as the same object; this wrapper makes no copy of
      // it.
      int[] _result = _resultRaw;
      return _result;
    }
    catch (XPIllegalStateException e0)
    {
      throw new IllegalStateException(e0.GetMessage());
    }
    catch (XPNullPointerException e1)
    {
      throw new NullPointerException(e1.GetMessage());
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

  public IProject[] queryProjects(IProjectFilter projectFilter) throws CollaborationException, RemoteException {
    try {
      // The filter must be a ProjectFilterWrapper, such as one from createProjectFilter, or null;
      // any other IProjectFilter fails this cast.
      IXPProjectFilter _projectFilter = projectFilter == null ? null : (IXPProjectFilter)((ProjectFilterWrapper)projectFilter).getUnderlyingObject();

      IXPProject[] _resultRaw = this.wrappedInterface.queryProjects(_projectFilter);
      // Wraps element by element, keeping order and null slots. For example, raw [p1, null, p3]
      // becomes [wrapper(p1), null, wrapper(p3)].
      IProject[] _result = new IProject[_resultRaw.length];
      for (int i = 0; i < _resultRaw.length; i++) {
        IProject temp = _resultRaw[i] == null ? null : new ProjectWrapper(_resultRaw[i]);
        _result[i] = temp;
      }
      return _result;
    }
    catch (XPNullPointerException e0)
    {
      throw new NullPointerException(e0.GetMessage());
    }
    catch (XPIllegalArgumentException e1)
    {
      throw new IllegalArgumentException(e1.GetMessage());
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

  public void removeProject(IProject project) throws CollaborationException, RemoteException {
    try {
      IXPProject _project = project == null ? null : (IXPProject)((ProjectWrapper)project).getUnderlyingObject();

      this.wrappedInterface.removeProject(_project);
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
    catch (XPRemoteException e3)
    {
      throw new RemoteException(e3.GetMessage());
    }
  }

  public void subscribeUsers(IProject project, int[] userIDs, boolean notifyForAllCreation) throws CollaborationException, MultipleObjectException, RemoteException {
    try {
      IXPProject _project = project == null ? null : (IXPProject)((ProjectWrapper)project).getUnderlyingObject();
      int[] _userIDs = userIDs;
      boolean _notifyForAllCreation = notifyForAllCreation;

      // userIDs and the flag are forwarded as given; the wrapper does no checking of the array's
      // contents or length.
      this.wrappedInterface.subscribeUsers(_project, _userIDs, _notifyForAllCreation);
    }
    catch (XPIllegalStateException e0)
    {
      throw new IllegalStateException(e0.GetMessage());
    }
    catch (XPIllegalArgumentException e1)
    {
      throw new IllegalArgumentException(e1.GetMessage());
    }
    catch (XPNullPointerException e2)
    {
      throw new NullPointerException(e2.GetMessage());
    }
    catch (XPCollaborationException e3)
    {
      throw new CollaborationException(e3.GetMessage());
    }
    catch (XPMultipleObjectException e4)
    {
      // Uses the same per-id conversion as copyProjectContent, so each reported id keeps its own
      // translated cause.
      MultipleObjectException toThrow = new MultipleObjectException(e4.GetMessage());

      int[] ids = e4.getIds();
      for (int i = 0; i < ids.length; i++) {
        XPException toConvert = e4.getCauseException(ids[i]);
        Exception toAdd;
        if ((toConvert instanceof XPIllegalStateException)) {
          toAdd = new IllegalStateException(toConvert.GetMessage());
        }
        else if ((toConvert instanceof XPNullPointerException)) {
          toAdd = new NullPointerException(toConvert.GetMessage());
        }
        else if ((toConvert instanceof XPIllegalArgumentException)) {
          toAdd = new IllegalArgumentException(toConvert.GetMessage());
        }
        else if ((toConvert instanceof XPNameAlreadyInUseException)) {
          toAdd = new NameAlreadyInUseException(toConvert.GetMessage());
        }
        else if ((toConvert instanceof XPPermissionDeniedException)) {
          toAdd = new PermissionDeniedException(toConvert.GetMessage());
        }
        else
        {
          toAdd = new CollaborationException(toConvert.GetMessage());
        }
        toThrow.addException(ids[i], toAdd);
      }

      throw toThrow;
    }
    catch (XPRemoteException e5)
    {
      throw new RemoteException(e5.GetMessage());
    }
  }

  public void unsubscribeUsers(IProject project, int[] userIDs) throws CollaborationException, RemoteException {
    try {
      IXPProject _project = project == null ? null : (IXPProject)((ProjectWrapper)project).getUnderlyingObject();
      int[] _userIDs = userIDs;

      // Same argument rules as subscribeUsers, but a failure here surfaces as a single exception
      // with no per-id aggregate.
      this.wrappedInterface.unsubscribeUsers(_project, _userIDs);
    }
    catch (XPIllegalStateException e0)
    {
      throw new IllegalStateException(e0.GetMessage());
    }
    catch (XPIllegalArgumentException e1)
    {
      throw new IllegalArgumentException(e1.GetMessage());
    }
    catch (XPNullPointerException e2)
    {
      throw new NullPointerException(e2.GetMessage());
    }
    catch (XPCollaborationException e3)
    {
      throw new CollaborationException(e3.GetMessage());
    }
    catch (XPRemoteException e4)
    {
      throw new RemoteException(e4.GetMessage());
    }
  }
}
