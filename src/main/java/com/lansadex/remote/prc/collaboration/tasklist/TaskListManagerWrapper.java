/*
 * Adapts an XP task-list manager to the ITaskListManager interface by forwarding every call to the
 * one wrapped IXPTaskListManager. Each method follows the same path. It unwraps incoming
 * ProjectWrapper, TaskListWrapper or filter-wrapper arguments to their XP objects with
 * getUnderlyingObject. It then calls the same-named XP method and wraps any XP results back into
 * TaskWrapper, TaskListWrapper or filter wrappers. Thrown XP exceptions are rethrown as their
 * java.lang, java.rmi or collaboration counterparts with the same message. Null arguments and null
 * results pass through as null rather than being wrapped.
 */
package com.lansadex.remote.prc.collaboration.tasklist;

import com.lansadex.openfoundation.extension.XPRemoteException;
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
import com.lansadex.remote.prc.collaboration.project.IProject;
import com.lansadex.remote.prc.collaboration.project.IXPProject;
import com.lansadex.remote.prc.collaboration.project.ProjectWrapper;

import java.rmi.RemoteException;

public class TaskListManagerWrapper implements ITaskListManager
{
  /**
   * The XP manager that every call is forwarded to; it is set once in the constructor and never
   * reassigned.
   */
  private IXPTaskListManager wrappedInterface;
  
  public TaskListManagerWrapper(IXPTaskListManager wrappedInterface)
  {
    // No null check is made here, so a null manager only shows up as a NullPointerException on the
    // first forwarded call.
    this.wrappedInterface = wrappedInterface;
  }

  
  /**
   * Returns the wrapped XP manager itself, the same way this class unwraps ProjectWrapper and
   * TaskListWrapper arguments to reach their XP objects.
   */
  public Object getUnderlyingObject()
  {
    return wrappedInterface;
  }  
  
  public String toString()
  {
    // Forwards to the wrapped manager, so the text is whatever the XP object reports.
    return wrappedInterface.toString();
  }
    

  public void copyTaskLists (IProject sourceProject, IProject targetProject,
                            ITaskList[] sourceTaskLists) throws MultipleObjectException,
                             CollaborationException, RemoteException
  {
	  // A null sourceTaskLists array throws NullPointerException at the length read, before
	  // anything is forwarded. A non-null array is converted element by element into an XP array
	  // of the same length, with null entries kept as null at their index.
	  try
	  {
  	//start filter param processing***
  	IXPProject _sourceProject = (sourceProject==null)?null:(IXPProject)((ProjectWrapper)sourceProject).getUnderlyingObject();
  	IXPProject _targetProject = (targetProject==null)?null:(IXPProject)((ProjectWrapper)targetProject).getUnderlyingObject();
		IXPTaskList[] _sourceTaskLists= new IXPTaskList[sourceTaskLists.length];
     for (int i=0;i<sourceTaskLists.length;i++){
       IXPTaskList temp = (sourceTaskLists[i]==null)?null:(IXPTaskList)((TaskListWrapper)sourceTaskLists[i]).getUnderlyingObject();
       _sourceTaskLists[i]=temp;
     }
  //end filter param processing***
  	
    wrappedInterface.copyTaskLists(_sourceProject,_targetProject,_sourceTaskLists);
	  } 
	  catch(XPNullPointerException e){
	  	throw new NullPointerException(e.GetMessage());
	  } 
	  catch(XPIllegalArgumentException e){
	  	throw new IllegalArgumentException(e.GetMessage());
	  } 
	  catch(XPMultipleObjectException e){
       // The partial-failure exception is rebuilt rather than rethrown, so callers only see native
       // exception types. Each object id reported by getIds is re-added with its cause converted
       // to the matching native exception.
       MultipleObjectException toThrow = new MultipleObjectException(e.GetMessage());
       int[] ids = e.getIds();
       for(int i = 0; i < ids.length; i++){
         // The instanceof chain tests the specific XP types first and falls back to
         // CollaborationException, so a cause of any other XPException subtype is reported as a
         // plain CollaborationException under its id.
         XPException toConvert = e.getCauseException(ids[i]);
         Exception toAdd = null;
         if(toConvert instanceof XPIllegalStateException){
         	toAdd = new java.lang.IllegalStateException(toConvert.GetMessage());
         }
         else if(toConvert instanceof XPNullPointerException){
         	toAdd = new java.lang.NullPointerException(toConvert.GetMessage());
         }
         else if(toConvert instanceof XPIllegalArgumentException){
         	toAdd = new java.lang.IllegalArgumentException(toConvert.GetMessage());
         }
         else if(toConvert instanceof XPNameAlreadyInUseException){
         	toAdd = new com.lansadex.remote.prc.collaboration.NameAlreadyInUseException(toConvert.GetMessage());
         }
         else if(toConvert instanceof XPPermissionDeniedException){
         	toAdd = new com.lansadex.remote.prc.collaboration.PermissionDeniedException(toConvert.GetMessage());
         }
         else {
         	toAdd = new CollaborationException(toConvert.GetMessage());
         }
         // Keeps the original id as the key. For example, if getIds returns 3 and 7, toThrow ends
         // up holding two converted causes, stored under 3 and 7.
         toThrow.addException(ids[i], toAdd);
       }
       throw toThrow;
	  }
	  catch(XPIllegalStateException e){
	  	// XP exceptions not caught here propagate unchanged, so only the listed XP types are
	  	// translated for this call.
	  	throw new IllegalStateException(e.GetMessage());
	  }
	  catch(XPCollaborationException e){
	 	  throw new CollaborationException(e.GetMessage());
	  }
	  catch(XPRemoteException e){
	 	  throw new RemoteException(e.GetMessage());
	  }
  }
  /**
   * Wraps the XP task filter returned by the manager, so callers can pass it to queryTasks, which
   * unwraps it again through TaskFilterWrapper.
   */
  public com.lansadex.remote.prc.collaboration.tasklist.ITaskFilter createTaskFilter (){
                            
    IXPTaskFilter _resultRaw = wrappedInterface.createTaskFilter();
    ITaskFilter _result = (_resultRaw==null)?null:new TaskFilterWrapper(_resultRaw);
    return _result;
  }
  public ITaskList createTaskList (com.lansadex.remote.prc.collaboration.project.IProject project,
                                    String name, String description)
	{


	  // Only XPNullPointerException is translated in this method, and no checked exceptions are
	  // declared. The name and description strings are passed through unchanged.
	  try{
	    //start filter param processing***
	    IXPProject _project = (project==null)?null:(IXPProject)((ProjectWrapper)project).getUnderlyingObject();
	    String _name = name;
	    String _description = description;
	    //end filter param processing***
	
	    IXPTaskList _resultRaw = wrappedInterface.createTaskList(_project,_name,_description);
	    ITaskList _result = (_resultRaw==null)?null:new TaskListWrapper(_resultRaw);
	    return _result;
	  }
	  catch(XPNullPointerException e0){
	    throw new NullPointerException(e0.GetMessage());
	  }
	}

  /**
   * Wraps the XP task-list filter returned by the manager, for use with queryTaskLists, which
   * unwraps it through TaskListFilterWrapper.
   */
  public com.lansadex.remote.prc.collaboration.tasklist.ITaskListFilter createTaskListFilter (){
    
    IXPTaskListFilter _resultRaw = wrappedInterface.createTaskListFilter();
    ITaskListFilter _result = (_resultRaw==null)?null:new TaskListFilterWrapper(_resultRaw);
    return _result;
  }

  public int[] getSubscribedUserIDs (ITaskList taskList)
                                   throws CollaborationException, RemoteException {
    try{

      //start filter param processing***
      IXPTaskList _taskList = (taskList==null)?null:(IXPTaskList)((TaskListWrapper)taskList).getUnderlyingObject();
      //end filter param processing***

      int[] _resultRaw = wrappedInterface.getSubscribedUserIDs(_taskList);
      // The ID array from the XP call is returned as is, so the caller receives the same array
      // reference the XP manager produced.
      int[] _result = _resultRaw;
      return _result;
    }
    catch(XPIllegalStateException e0){
      throw new java.lang.IllegalStateException(e0.GetMessage());
    }
    catch(XPNullPointerException e1){
      throw new java.lang.NullPointerException(e1.GetMessage());
    }
    catch(XPCollaborationException e2){
      throw new CollaborationException(e2.GetMessage());
    }
    catch(XPRemoteException e3){
      throw new RemoteException(e3.GetMessage());
    }
  }
  public ITask getTask (int taskID) throws CollaborationException, RemoteException
  {

    try{
      //start filter param processing***
      int _taskID = taskID;
      //end filter param processing***

      IXPTask _resultRaw = wrappedInterface.getTask(_taskID);
      // Returns null when the XP call returns null. Otherwise it builds a new TaskWrapper on every
      // call, so two lookups of the same ID give two distinct wrapper objects.
      ITask _result = (_resultRaw==null)?null:new TaskWrapper(_resultRaw);
      return _result;
    }
    catch(XPIllegalArgumentException e0){
      throw new java.lang.IllegalArgumentException(e0.GetMessage());
    }
    catch(XPCollaborationException e1){
      throw new CollaborationException(e1.GetMessage());
    }
    catch(XPRemoteException e2){
      throw new RemoteException(e2.GetMessage());
    }
  }
  public
                  ITaskList getTaskList (int taskListID)
                                   throws CollaborationException, RemoteException {

    try{
      //start filter param processing***
      int _taskListID = taskListID;
      //end filter param processing***

      IXPTaskList _resultRaw = wrappedInterface.getTaskList(_taskListID);
      // Same pattern as getTask, but for a task list: null stays null, and any other result gets a
      // new TaskListWrapper each call.
      ITaskList _result = (_resultRaw==null)?null:new TaskListWrapper(_resultRaw);
      return _result;
    }
    catch(XPIllegalArgumentException e0){
      throw new java.lang.IllegalArgumentException(e0.GetMessage());
    }
    catch(XPCollaborationException e1){
      throw new CollaborationException(e1.GetMessage());
    }
    catch(XPRemoteException e2){
      throw new RemoteException(e2.GetMessage());
    }
  }
  public ITaskList[] queryTaskLists (IProject project,
                                      ITaskListFilter taskListFilter)
                                   throws CollaborationException, RemoteException
  {

    try{
      //start filter param processing***
      IXPProject _project = (project==null)?null:(IXPProject)((ProjectWrapper)project).getUnderlyingObject();
      // A null filter is forwarded as null; what that means for the query is up to the XP manager.
      IXPTaskListFilter _taskListFilter = (taskListFilter==null)?null:(IXPTaskListFilter)((TaskListFilterWrapper)taskListFilter).getUnderlyingObject();
      //end filter param processing***

      IXPTaskList[] _resultRaw = wrappedInterface.queryTaskLists(_project,_taskListFilter);
      // The result keeps the XP array's length and the positions of its null entries. For example,
      // an XP result of [a, null, b] becomes [wrap(a), null, wrap(b)].
      ITaskList[] _result = new ITaskList[_resultRaw.length];
      for (int i=0;i<_resultRaw.length;i++){
        ITaskList temp = (_resultRaw[i]==null)?null:new TaskListWrapper(_resultRaw[i]);
        _result[i]=temp;
      }
      return _result;
    }
    catch(XPIllegalStateException e0){
      throw new java.lang.IllegalStateException(e0.GetMessage());
    }
    catch(XPNullPointerException e1){
      throw new java.lang.NullPointerException(e1.GetMessage());
    }
    catch(XPCollaborationException e2){
      throw new CollaborationException(e2.GetMessage());
    }
    catch(XPRemoteException e3){
      throw new RemoteException(e3.GetMessage());
    }
  }
  /**
   * This overload scopes the query by project, and the next one scopes it by task list. Both share
   * the same unwrapping, result wrapping and exception translation.
   */
  public ITask[] queryTasks (com.lansadex.remote.prc.collaboration.project.IProject project,
                              ITaskFilter taskFilter) throws CollaborationException, RemoteException
  {

    try{
      //start filter param processing***
      IXPProject _project = (project==null)?null:(IXPProject)((ProjectWrapper)project).getUnderlyingObject();
      IXPTaskFilter _taskFilter = (taskFilter==null)?null:(IXPTaskFilter)((TaskFilterWrapper)taskFilter).getUnderlyingObject();
      //end filter param processing***

      IXPTask[] _resultRaw = wrappedInterface.queryTasks(_project,_taskFilter);
      // Each non-null XP task gets its own new TaskWrapper, and null entries stay null at the same
      // index.
      ITask[] _result = new ITask[_resultRaw.length];
      for (int i=0;i<_resultRaw.length;i++){
        ITask temp = (_resultRaw[i]==null)?null:new TaskWrapper(_resultRaw[i]);
        _result[i]=temp;
      }
      return _result;
    }
    catch(XPIllegalStateException e0){
      throw new java.lang.IllegalStateException(e0.GetMessage());
    }
    catch(XPNullPointerException e1){
      throw new java.lang.NullPointerException(e1.GetMessage());
    }
    catch(XPCollaborationException e2){
      throw new CollaborationException(e2.GetMessage());
    }
    catch(XPRemoteException e3){
      throw new RemoteException(e3.GetMessage());
    }
  }

  /**
   * This overload resolves to the XP queryTasks that takes a task list, because _tasklist is typed
   * IXPTaskList.
   */
  public ITask[] queryTasks (ITaskList tasklist,
                              ITaskFilter taskFilter) throws CollaborationException, RemoteException
  {

    try{
      //start filter param processing***
      IXPTaskList _tasklist = (tasklist==null)?null:(IXPTaskList)((TaskListWrapper)tasklist).getUnderlyingObject();
      IXPTaskFilter _taskFilter = (taskFilter==null)?null:(IXPTaskFilter)((TaskFilterWrapper)taskFilter).getUnderlyingObject();
      //end filter param processing***

      IXPTask[] _resultRaw = wrappedInterface.queryTasks(_tasklist,_taskFilter);
      ITask[] _result = new ITask[_resultRaw.length];
      for (int i=0;i<_resultRaw.length;i++){
        ITask temp = (_resultRaw[i]==null)?null:new TaskWrapper(_resultRaw[i]);
        _result[i]=temp;
      }
      return _result;
    }
    catch(XPIllegalStateException e0){
      throw new java.lang.IllegalStateException(e0.GetMessage());
    }
    catch(XPNullPointerException e1){
      throw new java.lang.NullPointerException(e1.GetMessage());
    }
    catch(XPCollaborationException e2){
      throw new CollaborationException(e2.GetMessage());
    }
    catch(XPRemoteException e3){
      throw new RemoteException(e3.GetMessage());
    }
  }
  
  /**
   * A null taskList is forwarded as null. Failures come back only as the four translated exception
   * types or as untranslated exceptions.
   */
  public void removeTaskList (ITaskList taskList)
	                           throws CollaborationException, RemoteException {
	  try {
           //start filter param processing***
           IXPTaskList _taskList = (taskList==null)?null:(IXPTaskList) ((TaskListWrapper)taskList).getUnderlyingObject();
           //end filter param processing*** 
		  	wrappedInterface.removeTaskList(_taskList);
	  }
      catch(XPNullPointerException e0){
      	 throw new java.lang.NullPointerException(e0.GetMessage());
      }
      catch(XPIllegalArgumentException e1){
      	 throw new java.lang.IllegalArgumentException(e1.GetMessage());
      }
      catch(XPCollaborationException e2){
      	 throw new CollaborationException(e2.GetMessage());
      }
      catch(XPRemoteException e3){
      	 throw new RemoteException(e3.GetMessage());
      }
	 }

  /**
   * The userIDs array reaches the XP call as the same reference. Per-user failures arrive as
   * XPMultipleObjectException and are rebuilt here the same way as in copyTaskLists.
   */
  public void subscribeUsers (ITaskList taskList, int[] userIDs)
                             throws MultipleObjectException, CollaborationException, RemoteException {
    try{
      //start filter param processing***
      IXPTaskList _taskList = (taskList==null)?null:(IXPTaskList)((TaskListWrapper)taskList).getUnderlyingObject();
      int[] _userIDs = userIDs;
      //end filter param processing***

      wrappedInterface.subscribeUsers(_taskList,_userIDs);
    }
    catch(XPIllegalStateException e0){
      throw new java.lang.IllegalStateException(e0.GetMessage());
    }
    catch(XPIllegalArgumentException e1){
      throw new java.lang.IllegalArgumentException(e1.GetMessage());
    }
    catch(XPNullPointerException e2){
      throw new java.lang.NullPointerException(e2.GetMessage());
    }
    catch(XPMultipleObjectException e3){
      // The multi-exception catch sits between the specific catches and XPCollaborationException,
      // which keeps the per-id rebuild ahead of the generic translation.
      MultipleObjectException toThrow = new MultipleObjectException(e3.GetMessage());
      int[] ids = e3.getIds();
      for(int i = 0; i < ids.length; i++){
        XPException toConvert = e3.getCauseException(ids[i]);
        Exception toAdd = null;
        if(toConvert instanceof XPIllegalStateException){
          toAdd = new java.lang.IllegalStateException(toConvert.GetMessage());
        }
        else if(toConvert instanceof XPNullPointerException){
          toAdd = new java.lang.NullPointerException(toConvert.GetMessage());
        }
        else if(toConvert instanceof XPIllegalArgumentException){
          toAdd = new java.lang.IllegalArgumentException(toConvert.GetMessage());
        }
        else if(toConvert instanceof XPNameAlreadyInUseException){
          toAdd = new com.lansadex.remote.prc.collaboration.NameAlreadyInUseException(toConvert.GetMessage());
        }
        else if(toConvert instanceof XPPermissionDeniedException){
          toAdd = new com.lansadex.remote.prc.collaboration.PermissionDeniedException(toConvert.GetMessage());
        }
        else {
          toAdd = new CollaborationException(toConvert.GetMessage());
        }
        toThrow.addException(ids[i], toAdd);
      }
      // Only thrown after every id has been converted, so the caller gets one exception holding
      // all per-user causes.
      throw toThrow;
    }
    catch(XPCollaborationException e4){
      throw new CollaborationException(e4.GetMessage());
    }
    catch(XPRemoteException e5){
      throw new RemoteException(e5.GetMessage());
    }
  }
  /**
   * Mirrors subscribeUsers but declares and translates no multiple-object exception. The ID array
   * is passed through unchanged.
   */
  public void unsubscribeUsers (ITaskList taskList, int[] userIDs)
                               throws CollaborationException, RemoteException {
    try{
      //start filter param processing***
      IXPTaskList _taskList = (taskList==null)?null:(IXPTaskList)((TaskListWrapper)taskList).getUnderlyingObject();
      int[] _userIDs = userIDs;
      //end filter param processing***

      wrappedInterface.unsubscribeUsers(_taskList,_userIDs);
    }
    catch(XPIllegalStateException e0){
      throw new java.lang.IllegalStateException(e0.GetMessage());
    }
    catch(XPIllegalArgumentException e1){
      throw new java.lang.IllegalArgumentException(e1.GetMessage());
    }
    catch(XPNullPointerException e2){
      throw new java.lang.NullPointerException(e2.GetMessage());
    }
    catch(XPCollaborationException e3){
      throw new CollaborationException(e3.GetMessage());
    }
    catch(XPRemoteException e4){
      throw new RemoteException(e4.GetMessage());
    } 
  }
}
