/*
 * Adapts an IXPCollaborationFactory to the ICollaborationFactory interface. Each getter asks the
 * wrapped factory for its manager and wraps a non-null result in the matching wrapper class; a
 * null result stays null. The constructor first runs EnumMapInitializer so the collaboration enum
 * classes are loaded before any manager wrapper is handed out. The wrapped factory is held for the
 * wrapper's lifetime and exposed through getUnderlyingObject.
 */
package com.lansadex.remote.prc.collaboration;

import com.lansadex.remote.prc.collaboration.discussion.DiscussionManagerWrapper;
import com.lansadex.remote.prc.collaboration.discussion.IDiscussionManager;
import com.lansadex.remote.prc.collaboration.discussion.IXPDiscussionManager;
import com.lansadex.remote.prc.collaboration.document.DocumentManagerWrapper;
import com.lansadex.remote.prc.collaboration.document.IDocumentManager;
import com.lansadex.remote.prc.collaboration.document.IXPDocumentManager;
import com.lansadex.remote.prc.collaboration.project.IProjectManager;
import com.lansadex.remote.prc.collaboration.project.IXPProjectManager;
import com.lansadex.remote.prc.collaboration.project.ProjectManagerWrapper;
import com.lansadex.remote.prc.collaboration.tasklist.ITaskListManager;
import com.lansadex.remote.prc.collaboration.tasklist.IXPTaskListManager;
import com.lansadex.remote.prc.collaboration.tasklist.TaskListManagerWrapper;

public class CollaborationFactoryWrapper
implements ICollaborationFactory
{

	private IXPCollaborationFactory wrappedInterface;
	
	public CollaborationFactoryWrapper(IXPCollaborationFactory wrappedInterface) {
		// Must come before any getter can run: it loads and initializes every enum class listed in
		// EnumMapInitializer, and throws NoClassDefFoundError if one is missing, so construction
		// fails early.
		EnumMapInitializer.mapEnumInstances();
		this.wrappedInterface = wrappedInterface;
	}
	
	/**
	 * Returns the wrapped factory itself, giving callers a way back to the IXP-side object.
	 */
	public Object getUnderlyingObject() {
		return wrappedInterface;
	}

	public String toString() {
		return wrappedInterface.toString();
	}
	
	//
	// Method implementations
	//
	
	public IDiscussionManager getDiscussionManager() {
		// Each call builds a fresh wrapper around whatever the wrapped factory returns, so two
		// calls give two distinct wrapper objects; null is passed through unwrapped.
		IXPDiscussionManager rawResult = wrappedInterface.getDiscussionManager(); IDiscussionManager result = rawResult == null ? null : new DiscussionManagerWrapper(rawResult);
		return result;		
	}
	
	public IDocumentManager getDocumentManager() {
		IXPDocumentManager rawResult = wrappedInterface.getDocumentManager(); IDocumentManager result = rawResult == null ? null : new DocumentManagerWrapper(rawResult);
		return result;		
	}
	
	public IProjectManager getProjectManager() {
		IXPProjectManager rawResult = wrappedInterface.getProjectManager(); IProjectManager result = rawResult == null ? null : new ProjectManagerWrapper(rawResult);
		return result;		
	}
	
	public ITaskListManager getTaskListManager() {
		IXPTaskListManager rawResult = wrappedInterface.getTaskListManager(); ITaskListManager result = rawResult == null ? null : new TaskListManagerWrapper(rawResult);
		return result;		
	}
	
}
