package com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationTaskList;

/**
 * Bean of the SOAP wire contract, carried by the Axis bean serializer (see AbstractSoapBindingStub).
 */
public class Task implements java.io.Serializable {
    private int[] addTaskDependencyIds;
    private int[] assignedUserIds;
    private int containingProjectId;
    private int containingTaskListId;
    private Object createdDate;
    private String description;
    private Object endTime;
    private int id;
    private Object lastModifiedDate;
    private int levelId;
    private String name;
    private String notes;
    private int ownerUserId;
    private int parentTaskId;
    private int[] removeTaskDependencyIds;
    private int riskId;
    private Object startTime;
    private int statusId;
    private String url;

    public int[] getAddTaskDependencyIds() {
        return addTaskDependencyIds;
    }

    public void setAddTaskDependencyIds(int[] addTaskDependencyIds) {
        this.addTaskDependencyIds = addTaskDependencyIds;
    }

    public int[] getAssignedUserIds() {
        return assignedUserIds;
    }

    public void setAssignedUserIds(int[] assignedUserIds) {
        this.assignedUserIds = assignedUserIds;
    }

    public int getContainingProjectId() {
        return containingProjectId;
    }

    public void setContainingProjectId(int containingProjectId) {
        this.containingProjectId = containingProjectId;
    }

    public int getContainingTaskListId() {
        return containingTaskListId;
    }

    public void setContainingTaskListId(int containingTaskListId) {
        this.containingTaskListId = containingTaskListId;
    }

    public Object getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(Object createdDate) {
        this.createdDate = createdDate;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Object getEndTime() {
        return endTime;
    }

    public void setEndTime(Object endTime) {
        this.endTime = endTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Object getLastModifiedDate() {
        return lastModifiedDate;
    }

    public void setLastModifiedDate(Object lastModifiedDate) {
        this.lastModifiedDate = lastModifiedDate;
    }

    public int getLevelId() {
        return levelId;
    }

    public void setLevelId(int levelId) {
        this.levelId = levelId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public int getOwnerUserId() {
        return ownerUserId;
    }

    public void setOwnerUserId(int ownerUserId) {
        this.ownerUserId = ownerUserId;
    }

    public int getParentTaskId() {
        return parentTaskId;
    }

    public void setParentTaskId(int parentTaskId) {
        this.parentTaskId = parentTaskId;
    }

    public int[] getRemoveTaskDependencyIds() {
        return removeTaskDependencyIds;
    }

    public void setRemoveTaskDependencyIds(int[] removeTaskDependencyIds) {
        this.removeTaskDependencyIds = removeTaskDependencyIds;
    }

    public int getRiskId() {
        return riskId;
    }

    public void setRiskId(int riskId) {
        this.riskId = riskId;
    }

    public Object getStartTime() {
        return startTime;
    }

    public void setStartTime(Object startTime) {
        this.startTime = startTime;
    }

    public int getStatusId() {
        return statusId;
    }

    public void setStatusId(int statusId) {
        this.statusId = statusId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
