/*
 * Mutable data holder for one task as passed through the collaboration client transport: identity,
 * text, ownership, location in a project, task list and parent task, dependency changes,
 * assignees, level, risk, status and start and end times. Every field is read and written only
 * through its own getter and setter, with no validation and no link between fields, so callers
 * must keep related values consistent themselves.
 */
package com.lansadex.remote.prc.collaboration.transport.client;

public class XPTask {
	private int id;
	private String name;
	private String description;
	/**
	 * The date and time fields are typed Object, so any value is stored as given and readers must
	 * cast to whatever type the producer put there.
	 */
	private Object lastModifiedDate;
	private Object createdDate;
	/**
	 * The int id fields default to 0 until a setter runs, and nothing here tells an unset id apart
	 * from an explicit 0.
	 */
	private int ownerUserId;
	private String url;
	private int containingProjectId;
	private int parentTaskId;
	/**
	 * The add and remove dependency arrays are held separately, and no setter touches the other
	 * array or the assigned user ids.
	 */
	private int[] addTaskDependencyIds;
	private int[] removeTaskDependencyIds;
	private int[] assignedUserIds;
	private int containingTaskListId;
	private int levelId;
	private String notes;
	private int riskId;
	private int statusId;
	private Object startTime;
	private Object endTime;
	
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public Object getLastModifiedDate() {
		return lastModifiedDate;
	}
	public void setLastModifiedDate(Object lastModifiedDate) {
		this.lastModifiedDate = lastModifiedDate;
	}
	public Object getCreatedDate() {
		return createdDate;
	}
	public void setCreatedDate(Object createdDate) {
		this.createdDate = createdDate;
	}
	public int getOwnerUserId() {
		return ownerUserId;
	}
	public void setOwnerUserId(int ownerUserID) {
		this.ownerUserId = ownerUserID;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public int getContainingProjectId() {
		return containingProjectId;
	}
	public void setContainingProjectId(int projectID) {
		this.containingProjectId = projectID;
	}
	public int getParentTaskId() {
		return parentTaskId;
	}
	public void setParentTaskId(int taskID) {
		this.parentTaskId = taskID;
	}
	public int getLevelId() {
		return levelId;
	}
	public void setLevelId(int levelID) {
		this.levelId = levelID;
	}
	public String getNotes() {
		return notes;
	}
	public void setNotes(String notes) {
		this.notes = notes;
	}
	public int getRiskId() {
		return riskId;
	}
	public void setRiskId(int riskID) {
		this.riskId = riskID;
	}
	public int getStatusId() {
		return statusId;
	}
	public void setStatusId(int statusID) {
		this.statusId = statusID;
	}
	public int[] getAssignedUserIds() {
		// Returns the stored array itself, so changes made through the returned array show up in
		// this object too.
		return assignedUserIds;
	}
	public void setAssignedUserIds(int[] userIDs) {
		// Keeps the caller's array reference without copying, and a null argument is stored as
		// null.
		this.assignedUserIds = userIDs;
	}
	public int getContainingTaskListId() {
		return containingTaskListId;
	}
	public void setContainingTaskListId(int taskListID) {
		this.containingTaskListId = taskListID;
	}
	public Object getStartTime() {
		return startTime;
	}
	public void setStartTime(Object startTime) {
		this.startTime = startTime;
	}
	public Object getEndTime() {
		return endTime;
	}
	public void setEndTime(Object endTime) {
		this.endTime = endTime;
	}
	public int[] getAddTaskDependencyIds() {
		return addTaskDependencyIds;
	}
	/**
	 * Stores the reference as passed; the array is not copied or checked against
	 * removeTaskDependencyIds.
	 */
	public void setAddTaskDependencyIds(int[] addTaskDependencyIds) {
		this.addTaskDependencyIds = addTaskDependencyIds;
	}
	public int[] getRemoveTaskDependencyIds() {
		return removeTaskDependencyIds;
	}
	public void setRemoveTaskDependencyIds(int[] removeTaskDependencyIds) {
		this.removeTaskDependencyIds = removeTaskDependencyIds;
	}
	
	
}
