package com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationSecurity;

/**
 * Bean of the SOAP wire contract, carried by the Axis bean serializer (see AbstractSoapBindingStub).
 */
public class Role implements java.io.Serializable {
    private int[] addCommunityGuestIds;
    private int[] addCommunityManagerIds;
    private int[] addCommunityMemberIds;
    private int[] addGroupMemberIds;
    private int[] addUserMemberIds;
    private int belongingProjectId;
    private String bulkOperationMessages;
    private String description;
    private int discussionAccessLevelId;
    private int documentAccessLevelId;
    private int documentFolderAccessLevelId;
    private int id;
    private String name;
    private int projectAccessLevelId;
    private int[] removeCommunityGuestIds;
    private int[] removeCommunityManagerIds;
    private int[] removeCommunityMemberIds;
    private int[] removeGroupMemberIds;
    private int[] removeUserMemberIds;
    private int roleTypeId;
    private int taskListAccessLevelId;
    private boolean exceptionInAddMember;

    public int[] getAddCommunityGuestIds() {
        return addCommunityGuestIds;
    }

    public void setAddCommunityGuestIds(int[] addCommunityGuestIds) {
        this.addCommunityGuestIds = addCommunityGuestIds;
    }

    public int[] getAddCommunityManagerIds() {
        return addCommunityManagerIds;
    }

    public void setAddCommunityManagerIds(int[] addCommunityManagerIds) {
        this.addCommunityManagerIds = addCommunityManagerIds;
    }

    public int[] getAddCommunityMemberIds() {
        return addCommunityMemberIds;
    }

    public void setAddCommunityMemberIds(int[] addCommunityMemberIds) {
        this.addCommunityMemberIds = addCommunityMemberIds;
    }

    public int[] getAddGroupMemberIds() {
        return addGroupMemberIds;
    }

    public void setAddGroupMemberIds(int[] addGroupMemberIds) {
        this.addGroupMemberIds = addGroupMemberIds;
    }

    public int[] getAddUserMemberIds() {
        return addUserMemberIds;
    }

    public void setAddUserMemberIds(int[] addUserMemberIds) {
        this.addUserMemberIds = addUserMemberIds;
    }

    public int getBelongingProjectId() {
        return belongingProjectId;
    }

    public void setBelongingProjectId(int belongingProjectId) {
        this.belongingProjectId = belongingProjectId;
    }

    public String getBulkOperationMessages() {
        return bulkOperationMessages;
    }

    public void setBulkOperationMessages(String bulkOperationMessages) {
        this.bulkOperationMessages = bulkOperationMessages;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getDiscussionAccessLevelId() {
        return discussionAccessLevelId;
    }

    public void setDiscussionAccessLevelId(int discussionAccessLevelId) {
        this.discussionAccessLevelId = discussionAccessLevelId;
    }

    public int getDocumentAccessLevelId() {
        return documentAccessLevelId;
    }

    public void setDocumentAccessLevelId(int documentAccessLevelId) {
        this.documentAccessLevelId = documentAccessLevelId;
    }

    public int getDocumentFolderAccessLevelId() {
        return documentFolderAccessLevelId;
    }

    public void setDocumentFolderAccessLevelId(int documentFolderAccessLevelId) {
        this.documentFolderAccessLevelId = documentFolderAccessLevelId;
    }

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

    public int getProjectAccessLevelId() {
        return projectAccessLevelId;
    }

    public void setProjectAccessLevelId(int projectAccessLevelId) {
        this.projectAccessLevelId = projectAccessLevelId;
    }

    public int[] getRemoveCommunityGuestIds() {
        return removeCommunityGuestIds;
    }

    public void setRemoveCommunityGuestIds(int[] removeCommunityGuestIds) {
        this.removeCommunityGuestIds = removeCommunityGuestIds;
    }

    public int[] getRemoveCommunityManagerIds() {
        return removeCommunityManagerIds;
    }

    public void setRemoveCommunityManagerIds(int[] removeCommunityManagerIds) {
        this.removeCommunityManagerIds = removeCommunityManagerIds;
    }

    public int[] getRemoveCommunityMemberIds() {
        return removeCommunityMemberIds;
    }

    public void setRemoveCommunityMemberIds(int[] removeCommunityMemberIds) {
        this.removeCommunityMemberIds = removeCommunityMemberIds;
    }

    public int[] getRemoveGroupMemberIds() {
        return removeGroupMemberIds;
    }

    public void setRemoveGroupMemberIds(int[] removeGroupMemberIds) {
        this.removeGroupMemberIds = removeGroupMemberIds;
    }

    public int[] getRemoveUserMemberIds() {
        return removeUserMemberIds;
    }

    public void setRemoveUserMemberIds(int[] removeUserMemberIds) {
        this.removeUserMemberIds = removeUserMemberIds;
    }

    public int getRoleTypeId() {
        return roleTypeId;
    }

    public void setRoleTypeId(int roleTypeId) {
        this.roleTypeId = roleTypeId;
    }

    public int getTaskListAccessLevelId() {
        return taskListAccessLevelId;
    }

    public void setTaskListAccessLevelId(int taskListAccessLevelId) {
        this.taskListAccessLevelId = taskListAccessLevelId;
    }

    public boolean isExceptionInAddMember() {
        return exceptionInAddMember;
    }

    public void setExceptionInAddMember(boolean exceptionInAddMember) {
        this.exceptionInAddMember = exceptionInAddMember;
    }
}
