/*
 * Manages one authenticated remote session against a SOAP endpoint. It either takes a login token
 * or obtains one by logging in, hands itself to the manager objects it creates, and lazily builds
 * the SOAP procedure clients those managers use. Most procedure addresses come from asking the
 * query-interface procedures for an interface's relative path and resolving it against their
 * endpoint. Collaboration and content addresses come instead from asking for a separate server's
 * base address and appending a fixed service path. Resolved addresses are cached in static tables
 * keyed by endpoint string, so sessions on the same endpoint share them while each session keeps
 * its own client objects. The query-interface procedures must be set before any other lookup,
 * because every address resolution goes through them.
 */
package com.lansadex.remote.prc.xp;

import com.lansadex.openfoundation.extension.XPRemoteException;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPIllegalArgumentException;
import com.lansadex.openfoundation.util.XPMalformedURLException;
import com.lansadex.openfoundation.util.XPNullPointerException;
import com.lansadex.openfoundation.util.XPURL;
import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.remote.prc.collaboration.IXPCollaborationFactory;
import com.lansadex.remote.prc.collaboration.XPCollaborationFactory;
import com.lansadex.remote.prc.collaboration.transport.client.IXPCollaborationDiscussionProcedures;
import com.lansadex.remote.prc.collaboration.transport.client.IXPCollaborationDocumentProcedures;
import com.lansadex.remote.prc.collaboration.transport.client.IXPCollaborationProjectProcedures;
import com.lansadex.remote.prc.collaboration.transport.client.IXPCollaborationSecurityProcedures;
import com.lansadex.remote.prc.collaboration.transport.client.IXPCollaborationSubscriptionProcedures;
import com.lansadex.remote.prc.collaboration.transport.client.IXPCollaborationTaskListProcedures;
import com.lansadex.remote.prc.collaboration.transport.client.XPCollaborationDiscussionProceduresFactory;
import com.lansadex.remote.prc.collaboration.transport.client.XPCollaborationDocumentProceduresFactory;
import com.lansadex.remote.prc.collaboration.transport.client.XPCollaborationProjectProceduresFactory;
import com.lansadex.remote.prc.collaboration.transport.client.XPCollaborationSecurityProceduresFactory;
import com.lansadex.remote.prc.collaboration.transport.client.XPCollaborationSubscriptionProceduresFactory;
import com.lansadex.remote.prc.collaboration.transport.client.XPCollaborationTaskListProceduresFactory;
import com.lansadex.remote.prc.content.IXPContentFactory;
import com.lansadex.remote.prc.content.XPContentFactory;
import com.lansadex.remote.prc.content.transport.client.IXPContentDataEntryTemplateProcedures;
import com.lansadex.remote.prc.content.transport.client.IXPContentFolderProcedures;
import com.lansadex.remote.prc.content.transport.client.IXPContentItemProcedures;
import com.lansadex.remote.prc.content.transport.client.IXPContentPresentationTemplateProcedures;
import com.lansadex.remote.prc.content.transport.client.IXPContentSecurityProcedures;
import com.lansadex.remote.prc.content.transport.client.IXPContentSelectionListProcedures;
import com.lansadex.remote.prc.content.transport.client.XPContentDataEntryTemplateProceduresFactory;
import com.lansadex.remote.prc.content.transport.client.XPContentFolderProceduresFactory;
import com.lansadex.remote.prc.content.transport.client.XPContentItemProceduresFactory;
import com.lansadex.remote.prc.content.transport.client.XPContentPresentationTemplateProceduresFactory;
import com.lansadex.remote.prc.content.transport.client.XPContentSecurityProceduresFactory;
import com.lansadex.remote.prc.content.transport.client.XPContentSelectionListProceduresFactory;
import com.lansadex.remote.prc.migration.IXPMigrationManager;
import com.lansadex.remote.prc.migration.XPMigrationManager;
import com.lansadex.remote.prc.migration.transport.client.IXPPortalMigrationProcedures;
import com.lansadex.remote.prc.migration.transport.client.XPPortalMigrationProceduresFactory;
import com.lansadex.remote.prc.procedural.xp.IXPCommunityProcedures;
import com.lansadex.remote.prc.procedural.xp.IXPDirectoryProcedures;
import com.lansadex.remote.prc.procedural.xp.IXPDocumentFolderProcedures;
import com.lansadex.remote.prc.procedural.xp.IXPJobProcedures;
import com.lansadex.remote.prc.procedural.xp.IXPMyPagesProcedures;
import com.lansadex.remote.prc.procedural.xp.IXPPortletProcedures;
import com.lansadex.remote.prc.procedural.xp.IXPQueryInterfaceProcedures;
import com.lansadex.remote.prc.procedural.xp.IXPQueryProcedures;
import com.lansadex.remote.prc.procedural.xp.IXPSessionProcedures;
import com.lansadex.remote.prc.procedural.xp.IXPUserProcedures;
import com.lansadex.remote.prc.search.procedural.xp.IXPSearchProcedures;
import com.lansadex.remote.prc.search.soap.SearchProcedures;
import com.lansadex.remote.prc.search.xp.IXPSearchFactory;
import com.lansadex.remote.prc.search.xp.XPSearchFactory;
import com.lansadex.remote.prc.soap.CommunityProcedures;
import com.lansadex.remote.prc.soap.DirectoryFolderProcedures;
import com.lansadex.remote.prc.soap.DirectoryProcedures;
import com.lansadex.remote.prc.soap.JobProcedures;
import com.lansadex.remote.prc.soap.MyPagesProcedures;
import com.lansadex.remote.prc.soap.PortletProcedures;
import com.lansadex.remote.prc.soap.QueryInterfaceProcedures;
import com.lansadex.remote.prc.soap.QueryProcedures;
import com.lansadex.remote.prc.soap.SessionProcedures;
import com.lansadex.remote.prc.soap.UserProcedures;
import com.lansadex.remote.util.xp.OpenLogHelper;

public class XPRemoteSession implements IXPRemoteSession
{
	// =========================================================================
	//      private member variables
	// =========================================================================
	private IOKLogger log = OpenLogHelper.GetLogger("EDK", com.lansadex.remote.prc.xp.XPRemoteSession.class);
	/**
	 * Field initializers run before any constructor body, so these managers receive the session
	 * before its procedures, login token and ACL persistence have been set.
	 */
	private XPMigrationManager migrationManager = new XPMigrationManager(this);
	private XPUserManager userManager			= new XPUserManager(this);
	/**
	 * Cache of object managers keyed by XPObjectClass, filled on demand by getObjectManager. Each
	 * class gets at most one manager per session.
	 */
	private XPHashtable objectManagers 			= new XPHashtable();
	private XPDocumentManager documentManager	= new XPDocumentManager(this);
	private XPDocumentFolderManager documentFolderManager	= new XPDocumentFolderManager(this);
	private XPCommunityManager communityManager = new XPCommunityManager(this);
	private XPMyPagesManager myPagesManager		= new XPMyPagesManager(this);

	//
	// SOAP Procedure objects
	// 
	private IXPDirectoryProcedures directoryProcedures;
	/**
	 * Each procedure field below is either injected by a constructor or left null and created on
	 * first use by its getter. Once set, the same instance is returned for the rest of the
	 * session.
	 */
	private IXPDocumentFolderProcedures directoryFolderProcedures;
	private IXPPortletProcedures portletProcedures;
	private IXPQueryProcedures queryProcedures;
	private IXPQueryInterfaceProcedures queryInterfaceProcedures;
	private IXPSessionProcedures sessionProcedures;
	private IXPUserProcedures userProcedures;
	private IXPJobProcedures jobProcedures;
	private IXPSearchProcedures searchProcedures;
	private IXPCommunityProcedures communityProcedures;
	private IXPMyPagesProcedures myPagesProcedures;
	/**
	 * Unlike most procedure fields here, migration, search and the collaboration and content
	 * procedures are built through factories or take an XPURL, not a string address.
	 */
	private IXPPortalMigrationProcedures migrationProcedures;
	private IXPCollaborationProjectProcedures collaborationProjectProcedures;
	private IXPCollaborationDiscussionProcedures collaborationDiscussionProcedures;
	private IXPCollaborationSecurityProcedures collaborationSecurityProcedures;
	private IXPCollaborationSubscriptionProcedures collaborationSubscriptionProcedures;
	private IXPCollaborationTaskListProcedures collaborationTaskListProcedures;
	private IXPCollaborationDocumentProcedures collaborationDocumentProcedures;
	private IXPContentFolderProcedures contentFolderProcedures;
	private IXPContentSecurityProcedures contentSecurityProcedures;
	private IXPContentItemProcedures contentItemProcedures;
	private IXPContentDataEntryTemplateProcedures contentDataEntryTemplateProcedures;
	private IXPContentPresentationTemplateProcedures contentPresentationTemplateProcedures;
	private IXPContentSelectionListProcedures contentSelectionListProcedures;
	

	// The URIs of the SOAP procedures are stored in static XPHashtables.
	// The key used is the endpoint of the SOAP connector that each SOAP procedures object talks to.
	// In this way, the same mapping is used across multiple instances of SOAP procedures objects.

	/**
	 * Static XPHashtable to store Directory procedures.
	 */
	private static XPHashtable directoryProceduresMap = new XPHashtable();

	/**
	 * Static XPHashtable to store DirectoryFolder procedures.
	 */
	private static XPHashtable directoryFolderProceduresMap = new XPHashtable();

	/**
	 * Static XPHashtable to store Portlet procedures.
	 */
	private static XPHashtable portletProceduresMap = new XPHashtable();

	/**
	 * Static XPHashtable to store Query procedures.
	 */
	private static XPHashtable queryProceduresMap = new XPHashtable();

	/**
	 * Static XPHashtable to store Session procedures.
	 */
	private static XPHashtable sessionProceduresMap = new XPHashtable();

	/**
	 * Static XPHashtable to store User procedures.
	 */
	private static XPHashtable userProceduresMap = new XPHashtable();

	/**
	 * Static XPHashtable to store Job procedures.
	 */
	private static XPHashtable jobProceduresMap = new XPHashtable();

	/**
	 * Static XPHashtable to store Community procedures.
	 */
	private static XPHashtable communityProceduresMap = new XPHashtable();

	/**
	 * Static XPHashtable to store MyPages procedures.
	 */
	private static XPHashtable myPagesProceduresMap = new XPHashtable();

	/**
	 * Static XPHashtable to store Search procedures.
	 */
	private static XPHashtable searchProceduresMap = new XPHashtable();

	/**
	 * Static XPHashtable to store Migration procedures.
	 */
	private static XPHashtable migrationProceduresMap = new XPHashtable();

	/**
	 * Static XPHashtable to store the collaboration remote server
	 */
	private static XPHashtable collaborationRemoteServerMap = new XPHashtable();

	/**
	 * Static XPHashtable to store the content remote server
	 */
	private static XPHashtable contentRemoteServerMap = new XPHashtable();


	// =========================================================================
	//      API Procedures URIs
	// =========================================================================
	private static final String INTERFACEID_DIRECTORY				= "http://www.lansadex.com/xmlschemas/api/DirectoryAPI.wsdl";
	/**
	 * These interface identifiers are passed to QueryInterface, which returns the relative or
	 * absolute address of the matching procedure service.
	 */
	private static final String INTERFACEID_DIRECTORY_FOLDERS		= "http://www.lansadex.com/xmlschemas/api/DirectoryFolderAPI.wsdl";
	private static final String INTERFACEID_PORTLET					= "http://www.lansadex.com/xmlschemas/api/PortletAPI.wsdl";
	private static final String INTERFACEID_QUERY					= "http://www.lansadex.com/xmlschemas/api/QueryAPI.wsdl";
	private static final String INTERFACEID_SESSION					= "http://www.lansadex.com/xmlschemas/api/SessionAPI.wsdl";
	private static final String INTERFACEID_USER					= "http://www.lansadex.com/xmlschemas/api/UserAPI.wsdl";
	private static final String INTERFACEID_JOB						= "http://www.lansadex.com/xmlschemas/api/JobAPI.wsdl";
	private static final String INTERFACEID_COMMUNITY				= "http://www.lansadex.com/xmlschemas/api/CommunityAPI.wsdl";
	private static final String INTERFACEID_MYPAGES					= "http://www.lansadex.com/xmlschemas/api/MyPagesAPI.wsdl";
	private static final String INTERFACEID_SEARCH					= "http://www.lansadex.com/xmlschemas/api/SearchAPI.wsdl";
	private static final String INTERFACEID_COLLABORATION			= "http://www.lansadex.com/xmlschemas/api/CollaborationAPI.wsdl";
	private static final String INTERFACEID_MIGRATION				= "http://www.lansadex.com/xmlschemas/api/PortalMigrationAPI.wsdl";
	private static final String INTERFACEID_CONTENT				= "http://www.lansadex.com/xmlschemas/api/ContentAPI.wsdl";
	/**
	 * Passed with the collaboration interface identifier and the login token to locate the
	 * collaboration server. Public, so other code can refer to the same value.
	 */
	public static final String PTSOAP_COLLAB_UUID = "{48C1B7E5-5D30-4E4E-95BE-800AD8F8CBFE}";
	/**
	 * Passed with the content interface identifier and the login token to locate the content
	 * server.
	 */
	public static final String PTSOAP_CONTENT_UUID = "{CB003B29-AA89-4F29-AC61-B67AA80D0C2D}";

	/**
	 * Assigned only by the constructors that take an endpoint string. getEndpointURI reads the
	 * endpoint from the query-interface procedures instead.
	 */
	private String endpointURI;
	
	// login token of this session
	private String loginToken;

	/**
	 * Built as the last step of construction, after the login token is stored, so it can rely on a
	 * fully authenticated session.
	 */
	private XPACLPersistence aclPersistence;

	
	// =========================================================================
	// Constructors
	// =========================================================================
	
	public XPRemoteSession(IXPDirectoryProcedures directoryProceduresParam, 
							IXPPortletProcedures portletProceduresParam, 
							IXPQueryProcedures queryProceduresParam, 
							IXPQueryInterfaceProcedures queryInterfaceProceduresParam,
							IXPSessionProcedures sessionProceduresParam, 
							IXPUserProcedures userProceduresParam,
							IXPJobProcedures jobProceduresParam,
							IXPSearchProcedures searchProceduresParam,
							String loginTokenParam) 
	{
		// No remote call happens on this path: the token is taken as given. Any procedure argument
		// passed as null is looked up lazily by its getter later.
		ConstructorHelper(directoryProceduresParam, 
							portletProceduresParam, 
							queryProceduresParam, 		
							queryInterfaceProceduresParam,
							sessionProceduresParam, 
							userProceduresParam,
							jobProceduresParam,
							searchProceduresParam,
							loginTokenParam);
	}

	public XPRemoteSession(IXPDirectoryProcedures directoryProceduresParam, 
							IXPPortletProcedures portletProceduresParam, 
							IXPQueryProcedures queryProceduresParam, 
							IXPQueryInterfaceProcedures queryInterfaceProceduresParam,
							IXPSessionProcedures sessionProceduresParam, 
							IXPUserProcedures userProceduresParam,
							IXPJobProcedures jobProceduresParam,
							IXPSearchProcedures searchProceduresParam,
							String usernameParam, 
							String passwordParam)
		throws XPMalformedURLException, XPRemoteException
	{
		// Logs in during construction. If the supplied session procedures are non-null they
		// perform the login; otherwise they are looked up first through the query-interface
		// procedures.
		ConstructorHelper(directoryProceduresParam, 
							portletProceduresParam, 
							queryProceduresParam, 		
							queryInterfaceProceduresParam,
							sessionProceduresParam, 
							userProceduresParam,
							jobProceduresParam,
							searchProceduresParam,
							usernameParam, 
							passwordParam);
	}
	
	/**
	 * Only the query-interface procedures are built from the endpoint. Session procedures are then
	 * resolved from them and used to log in, so this constructor makes remote calls and fails with
	 * their exceptions.
	 */
	public XPRemoteSession(String endpointURIParam, String usernameParam, String passwordParam)
		throws XPMalformedURLException, XPRemoteException
	{
		endpointURI = endpointURIParam;
		// Every other procedure address is derived from this object's endpoint, so it is created
		// before anything else.
		QueryInterfaceProcedures queryIntProcedures = new QueryInterfaceProcedures(endpointURIParam);
		ConstructorHelper(queryIntProcedures, usernameParam, passwordParam);
	}

	/**
	 * Accepts an existing token without contacting the server. A null token is rejected by the
	 * final helper with XPNullPointerException.
	 */
	public XPRemoteSession(String endpointURIParam, String loginTokenParam)
		throws XPMalformedURLException
	{
		endpointURI = endpointURIParam;
		QueryInterfaceProcedures queryIntProcedures = new QueryInterfaceProcedures(endpointURIParam);
		ConstructorHelper(queryIntProcedures, loginTokenParam);
	}


	/**
	 * Same as the username and password constructor, but the requested session duration in minutes
	 * is passed through to the login call.
	 */
	public XPRemoteSession(String endpointURIParam, String usernameParam, String passwordParam, int nSessionDurationInMinutes)
		throws XPMalformedURLException, XPRemoteException
	{
		endpointURI = endpointURIParam;
		QueryInterfaceProcedures queryIntProcedures = new QueryInterfaceProcedures(endpointURIParam);

		ConstructorHelper(queryIntProcedures, usernameParam, passwordParam, nSessionDurationInMinutes);
	}


	// =========================================================================
	// Constructor Helpers
	// =========================================================================

	private void ConstructorHelper(IXPDirectoryProcedures directoryProceduresParam, 
									IXPPortletProcedures portletProceduresParam, 
									IXPQueryProcedures queryProceduresParam, 
									IXPQueryInterfaceProcedures queryInterfaceProceduresParam,
									IXPSessionProcedures sessionProceduresParam, 
									IXPUserProcedures userProceduresParam,
									IXPJobProcedures jobProceduresParam,
									IXPSearchProcedures searchProceduresParam,
									String loginTokenParam)
	{
		// Stores the injected procedure objects before delegating. The query-interface procedures
		// are not stored here because the next helper stores them together with the token.
		this.directoryProcedures = directoryProceduresParam;
		this.portletProcedures = portletProceduresParam;
		this.queryProcedures = queryProceduresParam;
		this.sessionProcedures = sessionProceduresParam;
		this.userProcedures = userProceduresParam;
		this.jobProcedures = jobProceduresParam;
		this.searchProcedures = searchProceduresParam;

		// Delegates to the helper that checks the token, so a null token still fails even when all
		// procedures are injected.
		ConstructorHelper(queryInterfaceProceduresParam, loginTokenParam);
	}

	private void ConstructorHelper(IXPDirectoryProcedures directoryProceduresParam, 
									IXPPortletProcedures portletProceduresParam, 
									IXPQueryProcedures queryProceduresParam, 
									IXPQueryInterfaceProcedures queryInterfaceProceduresParam,
									IXPSessionProcedures sessionProceduresParam, 
									IXPUserProcedures userProceduresParam,
									IXPJobProcedures jobProceduresParam,
									IXPSearchProcedures searchProceduresParam,
									String usernameParam, 
									String passwordParam)
		throws XPMalformedURLException, XPRemoteException
	{
		// Injected session procedures must be stored before the login helper runs, because
		// getSessionProcedures returns this field when it is non-null instead of looking it up.
		this.directoryProcedures = directoryProceduresParam;
		this.portletProcedures = portletProceduresParam;
		this.queryProcedures = queryProceduresParam;
		this.sessionProcedures = sessionProceduresParam;
		this.userProcedures = userProceduresParam;
		this.jobProcedures = jobProceduresParam;
		this.searchProcedures = searchProceduresParam;

		// The login helper sets the query-interface procedures, logs in, and passes the returned
		// token on to the final helper.
		ConstructorHelper(queryInterfaceProceduresParam, usernameParam, passwordParam);
	}
	

	private void ConstructorHelper(IXPQueryInterfaceProcedures queryInterfaceProceduresParam,
									String usernameParam, 
									String passwordParam)
		throws XPMalformedURLException, XPRemoteException
	{
		// Must be set before getSessionProcedures is called, because a missing session client is
		// resolved through getQueryInterfaceProcedures, which reads this field.
		this.queryInterfaceProcedures = queryInterfaceProceduresParam;
		IXPSessionProcedures sessProcedures = getSessionProcedures();
		// The token returned by Login becomes this session's token. A login exception propagates
		// out of the constructor, so no session object is produced.
		String loginTokenRetVal = sessProcedures.Login(usernameParam, passwordParam);

		ConstructorHelper(queryInterfaceProceduresParam, loginTokenRetVal);
	}

	private void ConstructorHelper(IXPQueryInterfaceProcedures queryInterfaceProceduresParam,
									String usernameParam, 
									String passwordParam,
									int nSessionDurationInMinutes)
		throws XPMalformedURLException, XPRemoteException
	{
		// Set first for the same reason as in the three-argument helper: the session procedures
		// lookup reads it.
		this.queryInterfaceProcedures = queryInterfaceProceduresParam;
		IXPSessionProcedures sessProcedures = getSessionProcedures();
		// Same as the plain login, with the duration forwarded to the session procedures.
		String loginTokenRetVal = sessProcedures.Login(usernameParam, passwordParam, nSessionDurationInMinutes);

		// The final helper stores the token and rejects it if the login returned null.
		ConstructorHelper(queryInterfaceProceduresParam, loginTokenRetVal);
	}

	/**
	 * Final step of every constructor path. It validates the token, stores the query-interface
	 * procedures and token, then builds the ACL persistence.
	 */
	private void ConstructorHelper(IXPQueryInterfaceProcedures queryInterfaceProceduresParam, String loginTokenParam)
	{
		// Checked before any field is assigned, so a rejected session never stores a null token.
		if(loginTokenParam == null)
		{
			throw new XPNullPointerException("Login token cannot be null");
		}
		
		// Assigned again here because the token-only constructors reach this helper directly
		// without an earlier assignment.
		this.queryInterfaceProcedures = queryInterfaceProceduresParam;
		this.loginToken = loginTokenParam;
		// Created after the token so that the persistence object, which receives this session,
		// sees a complete login state.
		this.aclPersistence = new XPACLPersistence(this);
	}

	// =========================================================================
	// public service methods
	// =========================================================================

	public IXPPortletManager getPortletManager()
	{
		// The cast holds because getObjectManager creates an XPPortletManager for this class on
		// first request and caches it.
		return (IXPPortletManager)getObjectManager(XPObjectClass.Portlet);
	}

	public IXPPortletTemplateManager getPortletTemplateManager()
	{
		// Relies on getObjectManager mapping PortletTemplate to an XPPortletTemplateManager.
		return (IXPPortletTemplateManager)getObjectManager(XPObjectClass.PortletTemplate);
	}

	public IXPMigrationManager getMigrationManager()
	{
		// Returns the manager created by the field initializer. It is not routed through the
		// object-manager cache.
		return migrationManager;
	}

	public IXPUserManager getUserManager()
	{
		// Also an eagerly created field, independent of the XPObjectClass cache.
		return userManager;
	}

	public IXPUserGroupManager getUserGroupManager()
	{
		// Cast is valid because the UserGroup branch of getObjectManager builds an
		// XPUserGroupManager.
		return (IXPUserGroupManager)getObjectManager(XPObjectClass.UserGroup);
	}


	/**
	 * Returns the cached manager for a class, creating it on first request. Portlet,
	 * PortletTemplate, UserGroup, Job and Community get specialised managers. Document,
	 * DocumentFolder and MyPages are refused with XPIllegalArgumentException, and any other class
	 * gets a generic XPObjectManager bound to that class.
	 */
	public IXPObjectManager getObjectManager(XPObjectClass objectClassParam)
		throws XPIllegalArgumentException
	{
		// The lookup key is the XPObjectClass instance itself. The branches below compare classes
		// by reference with ==.
		XPObjectManager objectManager = (XPObjectManager) objectManagers.GetElement(objectClassParam);		
		if (null == objectManager)
		{
			if (objectClassParam == XPObjectClass.Portlet) 
			{
				objectManager = new XPPortletManager(this);
			}
			else if (objectClassParam == XPObjectClass.PortletTemplate) 
			{
				objectManager = new XPPortletTemplateManager(this);
			}
			else if (objectClassParam == XPObjectClass.UserGroup) 
			{
				objectManager = new XPUserGroupManager (this);
			}
			else if (objectClassParam == XPObjectClass.Job) 
			{
				objectManager = new XPJobManager (this);
			}
			else
			if (objectClassParam == XPObjectClass.Document) 
			{
				// Thrown before the cache is touched, so the refused classes are never stored and
				// each request throws again.
				throw new XPIllegalArgumentException("Document Manager is not available from " +
									"IRemoteSession.getObjectManager(XPObjectClass). " +
									"Call IRemoteSession.getDocumentManager() instead.");
			}
			else
			if (objectClassParam == XPObjectClass.DocumentFolder) 
			{
				throw new XPIllegalArgumentException("Document Folder Manager is not available from " +
									"IRemoteSession.getObjectManager(XPObjectClass). " +
									"Call IRemoteSession.getDocumentFolderManager() instead.");
			}
			else
			if (objectClassParam == XPObjectClass.Community) 
			{
				// The manager returned for Community through this method is created here and
				// cached in objectManagers. It is a separate object from the communityManager
				// field.
				objectManager = new XPCommunityManager (this); 
			}
			else
			if (objectClassParam == XPObjectClass.MyPages) 
			{
				throw new XPIllegalArgumentException("MyPages Manager is not available from " +
									"IRemoteSession.getObjectManager(XPObjectClass). " +
									" Call IRemoteSession.getMyPagesManager() instead.");
			}
			else
			{
				// Fallback for every class not matched above. The generic manager is told which
				// class it serves.
				objectManager = new XPObjectManager(this, objectClassParam);
			}
			// Reached only when a manager was built, so repeated requests for the same class
			// return the same instance.
			objectManagers.PutElement(objectClassParam, objectManager);
		}
		return objectManager;
	}

	public IXPJobManager getJobManager() 
	{
		// Cast relies on the Job branch of getObjectManager creating an XPJobManager.
		return (IXPJobManager) getObjectManager(XPObjectClass.Job);
	}

	public IXPCommunityManager getCommunityManager()
	{
		// Goes through the object-manager cache, so it returns the manager created in the
		// Community branch there.
		return (IXPCommunityManager) getObjectManager(XPObjectClass.Community);
	}
	
	public IXPMyPagesManager getMyPagesManager()
	{
		// Returns the eagerly created field. getObjectManager refuses MyPages, so this is the only
		// way to reach it.
		return myPagesManager;
	}

	public IXPDocumentManager getDocumentManager()
	{
		// Eagerly created field. getObjectManager refuses Document requests and points callers
		// here.
		return documentManager;
	}
	public IXPDocumentFolderManager getDocumentFolderManager()
	{
		// Eagerly created field. The DocumentFolder branch of getObjectManager directs callers to
		// this method.
		return documentFolderManager;
	}
	

	/**
	 * @return Search Factory object providing implementations of the search procedurals
	 */
	public IXPSearchFactory getSearchFactory() 
	{
		XPSearchFactory searchFactory;
		// A new factory is created on every call and bound to this session; nothing is cached
		// here.
		searchFactory = new XPSearchFactory(this);
					
		return searchFactory;			
	}

	public IXPCollaborationFactory getCollaborationFactory() 
	{
		// A new factory per call as well. Its collaboration procedures are reached through this
		// session's lazy getters.
		XPCollaborationFactory collabFactory = new XPCollaborationFactory(this);

		return collabFactory;			
	}


	public IXPContentFactory getContentFactory() 
	{
		// Also created afresh on each call with this session.
		XPContentFactory contentFactory = new XPContentFactory(this);

		return contentFactory;			
	}
	// =========================================================================
	// getter methods
	// =========================================================================
	public String getEndpointURI()
	{
		// Reads the endpoint from the query-interface procedures, so it also works for sessions
		// built from injected procedures.
		return getQueryInterfaceProcedures().GetEndpoint();
	}
	
	public String getLoginToken()
	{
		// The token stored at construction. It is also sent with the collaboration and content
		// server lookups.
		return loginToken;
	}
	
	/**
	 * Gets the version of the underlying API implementation.
	 * @return Version of the API in use
	 * @throws XPRemoteException if some remote error occur.
	 */
	public String getAPIVersion() throws XPRemoteException {
		// A remote call on each invocation; the result is not cached.
		return this.queryInterfaceProcedures.GetVersionInfo();
	}
	/** convenience accessor for SOAP procedures */
	IXPDirectoryProcedures getDirectoryProcedures()
		throws XPMalformedURLException, XPRemoteException
	{
		// First call resolves the absolute address through the shared static table, which queries
		// the server only when no session has resolved it for this endpoint. It then builds the
		// client, and later calls reuse it.
		if(null == directoryProcedures)
		{
			XPURL absoluteURI = getDirectoryProceduresFromGlobalMap(getQueryInterfaceProcedures());
			// The client is built from the absolute address as a string. An injected instance from
			// the constructor bypasses this step entirely.
			directoryProcedures = new DirectoryProcedures(absoluteURI.ToString());
		}
		return directoryProcedures;
	}

	/** convenience accessor for SOAP procedures */
	IXPDocumentFolderProcedures getDocumentFolderProcedures()
		throws XPMalformedURLException, XPRemoteException
	{
		if(null == directoryFolderProcedures)
		{
			// Same lazy pattern, using the directory-folder table and interface identifier.
			XPURL absoluteURI = getDirectoryFolderProceduresFromGlobalMap(getQueryInterfaceProcedures());
			directoryFolderProcedures = new DirectoryFolderProcedures(absoluteURI.ToString());
		}
		return directoryFolderProcedures;			
	}

	/** convenience accessor for SOAP procedures */
	IXPPortletProcedures getPortletProcedures()
		throws XPMalformedURLException, XPRemoteException
	{
		if(null == portletProcedures)
		{
			// Resolves the portlet procedures address once per endpoint across all sessions, and
			// creates the client once per session.
			XPURL absoluteURI = getPortletProceduresFromGlobalMap(getQueryInterfaceProcedures());
			portletProcedures = new PortletProcedures(absoluteURI.ToString());
		}
		return portletProcedures;

	}

	/** convenience accessor for SOAP procedures */
	IXPQueryProcedures getQueryProcedures()
		throws XPMalformedURLException, XPRemoteException
	{
		if(null == queryProcedures)
		{
			// Same pattern for the query procedures, which are distinct from the query-interface
			// procedures used to locate them.
			XPURL absoluteURI = getQueryProceduresFromGlobalMap(getQueryInterfaceProcedures());
			queryProcedures = new QueryProcedures(absoluteURI.ToString());
		}
		return queryProcedures;

	}

	/** convenience accessor for SOAP procedures */
	IXPQueryInterfaceProcedures getQueryInterfaceProcedures()
	{
		// Never created lazily; always set by a constructor helper. Every address lookup in this
		// class passes this value.
		return queryInterfaceProcedures;
	}
	
	/** convenience accessor for SOAP procedures */
	IXPSessionProcedures getSessionProcedures()
		throws XPMalformedURLException, XPRemoteException
	{
		if(null == sessionProcedures)
		{
			// Only reached during login when no session procedures were injected. It works because
			// the login helpers set the query-interface procedures first.
			XPURL absoluteURI = getSessionProceduresFromGlobalMap(getQueryInterfaceProcedures());
			sessionProcedures = new SessionProcedures(absoluteURI.ToString());
		}
		return sessionProcedures;
	}

	/** convenience accessor for SOAP procedures */
	IXPUserProcedures getUserProcedures()
		throws XPMalformedURLException, XPRemoteException
	{
		if(null == userProcedures)
		{
			// Lazy creation of the user procedures client from the resolved absolute address.
			XPURL absoluteURI = getUserProceduresFromGlobalMap(getQueryInterfaceProcedures());
			userProcedures = new UserProcedures(absoluteURI.ToString());
		}
		return userProcedures;

	}
	
		
	/** convenience accessor for SOAP procedures */
	public IXPPortalMigrationProcedures getMigrationProcedures()
		throws XPMalformedURLException, XPRemoteException
	{
		if(null == migrationProcedures)
		{
			// The resolved XPURL is handed to the migration procedures factory directly rather
			// than converted to a string.
			XPURL absoluteURI = getMigrationProceduresFromGlobalMap(getQueryInterfaceProcedures());
			migrationProcedures = XPPortalMigrationProceduresFactory.getProcedures(absoluteURI);
		}
		return migrationProcedures;

	}

	/** convenience accessor for SOAP procedures */
	IXPJobProcedures getJobProcedures()
		throws  XPMalformedURLException, XPRemoteException
	{
		// Holding the session lock makes the check and creation a single step, so concurrent
		// callers on one session receive the same job procedures instance.
		synchronized (this)
		{
			if(jobProcedures == null)
			{
				// The static table lookup takes its own class-level lock inside this instance
				// lock.
				XPURL absoluteURI = getJobProceduresFromGlobalMap(getQueryInterfaceProcedures());
				jobProcedures = new JobProcedures(absoluteURI.ToString());
			}
	
			return jobProcedures;
		}
	}

	/** convenience accessor for SOAP procedures */
	IXPCommunityProcedures getCommunityProcedures()
		throws XPMalformedURLException, XPRemoteException
	{
		if(null == communityProcedures)
		{
			// Lazy creation for community procedures, keyed in the shared table by endpoint.
			XPURL absoluteURI = getCommunityProceduresFromGlobalMap(getQueryInterfaceProcedures());
			communityProcedures = new CommunityProcedures(absoluteURI.ToString());
		}
		return communityProcedures;

	}

	/** convenience accessor for SOAP procedures */
	IXPMyPagesProcedures getMyPagesProcedures()
		throws XPMalformedURLException, XPRemoteException
	{
		if(null == myPagesProcedures)
		{
			// Lazy creation for MyPages procedures from the shared table.
			XPURL absoluteURI = getMyPagesProceduresFromGlobalMap(getQueryInterfaceProcedures());
			myPagesProcedures = new MyPagesProcedures(absoluteURI.ToString());
		}
		return myPagesProcedures;

	}

	/** convenience accessor for SOAP procedures */
	 public IXPSearchProcedures getSearchProcedures()
		throws XPRemoteException
	{
		if(null == searchProcedures)
		{
			// The search client takes the XPURL itself rather than its string form.
			XPURL absoluteURI = getSearchProceduresFromGlobalMap(getQueryInterfaceProcedures());
			searchProcedures = new SearchProcedures(absoluteURI);
		}
		return searchProcedures;

	}


	public IXPCollaborationProjectProcedures getCollaborationProjectProcedures()
	{
		if(null == collaborationProjectProcedures)
		{
			// The collaboration address is the collaboration server's base address plus a fixed
			// service path, so the first call also triggers the server lookup if it is not yet
			// cached.
			XPURL absoluteURI = 
				getCollaborationProjectProceduresFromGlobalMap(getQueryInterfaceProcedures());
			
			collaborationProjectProcedures = XPCollaborationProjectProceduresFactory.getProcedures(absoluteURI);
		}
		
		return collaborationProjectProcedures;
	}
	
	public IXPCollaborationDocumentProcedures getCollaborationDocumentProcedures()
	{
		if (null == collaborationDocumentProcedures)
		{
			// Resolves through the same cached collaboration server address as the other
			// collaboration getters.
			XPURL collabDocProURL = 
				getCollaborationDocumentProceduresFromGlobalMap(getQueryInterfaceProcedures());
			
			collaborationDocumentProcedures = XPCollaborationDocumentProceduresFactory.
										getProcedures(collabDocProURL);
		}

		return collaborationDocumentProcedures;
	}

	public IXPCollaborationTaskListProcedures getCollaborationTaskListProcedures()
	{
		if(null == collaborationTaskListProcedures)
		{
			// Builds the task-list address from the collaboration server address.
			XPURL absoluteURI = getCollaborationTaskListProceduresFromGlobalMap(getQueryInterfaceProcedures());
			
			collaborationTaskListProcedures = XPCollaborationTaskListProceduresFactory.getProcedures(absoluteURI);
		}
		
		return collaborationTaskListProcedures;
	}

	public IXPCollaborationDiscussionProcedures getCollaborationDiscussionProcedures()
	{
		if(null == collaborationDiscussionProcedures)
		{
			// Discussion procedures share the collaboration server lookup and differ only in the
			// appended service path.
			XPURL absoluteURI = getCollaborationDiscussionProceduresFromGlobalMap(getQueryInterfaceProcedures());
			
			collaborationDiscussionProcedures = XPCollaborationDiscussionProceduresFactory.getProcedures(absoluteURI);
		}
		
		return collaborationDiscussionProcedures;
	}

	public IXPCollaborationSecurityProcedures getCollaborationSecurityProcedures()
	{
		if(null == collaborationSecurityProcedures)
		{
			// Security procedures address from the collaboration server plus its service path.
			XPURL absoluteURI = getCollaborationSecurityProceduresFromGlobalMap(getQueryInterfaceProcedures());
			
			collaborationSecurityProcedures = XPCollaborationSecurityProceduresFactory.getProcedures(absoluteURI);
		}
		
		return collaborationSecurityProcedures;
	}

	public IXPCollaborationSubscriptionProcedures getCollaborationSubscriptionProcedures()
	{
		if(null == collaborationSubscriptionProcedures)
		{
			// Subscription procedures address from the collaboration server plus its service path.
			XPURL absoluteURI = getCollaborationSubscriptionProceduresFromGlobalMap(getQueryInterfaceProcedures());
			
			collaborationSubscriptionProcedures = XPCollaborationSubscriptionProceduresFactory.getProcedures(absoluteURI);
		}
		
		return collaborationSubscriptionProcedures;
	}


	public IXPContentFolderProcedures getContentFolderProcedures()
	{
		if(null == contentFolderProcedures)
		{
			// The service path is appended to the content server's base address, so it must not
			// start with a slash if that base already ends in one.
			XPURL absoluteURI = getContentProceduresFromGlobalMap(getQueryInterfaceProcedures(), "services/ContentFolderAPI");
			
			contentFolderProcedures = XPContentFolderProceduresFactory.getProcedures(absoluteURI);
		}
		
		return contentFolderProcedures;
	}

	public IXPContentSecurityProcedures getContentSecurityProcedures()
	{
		if(null == contentSecurityProcedures)
		{
			// Same content server base, with the content security service path appended.
			XPURL absoluteURI = getContentProceduresFromGlobalMap(getQueryInterfaceProcedures(), "services/ContentSecurityAPI");
			
			contentSecurityProcedures = XPContentSecurityProceduresFactory.getProcedures(absoluteURI);
		}
		
		return contentSecurityProcedures;
	}

	public IXPContentItemProcedures getContentItemProcedures()
	{
		if(null == contentItemProcedures)
		{
			// Same content server base, with the content item service path appended.
			XPURL absoluteURI = getContentProceduresFromGlobalMap(getQueryInterfaceProcedures(), "services/ContentItemAPI");
			
			contentItemProcedures = XPContentItemProceduresFactory.getProcedures(absoluteURI);
		}
		
		return contentItemProcedures;
	}

	public IXPContentDataEntryTemplateProcedures getContentDataEntryTemplateProcedures()
	{
		if(null == contentDataEntryTemplateProcedures)
		{
			// Same content server base, with the data-entry template service path appended.
			XPURL absoluteURI = getContentProceduresFromGlobalMap(getQueryInterfaceProcedures(), "services/ContentDataEntryTemplateAPI");
			
			contentDataEntryTemplateProcedures = XPContentDataEntryTemplateProceduresFactory.getProcedures(absoluteURI);
		}
		
		return contentDataEntryTemplateProcedures;
	}

	public IXPContentSelectionListProcedures getContentSelectionListProcedures()
	{
		if(null == contentSelectionListProcedures)
		{
			// Same content server base, with the selection list service path appended.
			XPURL absoluteURI = getContentProceduresFromGlobalMap(getQueryInterfaceProcedures(), "services/ContentSelectionListAPI");
			
			contentSelectionListProcedures = XPContentSelectionListProceduresFactory.getProcedures(absoluteURI);
		}
		
		return contentSelectionListProcedures;
	}

	public IXPContentPresentationTemplateProcedures getContentPresentationTemplateProcedures()
	{
		if(null == contentPresentationTemplateProcedures)
		{
			// Same content server base, with the presentation template service path appended.
			XPURL absoluteURI = getContentProceduresFromGlobalMap(getQueryInterfaceProcedures(), "services/ContentPresentationTemplateAPI");
			
			contentPresentationTemplateProcedures = XPContentPresentationTemplateProceduresFactory.getProcedures(absoluteURI);
		}
		
		return contentPresentationTemplateProcedures;
	}

	
	// =========================================================================
	// private methods
	// =========================================================================
	
	private static synchronized XPURL getJobProceduresFromGlobalMap(IXPQueryInterfaceProcedures queryInterfaceProcedures)
		throws XPMalformedURLException, XPRemoteException
	{
		// Static and synchronized, so the class lock makes the check, remote query and insert
		// atomic across all sessions. Two sessions on one endpoint therefore trigger at most one
		// QueryInterface call for the job interface.
		XPURL jobProceduresAbsoluteURI = (XPURL)jobProceduresMap.GetElement(queryInterfaceProcedures.GetEndpoint());
		if(jobProceduresAbsoluteURI == null)
		{
			// reach out to server and query
			String jobProceduresURI = queryInterfaceProcedures.QueryInterface(INTERFACEID_JOB);
			// The server returns a path relative to the query-interface endpoint. It is resolved
			// by replacing the endpoint's last path segment.
			jobProceduresAbsoluteURI = new XPURL(constructAbsoluteProceduresURI(queryInterfaceProcedures.GetEndpoint(), jobProceduresURI));
			
			// set in map
			jobProceduresMap.PutElement(queryInterfaceProcedures.GetEndpoint(), jobProceduresAbsoluteURI);
		}
		
		// Returns the cached or newly resolved address. A failed query throws before anything is
		// stored, so the next call retries.
		return jobProceduresAbsoluteURI;
	}

	/**
	 * Same cache-or-query pattern for the directory interface, keyed by the query-interface
	 * endpoint string.
	 */
	private static synchronized XPURL getDirectoryProceduresFromGlobalMap(IXPQueryInterfaceProcedures queryInterfaceProcedures)
		throws XPMalformedURLException, XPRemoteException
	{
		XPURL directoryProceduresAbsoluteURI = (XPURL)directoryProceduresMap.GetElement(queryInterfaceProcedures.GetEndpoint());
		if(null == directoryProceduresAbsoluteURI)
		{
			// reach out to server and query
			String directoryProceduresURI = queryInterfaceProcedures.QueryInterface(INTERFACEID_DIRECTORY);
			// Relative directory path resolved against the endpoint minus its last segment.
			directoryProceduresAbsoluteURI = new XPURL(constructAbsoluteProceduresURI(queryInterfaceProcedures.GetEndpoint(), directoryProceduresURI));
			
			// set in map
			directoryProceduresMap.PutElement(queryInterfaceProcedures.GetEndpoint(), directoryProceduresAbsoluteURI);
		}
		
		return directoryProceduresAbsoluteURI;
	}


	private static synchronized XPURL getDirectoryFolderProceduresFromGlobalMap(IXPQueryInterfaceProcedures queryInterfaceProcedures)
		throws XPMalformedURLException, XPRemoteException
	{
		// Directory-folder addresses use their own table, so each interface is queried
		// independently per endpoint.
		XPURL directoryFolderProceduresAbsoluteURI = (XPURL)directoryFolderProceduresMap.GetElement(queryInterfaceProcedures.GetEndpoint());
		if(null == directoryFolderProceduresAbsoluteURI)
		{
			// reach out to server and query
			String directoryFolderProceduresURI = queryInterfaceProcedures.QueryInterface(INTERFACEID_DIRECTORY_FOLDERS);
			// Resolved the same way as the other relative procedure paths.
			directoryFolderProceduresAbsoluteURI = new XPURL(constructAbsoluteProceduresURI(queryInterfaceProcedures.GetEndpoint(), directoryFolderProceduresURI));
			
			// set in map
			directoryFolderProceduresMap.PutElement(queryInterfaceProcedures.GetEndpoint(), directoryFolderProceduresAbsoluteURI);
		}
		
		return directoryFolderProceduresAbsoluteURI;
	}


	private static synchronized XPURL getPortletProceduresFromGlobalMap(IXPQueryInterfaceProcedures queryInterfaceProcedures)
		throws XPMalformedURLException, XPRemoteException
	{
		// Portlet address cache, shared by all sessions through the static table.
		XPURL portletProceduresAbsoluteURI = (XPURL)portletProceduresMap.GetElement(queryInterfaceProcedures.GetEndpoint());
		if(null == portletProceduresAbsoluteURI)
		{
			// reach out to server and query
			String portletProceduresURI = queryInterfaceProcedures.QueryInterface(INTERFACEID_PORTLET);
			// Stored only after the XPURL is built, so a malformed result leaves the table
			// unchanged.
			portletProceduresAbsoluteURI = new XPURL(constructAbsoluteProceduresURI(queryInterfaceProcedures.GetEndpoint(), portletProceduresURI));
			
			// set in map
			portletProceduresMap.PutElement(queryInterfaceProcedures.GetEndpoint(), portletProceduresAbsoluteURI);
		}
		
		return portletProceduresAbsoluteURI;
	}


	private static synchronized XPURL getQueryProceduresFromGlobalMap(IXPQueryInterfaceProcedures queryInterfaceProcedures)
		throws XPMalformedURLException, XPRemoteException
	{
		// Query procedures address cache for this endpoint.
		XPURL queryProceduresAbsoluteURI = (XPURL)queryProceduresMap.GetElement(queryInterfaceProcedures.GetEndpoint());
		if(null == queryProceduresAbsoluteURI)
		{
			// reach out to server and query
			String queryProceduresURI = queryInterfaceProcedures.QueryInterface(INTERFACEID_QUERY);
			// The relative query path resolved against the endpoint.
			queryProceduresAbsoluteURI = new XPURL(constructAbsoluteProceduresURI(queryInterfaceProcedures.GetEndpoint(), queryProceduresURI));
			
			// set in map
			queryProceduresMap.PutElement(queryInterfaceProcedures.GetEndpoint(), queryProceduresAbsoluteURI);
		}
		
		return queryProceduresAbsoluteURI;
	}

	private static synchronized XPURL getSessionProceduresFromGlobalMap(IXPQueryInterfaceProcedures queryInterfaceProcedures)
		throws XPMalformedURLException, XPRemoteException
	{
		// Looked up during login when no session procedures were injected, before the session has
		// a token.
		XPURL sessionProceduresAbsoluteURI = (XPURL)sessionProceduresMap.GetElement(queryInterfaceProcedures.GetEndpoint());
		if(null == sessionProceduresAbsoluteURI)
		{
			// reach out to server and query
			String sessionProceduresURI = queryInterfaceProcedures.QueryInterface(INTERFACEID_SESSION);
			// Session procedures address resolved from the relative path.
			sessionProceduresAbsoluteURI = new XPURL(constructAbsoluteProceduresURI(queryInterfaceProcedures.GetEndpoint(), sessionProceduresURI));
			
			// set in map
			sessionProceduresMap.PutElement(queryInterfaceProcedures.GetEndpoint(), sessionProceduresAbsoluteURI);
		}
		
		return sessionProceduresAbsoluteURI;
	}


	private static synchronized XPURL getUserProceduresFromGlobalMap(IXPQueryInterfaceProcedures queryInterfaceProcedures)
		throws XPMalformedURLException, XPRemoteException
	{
		// User procedures address cache keyed by endpoint.
		XPURL userProceduresAbsoluteURI = (XPURL)userProceduresMap.GetElement(queryInterfaceProcedures.GetEndpoint());
		if(null == userProceduresAbsoluteURI)
		{
			// reach out to server and query
			String userProceduresURI = queryInterfaceProcedures.QueryInterface(INTERFACEID_USER);
			// User procedures path resolved against the endpoint.
			userProceduresAbsoluteURI = new XPURL(constructAbsoluteProceduresURI(queryInterfaceProcedures.GetEndpoint(), userProceduresURI));
			
			// set in map
			userProceduresMap.PutElement(queryInterfaceProcedures.GetEndpoint(), userProceduresAbsoluteURI);
		}
		
		return userProceduresAbsoluteURI;
	}



	private static synchronized XPURL getMigrationProceduresFromGlobalMap(IXPQueryInterfaceProcedures queryInterfaceProcedures)
		throws XPMalformedURLException, XPRemoteException
	{
		// Migration procedures address cache keyed by endpoint.
		XPURL migrationProceduresAbsoluteURI = (XPURL)migrationProceduresMap.GetElement(queryInterfaceProcedures.GetEndpoint());
		if(null == migrationProceduresAbsoluteURI)
		{
			// reach out to server and query
			String migrationProceduresURI = queryInterfaceProcedures.QueryInterface(INTERFACEID_MIGRATION);
			// Migration path resolved against the endpoint like the others.
			migrationProceduresAbsoluteURI = new XPURL(constructAbsoluteProceduresURI(queryInterfaceProcedures.GetEndpoint(), migrationProceduresURI));
			
			// set in map
			migrationProceduresMap.PutElement(queryInterfaceProcedures.GetEndpoint(), migrationProceduresAbsoluteURI);
		}
		
		return migrationProceduresAbsoluteURI;
	}



	private static synchronized XPURL getCommunityProceduresFromGlobalMap(IXPQueryInterfaceProcedures queryInterfaceProcedures)
		throws XPMalformedURLException, XPRemoteException
	{
		// Community procedures address cache keyed by endpoint.
		XPURL communityProceduresAbsoluteURI = (XPURL)communityProceduresMap.GetElement(queryInterfaceProcedures.GetEndpoint());
		if(null == communityProceduresAbsoluteURI)
		{
			// reach out to server and query
			String communityProceduresURI = queryInterfaceProcedures.QueryInterface(INTERFACEID_COMMUNITY);
			// Community path resolved against the endpoint.
			communityProceduresAbsoluteURI = new XPURL(constructAbsoluteProceduresURI(queryInterfaceProcedures.GetEndpoint(), communityProceduresURI));
			
			// set in map
			communityProceduresMap.PutElement(queryInterfaceProcedures.GetEndpoint(), communityProceduresAbsoluteURI);
		}
		
		return communityProceduresAbsoluteURI;
	}


	private static synchronized XPURL getMyPagesProceduresFromGlobalMap(IXPQueryInterfaceProcedures queryInterfaceProcedures)
		throws XPMalformedURLException, XPRemoteException
	{
		// MyPages procedures address cache keyed by endpoint.
		XPURL myPagesProceduresAbsoluteURI = (XPURL)myPagesProceduresMap.GetElement(queryInterfaceProcedures.GetEndpoint());
		if(null == myPagesProceduresAbsoluteURI)
		{
			// reach out to server and query
			String myPagesProceduresURI = queryInterfaceProcedures.QueryInterface(INTERFACEID_MYPAGES);
			// MyPages path resolved against the endpoint.
			myPagesProceduresAbsoluteURI = new XPURL(constructAbsoluteProceduresURI(queryInterfaceProcedures.GetEndpoint(), myPagesProceduresURI));
			
			// set in map
			myPagesProceduresMap.PutElement(queryInterfaceProcedures.GetEndpoint(), myPagesProceduresAbsoluteURI);
		}
		
		return myPagesProceduresAbsoluteURI;
	}


	private static synchronized XPURL getSearchProceduresFromGlobalMap(IXPQueryInterfaceProcedures queryInterfaceProcedures)
		throws XPMalformedURLException, XPRemoteException
	{
		// Search procedures address cache keyed by endpoint.
		XPURL searchProceduresAbsoluteURI = (XPURL)searchProceduresMap.GetElement(queryInterfaceProcedures.GetEndpoint());
		if(null == searchProceduresAbsoluteURI)
		{
			// reach out to server and query
			String searchProceduresURI = queryInterfaceProcedures.QueryInterface(INTERFACEID_SEARCH);
			// Search path resolved against the endpoint.
			searchProceduresAbsoluteURI = new XPURL(constructAbsoluteProceduresURI(queryInterfaceProcedures.GetEndpoint(), searchProceduresURI));
			
			// set in map
			searchProceduresMap.PutElement(queryInterfaceProcedures.GetEndpoint(), searchProceduresAbsoluteURI);
		}
		
		return searchProceduresAbsoluteURI;
	}


	/**
	 * Gets the collaboration remote server URI.  The collaboration remote server
	 * is a SOAP connector that communicates with a 'collaboration server'.  This
	 * convenience method returns the collaboration remote server URI (got from 
	 * a QueryInterface call, using a hardcoded UUID, 
	 * {48C1B7E5-5D30-4E4E-95BE-800AD8F8CBFE}) and
	 * stores this URI in the static collaboration hashtable for later usage and avoid the
	 * additional QueryInterface call.
	 */
	private synchronized XPURL getCollaborationRemoteServerFromGlobalMap(
												IXPQueryInterfaceProcedures queryInterfaceProcedures)
		throws XPMalformedURLException, XPRemoteException
	{
		// The instance lock alone would not exclude other sessions, so the shared static table is
		// also locked for the whole check, query and insert.
		synchronized (collaborationRemoteServerMap) {
		// The cache is keyed by the query-interface endpoint, so every session on that endpoint
		// reuses one collaboration server address.
		XPURL collaborationRemoteServerAbsoluteURI = 
			(XPURL)collaborationRemoteServerMap.GetElement(queryInterfaceProcedures.GetEndpoint());

		if(null == collaborationRemoteServerAbsoluteURI)
		{
			// Stays null only if the query throws, and in that case the method rethrows before
			// using it.
			String sURL = null;
			
			// This overload of QueryInterface also sends the session's login token and the
			// collaboration identifier, unlike the relative-path lookups.
			try
			{
				// reach out to server and query collab server
				sURL = queryInterfaceProcedures.QueryInterface(getLoginToken(), 
										INTERFACEID_COLLABORATION, 
										PTSOAP_COLLAB_UUID);
			}
			catch (XPRemoteException e)
			{
				// Any remote failure is logged with a message saying collaboration APIs cannot be
				// used, then rethrown unchanged.
				log.Error(e, "Collaboration Server is not installed.  Cannot use " +
					"com.lansadex.remote.prc.collaboration.* APIs.");
				// Rethrowing before the insert keeps the table free of a failed entry, so a later
				// call queries again.
				throw e;
			}
			
		
			// The returned string is used as-is as an absolute base address, with no resolution
			// against the endpoint. Callers append service paths directly to it.
			collaborationRemoteServerAbsoluteURI = new XPURL(sURL);
			
			// set in map
			collaborationRemoteServerMap.PutElement(queryInterfaceProcedures.GetEndpoint(), 
					collaborationRemoteServerAbsoluteURI);
			
			// Logged once per endpoint, the first time the address is resolved and cached.
			log.Info("Collaboration Server is located at '{0}'.  It will be used " +
				"for processing Collab APIs (com.lansadex.remote.prc.collaboration.*).", sURL);
		}
		
		// The address is read and returned while the table lock is still held.
		return collaborationRemoteServerAbsoluteURI;
		}

	}




	/**
	 * Same structure as the collaboration server lookup, with its own static table and the content
	 * interface and identifier.
	 */
	private synchronized XPURL getContentRemoteServerFromGlobalMap(
												IXPQueryInterfaceProcedures queryInterfaceProcedures)
		throws XPMalformedURLException, XPRemoteException
	{
		// Locks the shared content table so sessions on the same endpoint never query the content
		// server address concurrently.
		synchronized (contentRemoteServerMap) {
		// Cache lookup keyed by the query-interface endpoint string.
		XPURL contentRemoteServerAbsoluteURI = 
			(XPURL)contentRemoteServerMap.GetElement(queryInterfaceProcedures.GetEndpoint());

		if(null == contentRemoteServerAbsoluteURI)
		{
			// Stays null only on a failed query, which is rethrown below.
			String sURL = null;
			
			// Sends the login token with the content identifiers to locate the content server.
			try
			{
				// reach out to server and query content server
				sURL = queryInterfaceProcedures.QueryInterface(getLoginToken(), 
										INTERFACEID_CONTENT, 
										PTSOAP_CONTENT_UUID);
			}
			catch (XPRemoteException e)
			{
				// Failure is logged with a message saying content APIs cannot be used, then
				// propagated.
				log.Error(e, "Content Server is not installed.  Cannot use " +
					"com.lansadex.remote.prc.content.* APIs.");
				// Nothing is cached on failure, so a later call retries the lookup.
				throw e;
			}
			
		
			// Used directly as the content base address. Service paths such as
			// "services/ContentItemAPI" are appended to it without a separator.
			contentRemoteServerAbsoluteURI = new XPURL(sURL);
			
			// set in map
			contentRemoteServerMap.PutElement(queryInterfaceProcedures.GetEndpoint(), 
					contentRemoteServerAbsoluteURI);
			
			// Logs the located content server once per endpoint.
			log.Info("Content Server is located at '{0}'.  It will be used " +
				"for processing Content APIs (com.lansadex.remote.prc.content.*).", sURL);
		}
		
		// Returned while still holding the content table lock.
		return contentRemoteServerAbsoluteURI;
		}

	}




	/** Given that the collaboration remote server is available, this convenience method 
	 * constructs the URI for the CollaborationProject procedures service. 
	 */
	private synchronized XPURL getCollaborationProjectProceduresFromGlobalMap(IXPQueryInterfaceProcedures queryInterfaceProcedures)
		throws XPMalformedURLException, XPRemoteException
	{
		// May trigger the remote server lookup on first use for this endpoint. After that the
		// address comes from the static table.
		XPURL collaborationRemoteServerAbsoluteURI = 
			getCollaborationRemoteServerFromGlobalMap(queryInterfaceProcedures);
		
		// Plain concatenation: a base ending in "x/" gives "x/services/CollaborationProjectAPI". A
		// base without a trailing slash would join the two without a separator.
		XPURL collaborationProjectAbsoluteURI = new XPURL(
			new StringBuffer().append(collaborationRemoteServerAbsoluteURI.ToString()).
					append("services/CollaborationProjectAPI").toString());
									
		// A new XPURL is built on each call; only the server base address is cached.
		return collaborationProjectAbsoluteURI;
	}


	/** Given that the collaboration remote server is available, this convenience method 
	 * constructs the URI for the CollaborationTaskList procedures service. 
	 */
	private synchronized XPURL getCollaborationTaskListProceduresFromGlobalMap(IXPQueryInterfaceProcedures queryInterfaceProcedures)
		throws XPMalformedURLException, XPRemoteException
	{
		// Shares the cached collaboration server address.
		XPURL collaborationRemoteServerAbsoluteURI = 
			getCollaborationRemoteServerFromGlobalMap(queryInterfaceProcedures);
		
		// Appends the task-list service path directly to the server base address.
		XPURL collaborationTaskListAbsoluteURI = new XPURL(
			new StringBuffer().append(collaborationRemoteServerAbsoluteURI.ToString()).
					append("services/CollaborationTaskListAPI").toString());
									
		// The derived address is not cached itself.
		return collaborationTaskListAbsoluteURI;
	}



	/** Given that the collaboration remote server is available, this convenience method 
	 * constructs the URI for the CollaborationDiscussion procedures service. 
	 */
	private synchronized XPURL getCollaborationDiscussionProceduresFromGlobalMap(IXPQueryInterfaceProcedures queryInterfaceProcedures)
		throws XPMalformedURLException, XPRemoteException
	{
		// Uses the same collaboration server lookup as the other collaboration paths.
		XPURL collaborationRemoteServerAbsoluteURI = 
			getCollaborationRemoteServerFromGlobalMap(queryInterfaceProcedures);
		
		// Base address plus the discussion service path, concatenated without an added separator.
		XPURL collaborationDiscussionAbsoluteURI = new XPURL(
			new StringBuffer().append(collaborationRemoteServerAbsoluteURI.ToString()).
					append("services/CollaborationDiscussionAPI").toString());

		// The derived address is rebuilt on each call.
		return collaborationDiscussionAbsoluteURI;
	}


	/** Given that the collaboration remote server is available, this convenience method 
	 * constructs the URI for the CollaborationDocument procedures service. 
	 */
	private  XPURL getCollaborationDocumentProceduresFromGlobalMap(IXPQueryInterfaceProcedures queryInterfaceProcedures)
		throws XPMalformedURLException, XPRemoteException
	{
		// This method takes no instance lock itself; the server lookup it calls takes the instance
		// and table locks.
		XPURL collaborationRemoteServerAbsoluteURI = 
			getCollaborationRemoteServerFromGlobalMap(queryInterfaceProcedures);
		
		// Base address plus the document service path, concatenated without an added separator.
		XPURL collaborationDocumentAbsoluteURI = new XPURL(
			new StringBuffer().append(collaborationRemoteServerAbsoluteURI.ToString()).
					append("services/CollaborationDocumentAPI").toString());
													
		// Returned fresh on each call.
		return collaborationDocumentAbsoluteURI;
	}


	/** Given that the collaboration remote server is available, this convenience method 
	 * constructs the URI for the CollaborationSecurity procedures service. 
	 */
	private synchronized XPURL getCollaborationSecurityProceduresFromGlobalMap(IXPQueryInterfaceProcedures queryInterfaceProcedures)
		throws XPMalformedURLException, XPRemoteException
	{
		// Same collaboration server lookup.
		XPURL collaborationRemoteServerAbsoluteURI = 
			getCollaborationRemoteServerFromGlobalMap(queryInterfaceProcedures);
		
		// Base address plus the security service path.
		XPURL collaborationSecurityAbsoluteURI = new XPURL(
			new StringBuffer().append(collaborationRemoteServerAbsoluteURI.ToString()).
					append("services/CollaborationSecurityAPI").toString());
									
		// Not cached; the caller keeps the built procedures object instead.
		return collaborationSecurityAbsoluteURI;
	}


	/** Given that the collaboration remote server is available, this convenience method 
	 * constructs the URI for the CollaborationSubscription procedures service. 
	 */
	private synchronized XPURL getCollaborationSubscriptionProceduresFromGlobalMap(IXPQueryInterfaceProcedures queryInterfaceProcedures)
		throws XPMalformedURLException, XPRemoteException
	{
		// Same collaboration server lookup.
		XPURL collaborationRemoteServerAbsoluteURI = 
			getCollaborationRemoteServerFromGlobalMap(queryInterfaceProcedures);
		
		// Base address plus the subscription service path.
		XPURL collaborationSubscriptionAbsoluteURI = new XPURL(
			new StringBuffer().append(collaborationRemoteServerAbsoluteURI.ToString()).
					append("services/CollaborationSubscriptionAPI").toString());
									
		// Returned fresh on each call.
		return collaborationSubscriptionAbsoluteURI;
	}


	/** Given that the content remote server is available, this convenience method 
	 * constructs the URI for the content procedures service. 
	 */
	private synchronized XPURL getContentProceduresFromGlobalMap(
		IXPQueryInterfaceProcedures queryInterfaceProcedures,
										String specificURI)
		throws XPMalformedURLException, XPRemoteException
	{
		// One cached content server address serves all content services. Only the appended
		// specificURI differs between callers.
		XPURL contentRemoteServerAbsoluteURI = 
			getContentRemoteServerFromGlobalMap(queryInterfaceProcedures);
		
		// Example: base "c/" with "services/ContentFolderAPI" gives "c/services/ContentFolderAPI".
		// No slash is inserted between the two parts.
		XPURL contentAbsoluteURI = new XPURL(
			new StringBuffer().append(contentRemoteServerAbsoluteURI.ToString()).
					append(specificURI).toString());
		
		// Built anew per call; the getters cache the resulting procedures objects.
		return contentAbsoluteURI;
	}


	/**
	 * Resolves a relative procedure path against the query-interface endpoint by dropping
	 * everything after its last slash. The endpoint must contain a slash: with none, lastIndexOf
	 * returns -1 and substring throws StringIndexOutOfBoundsException.
	 */
	private static String constructAbsoluteProceduresURI(String absoluteEndpointURI, 
														String relativeProcedurePath)
	{

		// we have a relative URI.  
		// Usually, the format of the relative URI is something like "services/PortalJobAPI"
		// and we need to remove the last part of the absoluteEndpointURI
		
		int lastSlashIndex = absoluteEndpointURI.lastIndexOf('/');
		// Keeps everything before the last slash and drops the slash itself. For endpoint
		// "root/app/entry" this gives "root/app".
		String absoluteWithoutLastPart = absoluteEndpointURI.substring(0, lastSlashIndex);
		// Puts back one slash and appends the path. With "root/app" and "services/JobAPI" the
		// result is "root/app/services/JobAPI".
		String rv = new StringBuffer().append(absoluteWithoutLastPart).append('/').
								append(relativeProcedurePath).toString();

		return rv;
	}


	
	/** For ACL manipulations. */
	public XPACLPersistence getAclPersistence() {

		// Returns the instance built at the end of construction, so it is non-null for any
		// successfully constructed session.
		return aclPersistence;

	}

}
