/*
 * Mutable data holder for a task list's identity, text, ownership, containing project and access
 * settings. Fields are set and read independently with no validation, and only the three
 * access-level fields start with a non-zero value.
 */
package com.lansadex.remote.prc.collaboration.transport.client;

public class XPTaskList {
	private int id;
	private String name;
	private String description;
	private Object lastModifiedDate;
	private Object createdDate;
	private int ownerUserId;
	private String url;
	private int containingProjectId;
	/**
	 * Starts false because the field has no initializer.
	 */
	private boolean defaultSecurity;
	/**
	 * The three access levels start at -1 rather than 0, so on a new instance -1 marks a level
	 * that no setter has changed, unless a caller later sets -1 explicitly.
	 */
	private int leaderAccessLevel=-1;
	private int memberAccessLevel=-1;
	private int guestAccessLevel=-1;
	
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
	public int getLeaderAccessLevel() {
		return leaderAccessLevel;
	}
	/**
	 * Any int is accepted, including -1, which returns the field to its initial value.
	 */
	public void setLeaderAccessLevel(int id) {
		this.leaderAccessLevel = id;
	}
	public int getMemberAccessLevel() {
		return this.memberAccessLevel;
	}
	public void setMemberAccessLevel(int id) {
		this.memberAccessLevel = id;
	}
	public int getGuestAccessLevel() {
		return this.guestAccessLevel;
	}
	public void setGuestAccessLevel(int id) {
		this.guestAccessLevel = id;
	}
}
