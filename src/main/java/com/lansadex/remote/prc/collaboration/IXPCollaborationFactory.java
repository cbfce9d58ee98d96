package com.lansadex.remote.prc.collaboration;

import com.lansadex.remote.prc.collaboration.discussion.IXPDiscussionManager;
import com.lansadex.remote.prc.collaboration.document.IXPDocumentManager;
import com.lansadex.remote.prc.collaboration.project.IXPProjectManager;
import com.lansadex.remote.prc.collaboration.tasklist.IXPTaskListManager;

/**
 * <p>Encapsulates the creation of objects that provide access to
 * collaboration-specific functionality.</p>
 * 
 */
public interface IXPCollaborationFactory {

    /**
     * <p>Creates a <code>IXPProjectManager</code> that interacts with the
     * Projects that are located on the remote system. </p>
     * 
     * @return the <code>IXPProjectManager</code>
     */
    public IXPProjectManager getProjectManager();
    
    /**
     * <p>Creates a <code>IXPDiscussionManager</code> that interacts with the
     * Discussions that are located on the remote system. </p>
     * 
     * @return the <code>IXPDiscussionManager</code>
     */
    public IXPDiscussionManager getDiscussionManager();
    
    /**
     * <p>Creates a <code>IXPDocumentManager</code> that interacts with the
     * Document Libraries that are located on the remote system. </p>
     * 
     * @return the <code>IXPDocumentManager</code>
     */
    public IXPDocumentManager getDocumentManager();
    
    /**
     * <p>Creates a <code>IXPTaskListManager</code> that interacts with the
     * Task Lists that are located on the remote system. </p>
     * 
     * @return the <code>IXPTaskListManager</code>
     */
    public IXPTaskListManager getTaskListManager();
   
}
