package com.lansadex.remote.prc.collaboration.discussion;

import com.lansadex.openfoundation.extension.XPInteger;
import com.lansadex.openfoundation.extension.XPRemoteException;
import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPIllegalArgumentException;
import com.lansadex.openfoundation.util.XPIllegalStateException;
import com.lansadex.openfoundation.util.XPNullPointerException;
import com.lansadex.remote.prc.collaboration.IXPPersistent;
import com.lansadex.remote.prc.collaboration.XPAbstractPersistent;
import com.lansadex.remote.prc.collaboration.XPCollaborationException;
import com.lansadex.remote.prc.collaboration.XPProceduralExceptionTranslationPolicy;
import com.lansadex.remote.prc.collaboration.project.IXPProject;
import com.lansadex.remote.prc.collaboration.project.IXPProjectManager;
import com.lansadex.remote.prc.collaboration.security.XPAccessLevel;
import com.lansadex.remote.prc.collaboration.security.XPRoleType;
import com.lansadex.remote.prc.collaboration.transport.client.IXPCollaborationDiscussionProcedures;
import com.lansadex.remote.prc.collaboration.transport.client.IXPCollaborationSecurityProcedures;
import com.lansadex.remote.prc.xp.XPRemoteSession;

/**
 * Implementation of {@link IXPDiscussion} - a discussion area in a collaboration project.
 */
public class XPDiscussion extends XPAbstractPersistent implements IXPDiscussion {
	
    /**
     * Whether the security is the same as the container's security or not.
     * True - means use same security.
     */
    private boolean defaultSecurity = true;
    /**
     * Stays 0 until a stored copy from the server is assigned.
     */
    private int id;
    private IXPProject containingProject;
    private String description;
    private String url;
    private String name;
    // Stored in an XPArrayList but should be like a set with no duplicates.
    private XPArrayList moderators = new XPArrayList();
    private int ownerUserID;
    private XPDateTime lastModifiedDate;
    private XPDateTime createdDate;
    private int containingProjectID;
    private XPRemoteSession session;
    private XPAccessLevel leaderAccessLevel;
    private XPAccessLevel memberAccessLevel;
    private XPAccessLevel guestAccessLevel;

    /**
     * Creates an instance associated to a given project.
     * 
     * @param session A {@link XPRemoteSession} that the discussion will be associated with
     * @param project The {@link IXPProject} to be associated to the discussion
     */
    public XPDiscussion(XPRemoteSession session, IXPProject project) {
        this.containingProject = project;
        try {
            // The project's ID is read once, here. If the project is in a state that refuses
            // getID, the error is rethrown as a general XPException.
            containingProjectID = containingProject.getID();
        } catch (XPIllegalStateException e) {
            throw new XPException("Internal error - " + e.GetMessage());
        }
        defaultSecurity = true;
        this.session = session;
    }

    /**
     * Creates an instance associated to a given project ID.  This will create an object that represents a discussion
     * in the specified project.  The discussion does not yet exist.
     * 
     * @param session A {@link XPRemoteSession} that the discussion will be associated with
     * @param projectID The ID of the project associated with the discussion
     */
    public XPDiscussion(XPRemoteSession session, int projectID) {
        // containingProject stays null with this constructor until getContainingProject fetches
        // it.
        this.containingProjectID = projectID;
        defaultSecurity = true;
        this.session = session;
    }

    /**
     * Conversion into an object that can be passed to the procedural layer.
     * 
     * @return A procedural {@link XPDiscussion}
     */
    private com.lansadex.remote.prc.collaboration.transport.client.XPDiscussion toProcedural() {
        com.lansadex.remote.prc.collaboration.transport.client.XPDiscussion proceduralDiscussion = new com.lansadex.remote.prc.collaboration.transport.client.XPDiscussion();
        proceduralDiscussion.setId(this.id);
        proceduralDiscussion.setName(this.name);
        proceduralDiscussion.setDescription(this.description);
        proceduralDiscussion.setLastModifiedDate(this.lastModifiedDate);
        proceduralDiscussion.setCreatedDate(this.createdDate);
        proceduralDiscussion.setOwnerUserId(this.ownerUserID);
        proceduralDiscussion.setUrl(this.url);
        proceduralDiscussion.setContainingProjectId(this.containingProjectID);
        proceduralDiscussion.setDefaultSecurity(this.defaultSecurity);
        try {
            // Callers check for the deleted state before converting, so this wrap handles a state
            // error that those checks already rule out.
            proceduralDiscussion.setModeratorIds(getModeratorIDs());
        } catch (XPIllegalStateException e) {
            throw new XPException("Internal error - " + e.GetMessage());
        }
        // A null level leaves its setter uncalled, so the procedural object keeps its own initial
        // value for that role. A new discussion has all three levels null until it is stored or
        // setAccessLevel is called.
        if (null != this.leaderAccessLevel) {
            proceduralDiscussion.setLeaderAccessLevel(this.leaderAccessLevel.intValue());
        }
        if (null != this.memberAccessLevel) {
            proceduralDiscussion.setMemberAccessLevel(this.memberAccessLevel.intValue());
        }
        if (null != this.guestAccessLevel) {
            proceduralDiscussion.setGuestAccessLevel(this.guestAccessLevel.intValue());
        }
        return proceduralDiscussion;
    }

    /**
     * Conversion from a procedural object to a high level one.
     * 
     * @param session the session associated with this operation.
     * @param proceduralDiscussion The {@link XPDiscussion} to translate
     * @return IXPDiscussion a high level discussion associated with the passed in parameter.
     */
    static XPDiscussion fromProcedural(XPRemoteSession session, com.lansadex.remote.prc.collaboration.transport.client.XPDiscussion proceduralDiscussion) {
        if (null == proceduralDiscussion)
            return null;
        // The project-ID constructor is used so no project lookup happens here, and the new
        // object's persistence state is not changed.
        XPDiscussion discussion = new XPDiscussion(session, proceduralDiscussion.getContainingProjectId());
        assignFromProcedural(discussion, proceduralDiscussion);
        return discussion;
    }

    /**
     * Helper function that copies the fields of a procedural discussion onto a high level one.
     * 
     * @param discussion The {@link IXPDiscussion} to assign to
     * @param proceduralDiscussion The {@link XPDiscussion} to translate
     */
    private static void assignFromProcedural(XPDiscussion discussion, com.lansadex.remote.prc.collaboration.transport.client.XPDiscussion proceduralDiscussion) {
        discussion.id = proceduralDiscussion.getId();
        discussion.name = proceduralDiscussion.getName();
        discussion.description = proceduralDiscussion.getDescription();
        // The procedural getters are cast to XPDateTime, so they must return that type or these
        // lines throw ClassCastException.
        discussion.lastModifiedDate = (XPDateTime) proceduralDiscussion.getLastModifiedDate();
        discussion.createdDate = (XPDateTime) proceduralDiscussion.getCreatedDate();
        discussion.ownerUserID = proceduralDiscussion.getOwnerUserId();
        discussion.url = proceduralDiscussion.getUrl();
        discussion.defaultSecurity = proceduralDiscussion.isDefaultSecurity();
        // Moderators returned by the server are merged into the existing list, which is never
        // cleared here. After store() the local list is the union of the old entries and the
        // server's, with duplicates skipped.
        int[] moderatorIDs = proceduralDiscussion.getModeratorIds();
        if (null != moderatorIDs && moderatorIDs.length > 0) {
            for (int i = 0; i < moderatorIDs.length; i++) {
                XPInteger moderatorID = new XPInteger(moderatorIDs[i]);
                // Contains is handed a fresh XPInteger, so de-duplication depends on XPInteger
                // comparing by value rather than by reference.
                if (!discussion.moderators.Contains(moderatorID)) {
                    discussion.moderators.Add(moderatorID);
                }
            }
        }
        // A level of -1 from the procedural layer means none was set, so each role falls back to
        // its own default: leader ADMIN, member EDIT, guest READ.
        if (-1 != proceduralDiscussion.getLeaderAccessLevel()) {
            discussion.leaderAccessLevel = XPAccessLevel.parse(proceduralDiscussion.getLeaderAccessLevel());
        } else {
            discussion.leaderAccessLevel = XPAccessLevel.ADMIN;
        }
        if (-1 != proceduralDiscussion.getMemberAccessLevel()) {
            discussion.memberAccessLevel = XPAccessLevel.parse(proceduralDiscussion.getMemberAccessLevel());
        } else {
            discussion.memberAccessLevel = XPAccessLevel.EDIT;
        }
        if (-1 != proceduralDiscussion.getGuestAccessLevel()) {
            discussion.guestAccessLevel = XPAccessLevel.parse(proceduralDiscussion.getGuestAccessLevel());
        } else {
            discussion.guestAccessLevel = XPAccessLevel.READ;
        }
    }

    /**
     * Persists the discussion.
     * 
     * @throws XPIllegalStateException You cannot store details for a deleted object.
     * @throws XPCollaborationException If any other error occurs
     */
    public void store() throws XPIllegalStateException, XPCollaborationException {
        checkStateNotDeleted();
        com.lansadex.remote.prc.collaboration.transport.client.XPDiscussion proceduralDiscussion = toProcedural();
        IXPCollaborationDiscussionProcedures discussionProcedures = session.getCollaborationDiscussionProcedures();
        String loginToken = session.getLoginToken();
        try {
            com.lansadex.remote.prc.collaboration.transport.client.XPDiscussion storedProceduralDiscussion = discussionProcedures.storeDiscussion(loginToken, proceduralDiscussion);
            // The stored copy returned by the server overwrites id, url, dates, owner and levels
            // on this object. Only then is it marked live, so if storeDiscussion throws, the state
            // and fields stay as they were.
            assignFromProcedural(this, storedProceduralDiscussion);
            markStateLive();
        } catch (XPNullPointerException e) {
            // Issue with our code
            throw new XPException("Internal error - " + e.GetMessage());
        } catch (XPIllegalArgumentException e) {
            // Issue with our code
            throw new XPException("Internal error - " + e.GetMessage());
        } catch (Exception xpProceduralException) {
            // Translate the procedural exception
            XPException xpClientAPIException = XPProceduralExceptionTranslationPolicy.translate(xpProceduralException);
            throw xpClientAPIException;
        }
    }

    /**
     * Get the URL that shows this discussion details.
     * 
     * @return the URL that shows this discussion's details.
     * @throws XPIllegalStateException if the discussion is new or deleted.
     */
    public String getDetailsURL() throws XPIllegalStateException {
        checkStateNotDeleted();
        // The URL is only filled in from the server copy, so a new discussion has none to return.
        checkStateNotNew();
        return url;
    }

    /**
     * Whether the security is the same as the container security or not.
     * @return a boolean value indicating whether the specified discussion has the default security (i.e. members are
     *         treated the same way as the containing project).
     * @throws XPIllegalStateException {@inheritDoc}
     */
    public boolean isDefaultSecurity() throws XPIllegalStateException {
        checkStateNotDeleted();
        return defaultSecurity;
    }

    /**
     * Specifies whether this discussion will take on the projects security role defaults.
     * 
     * @param isDefaultSecurity Flag.  When set to true, use project; when set to false, override project.
     * @throws XPIllegalStateException {@inheritDoc}
     */
    public void setDefaultSecurity(boolean isDefaultSecurity) throws XPIllegalStateException {
        checkStateNotDeleted();
        defaultSecurity = isDefaultSecurity;
    }

    /**
     * Is the discussion action allowed by specific permissions.
     * 
     * @param permission the permission to use when calculating the result
     * @return true or false based on whether the permission can be performed
     * @throws XPNullPointerException if the permission is null
     * @throws XPCollaborationException if a collaboration specific exception is encountered
     * @throws XPIllegalStateException if the discussion is new or deleted.
     * 
     */
    public boolean isActionAllowed(XPDiscussionPermission permission) throws XPNullPointerException, XPCollaborationException, XPIllegalStateException {
        checkStateNotDeleted();
        checkStateNotNew();
        if (null == permission) {
            throw new XPNullPointerException("Permission cannot be null.");
        }
        // Only the id of the converted object is used, which equals this.id.
        com.lansadex.remote.prc.collaboration.transport.client.XPDiscussion proceduralDiscussion = toProcedural();
        IXPCollaborationSecurityProcedures securityProcedures = session.getCollaborationSecurityProcedures();
        String loginToken = session.getLoginToken();
        try {
            return securityProcedures.isDiscussionActionAllowed(loginToken, proceduralDiscussion.getId(), permission.intValue());
        } catch (Exception xpProceduralException) {
            // Translate the procedural exception
            XPException xpClientAPIException = XPProceduralExceptionTranslationPolicy.translate(xpProceduralException);
            throw xpClientAPIException;
        }
    }

    /**
     * Adds a user as a moderator to this discussion.
     * 
     * @param userID id of the user to make a moderator of a discussion
     * @throws XPIllegalArgumentException If the user id specified is not positive.
     * @throws XPIllegalStateException You cannot add a moderator to a deleted object.
     */
    public void addModerator(int userID) throws XPIllegalStateException, XPIllegalArgumentException {
        checkStateNotDeleted();
        // Zero and negative IDs are rejected, so only positive user IDs ever enter the moderator
        // list.
        if (userID <= 0) {
            throw new XPIllegalArgumentException("User ID must be positive.");
        }
        if (!moderators.Contains(new XPInteger(userID))) {
            moderators.Add(new XPInteger(userID));
        }
    }

    /**
     * Removes a user as a moderator from this discussion.
     * 
     * @param userID id of the user to remove as a moderator of a discussion
     * @throws XPIllegalArgumentException If the user id specified is not positive.
     * @throws XPIllegalStateException You cannot remove a moderator from a deleted object.
     */
    public void removeModerator(int userID) throws XPIllegalStateException, XPIllegalArgumentException {
        checkStateNotDeleted();
        if (userID <= 0) {
            throw new XPIllegalArgumentException("User ID must be positive.");
        }
        XPInteger user = new XPInteger(userID);
        // Because additions skip duplicates, at most one matching entry exists, and removing a
        // user who is not a moderator does nothing.
        int index = moderators.IndexOf(user);
        if (index != -1) {
            moderators.RemoveAt(index);
        }
    }

    /**
     * @return an array of the IDs of the users that are moderators of this discussion.
     * @throws XPIllegalStateException You cannot get a list of moderators from a deleted object.
     */
    public int[] getModeratorIDs() throws XPIllegalStateException {
        checkStateNotDeleted();
        // The array is sized to the list and filled in list order. An empty list gives a
        // zero-length array.
        int[] moderatorInts = new int[moderators.GetSize()];

        IXPEnumerator xpEnum = moderators.GetEnumerator();
        int i = 0;
        while (xpEnum.MoveNext()) {
            // Get the current in the enumerator
            XPInteger modInteger = (XPInteger) xpEnum.GetCurrent();
            moderatorInts[i++] = modInteger.IntValue();
        }
        return moderatorInts;
    }

    /**
     * Creates a discussion message object associated with this discussion with the specified subject and body text.
     * 
     * @param subject The text of the object's subject field.
     * @param body The text of the object's body field.
     * @return a new in-memory Discussion Message object
     * @throws XPIllegalStateException You cannot add a message to a new or deleted discussion.
     * @throws XPNullPointerException The body or subject cannot be null.
     */
    public IXPDiscussionMessage createDiscussionMessage(String subject, String body) throws XPIllegalStateException, XPNullPointerException {
        checkStateNotDeleted();
        checkStateNotNew();
        if (null == subject) {
            throw new XPNullPointerException("Subject cannot be null.");
        }
        if (null == body) {
            throw new XPNullPointerException("Body cannot be null.");
        }
        // The message takes this discussion's id, which is only assigned by the server. This is
        // why new discussions are rejected above, since their id is still 0.
        XPDiscussionMessage discussionMessage = new XPDiscussionMessage(session, this.containingProjectID, this.id);
        discussionMessage.setSubject(subject);
        discussionMessage.setBody(body);
        // Nothing is persisted here; the message stays new until it is stored.
        discussionMessage.markStateNew();
        return discussionMessage;
    }

    /**
     * Removes a discussion message from this discussion.
     * 
     * @param discussionMessage a discussion message to remove
     * @throws XPIllegalStateException You cannot remove a message from a new or deleted discussion.
     * @throws XPIllegalArgumentException {@inheritDoc}
     * @throws XPNullPointerException The discussion message cannot be null.
     * @throws XPCollaborationException {@inheritDoc}
     */
    public void removeDiscussionMessage(IXPDiscussionMessage discussionMessage) throws XPIllegalStateException, XPIllegalArgumentException, XPNullPointerException, XPCollaborationException {
        checkStateNotDeleted();
        checkStateNotNew();
        if (null == discussionMessage) {
            throw new XPNullPointerException("Discussion Message cannot be null.");
        }
        // Already deleted - nothing to do.
        if (((IXPPersistent) discussionMessage).isStateDeleted()) {
            return;
        }
        // A new message exists only in memory, so it is marked deleted without contacting the
        // server.
        if (((IXPPersistent) discussionMessage).isStateNew()) {
            // The object is only stored "in memory" so deleting is easy.  
            ((IXPPersistent) discussionMessage).markStateDeleted();
            return;
        }
        IXPCollaborationDiscussionProcedures discussionProcedures = session.getCollaborationDiscussionProcedures();
        String loginToken = session.getLoginToken();
        try {
            // The message is marked deleted only after the server call succeeds. If the call
            // throws, the message keeps its current state.
            discussionProcedures.removeDiscussionMessage(loginToken, discussionMessage.getID());
            ((IXPPersistent) discussionMessage).markStateDeleted();
        } catch (Exception xpProceduralException) {
            // Translate the procedural exception
            XPException xpClientAPIException = XPProceduralExceptionTranslationPolicy.translate(xpProceduralException);
            throw xpClientAPIException;
        }
    }

    /**
     * Returns the id of this discussion.
     * 
     * @return the id of this discussion.
     * @throws XPIllegalStateException You cannot get the id of a new or deleted discussion.
     */
    public int getID() throws XPIllegalStateException {
        checkStateNotDeleted();
        checkStateNotNew();
        return id;
    }

    /**
     * Returns the name of this discussion.
     * 
     * @return the name of this discussion.
     * @throws XPIllegalStateException You cannot get the name of a deleted discussion.
     */
    public String getName() throws XPIllegalStateException {
        checkStateNotDeleted();
        return name;
    }

    /**
     * Sets the name of this discussion.
     * 
     * @throws XPIllegalStateException {@inheritDoc}
     * Name is optional.  
     * Empty and null names are allowed as a name is not required to persist.
     */
    public void setName(String name) throws XPIllegalStateException {
        checkStateNotDeleted();
        this.name = name;
    }

    /**
     * Returns the description of this discussion.
     * 
     * @return the description of this discussion.
     * @throws XPIllegalStateException You cannot get the description of a deleted discussion.
     */
    public String getDescription() throws XPIllegalStateException {
        checkStateNotDeleted();
        return description;
    }

    /**
     * Sets the description of this discussion.
     * 
     * Description is optional.  Empty and null descriptions may be allowed as a description is not required to persist.
     * 
     * @param description The discussion's description.
     * @throws XPIllegalStateException {@inheritDoc}
     */
    public void setDescription(String description) throws XPIllegalStateException {
        checkStateNotDeleted();
        this.description = description;
    }

    /**
     * Gets the discussion's access level for the role type passed in as a parameter.
     * 
     * @param roleType The role type to look up.
     * @return the access level of the role type.
     * @throws XPNullPointerException {@inheritDoc}
     * @throws XPIllegalStateException {@inheritDoc}
     */
    public XPAccessLevel getAccessLevel(XPRoleType roleType) throws XPNullPointerException, XPIllegalStateException {
        checkStateNotDeleted();
        if (null == roleType) {
            throw new XPNullPointerException("Role Type cannot be null.");
        }
        XPAccessLevel accessLevel = null;
        // A role other than leader, member or guest returns null, as does any role on a new
        // discussion that has not yet received levels.
        if (roleType == XPRoleType.LEADER) {
            accessLevel = this.leaderAccessLevel;
        }
        if (roleType == XPRoleType.MEMBER) {
            accessLevel = this.memberAccessLevel;
        }
        if (roleType == XPRoleType.GUEST) {
            accessLevel = this.guestAccessLevel;
        }
        return accessLevel;
    }

    /**
     * Sets the default access-level for a given role.  These settings only
     * take affect on the discussion if the {@link #setDefaultSecurity(boolean)}
     * setting specifies that this discussion does not follow the security
     * of its containing project.
     * 
     * @param roleType A project role 
     * @param accessLevel The access-level for this role
     * @throws XPNullPointerException If the accessLevel or roleType parameters are null
     * @throws XPIllegalStateException If {@link #setDefaultSecurity(boolean)} is true
     */
    public void setAccessLevel(XPRoleType roleType, XPAccessLevel accessLevel) throws XPNullPointerException, XPIllegalStateException {
        checkStateNotDeleted();
        if (null == roleType) {
            throw new XPNullPointerException("Role Type cannot be null.");
        }
        if (null == accessLevel) {
            throw new XPNullPointerException("Access Level cannot be null.");
        }
        // Overrides are refused while the discussion follows project security, so
        // setDefaultSecurity(false) has to be called first. Null arguments are still reported
        // before this check.
        if (defaultSecurity) {
            throw new XPIllegalStateException("The discussion is using its project defaults for security.  Call setDefaultSecurity(false) to take this object off the default project security.");
        }

        // A role type other than these three is ignored without error.
        if (roleType == XPRoleType.LEADER) {
            this.leaderAccessLevel = accessLevel;
        } else if (roleType == XPRoleType.MEMBER) {
            this.memberAccessLevel = accessLevel;
        } else if (roleType == XPRoleType.GUEST) {
            this.guestAccessLevel = accessLevel;
        }
    }

    /**
     * Returns the project that is associated with this discussion.
     * 
     * @return the project that is associated with this discussion.
     * @throws XPIllegalStateException {@inheritDoc}
     * @throws XPIllegalArgumentException {@inheritDoc}
     * @throws XPRemoteException {@inheritDoc}
     * @throws XPCollaborationException {@inheritDoc}
     */
    public IXPProject getContainingProject() throws XPIllegalStateException, XPIllegalArgumentException, XPRemoteException, XPCollaborationException {
        checkStateNotDeleted();
        IXPProjectManager projMgr = session.getCollaborationFactory().getProjectManager();
        // The project is fetched from the project manager on every call, replacing the cached
        // reference, and then marked live.
        containingProject = projMgr.getProject(containingProjectID);
        ((IXPPersistent) containingProject).markStateLive();
        return containingProject;
    }

    /**
     * Returns the id of this discussion's owner.
     * 
     * @return the id of this discussion's owner.
     * @throws XPIllegalStateException You cannot get the owner of a new or deleted discussion.
     */
    public int getOwnerUserID() throws XPIllegalStateException {
        checkStateNotDeleted();
        checkStateNotNew();
        return ownerUserID;
    }

    /**
     * Returns the time this discussion was created.
     * 
     * @return the time this discussion was created.
     * @throws XPIllegalStateException You cannot get the created date of a new or deleted object.
     */
    public XPDateTime getCreatedDate() throws XPIllegalStateException {
        checkStateNotDeleted();
        checkStateNotNew();
        return createdDate;
    }

    /**
     * Returns the time this discussion was last updated.
     * 
     * @return the time this discussion was last updated.
     * @throws XPIllegalStateException You cannot get the last modified date of a new or deleted object.
     */
    public XPDateTime getLastModifiedDate() throws XPIllegalStateException {
        checkStateNotDeleted();
        checkStateNotNew();
        return lastModifiedDate;
    }

    /**
     * Returns flag that states if a created date has been set on this discussion.
     * 
     * @return if a created date has been set on this discussion.
     * @throws XPIllegalStateException {@inheritDoc}
     */
    public boolean hasCreatedDate() throws XPIllegalStateException {
        checkStateNotDeleted();
        // Unlike getCreatedDate, this check works on a new discussion and returns false until the
        // server supplies a date.
        return null != this.createdDate;
    }

    /**
     * Returns flag that states if a last modified date has been set on this discussion.
     * 
     * @return if a last modified date has been set on this discussion.
     * @throws XPIllegalStateException {@inheritDoc}
     */
    public boolean hasLastModifiedDate() throws XPIllegalStateException {
        checkStateNotDeleted();
        // Like hasCreatedDate, this works on a new discussion and returns false until a stored
        // copy supplies the date.
        return null != this.lastModifiedDate;
    }
}
