/*
 * Holds one message in a discussion as plain bean fields with getters and setters and no
 * validation. It links to its discussion and project by integer id, carries subject and body text,
 * and keeps dates as untyped objects that pass through unchanged.
 */
package com.lansadex.remote.prc.collaboration.transport.client;

public class XPDiscussionMessage {

    private int id;

    private String description;

    private Object lastModifiedDate;

    /**
     * Both date fields are untyped Object values; nothing here converts them or checks that they
     * are in order.
     */
    private Object createdDate;

    /**
     * Integer id fields default to 0 when never set, and nothing here tells an unset id apart from
     * a real 0.
     */
    private int ownerUserId;

    private String url;

    private int containingProjectId;

    /**
     * Id of the discussion this message belongs to; no check ties it to containingProjectId.
     */
    private int containingDiscussionId;

    private String body;

    private String subject;

    /**
     * Defaults to false, so a message built without calling setApproved reports itself as not
     * approved.
     */
    private boolean approved;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public int getContainingDiscussionId() {
        return containingDiscussionId;
    }

    public void setContainingDiscussionId(int discussionID) {
        this.containingDiscussionId = discussionID;
    }

    public boolean isApproved() {
        return approved;
    }

    public void setApproved(boolean approved) {
        this.approved = approved;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

}
