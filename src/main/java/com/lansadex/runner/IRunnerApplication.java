package com.lansadex.runner;

import com.lansadex.openkernel.config.IOKComponent;
import com.lansadex.openkernel.config.IOKContext;
import com.lansadex.openkernel.counters.IOKCounterSystem;
import com.lansadex.openkernel.http.IOKHttpService;
import com.lansadex.openkernel.http.IOKUrl;
import com.lansadex.openkernel.log.IOKLogService;
import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.runner.audit.IAuditFactory;
import com.lansadex.runner.audit.IAuditService;
import com.lansadex.runner.authentication.IAuthenticationFactory;
import com.lansadex.runner.authentication.IAuthenticationService;
import com.lansadex.runner.authorization.IAuthorizationFactory;
import com.lansadex.runner.authorization.IAuthorizationService;
import com.lansadex.runner.autologin.IAutoLoginFactory;
import com.lansadex.runner.cache.ICacheService;
import com.lansadex.runner.credentialmapper.IVendorCredentialMapperService;
import com.lansadex.runner.csp.ICSPProcessor;
import com.lansadex.runner.csp.ICSPProcessorFactory;
import com.lansadex.runner.css.ICSSService;
import com.lansadex.runner.experience.IExperienceFactory;
import com.lansadex.runner.experience.IExperienceService;
import com.lansadex.runner.externalresources.IPTFileService;
import com.lansadex.runner.factory.IRunnerModuleObjectFactory;
import com.lansadex.runner.factory.RunnerFactory;
import com.lansadex.runner.i18n.II18NService;
import com.lansadex.runner.impl.core.PTDispatcher;
import com.lansadex.runner.licensing.ILicensingService;
import com.lansadex.runner.modules.IIntermoduleData;
import com.lansadex.runner.pagelets.IPageletOperations;
import com.lansadex.runner.persistence.IPersistenceFactory;
import com.lansadex.runner.persistence.IPersistenceService;
import com.lansadex.runner.persistence.impl.RunnerJDBCConnectionProvider;
import com.lansadex.runner.persistence.migration.IMigrationServicesFactory;
import com.lansadex.runner.resource.IResourceMapperFactory;
import com.lansadex.runner.resource.IResourceMappingService;
import com.lansadex.runner.resourceclipper.IResourceClipperService;
import com.lansadex.runner.retriever.IRetriever;
import com.lansadex.runner.retriever.IRetrieverFactory;
import com.lansadex.runner.securityservice.ISecurityServiceFactory;
import com.lansadex.runner.sso.ILoginLifecycle;
import com.lansadex.runner.sso.ILoginTrackingService;
import com.lansadex.runner.sso.ISSOFactory;
import com.lansadex.runner.sso.authentication.IProxyAuthenticatorManager;
import com.lansadex.runner.transformers.ITransformerFactory;
import com.lansadex.runner.transformers.ITransformerService;
import com.lansadex.runner.webinjector.IInjectorEvalService;
import com.lansadex.security.ISecurityConfig;
import com.lansadex.security.ISecuritySession;
import com.lansadex.tags.engine.interfaces.ITagEngine;

import java.util.HashMap;

import javax.management.ObjectName;
import javax.servlet.http.HttpServletRequest;

/**
 * This interface must be implemented in order to provide a gesture application for the framework
 *
 */
public interface IRunnerApplication {
    /**
     * Initialization parameters passed into init call to control what subsets of resources should be instatiated by the infrastructure.
     *
     */
    public static enum APPLICATION_TYPE {
        /**
         * RunnerManagerFactory passes RUNNERADMINUI to init when the shared application reports it
         * is not yet initialized.
         */
        RUNNERPROXY, RUNNERADMINUI
    };
    /**
     * Reports one of the two APPLICATION_TYPE values, the same kind of value the init methods
     * take.
     */
    public APPLICATION_TYPE getApplicationType();
    public String getInstanceUUIDAsString();
    /**
     * get and set form an untyped store keyed by string, so callers cast what get returns to the
     * type they stored.
     */
    public Object get(String key);
	public Object set(String key, Object value);
    public HashMap<String, String> getPageletParamDefaultMap();
    /**
     * RunnerManagerFactory checks this before calling init(APPLICATION_TYPE), so init runs only
     * while an instance reports false.
     */
    public boolean getInitialized();
    /**
     * The init methods report failure only as a false return, so this getter is where the cause of
     * a failed start can be read.
     */
    public Exception getInitializationException();
	/**
	 * Returns the concrete PTDispatcher class rather than an interface, which ties every
	 * implementation to the impl.core package.
	 */
	public PTDispatcher getDispatcher();
	/**
	 * Get the current configuration context for the application
	 * 
	 * @return <code>IOKContext</code> object
	 */
	public IOKContext getConfigurationContext();
	/**
	 * Get the EAS enabled context. The RunnerApplication will ALWAYS
	 * have its own confiuration context (which will NOT be euc enabled), so to ensure that
	 * euc is enabled we created an EUC context if euc has been set by the user.  However, 
	 * developers MUST post-process data (intercept this getter or use the euc aware getters)
	 * so RunnerApplication configuration does not get inadvertently overwritten (we can't be
	 * certain what settings an EUC object may contain)
	 * @return an <code>IOKContext</code> definition of the configuration to use with access 
	 * to the user properties where authorized
	 */
	public IOKContext getEASConfigurationContext();
	
	/** 
	 * Get the <code>IOKLogService</code> that is used throughout the application
	 * @return current <code>IOKLogService</code>
	 */
	public IOKLogService getLoggingService();
	
	/**
	 * Get a logger with the given name and owned by the given object 
	 * @see IOKLogService#getLogger(String, Object)
	 * 
	 * @param name
	 * @param owningObject
	 * @return
	 */
	public IOKLogger getLogger(String name, Object owningObject);
	
	/**
	 * Get the Proxy <code>IOKHttpService</code> that is used as a proxy for network activities initiated on behalf of the sso4j clients
	 * 
	 * @return
	 */
	public IOKHttpService getHttpService();

	/**
	 * Create <code>IOKUrl</code> from the provided string
	 * @param url string containing URL
	 * @return configured URL object
	 */
	public IOKUrl createURL(String url);

	/**
	 * Get the <code>IOKCounterSystem</code> that is used throughout the application to retrieve counter information for
	 * ESP and Analytics
	 * @return current <code>IOKCounterSystem</code>
	 */
	public IOKCounterSystem getCounterSystem();
	/**
	 * Get the <code>II18NService</code> that is used throughout the application for internationalized messages
	 * @return
	 */
	public II18NService getI18NService();
	/**
	 * Get the <code>FileService</code> that is used to manage
	 * the various file types that are uploaded through runner.
	 * @return the file upload service
	 */
	public IPTFileService getFileService();
	/**
	 * Get the <code>ITransformerService</code> that is used to manage
	 * the a variety of transformations on Internet based content.
	 * @return the tranformer service
	 */
	public ITransformerService getTransformerService();
	/**
	 * Returns a <code>ICSSService</code> object.  Encapsulates services related to CSS transformation.
	 * @return a <code>ICSSService</code> object
	 */
	public ICSSService getCSSService();
	/**
	 * Get the <code>IPersistenceService</code> that is used to manage
	 * the reading and writing of object data.
	 * @return the persistence service
	 */
	public IPersistenceService getPersistenceService();
	/**
	 * Get the <code>IResourceMappingService</code> that is used to map HTTP requests into <code>IRunnerResource</code> and
	 * <code>IProxyAuthenticator</code> objects.
	 *
	 *@return the resource mapping service
	 */
	public IResourceMappingService getResourceMappingService();
	/**
	 * Get the <code>IAuthenticationService</code> that is used to validate credentials used throughout the runner
	 * application.
	 * @return the authentication service
	 */
	public IAuthenticationService getAuthenticationService();
	/**
	 * Get the <code>IProxyAuthenticatorManager</code> that can produce a proxy authenticator or non-proxy
	 * authenticator, depending on what sub classes are available.
	 *
	 * @see com.lansadex.runner.sso.authentication.IProxyAuthenticatorManager
	 * @return the Runner proxy authenticator manager.
	 */
	public IProxyAuthenticatorManager getProxyAuthenticatorManager();
	/**
	 * Get the <code>ICacheService</code> that is used to manage
	 * local and distributed cacheup
	 *@return the cache service
	 */
	public ICacheService getCacheService();
	
	/**
	 * Get the <code>IAuthorizationService</code> that is used to manage user access into Runner application
	 * and persisted objects within
	 *@return the service used for authorization checking
	 */
	public IAuthorizationService getAuthorizationService();
	
	public ILicensingService getLicensingService();
	/**
	 * Get the <code>IExperienceService</code> that supports matching the users experience definition to the appropriate 
	 * content.
	 * @return
	 */
	public IExperienceService getExperienceService();
	/**
	 * Get the <code>IAuditService</code>
	 * @return
	 */
	public IAuditService getAuditService();
	/**
	 * Get the <code>IInjectorEvalService</code> that is used to verify access to resources based on a list of paths supplied by injectors.
	 * @return
	 */
	public IInjectorEvalService getInjectorService();
		
	/**
	 * Get the <code>IMigrationServicesFactory</code> that is used to make all  <code>IMigrationService</code> for performing GE version migrations
	 * @return
	 */
	public IMigrationServicesFactory getMigrationServicesFactory();
	
	/**
	 * Get the <code>IResourceClipperService</code> that is used to manage the generation and usage of ESP resource clippers.
	 * @return
	 */
	public IResourceClipperService getClipperService();
	
	/**
	 * Get the <code>ILoginTrackingService</code> that is used to log login access when a user goes through login
	 * @return
	 */
	public ILoginTrackingService getLoginTrackingService();
	
	/**
	 * Get the <code>ISecurityConfig</code> object
	 * @return
	 */
	public ISecurityConfig getSecurityService();
	
	/** 
	 * Get the <code>ITagEngine</code> object
	 * @return
	 */
	public ITagEngine getTagEngine();
	
	/**
	 * Get the <code>IPageletOperations</code> object
	 * @return
	 */
	public IPageletOperations getPageletOperations();
	
	/**
	 * Get the <code>IVendorCredentialMapperService</code> object
	 * @return
	 */
	public IVendorCredentialMapperService getCredentialMapperService();
	
	/**
	 * Get the <code>IRetriever</code> - holds maps to factories, level to factory
	 * @return
	 */
	public IRetriever getRetriever();
	
	/**
	 * Get the <code>ICSPProcessor</code> that is used to manage
	 * the adding of CSP Headers based on what is configured in runner.
	 * @return the contentSecurityPolicy Processor
	 */
	public ICSPProcessor getCSPProcessor();
	/**
	 * Get the <code>IAuditFactory</code>. 
	 * @return a factory for creating audit service components.
	 */
	public IAuditFactory getAuditFactory();
	
	/**
	 * Get the <code>IAuthenticationFactory</code>
	 * @return
	 */
	public IAuthenticationFactory getAuthenticationFactory();
	
	/**
	 * Get the <code>IAuthorizationFactory</code>
	 * @return
	 */
	public IAuthorizationFactory getAuthorizationFactory();
	
	/**
	 * Get the <code>IAutoLoginFactory</code>
	 * @return
	 */
	public IAutoLoginFactory getAutoLoginFactory();
	/**
	 * Get the <code>ICSPProcessorFactory</code> 
	 * @return
	 */
	public ICSPProcessorFactory getCSPProcessorFactory();
	
	/**
	 * Get the <code>IPersistenceFactory</code>. 
	 * @return a factory for persistence-related objects/services
	 */
	public IPersistenceFactory getPersistenceFactory();
	/**
	 * Get the <code>IRetrieverFactory</code>
	 * @return
	 */
	public IRetrieverFactory getRetrieverFactory();
	/**
	 * Get the <code>IExperienceFactory</code>
	 * @return
	 */
	public IExperienceFactory getExperienceFactory();
	/**
	 * Get the <code>IResourceMapperFactory</code>
	 * @return
	 */
	public IResourceMapperFactory getResourceMapperFactory();
	
	/**
	 * Get the <code>ISecurityServiceFactory</code>
	 * @return
	 */
	public ISecurityServiceFactory getSecurityServiceFactory();
	/**
	 * Get the <code>ISSOFactory</code>
	 * @return
	 */
	public ISSOFactory getSSOFactory();
	/**
	 * Get <code>ITransformerFactory</code>
	 * @return
	 */
	public ITransformerFactory getTransformerFactory();
	/**
	 * Get <code>IRunnerModuleObjectFactory</code>
	 * @param factoryName
	 * @return
	 */
	public IRunnerModuleObjectFactory getRunnerModuleObjectFactory(RunnerFactory factoryName, Class parentClass);
	
	/**
	 * Create a new <code>IOKContext</code> configured with the appropriate defaults
	 * for the given application type.  The context may have parent context(s) and 
	 * so the return value should only be used to retrieve properties
	 * @param name name of the context to create
	 * @param type application type which specifies what defaults to apply
	 * @return 
	 */
	public IOKContext createOpenConfigInstance(String name, String type);
	/**
	 * Initialize required items and initialize portions of the GE framework.
	 * 
	 * @param appName the application name
	 * @param configurationContext the <code>IOkConfigurationContext</code> to use for configuring the runner instance
	 * @param applicationType what subset of functionality to enable 
	 * @return true if initialization was successful 
	 */
	public boolean init(String appName, IOKContext configurationContext, APPLICATION_TYPE applicationType);
	/**
	 * This method initializes the application using its configuration context. The Properties that are
	 * set to their default values are persisted to the global properties component.
	 * 
	 * @param applicationType what subset of functionality to enable 
	 * @return true if initialization was successful 
	 */
	public boolean init(APPLICATION_TYPE applicationType);
	
	/**
	 * ApplicationService has no method that clears an instance once setInstance has stored it.
	 */
	public void close();
	public IOKComponent getProcessingModulesComponent();
	/**
	 * The setting name depends only on the int priority passed in.
	 */
	public String createProcessingModuleSettingName(int priority);
	
	/**
	 * Builds log text from the HTTP session of the given request.
	 */
	public String getLogMessageForHttpSessionID(HttpServletRequest request);
	
	public boolean isAnalyticsEnabled();
	
	/**
	 * Looked up per request, so callers need the current HttpServletRequest to reach data shared
	 * between modules.
	 */
	public IIntermoduleData getIntermoduleData(HttpServletRequest request);
	
	public ILoginLifecycle getLoginLifecycle();
	
	/**
	 * Setter and getter pair for the JDBC connection provider.
	 */
	public void setRunnerJDBCConnectionProvider(RunnerJDBCConnectionProvider runnerJDBCConnectionProvider);
	public RunnerJDBCConnectionProvider getRunnerJDBCConnectionProvider();

	/**
	 * Function that registers a MBean to the MBeanServer
	 */
	public void registerMBean(ObjectName on, Object mbean);
	
	/**
	 * The hostname and all port values are returned as strings, so callers parse the ports before
	 * any numeric use.
	 */
	public String getConfigDir();
	public String getProxyServerHostname();
	public String getProxyServerPort();
	public String getProxyServerSecurePort();
	public String getAnalyticsExcludedParameters();
	public String getAnalyticsUserProfileAttributes();
	/**
	 * Pairs with getAdministrativeSecuritySession below, which returns the session itself.
	 */
	public String getAdministrativeSecuritySessionUsername();
	public ISecuritySession getAdministrativeSecuritySession();
	}
