package com.lansadex.remote.prc.collaboration;

import com.lansadex.remote.prc.collaboration.discussion.IDiscussionManager;
import com.lansadex.remote.prc.collaboration.document.IDocumentManager;
import com.lansadex.remote.prc.collaboration.project.IProjectManager;
import com.lansadex.remote.prc.collaboration.tasklist.ITaskListManager;

/**
 * <p>Encapsulates the creation of objects that provide access to
 * collaboration-specific functionality.</p>
 * 
 */
public interface ICollaborationFactory {

    /**
     * <p>Creates a <code>IDiscussionManager</code> that interacts with the
     * Discussions that are located on the remote system. </p>
     * 
     * @return the <code>IDiscussionManager</code>
     */
    public IDiscussionManager getDiscussionManager();
    
    /**
     * <p>Creates a <code>IDocumentManager</code> that interacts with the
     * Document Libraries that are located on the remote system. </p>
     * 
     * @return the <code>IDocumentManager</code>
     */
    public IDocumentManager getDocumentManager();
    
    /**
     * <p>Creates a <code>IProjectManager</code> that interacts with the
     * Projects that are located on the remote system. </p>
     * 
     * @return the <code>IProjectManager</code>
     */
    public IProjectManager getProjectManager();
    
    /**
     * <p>Creates a <code>ITaskListManager</code> that interacts with the
     * Task Lists that are located on the remote system. </p>
     * 
     * @return the <code>ITaskListManager</code>
     */
    public ITaskListManager getTaskListManager();
   
}
