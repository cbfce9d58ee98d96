/*
 * Holds a client-side copy of one discussion message's fields and exchanges them with remote
 * procedures reached through the XPRemoteSession. toProcedural copies the local fields into a
 * transport-layer message, while fromProcedural and assignFromProcedural copy them back. store
 * sends that copy and reloads whatever the server returns; createDiscussionReplyMessage asks the
 * server for a new message and wraps the result as a live object. Every accessor first rejects a
 * deleted object through the state checks inherited from XPAbstractPersistent, and the ID, owner,
 * date and URL getters also reject a new one. The containing project and discussion are fetched
 * again on each call rather than served from the cached fields.
 */
package com.lansadex.remote.prc.collaboration.discussion;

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
import com.lansadex.remote.prc.collaboration.transport.client.IXPCollaborationDiscussionProcedures;
import com.lansadex.remote.prc.xp.XPRemoteSession;

/** This class represents a Discussion Message in Collaboration.*/
public class XPDiscussionMessage extends XPAbstractPersistent implements IXPDiscussionMessage 
{	
	private String url;
	private String subject;
	private String body;
	/**
	 * Defaults to true, so a message built by the constructor and never loaded from the server
	 * sends approved=true through toProcedural.
	 */
	private boolean approved = true;
	
	/**
	 * Holds 0 until assignFromProcedural sets it, and getID will not return it while the object is
	 * still new.
	 */
	private int id;
	/**
	 * Overwritten on every getContainingProject call, so it always holds the most recent fetch.
	 */
	private IXPProject containingProject;
	private IXPDiscussion containingDiscussion;
	private int ownerUserID;
	private XPDateTime createdDate;
	private XPDateTime lastModifiedDate;
	/**
	 * Set only by the constructor; assignFromProcedural never changes this or
	 * containingDiscussionID, so store always sends the IDs given at construction.
	 */
	private int containingProjectID;
	private int containingDiscussionID;
	private String description;
	private boolean isNewReply;
	
	private XPRemoteSession session;

	/**
	 * Sets only the session and the container IDs; every other field keeps its default until
	 * assignFromProcedural runs.
	 */
	public XPDiscussionMessage(XPRemoteSession session, int projectID,
			int discussionID) 
	{
		this.session = session;
		this.containingProjectID = projectID;
		this.containingDiscussionID = discussionID;
	}

	/**
	 * Builds a new transport object from every local field, including the construction-time
	 * container IDs, so the server receives the complete local state rather than only the changed
	 * fields.
	 */
	private com.lansadex.remote.prc.collaboration.transport.client.XPDiscussionMessage toProcedural()
	{
		com.lansadex.remote.prc.collaboration.transport.client.XPDiscussionMessage proceduralDiscussionMessage = new com.lansadex.remote.prc.collaboration.transport.client.XPDiscussionMessage();
		proceduralDiscussionMessage.setId(this.id);
		proceduralDiscussionMessage.setSubject(this.subject);
		proceduralDiscussionMessage.setBody(this.body);
		proceduralDiscussionMessage.setLastModifiedDate(this.lastModifiedDate);
		proceduralDiscussionMessage.setCreatedDate(this.createdDate);
		proceduralDiscussionMessage.setOwnerUserId(this.ownerUserID);
		proceduralDiscussionMessage.setUrl(this.url);
		proceduralDiscussionMessage.setApproved(this.approved);
		proceduralDiscussionMessage.setContainingDiscussionId(this.containingDiscussionID);
		proceduralDiscussionMessage.setContainingProjectId(this.containingProjectID);
		proceduralDiscussionMessage.setDescription(this.description);
		
		return proceduralDiscussionMessage;
		
	}
	
	/**
	 * A null input gives a null result. The container IDs are passed through the constructor
	 * because assignFromProcedural does not copy them.
	 */
	public static XPDiscussionMessage fromProcedural(XPRemoteSession session, com.lansadex.remote.prc.collaboration.transport.client.XPDiscussionMessage proceduralDiscussionMessage) 
	{
		if(proceduralDiscussionMessage == null) return null;

		XPDiscussionMessage discussionMessage = new XPDiscussionMessage(session, proceduralDiscussionMessage.getContainingProjectId(), proceduralDiscussionMessage.getContainingDiscussionId());
		assignFromProcedural(discussionMessage, proceduralDiscussionMessage);
		return discussionMessage;
		
	}

	/**
	 * Copies every field except the two container IDs. The date casts throw ClassCastException if
	 * the transport object holds a date of another type.
	 */
	private static void assignFromProcedural(XPDiscussionMessage discussionMessage, com.lansadex.remote.prc.collaboration.transport.client.XPDiscussionMessage proceduralDiscussionMessage) 
	{
		discussionMessage.id = proceduralDiscussionMessage.getId();
		discussionMessage.subject = proceduralDiscussionMessage.getSubject();
		discussionMessage.lastModifiedDate = (XPDateTime) proceduralDiscussionMessage.getLastModifiedDate();
		discussionMessage.createdDate = (XPDateTime) proceduralDiscussionMessage.getCreatedDate();
		discussionMessage.ownerUserID = proceduralDiscussionMessage.getOwnerUserId();
		discussionMessage.url = proceduralDiscussionMessage.getUrl();
		discussionMessage.body = proceduralDiscussionMessage.getBody();
		discussionMessage.description = proceduralDiscussionMessage.getDescription();
		discussionMessage.approved = proceduralDiscussionMessage.isApproved();
	}

	/* (non-Javadoc)
	 * @see com.lansadex.remote.prc.collaboration.discussion.IXPDiscussionMessage#store()
	 */
	public void store() throws XPIllegalStateException, XPCollaborationException 
	{
    	if (isNewReply) 
    	{
    		throw new XPIllegalStateException("store() cannot be used on new Discussion Messages created using createDiscussionReplyMessage.");
    	}
		// Runs before any remote call, so nothing is sent for a deleted object.
		checkStateNotDeleted();

		IXPCollaborationDiscussionProcedures procedures = this.session.getCollaborationDiscussionProcedures();
		String loginToken = this.session.getLoginToken();
		com.lansadex.remote.prc.collaboration.transport.client.XPDiscussionMessage procDiscussionMessage = this.toProcedural();

    	try 
    	{
    		// Replacing the local fields with the returned message makes this object match what
    		// the server stored, not what was sent; markStateLive is reached only if this
    		// round-trip succeeds.
    		procDiscussionMessage = procedures.storeDiscussionMessage(loginToken, procDiscussionMessage);
			assignFromProcedural(this, procDiscussionMessage);
	        this.markStateLive();
		} 
    	catch (XPNullPointerException e) 
    	{
			// Null and argument errors from the procedure are reported as internal errors instead
			// of being translated. These catch clauses must come before the general catch below,
			// which would otherwise receive them.
			throw new XPException("Internal error - " + e.GetMessage());
		} 
    	catch (XPIllegalArgumentException e) 
    	{
			throw new XPException("Internal error - " + e.GetMessage());
		} 
    	catch (Exception t) 
    	{
			// Any other failure is converted to a client exception by the translation policy and
			// rethrown.
			XPException xpClientAPIException = XPProceduralExceptionTranslationPolicy.translate(t);

			throw xpClientAPIException;
		}
	}

	/* (non-Javadoc)
	 * @see com.lansadex.remote.prc.collaboration.discussion.IXPDiscussionMessage#getDetailsURL()
	 */
	public String getDetailsURL() throws XPIllegalStateException
	{
		// A URL exists only for a message the server knows, so both a new and a deleted object are
		// rejected.
		checkStateNotDeleted();
        checkStateNotNew();
        
		return this.url;
	}		

	/* (non-Javadoc)
	 * @see com.lansadex.remote.prc.collaboration.discussion.IXPDiscussionMessage#getSubject()
	 */
	public String getSubject() throws XPIllegalStateException 
	{
		this.checkStateNotDeleted();
		return this.subject;
	}

	/* (non-Javadoc)
	 * @see com.lansadex.remote.prc.collaboration.discussion.IXPDiscussionMessage#setSubject(java.lang.String)
	 */
	public void setSubject(String subject) throws XPIllegalStateException 
	{
		this.checkStateNotDeleted();

		this.subject = subject;
	}

	/* (non-Javadoc)
	 * @see com.lansadex.remote.prc.collaboration.discussion.IXPDiscussionMessage#setApproved(boolean)
	 */
	public void setApproved(boolean isApproved) throws XPIllegalStateException 
	{
		this.checkStateNotDeleted();

		this.approved = isApproved;
	}
	
	/* (non-Javadoc)
	 * @see com.lansadex.remote.prc.collaboration.discussion.IXPDiscussionMessage#getBody()
	 */
	public String getBody() throws XPIllegalStateException 
	{
		this.checkStateNotDeleted();
		return this.body;
	}

	/* (non-Javadoc)
	 * @see com.lansadex.remote.prc.collaboration.discussion.IXPDiscussionMessage#setBody(java.lang.String)
	 */
	public void setBody(String body) throws XPIllegalStateException 
	{
		this.checkStateNotDeleted();

		this.body = body;
	}

	/* (non-Javadoc)
	 * @see com.lansadex.remote.prc.collaboration.discussion.IXPDiscussionMessage#isApproved()
	 */
	public boolean isApproved() throws XPIllegalStateException 
	{
		this.checkStateNotDeleted();

		return this.approved;
	}
		
	/* (non-Javadoc)
	 * @see com.lansadex.remote.prc.collaboration.discussion.IXPDiscussionMessage#getDescription()
	 */
	public String getDescription() throws XPIllegalStateException 
	{
		this.checkStateNotDeleted();

		return this.description;
	}

	/* (non-Javadoc)
	 * @see com.lansadex.remote.prc.collaboration.discussion.IXPDiscussionMessage#setDescription(java.lang.String)
	 */
	public void setDescription(String description)
			throws XPIllegalStateException, XPNullPointerException 
	{
		this.checkStateNotDeleted();

		// Unlike setSubject and setBody, which accept null, this setter rejects a null
		// description.
		if (description == null)
		{
			throw new XPNullPointerException("Description cannot be null.");
		}
		
		this.description = description;		
	}

	/* (non-Javadoc)
	 * @see com.lansadex.remote.prc.collaboration.discussion.IXPDiscussionMessage#createDiscussionReplyMessage(java.lang.String, java.lang.String)
	 */
	public IXPDiscussionMessage createDiscussionReplyMessage(String subject,
			String body) throws XPIllegalStateException, XPNullPointerException, XPCollaborationException 
	{
		this.checkStateNotDeleted();
		// The reply is created under this.id, so the parent must already exist on the server.
		this.checkStateNotNew();

		if (null==subject) throw new XPNullPointerException("Subject cannot be null.");
		if (null==body) throw new XPNullPointerException("Body cannot be null.");
		
		IXPCollaborationDiscussionProcedures procedures = this.session.getCollaborationDiscussionProcedures();
		String loginToken = this.session.getLoginToken();
    	
    	try 
    	{
			// The server creates and persists the reply directly, so the returned object does not
			// need store to be saved.
			com.lansadex.remote.prc.collaboration.transport.client.XPDiscussionMessage procMessage = procedures.createDiscussionReplyMessage(loginToken, this.id, subject, body);     		
			
			XPDiscussionMessage replyMessage = fromProcedural(this.session, procMessage);
			// The reply is marked live at once so that its ID, date and URL getters work without a
			// store call.
			replyMessage.markStateLive();
			return replyMessage;
    	}
    	catch (XPIllegalArgumentException e) 
    	{
			throw new XPException("Internal error - " + e.GetMessage());
		} 
    	catch (Exception t) 
    	{
			XPException xpClientAPIException = XPProceduralExceptionTranslationPolicy.translate(t);
			throw xpClientAPIException;
		}
	}

	/* (non-Javadoc)
	 * @see com.lansadex.remote.prc.collaboration.discussion.IXPDiscussionMessage#getID()
	 */
	public int getID() throws XPIllegalStateException
	{
		this.checkStateNotDeleted();
		this.checkStateNotNew();

		return this.id;
	}

	/* (non-Javadoc)
	 * @see com.lansadex.remote.prc.collaboration.discussion.IXPDiscussionMessage#getContainingProject()
	 */
	public IXPProject getContainingProject() throws XPIllegalArgumentException, XPIllegalStateException, XPCollaborationException 
	{
		this.checkStateNotDeleted();

		// The project manager comes from the session's collaboration factory, and the project is
		// looked up by the ID fixed at construction.
		IXPProjectManager projMgr = this.session.getCollaborationFactory().getProjectManager();
    	try
    	{
			// The fetched project replaces the cached one, and the code below marks it live before
			// returning it.
			this.containingProject = projMgr.getProject(this.containingProjectID);
    	}
    	catch (Exception t) 
    	{
			XPException xpClientAPIException = XPProceduralExceptionTranslationPolicy.translate(t);
			throw xpClientAPIException;    		
    	}
		((IXPPersistent) this.containingProject).markStateLive();
		
		return this.containingProject;
	}

	/* (non-Javadoc)
	 * @see com.lansadex.remote.prc.collaboration.discussion.IXPDiscussionMessage#getContainingDiscussion()
	 */
	public IXPDiscussion getContainingDiscussion() throws XPIllegalArgumentException, XPIllegalStateException, XPCollaborationException 
	{
		this.checkStateNotDeleted();

		IXPCollaborationDiscussionProcedures procedures = this.session.getCollaborationDiscussionProcedures();
		String loginToken = this.session.getLoginToken();
		
		try 
		{
			// Fetches the discussion by the ID fixed at construction and converts it with
			// XPDiscussion.fromProcedural; the result replaces the cached discussion.
			com.lansadex.remote.prc.collaboration.transport.client.XPDiscussion discussion = procedures.getDiscussion(loginToken, this.containingDiscussionID);
			XPDiscussion clientDiscussion = XPDiscussion.fromProcedural(this.session, discussion);
			this.containingDiscussion = clientDiscussion; 
		} 
		catch (Exception t) 
		{
			XPException xpClientAPIException = XPProceduralExceptionTranslationPolicy.translate(t);
			throw xpClientAPIException;
		}

		((IXPPersistent) this.containingDiscussion).markStateLive();
		return this.containingDiscussion;		
	}

	/* (non-Javadoc)
	 * @see com.lansadex.remote.prc.collaboration.discussion.IXPDiscussionMessage#getOwnerUserID()
	 */
	public int getOwnerUserID() throws XPIllegalStateException
	{
		this.checkStateNotDeleted();
		// Owner and dates come from the server, so they are refused while the object is new.
		this.checkStateNotNew();

		return this.ownerUserID;
	}

	/* (non-Javadoc)
	 * @see com.lansadex.remote.prc.collaboration.discussion.IXPDiscussionMessage#getCreatedDate()
	 */
	public XPDateTime getCreatedDate() throws XPIllegalStateException 
	{
		this.checkStateNotDeleted();
		this.checkStateNotNew();

		return this.createdDate;
	}

	/* (non-Javadoc)
	 * @see com.lansadex.remote.prc.collaboration.discussion.IXPDiscussionMessage#getLastModifiedDate()
	 */
	public XPDateTime getLastModifiedDate() throws XPIllegalStateException 
	{
		this.checkStateNotDeleted();
		this.checkStateNotNew();

		return this.lastModifiedDate;
	}

	/* (non-Javadoc)
	 * @see com.lansadex.remote.prc.collaboration.discussion.IXPDiscussionMessage#hasCreatedDate()
	 */
	public boolean hasCreatedDate() throws XPIllegalStateException
	{
		this.checkStateNotDeleted();

		// Checks only for deletion, so it can be called on a new object where getCreatedDate would
		// throw.
		return null!=this.createdDate;
	}

	/* (non-Javadoc)
	 * @see com.lansadex.remote.prc.collaboration.discussion.IXPDiscussionMessage#hasLastModifiedDate()
	 */
	public boolean hasLastModifiedDate() throws XPIllegalStateException 
	{
		this.checkStateNotDeleted();

		return null!=this.lastModifiedDate;
	}
}
