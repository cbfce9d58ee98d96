/*
 * Describes one project role and the membership changes to apply to it. Ten id arrays record
 * users, groups and community members, managers and guests to add or remove, and five access level
 * ids hold one level per content kind. Every add and remove getter returns an empty array when its
 * field is null, so callers can loop without null checks. The class also carries
 * exceptionInAddMember and bulkOperationMessages, which are only stored here. Nothing here checks
 * that one id does not appear in both an add and a remove array.
 */
package com.lansadex.remote.prc.collaboration.transport.client;

public class XPRole {

    private int id;

    private String name;

    private String description;

    private int roleTypeId;

    private int belongingProjectId;

    /**
     * All ten add and remove arrays start as null; only their getters substitute an empty array.
     */
    private int[] addUserMemberIds;

    private int[] addGroupMemberIds;

    private int[] addCommunityMemberIds;

    private int[] addCommunityManagerIds;
    
    private int[] addCommunityGuestIds;

    private int[] removeUserMemberIds;

    private int[] removeGroupMemberIds;

    private int[] removeCommunityMemberIds;

    private int[] removeCommunityManagerIds;
    
    private int[] removeCommunityGuestIds;

    /**
     * The five access level ids default to -1 rather than 0, so an unset level differs from an
     * explicit 0.
     */
    private int discussionAccessLevelId = -1;

    private int documentAccessLevelId = -1;

    private int documentFolderAccessLevelId = -1;

    private int projectAccessLevelId = -1;

    private int taskListAccessLevelId = -1;    

    /**
     * Defaults to false and is only stored and returned; nothing in this class sets it during
     * member changes.
     */
    private boolean exceptionInAddMember = false;

    /**
     * Null until set, and kept as one String rather than a list.
     */
    private String bulkOperationMessages;
    
    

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

    public int getRoleTypeId() {
        return roleTypeId;
    }

    public void setRoleTypeId(int roleTypeID) {
        this.roleTypeId = roleTypeID;
    }

    public int[] getAddUserMemberIds() {
        // When the field is null, a new zero-length array is returned on every call, so writes
        // into that result are not kept; once setAddUserMemberIds({4, 9}) has been called, the
        // stored array itself is returned and writes through it do stick.
        if (this.addUserMemberIds == null) {
            return new int[0];
        }
        return this.addUserMemberIds;
    }

    /**
     * Accepts null, which makes the getter fall back to an empty array again.
     */
    public void setAddUserMemberIds(int[] userIDs) {
        this.addUserMemberIds = userIDs;
    }

    public int getDiscussionAccessLevelId() {
        return this.discussionAccessLevelId;
    }

    public int getDocumentAccessLevelId() {
        return this.documentAccessLevelId;
    }

    public int getDocumentFolderAccessLevelId() {
        return this.documentFolderAccessLevelId;
    }

    public int getProjectAccessLevelId() {
        return this.projectAccessLevelId;
    }

    public int getTaskListAccessLevelId() {
        return this.taskListAccessLevelId;
    }
    
    /**
     * The access level setters take any int, including -1, without validation.
     */
    public void setDiscussionAccessLevelId(int id) {
        this.discussionAccessLevelId = id;
    }

    public void setDocumentAccessLevelId(int id) {
        this.documentAccessLevelId = id;
    }

    public void setDocumentFolderAccessLevelId(int id) {
        this.documentFolderAccessLevelId = id;
    }

    public void setProjectAccessLevelId(int id) {
        this.projectAccessLevelId = id;
    }

    public void setTaskListAccessLevelId(int id) {
        this.taskListAccessLevelId = id;
    }

    

    public int[] getAddCommunityManagerIds() {
        if (this.addCommunityManagerIds == null) {
            return new int[0];
        }
        return this.addCommunityManagerIds;
    }

    

    public int[] getAddCommunityMemberIds() {
        if (this.addCommunityMemberIds == null) {
            return new int[0];
        }
        return this.addCommunityMemberIds;
    }

    public int[] getAddGroupMemberIds() {
        if (this.addGroupMemberIds == null) {
            return new int[0];
        }
        return this.addGroupMemberIds;
    }

    public void setAddCommunityManagerIds(int[] ids) {
        this.addCommunityManagerIds = ids;
    }

    public void setAddCommunityMemberIds(int[] ids) {
        this.addCommunityMemberIds = ids;
    }
    /**
     * Same null-to-empty behaviour through getAddCommunityGuestIds as the other add arrays.
     */
    public void setAddCommunityGuestIds(int[] ids) {
      this.addCommunityGuestIds = ids;
  }
    public void setAddGroupMemberIds(int[] ids) {
        this.addGroupMemberIds = ids;
    }



	public int[] getAddCommunityGuestIds() {
        if (this.addCommunityGuestIds == null) {
            return new int[0];
        }
        return this.addCommunityGuestIds;
    }

    /**
     * Each remove getter uses the same rule as the add getters: null gives a new empty array, and
     * otherwise the stored array comes back by reference.
     */
    public int[] getRemoveCommunityGuestIds() {
        if (this.removeCommunityGuestIds == null) {
            return new int[0];
        }
        return this.removeCommunityGuestIds;
    }

    public void setRemoveCommunityGuestIds(int[] removeCommunityGuestIds) {
        this.removeCommunityGuestIds = removeCommunityGuestIds;
    }

    public int[] getRemoveCommunityManagerIds() {
        if (this.removeCommunityManagerIds == null) {
            return new int[0];
        }
        return this.removeCommunityManagerIds;
    }

    public void setRemoveCommunityManagerIds(int[] removeCommunityManagerIds) {
        this.removeCommunityManagerIds = removeCommunityManagerIds;
    }

    public int[] getRemoveCommunityMemberIds() {
        if (this.removeCommunityMemberIds == null) {
            return new int[0];
        }
        return this.removeCommunityMemberIds;
    }

    public void setRemoveCommunityMemberIds(int[] removeCommunityMemberIds) {
        this.removeCommunityMemberIds = removeCommunityMemberIds;
    }

    public int[] getRemoveGroupMemberIds() {
        if (this.removeGroupMemberIds == null) {
            return new int[0];
        }
        return this.removeGroupMemberIds;
    }

    public void setRemoveGroupMemberIds(int[] removeGroupMemberIds) {
        this.removeGroupMemberIds = removeGroupMemberIds;
    }

    public int[] getRemoveUserMemberIds() {
        if (this.removeUserMemberIds == null) {
            return new int[0];
        }
        return this.removeUserMemberIds;
    }

    public void setRemoveUserMemberIds(int[] removeUserMemberIds) {
        this.removeUserMemberIds = removeUserMemberIds;
    }

	/**
	 * Defaults to 0; nothing here checks it against any project.
	 */
	public int getBelongingProjectId() {
		return belongingProjectId;
	}

	public void setBelongingProjectId(int belongingProjectId) {
		this.belongingProjectId = belongingProjectId;
	}

	public boolean isExceptionInAddMember() {
	    return this.exceptionInAddMember;
	}

	public void setExceptionInAddMember(boolean exceptionInAddMember) {
	    this.exceptionInAddMember = exceptionInAddMember;
	}

	public String getBulkOperationMessages() {
	    return this.bulkOperationMessages;
	}

    /**
     * Replaces any earlier text instead of appending to it.
     */
    public void setBulkOperationMessages(String messages) {
	    this.bulkOperationMessages = messages;
	}

}
