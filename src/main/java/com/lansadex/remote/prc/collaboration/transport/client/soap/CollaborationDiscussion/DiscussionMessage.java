package com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationDiscussion;

/**
 * Bean of the SOAP wire contract, carried by the Axis bean serializer (see AbstractSoapBindingStub).
 */
public class DiscussionMessage implements java.io.Serializable {
    private String body;
    private int containingDiscussionId;
    private int containingProjectId;
    private java.util.Calendar createdDate;
    private String description;
    private int id;
    private java.util.Calendar lastModifiedDate;
    private int ownerUserId;
    private String subject;
    private String url;
    private boolean approved;

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public int getContainingDiscussionId() {
        return containingDiscussionId;
    }

    public void setContainingDiscussionId(int containingDiscussionId) {
        this.containingDiscussionId = containingDiscussionId;
    }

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

    public int getOwnerUserId() {
        return ownerUserId;
    }

    public void setOwnerUserId(int ownerUserId) {
        this.ownerUserId = ownerUserId;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isApproved() {
        return approved;
    }

    public void setApproved(boolean approved) {
        this.approved = approved;
    }
}
