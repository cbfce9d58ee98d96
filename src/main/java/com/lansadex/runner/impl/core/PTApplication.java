package com.lansadex.runner.impl.core;

import com.bea.baseappkit.application.BaseApp;
import com.bea.baseappkit.manager.BaseLoaderFactoryMgr;
import com.lansadex.analytics.openusage.ASEventFactory;
import com.lansadex.openfoundation.security.XPAESCrypto;
import com.lansadex.openfoundation.security.XPCryptoType;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPUUID;
import com.lansadex.openkernel.config.IOKComponent;
import com.lansadex.openkernel.config.IOKConfig;
import com.lansadex.openkernel.config.IOKContext;
import com.lansadex.openkernel.config.IOKSetting;
import com.lansadex.openkernel.counters.IOKCounterSystem;
import com.lansadex.openkernel.exceptions.OKConfigException;
import com.lansadex.openkernel.factory.OKConfigFactory;
import com.lansadex.openkernel.factory.OKLogFactory;
import com.lansadex.openkernel.http.IOKHttpService;
import com.lansadex.openkernel.http.IOKUrl;
import com.lansadex.openkernel.log.IOKLogComponent;
import com.lansadex.openkernel.log.IOKLogService;
import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.openlog.apache.ApacheOpenLogFactory;
import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.audit.IAuditFactory;
import com.lansadex.runner.audit.IAuditService;
import com.lansadex.runner.authentication.IAuthenticationFactory;
import com.lansadex.runner.authentication.IAuthenticationService;
import com.lansadex.runner.authentication.IIntegratedAuthenticationHandler;
import com.lansadex.runner.authorization.IAuthorizationFactory;
import com.lansadex.runner.authorization.IAuthorizationService;
import com.lansadex.runner.autologin.IAutoLoginFactory;
import com.lansadex.runner.cache.CacheService;
import com.lansadex.runner.cache.ICacheService;
import com.lansadex.runner.credentialmapper.IVendorCredentialMapperService;
import com.lansadex.runner.csp.ICSPProcessor;
import com.lansadex.runner.csp.ICSPProcessorFactory;
import com.lansadex.runner.css.ICSSService;
import com.lansadex.runner.exceptions.RunnerErrorCode;
import com.lansadex.runner.exceptions.RunnerException;
import com.lansadex.runner.experience.IExperienceFactory;
import com.lansadex.runner.experience.IExperienceService;
import com.lansadex.runner.externalresources.IPTFileService;
import com.lansadex.runner.externalresources.PTExternalResourcesService;
import com.lansadex.runner.factory.IRunnerModuleObjectFactory;
import com.lansadex.runner.factory.RunnerFactory;
import com.lansadex.runner.factory.RunnerFactoryConfigData;
import com.lansadex.runner.i18n.II18NService;
import com.lansadex.runner.i18n.PTI18NService;
import com.lansadex.runner.impl.servlet.RunnerServlet;
import com.lansadex.runner.licensing.ILicensingFactory;
import com.lansadex.runner.licensing.ILicensingService;
import com.lansadex.runner.licensing.LicensingFactory;
import com.lansadex.runner.licensing.LicensingService;
import com.lansadex.runner.modules.IIntermoduleData;
import com.lansadex.runner.modules.IPTProcessingModule;
import com.lansadex.runner.pagelets.IPageletOperations;
import com.lansadex.runner.pagelets.IPageletOperationsFactory;
import com.lansadex.runner.persistence.IPersistenceFactory;
import com.lansadex.runner.persistence.IPersistenceService;
import com.lansadex.runner.persistence.impl.RunnerJDBCConnectionProvider;
import com.lansadex.runner.persistence.migration.IMigrationFactory;
import com.lansadex.runner.persistence.migration.IMigrationServicesFactory;
import com.lansadex.runner.resource.IResourceMapperFactory;
import com.lansadex.runner.resource.IResourceMappingService;
import com.lansadex.runner.resourceclipper.IResourceClipperFactory;
import com.lansadex.runner.resourceclipper.IResourceClipperService;
import com.lansadex.runner.retriever.IRetriever;
import com.lansadex.runner.retriever.IRetrieverFactory;
import com.lansadex.runner.securityservice.ISecurityServiceFactory;
import com.lansadex.runner.sso.ILoginLifecycle;
import com.lansadex.runner.sso.ILoginTrackingService;
import com.lansadex.runner.sso.ISSOFactory;
import com.lansadex.runner.sso.authentication.IProxyAuthenticatorManager;
import com.lansadex.runner.tags.TagConfigData;
import com.lansadex.runner.transformers.ITransformerFactory;
import com.lansadex.runner.transformers.ITransformerService;
import com.lansadex.runner.webinjector.IInjectorEvalService;
import com.lansadex.runner.webinjector.IWebInjectorFactory;
import com.lansadex.security.ISecurityConfig;
import com.lansadex.security.ISecuritySession;
import com.lansadex.tags.engine.TagApplication;
import com.lansadex.tags.engine.interfaces.ITagApplication;
import com.lansadex.tags.engine.interfaces.ITagEngine;
import com.lansadex.tags.engine.interfaces.ITagEngineFactory;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.ObjectName;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class PTApplication implements IRunnerApplication
{

	// PTApplication Logger name
	public static final String LOGGER_APPLICATION = "PTApplication";
	//Audit Logger name
	public static final String LOGGER_AUDIT = "Audit";
	// Authentication logger name
	public static final String LOGGER_AUTHENTICATION = "Authenticator";
	// Authorization logger name
	public static final String LOGGER_AUTHORIZATION = "Authorization";
    // Credential Mapper logger name
    public static final String LOGGER_AUTO_LOGIN = "AutoLogin";
	public static final String LOGGER_COMMON = "Common";
	public static final String LOGGER_CRAPI = "Core";
	//Experience Logger name
	public static final String LOGGER_EXPERIENCE = "Experience";
	// Mapper logger name
	public static final String LOGGER_MAPPER = "Mapper";
    // Migration logger name
    public static final String LOGGER_MIGRATION = "Migration";
	//Persistence Logger name
	public static final String LOGGER_PERSISTENCE = "Persistence";
    // SDS Connector name 
    public static final String LOGGER_SDS = "SecurityDirectoryServices";
	// Plugins logger name
	public static final String LOGGER_PLUGINS = "Plugins";
	// SSO Logger name
	public static final String LOGGER_SSO = "SSO Login";
	//Transformer Logger name
	public static final String LOGGER_TRANSFORMER = "Transformer";
	// WebInjector logger name
	public static final String LOGGER_WEBINJECTOR = "WebInjector";
    // Internal Cache logger name
    public static final String LOGGER_INTERNAL_CACHE = "Cache";

	// Prefix for HttpSession ids in debug log messages
	public static final String LOG_MESSAGE_HTTP_SESSION_ID_PREFIX = " HttpSession.getId: ";
	public static final String LOG_MESSAGE_HTTP_SESSION_ID_DEFAULT = LOG_MESSAGE_HTTP_SESSION_ID_PREFIX + "unknown";

	/**
     * The unique identifier of this running instance of PTApplication.
     */
    public static final String PTAPP_INSTANCE_UUID = generateUuid();


    // ---------------------------------- CONFIG SECTIONS (Do Not Localize) ---------------------------------//
	/**
	 * The processing modules to run all requests through.
	 * The setting names for the classes are of the form: processingmodule-<number>
	 */
    public static final String CONFIG_SECTION_PROCESSING_MODULES = "http://www.lansadex.com/config/component/type/runnermodules";
    

    public static final String CONFIG_SECTION_ANALYTICS = "http://www.lansadex.com/config/component/types/ensemble-analytics";

    /** config section for SDS client settings */
    public static final String CONFIG_SECTION_SECURITYSERVICE = "http://www.lansadex.com/config/component/types/sdsclient";
    
    public static final String CONFIG_SECTION_CACHING = "http://www.lansadex.com/config/component/type/runnerpersistence/caching";
    public static final String CACHING_POLICY_MAX_OBJS = "policy.max_cached_objects";
    public static final String CACHING_POLICY_TTL_MS = "policy.cache_ttl";
    public static final String CACHING_ADMINUI_MAX_OBJS = "adminsecurity.max_cached_objects";
    public static final String CACHING_ADMINUI_TTL_MS = "adminsecurity.cache_ttl";
    public static final String EHCACHE_MULTICAST_BROADCAST_IP = "ehcache.multicast.broadcast.ip";
    public static final String EHCACHE_MULTICAST_BROADCAST_PORT = "ehcache.multicast.broadcast.port";
    public static final String EHCACHE_MULTICAST_LISTENER_ADMINUI_PORT = "ehcache.multicast.listener.adminui.port";
    public static final String EHCACHE_MULTICAST_LISTENER_PROXY_PORT  = "ehcache.multicast.listener.proxy.port";
    public static final String EHCACHE_MULTICAST_BROADCAST_RANGE  = "ehcache.multicast.broadcast.range";

    // SDS client settings
    public static final String CONFIG_SECTION_SECURITYSERVICE_PROXY_LOGIN = "http://www.lansadex.com/config/component/types/securityclient/proxylogin";
    public static final String CONFIG_SECTION_ALUI_SECURITY_LOGIN = "http://www.lansadex.com/config/component/types/aluisecurity/LDAPSettings";
	/** config section for openlog settings */
	public static final String CONFIG_SECTION_OPENLOG = "http://www.lansadex.com/config/component/types/openlog";
	// names of Openlog settings
	public static final String OPENLOG_SERVERNAME = "logging:server-name";
	public static final String OPENLOG_LOCAL_ONLY = "logging:local-only";

    // Opendb component in the context -- represented by the section name.
    public static final String CONFIG_SECTION_OPENDB = "http://www.lansadex.com/config/component/types/opendb";
    public static final String OPENDB_TYPE = "database-connection:dbtype";
    public static final String OPENDB_HOST = "database-connection:dbhost";
    public static final String OPENDB_DBNAME = "database-connection:dbname";
    public static final String OPENDB_USERNAME = "database-connection:username";
    public static final String OPENDB_PASSWORD = "database-connection:password";
    public static final String OPENDB_PASSWORD_ENC = "database-connection:encrypted-password";
    public static final String OPENDB_PORT = "database-connection:port";
    public static final String OPENDB_ORACLE_SID = "database-connection:oracle-sid";
    public static final String OPENDB_JDBC_URL = "database-connection:url-override";

    /** config section for ensemble imageserver section */
	public static final String CONFIG_SECTION_IMAGESERVER = "http://www.lansadex.com/config/component/types/imageserver" ;

    /** config section for SSOLogin settings */
    public static final String CONFIG_SECTION_SSO_MODULE = "http://www.lansadex.com/config/component/type/runnersso/ssologin";
	// ---------------------------------- END CONFIG SECTIONS --------------------------------------------------//

	/** The configuration directory */
	protected String m_strConfigDir = null;
	
	protected IOKContext m_context;
	protected IOKContext m_eascontext;
	
    protected IOKLogService m_logservice;
	protected IOKHttpService m_httpservice;
	protected IOKCounterSystem m_countersystem;
    
	protected PTDispatcher m_dispatcher;
	protected II18NService m_i18n;
	protected IPTFileService m_fileservice;
	
	protected ITransformerService m_transformerService = null;
	protected ICSSService m_cssService = null;
	protected IPersistenceService m_persistenceService = null;
	protected IResourceMappingService m_resourceMappingService = null;
	protected IAuthenticationService m_authenticationService = null;
	protected IProxyAuthenticatorManager  m_proxyAuthenticatorManager = null;

	protected IAuthorizationService m_authorizationService = null;
    protected ILicensingFactory m_licensingFactory = null;
	protected ILicensingService m_licensingService = null;
    protected IInjectorEvalService m_webInjectorService = null;
    protected IMigrationServicesFactory m_migrationServicesFactory = null;
    protected IResourceClipperService m_clipperService = null;
    protected ICacheService m_cacheService = null;
    protected IExperienceService m_experienceService = null;
    protected IAuditService  m_auditService = null;
    protected List m_mBeanServers = null;
    protected ISecurityConfig m_securityService = null;
    protected IPageletOperations m_pageletOperations = null;
    protected IVendorCredentialMapperService m_credentialMapperService = null;
	protected IRetriever m_retriever = null;
	protected ICSPProcessor m_CSPProcessor = null;
	protected IOKLogger m_logger = null;
	protected HashMap<String, IRunnerModuleObjectFactory> m_factoryMap = null;
	protected ITagEngine m_tagEngine;
	protected boolean m_analyticsEnabled = false;
    protected ILoginTrackingService m_loginTrackingService = null;
    protected ILoginLifecycle m_loginLifecycle = null;
    protected RunnerJDBCConnectionProvider m_runnerJDBCConnectionProvider = null;
    /** flag to indicate if running portal or proxy (for code shared between them) */
	protected APPLICATION_TYPE _appType;
    
	
    /** Proxy server host name and ports */
	protected String m_proxyServerHostname;
	protected String m_proxyServerPort;
	protected String m_proxyServerSecurePort;
    protected String m_analytics_excludedParams;
    protected String m_analytics_userProfileAttribs;
	

    /** Logger for security service interaction **/
    protected IOKLogger m_sdsLogger;
    
    /** The admin security session used to lookup objects */
    protected ISecuritySession m_powerSecurityServiceSession;

    /** The admin username used to create and use the power security service session */
    protected String m_powerSSUsername;

    /** The encrypted version of the admin user's password used to create the admin security service session */
    protected String m_powerSSPasswordEncrypted;
    
    protected String m_decryptedPassword;
    
    protected boolean m_bPowerSSPasswordEncrypted = false;
    
	private Boolean m_bConfigFound = null;

	private boolean m_bInitialized = false;

	private Exception m_InitializationException = null;
	
	private Hashtable m_hashApplicationScopeData = new Hashtable();
	
	private HashMap<String, String> m_pageletParamDefaultMap = new HashMap<String, String>();

	private RunnerClassLoaderUtility classLoaderUtil = new RunnerClassLoaderUtility();
	
	/**
	 * An UUID value that tracks the unique identifier of this running instance 
	 * of PTApplication.
	 */
	public String getInstanceUUIDAsString() 
	{
	    return PTApplication.PTAPP_INSTANCE_UUID;
	}

	// access to the generic application scope data from other classes
	public synchronized Object get(String strKey)
	{
	    return m_hashApplicationScopeData.get(strKey);
	}

	public synchronized Object set(String strKey,Object strValue)
	{
	    return m_hashApplicationScopeData.put(strKey,strValue);
	}
	public synchronized HashMap<String, String> getPageletParamDefaultMap() {
		return m_pageletParamDefaultMap;
	}
	public boolean getInitialized()
	{
		return m_bInitialized;
	}
	public Exception getInitializationException()
	{
		return m_InitializationException;
	}
    /**
     * @return the request dispatcher
     */    
	public PTDispatcher getDispatcher() {
		return m_dispatcher;
	}
	
    /**
     * @return Ensemble configuration context
     */    
	public IOKContext getConfigurationContext() {
		return m_context;
	}
	public IOKContext getEASConfigurationContext() {
		return m_eascontext;
	}
	public void setEASConfigurationContext(IOKContext eascontext) {
		m_eascontext = eascontext;
	}
	
    /**
     * @param logService Sets the IOKLogService to be used for this application
     */    
	public void setLoggingService(IOKLogService logService) {
		m_logservice = logService;
	}

    /**
     * @return IOKLogService
     */    
	public IOKLogService getLoggingService() {
		return m_logservice;
	}
    
    /**
     * @return IOKLogger Logger associated with the calling class
     */
    public synchronized IOKLogger getLogger( String openlogComponentName, Object callingClass )
    {
        IOKLogComponent openlogComponent = getLoggingService().GetComponent(openlogComponentName );
        return getLoggingService().GetLogger(openlogComponent, callingClass.getClass());
    }  

    /**
     * @return IOKHttpService to use
     */
	public IOKHttpService getHttpService() {
		return m_httpservice;
	}
    
    /**
     * @return IOKCounterSystem to use
     */
    public IOKCounterSystem getCounterSystem() {
        return m_countersystem;
    }
    
    /**
     * @return II18NService to use
     */
	public II18NService getI18NService() {
		return m_i18n;
	}
    
    /**
     * @return IPTFileService to use
     */
	public IPTFileService getFileService() {
		return m_fileservice;
	}

    /**
     * @return ITransformerService to use
     */
	public ITransformerService getTransformerService() {
		return m_transformerService;
	}

    /**
     * @return ICSSService to use
     */
    
	public ICSSService getCSSService() {
		return m_cssService;
	}

    /**
     * @return IPersistenceService to use
     */
	public IPersistenceService getPersistenceService() {
		return m_persistenceService;
	}

    /**
     * @return IResourceMappingService to use
     */
    public IResourceMappingService getResourceMappingService()
    {
        return m_resourceMappingService;    
    }
	/**
     * @return IAuthenticationService to use
     */
	public IAuthenticationService getAuthenticationService() {
		return m_authenticationService;
	}

	/**
     * @return IProxyAuthenticatorManager to use
     */
	public IProxyAuthenticatorManager getProxyAuthenticatorManager() {
		return m_proxyAuthenticatorManager;
	}

    /**
     * @return ICacheservice to use
     */
	public ICacheService getCacheService() {
		return m_cacheService;
	}

	/**
     * @return IAuthorizationService to use
     */
	public IAuthorizationService getAuthorizationService() {
		return m_authorizationService;
	}

    /**
     * @return ILicensingService to use
     */
	public ILicensingService getLicensingService() {
		return m_licensingService;
	}

    /**
     * @return IExperienceService to use
     */
    public IExperienceService getExperienceService()
    {
        return m_experienceService;
    }
    /**
     * @return IAuditService To use
     */
    public IAuditService getAuditService()
    {
        return m_auditService;
    }
    public ILoginTrackingService getLoginTrackingService() {
		RunnerAssert.assertNotNull("LoginTrackingService cannot be null",m_loginTrackingService);
		return m_loginTrackingService;
	}

    /**
     * get the security service
     * @return ISecurityConfig
     */
    public ISecurityConfig getSecurityService()
    {
        return m_securityService;
    }

    /**
     * @return ITagEngine to use
     */
	public ITagEngine getTagEngine() {
		RunnerAssert.assertNotNull("Tag Engine cannot be null",m_tagEngine);
		return m_tagEngine;
	}

    /**
     * get the WebInjector service
     * @return IInjectorEvalService
     */
    public IInjectorEvalService getInjectorService() {
        return m_webInjectorService;
    }
    
    /**
     * get the Resource Clipper service
     * @return IResourceClipperService
     */
    public IResourceClipperService getClipperService() {
        return m_clipperService;
    }
            
            
    /**
     * get the Migration services factory
     * @return IMigrationServicesFactory
     */
    public IMigrationServicesFactory getMigrationServicesFactory()
    {
        return m_migrationServicesFactory;
    }

	public IRetriever getRetriever() {
		return m_retriever;
	}

	public ICSPProcessor getCSPProcessor() {
		return m_CSPProcessor;
	}

	// ******************** Start of Runner Module factory-related methods ********************

    /**
     * Returns the audit module factory.
     * @return IAuditFactory
     */
    public IAuditFactory getAuditFactory() {
        return (IAuditFactory) getRunnerModuleObjectFactory(RunnerFactory.AUDIT, null);
    }

    /**
     * Returns the authentication module factory. 
     * @return IAuthenticationFactory
     */
	public IAuthenticationFactory getAuthenticationFactory() {
        return (IAuthenticationFactory) getRunnerModuleObjectFactory(RunnerFactory.AUTHENTICATION, null);
	}

    /**
     * Returns the authorization module factory. 
     * @return IAuthorizationFactory
     */
	public IAuthorizationFactory getAuthorizationFactory() {
        return (IAuthorizationFactory) getRunnerModuleObjectFactory(RunnerFactory.AUTHORIZATION, null);
	}
    
    /**
     * Returns the WebInjector module factory. 
     * @return IWebInjectorFactory
     */
    public IWebInjectorFactory getWebInjectorFactory() {
        return (IWebInjectorFactory) getRunnerModuleObjectFactory(RunnerFactory.WEBINJECTOR, null);
    }
 
	public IMigrationFactory getMigrationFactory() {
        return (IMigrationFactory) getRunnerModuleObjectFactory(RunnerFactory.MIGRATION, null);
    }

    /**
     * Returns the resource clipper module factory. 
     * @return IResourceClipperFactory
     */
    public IResourceClipperFactory getClipperFactory()
    {
        return (IResourceClipperFactory) getRunnerModuleObjectFactory(RunnerFactory.CLIPPER, null);
    }
    
	public IAutoLoginFactory getAutoLoginFactory() {
        return (IAutoLoginFactory) getRunnerModuleObjectFactory(RunnerFactory.AUTO_LOGIN, null);
    }

	public ICSPProcessorFactory getCSPProcessorFactory() {
        return (ICSPProcessorFactory) getRunnerModuleObjectFactory(RunnerFactory.CSPPROCESSOR, null);
	}

    /**
     * @return IExperienceFactory
     */
	public IExperienceFactory getExperienceFactory() {
        return (IExperienceFactory) getRunnerModuleObjectFactory(RunnerFactory.EXPERIENCE, null);
	}

    /**
     * @return ILicensingFactory
     */
	public ILicensingFactory getLicensingFactory() {
        if (null == m_licensingFactory)
        {
            m_licensingFactory = new LicensingFactory();
        }
		return m_licensingFactory;
	}

    /**
     * @return IPersistenceFactory
     */
	public IPersistenceFactory getPersistenceFactory() {
        return (IPersistenceFactory) getRunnerModuleObjectFactory(RunnerFactory.PERSISTENCE, null);
	}

    /**
     * @return IResourceMapperFactory
     */
	public IResourceMapperFactory getResourceMapperFactory() {
        return (IResourceMapperFactory) getRunnerModuleObjectFactory(RunnerFactory.RESOURCE_MAPPER, null);
	}

	/**
	 * @return IPageletOperationsFactory
	 */
	public IPageletOperationsFactory getPageletOperationsFactory() {
		IPageletOperationsFactory factory = (IPageletOperationsFactory) this.getRunnerModuleObjectFactory(RunnerFactory.PAGELET_OPERATIONS, null);
		return factory;
	}

	public IRetrieverFactory getRetrieverFactory() {
        return (IRetrieverFactory) getRunnerModuleObjectFactory(RunnerFactory.RETRIEVER, null);
	}

    /**
     * @return ISecurityServiceFactory
     */
	public ISecurityServiceFactory getSecurityServiceFactory() {
        return (ISecurityServiceFactory) getRunnerModuleObjectFactory(RunnerFactory.SECURITY_SERVICE, null);
	}

    /**
     * @return ISSOFactory
     */
    public ISSOFactory getSSOFactory() {
        return (ISSOFactory) getRunnerModuleObjectFactory(RunnerFactory.SSO, null);
    }

    /**
     * @return ITransformerFactory
     */
	public ITransformerFactory getTransformerFactory() {
        return (ITransformerFactory) getRunnerModuleObjectFactory(RunnerFactory.TRANSFORMER, null);
	}

    /**
     * This should only be used for rare cases such as dynamic factories providers.
     * Use the rich, specific interface above or its associated enums to retrieve factory
     * objects from the app object context.
     * 
     * @param factoryEnum the identifying enum factory type
     * @param expectedBaseObjectClass an expectedBaseObjectClass type if desired to verify the
     *  factory instance is an instanceOf a particular class or interface. If null is used,
     *  no verification or casting will be done during the retrieval method (beware when using this).
     * @return the instance of the requested factory
     */
    public IRunnerModuleObjectFactory getRunnerModuleObjectFactory(RunnerFactory factoryEnum, Class expectedBaseObjectClass)
    {
        if (m_factoryMap.containsKey(factoryEnum.GetSettingName()) == false) {
            throw new RunnerException(RunnerErrorCode.CONFIG_ERROR, 
                 "The requested factory key does not exist: " + factoryEnum.GetSettingName() + 
                 "  Was this setting present in the config file component? " + "http://www.lansadex.com/config/component/type/factory");
        }

        IRunnerModuleObjectFactory factory = (IRunnerModuleObjectFactory) m_factoryMap.get(factoryEnum.GetSettingName());;
        if (factory == null) {
            throw new RunnerException(RunnerErrorCode.NULL_REQUIRED_OBJECT, 
                "The requested factory was null: " + factoryEnum.GetSettingName() + 
                "  Was this setting valid in the config file component? " + "http://www.lansadex.com/config/component/type/factory");
        }

        if (expectedBaseObjectClass != null)
        {
            if (expectedBaseObjectClass.isAssignableFrom(factory.getClass()) == false) {
                throw new RunnerException(RunnerErrorCode.CLASS_CAST, 
                    "The requested factory was retrieved from the setting name: " + factoryEnum.GetSettingName() + 
                    "  but the class did not match expected. " +                     
                    " Expected base class: " + expectedBaseObjectClass.toString() +
                    " Actual class: " + factory.getClass().toString() +
                    " Check the config file setting in this component: " + "http://www.lansadex.com/config/component/type/factory");
            }
        }
        return factory;
    }
	// ******************** End of Runner Module factory-related methods ********************
    
    
    /**
     * Creates an IOKUrl using the m_httpservice.
     * All exceptions thrown from the m_httpservice.CreateUrl(..) method, and a null result,
     * are encapsulated into a RunnerException with an error code of INVALID_URL.
     */
    public IOKUrl createURL(String urlStr)
    {
        IOKUrl rval = null;
        try
        {
            rval = m_httpservice.CreateUrl(urlStr);
            if (null == rval) {
                throw new RunnerException(RunnerErrorCode.NULL_REQUIRED_OBJECT, "The IOKUrl just created was null.");
            }
            
        }
        catch (Exception anyException)
        {
            throw new RunnerException(RunnerErrorCode.INVALID_URL, "URL was: " + urlStr, anyException);            
        }
        return rval;
    }
    
    public APPLICATION_TYPE getApplicationType() {
        return _appType;
    }

	/**
	 * Creates a new OpenConfig instance utilizing the IOKContext's parsing mechanism
	 */
	public IOKContext createOpenConfigInstance(String strConfigDir, String strContextName)
	{
		return (IOKContext)OKConfigFactory.createInstance(strConfigDir, strContextName);
	}
	
	/**
	 * Writes the config validation information to stdout once and caches the result.
	 * <br><br>
	 * @return boolean if the config values are found 
	 */
	protected boolean displayStartupToStdout(String strConfigDir)
	{
	    if (null != m_bConfigFound)
	    {
	        return m_bConfigFound.booleanValue();
	    }
	    m_bConfigFound = new Boolean(RunnerServlet.displayConfigValidationToStdOut(strConfigDir));
		return  m_bConfigFound.booleanValue();
	}
    
	/**
     * Init entry point that first starts the base loader and then initializes
     * with its config directory and context. Returns false if startup failed.
     */
	public boolean init(APPLICATION_TYPE appType) {
		if(m_pageletParamDefaultMap.isEmpty()) {
			m_pageletParamDefaultMap.put("int", "0");
			m_pageletParamDefaultMap.put("integer", "0");
			m_pageletParamDefaultMap.put("string", "");
			m_pageletParamDefaultMap.put("boolean", "false");
			m_pageletParamDefaultMap.put("bool", "false");
		}

		BaseLoaderFactoryMgr.INSTANCE.getBaseLoaderImpl().init("runner","runnercontext", CONFIG_SECTION_IMAGESERVER);
		// basloader init success		
		boolean success = BaseLoaderFactoryMgr.INSTANCE.getBaseLoaderImpl().getSystemStartupSuccessful();	
		if( success )
		{
			RunnerAssert.assertNotNull("context should not be null",BaseApp.getOKConfigContext());
			return init( BaseApp.getSettingAsString("PathOKConfigSettings"), BaseApp.getOKConfigContext(), appType );
		}	
		return false;
	}

	/**
     * Normal Init entry point. Returns true on success.
     */
	public boolean init(String strConfigDir, IOKContext context, APPLICATION_TYPE appType) 
	{
		boolean bConfigDirFound = displayStartupToStdout(strConfigDir);
		if (!bConfigDirFound)
		{
			return false;
		}
		_appType = appType;
		if(m_pageletParamDefaultMap.isEmpty()) {
			m_pageletParamDefaultMap.put("int", "0");
			m_pageletParamDefaultMap.put("integer", "0");
			m_pageletParamDefaultMap.put("string", "");
			m_pageletParamDefaultMap.put("boolean", "false");
			m_pageletParamDefaultMap.put("bool", "false");
		}

		m_context = context;
		m_strConfigDir = strConfigDir;
        try{
            m_eascontext = createOpenConfigInstance(m_strConfigDir, "EAS:runnerproxy");
        } catch (OKConfigException e) {
            m_eascontext = null;
        }
		
		boolean bSessionOpen = false;
		try /* to init */
		{
            // From now on, use the OpenLog settings from the context to log
			loadLoggingService(appType);
			RunnerAssert.assertNotNullObject("IOKLogService from OKLogFactory was null", m_logservice);
			m_logger = getLogger(LOGGER_APPLICATION, this);
            m_sdsLogger = getLogger( LOGGER_SDS, this );
			RunnerAssert.assertNotNullObject("IOKLogger from IOKLoggingService was null", m_logger);
                        
            m_logger.Action("Beginning PTApplication initialization...");
            m_logger.Action("Using configuration directory " + m_strConfigDir);
            
            loadProxyServerAttributes();
            
            // init Ensemble-related services
            m_logger.Action("Loading Ensemble services...");
            
            m_httpservice = BaseApp.getOpenHttpService();
            m_logger.Info("Loaded IOKHttpService");
            
            m_countersystem = BaseApp.getOpenCounterService();
            m_logger.Info("Loaded IOKCounterSystem");

            loadMBeanService();
            m_logger.Info("Loaded MBean Servers");
           
            m_fileservice = new PTExternalResourcesService(m_logservice);

            m_fileservice.Init(m_strConfigDir + RunnerServlet.PATH_SEPARATOR
                                                  + "runner");
            m_logger.Info("Initialized IPTFileService");
            
            m_i18n = new PTI18NService(m_logservice, BaseApp.getResourceManager());
            m_logger.Info("Initialized PTI18NService");

            // load the tag engine; only proxy (not admin ui) requires this service.
            if (APPLICATION_TYPE.RUNNERPROXY == appType)
            {
                loadTagEngine();
                m_logger.Info("Loaded Tag Engine");
            }
            
            loadFactories(m_context);
            m_logger.Info("Loaded object factories");

            // Transformers
            loadTransformerService();
            m_logger.Info("Loaded TransformerService");
                        
            loadPersistenceService();
            m_logger.Info("Loaded PersistenceService");
            
            IPersistenceFactory persistenceFactory = getPersistenceFactory();
            persistenceFactory.initPersistenceService(m_persistenceService);
            
            // Open a persistence session while the services and modules load
            getPersistenceService().getPersistenceSessionManager().openPersistenceSession();
            bSessionOpen = true;
            
            loadSecurityService(m_context);
            m_logger.Info("Loaded SecurityService");

            //Caching Service
            loadCachingService(m_context);
            m_logger.Info("Loaded CachingService");

            // Licensing Service
            loadLicensingService();
            m_logger.Info("Loaded LicensingService");
            
            loadAuthorizationService();
            m_logger.Info("Loaded AuthorizationService");
            
            loadExperienceService();
            m_logger.Info("Loaded ExperienceService");
            
            loadAuthenticationService();
            m_logger.Info("Loaded AuthenticationService");
            
            loadWebInjectorService();
            m_logger.Info("Loaded WebInjectorService");            
            
            loadClipperService();
            m_logger.Info("Loaded ClipperService");            
            
            loadMigrationServices();
            m_logger.Info("Loaded MigrationService");
            
            loadResourceMappingService();
            m_logger.Info("Loaded ResourceMappingService");
            
            loadCredentialMapperService();
            m_logger.Info("Loaded Credential Mapper Service");

            //
            // if running Proxy, load additional services
            //
			if (APPLICATION_TYPE.RUNNERPROXY == appType)
			{
			    loadAuditService();
			    m_logger.Info("Loaded AuditService");

	            loadRetriever();
	            m_logger.Info("Loaded Retriever");
	            
	            loadPageletOperations();
	            m_logger.Info("Loaded Pagelet Operations Service");
	            
	            loadCSPProcessor();			
	            m_logger.Info("Loaded CSPProcessor");
			}
            
			loadLoginTrackingService(); 
			m_logger.Info("Loaded LoginTrackingService");
			loadLoginLifecycle(); 
            m_logger.Info("Created LoginLifecycle");
            
			// load the dispatcher
        	m_dispatcher = new PTDispatcher(this);
            m_logger.Info("Initialized PTDispatcher");

            m_logger.Action("Completed loading Ensemble services");
            
            // load the processing modules
            m_logger.Action("Loading Ensemble modules...");

			loadProcessingModules(m_context);

            // Close persistence service's session
            getPersistenceService().getPersistenceSessionManager().closePersistenceSession();
            bSessionOpen = false;
            
            m_logger.Action("Completed loading Ensemble modules");

            configureAnalytics(m_context);
            //register final processing module
            IPTProcessingModule moduleTerm = new PTChainTerminatorModule();
            moduleTerm.init(this);
            m_dispatcher.RegisterProcessingModule(moduleTerm);            
            
		}
		catch (Exception e)
		{
			if (bSessionOpen) {
				try {
					getPersistenceService().getPersistenceSessionManager().closePersistenceSession();
				} catch (Exception closeException) {
					if(m_logger != null) {
						m_logger.Warn(closeException, "Failed to close persistence session.");
					}
				}
			}
			m_bInitialized = false;
			m_InitializationException = e;
			if(m_logger != null) {
				m_logger.Fatal(e, "Initializing Application object failed.");
			}
			e.printStackTrace();
			System.out.println("Initializing Application object failed with Exception: " + e); 
			
			return false;
		}
		m_logger.Action("Completed Ensemble initialization.");
		System.out.println("Completed Ensemble initialization.");    
		m_bInitialized = true;
	    return true;
	}
	

	public void close() {
		// shutdown persistence service.
        IPersistenceService pService = getPersistenceService();
        if (null != pService) {
        	pService.close();
        }
		// For other data clean up before leaving ....
		applicationCleanup();
	}
	
	public void applicationCleanup() {
		// Do application specifc data clean up
		m_strConfigDir = null;
		m_context = null;
		m_eascontext = null;
		m_logservice = null;
		m_httpservice = null;
		m_countersystem = null;
		m_dispatcher = null;
		m_i18n = null;
		m_fileservice = null;
		m_transformerService = null;
		m_cssService = null;
		m_persistenceService = null;
		m_resourceMappingService = null;;
		m_authenticationService = null;
		m_proxyAuthenticatorManager = null;
		m_authorizationService = null;
	    m_licensingFactory = null;
		m_licensingService = null;
		m_experienceService = null;
		m_auditService = null;
		m_mBeanServers = null;
		m_securityService = null;
		m_retriever = null;
		m_CSPProcessor = null;
		m_logger = null;
		m_factoryMap = null;
		m_tagEngine = null;
		m_analyticsEnabled = false;
		m_loginTrackingService = null;
		m_loginLifecycle = null;
		m_runnerJDBCConnectionProvider = null;
        m_pageletOperations = null;
		m_InitializationException = null;
		m_hashApplicationScopeData = null;
		m_pageletParamDefaultMap = null;
		classLoaderUtil = null;
	}
	
	/**
	 * Returns the processing modules component.
	 */
	public IOKComponent getProcessingModulesComponent() {
		return m_context.getComponentByType(CONFIG_SECTION_PROCESSING_MODULES);
	}
	
	/**
	 * The setting names for the classes are of the form: processingmodule-<number>
	 */
	public String createProcessingModuleSettingName(int number)
	{
		StringBuffer settingName = new StringBuffer("processingmodule");
		settingName.append("-");
		settingName.append(number);
		return settingName.toString();
	}

	/**
	 * This method retrieves the HttpSession id from the HttpServletRequest.
	 * The content will be prefixed with LOG_MESSAGE_HTTP_SESSION_ID_PREFIX
	 * @return ensemble HttpSession.getId value for the request (used for debug logging)
	 */
	public String getLogMessageForHttpSessionID(HttpServletRequest request) {
		String rval = LOG_MESSAGE_HTTP_SESSION_ID_DEFAULT; 
		try		
		{
			HttpSession session = request.getSession();
			rval = LOG_MESSAGE_HTTP_SESSION_ID_PREFIX + session.getId();
		}
		catch (Exception anyException)
		{
			m_logger.Warn(anyException, "Failed to HttpSession.getId");
		}
		return rval;
	}
	
	/**
	 * This loads all of the factories and adds them to the map. 
	 */
	protected void loadFactories(IOKContext applicationContext) 	{

		RunnerFactoryConfigData factoryConfigData = new RunnerFactoryConfigData(this);

		// Initialize and populate map
		m_factoryMap = new HashMap<String, IRunnerModuleObjectFactory>();
		for (RunnerFactory factory : RunnerFactory.values())
		{
			loadAndAddFactoryToMap(factory, factoryConfigData);
		}
	}

	protected void loadAndAddFactoryToMap(RunnerFactory factoryEnum, RunnerFactoryConfigData factoryConfigData) {
        // Obtain the factory classname
        String className = factoryConfigData.GetFactorySetting(factoryEnum);

        // Create the instance and add it to the map.
        IRunnerModuleObjectFactory factory = (IRunnerModuleObjectFactory) classLoaderUtil.GetInstanceIfImplementsInterface(className, IRunnerModuleObjectFactory.class, RunnerClassLoaderUtility.CTOR_PARAM_NONE, RunnerClassLoaderUtility.CTOR_INIT_ARGS_NONE);
        m_factoryMap.put(factoryEnum.GetSettingName(), factory);
	}

	/**
	 * Loads the logging service and sets it
	 */
	protected void loadLoggingService(APPLICATION_TYPE appType) 
	{
	    // Check flag to determine if the call originated from AdminUI or proxy server initialization.
	    // If true, load the openlog settings for AdminUI
	    // else load the openlog settings for Proxy
		String runnerLoggerContextName = null;
		String loggerApplicationName = null;
		if (APPLICATION_TYPE.RUNNERPROXY == appType)
		{
		    runnerLoggerContextName = "runnercontext";
            loggerApplicationName = "ensemble";
		}
		else 
		{
			runnerLoggerContextName = "runneradminuicontext";
            loggerApplicationName = "ensembleadminui";
		}
		    
		// get the openlog section for runner
		IOKContext applicationContext = getConfigurationContext();
		IOKConfig applicationConfig = applicationContext.getConfig();
		IOKContext	runnerLoggerContext = applicationConfig.getContext(runnerLoggerContextName);
		IOKComponent runnerLoggerComponent = runnerLoggerContext.getComponentByType(CONFIG_SECTION_OPENLOG);
		// get the server name
		String openlogServerNameConformingToALUIStandards = getOpenlogServerNameConformingToALUIStandards(loggerApplicationName);
		String serverName = runnerLoggerComponent.getSettingValue(OPENLOG_SERVERNAME, openlogServerNameConformingToALUIStandards);
		if(serverName == null || "".equals(serverName))
			serverName = openlogServerNameConformingToALUIStandards;
		
		// get local only flag
		boolean openlogLocalOnly = runnerLoggerComponent.getSettingValue(OPENLOG_LOCAL_ONLY, true);
		
		// Initialize provider instance
		m_logservice = OKLogFactory.getInstance(serverName, openlogLocalOnly);
        ApacheOpenLogFactory.initialize(serverName, openlogLocalOnly, true);
		
		System.out.println("ALUI Ensemble will broadcast to ALI logging service with the server name: " + serverName);
	}
    	
	/**
	 * Constructs a server name of the form application.host.user
	 * @param applicationName - the name of the application (ie ensemble, ensemblegateway, etc.)
	 */
	public static String getOpenlogServerNameConformingToALUIStandards(String applicationName)
	{
		if (null == applicationName) {
			applicationName = "UnknownApplication";
		}
		String hostname = null;
		try {
			InetAddress localMachine = InetAddress.getLocalHost();
			hostname = localMachine.getHostName();
			// use lowercase
			hostname = hostname.toLowerCase();
		} catch(Exception e) {
			hostname = "UnknownHost";
		}			
		String userName = null;
		try {
			userName = System.getProperty("user.name");
	        if (userName != null) {
	        	// use lowercase
	        	userName = userName.toLowerCase();
	        }
		} catch(Exception e) {
			userName = "UnknownUser";
		}
		return applicationName + "." + hostname + "." + userName;
	}
	
    /**
     * Loads the security service and sets it
     */
    protected void loadSecurityService(IOKContext applicationContext)
    {
        try
        {
            ISecurityServiceFactory securityServiceFactory = getSecurityServiceFactory();

            ISecurityConfig securityService = securityServiceFactory.createSecurityService(this);
            ICSSService cssService    = securityServiceFactory.createCSSService(this);
                
            m_securityService = securityService;
            m_cssService = cssService;
        }
        catch (Throwable t)
        {
            m_logger.Error(t, "Unable to initialize security service, reason is: " + t.toString());
			throw new RunnerException(RunnerErrorCode.CONFIG_ERROR, "Unable to initialize security service, reason is: ", t);        	
        }

		RunnerAssert.assertNotNullObject("ISecurityConfig returned from CreateSecurityService was null", m_securityService);
		RunnerAssert.assertNotNullObject("ICSSService returned from createCSSService cannot be null", m_cssService);

		if (m_powerSSUsername == null)
		{
			IOKConfig applicationConfig = applicationContext.getConfig();
			IOKContext runnerContext = applicationConfig.getContext("runnercontext");

			// Read from the proxylogin section instead - this will conditionally
			// be our username and password, or NULLs indicating default admin
			IOKComponent component = runnerContext.getComponentByType(CONFIG_SECTION_SECURITYSERVICE_PROXY_LOGIN);

			// if useDefault is set to true, then use ALUI admin instead
			boolean bUSeDefaultAdmin = component.getSettingValue("securityclient:proxy.useDefault", false);
			if (bUSeDefaultAdmin)
			{
				IOKComponent alseccomponent = runnerContext.getComponentByType(CONFIG_SECTION_ALUI_SECURITY_LOGIN);
				String AuthenticationProvider = alseccomponent.getSettingValue("AuthenticationProvider", (String)null);
				String principal = alseccomponent.getSettingValue("ldap-principal", (String)null);
				String credential = alseccomponent.getSettingValue("ldap-credential", (String)null);
				ApplicationUtils utils = new ApplicationUtils(this);
				m_powerSSUsername = utils.getAdminUserUserNameFromSecService(principal, AuthenticationProvider);
				m_powerSSPasswordEncrypted = utils.getAdminUserPwdFromSecService(credential, AuthenticationProvider);
			}
			else
			{
				m_powerSSUsername = component.getSettingValue("securityclient:proxy.username", (String)null);
				m_powerSSPasswordEncrypted = component.getSettingValue("securityclient:proxy.password", (String)null);
			}
			RunnerAssert.assertNotNull(m_sdsLogger, "Could not find the config entry for: securityclient:proxy.username", m_powerSSUsername);
			RunnerAssert.assertFalse(m_sdsLogger, "Could not find the config entry for: securityclient:proxy.username", m_powerSSUsername.equalsIgnoreCase(""));
			
			RunnerAssert.assertNotNull(m_sdsLogger, "Could not find the config entry for: securityclient:proxy.password", m_powerSSPasswordEncrypted);
			RunnerAssert.assertFalse(m_sdsLogger, "Could not find the config entry for: securityclient:proxy.password", m_powerSSPasswordEncrypted.equalsIgnoreCase(""));
			
			m_decryptedPassword = PTApplication.decrypt(m_powerSSPasswordEncrypted);
		}

    }

	/**
	 * Looks up the security service component; the returned URL is always empty.
	 */
	public static String getSecurityServiceURL(IOKContext applicationContext)
	{
        applicationContext.getComponentByType(CONFIG_SECTION_SECURITYSERVICE);
		String sdsUrl = "";
        return sdsUrl;
	}

	/**
	 * Loads the tag engine and sets it 
	 * This should be called before any of the factories are loaded, as they may need the TagEngine
	 */	
	protected void loadTagEngine() 
	{	
		IOKLogService service = getLoggingService();
		ITagApplication tagApplication = new TagApplication(service.GetComponent("Runner.Tags"), service);
		
		ITagEngineFactory factory = tagApplication.CreateTagEngineFactory();
		RunnerAssert.assertNotNullObject("ITagEngineFactory returned from CreateTagEngineFactory cannot be null", factory);
		m_tagEngine = factory.GetTagEngine();
		RunnerAssert.assertNotNullObject("ITagEngine returned from TagEngineFactory cannot be null", m_tagEngine);

		String strTagsDirectory;
		XPArrayList alTagLibraries;
		String strLibraryName;
		String strLibraryClassName;
		XPArrayList alTagClassNames;
		
		try {
            TagConfigData configData = new TagConfigData(this);
			strTagsDirectory = configData.GetTagsDirectory();
			alTagLibraries   = configData.GetTagsLibraries();
			strLibraryName = configData.GetTagClassesLibraryName();
			strLibraryClassName = configData.GetTagClassesLibraryClassName();
			alTagClassNames  = configData.GetTagClasses();
			
		} catch(Exception e) {
			m_logger.Error(e, "Unable to retrieve tag engine configuration data.  Check tagconfig.xml file.");
			throw new RunnerException(RunnerErrorCode.CONFIG_ERROR, "Unable to retrieve tag engine configuration data.  Check tagconfig.xml file.", e);
		}

		try {
			m_tagEngine.LoadTagLibraries(strTagsDirectory, alTagLibraries);
			if (null != strLibraryClassName && strLibraryClassName.length() > 0) {
			    m_tagEngine.LoadTagClasses(strLibraryName, alTagClassNames, strLibraryClassName);
			}
		} catch(Exception e) {
			m_logger.Error(e, "Unable to initialize tag engine.  Cannot load tag libraries.");
			throw new RunnerException(RunnerErrorCode.CONFIG_ERROR, "Unable to initialize tag engine.  Cannot load tag libraries.", e);
		}		
	}	

	
	/**
	 * Loads the transformers service and sets it
	 */
	protected void loadTransformerService() {
		
        ITransformerFactory transformerFactory = getTransformerFactory();
        m_transformerService = transformerFactory.CreateTransformerService(this);
			RunnerAssert.assertNotNullObject("ITransformerService returned from CreateTransformerService cannot be null", m_transformerService);
        
	}

	
	/**
	 * Loads the persistence service and sets it.
	 */
	protected void loadPersistenceService() {
       
        try
    	{
    		 IPersistenceFactory persistenceFactory = getPersistenceFactory();
         	m_persistenceService = persistenceFactory.createPersistenceService(this);
    	}
    	catch (Throwable t)
    	{
    		m_logger.Error(t, "Unable to initialize persistence service, reason is: " + t.toString());
			throw new RunnerException(RunnerErrorCode.CONFIG_ERROR, "Unable to initialize persistence service, reason is: ", t);
    	}
    	
        RunnerAssert.assertNotNullObject("IPersistenceService returned from CreatePersistenceService was null", m_persistenceService);
	}

    /**
     * Loads the resource mapping service and sets it
     */
    protected void loadResourceMappingService() 
    {
        IResourceMapperFactory mapperFactory = getResourceMapperFactory();
        m_resourceMappingService = mapperFactory.createResourceMappingService(this);
    }
    
    /**
     * Loads the pagelet operations and sets it
     */
    protected void loadPageletOperations() 
    {
    	IPageletOperationsFactory pageletOperationsFactory = getPageletOperationsFactory();
    	m_pageletOperations = pageletOperationsFactory.createPageletOperations(this);
    }
    
    protected void loadCredentialMapperService() {
    	IAutoLoginFactory credentialVaultServiceFactory = getAutoLoginFactory();
        m_credentialMapperService = credentialVaultServiceFactory.createCredentialMapperService(this);
    }
    
	/**
	 * Loads the retriever and sets it 
	 */
	protected void loadRetriever() 
	{		
		IRetrieverFactory retrieverFactory = getRetrieverFactory();
		
		m_retriever = retrieverFactory.CreateRetriever(this);
		RunnerAssert.assertNotNullObject("IRetriever returned from CreateRetriever was null", m_retriever);

	}

	/**
	 * Loads the csp processor and sets it 
	 */
	protected void loadCSPProcessor() 
	{		
		ICSPProcessorFactory cspProcessorFactory = getCSPProcessorFactory();
		
		m_CSPProcessor = cspProcessorFactory.CreateCSPProcessor(this);
		RunnerAssert.assertNotNullObject("ICSPProcessor returned from CreateCSPProcessor was null", m_CSPProcessor);	
	}

	/**
	 * Loads the authentication service and sets it.
	 */
	protected void loadAuthenticationService() {
		IAuthenticationFactory authenticationFactory = getAuthenticationFactory();
        RunnerAssert.assertNotNullObject("IAuthenticationFactory from PTApplication.GetAuthenticationFactory() was null", authenticationFactory);
	    m_authenticationService = authenticationFactory.createAuthenticationService();
        m_proxyAuthenticatorManager = getSSOFactory().createProxyAuthenticatorManager(this);

	    IIntegratedAuthenticationHandler integratedAuthenticationHandler = authenticationFactory.createIntegratedAuthenticationHandler();
	    m_authenticationService.setIntegratedAuthenticationHandler(integratedAuthenticationHandler);
	}

   /**
    * Loads the caching service and sets it.
    */
   protected void loadCachingService(IOKContext applicationContext) {
       final IOKConfig applicationConfig = applicationContext.getConfig();
       final IOKContext persistenceContext = applicationConfig.getContext("runnerpersistence");
       final IOKComponent comp = persistenceContext.getComponentByType(CONFIG_SECTION_CACHING);
       final int policyCacheMaxObjs = comp.getSettingValue(CACHING_POLICY_MAX_OBJS, 1000);
       final int policyCacheTTLInMilliseconds = comp.getSettingValue(CACHING_POLICY_TTL_MS, 60000);
       final int adminuiCacheMaxObjs = comp.getSettingValue(CACHING_ADMINUI_MAX_OBJS, 1000);
       final int adminuiCacheTTLInMilliseconds = comp.getSettingValue(CACHING_ADMINUI_TTL_MS, 60000);
       m_cacheService = new CacheService();
       m_cacheService.setPolicyCacheMaxNumObjects(policyCacheMaxObjs);
       m_cacheService.setPolicyCacheTTL(policyCacheTTLInMilliseconds);
       m_cacheService.setAdminUICacheMaxNumObjects(adminuiCacheMaxObjs);
       m_cacheService.setAdminUICacheTTL(adminuiCacheTTLInMilliseconds);
   }

   
	/**
	 * Loads the authorization service and sets it.
	 */
	protected void loadAuthorizationService() {
		IAuthorizationFactory authorizationFactory = getAuthorizationFactory();
		m_authorizationService = authorizationFactory.createAuthorizationService(this);
	}

    /**
     * Loads the webInjector service and sets it.
     */
	protected void loadWebInjectorService() {
        IWebInjectorFactory webInjectorFactory = getWebInjectorFactory();
        m_webInjectorService = webInjectorFactory.createWebInjectorService(this);
	}

    /**
     * Loads the Migration services factory and sets it
     */
    protected void loadMigrationServices() {
        IMigrationFactory migrationFactory = getMigrationFactory();
        m_migrationServicesFactory = migrationFactory.createMigrationServicesFactory();
    }

    /**
     * Loads the clipping service and sets it
     */
    protected void loadClipperService() {
        IResourceClipperFactory clipperFactory = getClipperFactory();
        m_clipperService = clipperFactory.createResourceClipperService();
    }
    
    /**
     * Loads the licensing service and sets it
     */
    protected void loadLicensingService() {
        ILicensingFactory licensingFactory = getLicensingFactory();
        m_licensingService = licensingFactory.createLicensingService(this);
        // the license validation runs its steps once at start, each only after the one before succeeded
        if (m_licensingService instanceof LicensingService) {
            LicensingService licensing = (LicensingService) m_licensingService;
            for (int step = 0; step < 4 && licensing.executeStep(step); step++) {
            }
        }
    }
    
    /**
     * Loads the experience service and sets it
     */
    protected void loadExperienceService() {
        IExperienceFactory experienceFactory = getExperienceFactory();
        m_experienceService = experienceFactory.createExperienceService(this);
    }
    
    /**
     * Loads the audit service and sets it
     */
    protected void loadAuditService() {
        IAuditFactory auditFactory = getAuditFactory();
        m_auditService = auditFactory.createAuditService(this);
    }
    
    /**
     * Loads all the MBean servers that are running in this JVM
     * based on how MBeanServerFactory.findMBeanServer(null) works.
     */
    protected void loadMBeanService()
    {
        m_mBeanServers = MBeanServerFactory.findMBeanServer(null);
        if (null == m_mBeanServers) {
            m_mBeanServers = new ArrayList();
            m_logger.Warn("No MBean Servers are available, so no mBeans will be registered");            
        } else {
            for (Iterator iter = m_mBeanServers.iterator(); iter.hasNext();) {
                Object mBeanServer = iter.next();
                m_logger.Info("Found MBean server: name=" + mBeanServer);
            }
        }
    }
    
    /**
     * Registers the mBean with the MBean server instance 
     * and provides logging.
     * @param mBeanName
     * @param mBean
     */
    public void registerMBean(ObjectName mBeanName, Object mBean)
    {
        if (null == m_mBeanServers || m_mBeanServers.size() == 0) {
            m_logger.Warn("Unable to register mbean {0}, no MBean servers were found on startup", mBeanName);            
            return;
        }
        
        for (Iterator iter = m_mBeanServers.iterator(); iter.hasNext();) {
            MBeanServer mBeanServer = (MBeanServer) iter.next();
            try {
                mBeanServer.registerMBean(mBean, mBeanName);
                m_logger.Info("Registered MBean: name=" + mBeanName + ", server=" + mBeanServer);                     
            } catch (Exception e) {
                m_logger.Warn(e, "Unable to register mbean {0} on server {1}. Exception was: {2}", mBeanName, mBeanServer, e);                
            }
        }            
    }
    
   /**
     * Loads the login tracking service and sets it
     */
    protected void loadLoginTrackingService()
    {
       	m_loginTrackingService = getSSOFactory().createLoginTrackingService(this);
    }

    /**
     * Loads the LoginLifecycle service and sets it
     */
    protected void loadLoginLifecycle()
    {
       	m_loginLifecycle = getSSOFactory().createLoginLifecycle();
    }
     
    public ILoginLifecycle getLoginLifecycle()
    {
    	return m_loginLifecycle;
    }
    
    /**
     * Returns an array of sorted indexs for config items of the form: [name][delim][int]
     * @param component - component containing the settings with the numeric suffix
     * @param strNamePrefix - The first characters/tokens expected in the setting name. Use "" if there is no prefix
     * @param strDelimiter - The single character/token that delimits the name from the suffix
     * @return An array of integers containing the numeric suffixes in sorted order with values of -1 for invalid entries
     */
    protected int[] getSortedNumericSuffixes(IOKComponent component, String strNamePrefix, String strDelimiter)
    {
    	IOKSetting[] stngModules = component.querySettings();
		int[] arrModuleNumbers = new int [stngModules.length];
		
		int iCounter = 0;
		
		// get all numbered modules in the component
		for (iCounter = 0; iCounter < stngModules.length; iCounter++)
		{
			// Parse number from the name of the setting
			String strSettingName = stngModules[iCounter].getName();
			
			if (false == strSettingName.startsWith(strNamePrefix))
			{
				// Doesn't have expected prefix, invalid
				arrModuleNumbers[iCounter] = -1;
				continue;
			}
			
			int iDelimiterIndex = strSettingName.indexOf(strDelimiter);
			if (-1 != iDelimiterIndex)
			{
				try
				{
					int iModuleNumber = Integer.parseInt(strSettingName.substring(iDelimiterIndex + strDelimiter.length()));
					arrModuleNumbers[iCounter] = iModuleNumber;
				}
				catch (Exception e)
				{
					arrModuleNumbers[iCounter] = -1; 
				}
			}
		}
		
		// now sort the module numbers
		Arrays.sort(arrModuleNumbers);
		return arrModuleNumbers;
    }

	/**
	 * Loads all modules found in the processing modules section of the settings
	 * returns the number of modules loaded
	 */
	protected int loadProcessingModules(IOKContext context)
	{
		IOKComponent componentModules = getProcessingModulesComponent();
		
		int[] arrModuleNumbers = getSortedNumericSuffixes(componentModules, "", "-");
		
		int iCounter = 0;
		
		// get all numbered modules in the component
		for (iCounter = 0; iCounter < arrModuleNumbers.length; iCounter++)
		{
			// If number is not valid, continue.
			if (0 > arrModuleNumbers[iCounter]) continue;
			
			// Get setting value here
			String strModuleToLoad = componentModules.getSettingValue(createProcessingModuleSettingName(arrModuleNumbers[iCounter]), (String)null);
			if (null == strModuleToLoad) return iCounter; // stop loading modules here.
			
			strModuleToLoad = strModuleToLoad.trim();
			
			m_logger.Info("Trying to load class ["+strModuleToLoad+"]... ");
            IPTProcessingModule module = (IPTProcessingModule) classLoaderUtil.GetInstanceIfImplementsInterface(strModuleToLoad, IPTProcessingModule.class, RunnerClassLoaderUtility.CTOR_PARAM_NONE, RunnerClassLoaderUtility.CTOR_INIT_ARGS_NONE);
			if(null != module)
			{
			    module.init(this);
			    m_dispatcher.RegisterProcessingModule(module);
			    m_logger.Info("Loaded ["+strModuleToLoad+"].");
			}
		}
		
		// Return number of processing modules
		return iCounter;
	}
	
	protected void configureAnalytics(IOKContext context)
	{
	    try
	    {
	        IOKComponent component = context.getComponentByType(CONFIG_SECTION_ANALYTICS);
	        // First determine if usage tracking is enabled
	        m_analyticsEnabled = component.getSettingValue("analytics-communication:enabled", false);
	        if (m_analyticsEnabled)
	        {
				String strAnalyticsServerName = null;
            	// Retrieve the analytics server host
            	strAnalyticsServerName = component.getSettingValue("analytics-collector:host", strAnalyticsServerName);
                if (null == strAnalyticsServerName) {
                    m_logger.Action("Disabling usage tracking since analytics server name is not specified in analytics.xml.");
                    m_analyticsEnabled = false;
                }
                else { // analytics is enabled, get the necessary configuration settings.
                    boolean clusteringEnabled = component.getSettingValue("clustering:enabled", false);
                    if (clusteringEnabled)
                    {
	                	// Clustered configuration
	                    ASEventFactory.setConfig(
	                    	component.getSettingValue("analytics-cluster:name", "defaultCluster"),
	                        component.getSettingValue("analytics-cluster:timeout-period", 60),
	                        component.getSettingValue("analytics-cluster:listening-port", 0), 
	                        convertAnalyticsLoggingLevel(component.getSettingValue("logging:level", "INFO")),
	                        component.getSettingValue("console-logging:enabled", true));
	                }
	                else
	                {
	                	// Single collector host configuration
	                    ASEventFactory.setConfig(
	                    	strAnalyticsServerName,
	                        component.getSettingValue("analytics-collector:port", 31314),
	                        convertAnalyticsLoggingLevel(component.getSettingValue("logging:level", "INFO")),  
	                        component.getSettingValue("console-logging:enabled", true),
	                        component.getSettingValue("unicast:enabled", true));
	                }
	                m_logger.Action("Configured to use usage tracking server " + strAnalyticsServerName);
                }
	            // Figure out which parameters to exclude from logging
	            m_analytics_excludedParams = component.getSettingValue("analytics:excluded_parameters", "");
                // Figure out which user profile attributes the user wants to record in addition
                // to ones that tracking module usually logs
                m_analytics_userProfileAttribs = component.getSettingValue("analytics:userprofile_attributes", "");
	        }
	        else
	        {
	            m_logger.Action("Usage tracking server disabled per configuration.");
	        }
	    }
	    catch (Exception anyException)
	    {
	        // Disable analytics immediately
	        m_logger.Warn(anyException, "Exception occured while configuring usage tracking server.  Usage tracking is disabled");
	        m_analyticsEnabled = false;
	    }
	}

	/**
	 * Loads the host name and port attributes from the server from config file.
	 */
	protected void loadProxyServerAttributes()
	{
        ServerConfigData configdata = new ServerConfigData(this);
        m_proxyServerHostname =  configdata.GetProxyServerHostname();
        m_proxyServerPort =  configdata.GetProxyServerPort();
        m_proxyServerSecurePort = configdata.GetProxyServerSecurePort();
	}

	// Converts the configuration file logging level to the usage tracking level value
	private int convertAnalyticsLoggingLevel(String strLogLevel)
	{
		// Set to InfoLog4j (default) 
		int logLevel = 2;
		if(null != strLogLevel)
		{
			if("DEBUG".equals(strLogLevel))
			{
				logLevel = 1; // to DebugLog4j
			}
			else if("INFO".equals(strLogLevel))
			{
				logLevel = 2; // to InfoLog4j
			}
			else if("WARN".equals(strLogLevel))
			{
				logLevel = 4; // to WarnLog4j
			}
			else if("ERROR".equals(strLogLevel))
			{
				logLevel = 8; // to ErrorLog4j
			}
		}
		return logLevel;
	}
	
	public boolean isAnalyticsEnabled() 
	{
	    return m_analyticsEnabled;
	}
	
	/**
	 * Get the intermodule data - this object is shared across modules.
	 * Use it has shown below to get/set data in this object.
	 * <i>getIntermoduleData().getData(key)</i><br>
	 * <i>getIntermoduleData().setData(key, value)</i><br>
	 * @return the information shared between modules during the current request.
	 */
	public IIntermoduleData getIntermoduleData(HttpServletRequest request) 
	{

		IIntermoduleData data = null;
		
		if (request == null) return null;
		
		data = (IIntermoduleData) request.getAttribute("com.lansadex.constants.REQUEST_PROCESSING_DATA");
		if (null == data)
		{
			data = new PTIntermoduleData(this, request);
			request.setAttribute("com.lansadex.constants.REQUEST_PROCESSING_DATA", data);
		}
		return data;
	}

	public void setRunnerJDBCConnectionProvider(RunnerJDBCConnectionProvider in)  {
		
		m_runnerJDBCConnectionProvider = in;

	}

	public RunnerJDBCConnectionProvider getRunnerJDBCConnectionProvider()  {
		return m_runnerJDBCConnectionProvider;
	}


	protected static String generateUuid() {
		return XPUUID.GenerateUUID();
	}

	public String getConfigDir() {
		return m_strConfigDir;
	}

    public IPageletOperations getPageletOperations() {
		return m_pageletOperations;
	}

	public IVendorCredentialMapperService getCredentialMapperService() {
		return m_credentialMapperService;
	}

	public String getProxyServerHostname() {
		return m_proxyServerHostname;
	}
	public String getProxyServerPort() {
		return m_proxyServerPort;
	}

	public String getProxyServerSecurePort() {
		return m_proxyServerSecurePort;
	}

    public String getAnalyticsExcludedParameters() {
        return m_analytics_excludedParams;
    }

    public String getAnalyticsUserProfileAttributes() {
        return m_analytics_userProfileAttribs;
    }
    
	/**
	 * Returns the administrator's username for SDS actions
	 * @return String
	 */
	public String getAdministrativeSecuritySessionUsername()
	{
		return m_powerSSUsername;
	}

	/**
	 * Returns the administrator's Authenticated SecuritySession for SDS actions
	 * @return ISecuritySession
	 */	
	public synchronized ISecuritySession getAdministrativeSecuritySession()
	{
		if ( (null == m_powerSecurityServiceSession) || 
 				  (!m_powerSecurityServiceSession.isValid())
 				)
 		 {
			// Recreate a new session
			m_sdsLogger.Info("Reviving the administrative security session with user {0}", m_powerSSUsername);
			ISecurityConfig securityConfig = getSecurityService();
			try
			{
				m_powerSecurityServiceSession = securityConfig.authenticate(m_powerSSUsername, m_decryptedPassword);
				m_sdsLogger.Info("Successfully authenticated the administrative security session with user {0}", m_powerSSUsername);
			}
			catch (Exception e)
			{
				m_sdsLogger.Error("The Administrative Security Session could not be retrieved because of the following error:"+ e);			
			}
 		 }
		return m_powerSecurityServiceSession;
	}

	static byte[] KEY_AES_128 = {0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};

	public static String decrypt(String encryptedPwd) {

		XPAESCrypto cAES = new XPAESCrypto(XPCryptoType.AES_128);
		return cAES.Decrypt(encryptedPwd, KEY_AES_128);

	}

	public static String encrypt( String clearText ) {

		XPAESCrypto cAES = new XPAESCrypto(XPCryptoType.AES_128);
		return cAES.Encrypt(clearText, KEY_AES_128);

	}


}
