package com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationDocument;

/**
 * Bean of the SOAP wire contract, carried by the Axis bean serializer (see AbstractSoapBindingStub).
 */
public class DocumentFolder implements java.io.Serializable {
    private int containingProjectId;
    private Object createdDate;
    private String description;
    private int guestAccessLevel;
    private int id;
    private Object lastModifiedDate;
    private int leaderAccessLevel;
    private int memberAccessLevel;
    private String name;
    private int ownerUserId;
    private int parentFolderId;
    private String[] path;
    private String url;
    private boolean defaultSecurity;

    public int getContainingProjectId() {
        return containingProjectId;
    }

    public void setContainingProjectId(int containingProjectId) {
        this.containingProjectId = containingProjectId;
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

    public Object getLastModifiedDate() {
        return lastModifiedDate;
    }

    public void setLastModifiedDate(Object lastModifiedDate) {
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

    public int getParentFolderId() {
        return parentFolderId;
    }

    public void setParentFolderId(int parentFolderId) {
        this.parentFolderId = parentFolderId;
    }

    public String[] getPath() {
        return path;
    }

    public void setPath(String[] path) {
        this.path = path;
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
