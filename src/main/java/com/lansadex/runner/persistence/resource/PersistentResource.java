/*
 * Holds one persisted proxy resource configuration: flags, owner strings, internal URL prefixes, a
 * timeout, and the child objects it owns (authentication, retrieval and CSP settings, remote
 * logins, pagelets, parts, roles, policies, injectors, linked resources, external URL prefixes).
 * The constructor fills every child with defaults, including the filtered header lists in both
 * proxy directions. init(app) then cascades the application to the object graph exactly once, and
 * helpers such as createPagelet and getOKUrl depend on that. Annotated getters feed integrity
 * validation, and the private setters guard the lists they receive. Each post-save and post-delete
 * hook writes a configuration audit record through generateAuditRecord.
 */
package com.lansadex.runner.persistence.resource;

import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.openkernel.http.IOKHttpService;
import com.lansadex.openkernel.http.IOKUrl;
import com.lansadex.runner.ApplicationService;
import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.audit.IResourceConfigRecord;
import com.lansadex.runner.exceptions.RunnerErrorCode;
import com.lansadex.runner.exceptions.RunnerException;
import com.lansadex.runner.impl.core.PTDataConstants;
import com.lansadex.runner.impl.core.RunnerAssert;
import com.lansadex.runner.pagelets.IPersistentPagelet;
import com.lansadex.runner.persistence.authentication.htmlform.PersistentBasicAuthLoginInfo;
import com.lansadex.runner.persistence.authentication.htmlform.PersistentRemoteLoginInfo;
import com.lansadex.runner.persistence.impl.IPersistentResourceMap;
import com.lansadex.runner.persistence.migration.autorepair.PersistentResourceAutoRepairer;
import com.lansadex.runner.persistence.migration.objects.MigrationProxyObject;
import com.lansadex.runner.persistence.migration.proxyobjects.PersistentResourceProxy;
import com.lansadex.runner.persistence.migration.validation.MigrationImportAutoRepairer;
import com.lansadex.runner.persistence.migration.validation.MigrationImportValidator;
import com.lansadex.runner.persistence.migration.validation.PersistentResourceValidator;
import com.lansadex.runner.persistence.validator.HasRunnerResourceRoleUniqueNames;
import com.lansadex.runner.persistence.validator.HasValidRunnerResourceRole;
import com.lansadex.runner.persistence.validator.IsCollectionWithNoEmptyStrings;
import com.lansadex.runner.persistence.validator.IsCollectionWithNoNullObjects;
import com.lansadex.runner.persistence.validator.IsInRange;
import com.lansadex.runner.persistence.validator.IsNonEmptyCollection;
import com.lansadex.runner.persistence.validator.IsNotEmptyString;
import com.lansadex.runner.persistence.validator.IsNotNull;
import com.lansadex.runner.persistence.validator.IsNotNullAndCredentialVault;
import com.lansadex.runner.policy.IPolicy;
import com.lansadex.runner.resource.IBasicAuthLoginInfo;
import com.lansadex.runner.resource.IExternalUrlPrefix;
import com.lansadex.runner.resource.IResourceAuthenticationInfo;
import com.lansadex.runner.resource.IResourceCSPSettings;
import com.lansadex.runner.resource.IResourcePart;
import com.lansadex.runner.resource.IResourceRemoteLoginInfo;
import com.lansadex.runner.resource.IResourceRetrievalInfo;
import com.lansadex.runner.resource.IResourceRole;
import com.lansadex.runner.resource.IRunnerResource;
import com.lansadex.runner.validation.IntegrityValidationObjectProperty;
import com.lansadex.runner.validation.IntegrityValidationObjectPropertyViolation;
import com.lansadex.runner.webinjector.IInjectorResourceFilter;
import com.lansadex.security.ISecuritySession;
import com.lansadex.security.entity.IRole;
import com.lansadex.security.entity.ISessionUser;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.hibernate.validator.Valid;

/**
 * This class holds information about a Runner resource.  
 * A Runner resource refers to a resource configuration 
 * record. 
 */

@HasValidRunnerResourceRole(property=IntegrityValidationObjectProperty.ROLES)
@HasRunnerResourceRoleUniqueNames(property=IntegrityValidationObjectProperty.ROLES)
@MigrationProxyObject(PersistentResourceProxy.class)
@MigrationImportValidator(PersistentResourceValidator.class)
@MigrationImportAutoRepairer(PersistentResourceAutoRepairer.class)
public class PersistentResource extends PersistentAuditableObject 
implements IRunnerResource
{

    /**
     * Each flag is a distinct bit, so both can be combined in one int, for example 0x01 | 0x02 =
     * 0x03.
     */
    public final static int LOGIN_RESOURCE_FLAG = 0x01;

    public final static int INTERACTIVE_LOGIN_FLAG = 0x02;
    
    /**
     * A new resource starts disabled. The value is copied into both the audit record and the audit
     * properties.
     */
    protected boolean enabled = false;
    
    protected boolean auditFlag = false;
    
    /**
     * URL rewriting is on by default. getAuditProperties prints this field under the label
     * "transparentMode".
     */
    protected boolean bUrlRewritingEnabled = true;

    protected boolean bAllowLoginToken = false;

    /** False by default. **/
    protected boolean bSendSpnegoToken = false;

    protected String owner = "";
    protected String policyOwner = "";
    /**
     * Both internal prefixes start empty, and getOKUrl treats an empty string as no prefix (it
     * returns null).
     */
    protected String internalURLPrefixStr = "";
    protected String internalSecureURLPrefixStr = "";
    /**
     * Default connection timeout, set in the constructor.
     */
    public final static int DEFAULT_TIMEOUT = 30000;
    /**
     * The constructor sets this to DEFAULT_TIMEOUT. setTimeout accepts any int without checking
     * its range.
     */
    protected int timeout;
    
    /*
     * The bidirectional relationship:
     * 1:1 bidirectional relation from IRunnerResource -> IResourceAuthenticationInfo.
     */
    public IResourceAuthenticationInfo authenticationInfo;

    /**
     * The constructor creates this through initRetrievalInfo. It carries the filtered header names
     * for both directions.
     */
    public IResourceRetrievalInfo retrieveInfo;   
    
    /**
     * Basic authentication credentials.
     */
    public IBasicAuthLoginInfo basicAuthLoginInfo;

    /**
     * The constructor creates this, and init() dereferences it without a null check.
     */
    public IResourceCSPSettings settingsCSP;
    
	/**
	 * Created at declaration, so it exists even before any setter runs. The private setter rejects
	 * null.
	 */
	public List<IResourceRemoteLoginInfo> remoteLoginInfos = new LinkedList<IResourceRemoteLoginInfo>();
    
    // This repository of parts belonging to the resource.
    protected List<IResourcePart> resourceParts;

    /**
     * init() cascades the application to every entry.
     */
    protected List<IRunnerResource> linkedResources;
    
    public List<IExternalUrlPrefix> externalUrlPrefixes;
    
    public List<IResourceRole> roles;
    
    /**
     * Only slot 0 is read or written, through getAuthorizationPolicy and setAuthorizationPolicy.
     * Null entries are skipped by init and onPreDelete.
     */
    protected List<IPolicy> authorizationPolicies;
    
    /**
     * addPagelet keeps entries unique with a contains check, which relies on the pagelet's equals.
     */
    protected List<IPersistentPagelet> pagelets = new LinkedList<IPersistentPagelet>();
    
    /**
     * Membership follows each pagelet's equals and hashCode, so a duplicate add leaves the set
     * unchanged.
     */
    protected Set<IPersistentPagelet> availablePagelets;
    
    /**
     * init() gives each injector this resource, but no application.
     */
    protected List<IInjectorResourceFilter> injectors = new LinkedList<IInjectorResourceFilter>();
    
    /**
     * Default constructor.
     */

    public PersistentResource() 
    {
        // The base constructor runs first, and only then are the collections and children below
        // created.
        super();
    	authorizationPolicies = new LinkedList<IPolicy>();
    	resourceParts = new LinkedList<IResourcePart>( );
    	linkedResources = new LinkedList<IRunnerResource>( );        	
    	externalUrlPrefixes = new LinkedList<IExternalUrlPrefix>( );        	
        roles = new ArrayList<IResourceRole>( );
        timeout = DEFAULT_TIMEOUT;
		
    	// The resource and its authentication info point at each other, so the back-reference is
    	// set as soon as the child is created.
    	authenticationInfo = new PersistentResourceAuthenticationInfo();
    	authenticationInfo.setResource(this);
    	settingsCSP = new PersistentCSPResourceSettings();
        availablePagelets = new HashSet<IPersistentPagelet>();
        // This runs from the constructor, so an override in a subclass executes before that
        // subclass's field initializers.
        initRetrievalInfo();
    }

    /**
     * Replaces retrieveInfo with a fresh object and registers twelve proxy-to-remote and ten
     * remote-to-proxy header names. Calling it again discards any filters removed by
     * mutateToSpnego or mutateToSSOLoginResource.
     */
    protected void initRetrievalInfo()
	{
		retrieveInfo = new PersistentResourceRetrievalInfo();
		
		// Default header filters in both directions.
	
	    retrieveInfo.addProxyToRemoteFilteredHeader("Host");
	    retrieveInfo.addProxyToRemoteFilteredHeader("Cache-Control");
	    retrieveInfo.addProxyToRemoteFilteredHeader("Connection");
	    retrieveInfo.addProxyToRemoteFilteredHeader("Cookie");
	    retrieveInfo.addProxyToRemoteFilteredHeader("Max-Forwards");
	    retrieveInfo.addProxyToRemoteFilteredHeader("Pragma");
	    retrieveInfo.addProxyToRemoteFilteredHeader("Proxy-Authorization");
	    retrieveInfo.addProxyToRemoteFilteredHeader("Proxy-Connection");
	    retrieveInfo.addProxyToRemoteFilteredHeader("TE");
	    retrieveInfo.addProxyToRemoteFilteredHeader("Trailer");
	    retrieveInfo.addProxyToRemoteFilteredHeader("Transfer-Encoding");
	    retrieveInfo.addProxyToRemoteFilteredHeader("Upgrade");
	
	    // Remote-to-proxy defaults: Set-Cookie is filtered here, just as Cookie is filtered in the
	    // other direction.
	    retrieveInfo.addRemoteToProxyFilteredHeader("Connection");
	    retrieveInfo.addRemoteToProxyFilteredHeader("Content-Length");
	    retrieveInfo.addRemoteToProxyFilteredHeader("Content-MD5");
	    retrieveInfo.addRemoteToProxyFilteredHeader("Max-Forwards");
	    retrieveInfo.addRemoteToProxyFilteredHeader("Proxy-Authenticate");
	    retrieveInfo.addRemoteToProxyFilteredHeader("Proxy-Connection");
	    retrieveInfo.addRemoteToProxyFilteredHeader("Set-Cookie");
	    retrieveInfo.addRemoteToProxyFilteredHeader("Trailer");
	    retrieveInfo.addRemoteToProxyFilteredHeader("Transfer-Encoding");
	    retrieveInfo.addRemoteToProxyFilteredHeader("Upgrade");
	}

	/**
     * Init only occurs once and initializes all children in the object graph.
     */
	@Override
	public void init(IRunnerApplication app)
	{
		// A second call does nothing. Children are handed the inherited _app set by super.init,
		// not the parameter directly.
		if (!HasBeenInitialized())
		{
			super.init(app);
			
			// run init on all objects in object graph.
			
			if (basicAuthLoginInfo != null)
				basicAuthLoginInfo.init(_app);
			
			// Null policy slots are tolerated here, matching setAuthorizationPolicy, which stores
			// whatever it receives.
			for ( IPolicy policy : authorizationPolicies)
			{
				if (null!=policy)
				{
					policy.init(_app);
				}
			}
	        // Precondition: settingsCSP and authenticationInfo must be non-null at this point,
	        // because neither is checked before init is called on it.
	        settingsCSP.init(_app);
	        authenticationInfo.init(_app);
	        
	        for (IPersistentPagelet pagelet : pagelets)
	        	pagelet.init(_app);
	        
	        // give each injector its resource
	        for (IInjectorResourceFilter injector : injectors)
	        	injector.setResource(this);
	        
	        for (IPersistentPagelet pagelet: availablePagelets)
	            pagelet.init(_app);
	        
	        for (IResourceRemoteLoginInfo remoteLoginInfo : remoteLoginInfos)
        	{
      			remoteLoginInfo.init(_app);
        	}
	        
	        for (IResourcePart resourcePart : resourceParts)
        	{
	        	resourcePart.init(_app);
        	}

		    for (IResourceRole resourceRole : roles)
		    {
		    	resourceRole.init(_app);
		    }
	    
            // The application reaches linked resources too, so a graph of linked resources is
            // initialized from whichever resource is initialized first.
            for (IRunnerResource linkedResource: linkedResources)
            {
                linkedResource.init(_app);
            }
        }
	}
	
	/**
	 * Throws NULL_REQUIRED_OBJECT instead of returning null, so callers such as
	 * checkExternalUrlPrefixInMap can use the result directly.
	 */
	protected IPersistentResourceMap getResourceMap()
	{
		IPersistentResourceMap resourceMap = persistenceService.getResourceMap();
		if (resourceMap != null)
			return resourceMap;
		else
			throw new RunnerException(RunnerErrorCode.NULL_REQUIRED_OBJECT, "Internal error. Cannot query resource map manager.");
	}

	/**
	 * Overridden only to attach validation: the name must be non-null, non-empty, and 1 to
	 * MAX_LENGTH_STD_FIELD characters long.
	 */
	@Override
	@IsNotNull(property = IntegrityValidationObjectProperty.NAME)
	@IsNotEmptyString(property = IntegrityValidationObjectProperty.NAME)
    @IsInRange(property = IntegrityValidationObjectProperty.NAME, min=1,max=PTDataConstants.MAX_LENGTH_STD_FIELD)
	public String getName()
	{
		return super.getName();
	}
	
    
	/**
	 * The description has only an upper length bound, so empty or absent descriptions pass.
	 */
	@Override
	@IsInRange(property = IntegrityValidationObjectProperty.DESCRIPTION, error = IntegrityValidationObjectPropertyViolation.MAX_LENGTH_FIELD, max=PTDataConstants.MAX_LENGTH_LONG_FIELD)
	public String getDescription()
	{
		return super.getDescription();
	}
	
	/**
	 * The owner must be non-null and at most MAX_LENGTH_STD_FIELD characters. The check happens at
	 * validation time, because setOwner accepts anything.
	 */
	@IsNotNull(property = IntegrityValidationObjectProperty.OWNER)
    @IsInRange(property = IntegrityValidationObjectProperty.NAME, max=PTDataConstants.MAX_LENGTH_STD_FIELD)
	public String getOwner()
	{
		return owner;
	}
	
	public void setOwner(String resourceOwner)
	{
		this.owner = resourceOwner;
	}

	/**
	 * An empty list is accepted, but null fails the ILLEGAL_ARGUMENT assertion and leaves the
	 * current list in place.
	 */
	private void setRemoteLoginInfos(List<IResourceRemoteLoginInfo> _remoteLoginInfos)
	{
		RunnerAssert.assertNotNull(RunnerErrorCode.ILLEGAL_ARGUMENT,
		        "Hibernate cannot set a null list of remote login infos.", _remoteLoginInfos);
		this.remoteLoginInfos = _remoteLoginInfos;
	}

	@Valid
	@IsNotNullAndCredentialVault(property = IntegrityValidationObjectProperty.LOGIN_INPUTFIELD_PASS)
	public List<IResourceRemoteLoginInfo> getRemoteLoginInfos() 
	{
		return this.remoteLoginInfos;
	}
	
    /**
     * An empty list is fine, but null fails the assertion, as its message states.
     */
    private void setExternalUrlPrefixObjs(List<IExternalUrlPrefix> _externalUrlPrefixes)
    {
        RunnerAssert.assertNotNull(RunnerErrorCode.ILLEGAL_ARGUMENT,
                "Hibernate cannot set a null external url prefix list (but a list of zero length is acceptable).", 
                _externalUrlPrefixes);
        this.externalUrlPrefixes = _externalUrlPrefixes;
    }

    @IsNotNull(property = IntegrityValidationObjectProperty.EXTERNAL_URL_PREFIX_SET)
    @IsCollectionWithNoNullObjects(property = IntegrityValidationObjectProperty.EXTERNAL_URL_PREFIX_SET)
    @Valid
    public List<IExternalUrlPrefix> getExternalUrlPrefixObjs() 
    {
        return externalUrlPrefixes;
    }
    
	/**
	 * The cast means any other implementation throws ClassCastException. There is no duplicate
	 * check and no init, so callers usually obtain the object from createRemoteLoginInfo first.
	 */
	public void addRemoteLoginInfo(IResourceRemoteLoginInfo remoteLoginInfo)
	{
		PersistentRemoteLoginInfo persistentLoginInfo = (PersistentRemoteLoginInfo) remoteLoginInfo;
		remoteLoginInfos.add(persistentLoginInfo);
	}
	
	/**
	 * Membership is tested with equals after the cast. An info that is not in the list raises
	 * ILLEGAL_ARGUMENT instead of being ignored.
	 */
	public void removeRemoteLoginInfo(IResourceRemoteLoginInfo remoteLoginInfo)
	{
       	PersistentRemoteLoginInfo persistentLoginInfo = (PersistentRemoteLoginInfo) remoteLoginInfo;		
		if (remoteLoginInfos.contains(persistentLoginInfo))
		{
			remoteLoginInfos.remove(persistentLoginInfo);
			// The removed entry is deleted from storage only when this resource has an id.
			// Otherwise it is just dropped from the list.
			if (this.id != PTDataConstants.INVALID_OBJECT_ID)
				persistentLoginInfo.delete();
		} else
		{
			throw new RunnerException(RunnerErrorCode.ILLEGAL_ARGUMENT, "Remote login info object does not belong to the resource object");
		}
	}
	
	public void removeAllRemoteLoginInfos()
	{
		// Walking from the last index down means each removal never shifts an index not yet
		// visited. For size 3, indices 2, 1 and 0 are removed.
		for (int i = remoteLoginInfos.size() - 1 ; i >= 0; i--)
		{
			removeRemoteLoginInfo(remoteLoginInfos.get(i));
		}
	}
	
	/**
	 * Gets the canonical form of the URL that's passed in. Relative URLs are
	 * handled by prefixing a dummy authority, which is stripped again afterwards.
	 * @param originalURLStr the URL to work with
	 * @return the canonical form of the URL according to the HTTP service
	 */
	protected String getURLCanonicalForm(String originalURLStr)
	{
		if(_logger != null)_logger.Debug("getting canonical url: {0} ", originalURLStr);
		
		boolean convert = false;
		String fullUrl;
		
		if (startsWithProtocol(originalURLStr))
		{
			fullUrl = originalURLStr;
		}
		else
		{
			convert = true;
			fullUrl = DUMMY_AUTHORITY + originalURLStr;
		}
		
		IOKHttpService service = _app.getHttpService();
		IOKUrl okUrl = service.CreateUrl(fullUrl); 
		String canonicalURLStr = null;
		if (convert)
		{
			
			// The first DUMMY_AUTHORITY.length() characters (22) are cut off. This relies on the
			// canonical form still starting with exactly that prefix.
			canonicalURLStr = okUrl.GetCanonicalForm().substring(DUMMY_AUTHORITY.length());
		}
		else
		{
			canonicalURLStr = okUrl.GetCanonicalForm();
		}
	    //canonicalization transforms ...com/test into ...com/test/
        //so ...com/test will be stored and looked up as ...com/test/ always.
        if (!XPStringUtility.EndsWith(canonicalURLStr,"/"))
        {
        	canonicalURLStr = canonicalURLStr + "/";
        }

		if(_logger != null)_logger.Debug("canonicalized url: {0} ", canonicalURLStr);
		
		if (canonicalURLStr == null)
		{
			throw new RunnerException(RunnerErrorCode.INVALID_URL, 
					"getURLCanonicalForm cannot return null. There was a processing error when getting " +
					"the canonical form of: " + originalURLStr);
		}
		
		if (canonicalURLStr.length() <= 0)
		{
			throw new RunnerException(RunnerErrorCode.INVALID_URL, 
					"getURLCanonicalForm cannot return an empty string. There was a processing error when getting " +
					"the canonical form of: " + originalURLStr);
		}
		
		return canonicalURLStr;
	}
	
	/**
	 * Precondition: url must be non-null, because startsWith is called on it directly.
	 */
	protected boolean startsWithProtocol(String url)
	{
		if (!url.startsWith("http://") && !url.startsWith("https://"))
			return false;
		else
			return true;
	}
	
	/**
	 * Creation goes through the global ApplicationService rather than _app, so this works before
	 * init. No canonicalization or duplicate check happens here.
	 */
	public void addExternalURLPrefix(String strExternalUrlPrefix, boolean ignorePort)
	{
		externalUrlPrefixes.add(ApplicationService.getInstance().getPersistenceService().createExternalUrlPrefix(strExternalUrlPrefix, ignorePort, this));
	}

	public boolean checkExternalUrlPrefixInMap( String externalUrl )
	{
		// ensure that we use the canonical form of the incoming URL in the search
		String canonicalExternalUrl = getURLCanonicalForm( externalUrl );

		IRunnerResource urlResource = getResourceMap().getResourceByExternalURLPrefix( canonicalExternalUrl );
		
		return (urlResource != null);
	}
	
	/**
	 * Matches the raw prefix string exactly with equals, and only the first match is removed. When
	 * nothing matches, the method returns silently.
	 */
	public void removeExternalURLPrefix(String externalUrl)
	{		
		for (IExternalUrlPrefix prefix : externalUrlPrefixes)
		{
			if (prefix.getRawExternalUrlPrefix().equals(externalUrl))
			{
				// The prefix is given the application before delete, since its delete presumably
				// needs it.
				prefix.init(_app);
				prefix.delete();
				externalUrlPrefixes.remove(prefix);
				// Returning right after remove stops the for-each loop before it touches the
				// modified list, which would otherwise throw ConcurrentModificationException.
				return;
			}
		}
	}

	public void removeAllExternalURLPrefixes()
	{
		for (int i = externalUrlPrefixes.size() - 1 ; i >= 0 ; i--)
		{
			// Each call removes exactly one element, so size-many calls from the end empty the
			// list even when two prefixes share a raw string.
			removeExternalURLPrefix(externalUrlPrefixes.get(i).getRawExternalUrlPrefix());
		}		
	}

	/**
	 * This list, the raw list and the ignore-port flags are built in the same list order, so index
	 * i of each describes the same prefix.
	 */
	public List<String> getTransformedExternalURLPrefixStrings()
	{
		List<String> strList = new LinkedList<String>( );
		for (IExternalUrlPrefix currExternalUrlPrefix : externalUrlPrefixes)
		{
			strList.add(currExternalUrlPrefix.getTransformedExternalUrlPrefix());
		}
		return strList;
	}

	public List<String> getRawExternalURLPrefixStrings()
	{
		List<String> strList = new LinkedList<String>( );
		for (IExternalUrlPrefix currExternalUrlPrefix : externalUrlPrefixes)
		{
			strList.add(currExternalUrlPrefix.getRawExternalUrlPrefix());
		}
		return strList;		
	}
	
	public List<Boolean> getExternalUrlPrefixIgnorePortFlags()
	{
		List<Boolean> flagList = new LinkedList<Boolean>( );
		for (IExternalUrlPrefix currExternalUrlPrefix : externalUrlPrefixes)
		{
			flagList.add(new Boolean(currExternalUrlPrefix.getIgnorePort()));
		}
		return flagList;
	}
		
	protected void checkResourceMapNotNull()
	{
		RunnerAssert.assertNotNull("The resource map cannot be null.", getResourceMap());
	}
	
	   @Override
	   public String toString()
	    {
	        // Output is the base string plus, when prefixes exist, " [ External URL prefixes:  (
	        // p1 ),  ( p2 ),  ] ".
	        StringBuffer rval = new StringBuffer();

	        rval.append(super.toString());
	    	
	    	try
	    	{
	    		List<String> externalPrefixes = getTransformedExternalURLPrefixStrings();

	    		if ( (externalPrefixes != null) && !externalPrefixes.isEmpty() )
	    		{
	    			rval.append(" [ External URL prefixes: ");

	    			for ( String prefix : externalPrefixes )
	    			{
	    				rval.append(" ( ");
	    				rval.append(prefix);
	    				rval.append(" ), ");
	    			}

					rval.append(" ] ");
	    		}
	    	}
	    	catch (Exception anyException)
	    	{
	    		if (_logger != null)
	    			_logger.Debug(anyException, "toString() failed for: " + this.getClass().getName() + "   Resource name: " + name);
	    	}
	    	
	    	return rval.toString();
	    }

	/**
	 * This private getter exists so validation can require a non-null, valid retrieval info. The
	 * public getRetrievalInfo delegates to it.
	 */
	@IsNotNull(property = IntegrityValidationObjectProperty.RESOURCE_RETRIEVAL_INFO)
	@Valid
	private IResourceRetrievalInfo getRetrieveInfo() {
		return retrieveInfo;
	}

	/**
	 * A null argument is ignored, so the current retrieval info is kept.
	 */
	private void setRetrieveInfo(PersistentResourceRetrievalInfo retrieveInfo) {
		if (retrieveInfo != null)
			this.retrieveInfo = retrieveInfo;
	}

	@Valid
	public IResourceRetrievalInfo getRetrievalInfo() {
		return this.getRetrieveInfo();
	}
	
	/**
	 * Null is ignored. A different existing persistent info is deleted from storage before it is
	 * replaced, and passing the same instance deletes nothing. The cast rejects non-persistent
	 * implementations with ClassCastException.
	 */
	public void setRetrievalInfo(IResourceRetrievalInfo resourceRetrievalInfo) {
		if (resourceRetrievalInfo != null)
		{
			if ((null != this.retrieveInfo) && (this.retrieveInfo != resourceRetrievalInfo))
			{
				if (this.retrieveInfo instanceof PersistentResourceRetrievalInfo)
				{
					((PersistentResourceRetrievalInfo)this.retrieveInfo).delete();
				}
			}
			
			this.retrieveInfo = (PersistentResourceRetrievalInfo)resourceRetrievalInfo;
		}
	}

	@IsNotNull(property = IntegrityValidationObjectProperty.ATN_INFO)
	@Valid
	public IResourceAuthenticationInfo getAuthenticationInfo() {
		return authenticationInfo;
	}

	public void setAuthenticationInfo( IResourceAuthenticationInfo m_authInfo )
	{
		// Null is refused with NULL_REQUIRED_OBJECT, because validation and init both require an
		// authentication info.
		if (m_authInfo == null)
			throw new RunnerException(RunnerErrorCode.NULL_REQUIRED_OBJECT, "Internal error. Cannot set Authentication Info to null on resource "+name);
			
		if ((null != this.authenticationInfo) && (this.authenticationInfo != m_authInfo))
		{
		}
		// The cast accepts only PersistentResourceAuthenticationInfo. The old info is not deleted,
		// unlike in setRetrievalInfo.
		this.authenticationInfo = (PersistentResourceAuthenticationInfo)m_authInfo;		
		
		// Re-pointing the child at this resource keeps the one-to-one link in both directions.
		this.authenticationInfo.setResource( this );
	}
	
	public boolean isEnabled()
	{
		return this.enabled;
	}

	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}
	
	/**
	 * Returns the same field as isEnabled. Audit code reads this form.
	 */
	public boolean getEnabled()
	{
		return this.enabled;
	}
	
	/**
	 * Creates a remote login info, initialized if the application is set.
	 */
	
	public IResourceRemoteLoginInfo createRemoteLoginInfo() 
	{
		// The new info is not added to remoteLoginInfos; callers pass it to addRemoteLoginInfo.
		PersistentRemoteLoginInfo info = new PersistentRemoteLoginInfo();
		if (null != _app)
		{				
			info.init(_app);
		}
		return info;
	}
	
	public IPersistentPagelet createPagelet()
	{
		// Requires init to have run, because creation goes through _app. The pagelet is not added
		// to this resource.
		RunnerAssert.assertNotNull("Application object null while creating pagelet", _app);
        return _app.getPersistenceService().createPagelet();
	}
	
	public void addPagelet( IPersistentPagelet pagelet )
	{
		// Null is ignored, and a pagelet already in the list is not added twice.
		if (null == pagelet)
			return;
		

		if (!pagelets.contains(pagelet))
		{
			pagelets.add(pagelet);
		}
		
		// analogous to 1:M 
		if (pagelet.getResource() != this)
		{
			pagelet.setResource(this);
		}
	}
	
	public void removePagelet(IPersistentPagelet pagelet)
	{
		// Only the list entry is dropped. The pagelet's resource reference and its stored row stay
		// as they are.
		pagelets.remove(pagelet);
	}
	
	@Valid
	public List<IPersistentPagelet> getPagelets() {
		return pagelets;
	}

	public void removeAllPagelets()
	{
		// Walking backwards keeps the indices not yet visited stable while entries are removed.
		for (int i = pagelets.size() - 1 ; i >= 0 ; i--)
		{
			removePagelet(pagelets.get(i));
		}		
	}
	
	private void setPagelets( List<IPersistentPagelet> _pagelets )
	{
		RunnerAssert.assertNotNull( RunnerErrorCode.ILLEGAL_ARGUMENT,
				                    "Hibernate cannot set a null list of pagelets.", _pagelets );
		pagelets = _pagelets;
	}


	/**
	 * Returns null before init (no _app) or when the string is null or empty. The accessibility
	 * checks below therefore report false until init.
	 */
	public IOKUrl getInternalURLPrefix()
	{
		return getOKUrl(internalURLPrefixStr);
	}
	
	public IOKUrl getInternalURLSecurePrefix()
	{
		return getOKUrl(internalSecureURLPrefixStr);
	}

	/**
	 * Returns the raw stored string, whereas getInternalURLSecurePrefix returns a parsed IOKUrl.
	 */
	public String getInternalSecureURLPrefix()
	{
		return internalSecureURLPrefixStr;
	}

	@IsInRange(property = IntegrityValidationObjectProperty.INTERNAL_URL_PREFIX, max=PTDataConstants.MAX_LENGTH_LONG_FIELD)
	public String getInternalURLPrefixStr()
	{
		return internalURLPrefixStr;
	}
	
	@IsInRange(property = IntegrityValidationObjectProperty.INTERNAL_URL_PREFIX, max=PTDataConstants.MAX_LENGTH_LONG_FIELD)
	public String getInternalSecureURLPrefixStr()
	{
		return internalSecureURLPrefixStr;
	}
	

	/**
	 * Stores the canonical form of the URL. A null argument forwards null to the string setter.
	 */
	public void setInternalURLPrefix(IOKUrl internalUrlPrefixParam)
	{
		if(internalUrlPrefixParam != null)
		{
			setInternalURLPrefixStr(internalUrlPrefixParam.GetCanonicalForm());
		}
		else
		{
			setInternalURLPrefixStr(null);
		}
	}
	
	public void setInternalSecureURLPrefix(IOKUrl internalSecureUrlPrefixParam)
	{
		if(internalSecureUrlPrefixParam != null)
		{
			setInternalSecureURLPrefixStr(internalSecureUrlPrefixParam.GetCanonicalForm());
		}
		else
		{
			setInternalSecureURLPrefixStr(null);
		}
	}
	
	/**
	 * Input passes through stripWhitespace before it is stored.
	 */
	public void setInternalURLPrefixStr(String internalURLPrefixStrParam)
	{
		internalURLPrefixStr = stripWhitespace(internalURLPrefixStrParam);
	}

	public void setInternalSecureURLPrefixStr(String internalSecureURLPrefixStrParam)
	{
		internalSecureURLPrefixStr = stripWhitespace(internalSecureURLPrefixStrParam);
	}
	
	protected IOKUrl getOKUrl(String urlPrefixStrParam)
	{
		// Three cases give null: no application, a null string, or an empty string. Only a
		// non-empty string with an application is parsed.
		if(_app != null && urlPrefixStrParam != null && urlPrefixStrParam.length() > 0)
		{
			return _app.createURL(urlPrefixStrParam);
		}
		else
		{
			return null;
		}
	}


	@Valid
	public IBasicAuthLoginInfo getBasicAuthLoginInfo() {
		return basicAuthLoginInfo;
	}


	/**
	 * Replacing a different persistent login info deletes the old one from storage. Passing null
	 * is allowed: it clears the field and deletes the previous info.
	 */
	public void setBasicAuthLoginInfo(IBasicAuthLoginInfo basicAuthLoginInfo) 
	{
		if ((null != this.basicAuthLoginInfo) && (this.basicAuthLoginInfo != basicAuthLoginInfo))
		{
			if (this.basicAuthLoginInfo instanceof PersistentBasicAuthLoginInfo)
			{
				((PersistentBasicAuthLoginInfo)this.basicAuthLoginInfo).delete();
			}
		}
		this.basicAuthLoginInfo = basicAuthLoginInfo;
	}
	

	public void setAuditFlag(boolean bAudit)
	{
		auditFlag = bAudit;
	}

	public boolean getAuditFlag()
	{
		return auditFlag;
	}

	public void setUrlRewritingEnabled(boolean bMode)
	{
		bUrlRewritingEnabled = bMode;
	}	
	
	public boolean getUrlRewritingEnabled()
	{
		return bUrlRewritingEnabled;
	}

    @IsNotNull(property=IntegrityValidationObjectProperty.LINKED_RESOURCE)
    @Valid
	public List<IRunnerResource> getLinkedResources() {
		return linkedResources;
	}
	
	private void setLinkedResources( List<IRunnerResource> _linkedResources )
	{
		RunnerAssert.assertNotNull( RunnerErrorCode.ILLEGAL_ARGUMENT,
				                    "Hibernate cannot set a null list of pagelets.", _linkedResources);
		linkedResources = _linkedResources;
	}

	/**
	 * No duplicate check or init happens here. init cascades to linked resources later.
	 */
	public void addLinkedResource(IRunnerResource resource) {
		linkedResources.add(resource);
	}

	public void removeLinkedResource(IRunnerResource resource) {
		linkedResources.remove(resource);
	}

    @IsNotNull(property=IntegrityValidationObjectProperty.INTERNAL_PAGELET)
    @Valid
	public Set<IPersistentPagelet> getInternalAvailablePagelets() {
		return availablePagelets;
	}

	private void setInternalAvailablePagelets(Set<IPersistentPagelet> _availablePagelets) {
		availablePagelets = _availablePagelets;
	}
	
    /** Adds a IPersistentPagelet to the set of available pagelets. */
	public void addAvailablePagelet(IPersistentPagelet _pagelet)
	{
	    if (!availablePagelets.contains(_pagelet))
	    {
	        availablePagelets.add(_pagelet);
	    }
	}
    
    /** Removes an available pagelet from under the resource. */
    public void removeAvailablePagelet(IPersistentPagelet _pagelet)
    {
        // The pagelet is also told to drop this resource as a consumer, which happens even if it
        // was not in the set.
        availablePagelets.remove(_pagelet);
        _pagelet.removeConsumingResource(this);
    }
    
	public void removeAllAvailablePagelets()
	{
		// Copying to an array first lets removeAvailablePagelet change the set without disturbing
		// this loop.
		IPersistentPagelet[] list = availablePagelets.toArray(new IPersistentPagelet[0]);
		
		if (null == list)
		{
			return;
		}
		
		for (int i = list.length - 1 ; i >= 0 ; i--)
		{
			removeAvailablePagelet(list[i]);
		}		
	}
	
	@Override
	public void onPreDelete() 
    {	
		// Roles are deleted before policies.
		for (IResourceRole role : roles )
		{
			// Roles go first, then the non-null policies, and the base pre-delete runs last.
			role.delete();
		}
		
    	for (IPolicy policy : authorizationPolicies)
		{
			if (null != policy)
			{
				policy.delete();
			}
		}

		for (IPersistentPagelet pagelet : availablePagelets)
		{
			// Consumer links are cleared so no pagelet keeps listing a resource that is being
			// deleted.
			pagelet.removeConsumingResource(this);
		}
		
		super.onPreDelete();
	}
	
	public void addResourcePart(IResourcePart part)
	{
		// No duplicate check and no init. Parts receive the application only through init or
		// createResourcePart.
		resourceParts.add(part);
	}
	
	public void removeResourcePart(IResourcePart part)
	{
		resourceParts.remove(part);
	}
	
	@Valid
	public List<IResourcePart> getResourceParts() {
		return resourceParts;
	}
	
	/**
	 * The part is initialized only if this resource already has an application, and it is not
	 * added to resourceParts.
	 */
	public IResourcePart createResourcePart() {
		PersistentResourcePart part = new PersistentResourcePart();
		if (null != _app)
		{
			part.init(_app);
		}			
		return part;
	}

	private void setResourceParts(List<IResourcePart> _resourceParts) {
		RunnerAssert.assertNotNull( RunnerErrorCode.ILLEGAL_ARGUMENT,
                "Hibernate cannot set a null list of resource parts.", _resourceParts );
		resourceParts = _resourceParts;
	}

	/**
	 * Each role must be non-null with a non-empty entry. The class-level annotations add
	 * valid-role and unique-name checks.
	 */
	@IsCollectionWithNoNullObjects(property=IntegrityValidationObjectProperty.ROLES)
	@IsCollectionWithNoEmptyStrings(property=IntegrityValidationObjectProperty.ROLES)
	@Valid
	public List<IResourceRole> getRoles( )
	{
		return roles;
	}

	private void setRoles(List<IResourceRole> _roles) 
	{
		roles = _roles;
	}

	/**
	 * Null is ignored. A role already present by equals is neither re-added nor re-linked.
	 */
	public void addRole(IResourceRole role)
	{
		if (null == role)
		{
			return;
		}
		
		if (!roles.contains(role))
		{
			roles.add(role);
			// The back-reference is set only on the first add, keeping the list and the role's
			// owner in step.
			role.setResource(this);
		}
	}

	public void removeRole(IResourceRole role)
	{
		if (null == role)
		{
			return;
		}
		
		if (roles.contains(role))
		{
			// The role is unlinked by setting its resource to null, but it is not deleted from
			// storage. Only onPreDelete deletes roles.
			roles.remove(role);
			role.setResource(null);
		}
	}

	
	public IResourceRole createResourceRole()
	{
		// Works like createResourcePart: init happens only when _app is set, and the role is not
		// added.
		PersistentResourceRole role = new PersistentResourceRole();
		if (null != _app)
		{
			role.init(_app);
		}			
		return role;		
	}
	
	public void setTimeout(int timeout)
	{
		// No range check, so 0 or a negative value is stored as given.
		this.timeout = timeout;
	}
	
	public int getTimeout()
	{
		return this.timeout;
	}
	
	public IResourceCSPSettings getCSPSettings() 
	{
		return this.settingsCSP;
	}

    @IsNotNull(property = IntegrityValidationObjectProperty.CSP_SETTINGS)
    @Valid
	private IResourceCSPSettings getSettingsCSP() {
		return this.settingsCSP;
	}

	public void setSettingsCSP(IResourceCSPSettings settingsCSP) 
	{
		if ((null != this.settingsCSP) && (this.settingsCSP != settingsCSP))
		{
		}
		// Null is stored as given, and a later init would then dereference it.
		this.settingsCSP = settingsCSP;
	}

    @IsInRange(property=IntegrityValidationObjectProperty.ATZ_OWNER, max=PTDataConstants.MAX_LENGTH_STD_FIELD)
	public String getPolicyOwner() {
		return this.policyOwner;
	}

	public void setPolicyOwner(String policyOwner)
	{
		this.policyOwner = policyOwner;
	}

    /**
     * A 22-character placeholder authority. In this class it gives relative URLs a host in
     * getURLCanonicalForm and is stripped again afterwards.
     */
    public static final String DUMMY_AUTHORITY = "http://abc.xyz.com:80/";

    /**
     * Ensure that SPNEGO information is transmitted through the proxy to the 
     * remote server.
     */
    public void mutateToSpnego()
    {
    	// Removing these filters lets the authorization headers be forwarded
    	// to the remote server.
        retrieveInfo.removeProxyToRemoteFilteredHeader("Proxy-Authorization");
        // Proxy-Authorization is one of the default filters. Authorization is not among the
        // defaults built by initRetrievalInfo.
        retrieveInfo.removeProxyToRemoteFilteredHeader("Authorization"); 
    }

    public void mutateToSSOLoginResource()
    {
    	// Delete filters so cookies pass through in both directions
    	retrieveInfo.removeProxyToRemoteFilteredHeader("Set-Cookie");
    	// Cookie is a default proxy-to-remote filter, and Set-Cookie a default remote-to-proxy
    	// filter. Neither method re-adds anything, so the change holds until initRetrievalInfo
    	// rebuilds the lists.
    	retrieveInfo.removeProxyToRemoteFilteredHeader("Cookie");

		retrieveInfo.removeRemoteToProxyFilteredHeader("Set-Cookie");
		retrieveInfo.removeRemoteToProxyFilteredHeader("Cookie");
    }

    /**
     * Utility method to compare two objects which may be null.
     */
    public boolean auditCompare(Object o1, Object o2)
    {
    	// Null-safe equality. (null, null) gives true, (null, "a") gives false, and ("a", "a")
    	// goes through equals and gives true.
    	return (o1 == o2) || ((o1 != null) && o1.equals(o2));
    }

	@IsNotNull(property = IntegrityValidationObjectProperty.ATZ_POLICY)
	public IPolicy getAuthorizationPolicy() {
		// Precondition: at least one policy must be present, because an empty list throws
		// IndexOutOfBoundsException.
		return authorizationPolicies.get(0);
	}

	public void setAuthorizationPolicy(IPolicy authorizationPolicy) 
	{
		// Fills the empty slot 0 or overwrites it. Entries after index 0 are never touched, and
		// null is stored as given.
		if (authorizationPolicies.size()==0)
		{
			authorizationPolicies.add(authorizationPolicy);			
		} else
		{
			authorizationPolicies.set(0, authorizationPolicy);
		}
	}
	
	/**
	 * Validation requires the list to be non-null and non-empty, which guarantees the get(0)
	 * above.
	 */
	@IsNotNull(property = IntegrityValidationObjectProperty.ATZ_POLICY)
	@IsNonEmptyCollection(property = IntegrityValidationObjectProperty.ATZ_POLICY)
	private List<IPolicy> getAuthorizationPolicies() {
		return authorizationPolicies;
	}

	private void setAuthorizationPolicies(List<IPolicy> policies) {
		authorizationPolicies = policies;
	}

	public boolean isAccessibleSecurely()
	{
		// A secure request is allowed when either prefix resolves, so a resource with only a plain
		// prefix still counts as securely accessible.
		if ((getInternalURLPrefix() == null) && (getInternalURLSecurePrefix() == null))
        	return false;
		return true;
	}

	public boolean isAccessibleInSecurely()
	{
		// Only the plain prefix counts. For example, with just a secure prefix set,
		// isAccessible(true) is true and isAccessible(false) is false.
		if (getInternalURLPrefix() == null)
        	return false;
		return true;
	}
	
	public boolean isAccessible(boolean secureRequest)
	{
		if (secureRequest)
			return isAccessibleSecurely();
		else
			return isAccessibleInSecurely();
	}
	
    // value holders for migration use
	@IsCollectionWithNoNullObjects(property=IntegrityValidationObjectProperty.PROXY_REMOTE_HEADER)
	@IsCollectionWithNoEmptyStrings(property=IntegrityValidationObjectProperty.PROXY_REMOTE_HEADER)    
    protected List<String> getProxyToRemoteHeadersFilterList()
    {
    	// Copies the filter map's keys into a new list, so callers get a snapshot in the map's key
    	// order that they cannot use to change the filters.
    	List<String> strList = new ArrayList<String>();
    	
        Set<String> headers = this.getRetrievalInfo().getProxyToRemoteHeadersFilter().keySet();

        for (String header: headers)
        {
            strList.add(header);
        }
        
        return strList;
    }
    
	@IsCollectionWithNoNullObjects(property=IntegrityValidationObjectProperty.PROXY_REMOTE_HEADER)
	@IsCollectionWithNoEmptyStrings(property=IntegrityValidationObjectProperty.PROXY_REMOTE_HEADER)    
    protected List<String> getRemoteToProxyHeadersFilterList()
    {
    	List<String> strList = new ArrayList<String>();
    	
        Set<String> headers = this.getRetrievalInfo().getRemoteToProxyHeadersFilter().keySet();

        for (String header: headers)
        {
            strList.add(header);
        }
        
        return strList;
    }

	@IsCollectionWithNoNullObjects(property=IntegrityValidationObjectProperty.SESSION_PREF_NAMES)
	@IsCollectionWithNoEmptyStrings(property=IntegrityValidationObjectProperty.SESSION_PREF_NAMES)    
    protected List<String> getSessionPrefNames() {
        // Unlike the header lists, this returns the CSP settings' own list rather than a copy.
        return this.getCSPSettings().getSessionPrefNames();
    }

	@IsCollectionWithNoNullObjects(property=IntegrityValidationObjectProperty.USER_INFO_PREF_NAMES)
	@IsCollectionWithNoEmptyStrings(property=IntegrityValidationObjectProperty.USER_INFO_PREF_NAMES)    
    protected List<String> getUserInfoPrefNames() {
        return this.getCSPSettings().getUserInfoPrefNames();
    }

    protected List<String> getRoleNames()
    {
    	// One name per role in list order. A role with a null name contributes a null entry.
    	List<String> strList = new ArrayList<String>();

    	List<IResourceRole> roles = getRoles();
    	
    	for (IResourceRole role : roles)
        {
            strList.add(role.getName());
        }
        
        return strList;    	
    }

	@IsCollectionWithNoNullObjects(property=IntegrityValidationObjectProperty.INTERNAL_URL_PATTERNS)
	@IsCollectionWithNoEmptyStrings(property=IntegrityValidationObjectProperty.INTERNAL_URL_PATTERNS)    
    protected List<String> getSSOInternalLogoutURLPatterns() {
        return this.getAuthenticationInfo().getInternalLogoutURLPatterns();
    }
    

    
    /**
     * Every save and delete writes a configuration audit record: action 0 for a new object (version 0),
     * 1 for a change, 2 for a delete. The acting administrator is not known here.
     */
    @Override
    public void onPostSave()
    {
        // The session is null here, so the record always takes the startup branch and names
        // "STARTUP - Default Object Creation" as the user.
        super.onPostSave();
        generateAuditRecord(version == 0 ? PTDataConstants.ACTIONTYPE_CREATION : PTDataConstants.ACTIONTYPE_CHANGE, null);
    }

    @Override
    public void onPostDelete()
    {
        super.onPostDelete();
        // A deletion record stores "Resource deleted." instead of the properties, and also logs a
        // warning because no session is passed.
        generateAuditRecord(PTDataConstants.ACTIONTYPE_DELETION, null);
    }

    /**
     * Creates and saves a resource configuration audit record.
     * @param m_actionType the action performed on the resource, one of the PTDataConstants.ACTIONTYPE_* values.
     * @param m_isSession A ISecuritySession object, which holds information about the user.
     * 
     */
    public void generateAuditRecord(int m_actionType, ISecuritySession m_isSession)
    {
        // Precondition: _logger and persistenceService are non-null, since both are used here
        // without the guards seen elsewhere. The record is filled field by field and saved only at
        // the end.
        _logger.Info("Generating Resource config audit record. action type : " + m_actionType);
        IResourceConfigRecord record = persistenceService.createResourceConfigRecord();
    
        // add resource ID
        record.setResource_id(new Long(id));
        _logger.Debug("Resource ID: " + record.getResource_id());

        // add resource Name
        record.setResourceName(this.getName());
        _logger.Debug("Resource Name: " + record.getResourceName());

        // add owner name (GU) 
        record.setOwnerName(this.getOwner());
        _logger.Debug("Owner Name (UUID): " + record.getOwnerName());

    
        // add policy owner name (GU)
        record.setPolicyOwnerName(this.getPolicyOwner());
        _logger.Debug("Policy Owner Name: " + record.getPolicyOwnerName());

        // add enabled flag
        record.setEnabledFlag(this.getEnabled());
        _logger.Debug("Enabled Flag: " + record.getEnabledFlag());

        // add service name (local Proxy Server hostname)
        record.setServiceName(ApplicationService.getInstance().getProxyServerHostname());
        _logger.Debug("Service Name: " + record.getServiceName());

        // add action type
        record.setActionType(m_actionType);
        _logger.Debug("Action Type: " + record.getActionType());

        // add new resource properties
        
        if(m_actionType == PTDataConstants.ACTIONTYPE_DELETION)
        {
            // the resource has been deleted, so its properties are not read
            record.setProperties("Resource deleted.");
        }
        else
        {
            record.setProperties(this.getAuditProperties());
        }
        
        _logger.Debug("Properties: " + record.getProperties());
        
        // add user name & type
        String userRole;

        // Without a session, deletion and creation or change record the same startup labels. Only
        // the logged warning differs.
        if (m_isSession == null)
        {
        	// Resources that are deleted should always have a session...
        	if (m_actionType == PTDataConstants.ACTIONTYPE_DELETION)
        	{
                _logger.Warn("Deleting resource: (0), id: (1) without a security session!", getName(), id);
        		record.setUserName("STARTUP - Default Object Creation");
        		record.setUserType("STARTUP - Default Object Creation");
        	} else
        	{
        		// This is OK at STARTUP for previously existing resources
        		_logger.Warn("Security Session not set; this should only occur for resources generated on Runner startup.");
        		record.setUserName("STARTUP - Default Object Creation");
        		record.setUserType("STARTUP - Default Object Creation");
        	}
        } else
        {
            // Get the user id and name and put them in the record.
            ISessionUser currentUser = m_isSession.getSessionUser();
        	
            record.setUserName(currentUser.getLoginName());
        
            // The user must have one of the accepted roles
            if (hasRole("Administrators", m_isSession))
            {
                userRole   = "Administrators";
            }
            else if (hasRole("Managers", m_isSession))
            {
                userRole   = "Managers";
            }
            else if (m_isSession.getSessionUser().getUUID().getUUIDString().equals(this.getOwner()))
            {
                userRole   = "Resource Owners";
            }
            else if (hasRole("Auditors", m_isSession))
            {
                userRole   = "Auditors";
            }
            else
            {
                userRole = null;
                _logger.Error("User does not have an acceptable role for attempting to make a change to resource (0)", getId());
                // Throwing here happens before record.save, so no audit record is written, and the
                // exception propagates to the caller.
                throw new RunnerException(RunnerErrorCode.UNEXPECTED_EXCEPTION, 
                        "Changing resource " + getId() + " requires that the user have an acceptable role.");
            }

            record.setUserType(userRole);
        }

        _logger.Debug("User Name: " + record.getUserName());
        _logger.Debug("User Type: " + record.getUserType());
        
        // Save the resource config record to the database.
        record.save();
        
        _logger.Info("Resource config audit record saved.");
    }

	/**
	 * The role is looked up by name within the "Runner Admin" application. A role that does not
	 * exist yields false rather than an error.
	 */
	private boolean hasRole(String roleName, ISecuritySession m_isSession) {
        IRole role = m_isSession.getRoleManager().findRoleByName(roleName, m_isSession.getApplicationManager().findApplicationByName("Runner Admin"));
        if (null == role)
        {
        	return false;
        }
        else
        {
        	return m_isSession.getSessionUser().hasRole(role);
        }
	}
	
	@Override
	public String getAuditProperties()
    {
    	// Appends "label: value\n" lines after the base properties, for example "enabled: true\n"
    	// then "auditFlag: false\n". Collections and child objects are not included.
    	StringBuffer sb = new StringBuffer();
    	
    	sb.append(super.getAuditProperties());
    	
        sb.append("enabled: ");
        sb.append(enabled);
        sb.append("\n");
        
        sb.append("auditFlag: ");
        sb.append(auditFlag);
        sb.append("\n");

        sb.append("transparentMode: ");
        sb.append(bUrlRewritingEnabled);
        sb.append("\n");
        
        sb.append("owner: ");
        sb.append(owner);
        sb.append("\n");

        sb.append("policyOwner: ");
        sb.append(policyOwner);
        sb.append("\n");

        sb.append("internalURLPrefixStr: ");
        sb.append(internalURLPrefixStr);
        sb.append("\n");
        sb.append("internalSecureURLPrefixStr: ");
        sb.append(internalSecureURLPrefixStr);
        sb.append("\n");

        sb.append("timeout: ");
        sb.append(timeout);
        sb.append("\n");
        
    	return sb.toString();
    }

	/* (non-Javadoc)
	 * @see com.lansadex.runner.resource.IRunnerResource#addInjectorFilter(com.lansadex.runner.webinjector.IInjectorResourceFilter)
	 */
	public void addInjectorFilter(IInjectorResourceFilter filter)
	{
		// contains keeps each filter once. A filter added after init is not given this resource
		// here; only init calls setResource.
		if (!injectors.contains(filter))
			injectors.add(filter);
	}

	/* (non-Javadoc)
	 * @see com.lansadex.runner.resource.IRunnerResource#removeInjectorFilter(com.lansadex.runner.webinjector.IInjectorResourceFilter)
	 */
	public void removeInjectorFilter(IInjectorResourceFilter filter)
	{
		if (injectors.contains(filter))
			injectors.remove(filter);
	}

	/* (non-Javadoc)
	 * @see com.lansadex.runner.resource.IRunnerResource#getInjectorFilters()
	 */
	public List<IInjectorResourceFilter> getInjectorFilters()
	{
		return injectors;
	}

	/* (non-Javadoc)
	 * @see com.lansadex.runner.resource.IRunnerResource#setInjectorFilters(java.util.List)
	 */
	public void setInjectorFilters(List<IInjectorResourceFilter> filters)
	{
		// Replaces the list as given, without a null check, and init iterates whatever is stored.
		injectors = filters;
	}

	public void setAllowLoginToken( boolean bAllowLoginToken )
	{
		this.bAllowLoginToken = bAllowLoginToken;
	}

	public boolean getAllowLoginToken()
	{
		return this.bAllowLoginToken;
	}

    public void setSendSpnegoToken(boolean _sendSpnegoToken)
    {
		bSendSpnegoToken = _sendSpnegoToken;
    }

	public boolean getSendSpnegoToken()
	{
		return this.bSendSpnegoToken;
	}
}
