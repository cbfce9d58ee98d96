/*
 * Holds task search criteria: a shared XPFilter plus an assignment type code, a completion type
 * code and a user id, each set and read through plain accessors with no checking.
 */
package com.lansadex.remote.prc.collaboration.transport.client;

public class XPTaskFilter {
	/**
	 * Stays null until set, because no default filter is created.
	 */
	private XPFilter basicFilter;
	private int assignedToType;
	private int completionType;
	private int assignedUserId;
	
	public XPFilter getBasicFilter() {
		return basicFilter;
	}
	public void setBasicFilter(XPFilter basicFilter) {
		this.basicFilter = basicFilter;
	}
	public int getAssignedUserId() {
		return assignedUserId;
	}
	public void setAssignedUserId(int userID) {
		this.assignedUserId = userID;
	}
	public int getAssignedToType() {
		return assignedToType;
	}
	public void setAssignedToType(int assignedToType) {
		this.assignedToType = assignedToType;
	}
	public int getCompletionType() {
		return completionType;
	}
	public void setCompletionType(int completionType) {
		this.completionType = completionType;
	}
	
	
}
