package com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationDiscussion;

/**
 * Bean of the SOAP wire contract, carried by the Axis bean serializer (see AbstractSoapBindingStub).
 */
public class Discussion implements java.io.Serializable {
    private int containingProjectId;
    private java.util.Calendar createdDate;
    private String description;
    private int guestAccessLevel;
    private int id;
    private java.util.Calendar lastModifiedDate;
    private int leaderAccessLevel;
    private int memberAccessLevel;
    private int[] moderatorIds;
    private String name;
    private int ownerUserId;
    private String url;
    private boolean defaultSecurity;

    public int getContainingProjectId() {
        return containingProjectId;
    }

    public void setContainingProjectId(int containingProjectId) {
        this.containingProjectId = containingProjectId;
    }

    public java.util.Calendar getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(java.util.Calendar createdDate) {
        this.createdDate = createdDate;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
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

    public java.util.Calendar getLastModifiedDate() {
        return lastModifiedDate;
    }

    public void setLastModifiedDate(java.util.Calendar lastModifiedDate) {
        this.lastModifiedDate = lastModifiedDate;
    }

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

    public int[] getModeratorIds() {
        return moderatorIds;
    }

    public void setModeratorIds(int[] moderatorIds) {
        this.moderatorIds = moderatorIds;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOwnerUserId() {
        return ownerUserId;
    }

    public void setOwnerUserId(int ownerUserId) {
        this.ownerUserId = ownerUserId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isDefaultSecurity() {
        return defaultSecurity;
    }

    public void setDefaultSecurity(boolean defaultSecurity) {
        this.defaultSecurity = defaultSecurity;
    }
}
