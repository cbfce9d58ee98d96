/*
 * Client-side task that mirrors a server task. Local edits collect in fields until store turns the
 * task into the transport XPTask, calls storeTask through the session's task-list procedures,
 * copies the returned task back and marks this object live. Reads of related objects (parent,
 * sub-tasks, dependencies, containing list and project) each go to the server with the same
 * session and login token, and results are converted with fromProcedural. Almost every method
 * first rejects a deleted task, and the ID, owner, date and URL getters also reject a task not yet
 * stored. Remote failures are translated through the shared exception policy.
 */
package com.lansadex.remote.prc.collaboration.tasklist;

import com.lansadex.openfoundation.extension.XPIntArrayList;
import com.lansadex.openfoundation.extension.XPInteger;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPIllegalArgumentException;
import com.lansadex.openfoundation.util.XPIllegalStateException;
import com.lansadex.openfoundation.util.XPNullPointerException;
import com.lansadex.remote.prc.collaboration.IXPPersistent;
import com.lansadex.remote.prc.collaboration.XPCollaborationException;
import com.lansadex.remote.prc.collaboration.XPProceduralExceptionTranslationPolicy;
import com.lansadex.remote.prc.collaboration.calendar.XPCalendarItem;
import com.lansadex.remote.prc.collaboration.project.IXPProject;
import com.lansadex.remote.prc.collaboration.project.IXPProjectManager;
import com.lansadex.remote.prc.collaboration.transport.client.IXPCollaborationTaskListProcedures;
import com.lansadex.remote.prc.xp.XPRemoteSession;

public class XPTask extends XPCalendarItem implements IXPTask
{

    /**
     * Cache of sub-tasks, replaced as a whole on each getSubTasks call; it starts as an empty
     * array, so code that reads its length works before any fetch.
     */
    private XPTask[] subTasks;
	/**
	 * XPInteger user IDs. addAssignedUser and assignFromProcedural both check for an existing
	 * entry before adding, so each ID appears at most once.
	 */
	private XPArrayList assignedUserIDs;
	private String notes;
	/**
	 * Zero until a value comes from the server through store or fromProcedural; getSubTasks treats
	 * zero or less as an unsaved task.
	 */
	private int id;
	private String name;
	private String description;
	private IXPProject containingProject;
	/**
	 * Set only by the constructor. assignFromProcedural leaves this and the task-list ID
	 * unchanged, so a store keeps the local values.
	 */
	private int containingProjectID;	
	private int containingTaskListID;
	private IXPTaskList containingTaskList;
	private int ownerUserID;
	private XPDateTime createdDate;
	private XPDateTime lastModifiedDate;
	private XPRemoteSession session;
	/**
	 * Only ever read from the server; toProcedural does not send it.
	 */
	private int level;

	private XPTaskRisk xpTaskRisk;

	/**
	 * Holds either the intValue of an XPTaskStatus constant or any 0-100 value from setIntStatus,
	 * so it may match no enum constant.
	 */
	private int intTaskStatus;
	/**
	 * Dependency IDs queued to be added on the next store. assignFromProcedural replaces both
	 * queues with empty lists, so each queue acts as a one-shot change set.
	 */
	private XPIntArrayList addTaskDependencyIDsList;

	private XPIntArrayList removeTaskDependencyIDsList;
	
	private int parentTaskId;

	/**
	 * Loaded on the first getParentTask call and reused after that.
	 */
	private IXPTask parentTask;
	
	private String url;

    /**
     * Package-private. A new task starts with empty notes, LOW risk, status 0, no sub-tasks and
     * empty dependency queues; the other fields come from assignFromProcedural or from setters.
     */
    XPTask(XPRemoteSession session, int containingProjectID, int containingTaskListID)
    {
        super();
        subTasks = new XPTask[0];
        assignedUserIDs = new XPArrayList();
        notes = "";
        xpTaskRisk = XPTaskRisk.LOW;
        intTaskStatus = 0;
        addTaskDependencyIDsList = new XPIntArrayList();
        removeTaskDependencyIDsList = new XPIntArrayList();
        this.session = session;
        this.containingProjectID = containingProjectID;
        this.containingTaskListID = containingTaskListID;
    }

	/**
	 * Builds the transport object that store sends. It copies the task's fields other than level,
	 * plus both pending dependency queues as arrays.
	 */
	private com.lansadex.remote.prc.collaboration.transport.client.XPTask  toProcedural() 
	{
		com.lansadex.remote.prc.collaboration.transport.client.XPTask  proceduralTask = new com.lansadex.remote.prc.collaboration.transport.client.XPTask();
		try
		{
			proceduralTask.setAssignedUserIds(getAssignedUserIDs());
		}
        catch(XPIllegalStateException e)
        {
            // store has already rejected a deleted task before calling this, so an exception from
            // getAssignedUserIDs is reported as an internal error.
            throw new XPException("Internal error - " + e.GetMessage());
        }
		proceduralTask.setContainingProjectId(containingProjectID);
		proceduralTask.setContainingTaskListId(containingTaskListID);
		proceduralTask.setCreatedDate(createdDate);
		proceduralTask.setDescription(description);
		proceduralTask.setEndTime(getEndTime());
		proceduralTask.setId(id);
		proceduralTask.setLastModifiedDate(lastModifiedDate);
		proceduralTask.setName(name);
		proceduralTask.setNotes(notes);
		proceduralTask.setOwnerUserId(ownerUserID);

		proceduralTask.setRiskId(xpTaskRisk.intValue());
		proceduralTask.setParentTaskId(parentTaskId);
		proceduralTask.setStartTime(getStartTime());
		proceduralTask.setStatusId(intTaskStatus);
		proceduralTask.setUrl(url);
		proceduralTask.setAddTaskDependencyIds(addTaskDependencyIDsList.ToArray());
		proceduralTask.setRemoveTaskDependencyIds(removeTaskDependencyIDsList.ToArray());

		int numSubTasks = subTasks.length;	
		int subTaskIDs[] = new int[numSubTasks];			
		for(int i=0; i < numSubTasks; i++){		
			try
			{
				subTaskIDs[i] = subTasks[i].getID();
			}
            catch(XPIllegalStateException e)
            {
                throw new XPException("Internal error - " + e.GetMessage());
            }
		}
		return proceduralTask;
	}

	/**
	 * Returns null for a null transport task, so callers converting server arrays can pass entries
	 * straight through. Otherwise the project and list IDs go to the constructor and
	 * assignFromProcedural copies the other fields.
	 */
	public static XPTask fromProcedural(XPRemoteSession session, com.lansadex.remote.prc.collaboration.transport.client.XPTask proceduralTask) 
	{
		if ( proceduralTask == null )
		{
			return null;
		}
		XPTask task = new XPTask( session, proceduralTask.getContainingProjectId(), proceduralTask.getContainingTaskListId());
		assignFromProcedural(task, proceduralTask);
		return task;
	}

	/**
	 * Overwrites the server-supplied fields of a task. It fills fresh objects in fromProcedural
	 * and refreshes this object after store.
	 */
	private static void assignFromProcedural(XPTask task, com.lansadex.remote.prc.collaboration.transport.client.XPTask proceduralTask) 
	{
		task.createdDate = (XPDateTime)proceduralTask.getCreatedDate();
		task.description = proceduralTask.getDescription();
        try
        {
            // Start and end times go through the inherited setters rather than direct field
            // writes; any exception those setters raise is reported as an internal error.
            task.setEndTime((XPDateTime)proceduralTask.getEndTime());
        }
        catch(XPNullPointerException e)
        {
            throw new XPException("Internal error - " + e.GetMessage());
        }
        catch(XPIllegalStateException e)
        {
            throw new XPException("Internal error - " + e.GetMessage());
        }
		task.id = proceduralTask.getId();
		task.lastModifiedDate = (XPDateTime)proceduralTask.getLastModifiedDate();

		task.level = proceduralTask.getLevelId();

		task.name = proceduralTask.getName();
		task.notes = proceduralTask.getNotes();
		task.ownerUserID = proceduralTask.getOwnerUserId();
		task.parentTaskId = proceduralTask.getParentTaskId();
        try
        {
            task.setStartTime((XPDateTime)proceduralTask.getStartTime());
        }
        catch(XPNullPointerException e)
        {
            throw new XPException("Internal error - " + e.GetMessage());
        }
        catch(XPIllegalStateException e)
        {
            throw new XPException("Internal error - " + e.GetMessage());
        }

		task.url = proceduralTask.getUrl();

		task.xpTaskRisk = XPTaskRisk.parse(proceduralTask.getRiskId());
		task.intTaskStatus = proceduralTask.getStatusId();
		
		int[] assignedUserIds = proceduralTask.getAssignedUserIds();
		// User IDs are merged into the current list rather than replacing it, and an ID is added
		// only when IndexOf cannot find it. For example, server IDs [3,3,8] added to an empty list
		// give [3,8].
		if ( assignedUserIds != null && assignedUserIds.length > 0 )
		{
			for (int i=0; i < assignedUserIds.length; i++)
			{   
				int assignedUserId = assignedUserIds[i];
				if(task.assignedUserIDs.IndexOf(new XPInteger(assignedUserId)) == -1)
				{
					task.assignedUserIDs.Add(new XPInteger(assignedUserId));
				}
			}
		}
		// Both queues restart empty, so changes sent by one store are not sent again by the next.
		task.addTaskDependencyIDsList = new XPIntArrayList();

		task.removeTaskDependencyIDsList = new XPIntArrayList();
	}

///////////////////////////////////////////////////////////////////////////
//
// IXPPersistent Methods
//
//////////////////////////////////////////
	public void store() throws XPIllegalStateException, XPCollaborationException
	{
		// Must run before toProcedural, whose getAssignedUserIDs call would otherwise fail for a
		// deleted task.
		checkStateNotDeleted();
		IXPCollaborationTaskListProcedures procedures =  session.getCollaborationTaskListProcedures();
		String loginToken = session.getLoginToken();

		com.lansadex.remote.prc.collaboration.transport.client.XPTask 
            proceduralTask = toProcedural();

		try
		{

			// The returned task, not the one sent, is copied back into this object.
			proceduralTask = procedures.storeTask(loginToken, proceduralTask);
			
			assignFromProcedural(this, proceduralTask);				

			markStateLive();
		}
        catch(XPNullPointerException e)
        {
            throw new XPException("Internal error - " + e.GetMessage());
        }
        catch(XPIllegalArgumentException e)
        {
            throw new XPException("Internal error - " + e.GetMessage());
        }
        catch(Exception xpProceduralException)
		{
            XPException xpClientAPIException = XPProceduralExceptionTranslationPolicy.translate(xpProceduralException);

			throw xpClientAPIException;
		}
	}

///////////////////////////////////////////////////////////////////////////
//
// IXPTask Methods
//
//////////////////////////////////////////

	public String getDetailsURL() throws XPIllegalStateException {
	    // The URL is only available once the task has been stored or loaded.
	    checkStateNotDeleted();
		checkStateNotNew();
	    return url;
	}

	public IXPTaskList getContainingTaskList() throws XPIllegalStateException, XPIllegalArgumentException, XPCollaborationException
	{
		checkStateNotDeleted();
		
	    IXPCollaborationTaskListProcedures procedures = session.getCollaborationTaskListProcedures();
		String loginToken = session.getLoginToken();
		
		com.lansadex.remote.prc.collaboration.transport.client.XPTaskList proceduralTaskList = null;		
		com.lansadex.remote.prc.collaboration.transport.client.XPTask proceduralTask = null;
        try
		{              
			// Re-reads this task from the server and uses its task-list ID rather than the cached
			// containingTaskListID, so the list returned is the one the server currently records.
			proceduralTask = procedures.getTask(loginToken, id);
			XPTask task = fromProcedural(session, proceduralTask);

			proceduralTaskList = procedures.getTaskList(loginToken, task.containingTaskListID);
        }
        catch(Exception xpProceduralException)
        {  
            XPException xpClientAPIException = XPProceduralExceptionTranslationPolicy.translate(xpProceduralException);
            throw xpClientAPIException;
        }		
		// Conversion and markStateLive run outside the try, so their exceptions are not
		// translated; the result also overwrites the cached containingTaskList.
		containingTaskList = XPTaskList.fromProcedural(session, proceduralTaskList);
		((IXPPersistent)containingTaskList).markStateLive();
	    return containingTaskList;
	}

	/**
	 * Requires a stored task, because this task's ID becomes the sub-task's parent ID. The null
	 * checks run in argument order, so the first missing argument is the one reported.
	 */
	public IXPTask createSubTask(String name, String description, XPDateTime startTime, XPDateTime endTime) throws XPNullPointerException, XPIllegalStateException{
		checkStateNotDeleted();
		checkStateNotNew();
		
		if(null == name){
			throw new XPNullPointerException("Name cannot be null.");
		}
		
		if(null == description){
			throw new XPNullPointerException("Description cannot be null.");
		}
		
		if(null == startTime){
			throw new XPNullPointerException("Start Time cannot be null.");
		}
		
		if(null == endTime){
			throw new XPNullPointerException("End Time cannot be null.");
		}
		
		com.lansadex.remote.prc.collaboration.transport.client.XPTask procSubTask = new com.lansadex.remote.prc.collaboration.transport.client.XPTask(); 
	    
		procSubTask.setName(name);
	    procSubTask.setDescription(description);
	    procSubTask.setStartTime(startTime);
	    procSubTask.setEndTime(endTime);
	    procSubTask.setParentTaskId(id);
	    procSubTask.setContainingTaskListId(containingTaskListID);
	    procSubTask.setContainingProjectId(containingProjectID);
	    // The sub-task starts with empty notes and empty user and dependency arrays, and it takes
	    // this task's list and project IDs.
	    procSubTask.setNotes(new String(""));
	    int[] noInts = new int[0];
	    procSubTask.setAssignedUserIds(noInts);
	    procSubTask.setAddTaskDependencyIds(noInts);
	    procSubTask.setRemoveTaskDependencyIds(noInts);
	    
	    IXPCollaborationTaskListProcedures procedures = session.getCollaborationTaskListProcedures(); 	
	    String loginToken = session.getLoginToken();
		
		XPTask subTask = null;
		
		try
		{	
			// The task the server returns is converted and marked live; the cached subTasks array
			// is not updated.
			procSubTask = procedures.createSubTask(loginToken, id, procSubTask);		
			subTask = fromProcedural(session, procSubTask);		
			subTask.markStateLive();	
	    }
	    catch(Exception xpProceduralException)
	    {         
	        XPException xpClientAPIException = XPProceduralExceptionTranslationPolicy.translate(xpProceduralException);
	        throw xpClientAPIException;
	    }
		
		return subTask;
	}


	public IXPTask[] getSubTasks() throws XPIllegalStateException, XPIllegalArgumentException {
		checkStateNotDeleted();
		
		// An unsaved task, with ID zero or less, gets an empty array and no remote call, and the
		// cache is left as it is.
		if(id <= 0){
			return new IXPTask[0];
		}
		
	    IXPCollaborationTaskListProcedures procedures = session.getCollaborationTaskListProcedures(); 
	    String loginToken = session.getLoginToken();
		
	    com.lansadex.remote.prc.collaboration.transport.client.XPTask 
            proceduralSubTasks[] = new com.lansadex.remote.prc.collaboration.transport.client.XPTask [0];
		
	    try
		{
	    	proceduralSubTasks = procedures.getSubTasks(loginToken, id, containingTaskListID);
        }
        catch(Exception xpProceduralException)
        {         
            XPException xpClientAPIException = XPProceduralExceptionTranslationPolicy.translate(xpProceduralException);
            throw xpClientAPIException;
        }
		
		// The fetched list replaces the cache; null entries from the server stay null and are not
		// marked live.
		subTasks = new XPTask[proceduralSubTasks.length];
		
		for(int i=0; i<proceduralSubTasks.length; i++){
			subTasks[i] = fromProcedural(session, proceduralSubTasks[i]);
			if (subTasks[i] != null)
		       subTasks[i].markStateLive();
		}
		
		return subTasks;
	}

	public IXPTask getParentTask() throws XPIllegalStateException, XPCollaborationException
	{
		checkStateNotDeleted();
		
		// A parent ID of zero is treated as having no parent, so null is returned without a remote
		// call.
		if ( this.parentTaskId == 0 )
		{
			return null;
		}
		
		// Only the first call fetches the parent. Later calls return the same cached object and
		// mark it live again each time.
		if ( null == this.parentTask )
		{
			IXPCollaborationTaskListProcedures procedures = session.getCollaborationTaskListProcedures();
			String loginToken = session.getLoginToken();
			
			com.lansadex.remote.prc.collaboration.transport.client.XPTask 
                proceduralTask = null;
			
			try
			{
				proceduralTask = procedures.getTask(loginToken, this.parentTaskId);
				this.parentTask = fromProcedural(session, proceduralTask);
			}
            catch(Exception xpProceduralException)
            {			
                XPException xpClientAPIException = XPProceduralExceptionTranslationPolicy.translate(xpProceduralException);
                throw xpClientAPIException;
            }
		}
		
		((IXPPersistent)this.parentTask).markStateLive();
		return this.parentTask;
	}

	public String getNotes() throws XPIllegalStateException {
	    checkStateNotDeleted();
	    return notes;
	}

	public void setNotes(String notes) throws XPIllegalStateException {
	    checkStateNotDeleted();
	    this.notes = notes;
	}

	/**
	 * Copies the XPInteger list into a new int array in list order, so callers cannot change the
	 * list through it; an empty list gives a zero-length array.
	 */
	public int[] getAssignedUserIDs() throws XPIllegalStateException {
	    checkStateNotDeleted();
	    if(assignedUserIDs.IsEmpty()){
		   return new int[0];
	    }
	    
	    int size = assignedUserIDs.GetSize();
	    
	    int result[] = new int[size];
	    
	    for(int i=0; i<size; i++){
		   result[i] = ((XPInteger)assignedUserIDs.GetElement(i)).IntValue();
	    }
	    
	    return result;
	}

	/**
	 * Removing first keeps the user listed once and moves the user to the end. For example, [5,7]
	 * plus 5 gives [7,5].
	 */
	public void addAssignedUser(int userID) throws XPIllegalStateException {
	    checkStateNotDeleted();
	    removeAssignedUser(userID);
	    assignedUserIDs.Add(new XPInteger(userID));
	}

	public void removeAssignedUser(int userID) throws XPIllegalStateException {
	    checkStateNotDeleted();
	    XPInteger idToRemove = new XPInteger(userID);
	    if(assignedUserIDs.GetSize() > 0){
		   if(assignedUserIDs.IndexOf(idToRemove) >=0){
		       assignedUserIDs.Remove(idToRemove);
		   }
	    }
	}

	public int getID() throws XPIllegalStateException {
	    checkStateNotDeleted();
	    checkStateNotNew();
		
	    return id;
	}

	public String getName() throws XPIllegalStateException {
	    checkStateNotDeleted();
	    return name;
	}

	/**
	 * Unlike description and notes, name rejects null.
	 */
	public void setName(String name) throws XPNullPointerException, XPIllegalStateException {
	    checkStateNotDeleted();
		
	    if(null == name){
		   throw new XPNullPointerException("Name cannot be null.");
	    }
		
	    this.name = name;
	}

	public String getDescription() throws XPIllegalStateException {
	    checkStateNotDeleted();
	    return description;
	}

	public void setDescription(String description) throws XPIllegalStateException {
	    checkStateNotDeleted();
	    this.description = description;
	}

	public IXPProject getContainingProject() throws XPIllegalStateException {
	    checkStateNotDeleted();
	    // Fetches the project from the project manager on every call and overwrites the cached
	    // field.
	    IXPProjectManager projMgr = (IXPProjectManager) session.getCollaborationFactory().getProjectManager();
	    containingProject = projMgr.getProject(containingProjectID);
		((IXPPersistent)containingProject).markStateLive();
	    
		return containingProject;
	}

	public int getOwnerUserID() throws XPIllegalStateException {
	    checkStateNotDeleted();
		checkStateNotNew();
	    return ownerUserID;
	}

	public XPDateTime getCreatedDate() throws XPIllegalStateException {
	    checkStateNotDeleted();
		checkStateNotNew();
	    return createdDate;
	}

	public XPDateTime getLastModifiedDate() throws XPIllegalStateException
	{
	    checkStateNotDeleted();
		checkStateNotNew();
	    return lastModifiedDate;
	}

	public int getLevel() throws XPIllegalStateException
	{
		checkStateNotDeleted();
		
		return level;
	}

	/**
	 * Shared by getTaskDependencies (true) and getTaskDependents (false). The flag is passed to
	 * the server, and each returned task is converted and marked live.
	 */
	private IXPTask[] getTaskDependenciesOrTaskDependents(boolean isTaskDependency) throws XPIllegalStateException
	{
		checkStateNotDeleted();
		
	    IXPCollaborationTaskListProcedures procedures = session.getCollaborationTaskListProcedures(); 
	    String loginToken = session.getLoginToken();

	    com.lansadex.remote.prc.collaboration.transport.client.XPTask[] 
            proceduralTaskDependencies = null;

        try
        {
            proceduralTaskDependencies = procedures.getTaskDependenciesOrTaskDependents(loginToken, id, isTaskDependency);
		    XPTask[] tasks = new XPTask[proceduralTaskDependencies.length];
		    for(int i=0; i<proceduralTaskDependencies.length; i++)
		    {
			    com.lansadex.remote.prc.collaboration.transport.client.XPTask proceduralTask = proceduralTaskDependencies[i];
			    tasks[i] = fromProcedural(session, proceduralTask);
			    tasks[i].markStateLive();
		    }
		    return tasks;
        }
		catch(Exception xpProceduralException)
		{            
			XPException xpClientAPIException = XPProceduralExceptionTranslationPolicy.translate(xpProceduralException);

			throw xpClientAPIException;
		}

	}

	
	public IXPTask[] getTaskDependencies() throws XPIllegalStateException{
    	return getTaskDependenciesOrTaskDependents(true);
	}
	

	public IXPTask[] getTaskDependents() throws XPIllegalStateException
	{
		return getTaskDependenciesOrTaskDependents(false);
	}

	
	/**
	 * Queues sourceTask's ID to be added at the next store. Every copy in the remove queue is
	 * dropped first, and the ID is added only if it is not already queued, so add, remove, then
	 * add again leaves it only in the add queue.
	 */
	public void addDependentTask(IXPTask sourceTask) throws XPIllegalArgumentException, XPNullPointerException, XPIllegalStateException
	{
		checkStateNotDeleted();
		
		if(null == sourceTask){
			throw new XPNullPointerException("Task cannot be null.");
		}		
		((IXPPersistent)sourceTask).checkStateNotDeleted();
		((IXPPersistent)sourceTask).checkStateNotNew();
		
		int sourceTaskID = sourceTask.getID();
		
		if (sourceTaskID <= 0){	
			throw new XPIllegalArgumentException("Source task ID must be positive.");
		}
		
		int index = addTaskDependencyIDsList.IndexOf(sourceTaskID);				
		while (removeTaskDependencyIDsList.IndexOf(sourceTaskID) >= 0){
			removeTaskDependencyIDsList.Remove(sourceTaskID);
		}
		if (index == -1){
			addTaskDependencyIDsList.Add(sourceTaskID);
		}	
	}

	
	public void removeDependentTask(IXPTask sourceTask) throws XPIllegalArgumentException, XPNullPointerException, XPIllegalStateException{
		checkStateNotDeleted();
		
		if(null == sourceTask){
			throw new XPNullPointerException("Task cannot be null.");
		}
		
		((IXPPersistent)sourceTask).checkStateNotDeleted();
		((IXPPersistent)sourceTask).checkStateNotNew();
		
		int sourceTaskID = sourceTask.getID();
		
		if (sourceTaskID <= 0){	
			throw new XPIllegalArgumentException("Source task ID must be positive.");
		}
		
	    // The ID is queued for removal every time, so repeated calls can queue it more than once;
	    // a pending add of the same ID is taken out.
	    removeTaskDependencyIDsList.Add(sourceTaskID);
		
		int index = addTaskDependencyIDsList.IndexOf(sourceTaskID);
		if (index >= 0){		
			addTaskDependencyIDsList.Remove(sourceTaskID);
		}				
	}

	public XPTaskStatus getStatus() throws XPIllegalStateException, XPCollaborationException
	{
		checkStateNotDeleted();

		// Throws when the stored value matches no enum constant, for example after
		// setIntStatus(40); getIntStatus handles any value.
		return calculateEnumTaskStatus(intTaskStatus);
	}
	

	public void setStatus(XPTaskStatus status) throws XPIllegalStateException
	{
		checkStateNotDeleted();

		// No null check: a null status throws from intValue.
		intTaskStatus = status.intValue();
	}
	

	public int getIntStatus() throws XPIllegalStateException
	{
		checkStateNotDeleted();

		return calculateNumericTaskStatus(intTaskStatus);
	}

	
	public void setIntStatus(int intStatus) throws XPIllegalStateException, XPIllegalArgumentException
	{
		checkStateNotDeleted();
		// Bounds are inclusive: 0 and 100 are accepted, while -1 and 101 throw.
		if ( intStatus >= 0 && intStatus <= 100 )
		{
			intTaskStatus = intStatus;
			return;
		}
		else
		{
			throw new XPIllegalArgumentException("Int status has to be in range 0 - 100.");
		}
		
		
	}

	public XPTaskRisk getRisk() throws XPIllegalStateException
	{
		checkStateNotDeleted();
		
		return xpTaskRisk;
	}

	public void setRisk(XPTaskRisk risk) throws XPIllegalStateException
	{
		checkStateNotDeleted();        
		// Stored as given; toProcedural calls intValue on it, so a null risk fails at store.
		xpTaskRisk = risk;        
	}	

	public boolean hasCreatedDate() throws XPIllegalStateException
	{
		checkStateNotDeleted();
		return null != createdDate;
	}

	
	public boolean hasLastModifiedDate() throws XPIllegalStateException
	{
		checkStateNotDeleted();
		return null != lastModifiedDate;
	}
	
	
///////////////////////////////////////////////////////////////////////////
//
// Private Helper Methods
//
//////////////////////////////////////////
	private XPTaskStatus calculateEnumTaskStatus(int intStatus)
		throws XPCollaborationException
	{
		// Only exact matches succeed, tested in this order; any value between or outside the five
		// constants throws.
		if ( intStatus == XPTaskStatus.PENDING.intValue() )
		{
			return XPTaskStatus.PENDING;
		}
		else if ( intStatus == XPTaskStatus.TWENTY_FIVE_PERCENT_COMPLETED.intValue() )
		{
			return XPTaskStatus.TWENTY_FIVE_PERCENT_COMPLETED;
		}
		else if ( intStatus == XPTaskStatus.FIFTY_PERCENT_COMPLETED.intValue() )
		{
			return XPTaskStatus.FIFTY_PERCENT_COMPLETED;
		}
		else if ( intStatus == XPTaskStatus.SEVENTY_FIVE_PERCENT_COMPLETED.intValue() )
		{
			return XPTaskStatus.SEVENTY_FIVE_PERCENT_COMPLETED;
		}
	   else if ( intStatus == XPTaskStatus.COMPLETED.intValue() )
		{
			return XPTaskStatus.COMPLETED;
		}
		else
		{
			throw new XPCollaborationException("Task status is not any of the enum value. "
				+ " Numeric status value is : " + intStatus + "\nUse GetIntStatus() to retrieve status value instead.");
		}
	}

	
	/**
	 * Maps the five constants to 0, 25, 50, 75 and 100 and returns any other value unchanged; for
	 * example, 40 stays 40.
	 */
	private int calculateNumericTaskStatus(int intStatus)
		throws XPCollaborationException
	{
		if ( intStatus == XPTaskStatus.PENDING.intValue() )
		{
			return 0;
		}
		else if ( intStatus == XPTaskStatus.TWENTY_FIVE_PERCENT_COMPLETED.intValue() )
		{
			return 25;
		}
		else if ( intStatus == XPTaskStatus.FIFTY_PERCENT_COMPLETED.intValue() )
		{
			return 50;
		}
		else if ( intStatus == XPTaskStatus.SEVENTY_FIVE_PERCENT_COMPLETED.intValue() )
		{
			return 75;
		}
		else if ( intStatus == XPTaskStatus.COMPLETED.intValue() )
		{
			return 100;
		}
		else
		{
			return intStatus;
		}
	}
	
}
