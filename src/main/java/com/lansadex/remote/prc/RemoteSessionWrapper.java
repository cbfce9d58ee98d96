package com.lansadex.remote.prc;

import com.lansadex.remote.prc.collaboration.CollaborationFactoryWrapper;
import com.lansadex.remote.prc.collaboration.ICollaborationFactory;
import com.lansadex.remote.prc.collaboration.IXPCollaborationFactory;
import com.lansadex.remote.prc.content.IContentFactory;
import com.lansadex.remote.prc.migration.IMigrationManager;
import com.lansadex.remote.prc.search.ISearchFactory;
import com.lansadex.remote.prc.search.xp.IXPSearchFactory;
import com.lansadex.remote.prc.xp.IXPCommunityManager;
import com.lansadex.remote.prc.xp.IXPDocumentFolderManager;
import com.lansadex.remote.prc.xp.IXPDocumentManager;
import com.lansadex.remote.prc.xp.IXPJobManager;
import com.lansadex.remote.prc.xp.IXPMyPagesManager;
import com.lansadex.remote.prc.xp.IXPRemoteSession;

import java.rmi.RemoteException;

/**
 * Adapts an IXPRemoteSession to the public IRemoteSession. Each getter wraps the XP manager it
 * gets back, and a null from the XP session is returned as null rather than as an empty wrapper.
 */
public class RemoteSessionWrapper implements IRemoteSession {





	//This is the interface implemented by the implementation class
	private IXPRemoteSession wrappedInterface = null;


	
	


	
	
	/**
	 * No null check. A null argument surfaces only later, as a NullPointerException from the first
	 * method called.
	 */
	public RemoteSessionWrapper(IXPRemoteSession wrappedInterface){
		
		this.wrappedInterface = (IXPRemoteSession) wrappedInterface;

	}

	

	 
	/**
	 * Package-private. Gives package code the XP session underneath.
	 */
	Object getUnderlyingObject() {
		return wrappedInterface;
	}

	
	/**
     * Returns a string representation of this IRemoteSession.
     * 
     * @return The string representation.
     */
	public String toString(){
	
		// Delegates to the wrapped session, so two wrappers of the same session print the same
		// text.
		return this.wrappedInterface.toString();
	}




	
/**
 * Returns a manager for migration-related objects. 
 * 
 * @return	The migration manager, or <code>null</code> if none is available.
 */
	 public IMigrationManager getMigrationManager(){


		// A new wrapper is built on every call, so repeated calls never return the same wrapper
		// instance.
		com.lansadex.remote.prc.migration.IXPMigrationManager _resultRaw=wrappedInterface.getMigrationManager();
		IMigrationManager _result=_resultRaw == null?null:
			new com.lansadex.remote.prc.migration.MigrationManagerWrapper (_resultRaw);
		return _result;

	}


/**
 * Returns a service manager for portlets.
 *
 * @return		Service manager for portlet objects, or <code>null</code> if none is available.
 */

	 public IPortletManager getPortletManager(){


		// Same pattern as the other getters: null passes through and anything else gets a fresh
		// wrapper.
		com.lansadex.remote.prc.xp.IXPPortletManager _resultRaw=wrappedInterface.getPortletManager();
		IPortletManager _result=_resultRaw == null?null:
			new com.lansadex.remote.prc.PortletManagerWrapper (_resultRaw);
		return _result;

	}
 	
/**
 * Returns a service manager for portlet templates.
 * 
 * @return		Service manager for portlet template objects, or <code>null</code> if none is available.
 */

	 public IPortletTemplateManager getPortletTemplateManager(){


		com.lansadex.remote.prc.xp.IXPPortletTemplateManager _resultRaw=wrappedInterface.getPortletTemplateManager();
		IPortletTemplateManager _result=_resultRaw == null?null:
			new com.lansadex.remote.prc.PortletTemplateManagerWrapper (_resultRaw);
		return _result;

	}
/**
 * Returns a service manager for User objects.
 * 
 * @return		User manager, or <code>null</code> if none is available.
 */
	 public IUserManager getUserManager(){


		com.lansadex.remote.prc.xp.IXPUserManager _resultRaw=wrappedInterface.getUserManager();
		IUserManager _result=_resultRaw == null?null:
			new com.lansadex.remote.prc.UserManagerWrapper (_resultRaw);
		return _result;

	}
/**
 * Returns a service manager for specialized operations on User Group
 * objects.
 * 
 * @return		User group manager, or <code>null</code> if none is available.
 */

	 public IUserGroupManager getUserGroupManager(){


		com.lansadex.remote.prc.xp.IXPUserGroupManager _resultRaw=wrappedInterface.getUserGroupManager();
		IUserGroupManager _result=_resultRaw == null?null:
			new com.lansadex.remote.prc.UserGroupManagerWrapper (_resultRaw);
		return _result;

	}
/**
 * Returns the manager for the specified class of object.
 * 
 * @param objectClass	The class of the requested object manager.
 * @return		A reference to the requested manager, or <code>null</code> if
 * 			none is available.
 * @exception IllegalArgumentException	The requested object class is invalid. 
 */
	 public IObjectManager getObjectManager(ObjectClass objectClass){

		try {
			// A null objectClass throws NullPointerException here. An integer the XP side does not
			// accept raises XPIllegalArgumentException, which is rethrown below as
			// IllegalArgumentException.
			com.lansadex.remote.prc.xp.XPObjectClass _objectClass=
										com.lansadex.remote.prc.xp.XPObjectClass.parse
										(objectClass.toInteger() );
			com.lansadex.remote.prc.xp.IXPObjectManager _resultRaw=
				wrappedInterface.getObjectManager(_objectClass);
			// WrapperFactory chooses the concrete wrapper from the manager's type. The other
			// getters each build one fixed wrapper class.
			IObjectManager _result=_resultRaw == null?null:
				WrapperFactory.createTypedManagerWrapper (_resultRaw);
			return _result;
		} catch (com.lansadex.openfoundation.util.XPIllegalArgumentException e0){

										
			// Only the message carries over; the XP exception is not kept as the cause.
			throw new IllegalArgumentException(e0.GetMessage());

		}
	}
	


	/**
	 * Retrieves a {@link IDocumentManager IDocumentManager} for use in
	 * completing document-related tasks.
	 * 
	 * @return			IDocumentManager, or <code>null</code> if none is available.
	 */
	public IDocumentManager getDocumentManager() {

		IXPDocumentManager _resultRaw=wrappedInterface.getDocumentManager(
			);
		IDocumentManager _result=_resultRaw == null?null:
			new DocumentManagerWrapper(_resultRaw);
		return _result;

	}
	/**
	 * Retrieves a {@link IDocumentFolderManager IDocumentFolderManager} for use in completing
	 * document folder-related tasks.
	 * 
	 * @return			IDocumentFolderManager, or <code>null</code> if none is available.
	 */
	public IDocumentFolderManager getDocumentFolderManager() {

		IXPDocumentFolderManager _resultRaw=wrappedInterface.getDocumentFolderManager(
			);
		IDocumentFolderManager _result=_resultRaw == null?null:
			new com.lansadex.remote.prc.DocumentFolderManagerWrapper(_resultRaw);
		return _result;

	}

	/**
	 * Retrieves an {@link IJobManager IJobManager}
	 * for use in creating or manipulating Jobs.
	 * 
	 * @return	Job manager, or <code>null</code> if none is available.
	 */
	public IJobManager getJobManager() {

		IXPJobManager _resultRaw=wrappedInterface.getJobManager(
			);
		IJobManager _result=_resultRaw == null?null:
			new JobManagerWrapper(_resultRaw);
		return _result;

	}
	/**
	 * Retrieves an {@link ICommunityManager ICommunityManager} for use in
	 * completing community-related tasks.
	 * 
	 * @return		Community manager, or <code>null</code> if none is available.
	 */
	public ICommunityManager getCommunityManager() {

		IXPCommunityManager _resultRaw=wrappedInterface.getCommunityManager(
			);
		ICommunityManager _result=_resultRaw == null?null:
			new CommunityManagerWrapper(_resultRaw);
		return _result;

	}
	/**
	 * Retrieves an {@link IMyPagesManager IMyPagesManager}
	 * object for use in completing My Pages related tasks.
	 * 
	 * @return IMyPagesManager, or <code>null</code> if none is available.
	 */
	public IMyPagesManager getMyPagesManager() {

		IXPMyPagesManager _resultRaw=wrappedInterface.getMyPagesManager(
			);
		IMyPagesManager _result=_resultRaw == null?null:
			new MyPagesManagerWrapper(_resultRaw);
		return _result;

	}
	/**
	 * Retrieves an {@link ISearchFactory ISearchFactory}
	 * object for use in querying the portal index.
	 *
	 * @return		Search factory, or <code>null</code> if none is available.
	 */
	public ISearchFactory getSearchFactory() {

		IXPSearchFactory _resultRaw=wrappedInterface.getSearchFactory(
			);
		ISearchFactory _result=_resultRaw == null?null:
			new com.lansadex.remote.prc.search.SearchFactoryWrapper(_resultRaw);
		return _result;

	}
	/**
	 * Retrieves an {@link ICollaborationFactory ICollaborationFactory}
	 * object.
	 * 
	 * @return		Collaboration factory, or <code>null</code> if none is available.
	 */
	public ICollaborationFactory getCollaborationFactory() {

		IXPCollaborationFactory _resultRaw=wrappedInterface.getCollaborationFactory(
			);
		ICollaborationFactory _result=_resultRaw == null?null:
			new CollaborationFactoryWrapper(_resultRaw);
		return _result;

	}
/**
 * Retrieves an {@link IContentFactory IContentFactory} object.
 *
 * @return		Content factory, or <code>null</code> if none is available.
 */

	 public IContentFactory getContentFactory(){


		com.lansadex.remote.prc.content.IXPContentFactory _resultRaw=wrappedInterface.getContentFactory();
		IContentFactory _result=_resultRaw == null?null:
			new com.lansadex.remote.prc.content.ContentFactoryWrapper (_resultRaw);
		return _result;

	}


   /**
    * Returns the Web Services endpoint URI of the server that is providing the
    * services for this IRemoteSession.
    * 
    * @return		Endpoint URI.
    */
	public String getEndpointURI(){

		// Returned exactly as the XP session gives it; no URL parsing happens here.
		java.lang.String _resultRaw=wrappedInterface.getEndpointURI(
			);
		java.lang.String _result=(java.lang.String)_resultRaw;
		return _result;
	}

   /**
    * Returns the login token for this IRemoteSession as a string.
    * <p>
    * The login token allows a subsequent program to log back in to 
    * the session, see {@link RemoteSessionFactory#getTokenContext(java.net.URL, String)}.
    * 
    * @return	Login token.
    */
	public String getLoginToken(){

		// Together with the endpoint, this string lets getTokenContext reopen the session without
		// a password.
		java.lang.String _resultRaw=wrappedInterface.getLoginToken(
			);
		java.lang.String _result=(java.lang.String)_resultRaw;
		return _result;
	}

/**
 * Returns the API version of the portal configured for this session.
 * 
 * @return
 *            The API version of the portal.
 * @exception PortalException	A portal error occurred. Inspect the
 *                enclosed Throwable for error details.
 * @exception RemoteException	A remote error occurred.
 */
	public String getAPIVersion() throws PortalException,RemoteException {
		try {
			// The only getter here that declares remote failures, since only this call is guarded
			// against XPRemoteException.
			java.lang.String _resultRaw = wrappedInterface.getAPIVersion();
			java.lang.String _result = (java.lang.String) _resultRaw;
			return _result;
		} catch (com.lansadex.openfoundation.extension.XPRemoteException e0) {
			// Same translation as RemoteSessionFactory: portal errors are wrapped, and other
			// errors rethrow the inner exception, which must be a RemoteException.
			if(e0.isPortalException()){
				throw new com.lansadex.remote.prc.PortalException(e0.GetInnerException());
			}else{
				throw (java.rmi.RemoteException) e0.GetInnerException();
			}
		}
	}

}
