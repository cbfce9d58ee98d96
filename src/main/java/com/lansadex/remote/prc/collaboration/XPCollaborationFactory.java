package com.lansadex.remote.prc.collaboration;

import com.lansadex.remote.prc.collaboration.discussion.IXPDiscussionManager;
import com.lansadex.remote.prc.collaboration.discussion.XPDiscussionManager;
import com.lansadex.remote.prc.collaboration.document.IXPDocumentManager;
import com.lansadex.remote.prc.collaboration.document.XPDocumentManager;
import com.lansadex.remote.prc.collaboration.project.IXPProjectManager;
import com.lansadex.remote.prc.collaboration.project.XPProjectManager;
import com.lansadex.remote.prc.collaboration.tasklist.IXPTaskListManager;
import com.lansadex.remote.prc.collaboration.tasklist.XPTaskListManager;
import com.lansadex.remote.prc.xp.XPRemoteSession;

/**
 * Provides implementations for all collaboration interfaces, given 
 * an established remote session.
 */
public class XPCollaborationFactory
implements IXPCollaborationFactory 
{

    /**
     * Every manager created by this factory gets this same session. A null session is not rejected
     * here.
     */
    private XPRemoteSession session;
    
    /**
     * <p>Creates a new collaboration factory whose managers all use the
     * specified session.</p>
     * 
     * @param session the remote session used by the created managers
     */
    public XPCollaborationFactory(XPRemoteSession session) {
        this.session = session;
    }
    
    /**
     * {@inheritDoc} <br>
     * Creates a new IXPProjectManager instance that offers access to collaborative
     * Project management APIs.
     * 
     * @see com.lansadex.remote.prc.collaboration.IXPCollaborationFactory#getProjectManager()
     */
    public IXPProjectManager getProjectManager() {
        // Each call builds a new manager and none is cached, so two calls return distinct
        // instances. This factory never returns null, so the null branches in
        // CollaborationFactoryWrapper never fire for it.
        XPProjectManager projectManager = new XPProjectManager(session);
        return projectManager;
    }
    
    /**
     * {@inheritDoc} <br>
     * Creates a new IXPDiscussionManager instance that offers access to collaborative
     * Discussion management APIs.
     * 
     * @see com.lansadex.remote.prc.collaboration.IXPCollaborationFactory#getDiscussionManager()
     */
    public IXPDiscussionManager getDiscussionManager(){
        // This is a new instance on every call and is never null.
        XPDiscussionManager discussionManager = new XPDiscussionManager(session);
        return discussionManager;
    }
    
    /**
     * {@inheritDoc} <br>
     * Creates a new IXPDocumentManager instance that offers access to collaborative
     * Document management APIs.
     * 
     * @see com.lansadex.remote.prc.collaboration.IXPCollaborationFactory#getDocumentManager()
     */
    public IXPDocumentManager getDocumentManager(){
        // This is a new instance on every call and is never null.
        XPDocumentManager documentManager = new XPDocumentManager(session);
        return documentManager;
    }
    
    /**
     * {@inheritDoc} <br>
     * Creates a new IXPTaskListManager instance that offers access to collaborative
     * Tasklist management APIs.
     * 
     * @see com.lansadex.remote.prc.collaboration.IXPCollaborationFactory#getTaskListManager()
     */
    public IXPTaskListManager getTaskListManager(){
        // This is a new instance on every call and is never null.
        XPTaskListManager taskListManager = new XPTaskListManager(session);
        return taskListManager;
    }
}
