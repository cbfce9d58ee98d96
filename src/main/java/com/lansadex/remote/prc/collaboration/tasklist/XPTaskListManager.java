/*
 * Carries out task list operations against a remote collaboration service, using the login token
 * of the session passed to the constructor. Most methods follow the same path: check arguments and
 * the persistence state of the projects or task lists passed in, build transport-level filter or
 * ID values, call a task list or subscription procedure, and wrap each returned procedural object
 * with fromProcedural and mark it live. Exceptions raised inside those calls go through
 * XPProceduralExceptionTranslationPolicy before reaching the caller. The session is the only state
 * the methods share, and task lists made by createTaskList stay local until stored elsewhere.
 */
package com.lansadex.remote.prc.collaboration.tasklist;

import com.lansadex.openfoundation.util.XPIllegalArgumentException;
import com.lansadex.openfoundation.util.XPIllegalStateException;
import com.lansadex.openfoundation.util.XPNullPointerException;
import com.lansadex.remote.prc.collaboration.IXPPersistent;
import com.lansadex.remote.prc.collaboration.XPCollaborationException;
import com.lansadex.remote.prc.collaboration.XPMultipleObjectException;
import com.lansadex.remote.prc.collaboration.XPProceduralExceptionTranslationPolicy;
import com.lansadex.remote.prc.collaboration.project.IXPProject;
import com.lansadex.remote.prc.collaboration.security.XPClassID;
import com.lansadex.remote.prc.collaboration.transport.client.IXPCollaborationSubscriptionProcedures;
import com.lansadex.remote.prc.collaboration.transport.client.IXPCollaborationTaskListProcedures;
import com.lansadex.remote.prc.xp.XPRemoteSession;

/**
 * Implementation of IXPTaskListManager interface
 */
public class XPTaskListManager implements IXPTaskListManager
{
	// the session associated with this manager
	private XPRemoteSession session;

	/**
	 * Methods that reach the server read the procedures object and the login token from this
	 * session on each call, so a changed token is picked up by later calls.
	 */
	public XPTaskListManager(XPRemoteSession session)
	{
		this.session = session;
	}

	/**
	 * No server call happens here. All three arguments are checked for null before the object is
	 * built, but empty strings are accepted.
	 */
	public IXPTaskList createTaskList(IXPProject project, String name, String description) throws XPNullPointerException
	{
		if (null == project)
		{
			throw new XPNullPointerException("Project cannot be null.");
		}
		if (null == name)
		{
			throw new XPNullPointerException("Name cannot be null.");
		}
		if (null == description)
		{
			throw new XPNullPointerException("Description cannot be null.");
		}

		// create new object, set properties and mark as new
		XPTaskList taskList = new XPTaskList(session, project);
		taskList.setName(name);
		taskList.setDescription(description);
		// Marking the object new means later calls treat it as unsaved: removeTaskList only flags
		// it deleted, and query, copy and subscription methods reject it through checkStateNotNew.
		taskList.markStateNew();
		return taskList;
	}

	public void removeTaskList(IXPTaskList taskList) throws XPNullPointerException,
		XPIllegalArgumentException, XPCollaborationException
	{
		if (null == taskList)
		{
			throw new XPNullPointerException("Task List cannot be null.");
		}

		// if task list is currently marked as deleted, just return
		if (((IXPPersistent) taskList).isStateDeleted())
		{
			// Removing an object already marked deleted is a no-op, so calling removeTaskList
			// twice does not reach the server twice.
			return;
		}

        // if object is 'new', mark it as 'deleted'
		if (((IXPPersistent) taskList).isStateNew())
		{
			((IXPPersistent) taskList).markStateDeleted();
			// A new task list was never stored on the server, so it is only flagged deleted and no
			// remote call is made.
			return;
		}

		IXPCollaborationTaskListProcedures procedures = session.getCollaborationTaskListProcedures();
		String loginToken = session.getLoginToken();
		try
		{
			// The object is marked deleted only after this call returns, so a failed remote
			// removal leaves its state as it was and the caller gets the translated exception.
			procedures.removeTaskList(loginToken, taskList.getID());
			((IXPPersistent) taskList).markStateDeleted();
		}
		catch (Exception xpProceduralException)
		{
			com.lansadex.openfoundation.util.XPException xpClientAPIException =
				XPProceduralExceptionTranslationPolicy.translate(xpProceduralException);
			throw xpClientAPIException;
		}
	}

	/**
	 * Returns a fresh filter on each call, so changing one filter does not affect filters made
	 * earlier.
	 */
	public IXPTaskFilter createTaskFilter()
	{
		return new XPTaskFilter();
	}

	/**
	 * The returned filter starts with completion type ALL and a single order on NAME, ascending.
	 */
	public IXPTaskListFilter createTaskListFilter()
	{
		return new XPTaskListFilter();
	}

	public IXPTaskList getTaskList(int taskListID) throws XPIllegalArgumentException, XPCollaborationException
	{
		// Zero and negative IDs are rejected before any remote call.
		if (taskListID <= 0)
		{
			throw new XPIllegalArgumentException("Task List ID must be positive.");
		}

		IXPCollaborationTaskListProcedures procedures = session.getCollaborationTaskListProcedures();
		String loginToken = session.getLoginToken();
		com.lansadex.remote.prc.collaboration.transport.client.XPTaskList proceduralTaskList = null;
		try
		{
			proceduralTaskList = procedures.getTaskList(loginToken, taskListID);

			// translate procedural task list
			XPTaskList taskList = XPTaskList.fromProcedural(session, proceduralTaskList);
			// fromProcedural may return null here; null is then returned to the caller without
			// being marked live.
			if (taskList != null)
			{
				taskList.markStateLive();
			}
			return taskList;
		}
		catch (Exception xpProceduralException)
		{
			com.lansadex.openfoundation.util.XPException xpClientAPIException =
				XPProceduralExceptionTranslationPolicy.translate(xpProceduralException);
			throw xpClientAPIException;
		}
	}

	/**
	 * Unlike getTaskList, the conversion and markStateLive run outside the try block, so an
	 * exception from them is not passed through the translation policy.
	 */
	public IXPTask getTask(int taskID) throws XPIllegalArgumentException, XPCollaborationException
	{
		if (taskID <= 0)
		{
			throw new XPIllegalArgumentException("Task ID must be positive.");
		}

		IXPCollaborationTaskListProcedures procedures = session.getCollaborationTaskListProcedures();
		String loginToken = session.getLoginToken();
		com.lansadex.remote.prc.collaboration.transport.client.XPTask proceduralTask = null;
		try
		{
			proceduralTask = procedures.getTask(loginToken, taskID);
		}
		catch (Exception xpProceduralException)
		{
			com.lansadex.openfoundation.util.XPException xpClientAPIException =
				XPProceduralExceptionTranslationPolicy.translate(xpProceduralException);
			throw xpClientAPIException;
		}

		XPTask task = XPTask.fromProcedural(session, proceduralTask);
		if (task != null)
		{
			task.markStateLive();
		}
		return task;
	}

	public IXPTaskList[] queryTaskLists(IXPProject project, IXPTaskListFilter taskListFilter)
		throws XPIllegalStateException, XPNullPointerException, XPCollaborationException
	{
		// The project is checked for null and then for being neither deleted nor new, because the
		// server call needs its stored ID; these state checks run before the filter's null check.
		if (null == project)
		{
			throw new XPNullPointerException("Project cannot be null.");
		}
		((IXPPersistent) project).checkStateNotDeleted();
        ((IXPPersistent) project).checkStateNotNew();

		if (null == taskListFilter)
		{
			throw new XPNullPointerException("Task List Filter cannot be null.");
		}

        IXPCollaborationTaskListProcedures procedures = session.getCollaborationTaskListProcedures();
		String loginToken = session.getLoginToken();

        // convert XP task list filter to procedural task list filter
        com.lansadex.remote.prc.collaboration.transport.client.XPTaskListFilter xpTaskListFilter =
            new com.lansadex.remote.prc.collaboration.transport.client.XPTaskListFilter();
		// The completion type is sent by its integer code.
		xpTaskListFilter.setCompletionType(taskListFilter.getCompletionType().intValue());

		// convert basic filter
		com.lansadex.remote.prc.collaboration.transport.client.XPFilter basicFilter =
			new com.lansadex.remote.prc.collaboration.transport.client.XPFilter();
		basicFilter.setMaxResultsToReturn(taskListFilter.getMaximumResults());
		XPTaskListQueryOrder[] taskListQueryOrders = taskListFilter.getQueryOrders();
		// The query orders come from the filter interface, so null is checked here before the
		// length is read; an empty array is not rejected by this method and yields an empty order
		// list.
		if (null == taskListQueryOrders)
		{
			throw new XPNullPointerException("Task List Query Orders cannot be null.");
		}
		com.lansadex.remote.prc.collaboration.transport.client.XPQueryOrder[] procQueryOrders =
			new com.lansadex.remote.prc.collaboration.transport.client.XPQueryOrder[taskListQueryOrders.length];
		// Each client order becomes one procedural order at the same index, so sort priority is
		// kept. With the default filter this builds one order whose field ID is the code of NAME
		// and whose ascending flag is true.
		for (int i = 0; i < taskListQueryOrders.length; i++)
		{
			XPTaskListQueryOrder taskListQueryOrder = taskListQueryOrders[i];
			com.lansadex.remote.prc.collaboration.transport.client.XPQueryOrder procOrder =
				new com.lansadex.remote.prc.collaboration.transport.client.XPQueryOrder();
			procOrder.setAscending(taskListQueryOrder.isAscending());
			procOrder.setFieldId(taskListQueryOrder.getAttribute().intValue());
			procQueryOrders[i] = procOrder;
		}
		basicFilter.setOrderBy(procQueryOrders);
		// The restore-security flag and the result limit travel inside the basic filter, which is
		// attached to the task list filter before the call.
		basicFilter.setRestoreSecurity(taskListFilter.isRestoreSecurity());
		xpTaskListFilter.setBasicFilter(basicFilter);

		com.lansadex.remote.prc.collaboration.transport.client.XPTaskList[] proceduralTaskLists = null;
		try
		{
			proceduralTaskLists = procedures.queryTaskLists(loginToken, project.getID(), xpTaskListFilter);

			// convert procedural task lists to XPTaskLists
			XPTaskList[] taskLists = new XPTaskList[proceduralTaskLists.length];
			// The result array has the same length and order as the procedural array returned by
			// the server.
			for (int i = 0; i < proceduralTaskLists.length; i++)
			{
				com.lansadex.remote.prc.collaboration.transport.client.XPTaskList proceduralTaskList = proceduralTaskLists[i];
				taskLists[i] = XPTaskList.fromProcedural(session, proceduralTaskList);
				taskLists[i].markStateLive();
			}

			return taskLists;
		}
		catch (XPIllegalArgumentException e)
		{
			// An XPIllegalArgumentException raised inside the try becomes a plain XPException
			// prefixed "Internal error - " instead of going through the translation policy. This
			// catch has to stay above the general one, since Java rejects a catch for a subclass
			// placed after its superclass.
			throw new com.lansadex.openfoundation.util.XPException("Internal error - " +
				e.GetMessage());
		}
		catch (Exception xpProceduralException)
		{
			com.lansadex.openfoundation.util.XPException xpClientAPIException =
				XPProceduralExceptionTranslationPolicy.translate(xpProceduralException);
			throw xpClientAPIException;
		}
	}

	public IXPTask[] queryTasks(IXPProject project, IXPTaskFilter taskFilter)
		throws XPIllegalStateException, XPNullPointerException, XPCollaborationException
	{
		// Both arguments are checked for null before the project's state checks, the reverse of
		// the order in queryTaskLists.
		if (null == project)
		{
			throw new XPNullPointerException("Project cannot be null.");
		}

		if (null == taskFilter)
		{
			throw new XPNullPointerException("Task Filter cannot be null.");
		}

		((IXPPersistent) project).checkStateNotDeleted();
        ((IXPPersistent) project).checkStateNotNew();

		IXPCollaborationTaskListProcedures procedures = session.getCollaborationTaskListProcedures();
		String loginToken = session.getLoginToken();

		// convert XP task filter to procedural task filter
		com.lansadex.remote.prc.collaboration.transport.client.XPTaskFilter xpTaskFilter =
			new com.lansadex.remote.prc.collaboration.transport.client.XPTaskFilter();
		// Besides the fields shared with task list queries, a task filter sends the assigned-to
		// type and completion type as integer codes, plus the assigned user ID as given.
		xpTaskFilter.setAssignedToType(taskFilter.getAssignedToType().intValue());
		xpTaskFilter.setAssignedUserId(taskFilter.getAssignedUserID());
		xpTaskFilter.setCompletionType(taskFilter.getCompletionType().intValue());

		// convert basic filter
		com.lansadex.remote.prc.collaboration.transport.client.XPFilter basicFilter =
			new com.lansadex.remote.prc.collaboration.transport.client.XPFilter();
		basicFilter.setMaxResultsToReturn(taskFilter.getMaximumResults());
		XPTaskQueryOrder[] taskQueryOrders = taskFilter.getQueryOrders();
		if (null == taskQueryOrders)
		{
			throw new XPNullPointerException("Task Query Orders cannot be null.");
		}
		com.lansadex.remote.prc.collaboration.transport.client.XPQueryOrder[] procQueryOrders =
			new com.lansadex.remote.prc.collaboration.transport.client.XPQueryOrder[taskQueryOrders.length];
		for (int i = 0; i < taskQueryOrders.length; i++)
		{
			XPTaskQueryOrder taskQueryOrder = taskQueryOrders[i];
			com.lansadex.remote.prc.collaboration.transport.client.XPQueryOrder procOrder =
				new com.lansadex.remote.prc.collaboration.transport.client.XPQueryOrder();
			procOrder.setAscending(taskQueryOrder.isAscending());
			procOrder.setFieldId(taskQueryOrder.getAttribute().intValue());
			procQueryOrders[i] = procOrder;
		}
		basicFilter.setOrderBy(procQueryOrders);
		basicFilter.setRestoreSecurity(taskFilter.isRestoreSecurity());
		xpTaskFilter.setBasicFilter(basicFilter);

		com.lansadex.remote.prc.collaboration.transport.client.XPTask[] proceduralTasks = null;
		try
		{
			// Tasks are looked up across the project's ID here; the overload taking a task list
			// uses queryTasksInTaskList instead.
			proceduralTasks = procedures.queryTasksInProject(loginToken, project.getID(), xpTaskFilter);

			// convert procedural tasks to XPTasks
			XPTask[] tasks = new XPTask[proceduralTasks.length];
			for (int i = 0; i < proceduralTasks.length; i++)
			{
				com.lansadex.remote.prc.collaboration.transport.client.XPTask proceduralTask = proceduralTasks[i];
				tasks[i] = XPTask.fromProcedural(session, proceduralTask);
				tasks[i].markStateLive();
			}
			return tasks;
		}
		catch (XPIllegalArgumentException e)
		{
			throw new com.lansadex.openfoundation.util.XPException("Internal error - " +
				e.GetMessage());
		}
		catch (Exception xpProceduralException)
		{
			com.lansadex.openfoundation.util.XPException xpClientAPIException =
				XPProceduralExceptionTranslationPolicy.translate(xpProceduralException);
			throw xpClientAPIException;
		}
	}

	public IXPTask[] queryTasks(IXPTaskList tasklist, IXPTaskFilter taskFilter) throws XPIllegalStateException,
		XPNullPointerException, XPCollaborationException
	{
		// The task list must be stored and not deleted, since its ID is sent to the server.
		if (null == tasklist)
		{
			throw new XPNullPointerException("Task List cannot be null.");
		}

		((IXPPersistent) tasklist).checkStateNotDeleted();
        ((IXPPersistent) tasklist).checkStateNotNew();

		if (null == taskFilter)
		{
			throw new XPNullPointerException("Task Filter cannot be null.");
		}

		// Query orders are read and checked once, before the procedures are fetched; the same
		// array then drives the conversion loop below.
		XPTaskQueryOrder[] queryOrders = taskFilter.getQueryOrders();
		if (null == queryOrders)
		{
			throw new XPNullPointerException("Task Query Orders cannot be null.");
		}

		IXPCollaborationTaskListProcedures procedures = session.getCollaborationTaskListProcedures();
		String loginToken = session.getLoginToken();

		// convert XP task filter to procedural task filter
		com.lansadex.remote.prc.collaboration.transport.client.XPTaskFilter xpTaskFilter =
			new com.lansadex.remote.prc.collaboration.transport.client.XPTaskFilter();
		xpTaskFilter.setAssignedToType(taskFilter.getAssignedToType().intValue());
		xpTaskFilter.setAssignedUserId(taskFilter.getAssignedUserID());
		xpTaskFilter.setCompletionType(taskFilter.getCompletionType().intValue());

		// convert basic filter
		com.lansadex.remote.prc.collaboration.transport.client.XPFilter basicFilter =
			new com.lansadex.remote.prc.collaboration.transport.client.XPFilter();
		basicFilter.setMaxResultsToReturn(taskFilter.getMaximumResults());
		com.lansadex.remote.prc.collaboration.transport.client.XPQueryOrder[] procQueryOrders =
			new com.lansadex.remote.prc.collaboration.transport.client.XPQueryOrder[queryOrders.length];
		for (int i = 0; i < queryOrders.length; i++)
		{
			XPTaskQueryOrder taskQueryOrder = queryOrders[i];
			com.lansadex.remote.prc.collaboration.transport.client.XPQueryOrder procOrder =
				new com.lansadex.remote.prc.collaboration.transport.client.XPQueryOrder();
			procOrder.setAscending(taskQueryOrder.isAscending());
			procOrder.setFieldId(taskQueryOrder.getAttribute().intValue());
			procQueryOrders[i] = procOrder;
		}
		basicFilter.setOrderBy(procQueryOrders);
		basicFilter.setRestoreSecurity(taskFilter.isRestoreSecurity());
		xpTaskFilter.setBasicFilter(basicFilter);

		com.lansadex.remote.prc.collaboration.transport.client.XPTask[] proceduralTasks = null;
		try
		{
			// The converted tasks are marked live one by one in server order, and an
			// illegal-argument failure is reported as an internal error as in the other queries.
			proceduralTasks = procedures.queryTasksInTaskList(loginToken, tasklist.getID(), xpTaskFilter);

			// convert procedural tasks to XPTasks
			XPTask[] tasks = new XPTask[proceduralTasks.length];
			for (int i = 0; i < proceduralTasks.length; i++)
			{
				com.lansadex.remote.prc.collaboration.transport.client.XPTask proceduralTask = proceduralTasks[i];
				tasks[i] = XPTask.fromProcedural(session, proceduralTask);
				tasks[i].markStateLive();
			}
			return tasks;
		}
		catch (XPIllegalArgumentException e)
		{
			throw new com.lansadex.openfoundation.util.XPException("Internal error - " +
				e.GetMessage());
		}
		catch (Exception xpProceduralException)
		{
			com.lansadex.openfoundation.util.XPException xpClientAPIException =
				XPProceduralExceptionTranslationPolicy.translate(xpProceduralException);
			throw xpClientAPIException;
		}
	}

	public void copyTaskLists(IXPProject sourceProject, IXPProject targetProject, IXPTaskList[] sourceTaskLists)
		throws XPNullPointerException, XPIllegalArgumentException, XPIllegalStateException,
		XPCollaborationException
	{
		// Both projects are checked for null and for being stored and not deleted, even when there
		// turn out to be no task lists to copy.
		if (null == sourceProject)
		{
			throw new XPNullPointerException("Source Project cannot be null.");
		}
		((IXPPersistent) sourceProject).checkStateNotDeleted();
        ((IXPPersistent) sourceProject).checkStateNotNew();

		if (null == targetProject)
		{
			throw new XPNullPointerException("Target Project cannot be null.");
		}
		((IXPPersistent) targetProject).checkStateNotDeleted();
        ((IXPPersistent) targetProject).checkStateNotNew();

		// method does nothing if sourceTaskLists is null or empty
		if (null == sourceTaskLists || sourceTaskLists.length == 0)
		{
			// A null or empty source array ends the method here without a server call.
			return;
		}

		// create list of task list IDs, making sure no task list
		// is deleted or new
		int[] taskListIDs = new int[sourceTaskLists.length];
		// Every source task list is checked before the remote call, so one deleted or new entry,
		// for example at index 2 of three, throws and nothing is copied.
		for (int i = 0; i < sourceTaskLists.length; i++)
		{
			IXPTaskList sourceTaskList = sourceTaskLists[i];
			((IXPPersistent) sourceTaskLists[i]).checkStateNotDeleted();
			((IXPPersistent) sourceTaskLists[i]).checkStateNotNew();
			// The IDs keep the positions of the source array and are sent as one batch in a single
			// call.
			taskListIDs[i] = sourceTaskList.getID();
		}

		IXPCollaborationTaskListProcedures procedures = session.getCollaborationTaskListProcedures();
		String loginToken = session.getLoginToken();
		try
		{
			procedures.copyTaskLists(loginToken, sourceProject.getID(), targetProject.getID(), taskListIDs);
		}
		catch (Exception xpProceduralException)
		{
			com.lansadex.openfoundation.util.XPException xpClientAPIException =
				XPProceduralExceptionTranslationPolicy.translate(xpProceduralException);
			throw xpClientAPIException;
		}
	}

	// Subscription
	public int[] getSubscribedUserIDs(IXPTaskList taskList)
		throws XPIllegalStateException, XPNullPointerException, XPCollaborationException
	{
		// The task list is checked for being new before being deleted, the reverse of the order
		// used by the task list and query methods. The lookup is keyed by the task list class ID,
		// the task list's ID and its containing project's ID.
		if (null == taskList)
		{
			throw new XPNullPointerException("Task List cannot be null.");
		}
		((IXPPersistent) taskList).checkStateNotNew();
		((IXPPersistent) taskList).checkStateNotDeleted();

		IXPCollaborationSubscriptionProcedures procedures = session.getCollaborationSubscriptionProcedures();
		String loginToken = session.getLoginToken();

		// This starting value is replaced when the call succeeds; every failure path throws, so it
		// is never returned as it stands.
		int[] subscribedUserIDs = new int[0];
		try
		{
			subscribedUserIDs =	procedures.getSubscribedUserIDs(loginToken,
				XPClassID.TASK_LIST.intValue(), taskList.getID(),
				taskList.getContainingProject().getID());
		}
		catch (Exception xpProceduralException)
		{
			com.lansadex.openfoundation.util.XPException xpClientAPIException =
				XPProceduralExceptionTranslationPolicy.translate(xpProceduralException);
			throw xpClientAPIException;
		}
		return subscribedUserIDs;
	}

	public void subscribeUsers(IXPTaskList taskList, int[] userIDs)
		throws XPMultipleObjectException, XPIllegalStateException, XPIllegalArgumentException,
		XPNullPointerException, XPCollaborationException
	{
		if (null == taskList)
		{
			throw new XPNullPointerException("Task List to subscribe to cannot be null.");
		}
		((IXPPersistent) taskList).checkStateNotNew();
		((IXPPersistent) taskList).checkStateNotDeleted();

		// A null array is rejected, while an empty array passes validation and is sent as is.
		if (null == userIDs)
		{
			throw new XPNullPointerException("User IDs to subscribe to project cannot be null.");
		}

		// validate the provided user IDs ; throw exception if invalid
		for (int i = 0; i < userIDs.length; i++)
		{
			// Every ID is checked before the remote call, so for {5, 0, 7} the check fails at
			// index 1 and no user is subscribed.
			if (userIDs[i] <= 0)
			{
				throw new XPIllegalArgumentException("All User IDs must be positive. None of the specified users has been subscribed.");
			}
		}

		IXPCollaborationSubscriptionProcedures procedures = session.getCollaborationSubscriptionProcedures();
		String loginToken = session.getLoginToken();
		try
		{
			// Subscriptions are addressed by the task list class ID, the task list's ID and the
			// containing project's ID, all in one call for the whole user ID array.
			procedures.subscribeUsers(loginToken, XPClassID.TASK_LIST.intValue(), taskList.getID(),
				taskList.getContainingProject().getID(), userIDs);
		}
		catch (Exception xpProceduralException)
		{
			com.lansadex.openfoundation.util.XPException xpClientAPIException =
				XPProceduralExceptionTranslationPolicy.translate(xpProceduralException);
			throw xpClientAPIException;
		}
	}

	public void unsubscribeUsers(IXPTaskList taskList, int[] userIDs) throws XPIllegalStateException,
		XPIllegalArgumentException, XPNullPointerException, XPCollaborationException
	{
		// Checks follow the same order as subscribeUsers: null task list, then new, then deleted,
		// then null user IDs.
		if (null == taskList)
		{
			throw new XPNullPointerException("Task List to unsubscribe from cannot be null.");
		}
		((IXPPersistent) taskList).checkStateNotNew();
		((IXPPersistent) taskList).checkStateNotDeleted();

		if (null == userIDs)
		{
			throw new XPNullPointerException("User IDs to unsubscribe from project cannot be null.");
		}

		// validate the provided user IDs ; throw exception if invalid
		for (int i = 0; i < userIDs.length; i++)
		{
			// As in subscribeUsers, all IDs are validated before the call, so one zero or negative
			// ID stops the whole request.
			if (userIDs[i] <= 0)
			{
				throw new XPIllegalArgumentException("All User IDs must be positive. None of the specified users has been subscribed.");
			}
		}

		IXPCollaborationSubscriptionProcedures procedures = session.getCollaborationSubscriptionProcedures();
		String loginToken = session.getLoginToken();
		try
		{
			// One remote call removes all the given users, using the same class ID, task list ID
			// and project ID key as subscribeUsers.
			procedures.unsubscribeUsers(loginToken, XPClassID.TASK_LIST.intValue(), taskList.getID(),
				taskList.getContainingProject().getID(), userIDs);
		}
		catch (Exception xpProceduralException)
		{
			com.lansadex.openfoundation.util.XPException xpClientAPIException =
				XPProceduralExceptionTranslationPolicy.translate(xpProceduralException);
			throw xpClientAPIException;
		}
	}
}
