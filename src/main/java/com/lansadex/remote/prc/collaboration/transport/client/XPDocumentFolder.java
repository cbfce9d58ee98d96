/*
 * Holds the data for one document folder as plain bean fields with getters and setters and no
 * validation. A folder points to its parent by parentFolderId and to its project by
 * containingProjectId, and keeps a path array handed out by reference. Per-role access levels
 * start at -1, and dates are untyped objects that pass through unchanged.
 */
package com.lansadex.remote.prc.collaboration.transport.client;

public class XPDocumentFolder {

private int id;
	
	private String name;
	
	private String description;
	
	/**
	 * Untyped date values; the class neither parses them nor checks that created precedes
	 * modified.
	 */
	private Object lastModifiedDate;
	
	private Object createdDate;
	
	private int ownerUserId;

    private String url;

    private int containingProjectId;

    /**
     * Defaults to 0 when unset; the class gives 0 no special meaning and does not check it against
     * id.
     */
    private int parentFolderId;

    private boolean defaultSecurity;

    /**
     * Null until setPath is called, so readers must handle null.
     */
    private String[] path;    
    
    /**
     * All three access levels default to -1 rather than Java's 0, so an unset level differs from
     * an explicit 0.
     */
    private int leaderAccessLevel = -1;
    
    private int memberAccessLevel = -1;
    
    private int guestAccessLevel = -1;
    
   

	public int getLeaderAccessLevel() {
		return leaderAccessLevel;
	}

	public void setLeaderAccessLevel(int leaderAccessLevel) {
		this.leaderAccessLevel = leaderAccessLevel;
	}

	public int getMemberAccessLevel() {
		return memberAccessLevel;
	}

	public void setMemberAccessLevel(int memberAccessLevel) {
		this.memberAccessLevel = memberAccessLevel;
	}

	public int getGuestAccessLevel() {
		return guestAccessLevel;
	}

	public void setGuestAccessLevel(int guestAccessLevel) {
		this.guestAccessLevel = guestAccessLevel;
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
     * Returns the stored array reference; changes made through it alter this folder.
     */
    public String[] getPath() {
        return path;
    }

    public void setPath(String[] path) {
        this.path = path;
    }

    public int getParentFolderId() {
        return parentFolderId;
    }

    public void setParentFolderId(int parentFolderID) {
        this.parentFolderId = parentFolderID;
    }

}
