/*
 * Creates, fetches, queries and removes discussions and discussion messages, and manages user
 * subscriptions to a discussion, by calling remote procedures through one shared session. Each
 * remote method validates its arguments and the persistent state of the objects passed in, reads
 * the procedure interface and login token from the session, builds transport-level filters where
 * needed, and then makes a single remote call. Transport objects returned by the server are
 * converted with fromProcedural and marked live, so other methods' state checks accept them.
 * Remote failures go through XPProceduralExceptionTranslationPolicy, while an
 * XPIllegalArgumentException inside a query method becomes an internal XPException.
 */
package com.lansadex.remote.prc.collaboration.discussion;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPIllegalArgumentException;
import com.lansadex.openfoundation.util.XPIllegalStateException;
import com.lansadex.openfoundation.util.XPNullPointerException;
import com.lansadex.remote.prc.collaboration.IXPPersistent;
import com.lansadex.remote.prc.collaboration.XPCollaborationException;
import com.lansadex.remote.prc.collaboration.XPMultipleObjectException;
import com.lansadex.remote.prc.collaboration.XPProceduralExceptionTranslationPolicy;
import com.lansadex.remote.prc.collaboration.project.IXPProject;
import com.lansadex.remote.prc.collaboration.security.XPClassID;
import com.lansadex.remote.prc.collaboration.transport.client.IXPCollaborationDiscussionProcedures;
import com.lansadex.remote.prc.collaboration.transport.client.IXPCollaborationSubscriptionProcedures;
import com.lansadex.remote.prc.collaboration.transport.client.XPFilter;
import com.lansadex.remote.prc.collaboration.transport.client.XPQueryOrder;
import com.lansadex.remote.prc.xp.XPRemoteSession;

/**
 * Concrete implementation of {@link IXPDiscussionManager}.
 * <p>
 *
 * <b>Error checking strategy</b>
 * <ul>
 * <li>Method parameters are checked for validity; IDs must be positive
 * values.</li>
 * <li>Object states are checked before each method is performed.</li>
 * <li>Procedural methods might throw exceptions that need to be converted;
 * conversion is done by {@link XPProceduralExceptionTranslationPolicy}.</li>
 * <li>Unexpected XPIllegalArgumentExceptions arising from attempts to convert
 * procedural discussions or messages are remapped to an internal
 * {@link XPException}.</li>
 * </ul>
 */
public class XPDiscussionManager
    implements IXPDiscussionManager
{

    /******************************************************************************
     * Private data fields
     ******************************************************************************/

    /**
     * Session used to access the transport procedures and the login token.
     */
    private XPRemoteSession session;

    /******************************************************************************
     * Constructors
     ******************************************************************************/
    public XPDiscussionManager(XPRemoteSession session)
    {
        // The session is kept for the life of the manager; every remote method fetches its
        // procedures and login token from it at call time, and every created or converted object
        // is given this same session.
        this.session = session;
    }

    /******************************************************************************
     * Public methods
     ******************************************************************************/

    public IXPDiscussion createDiscussion(IXPProject project,
                                          String name,
                                          String description)
        throws XPNullPointerException
    {
        // Arguments are checked in the order project, name, description, so when several are null
        // the message names the first one; nothing is built until all three pass.
        if (null == project) {
            throw new XPNullPointerException("Project cannot be null.");
        }
        if (null == name) {
            throw new XPNullPointerException("Name cannot be null.");
        }
        if (null == description) {
            throw new XPNullPointerException("Description cannot be null.");
        }

        // The discussion is built only on the client with this session and the given project; no
        // remote procedure is called anywhere in this method.
        XPDiscussion discussion = new XPDiscussion(this.session, project);
        try {
            // Any XPIllegalStateException from these setters is rewrapped as an internal
            // XPException that carries the original message, so callers never see a state error
            // from creation.
            discussion.setName(name);
            discussion.setDescription(description);
        } catch (XPIllegalStateException e) {
            throw new XPException("Internal Error - " + e.GetMessage());
        }

        // State is marked new only after both fields are set; that state lets removeDiscussion
        // delete the object locally, and makes the query and subscription methods reject it
        // through checkStateNotNew.
        discussion.markStateNew();
        return discussion;
    }

    public void removeDiscussion(IXPDiscussion discussion)
        throws XPCollaborationException,
               XPIllegalArgumentException,
               XPNullPointerException
    {
        if (null == discussion) {
            throw new XPNullPointerException("Discussion cannot be null.");
        }

        // Removal is idempotent (doNothing, rather than throw an exception if
        // the object is already deleted)
        if (((IXPPersistent)discussion).isStateDeleted()) {
            // Nothing is sent to the server and no state changes, so calling remove twice on the
            // same discussion has the same effect as calling it once.
            return;
        }

        // a discussion first created should be removed by the local object
        // without making a procedure call to server
        if (((IXPPersistent)discussion).isStateNew()) {
            ((IXPPersistent)discussion).markStateDeleted();
            // A new discussion has no server record, so marking it deleted is the whole removal;
            // the deleted check runs first, so this branch only sees objects that are new and not
            // yet deleted.
            return;
        }

        // Only discussions that are neither deleted nor new reach this point, and only they cause
        // a server call.
        IXPCollaborationDiscussionProcedures procedures =
            this.session.getCollaborationDiscussionProcedures();
        String loginToken = this.session.getLoginToken();

        try {
            // The local state becomes deleted only after the server call returns; if the call
            // throws, markStateDeleted is skipped and the object keeps its previous state.
            procedures.removeDiscussion(loginToken, discussion.getID());
            ((IXPPersistent)discussion).markStateDeleted();

        } catch(Exception xpProceduralException) {
            // remap the exception to appropriate exception defined in this package
            XPException xpClientAPIException =
                XPProceduralExceptionTranslationPolicy.translate(xpProceduralException);
            // Every exception raised in the try, including any from markStateDeleted, passes
            // through the translation policy, so callers receive an exception from this package
            // rather than a transport one.
            throw xpClientAPIException;
        }
    }

    public IXPDiscussion getDiscussion(int discussionID)
        throws XPIllegalArgumentException,
               XPCollaborationException
    {
        // IDs of zero or below are rejected before the server is contacted; for example 0 or -3
        // throw here, while 1 passes through.
        if (discussionID <= 0) {
            throw new XPIllegalArgumentException("Discussion ID must be positive.");
        }

        IXPCollaborationDiscussionProcedures procedures =
            this.session.getCollaborationDiscussionProcedures();
        String loginToken = this.session.getLoginToken();

        try {
            com.lansadex.remote.prc.collaboration.transport.client.XPDiscussion
            proceduralDiscussion = procedures.getDiscussion(loginToken,
                                                            discussionID);
            // The transport discussion is converted with this manager's session, so the returned
            // object shares it.
            XPDiscussion discussion =
                XPDiscussion.fromProcedural(this.session,
                                            proceduralDiscussion);
            // A null result from conversion is returned as null without being marked; any other
            // result is marked live so the state checks in the query and subscription methods
            // accept it.
            if (discussion != null) {
                discussion.markStateLive();
            }
            return discussion;

        } catch(Exception xpProceduralException) {
            // This method has no separate XPIllegalArgumentException handler, so an argument error
            // from the call or the conversion goes through the translation policy like any remote
            // failure.
            XPException xpClientAPIException =
                XPProceduralExceptionTranslationPolicy.translate(xpProceduralException);
            throw xpClientAPIException;
        }
    }

    public IXPDiscussionMessage getDiscussionMessage(int messageID)
        throws XPIllegalArgumentException,
               XPCollaborationException
    {
        // Same rule as for discussion IDs: 0 or a negative message ID fails before any remote
        // call.
        if (messageID <= 0) {
            throw new XPIllegalArgumentException("Discussion message ID must be positive.");
        }

        IXPCollaborationDiscussionProcedures procedures =
            this.session.getCollaborationDiscussionProcedures();
        String loginToken = this.session.getLoginToken();

        try {
            com.lansadex.remote.prc.collaboration.transport.client.XPDiscussionMessage
            proceduralDiscussionMsg = procedures.getDiscussionMessage(loginToken,
                                                                      messageID);
            XPDiscussionMessage discussionMessage =
                XPDiscussionMessage.fromProcedural(this.session,
                                                   proceduralDiscussionMsg);
            // Marking live only non-null results keeps a null answer from conversion being
            // returned as plain null.
            if (discussionMessage != null) {
                discussionMessage.markStateLive();
            }

            return discussionMessage;

        } catch(Exception xpProceduralException) {
            XPException xpClientAPIException =
                XPProceduralExceptionTranslationPolicy.translate(xpProceduralException);
            throw xpClientAPIException;
        }
    }

    public IXPDiscussion[] queryDiscussions(IXPProject project,
                                            IXPDiscussionFilter discussionfilter)
        throws XPIllegalStateException,
               XPCollaborationException,
               XPNullPointerException
    {
        // The project must be non-null and neither deleted nor new; these checks run before the
        // filter null check, so a deleted project paired with a null filter reports the state
        // problem first.
        if (null == project) {
            throw new XPNullPointerException("Project cannot be null.");
        }
        ((IXPPersistent)project).checkStateNotDeleted();
        ((IXPPersistent)project).checkStateNotNew();

        if (null == discussionfilter) {
            throw new XPNullPointerException("Discussion Filter cannot be null.");
        }

        IXPCollaborationDiscussionProcedures procedures =
            this.session.getCollaborationDiscussionProcedures();
        String loginToken = this.session.getLoginToken();

        // create the client-level, procedural filter
        com.lansadex.remote.prc.collaboration.transport.client.XPDiscussionFilter procTransportFilter =
            new com.lansadex.remote.prc.collaboration.transport.client.XPDiscussionFilter();

        // Only the maximum result count is copied to the server for discussion queries; no
        // ordering or restore-security setting is sent, unlike the message queries below.
        XPFilter basicFilter = new XPFilter();
        basicFilter.setMaxResultsToReturn(discussionfilter.getMaximumResults());
        procTransportFilter.setBasicFilter(basicFilter);

        try {

            // The project is identified to the server only by its ID.
            com.lansadex.remote.prc.collaboration.transport.client.XPDiscussion[] procDiscussions =
                procedures.queryDiscussions(loginToken,
                                            project.getID(),
                                            procTransportFilter);

            // The array has exactly as many slots as the server returned, so an empty answer gives
            // an empty array rather than null.
            IXPDiscussion[] discussions =
                new XPDiscussion[procDiscussions.length];
            for (int i = 0; i < procDiscussions.length; ++i) {
                com.lansadex.remote.prc.collaboration.transport.client.XPDiscussion
                procDiscussion = procDiscussions[i];
                // Each element is converted and then marked live in the same pass, so the result
                // keeps the server's order.
                discussions[i] =
                    XPDiscussion.fromProcedural(this.session, procDiscussion);
                ((IXPPersistent)discussions[i]).markStateLive();
            }

            return discussions;

        } catch(XPIllegalArgumentException e) {
            // This handler comes before the general one, so an XPIllegalArgumentException raised
            // in the try, such as from conversion, skips translation and is reported as an
            // internal error.
            throw new XPException("Internal error - " + e.GetMessage());
        } catch(Exception xpProceduralException) {
            XPException xpClientAPIException =
                XPProceduralExceptionTranslationPolicy.translate(xpProceduralException);
            throw xpClientAPIException;
        }
    }

    public IXPDiscussionFilter createDiscussionFilter()
    {
        return new XPDiscussionFilter();
    }

    public IXPDiscussionMessageFilter createDiscussionMessageFilter()
    {
        return new XPDiscussionMessageFilter();
    }

    public IXPDiscussionMessage[] queryDiscussionMessages(IXPProject project,
                                                          IXPDiscussionMessageFilter filter)
        throws XPIllegalStateException,
               XPCollaborationException,
               XPNullPointerException
    {
        // Same ordering as queryDiscussions: project null and state checks come before the filter
        // null check.
        if (null == project) {
            throw new XPNullPointerException("Project cannot be null.");
        }
        ((IXPPersistent)project).checkStateNotDeleted();
        ((IXPPersistent)project).checkStateNotNew();

        if (null == filter) {
            throw new XPNullPointerException("Discussion Message Filter cannot be null.");
        }

        IXPCollaborationDiscussionProcedures procedures =
            this.session.getCollaborationDiscussionProcedures();
        String loginToken = this.session.getLoginToken();

        // create the client-level, procedural filter
        com.lansadex.remote.prc.collaboration.transport.client.XPDiscussionMessageFilter xpDiscussionMessageFilter =
            new com.lansadex.remote.prc.collaboration.transport.client.XPDiscussionMessageFilter();

        // The caller's filter holds typed values, and intValue turns each into the integer code
        // the transport filter stores; the moderator type is stored as the transport's discussion
        // type.
        xpDiscussionMessageFilter.setMessageStatusType(filter.getMessageStatusType().intValue());
        xpDiscussionMessageFilter.setDiscussionType(filter.getModeratorType().intValue());

        XPFilter basicFilter = new XPFilter();
        basicFilter.setMaxResultsToReturn(filter.getMaximumResults());

        // Query orders are required: a null array is rejected here, while an empty array is
        // accepted and sends no ordering.
        XPDiscussionMessageQueryOrder[] discussionQueryOrders = filter.getQueryOrders();

        if (null == discussionQueryOrders)
            throw new XPNullPointerException("DiscussionMessageQueryOrders cannot be null.");

        // Each caller order becomes a new transport XPQueryOrder at the same index, so sort
        // priority is kept; for example, orders [A ascending, B descending] become two transport
        // orders with field IDs A.intValue() and B.intValue() and flags true and false.
        XPQueryOrder[] procQueryOrders = new XPQueryOrder[discussionQueryOrders.length];

        for(int i = 0; i < discussionQueryOrders.length; i++)
        {
            XPDiscussionMessageQueryOrder discussionQueryOrder = discussionQueryOrders[i];
            XPQueryOrder procOrder = new XPQueryOrder();
            procOrder.setAscending(discussionQueryOrder.isAscending());
            procOrder.setFieldId(discussionQueryOrder.getAttribute().intValue());
            procQueryOrders[i]= procOrder;
        }
        basicFilter.setOrderBy(procQueryOrders);
        // The basic filter is attached to the message filter only after its ordering and
        // restore-security flag are set.
        basicFilter.setRestoreSecurity(filter.isRestoreSecurity());

        xpDiscussionMessageFilter.setBasicFilter(basicFilter);

        try {

            // Messages are searched across the whole project by its ID, whereas the overload below
            // searches within one discussion.
            com.lansadex.remote.prc.collaboration.transport.client.XPDiscussionMessage[] procDiscussionsMessages =
                procedures.queryDiscussionMessagesInProject(loginToken,
                                          project.getID(),
                                          xpDiscussionMessageFilter);

            // An empty server answer gives an empty array; each converted message is marked live
            // at the same index it had in the server's answer.
            IXPDiscussionMessage[] discussions =
                new IXPDiscussionMessage[procDiscussionsMessages.length];
            for (int i = 0; i < procDiscussionsMessages.length; ++i) {
                com.lansadex.remote.prc.collaboration.transport.client.XPDiscussionMessage
                procDiscussion = procDiscussionsMessages[i];
                discussions[i] =
                    XPDiscussionMessage.fromProcedural(this.session, procDiscussion);
                ((IXPPersistent)discussions[i]).markStateLive();
            }

            return discussions;

        } catch(XPIllegalArgumentException e) {
            // As in the other queries, an argument error inside the try is reported as an internal
            // XPException and bypasses the translation policy.
            throw new XPException("Internal error - " + e.GetMessage());
        } catch(Exception xpProceduralException) {
            XPException xpClientAPIException =
                XPProceduralExceptionTranslationPolicy.translate(xpProceduralException);
            throw xpClientAPIException;
        }
    }

    public IXPDiscussionMessage[] queryDiscussionMessages(IXPDiscussion discussion,
                                             IXPDiscussionMessageFilter messageFilter)
        throws XPIllegalStateException,
               XPCollaborationException,
               XPNullPointerException
    {
        // Same filter translation as the project overload, but the scope is one discussion, which
        // must be non-null, not deleted and not new.
        if (null == discussion) {
            throw new XPNullPointerException("Discussion cannot be null.");
        }
        ((IXPPersistent)discussion).checkStateNotDeleted();
        ((IXPPersistent)discussion).checkStateNotNew();

        if (null == messageFilter) {
            throw new XPNullPointerException("Discussion Message Filter cannot be null.");
        }

        IXPCollaborationDiscussionProcedures procedures =
            this.session.getCollaborationDiscussionProcedures();
        String loginToken = this.session.getLoginToken();

        // create the client-level, procedural filter
        com.lansadex.remote.prc.collaboration.transport.client.XPDiscussionMessageFilter xpDiscussionMessageFilter =
            new com.lansadex.remote.prc.collaboration.transport.client.XPDiscussionMessageFilter();

        // Status and moderator types are copied as integer codes, the moderator type going into
        // the discussion-type field, exactly as in the project overload.
        xpDiscussionMessageFilter.setMessageStatusType(messageFilter.getMessageStatusType().intValue());
        xpDiscussionMessageFilter.setDiscussionType(messageFilter.getModeratorType().intValue());

        XPFilter basicFilter = new XPFilter();
        basicFilter.setMaxResultsToReturn(messageFilter.getMaximumResults());

        // A null order array is rejected, while an empty one is accepted and sends no ordering.
        XPDiscussionMessageQueryOrder[] discussionQueryOrders = messageFilter.getQueryOrders();

        if (null == discussionQueryOrders)
            throw new XPNullPointerException("DiscussionMessageQueryOrders cannot be null.");

        XPQueryOrder[] procQueryOrders = new XPQueryOrder[discussionQueryOrders.length];

        // Orders are copied index by index, so the first caller order remains the primary sort
        // key.
        for(int i = 0; i < discussionQueryOrders.length; i++)
        {
            XPDiscussionMessageQueryOrder discussionQueryOrder = discussionQueryOrders[i];
            XPQueryOrder procOrder = new XPQueryOrder();
            procOrder.setAscending(discussionQueryOrder.isAscending());
            procOrder.setFieldId(discussionQueryOrder.getAttribute().intValue());
            procQueryOrders[i]= procOrder;
        }
        basicFilter.setOrderBy(procQueryOrders);
        basicFilter.setRestoreSecurity(messageFilter.isRestoreSecurity());
        xpDiscussionMessageFilter.setBasicFilter(basicFilter);

        try {

            // Messages are selected by the discussion's ID, not the project's.
            com.lansadex.remote.prc.collaboration.transport.client.XPDiscussionMessage[] procDiscussionsMessages =
                procedures.queryDiscussionMessagesInDiscussion(loginToken,
                                              discussion.getID(),
                                              xpDiscussionMessageFilter);

            // Result length matches the server's answer; each message is converted with this
            // session and marked live.
            IXPDiscussionMessage[] discussions =
                new IXPDiscussionMessage[procDiscussionsMessages.length];
            for (int i = 0; i < procDiscussionsMessages.length; ++i) {
                com.lansadex.remote.prc.collaboration.transport.client.XPDiscussionMessage
                procDiscussion = procDiscussionsMessages[i];
                discussions[i] =
                    XPDiscussionMessage.fromProcedural(this.session, procDiscussion);
                ((IXPPersistent)discussions[i]).markStateLive();
            }

            return discussions;

        } catch(XPIllegalArgumentException e) {
            // Argument errors from conversion become an internal XPException; every other failure
            // is translated by the policy.
            throw new XPException("Internal error - " + e.GetMessage());
        } catch(Exception xpProceduralException) {
            XPException xpClientAPIException =
                XPProceduralExceptionTranslationPolicy.translate(xpProceduralException);
            throw xpClientAPIException;
        }
    }

    /**
     * The discussion must be non-null and neither new nor deleted before its subscribers are
     * looked up.
     */
    public int[] getSubscribedUserIDs(IXPDiscussion discussion)
        throws XPCollaborationException,
               XPNullPointerException,
               XPIllegalStateException
    {
        if (null == discussion) {
            throw new XPNullPointerException("Discussion cannot be null.");
        }
        ((IXPPersistent)discussion).checkStateNotNew();
        ((IXPPersistent)discussion).checkStateNotDeleted();

        IXPCollaborationSubscriptionProcedures procedures =
            this.session.getCollaborationSubscriptionProcedures();
        String loginToken = this.session.getLoginToken();
        // This empty array is replaced by the server's answer before being returned; on failure
        // the method throws instead, so the empty value is never returned.
        int[] subscribedUserIDs = new int[0];

        try {
            // Subscribers are looked up by the discussion class ID, the discussion's ID and its
            // containing project's ID, so getContainingProject must return a project for this call
            // to proceed.
            subscribedUserIDs = procedures.getSubscribedUserIDs(
                                               loginToken,
                                               XPClassID.DISCUSSION.intValue(),
                                               discussion.getID(),
                                               discussion.getContainingProject().getID());
            return subscribedUserIDs;
        } catch(Exception xpProceduralException) {
            // remap the exception to appropriate exception defined in this package
            XPException xpClientAPIException =
                XPProceduralExceptionTranslationPolicy.translate(xpProceduralException);
            throw xpClientAPIException;
        }
    }

    public void subscribeUsers(IXPDiscussion discussion, int[]userIDs)
        throws XPCollaborationException,
               XPNullPointerException,
               XPMultipleObjectException,
               XPIllegalArgumentException,
               XPIllegalStateException
    {
        // Checks run in the order discussion null, discussion state, user ID array null, then each
        // user ID.
        if (null == discussion) {
            throw new XPNullPointerException("Discussion to subscribe to cannot be null");
        }

        ((IXPPersistent)discussion).checkStateNotNew();
        ((IXPPersistent)discussion).checkStateNotDeleted();

        if (null == userIDs) {
            throw new XPNullPointerException("User IDs to subscribe to project cannot be null");
        }

        // Every ID is checked before any remote call, so one bad value rejects the whole batch;
        // for example {5, 0, 7} fails at index 1 and none of the three users is sent. An empty
        // array passes and is sent as is.
        for(int i = 0; i < userIDs.length; i++)
        {
            if(userIDs[i] <= 0)
                throw new XPIllegalArgumentException("All User IDs must be positive. None of the specified users has been subscribed.");
        }

        IXPCollaborationSubscriptionProcedures procedures =
            this.session.getCollaborationSubscriptionProcedures();
    	String loginToken = this.session.getLoginToken();

    	try {
    	    // All users are subscribed in one remote call, keyed by the discussion class ID, the
    	    // discussion ID and the containing project ID.
    	    procedures.subscribeUsers(loginToken,
                                  XPClassID.DISCUSSION.intValue(),
                                  discussion.getID(),
                                  discussion.getContainingProject().getID(),
                                  userIDs);

    	} catch(Exception xpProceduralException) {
    	    // remap the exception to appropriate exception defined in this package
    	    XPException xpClientAPIException =
    	        XPProceduralExceptionTranslationPolicy.translate(xpProceduralException);
    	    // Any failure, including one from getContainingProject, is translated by the policy
    	    // before being thrown.
    	    throw xpClientAPIException;
    	}

    }

    public void unsubscribeUsers(IXPDiscussion discussion,
                                          int[]userIDs)
        throws XPIllegalArgumentException,
               XPNullPointerException,
               XPIllegalStateException,
               XPCollaborationException
    {
        // Validation mirrors subscribeUsers: discussion null, discussion state, array null, then
        // each user ID.
        if (null == discussion) {
            throw new XPNullPointerException("Discussion to unsubscribe from cannot be null");
        }

        ((IXPPersistent)discussion).checkStateNotNew();
        ((IXPPersistent)discussion).checkStateNotDeleted();

        if (null == userIDs) {
            throw new XPNullPointerException("User IDs to unsubscribe from project cannot be null.");
        }

        // All IDs are checked before the remote call, so a single ID of zero or below rejects the
        // whole request and no user is unsubscribed.
        for(int i = 0; i < userIDs.length; i++)
        {
            if(userIDs[i] <= 0)
                throw new XPIllegalArgumentException("All User IDs must be positive. None of the specified users has been subscribed.");
        }

    	IXPCollaborationSubscriptionProcedures procedures =
    	    this.session.getCollaborationSubscriptionProcedures();
    	String loginToken = this.session.getLoginToken();
        try {
            // One remote call unsubscribes all given users, keyed by the discussion class ID, the
            // discussion ID and the containing project ID.
            procedures.unsubscribeUsers(loginToken,
                                    XPClassID.DISCUSSION.intValue(),
                                    discussion.getID(),
                                    discussion.getContainingProject().getID(),
                                    userIDs);

        } catch(Exception xpProceduralException) {
            // remap the exception to appropriate exception defined in this package
            XPException xpClientAPIException =
                XPProceduralExceptionTranslationPolicy.translate(xpProceduralException);
            // Remote failures are remapped by the translation policy to exceptions from this
            // package.
            throw xpClientAPIException;
        }

    }
}
