package com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationDocument;

/**
 * Bean of the SOAP wire contract, carried by the Axis bean serializer (see AbstractSoapBindingStub).
 */
public class Document implements java.io.Serializable {
    private String author;
    private Object checkedOutDate;
    private int containingFolderId;
    private int containingProjectId;
    private String contentType;
    private String contentUrl;
    private Object createdDate;
    private String description;
    private String detailsUrl;
    private int guestAccessLevel;
    private int id;
    private Object lastModifiedDate;
    private int leaderAccessLevel;
    private int memberAccessLevel;
    private String name;
    private int ownerUserId;
    private String[] path;
    private boolean checkedOut;
    private boolean defaultSecurity;

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public Object getCheckedOutDate() {
        return checkedOutDate;
    }

    public void setCheckedOutDate(Object checkedOutDate) {
        this.checkedOutDate = checkedOutDate;
    }

    public int getContainingFolderId() {
        return containingFolderId;
    }

    public void setContainingFolderId(int containingFolderId) {
        this.containingFolderId = containingFolderId;
    }

    public int getContainingProjectId() {
        return containingProjectId;
    }

    public void setContainingProjectId(int containingProjectId) {
        this.containingProjectId = containingProjectId;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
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

    public String getDetailsUrl() {
        return detailsUrl;
    }

    public void setDetailsUrl(String detailsUrl) {
        this.detailsUrl = detailsUrl;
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

    public String[] getPath() {
        return path;
    }

    public void setPath(String[] path) {
        this.path = path;
    }

    public boolean isCheckedOut() {
        return checkedOut;
    }

    public void setCheckedOut(boolean checkedOut) {
        this.checkedOut = checkedOut;
    }

    public boolean isDefaultSecurity() {
        return defaultSecurity;
    }

    public void setDefaultSecurity(boolean defaultSecurity) {
        this.defaultSecurity = defaultSecurity;
    }
}
