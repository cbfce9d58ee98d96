/*
 * Holds the data for one discussion as plain bean fields that are read and written through
 * matching getters and setters, with no validation or derived values. Ownership, project and
 * moderator ids sit beside per-role access levels. Dates are carried as untyped objects, so
 * whatever the transport layer supplies passes through unchanged.
 */
package com.lansadex.remote.prc.collaboration.transport.client;

public class XPDiscussion {

    private int id;

    private String name;

    private String description;

    /**
     * Typed as Object, so the class neither checks nor converts the date value; callers must know
     * the concrete type they put in.
     */
    private Object lastModifiedDate;

    private Object createdDate;

    private int ownerUserId;

    private String url;

    private int containingProjectId;

    /**
     * Starts as an empty array rather than null, so a fresh instance returns a zero-length array
     * from the getter until a setter replaces it.
     */
    private int[] moderatorIds = new int[0];

    private boolean defaultSecurity;
    
    /**
     * All three access levels start at -1 instead of Java's default 0, so a level left unset
     * differs from one explicitly set to 0.
     */
    private int leaderAccessLevel = -1;
    
    private int memberAccessLevel = -1;
    
    private int guestAccessLevel = -1;
    
   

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

    public boolean isDefaultSecurity() {
        return defaultSecurity;
    }

    public void setDefaultSecurity(boolean defaultSecurity) {
        this.defaultSecurity = defaultSecurity;
    }

    /**
     * Returns the stored array itself, so writing into the result changes this object.
     */
    public int[] getModeratorIds() {
        return moderatorIds;
    }

    /**
     * Stores the given reference as is; passing null replaces the empty default, and the getter
     * then returns null.
     */
    public void setModeratorIds(int[] moderatorIDs) {
        this.moderatorIds = moderatorIDs;
    }

	public int getLeaderAccessLevel() {
		return leaderAccessLevel;
	}

	public void setLeaderAccessLevel(int id) {
		this.leaderAccessLevel = id;
	}

	public int getMemberAccessLevel() {
		return memberAccessLevel;
	}

	public void setMemberAccessLevel(int id) {
		this.memberAccessLevel = id;
	}

	public int getGuestAccessLevel() {
		return guestAccessLevel;
	}

	public void setGuestAccessLevel(int id) {
		this.guestAccessLevel = id;
	}

}
