/*
 * Adapts an IXPTask to the ITask interface by forwarding each call to the wrapped object and
 * converting values and exceptions at the boundary. Incoming Date values become XPDateTime
 * objects, ITask arguments are unwrapped by casting to TaskWrapper, and TaskRisk or TaskStatus
 * arguments are unwrapped through getUnderlyingObject. Returned raw tasks, projects and task lists
 * get new TaskWrapper, ProjectWrapper or TaskListWrapper objects, with null passed through as
 * null. Returned XPDateTime values go through XP2NativeConverter, and risk and status values go
 * through getNativeObject. XP exceptions are rethrown as the matching standard or collaboration
 * exception, carrying only their message text.
 */
package com.lansadex.remote.prc.collaboration.tasklist;

import com.lansadex.openfoundation.extension.XP2NativeConverter;
import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.remote.prc.collaboration.CollaborationException;
import com.lansadex.remote.prc.collaboration.project.IProject;
import com.lansadex.remote.prc.collaboration.project.IXPProject;
import com.lansadex.remote.prc.collaboration.project.ProjectWrapper;

import java.rmi.RemoteException;
import java.util.Date;

/**
 * Holds no state beyond the wrapped task, so two wrappers around the same IXPTask behave
 * identically but are distinct objects; since every lookup builds a fresh wrapper, compare tasks
 * by getID rather than by reference.
 */
public class TaskWrapper implements ITask{

	/**
	 * Assigned only by the constructor and dereferenced by every method, including toString; a
	 * wrapper built around null throws a plain NullPointerException on its first call.
	 */
	private IXPTask wrappedInterface=null;
	
	/**
	 * Stores the reference without checking or copying it.
	 */
	public TaskWrapper(IXPTask wrappedObj)
	{
		wrappedInterface=wrappedObj;
	}

	/**
	 * Returns the interface object being wrapped by this class.
	 */
	public Object getUnderlyingObject()
	{
		// addDependentTask and removeDependentTask call this on their TaskWrapper argument to
		// recover the raw task; the result is typed Object, so callers must cast it to IXPTask.
		return wrappedInterface;
	}

	public String toString()
	{
		// Text comes entirely from the wrapped task; the wrapper adds nothing of its own.
		return wrappedInterface.toString();
	}

	public void addAssignedUser(int userID) {
		// The ID is forwarded unchanged; this method performs no range or duplicate check.
		int userIdValue=userID;
		try {
			wrappedInterface.addAssignedUser(userIdValue);
		}
		catch (com.lansadex.openfoundation.util.XPIllegalStateException _xex) {
			// Only the message is carried over; the XP exception is not attached as the cause, so
			// its stack trace does not reach the caller.
			throw new IllegalStateException(_xex.GetMessage());
		}
	}

	public void addDependentTask(ITask sourceTask) {
		// The cast to TaskWrapper happens before the try, so an ITask from any other
		// implementation fails with an untranslated ClassCastException; null is forwarded as null,
		// and a rejection by the wrapped task surfaces through the NullPointerException mapping
		// below.
		IXPTask sourceTaskRaw=(sourceTask==null)?null:(IXPTask )((TaskWrapper)sourceTask).getUnderlyingObject();
		try {
			wrappedInterface.addDependentTask(sourceTaskRaw);
		}
		catch (com.lansadex.openfoundation.util.XPIllegalStateException _xex) {
			throw new IllegalStateException(_xex.GetMessage());
		}
		catch (com.lansadex.openfoundation.util.XPIllegalArgumentException _xex) {
			throw new IllegalArgumentException(_xex.GetMessage());
		}
		catch (com.lansadex.openfoundation.util.XPNullPointerException _xex) {
			throw new NullPointerException(_xex.GetMessage());
		}
	}

	public ITask createSubTask(String name, String description, Date startTime, Date endTime) throws CollaborationException,RemoteException {
		String nameValue=name;
		String descriptionValue=description;
		try {
			// Both conversions run inside the try, so any of the caught XP exceptions thrown while
			// building an XPDateTime is translated by the same catch clauses as the forwarded
			// call.
			XPDateTime startTimeValue=new XPDateTime(startTime);
			XPDateTime endTimeValue=new XPDateTime(endTime);
			IXPTask rawResult=wrappedInterface.createSubTask(nameValue, descriptionValue, startTimeValue, endTimeValue);
			// A null raw result stays null instead of being wrapped, so callers must check for
			// null; otherwise the new subtask gets its own fresh wrapper.
			ITask result=(rawResult==null)?null:new TaskWrapper(rawResult);
			return(result);
		}
		catch (com.lansadex.openfoundation.util.XPIllegalStateException _xex) {
			throw new IllegalStateException(_xex.GetMessage());
		}
		catch (com.lansadex.openfoundation.util.XPNullPointerException _xex) {
			throw new NullPointerException(_xex.GetMessage());
		}
		catch (com.lansadex.remote.prc.collaboration.XPCollaborationException _xex) {
			throw new CollaborationException(_xex.GetMessage());
		}
		catch (com.lansadex.openfoundation.extension.XPRemoteException _xex) {
			throw new RemoteException(_xex.GetMessage());
		}
	}

	public int[] getAssignedUserIDs() {
		try {
			// The array is returned exactly as the wrapped task gives it; this method makes no
			// copy of its own.
			int[] rawResult=wrappedInterface.getAssignedUserIDs();
			int[] result=rawResult;
			return(result);
		}
		catch (com.lansadex.openfoundation.util.XPIllegalStateException _xex) {
			throw new IllegalStateException(_xex.GetMessage());
		}
	}

	public IProject getContainingProject() throws CollaborationException,RemoteException {
		try {
			IXPProject rawResult=wrappedInterface.getContainingProject();
			// Navigating upward yields a ProjectWrapper, so the same result, exception and null
			// rules apply to the project object.
			IProject result=(rawResult==null)?null:new ProjectWrapper(rawResult);
			return(result);
		}
		catch (com.lansadex.openfoundation.util.XPIllegalStateException _xex) {
			throw new IllegalStateException(_xex.GetMessage());
		}
		catch (com.lansadex.openfoundation.util.XPIllegalArgumentException _xex) {
			throw new IllegalArgumentException(_xex.GetMessage());
		}
		catch (com.lansadex.remote.prc.collaboration.XPCollaborationException _xex) {
			throw new CollaborationException(_xex.GetMessage());
		}
		catch (com.lansadex.openfoundation.extension.XPRemoteException _xex) {
			throw new RemoteException(_xex.GetMessage());
		}
	}

	public ITaskList getContainingTaskList() throws CollaborationException,RemoteException {
		try {
			IXPTaskList rawResult=wrappedInterface.getContainingTaskList();
			// TaskListWrapper sits in this package, which is why it needs no import; a null list
			// stays null.
			ITaskList result=(rawResult==null)?null:new TaskListWrapper(rawResult);
			return(result);
		}
		catch (com.lansadex.openfoundation.util.XPIllegalStateException _xex) {
			throw new IllegalStateException(_xex.GetMessage());
		}
		catch (com.lansadex.openfoundation.util.XPIllegalArgumentException _xex) {
			throw new IllegalArgumentException(_xex.GetMessage());
		}
		catch (com.lansadex.remote.prc.collaboration.XPCollaborationException _xex) {
			throw new CollaborationException(_xex.GetMessage());
		}
		catch (com.lansadex.openfoundation.extension.XPRemoteException _xex) {
			throw new RemoteException(_xex.GetMessage());
		}
	}

	public Date getCreatedDate() {
		try {
			XPDateTime rawResult=wrappedInterface.getCreatedDate();
			// Convert returns Object and is cast to Date. hasCreatedDate can be asked first,
			// because what comes back when no date is set is decided by the wrapped task and the
			// converter.
			Date result=(Date)XP2NativeConverter.Convert(rawResult);
			return(result);
		}
		catch (com.lansadex.openfoundation.util.XPIllegalStateException _xex) {
			throw new IllegalStateException(_xex.GetMessage());
		}
	}

	public String getDescription() {
		try {
			String rawResult=wrappedInterface.getDescription();
			String result=rawResult;
			return(result);
		}
		catch (com.lansadex.openfoundation.util.XPIllegalStateException _xex) {
			throw new IllegalStateException(_xex.GetMessage());
		}
	}

	public String getDetailsURL() {
		try {
			String rawResult=wrappedInterface.getDetailsURL();
			String result=rawResult;
			return(result);
		}
		catch (com.lansadex.openfoundation.util.XPIllegalStateException _xex) {
			throw new IllegalStateException(_xex.GetMessage());
		}
	}

	public Date getEndTime() {
		try {
			XPDateTime rawResult=wrappedInterface.getEndTime();
			// Same conversion as getCreatedDate; setEndTime goes the other way, through the
			// XPDateTime constructor.
			Date result=(Date)XP2NativeConverter.Convert(rawResult);
			return(result);
		}
		catch (com.lansadex.openfoundation.util.XPIllegalStateException _xex) {
			throw new IllegalStateException(_xex.GetMessage());
		}
	}

	public int getID() {
		try {
			int rawResult=wrappedInterface.getID();
			int result=rawResult;
			return(result);
		}
		catch (com.lansadex.openfoundation.util.XPIllegalStateException _xex) {
			throw new IllegalStateException(_xex.GetMessage());
		}
	}

	public int getIntStatus() {
		try {
			// Numeric form of the status, parallel to getStatus; setIntStatus may reject a value
			// with IllegalArgumentException.
			int rawResult=wrappedInterface.getIntStatus();
			int result=rawResult;
			return(result);
		}
		catch (com.lansadex.openfoundation.util.XPIllegalStateException _xex) {
			throw new IllegalStateException(_xex.GetMessage());
		}
	}

	public Date getLastModifiedDate() {
		try {
			XPDateTime rawResult=wrappedInterface.getLastModifiedDate();
			Date result=(Date)XP2NativeConverter.Convert(rawResult);
			return(result);
		}
		catch (com.lansadex.openfoundation.util.XPIllegalStateException _xex) {
			throw new IllegalStateException(_xex.GetMessage());
		}
	}

	public int getLevel() {
		try {
			// Passed through unchanged; this wrapper does not derive the level from getParentTask.
			int rawResult=wrappedInterface.getLevel();
			int result=rawResult;
			return(result);
		}
		catch (com.lansadex.openfoundation.util.XPIllegalStateException _xex) {
			throw new IllegalStateException(_xex.GetMessage());
		}
	}

	public String getName() {
		try {
			String rawResult=wrappedInterface.getName();
			String result=rawResult;
			return(result);
		}
		catch (com.lansadex.openfoundation.util.XPIllegalStateException _xex) {
			throw new IllegalStateException(_xex.GetMessage());
		}
	}

	public String getNotes() {
		try {
			String rawResult=wrappedInterface.getNotes();
			String result=rawResult;
			return(result);
		}
		catch (com.lansadex.openfoundation.util.XPIllegalStateException _xex) {
			throw new IllegalStateException(_xex.GetMessage());
		}
	}

	public int getOwnerUserID() {
		try {
			int rawResult=wrappedInterface.getOwnerUserID();
			int result=rawResult;
			return(result);
		}
		catch (com.lansadex.openfoundation.util.XPIllegalStateException _xex) {
			throw new IllegalStateException(_xex.GetMessage());
		}
	}

	public ITask getParentTask() throws CollaborationException,RemoteException {
		try {
			IXPTask rawResult=wrappedInterface.getParentTask();
			// A task without a parent yields null rather than a wrapper.
			ITask result=(rawResult==null)?null:new TaskWrapper(rawResult);
			return(result);
		}
		catch (com.lansadex.openfoundation.util.XPIllegalStateException _xex) {
			throw new IllegalStateException(_xex.GetMessage());
		}
		catch (com.lansadex.remote.prc.collaboration.XPCollaborationException _xex) {
			throw new CollaborationException(_xex.GetMessage());
		}
		catch (com.lansadex.openfoundation.extension.XPRemoteException _xex) {
			throw new RemoteException(_xex.GetMessage());
		}
	}

	public com.lansadex.remote.prc.collaboration.tasklist.TaskRisk getRisk() {
		try {
			XPTaskRisk rawResult=wrappedInterface.getRisk();
			// No null check here: if the wrapped task returns a null risk, dereferencing it throws
			// a NullPointerException that none of the catch clauses translate.
			TaskRisk result=(TaskRisk)rawResult.getNativeObject();
			return(result);
		}
		catch (com.lansadex.openfoundation.util.XPIllegalStateException _xex) {
			throw new IllegalStateException(_xex.GetMessage());
		}
	}

	public Date getStartTime() {
		try {
			XPDateTime rawResult=wrappedInterface.getStartTime();
			Date result=(Date)XP2NativeConverter.Convert(rawResult);
			return(result);
		}
		catch (com.lansadex.openfoundation.util.XPIllegalStateException _xex) {
			throw new IllegalStateException(_xex.GetMessage());
		}
	}

	public com.lansadex.remote.prc.collaboration.tasklist.TaskStatus getStatus() throws CollaborationException {
		try {
			XPTaskStatus rawResult=wrappedInterface.getStatus();
			// Same unwrapping as getRisk, so a null status also escapes as an untranslated
			// NullPointerException; unlike getRisk, this method can raise CollaborationException.
			TaskStatus result=(TaskStatus)rawResult.getNativeObject();
			return(result);
		}
		catch (com.lansadex.openfoundation.util.XPIllegalStateException _xex) {
			throw new IllegalStateException(_xex.GetMessage());
		}
		catch (com.lansadex.remote.prc.collaboration.XPCollaborationException _xex) {
			throw new CollaborationException(_xex.GetMessage());
		}
	}

	public ITask[] getSubTasks() {
		try {
			IXPTask[] rawResult=wrappedInterface.getSubTasks();
			// The result keeps the raw array's length and order, and null slots stay null; for
			// example [t1, null, t2] becomes [TaskWrapper(t1), null, TaskWrapper(t2)], and an
			// empty array gives an empty array.
			ITask[] result=new ITask[rawResult.length];
			for (int i=0;i<rawResult.length;i++) {
				ITask temp=(rawResult[i]==null)?null:new TaskWrapper(rawResult[i]);
				result[i]=temp;
			}
			return(result);
		}
		catch (com.lansadex.openfoundation.util.XPIllegalStateException _xex) {
			throw new IllegalStateException(_xex.GetMessage());
		}
		catch (com.lansadex.openfoundation.util.XPIllegalArgumentException _xex) {
			throw new IllegalArgumentException(_xex.GetMessage());
		}
	}

	public ITask[] getTaskDependencies() throws CollaborationException,RemoteException {
		try {
			IXPTask[] rawResult=wrappedInterface.getTaskDependencies();
			// Uses the same element-by-element wrapping as getSubTasks, but also translates
			// collaboration and remote failures.
			ITask[] result=new ITask[rawResult.length];
			for (int i=0;i<rawResult.length;i++) {
				ITask temp=(rawResult[i]==null)?null:new TaskWrapper(rawResult[i]);
				result[i]=temp;
			}
			return(result);
		}
		catch (com.lansadex.openfoundation.util.XPIllegalStateException _xex) {
			throw new IllegalStateException(_xex.GetMessage());
		}
		catch (com.lansadex.remote.prc.collaboration.XPCollaborationException _xex) {
			throw new CollaborationException(_xex.GetMessage());
		}
		catch (com.lansadex.openfoundation.extension.XPRemoteException _xex) {
			throw new RemoteException(_xex.GetMessage());
		}
	}

	public ITask[] getTaskDependents() throws CollaborationException,RemoteException {
		try {
			IXPTask[] rawResult=wrappedInterface.getTaskDependents();
			// Mirrors getTaskDependencies in the other direction; the wrapping and null rules are
			// identical.
			ITask[] result=new ITask[rawResult.length];
			for (int i=0;i<rawResult.length;i++) {
				ITask temp=(rawResult[i]==null)?null:new TaskWrapper(rawResult[i]);
				result[i]=temp;
			}
			return(result);
		}
		catch (com.lansadex.openfoundation.util.XPIllegalStateException _xex) {
			throw new IllegalStateException(_xex.GetMessage());
		}
		catch (com.lansadex.remote.prc.collaboration.XPCollaborationException _xex) {
			throw new CollaborationException(_xex.GetMessage());
		}
		catch (com.lansadex.openfoundation.extension.XPRemoteException _xex) {
			throw new RemoteException(_xex.GetMessage());
		}
	}

	public boolean hasCreatedDate() {
		try {
			// Lets callers test for a creation date before calling getCreatedDate.
			boolean rawResult=wrappedInterface.hasCreatedDate();
			boolean result=rawResult;
			return(result);
		}
		catch (com.lansadex.openfoundation.util.XPIllegalStateException _xex) {
			throw new IllegalStateException(_xex.GetMessage());
		}
	}

	public boolean hasLastModifiedDate() {
		try {
			// Companion check for getLastModifiedDate.
			boolean rawResult=wrappedInterface.hasLastModifiedDate();
			boolean result=rawResult;
			return(result);
		}
		catch (com.lansadex.openfoundation.util.XPIllegalStateException _xex) {
			throw new IllegalStateException(_xex.GetMessage());
		}
	}

	public void removeAssignedUser(int userID) {
		// The ID is forwarded unchanged, like in addAssignedUser.
		int userIdValue=userID;
		try {
			wrappedInterface.removeAssignedUser(userIdValue);
		}
		catch (com.lansadex.openfoundation.util.XPIllegalStateException _xex) {
			throw new IllegalStateException(_xex.GetMessage());
		}
	}

	public void removeDependentTask(ITask sourceTask) {
		// Unwrapping follows addDependentTask exactly, so a non-TaskWrapper argument fails with
		// ClassCastException before the try.
		IXPTask sourceTaskRaw=(sourceTask==null)?null:(IXPTask )((TaskWrapper)sourceTask).getUnderlyingObject();
		try {
			wrappedInterface.removeDependentTask(sourceTaskRaw);
		}
		catch (com.lansadex.openfoundation.util.XPIllegalStateException _xex) {
			throw new IllegalStateException(_xex.GetMessage());
		}
		catch (com.lansadex.openfoundation.util.XPIllegalArgumentException _xex) {
			throw new IllegalArgumentException(_xex.GetMessage());
		}
		catch (com.lansadex.openfoundation.util.XPNullPointerException _xex) {
			throw new NullPointerException(_xex.GetMessage());
		}
	}

	public void setDescription(String description) {
		// Null is forwarded as is; unlike setName, no NullPointerException mapping is declared
		// here.
		String descriptionValue=description;
		try {
			wrappedInterface.setDescription(descriptionValue);
		}
		catch (com.lansadex.openfoundation.util.XPIllegalStateException _xex) {
			throw new IllegalStateException(_xex.GetMessage());
		}
	}

	public void setEndTime(Date endTime) {
		try {
			// Every setter only forwards to the wrapped task; writing the change back is a
			// separate call to store.
			XPDateTime endTimeValue=new XPDateTime(endTime);
			wrappedInterface.setEndTime(endTimeValue);
		}
		catch (com.lansadex.openfoundation.util.XPIllegalStateException _xex) {
			throw new IllegalStateException(_xex.GetMessage());
		}
		catch (com.lansadex.openfoundation.util.XPNullPointerException _xex) {
			throw new NullPointerException(_xex.GetMessage());
		}
	}

	public void setIntStatus(int intStatus) {
		// Any range checking belongs to the wrapped task, which signals it with
		// XPIllegalArgumentException, mapped below.
		int intStatusValue=intStatus;
		try {
			wrappedInterface.setIntStatus(intStatusValue);
		}
		catch (com.lansadex.openfoundation.util.XPIllegalStateException _xex) {
			throw new IllegalStateException(_xex.GetMessage());
		}
		catch (com.lansadex.openfoundation.util.XPIllegalArgumentException _xex) {
			throw new IllegalArgumentException(_xex.GetMessage());
		}
	}

	public void setName(String name) {
		// A null name may be rejected by the wrapped task, which surfaces as NullPointerException
		// through the mapping below.
		String nameValue=name;
		try {
			wrappedInterface.setName(nameValue);
		}
		catch (com.lansadex.openfoundation.util.XPIllegalStateException _xex) {
			throw new IllegalStateException(_xex.GetMessage());
		}
		catch (com.lansadex.openfoundation.util.XPNullPointerException _xex) {
			throw new NullPointerException(_xex.GetMessage());
		}
	}

	public void setNotes(String notes) {
		String notesValue=notes;
		try {
			wrappedInterface.setNotes(notesValue);
		}
		catch (com.lansadex.openfoundation.util.XPIllegalStateException _xex) {
			throw new IllegalStateException(_xex.GetMessage());
		}
	}

	public void setRisk(TaskRisk risk) {
		try {
			// A null risk throws a plain NullPointerException from this call inside the try; since
			// it is not an XP exception, no catch clause translates it.
			XPTaskRisk riskValue=(XPTaskRisk )risk.getUnderlyingObject();
			wrappedInterface.setRisk(riskValue);
		}
		catch (com.lansadex.openfoundation.util.XPIllegalStateException _xex) {
			throw new IllegalStateException(_xex.GetMessage());
		}
	}

	public void setStartTime(Date startTime) {
		try {
			// Converted inside the try, in the same way as setEndTime.
			XPDateTime startTimeValue=new XPDateTime(startTime);
			wrappedInterface.setStartTime(startTimeValue);
		}
		catch (com.lansadex.openfoundation.util.XPIllegalStateException _xex) {
			throw new IllegalStateException(_xex.GetMessage());
		}
		catch (com.lansadex.openfoundation.util.XPNullPointerException _xex) {
			throw new NullPointerException(_xex.GetMessage());
		}
	}

	public void setStatus(TaskStatus status) {
		try {
			// Status is unwrapped the same way as risk, so a null argument fails here
			// untranslated.
			XPTaskStatus statusValue=(XPTaskStatus )status.getUnderlyingObject();
			wrappedInterface.setStatus(statusValue);
		}
		catch (com.lansadex.openfoundation.util.XPIllegalStateException _xex) {
			throw new IllegalStateException(_xex.GetMessage());
		}
	}

	public void store() throws CollaborationException,RemoteException {
		try {
			// Forwards persistence to the wrapped task; collaboration and remote failures are
			// rethrown as checked exceptions that callers must handle.
			wrappedInterface.store();
		}
		catch (com.lansadex.openfoundation.util.XPIllegalStateException _xex) {
			throw new IllegalStateException(_xex.GetMessage());
		}
		catch (com.lansadex.remote.prc.collaboration.XPCollaborationException _xex) {
			throw new CollaborationException(_xex.GetMessage());
		}
		catch (com.lansadex.openfoundation.extension.XPRemoteException _xex) {
			throw new RemoteException(_xex.GetMessage());
		}
	}
}
