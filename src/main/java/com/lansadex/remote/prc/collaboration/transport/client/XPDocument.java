/*
 * Holds the data for one document as plain bean fields with getters and setters and no validation.
 * It records where the document sits, by project id, folder id and a path array, along with its
 * check-out state, content type, author and two URLs. Per-role access levels start at -1 so that
 * unset values stand out. Dates are carried as untyped objects, and arrays are handed out by
 * reference.
 */
package com.lansadex.remote.prc.collaboration.transport.client;

public class XPDocument {

private int id;
	
	private String name;
	
	private String description;
	
	/**
	 * Date fields are untyped Object values that pass through without conversion, so callers must
	 * agree on the concrete type.
	 */
	private Object lastModifiedDate;
	
	private Object createdDate;
	
	private int ownerUserId;

    private String detailsUrl;

    private String contentUrl;

    private int containingProjectId;

    /**
     * Folder and project ids are separate ints that default to 0; no check keeps them consistent
     * with each other.
     */
    private int containingFolderId;

    private boolean defaultSecurity;
    
    private String author;

    /**
     * The checkedOut flag and checkedOutDate are set on their own; nothing clears the date when
     * the flag becomes false.
     */
    private boolean checkedOut;

    private Object checkedOutDate;

    private String contentType;

    /**
     * Null until set, unlike the empty moderator array in XPDiscussion, so callers of getPath must
     * handle null.
     */
    private String[] path;
    
    /**
     * Each access level starts at -1 rather than 0, so an unset level differs from an explicit 0.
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

    public String getDetailsUrl() {
        return detailsUrl;
    }

    public void setDetailsUrl(String detailsUrl) {
        this.detailsUrl = detailsUrl;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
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

    public int getContainingFolderId() {
        return containingFolderId;
    }

    public void setContainingFolderId(int folderID) {
        this.containingFolderId = folderID;
    }
    
    public Object getCheckedOutDate() {
        return checkedOutDate;
    }

    public void setCheckedOutDate(Object checkedOutDate) {
        this.checkedOutDate = checkedOutDate;
    }

    public boolean isCheckedOut() {
        return checkedOut;
    }

    public void setCheckedOut(boolean checkedOut) {
        this.checkedOut = checkedOut;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    /**
     * Returns the stored array itself, not a copy; writing into it changes this document's path.
     */
    public String[] getPath() {
        return path;
    }

    /**
     * Keeps the caller's array reference, so later changes the caller makes to that array show up
     * here.
     */
    public void setPath(String[] path) {
        this.path = path;
    }

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

}
