/*
 * Seeds the persistence store with Runner's default and sample objects the first time this module
 * starts against a database. It creates login and sample resources, proxy authenticators,
 * pagelets, experience definitions with the rules that choose among them, and a library of policy
 * expressions. init drives the whole run: it resolves an administrator UUID that becomes the owner
 * of every resource, checks the schema version, and runs the create methods in a fixed order only
 * when no default login resource exists yet. The resource methods fill instance fields (login
 * resources, authenticators, resource ID lists) that the experience methods read afterward, and a
 * final clean-up nulls several of them.
 */
package com.lansadex.runner.samples.modules;

import com.lansadex.openkernel.config.IOKComponent;
import com.lansadex.openkernel.config.IOKConfig;
import com.lansadex.openkernel.config.IOKContext;
import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.exceptions.RunnerErrorCode;
import com.lansadex.runner.exceptions.RunnerException;
import com.lansadex.runner.experience.IComplexExperienceExpression;
import com.lansadex.runner.experience.IExperienceDefinition;
import com.lansadex.runner.experience.IExperienceRule;
import com.lansadex.runner.experience.ISimpleExperienceExpression;
import com.lansadex.runner.impl.core.PTProcessingModule;
import com.lansadex.runner.impl.core.ServerConfigData;
import com.lansadex.runner.impl.rules.conditiontypes.ConditionTypeConstants;
import com.lansadex.runner.integrity.IObjectIntegrityValidator;
import com.lansadex.runner.integrity.ResourceValidator;
import com.lansadex.runner.pagelets.IPersistentPagelet;
import com.lansadex.runner.persistence.IPersistenceService;
import com.lansadex.runner.persistence.appinfo.IApplicationInfo;
import com.lansadex.runner.policy.IPolicy;
import com.lansadex.runner.policy.IPolicyComplexExpression;
import com.lansadex.runner.policy.IPolicyRule;
import com.lansadex.runner.policy.IPolicySimpleExpression;
import com.lansadex.runner.resource.IBasicAuthLoginInfo;
import com.lansadex.runner.resource.ILoginInputField;
import com.lansadex.runner.resource.IResourceAuthenticationInfo;
import com.lansadex.runner.resource.IResourceRemoteLoginInfo;
import com.lansadex.runner.resource.IResourceRole;
import com.lansadex.runner.resource.IResourceSearch;
import com.lansadex.runner.resource.IRunnerResource;
import com.lansadex.runner.resource.LoginInputFieldType;
import com.lansadex.runner.resource.RunnerSearchProperty;
import com.lansadex.runner.rules.ConditionOperator;
import com.lansadex.runner.rules.IConditionType;
import com.lansadex.runner.rules.IConditionTypeManager;
import com.lansadex.runner.rules.OperatorLogical;
import com.lansadex.runner.rules.util.TZWeekDay;
import com.lansadex.runner.sso.authentication.IProxyAuthenticator;
import com.lansadex.security.ISecuritySession;
import com.lansadex.security.entity.IUser;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

/**
 * All work happens inside init, which calls the protected create methods in sequence, so a
 * subclass can override any single step. m_application, m_logger, getApplication and
 * safeLogMessage are not declared here and come from PTProcessingModule. The instance fields below
 * only carry state from one create method to the next during that one init call.
 */
public class PTMockStateModule extends PTProcessingModule {

    // Config section name for this module.
    public static final String CONFIG_SECTION_PTMOCKSTATEMODULE =
            "http://www.lansadex.com/config/component/type/samplemodule/resourcepopulator";

    // Config settings used by this module.
    public static final String CONFIG_VAL_CREATE_DEV_OBJECTS =
            "createDeveloperTestObjects";

    // Constants used.
    public static final String LOGIN_RESOURCE_NAME = "login - default login resource";
    /**
     * LOGIN_RESOURCE_NAME, just above, is stored as a resource name and is also the search key
     * checkStateCreated uses to decide whether seeding already happened. Renaming it would make a
     * database that is already seeded look unseeded, and init would then run the whole seed a
     * second time. The two description strings are only stored on the resources.
     */
    public static final String LOGIN_RESOURCE_DESCRIPTION = "This is the default login resource and will be used for primary authentication in Runner.";
    public static final String SSL_LOGIN_RESOURCE_NAME = "SSL login - default HTTPS login resource";
    public static final String SSL_LOGIN_RESOURCE_DESCRIPTION = "This is the default HTTPS login resource and will be used for primary authentication in Runner for secure resources.";
    // This is the fully qualified name of the class that implements the basic authentication
    public static final String BASIC_AUTH = "com.lansadex.runner.authentication.integrated.BasicAuthIntegratedAuthenticator";
    // This is the authetication level for the basic authentication
    public static final int BASIC_AUTH_AUTHENTICATION_LEVEL = 5;
    /**
     * Remote path segments carry a trailing slash and no leading one. Callers put "/" in front of
     * them for external prefixes and append them directly to the login server base URL for
     * internal prefixes, for example base + "login/". Changing the slash convention here changes
     * every URL built from these constants.
     */
    public static final String LOGIN_RESOURCE_REMOTE_PATH = "login/";
    public static final String WELCOME_RESOURCE_REMOTE_PATH = "welcome/";
    public static final String SAMPLES_RESOURCE_REMOTE_PATH = "samples/";
    // This is the authentication level for the SPNEGO authentication.
    public static final int SPNEGO_AUTH_AUTHENTICATION_LEVEL = 6;
    // This is the authentication level for the Oracle COREid Authentication.
    public static final int OBLIX_AUTH_AUTHENTICATION_LEVEL = 7;
    // This is the authentication level for the CA SiteMinder Authentication.
    public static final int NETEGRITY_AUTH_AUTHENTICATION_LEVEL = 8;
    // Default page settings
    public static final String DEFAULT_PAGE_LOGIN_JAVA = "loginpage.jsp";
    public static final String DEFAULT_PAGE_LOGIN_PRE_INTERSTITIAL_JAVA = "preinterstitialpage.jsp";
    public static final String DEFAULT_PAGE_LOGIN_POST_INTERSTITIAL_JAVA = "interstitialpage.jsp";
    public static final String DEFAULT_PAGE_ERROR_JAVA = "errorpage.jsp";
    public static final String DEFAULT_PAGE_LOGOUT_JAVA = "logoutpage.jsp";

    // Keep local copy of default resource.
    protected IRunnerResource m_defaultLoginResource = null;
    /**
     * Both login resources are set by createSeedResourceState and read by the experience methods.
     * m_defaultLoginResource becomes the login resource of every experience definition except the
     * default SSL one, which takes m_defaultSSLLoginResource. cleanUpLocalData resets both to
     * null, so the experience methods must run before it.
     */
    protected IRunnerResource m_defaultSSLLoginResource = null;

    // Keep local copy of main runner resource.
    protected IRunnerResource m_mainRunnerResource = null;

    // Keep local copy of default authenticator
    protected IProxyAuthenticator m_interactiveAuthenticator = null;

    // Keep local copies of the authenticators used by the sample resources.
    protected IProxyAuthenticator m_basicAuthAuthenticator = null;
    /**
     * These three are assigned as the last statement of their try blocks, so each one stays null
     * when its creation throws. The matching experience definition in createSampleExperienceState
     * then receives null as its proxy authenticator and is still saved.
     */
    protected IProxyAuthenticator m_spnegoAuthAuthenticator = null;
    protected IProxyAuthenticator m_oblixAuthAuthenticator = null;
    protected IProxyAuthenticator m_netegrityAuthAuthenticator = null;

    // Keep track of resource IDs to attach experience definitions for testing.
    protected List<Integer> m_resourcesWithPreLoginXD = new ArrayList<Integer>(); // Experience Definition used is "Pre-login Experience Definition"
    /**
     * These resource ID lists are filled by the resource-creation methods and read by
     * createSampleExperienceState. It turns each ID into one resource-equality sub-expression
     * under an OR, so an empty list gives a complex expression with no ID sub-expressions at all.
     * Only the pre-login, post-login and basic-auth lists get entries without the developer flag.
     */
    protected List<Integer> m_resourcesWithPostLoginXD = new ArrayList<Integer>(); // Experience Definition used is "Post-login Experience Definition"
    protected List<Integer> m_resourcesUsingBasicAuth = new ArrayList<Integer>(); // Experience Definition used is "Basic Auth Experience Definition"
    protected List<Integer> m_resourcesUsingSPNEGO = new ArrayList<Integer>(); // Experience Definition used is "SPNEGO Experience Definition"
    protected List<Integer> m_resourcesUsingOBLIX = new ArrayList<Integer>(); // Experience Definition used is "Oracle COREid Experience Definition"
    protected List<Integer> m_resourcesUsingNETEGRITY = new ArrayList<Integer>(); // Experience Definition used is "SiteMinder Sample Experience Definition"
    /**
     * -1 marks "not set yet". createSampleResourceState stores the no-weekend resource's ID here,
     * and createSampleExperienceState turns it into a condition string with String.valueOf. A
     * value that was never set would therefore be written as the condition string "-1".
     */
    protected int m_nNoWeekendAccessResource = -1;

    // Keep track of owner name for report objects.
    public static final String DEFAULT_OWNER_NAME_SSOOBJECTS = "Runner";
    // Keep track of admin account UUID string
    public static String ADMIN_USER_UUID_AS_STRING = null;

    // Extra IDs
    protected int noAccessExperience_ID = -1;

    /**
     * Returns false instead of throwing on any failure. The single catch below turns every
     * exception into a logged message, a printed stack trace and a false result. That covers the
     * RuntimeException thrown when no admin UUID is found, a RunnerException from the schema
     * check, and anything thrown by a create method outside its own try.
     */
    @Override
    public boolean init(IRunnerApplication app) {
        try {
            // A false from the superclass ends init at once, before any configuration lookup or
            // persistence work.
            if (!super.init(app)) {
                return false;
            }

            // The sample module's settings are found in two steps: first the context named
            // "samplemodulecontext", then the component whose type is
            // CONFIG_SECTION_PTMOCKSTATEMODULE. If either lookup yields null, the next call on it
            // throws and the catch below makes init return false.
            IOKContext configurationContext = m_application.getConfigurationContext();
            IOKConfig config = configurationContext.getConfig();
            IOKContext sampleModuleContext = config.getContext("samplemodulecontext");
            IOKComponent sampleComponent = sampleModuleContext.getComponentByType(CONFIG_SECTION_PTMOCKSTATEMODULE);

            // The second argument, false, is the fallback passed to getSettingValue. The flag only
            // decides whether createDeveloperTestObjects runs inside the seeding block further
            // down.
            boolean createDevTestObjects = sampleComponent.getSettingValue(CONFIG_VAL_CREATE_DEV_OBJECTS, false);

            // Get the admin user -- this will be used for all object ownership.
            ISecuritySession adminSS = app.getPersistenceService().getAdministrativeSecuritySession();
            // The UUID is taken from the user of the administrative security session. Both the
            // session and its user may be null, and either case leaves the static field as it was.
            if (adminSS != null) {
                IUser adminUser = adminSS.getSessionUser();
                if (null != adminUser) {
                    // Stored in string form because every resource takes it through setOwner and
                    // setPolicyOwner as a String.
                    ADMIN_USER_UUID_AS_STRING = adminUser.getUUID().toString();
                }
            }
            // The static field doubles as the success flag: it is the owner and policy owner
            // written into every resource, so seeding cannot go on without it. Because the field
            // is static, a value kept from an earlier init of this class also passes this check.
            // The RuntimeException is caught by the catch below, not by the caller.
            if (ADMIN_USER_UUID_AS_STRING == null) {
                throw new RuntimeException(
                        "Could not create an Administrative session.  Please check your LDAP settings and verify that the LDAP server is running");
            }

            // Check the state of the database and ensure that it is of the expected
            // version
            checkApplicationInfoState();

            // Check if the State was already created
            if (!checkStateCreated()) {
                // Create the State
                createSeedResourceState();
                //The Sample Objects required for BVT testing
                createSampleResourceState();
                // Order matters here. createDeveloperTestObjects fills m_resourcesUsingSPNEGO,
                // m_resourcesUsingOBLIX and m_resourcesUsingNETEGRITY and adds to
                // m_resourcesUsingBasicAuth. It therefore has to run before
                // createSampleExperienceState, which builds its rules from those lists. Moving it
                // later would leave those rules without the developer resources.
                if (createDevTestObjects) {
                    createDeveloperTestObjects();
                }
                // The experience methods read m_defaultLoginResource, m_defaultSSLLoginResource,
                // m_interactiveAuthenticator and the other authenticator fields, which the
                // resource methods above set. They read the ID lists and
                // m_nNoWeekendAccessResource as well, so they cannot move ahead of the resource
                // methods.
                createSeedExperienceState();
                //The Sample XD Objects required for BVT testing
                createSampleExperienceState();
                // The policy library expressions are created last. They depend on no field set
                // above, and none of them is attached to a resource here. The per-resource
                // policies come from createDefaultATZPolicyRule instead.
                createSeedPolicyRules();               
            }
            
            // Clean up
            cleanUpLocalData();
            
            // true is returned both when seeding ran now and when checkStateCreated found the
            // state already there. In the second case none of the create methods ran, and
            // cleanUpLocalData only nulled fields that were never filled.
            return true;
        } catch (Exception e) {
            // On the failure path the exception is logged through safeLogMessage and also printed.
            // Objects saved before the failure stay in the store. If the failure came after the
            // default login resource was saved, a later init finds that resource and skips all
            // seeding.
            safeLogMessage(e, "Failed to initialize module.");
            e.printStackTrace();
            return false;
        }
    }
    
    /**
     * @return true if the default login resource already exists
     */
    protected boolean checkStateCreated() {
        // Detection is by name rather than by ID. Any existing resource that matches
        // LOGIN_RESOURCE_NAME under a LIKE search counts, including one created outside this
        // module. The default login resource is the first object createSeedResourceState saves,
        // which is what makes it usable as the marker.
        IPersistenceService ps = getApplication().getPersistenceService();
        IResourceSearch search = ps.createResourceSearch();
        search.addSearchPropertyLike(RunnerSearchProperty.NAME, LOGIN_RESOURCE_NAME);
        // A non-empty result means the seed state exists, and init then skips every create method.
        // An empty result starts a full seeding run.
        return !search.performSearch().isEmpty();
    }
    
    /**
     * Validates the underlying database is the correct schema version that is
     * <code>10.3.0.0.0</code>.
     * 
     * @throws a RunnerException is thrown if the schema version doesn't match
     */
    protected void checkApplicationInfoState() {
        // The expected version is written out as a literal in every log call, in the comparison,
        // in the value stamped on the store and in the exception message. All of these copies have
        // to change together when the expected schema moves.
        m_logger.Info("Checking schema version of underlying Ensemble database. Expecting version {0}", 
                "10.3.0.0.0");

        IPersistenceService service = getApplication().getPersistenceService();
        IApplicationInfo appInfo = service.getApplicationInfo();
        String databaseSchemaVersion = appInfo.getDatabaseSchemaVersion();
        // There are three outcomes. A store with no version yet is stamped with the expected value
        // and accepted. An equal version is accepted with an info log. Any other value is logged
        // as fatal and rejected.
        if (null == databaseSchemaVersion) {
            m_logger.Info(
                    "No schema version found in Ensemble database, so we are branding it with the schema used by this version of the product, version {0}",
                    "10.3.0.0.0");
            // Stamping happens only when getDatabaseSchemaVersion returned null. A store that
            // already carries a different version is never overwritten here.
            appInfo.setDatabaseSchemaVersion("10.3.0.0.0");
        }else if (!"10.3.0.0.0".equals(databaseSchemaVersion)){
            m_logger.Fatal(
                    "Found the underlying database is not the expected Ensemble schema version. Please run the appropriate SQL upgrade scripts. Actual schema version: {0} Expected schema version: {1}",
                    databaseSchemaVersion, "10.3.0.0.0");
            // The RunnerException carries UNEXPECTED_DB_SCHEMA and is caught by init, which then
            // returns false. Because this check runs before checkStateCreated, nothing is seeded
            // into a store whose version differs from the expected one.
            throw new RunnerException(RunnerErrorCode.UNEXPECTED_DB_SCHEMA,
                    "Found the underlying database is not the expected Ensemble schema version. Please run the appropriate SQL upgrade scripts. Actual schema version: "
                            + databaseSchemaVersion + " Expected schema version: "
                            + "10.3.0.0.0");
        }else{
            m_logger.Info("Found the underlying database is the expected Ensemble schema version: {0}",
                    databaseSchemaVersion);
        }
    }

    /**
     * Creates the resources required for Runner to run.  Each resource is very 
     * verbose in the sense that it will list each parameter.  The ordering is
     * arbitrary, but for aesthetic reasons, I tried to make it the same.
     */
    protected void createSeedResourceState() {
        // Creates the seed resources in a fixed order: the plain login resource, the SSL login
        // resource, the form and basic authenticators, the optional SPNEGO authenticator and
        // SPNEGO login resource, then the welcome and inject resources. Only the two SPNEGO steps
        // are guarded by a try, so an exception in any other step ends this method and, through
        // init's catch, the whole seeding run.
        m_logger.Info("Creating default objects (seed state) for Runner.");
        IPersistenceService ps = getApplication().getPersistenceService();
        // ServerConfigData is built from m_application, and its getters supply every URL part used
        // below: the proxy host with its plain port, the proxy host with its secure port, and the
        // login server base URL.
        ServerConfigData configData = new ServerConfigData(m_application);
        //Get the hostname and port
        String hostnameAndPort = "http://" + configData.GetProxyServerHostnameAndPort();
        String hostnameAndSecurePort = "https://" + configData.GetProxyServerHostnameAndSecurePort();
        // The base URL is joined directly to relative paths such as "login/", "spnego/" or
        // "welcome/" with no separator added, so it is expected to end with a slash. Without that
        // slash the last segment of the base and the appended path run together.
        String loginServerContextURL = configData.GetLoginServerBaseURL();
        
        // ############## Create the default login resource. ################
        IRunnerResource loginResource = null;
        loginResource = ps.createResource();
        loginResource.setName(LOGIN_RESOURCE_NAME);
        loginResource.setDescription(LOGIN_RESOURCE_DESCRIPTION);
        //Display name
        String loginResourceDisplayName = hostnameAndPort + "/" + LOGIN_RESOURCE_REMOTE_PATH;
        // The absolute display name becomes the external prefix under which clients reach the
        // resource. The internal prefix is a URL object that createURL builds from the login
        // server base plus "login/".
        loginResource.addExternalURLPrefix(loginResourceDisplayName, true);
        loginResource.setInternalURLPrefix(m_application.createURL(loginServerContextURL + LOGIN_RESOURCE_REMOTE_PATH));
        m_logger.Info("Created resource [" + loginResource.getName() + "] with ExternalURLPrefix: " + loginResourceDisplayName);
        
        // All the login resources here carry the login-resource flag and require authentication
        // level 0. The welcome and inject resources further down clear the flag but also require
        // level 0.
        IResourceAuthenticationInfo raInfo = loginResource.getAuthenticationInfo();
        raInfo.setIsLoginResource(true);
        raInfo.setRequiredAuthenticationLevel(0);
        // The admin UUID resolved in init becomes both the owner and the policy owner. This is why
        // init refuses to continue when that UUID is null.
        loginResource.setOwner(ADMIN_USER_UUID_AS_STRING);
        loginResource.setPolicyOwner(ADMIN_USER_UUID_AS_STRING);
        loginResource.setEnabled(true);
        // Saved before createDefaultATZPolicyRule runs, and that helper adds a role and saves the
        // resource again. This first save is the one checkStateCreated detects on later starts.
        loginResource.save();
        createDefaultATZPolicyRule(loginResource);

        // Kept so that createSeedExperienceState and createSampleExperienceState can use it as the
        // login resource of most experience definitions.
        m_defaultLoginResource = loginResource;

        // ############## Create the default SSL login resource. ################
        IRunnerResource sslLoginResource = null;
        sslLoginResource = ps.createResource();
        sslLoginResource.setName(SSL_LOGIN_RESOURCE_NAME);
        sslLoginResource.setDescription(SSL_LOGIN_RESOURCE_DESCRIPTION);
        //Display name
        String sslLoginResourceDisplayName = hostnameAndSecurePort + "/" + LOGIN_RESOURCE_REMOTE_PATH;
        sslLoginResource.addExternalURLPrefix(sslLoginResourceDisplayName, true);
        sslLoginResource.setInternalSecureURLPrefix(m_application.createURL(loginServerContextURL + LOGIN_RESOURCE_REMOTE_PATH));
        m_logger.Info("Created resource [" + sslLoginResource.getName() + "] with ExternalURLPrefix: " + sslLoginResourceDisplayName);
        
        IResourceAuthenticationInfo raInfo1 = sslLoginResource.getAuthenticationInfo();
        raInfo1.setIsLoginResource(true);
        raInfo1.setRequiredAuthenticationLevel(0);
        sslLoginResource.setOwner(ADMIN_USER_UUID_AS_STRING);
        sslLoginResource.setPolicyOwner(ADMIN_USER_UUID_AS_STRING);
        sslLoginResource.setEnabled(true);
        sslLoginResource.save();
        createDefaultATZPolicyRule(sslLoginResource);
        
        m_defaultSSLLoginResource = sslLoginResource;

        // ############## Create an interactive proxy authenticator access ################
        // Keep this for default.  This is referenced from the Experience definition .
        IProxyAuthenticator defaultProxyAuthenticatorAccess = null;
        // The form authenticator gets level 2 and is the only one marked interactive through
        // setInteractiveAuthenticator. Every later authenticator instead names an integrated
        // authenticator class with setIntegratedAuthenticatorClassName.
        defaultProxyAuthenticatorAccess = ps.createProxyAuthenticator();
        defaultProxyAuthenticatorAccess.setAuthenticationLevel(2);
        defaultProxyAuthenticatorAccess.setName("Form Authenticator");
        defaultProxyAuthenticatorAccess.setInteractiveAuthenticator();
        defaultProxyAuthenticatorAccess.setDescription("Default Form Authenticator");
        defaultProxyAuthenticatorAccess.setEnabled(true);
        defaultProxyAuthenticatorAccess.save();
        // Shared by the default, default SSL, pre-login, post-login and no-weekend experience
        // definitions, which all pass m_interactiveAuthenticator to setProxyAuthenticator.
        m_interactiveAuthenticator = defaultProxyAuthenticatorAccess;
        
        // ############## Create a basic authentication sample proxy authenticator access ################
        // Keep this for default.  This is referenced from the Experience definition.
        IProxyAuthenticator basicAuthProxyAuthenticatorAccess = null;
        // Uses BASIC_AUTH as the integrated class and BASIC_AUTH_AUTHENTICATION_LEVEL, 5. This
        // block is not wrapped in a try, so a failure here aborts seeding, unlike the SPNEGO block
        // below.
        basicAuthProxyAuthenticatorAccess = ps.createProxyAuthenticator();
        basicAuthProxyAuthenticatorAccess.setAuthenticationLevel(BASIC_AUTH_AUTHENTICATION_LEVEL);
        //Set the name
        basicAuthProxyAuthenticatorAccess.setName("Basic Authenticator");
        //Set the description
        basicAuthProxyAuthenticatorAccess.setDescription("Default Basic Authentication Authenticator");
        basicAuthProxyAuthenticatorAccess.setIntegratedAuthenticatorClassName(BASIC_AUTH);
        basicAuthProxyAuthenticatorAccess.setEnabled(true);
        
        basicAuthProxyAuthenticatorAccess.save();
        m_basicAuthAuthenticator = basicAuthProxyAuthenticatorAccess;
        
        IProxyAuthenticator spnegoProxyAuthenticatorAccess = null;
        // ############## Create a spnego sample proxy authenticator access ################
        // Keep this for default.  This is referenced from the Experience definition.
        try {
            spnegoProxyAuthenticatorAccess = ps.createProxyAuthenticator();
            spnegoProxyAuthenticatorAccess.setAuthenticationLevel(SPNEGO_AUTH_AUTHENTICATION_LEVEL);
            spnegoProxyAuthenticatorAccess.setName("SPNEGO Authenticator");
            spnegoProxyAuthenticatorAccess.setDescription("Default SPNEGO Authenticator");
            spnegoProxyAuthenticatorAccess
                    .setIntegratedAuthenticatorClassName("com.lansadex.runner.authentication.integrated.SpnegoIntegratedAuthenticator");
            spnegoProxyAuthenticatorAccess.setEnabled(true);
            spnegoProxyAuthenticatorAccess.save();
            m_spnegoAuthAuthenticator = spnegoProxyAuthenticatorAccess;
        } catch (Exception e) {
            safeLogMessage(e, "MOCKSTATEMODULE error while creating default spnego IPROXYAUTHENTICATOR.");
        }

        // ############## Create a spnego IRunnerResource ################
        // Keep this for default.  This is referenced from the Experience definition.
        IRunnerResource loginResourceSpnego = null;
        // The SPNEGO login resource is optional in the same way: an exception is logged and the
        // welcome and inject resources are still created. Anything saved before the throw, such as
        // the resource itself when createDefaultATZPolicyRule fails, stays saved.
        try {
            loginResourceSpnego = ps.createResource();
            // Set the type to SPNEGO.
            loginResourceSpnego.mutateToSpnego();
            //Set the name
            loginResourceSpnego.setName("SPNEGO login resource");
            loginResourceSpnego
                    .setDescription("Use this resource to determine where a request gets redirected to for Spnego Authentication");
            // Here the external prefix is the relative "/spnego/" with no host in front, while the
            // internal prefix joins "spnego/" onto the login server base.
            String spnegoLoginRemotePath = "/spnego/";
            String loginServerSpnegoRemotePath = "spnego/";
            loginResourceSpnego.addExternalURLPrefix(spnegoLoginRemotePath, true);
            loginResourceSpnego.setInternalURLPrefix(m_application.createURL(loginServerContextURL
                    + loginServerSpnegoRemotePath));
            //Set the SPNEGO specific settings
            //4 min
            loginResourceSpnego.setTimeout(240000);

            // Set the login resource flag for this resource
            IResourceAuthenticationInfo spnegoraInfo = loginResourceSpnego.getAuthenticationInfo();
            spnegoraInfo.setIsLoginResource(true);
            //Set the authentication level
            spnegoraInfo.setRequiredAuthenticationLevel(0);
            loginResourceSpnego.setOwner(ADMIN_USER_UUID_AS_STRING);
            loginResourceSpnego.setPolicyOwner(ADMIN_USER_UUID_AS_STRING);
            loginResourceSpnego.setEnabled(true);

            loginResourceSpnego.save();
            createDefaultATZPolicyRule(loginResourceSpnego);
        } catch (Exception e) {
            safeLogMessage(e, "MOCKSTATEMODULE error while creating default spnego login IRunnerResource.");
        }

        //### Create the Welcome Resource
        // This is the welcome resource.  It can be part of the default set of resources.
        IRunnerResource welcomeResource = ps.createResource();
        welcomeResource.setName("welcome resource");
        welcomeResource.setDescription("This resource contains the standard welcome page.");
        String welcomeResourceDisplayName = "/" + WELCOME_RESOURCE_REMOTE_PATH;
        String SecureWelcomeResourceDisplayName = hostnameAndSecurePort + welcomeResourceDisplayName;
        welcomeResource.addExternalURLPrefix(welcomeResourceDisplayName, true);
        welcomeResource.addExternalURLPrefix(SecureWelcomeResourceDisplayName, true);//external secure URL added
        m_logger.Info("Created resource [" + welcomeResource.getName() + "] with ExternalURLPrefix: " + welcomeResourceDisplayName);
        welcomeResource.setInternalURLPrefix(m_application.createURL(loginServerContextURL + WELCOME_RESOURCE_REMOTE_PATH));
        welcomeResource.setOwner(ADMIN_USER_UUID_AS_STRING);
        welcomeResource.setPolicyOwner(ADMIN_USER_UUID_AS_STRING);
        IResourceAuthenticationInfo welcomeRaInfo = welcomeResource.getAuthenticationInfo();
        welcomeRaInfo.setIsLoginResource(false);
        welcomeRaInfo.setRequiredAuthenticationLevel(0);
        welcomeResource.setEnabled(true);
        // Here createDefaultATZPolicyRule runs before this method's own save. Because the helper
        // saves the resource itself after adding the role, the role and policy are persisted in
        // either order.
        createDefaultATZPolicyRule(welcomeResource);
        welcomeResource.save();
        // A ResourceValidator is built for the saved resource and validate() is called on it. Any
        // exception it throws is not caught here, so it ends this method and makes init return
        // false.
        IObjectIntegrityValidator sampleValidator = new ResourceValidator(m_application, welcomeResource);
        sampleValidator.validate();
        //Resource for inject portlet
        IRunnerResource injectResource = ps.createResource();
        //Resource name
        injectResource.setName("aluiinjectorresource");
        injectResource.setDescription("aluiinjectorresource");
        String injectResourceRemotePath = "inject";
        String injectResourceDisplayName = "/" + injectResourceRemotePath + "/";
        String SecureInjectResourceDisplayName = hostnameAndSecurePort + injectResourceDisplayName;//external sercure url added
        injectResource.addExternalURLPrefix(injectResourceDisplayName, true);
        injectResource.addExternalURLPrefix(SecureInjectResourceDisplayName, true);
        m_logger.Info("Created resource [" + injectResource.getName() + "] with ExternalURLPrefix: " + injectResourceDisplayName);
        injectResource.setInternalURLPrefix(m_application.createURL(loginServerContextURL));
        injectResource.setOwner(ADMIN_USER_UUID_AS_STRING);
        injectResource.setPolicyOwner(ADMIN_USER_UUID_AS_STRING);
        IResourceAuthenticationInfo injRaInfo = injectResource.getAuthenticationInfo();
        injRaInfo.setIsLoginResource(false);
        injRaInfo.setRequiredAuthenticationLevel(0);
        injectResource.setEnabled(true);
        createDefaultATZPolicyRule(injectResource);
        injectResource.save();
        IObjectIntegrityValidator sampleValidator1 = new ResourceValidator(m_application, injectResource);
        sampleValidator1.validate();
        
    }

    /**
     * Creates the sample objects.  They would be part of the BVT suite. Each resource is very 
     * verbose in the sense that it will list each parameter.  The ordering is
     * arbitrary, but for aesthetic reasons, I tried to make it the same.
     */
    protected void createSampleResourceState() {
        // Creates the sample objects: two more authenticators and two SSO login resources, each
        // guarded by a try, followed by unguarded resources. These are the samples resource with
        // six pagelets, three resources whose IDs go into experience lists, a secured resource
        // with one pagelet, the no-weekend resource, and two remote-login resources.
        m_logger.Info("Creating sample objects (seed state) for Runner.");
        IPersistenceService ps = getApplication().getPersistenceService();
        //Configuration bean
        ServerConfigData configData = new ServerConfigData(m_application);
        //Get the hostname and port
        String hostnameAndSecurePort = "https://" + configData.GetProxyServerHostnameAndSecurePort();
        String loginServerContextURL = configData.GetLoginServerBaseURL();
        
        IProxyAuthenticator oblixProxyAuthenticatorAccess = null;
        // m_oblixAuthAuthenticator and m_netegrityAuthAuthenticator are built the same way as the
        // SPNEGO authenticator. They use levels OBLIX_AUTH_AUTHENTICATION_LEVEL (7) and
        // NETEGRITY_AUTH_AUTHENTICATION_LEVEL (8), and each sits in its own try, so a failure only
        // logs and leaves its field null.
        try {
            oblixProxyAuthenticatorAccess = ps.createProxyAuthenticator();
            oblixProxyAuthenticatorAccess.setAuthenticationLevel(OBLIX_AUTH_AUTHENTICATION_LEVEL);
            oblixProxyAuthenticatorAccess.setName("Oracle COREid Authenticator");
            oblixProxyAuthenticatorAccess.setDescription("Oracle COREid Authenticator");
            oblixProxyAuthenticatorAccess
                    .setIntegratedAuthenticatorClassName("com.lansadex.runner.authentication.integrated.OblixIntegratedAuthenticator");
            oblixProxyAuthenticatorAccess.setEnabled(true);
            oblixProxyAuthenticatorAccess.save();
            m_oblixAuthAuthenticator = oblixProxyAuthenticatorAccess;
        } catch (Exception e) {
            safeLogMessage(e, "MOCKSTATEMODULE error while creating sample Oracle COREid IPROXYAUTHENTICATOR.");
        }

        // ############## Create a sample CA SiteMinder proxy authenticator access ################
        IProxyAuthenticator netegrityProxyAuthenticatorAccess = null;
        try {
            netegrityProxyAuthenticatorAccess = ps.createProxyAuthenticator();
            netegrityProxyAuthenticatorAccess.setAuthenticationLevel(NETEGRITY_AUTH_AUTHENTICATION_LEVEL);
            netegrityProxyAuthenticatorAccess.setName("CA SiteMinder Authenticator");
            netegrityProxyAuthenticatorAccess.setDescription("CA SiteMinder Authenticator");
            netegrityProxyAuthenticatorAccess
                    .setIntegratedAuthenticatorClassName("com.lansadex.runner.authentication.integrated.NetegrityIntegratedAuthenticator");
            netegrityProxyAuthenticatorAccess.setEnabled(true);
            netegrityProxyAuthenticatorAccess.save();
            m_netegrityAuthAuthenticator = netegrityProxyAuthenticatorAccess;
        } catch (Exception e) {
            safeLogMessage(e, "MOCKSTATEMODULE error while creating sample CA SiteMinder IPROXYAUTHENTICATOR.");
        }

        // ############## Create a Oracle COREid sample IRunnerResource ################
        IRunnerResource oblixLoginResource = null;
        // Both SSO sample login resources are typed by mutateToSSOLoginResource and get a relative
        // external prefix. They pass false as the second argument of addExternalURLPrefix, where
        // the seed resources pass true, and they carry the login-resource flag at level 0.
        try {
            oblixLoginResource = ps.createResource();
            oblixLoginResource.setName("Oracle COREid sample login resource");
            // Set the type to SSO.
            oblixLoginResource.mutateToSSOLoginResource();
            oblixLoginResource
                    .setDescription("Use this sample resource to determine where a request gets redirected to for Oracle COREid Authentication");
            // Part of the loginserver webapp.
            String oblixLoginResourceRemotePath = "/OracleCOREid/";
            String oblixLoginResourceInternalURLPrefix = loginServerContextURL + "OracleCOREid";
            oblixLoginResource.addExternalURLPrefix(oblixLoginResourceRemotePath, false);
            oblixLoginResource.setInternalURLPrefix(m_application.createURL(oblixLoginResourceInternalURLPrefix));
            // The timeout is in the same unit as the SPNEGO timeout, whose comment gives 240000 as
            // 4 min, so 30000 here is 30 seconds.
            oblixLoginResource.setTimeout(30000);

            // Set the login resource flag for this resource
            IResourceAuthenticationInfo oblixRaInfo = oblixLoginResource.getAuthenticationInfo();
            oblixRaInfo.setIsLoginResource(true);
            //Set the authentication level
            oblixRaInfo.setRequiredAuthenticationLevel(0);
            oblixLoginResource.setOwner(ADMIN_USER_UUID_AS_STRING);
            oblixLoginResource.setPolicyOwner(ADMIN_USER_UUID_AS_STRING);
            oblixLoginResource.setEnabled(true);

            oblixLoginResource.save();
            createDefaultATZPolicyRule(oblixLoginResource);
        } catch (Exception e) {
            safeLogMessage(e, "MOCKSTATEMODULE error while creating sample Oracle COREid login IRunnerResource.");
        }

        // ############## Create a CA SiteMinder sample IRunnerResource ################
        IRunnerResource netegrityLoginResource = null;
        try {
            netegrityLoginResource = ps.createResource();
            netegrityLoginResource.setName("CA SiteMinder sample login resource");
            netegrityLoginResource
                    .setDescription("Use this sample resource to determine where a request gets redirected to for CA SiteMinder Authentication");
            // Set the type to SSO.
            netegrityLoginResource.mutateToSSOLoginResource();
            // Part of the loginserver webapp.
            String netegrityLoginResourceRemotePath = "/siteminder/";
            String netegrityLoginResourceInternalURLPrefix = loginServerContextURL + "siteminder/";
            netegrityLoginResource.addExternalURLPrefix(netegrityLoginResourceRemotePath, false);
            netegrityLoginResource.setInternalURLPrefix(m_application
                    .createURL(netegrityLoginResourceInternalURLPrefix));
            netegrityLoginResource.setTimeout(30000);

            // Set the login resource flag for this resource
            IResourceAuthenticationInfo netegrityRaInfo = netegrityLoginResource.getAuthenticationInfo();
            netegrityRaInfo.setIsLoginResource(true);
            //Set the authentication level
            netegrityRaInfo.setRequiredAuthenticationLevel(0);
            netegrityLoginResource.setOwner(ADMIN_USER_UUID_AS_STRING);
            netegrityLoginResource.setPolicyOwner(ADMIN_USER_UUID_AS_STRING);
            netegrityLoginResource.setEnabled(true);

            netegrityLoginResource.save();
            createDefaultATZPolicyRule(netegrityLoginResource);
        } catch (Exception e) {
            safeLogMessage(e, "MOCKSTATEMODULE error while creating sample CA SiteMinder login IRunnerResource.");
        }

        // ################ Create the Samples Resource ##############################
        IRunnerResource samplesResource = ps.createResource();
        // The samples resource is the host for the six pagelets created below. Each pagelet is
        // placed in library "samples", is open to all consumers through
        // setAllowAllConsumers(true), and is tied to this resource through setResource.
        samplesResource.setName("samples resource");
        samplesResource.setDescription("This resource contains the standard sample pages.");
        String samplesResourceDisplayName = "/" + SAMPLES_RESOURCE_REMOTE_PATH;
        String SecureWelcomeResourceDisplayName = hostnameAndSecurePort + samplesResourceDisplayName;
        samplesResource.addExternalURLPrefix(samplesResourceDisplayName, true);
        samplesResource.addExternalURLPrefix(SecureWelcomeResourceDisplayName, true);
        m_logger.Info("Created resource [" + samplesResource.getName() + "] with ExternalURLPrefix: " + samplesResourceDisplayName);
        samplesResource.setInternalURLPrefix(m_application.createURL(loginServerContextURL + SAMPLES_RESOURCE_REMOTE_PATH));
        samplesResource.setOwner(ADMIN_USER_UUID_AS_STRING);
        samplesResource.setPolicyOwner(ADMIN_USER_UUID_AS_STRING);
        IResourceAuthenticationInfo sampleRaInfo = samplesResource.getAuthenticationInfo();
        sampleRaInfo.setIsLoginResource(false);
        sampleRaInfo.setRequiredAuthenticationLevel(0);
        samplesResource.setEnabled(true);
        // As with the seed welcome resource, the default policy is attached before this method's
        // own save. The helper saves the resource after adding the role, so either order works.
        createDefaultATZPolicyRule(samplesResource);
        samplesResource.save();
        
        //Creating sample pages for head tag pagelets
        String pageletDescription = "The 1st and 2nd head pagelets are used to demonstrate how to use the include in head tag to include JavaScript and CSS in the HEAD tag of the consuming page.";
        // head_pagelet is reused for the second head pagelet. The first one is saved before the
        // variable is reassigned, so it stays as configured.
        IPersistentPagelet head_pagelet = ps.createPagelet();
        head_pagelet.setName("head-pagelet-1");
        head_pagelet.setDescription(pageletDescription);
        head_pagelet.setLibraryName("samples");
        head_pagelet.setPageletURL("headpagelet1.html");
        head_pagelet.setAllowAllConsumers(true);
        head_pagelet.setResource(samplesResource);
        head_pagelet.save();
        
        head_pagelet = ps.createPagelet();
        head_pagelet.setName("head-pagelet-2");
        head_pagelet.setDescription(pageletDescription);
        head_pagelet.setLibraryName("samples");
        head_pagelet.setPageletURL("headpagelet2.html");
        head_pagelet.setAllowAllConsumers(true);
        head_pagelet.setResource(samplesResource);
        head_pagelet.save();

        //Links pagelet
        pageletDescription = "This pagelet contains links to various pages in the resource.";
        // pageletDescription is a plain String that is reassigned before each pagelet. Values
        // already passed to setDescription on earlier pagelets are unaffected by the reassignment.
        IPersistentPagelet links_pagelet = ps.createPagelet();
        links_pagelet.setName("linkspagelet");
        links_pagelet.setDescription(pageletDescription);
        links_pagelet.setLibraryName("samples");
        links_pagelet.setPageletURL("linkspagelet.html");
        links_pagelet.setAllowAllConsumers(true);
        links_pagelet.setResource(samplesResource);
        links_pagelet.save();

        //Pagelet that consumes CSAPI
        pageletDescription = "This pagelet demonstrates how to use the CSAPI pagelet object.";
        IPersistentPagelet csapi_pagelet = ps.createPagelet();
        csapi_pagelet.setName("csapipagelet");
        csapi_pagelet.setDescription(pageletDescription);
        csapi_pagelet.setLibraryName("samples");
        csapi_pagelet.setPageletURL("csapipagelet.html");
        csapi_pagelet.setAllowAllConsumers(true);
        csapi_pagelet.setResource(samplesResource);
        csapi_pagelet.save();
        
        // Pagelet that uses attributes
        pageletDescription = "This pagelet uses attributes.";
        IPersistentPagelet attribute_pagelet = ps.createPagelet();
        attribute_pagelet.setName("attributepagelet");
        attribute_pagelet.setDescription(pageletDescription);
        attribute_pagelet.setLibraryName("samples");
        attribute_pagelet.setPageletURL("attributepagelet.html");
        attribute_pagelet.setAllowAllConsumers(true);
        attribute_pagelet.setResource(samplesResource);
        // Two parameters are declared with createParameter(name, description, type name, flag) and
        // added before the save. The flag is false for param1, which is typed "int", and true for
        // param2, which is typed "String".
        attribute_pagelet.addParameter(attribute_pagelet.createParameter("param1", "This is the first parameter."
                , "int", false));
        attribute_pagelet.addParameter(attribute_pagelet.createParameter("param2", "This is the second parameter."
                , "String", true));
        attribute_pagelet.save();

        // Pagelet that uses a payload
        pageletDescription = "This pagelet uses a payload.";
        IPersistentPagelet payload_pagelet = ps.createPagelet();
        payload_pagelet.setName("payloadpagelet");
        payload_pagelet.setDescription(pageletDescription);
        payload_pagelet.setLibraryName("samples");
        payload_pagelet.setPageletURL("payloadpagelet.html");
        payload_pagelet.setAllowAllConsumers(true);
        payload_pagelet.setResource(samplesResource);
        payload_pagelet.save();
        
        // Validate everything
        IObjectIntegrityValidator sampleValidator = new ResourceValidator(m_application, samplesResource);
        // Validation of the samples resource runs only after all six pagelets have been saved, so
        // it checks the resource with its pagelets in place.
        sampleValidator.validate();
        
        // ###################################################
        
        // ###### #Create Experience Definition Testing Specific Resources  ######
        // ###### These Resources have an appropriate Experience Definition mapped
        // ###### to them
        
        // ############## Create a resource that is mapped to an Experience Definition with a PreLogin page
        IRunnerResource sampleXDPreLoginResource = ps.createResource();
        // The next three resources share one recipe. Each has the same internal samples path as
        // the samples resource, requires level 1, gets a relative and an absolute https prefix,
        // and then has its ID recorded for createSampleExperienceState.
        sampleXDPreLoginResource.setName("pre-login experience samples resource");
        sampleXDPreLoginResource
                .setDescription("This resource contains the standard sample pages and is mapped to an Experience Definition with a pre-login page.");
        String samplePreLoginXDResourceDisplayName = "/pre-login-samples/";
        String SecurePreLoginXDResourceDisplayName = hostnameAndSecurePort + samplePreLoginXDResourceDisplayName;
        sampleXDPreLoginResource.addExternalURLPrefix(samplePreLoginXDResourceDisplayName, true);
        sampleXDPreLoginResource.addExternalURLPrefix(SecurePreLoginXDResourceDisplayName, true);//added secure url for this resource
        m_logger.Info("Created resource [" + sampleXDPreLoginResource.getName() + "] with ExternalURLPrefix: " + samplePreLoginXDResourceDisplayName);
        sampleXDPreLoginResource.setInternalURLPrefix(m_application.createURL(loginServerContextURL + SAMPLES_RESOURCE_REMOTE_PATH));
        sampleXDPreLoginResource.setOwner(ADMIN_USER_UUID_AS_STRING);
        sampleXDPreLoginResource.setPolicyOwner(ADMIN_USER_UUID_AS_STRING);
        IResourceAuthenticationInfo sampleXDPreLoginRaInfo = sampleXDPreLoginResource.getAuthenticationInfo();
        sampleXDPreLoginRaInfo.setIsLoginResource(false);
        //Set the authentication level of this resource.
        sampleXDPreLoginRaInfo.setRequiredAuthenticationLevel(1);
        sampleXDPreLoginResource.setEnabled(true);
        createDefaultATZPolicyRule(sampleXDPreLoginResource);
        sampleXDPreLoginResource.save();
        IObjectIntegrityValidator sampleXDPreLoginResourceValidator = new ResourceValidator(m_application, sampleXDPreLoginResource);
        // After validation the ID is recorded. createSampleExperienceState turns it into the
        // condition string of a resource sub-expression, so ID 12 would become "12".
        sampleXDPreLoginResourceValidator.validate();
        //Save the ID of this resource for creating Experience Definition testing.
        m_resourcesWithPreLoginXD.add(sampleXDPreLoginResource.getId());

        // ############## Create a resource that is mapped to an Experience Definition with a PostLogin page
        IRunnerResource sampleXDPostLoginResource = ps.createResource();
        sampleXDPostLoginResource.setName("post-login experience samples resource");
        sampleXDPostLoginResource
                .setDescription("This resource contains the standard sample pages and is mapped to an Experience Definition with a post-login page.");
        String samplePostLoginXDResourceDisplayName = "/post-login-samples/";
        String SecurePostLoginXDResourceDisplayName = hostnameAndSecurePort + samplePostLoginXDResourceDisplayName;
        sampleXDPostLoginResource.addExternalURLPrefix(samplePostLoginXDResourceDisplayName, true);
        sampleXDPostLoginResource.addExternalURLPrefix(SecurePostLoginXDResourceDisplayName, true);//added secure url for this resource
        m_logger.Info("Created resource [" + sampleXDPostLoginResource.getName() + "] with ExternalURLPrefix: " + samplePostLoginXDResourceDisplayName);
        sampleXDPostLoginResource.setInternalURLPrefix(m_application.createURL(loginServerContextURL + SAMPLES_RESOURCE_REMOTE_PATH));
        sampleXDPostLoginResource.setOwner(ADMIN_USER_UUID_AS_STRING);
        sampleXDPostLoginResource.setPolicyOwner(ADMIN_USER_UUID_AS_STRING);
        IResourceAuthenticationInfo sampleXDPostLoginRaInfo = sampleXDPostLoginResource.getAuthenticationInfo();
        sampleXDPostLoginRaInfo.setIsLoginResource(false);
        //Set the authentication level of this resource.
        sampleXDPostLoginRaInfo.setRequiredAuthenticationLevel(1);
        sampleXDPostLoginResource.setEnabled(true);
        createDefaultATZPolicyRule(sampleXDPostLoginResource);
        sampleXDPostLoginResource.save();
        IObjectIntegrityValidator sampleXDPostLoginResourceValidator = new ResourceValidator(m_application, sampleXDPostLoginResource);
        // This ID feeds the post-login list. It is the only entry there, because no other method
        // adds to m_resourcesWithPostLoginXD.
        sampleXDPostLoginResourceValidator.validate();
        //Save the ID of this resource for creating Experience Definition testing.
        m_resourcesWithPostLoginXD.add(sampleXDPostLoginResource.getId());

        // ############## Create a resource that is mapped to an Experience Definition that uses Basic Authentication
        IRunnerResource sampleXDPrimaryBasicAuthResource = ps.createResource();
        sampleXDPrimaryBasicAuthResource.setName("primary basic auth samples resource");
        sampleXDPrimaryBasicAuthResource
                .setDescription("This resource contains the standard sample pages and is mapped to an Experience Definition that uses basic authentication for it's primary authentication.");
        String sampleXDPrimaryBasicAuthResourceDisplayName = "/primary-basic-auth-samples/";
        String SecurePrimaryBasicAuthXDResourceDisplayName = hostnameAndSecurePort + sampleXDPrimaryBasicAuthResourceDisplayName;
        sampleXDPrimaryBasicAuthResource.addExternalURLPrefix(sampleXDPrimaryBasicAuthResourceDisplayName, true);
        sampleXDPrimaryBasicAuthResource.addExternalURLPrefix(SecurePrimaryBasicAuthXDResourceDisplayName, true);//external secure url added
        m_logger.Info("Created resource [" + sampleXDPrimaryBasicAuthResource.getName() + "] with ExternalURLPrefix: " + sampleXDPrimaryBasicAuthResourceDisplayName);
        sampleXDPrimaryBasicAuthResource.setInternalURLPrefix(m_application.createURL(loginServerContextURL + SAMPLES_RESOURCE_REMOTE_PATH));
        sampleXDPrimaryBasicAuthResource.setOwner(ADMIN_USER_UUID_AS_STRING);
        sampleXDPrimaryBasicAuthResource.setPolicyOwner(ADMIN_USER_UUID_AS_STRING);
        IResourceAuthenticationInfo sampleXDPrimaryBasicAuthRaInfo = sampleXDPrimaryBasicAuthResource.getAuthenticationInfo();
        sampleXDPrimaryBasicAuthRaInfo.setIsLoginResource(false);
        //Set the authentication level of this resource.
        sampleXDPrimaryBasicAuthRaInfo.setRequiredAuthenticationLevel(1);
        sampleXDPrimaryBasicAuthResource.setEnabled(true);
        createDefaultATZPolicyRule(sampleXDPrimaryBasicAuthResource);
        sampleXDPrimaryBasicAuthResource.save();
        IObjectIntegrityValidator sampleXDPrimaryBasicAuthResourceValidator = new ResourceValidator(m_application, sampleXDPrimaryBasicAuthResource);
        // This ID goes into m_resourcesUsingBasicAuth. It is the only entry there unless
        // createDeveloperTestObjects adds more before createSampleExperienceState reads the list.
        sampleXDPrimaryBasicAuthResourceValidator.validate();
        //Save the ID of this resource for creating Experience Definition testing.
        m_resourcesUsingBasicAuth.add(sampleXDPrimaryBasicAuthResource.getId());

        
        // ############## Create a resource used to test the entire state

        IRunnerResource sampleSecuredResource = ps.createResource();
        // The secured resource records its ID in no list or field, so none of the
        // resource-specific experience rules created later names it. Like the three resources
        // above, it requires level 1.
        sampleSecuredResource.setName("secure samples resource");
        sampleSecuredResource.setDescription("This resource contains some samples that require authentication.");
        String sampleSecureResourceDisplayName = "/securesamples/";
        String SecureAuthResourceDisplayName = hostnameAndSecurePort + sampleSecureResourceDisplayName ;
        sampleSecuredResource.addExternalURLPrefix(sampleSecureResourceDisplayName, true);
        sampleSecuredResource.addExternalURLPrefix(SecureAuthResourceDisplayName, true);//external secure url
        m_logger.Info("Created resource [" + sampleSecuredResource.getName() + "] with ExternalURLPrefix: " + sampleSecureResourceDisplayName);
        sampleSecuredResource.setInternalURLPrefix(m_application.createURL(loginServerContextURL + SAMPLES_RESOURCE_REMOTE_PATH));
        sampleSecuredResource.setOwner(ADMIN_USER_UUID_AS_STRING);
        sampleSecuredResource.setPolicyOwner(ADMIN_USER_UUID_AS_STRING);
        IResourceAuthenticationInfo sampleSecuredRaInfo = sampleSecuredResource.getAuthenticationInfo();
        sampleSecuredRaInfo.setIsLoginResource(false);
        //Set the authentication level for this resource.  This is the ONLY level we need for
        //testing Experience Definitions with interactive authentication.
        sampleSecuredRaInfo.setRequiredAuthenticationLevel(1);
        sampleSecuredResource.setEnabled(true);
        createDefaultATZPolicyRule(sampleSecuredResource);
        sampleSecuredResource.save();
        // Create the secured welcome pagelet
        IPersistentPagelet secured_welcome_pagelet = ps.createPagelet();
        // The one pagelet on the secured resource, also in library "samples". It is saved before
        // the resource is validated.
        secured_welcome_pagelet.setName("securepagelet");
        secured_welcome_pagelet.setDescription("This pagelet requires authentication.");
        secured_welcome_pagelet.setLibraryName("samples");
        secured_welcome_pagelet.setPageletURL("securepagelet.html");
        secured_welcome_pagelet.setAllowAllConsumers(true);
        secured_welcome_pagelet.setResource(sampleSecuredResource);
        secured_welcome_pagelet.save();
        IObjectIntegrityValidator sampleSecureResourceValidator = new ResourceValidator(m_application, sampleSecuredResource);
        sampleSecureResourceValidator.validate();
               
        // ############## Create a resource that is mapped to an Alternate Experience Definition that doesn't allow weekend access
        IRunnerResource noWeekendAccessResource = ps.createResource();
        // Its ID is stored in m_nNoWeekendAccessResource rather than in a list.
        // createSampleExperienceState ANDs that single ID with a weekend-day condition, instead of
        // ORing a set of IDs as it does for the lists.
        noWeekendAccessResource.setName("No weekend access experience samples resource");
        noWeekendAccessResource
                .setDescription("This resource contains the standard sample pages and is mapped to an Experience Definition that doesn't allow weekend access.");
        String noWeekendAccessXDResourceDisplayName = "/no-weekend-samples/";
        String SecureNoWeekendAccessXDResourceDisplayName = hostnameAndSecurePort + noWeekendAccessXDResourceDisplayName ;
        noWeekendAccessResource.addExternalURLPrefix(noWeekendAccessXDResourceDisplayName, true);
        noWeekendAccessResource.addExternalURLPrefix(SecureNoWeekendAccessXDResourceDisplayName, true);//external secure url
        m_logger.Info("Created resource [" + noWeekendAccessResource.getName() + "] with ExternalURLPrefix: " + noWeekendAccessXDResourceDisplayName);
        noWeekendAccessResource.setInternalURLPrefix(m_application.createURL(loginServerContextURL + SAMPLES_RESOURCE_REMOTE_PATH));
        noWeekendAccessResource.setOwner(ADMIN_USER_UUID_AS_STRING);
        noWeekendAccessResource.setPolicyOwner(ADMIN_USER_UUID_AS_STRING);
        IResourceAuthenticationInfo noWeekendRaInfo = noWeekendAccessResource.getAuthenticationInfo();
        noWeekendRaInfo.setIsLoginResource(false);
        noWeekendRaInfo.setRequiredAuthenticationLevel(1);
        noWeekendAccessResource.setEnabled(true);
        createDefaultATZPolicyRule(noWeekendAccessResource);
        noWeekendAccessResource.save();
        IObjectIntegrityValidator noWeekendAccessResourceValidator = new ResourceValidator(m_application, noWeekendAccessResource);
        noWeekendAccessResourceValidator.validate();
        // Save the resource ID for later
        m_nNoWeekendAccessResource = noWeekendAccessResource.getId();

        // ############## Create a sample remote login resource
        IRunnerResource remoteLoginResource = ps.createResource();
        // The auto-login sample sets no description and never calls getAuthenticationInfo. Its
        // login flag and required level therefore stay as createResource left them.
        remoteLoginResource.setName("Sample auto-login resource");
        String remoteLoginXDResourceDisplayName = "/sample-auto-login/";
        String SecureRemoteAutoLoginXDResourceDisplayName = hostnameAndSecurePort + remoteLoginXDResourceDisplayName;
        remoteLoginResource.addExternalURLPrefix(remoteLoginXDResourceDisplayName, true);
        remoteLoginResource.addExternalURLPrefix(SecureRemoteAutoLoginXDResourceDisplayName, true);//external secure url
        m_logger.Info("Created resource [" + remoteLoginResource.getName() + "] with ExternalURLPrefix: " + remoteLoginXDResourceDisplayName);
        // The internal prefix joins "samples/" and "formlogin/" onto the base, giving base +
        // "samples/formlogin/".
        remoteLoginResource.setInternalURLPrefix(m_application.createURL( loginServerContextURL + SAMPLES_RESOURCE_REMOTE_PATH
                + "formlogin/"));
        remoteLoginResource.setOwner(ADMIN_USER_UUID_AS_STRING);
        remoteLoginResource.setPolicyOwner(ADMIN_USER_UUID_AS_STRING);
        remoteLoginResource.setEnabled(true);
        // The remote login info is created from this resource and filled in: a form URL, an action
        // URL pointing at the same page, POST submission and two CONSTANT fields. It is attached
        // with addRemoteLoginInfo before the resource is saved.
        IResourceRemoteLoginInfo rrli = remoteLoginResource.createRemoteLoginInfo();
        rrli.setName("Remote login info for auto-login resource");
        rrli.setLoginFormURL( loginServerContextURL
                + SAMPLES_RESOURCE_REMOTE_PATH + "formlogin/loginqs.jsp");
        rrli.setLoginActionURL( loginServerContextURL
                + SAMPLES_RESOURCE_REMOTE_PATH + "formlogin/loginqs.jsp");
        rrli.setSubmitActionAsPOST(true);
        // createLoginFormField builds a field and addLoginFormField attaches it. The variable
        // field is reused for the second field only after the first has been added.
        ILoginInputField field = rrli.createLoginFormField("username", "admin", LoginInputFieldType.CONSTANT);
        rrli.addLoginFormField(field);
        field = rrli.createLoginFormField("password", "runner", LoginInputFieldType.CONSTANT);
        rrli.addLoginFormField(field);
        remoteLoginResource.addRemoteLoginInfo(rrli);
        createDefaultATZPolicyRule(remoteLoginResource);
        remoteLoginResource.save();
        IObjectIntegrityValidator remoteLoginResourceValidator = new ResourceValidator(m_application, remoteLoginResource);
        remoteLoginResourceValidator.validate();

        // ############## Create a sample remote basic auth resource
        IRunnerResource remotePrimaryBasicAuthResource = ps.createResource();
        remotePrimaryBasicAuthResource.setName("Sample basic auth (remote) resource");
        String remoteBasicAuthXDResourceDisplayName = "/sample-remote-basic-auth/";
        String SecureRemoteBasicAuthXDResourceDisplayName = hostnameAndSecurePort + remoteBasicAuthXDResourceDisplayName;
        remotePrimaryBasicAuthResource.addExternalURLPrefix(remoteBasicAuthXDResourceDisplayName, true);
        remotePrimaryBasicAuthResource.addExternalURLPrefix(SecureRemoteBasicAuthXDResourceDisplayName, true);//external secure url
        m_logger.Info("Created resource [" + remotePrimaryBasicAuthResource.getName() + "] with ExternalURLPrefix: " + remoteBasicAuthXDResourceDisplayName);
        remotePrimaryBasicAuthResource.setInternalURLPrefix(m_application.createURL( loginServerContextURL
                + SAMPLES_RESOURCE_REMOTE_PATH + "basicauth/"));
        remotePrimaryBasicAuthResource.setOwner(ADMIN_USER_UUID_AS_STRING);
        remotePrimaryBasicAuthResource.setPolicyOwner(ADMIN_USER_UUID_AS_STRING);
        remotePrimaryBasicAuthResource.setEnabled(true);
        // Here the basic-auth login info is obtained from the resource with getBasicAuthLoginInfo
        // rather than created. Its username and password fields are set as CONSTANT values, and
        // setIsEnabled(true) switches it on before the save.
        IBasicAuthLoginInfo balinfo = remotePrimaryBasicAuthResource.getBasicAuthLoginInfo();
        balinfo.getUsernameField().setTypeAndValue(LoginInputFieldType.CONSTANT, "admin");
        balinfo.getPasswordField().setTypeAndValue(LoginInputFieldType.CONSTANT, "runner");
        balinfo.setIsEnabled(true);
        createDefaultATZPolicyRule(remotePrimaryBasicAuthResource);
        remotePrimaryBasicAuthResource.save();
        IObjectIntegrityValidator remoteBasicAuthResourceValidator = new ResourceValidator(m_application, remotePrimaryBasicAuthResource);
        remoteBasicAuthResourceValidator.validate();

    }
    
    /**
     * Description verbose.  The ordering is arbitrary, but for aesthetic reasons, 
     * tried to make it the same.
     */
    protected void createSeedPolicyRules() {
        // Every entry in this method follows one pattern. A hidden, unpublished simple expression
        // holding the condition is saved first. A published complex expression shown in the
        // library then adds it as a sub-expression and is saved afterward, so the simple
        // expression must be saved before its wrapper.
        IPersistenceService ps = getApplication().getPersistenceService();
        
        // ##### USER GROUP ####
        
        // ########## Simple Rule: Always True ###############
        IPolicySimpleExpression simpleExpression_aw_alwaystrue = ps
                .createPolicySimpleExpression();
        // Condition types here come from the authorization service's policy condition type
        // manager. The experience methods look up their types in the experience service's manager
        // instead, so the two sets are fetched separately.
        simpleExpression_aw_alwaystrue.setConditionType(getApplication()
                .getAuthorizationService().getPolicyService()
                .getConditionTypeManager().getConditionType(ConditionTypeConstants.CONDITION_TYPE_ID_TRUE));
        simpleExpression_aw_alwaystrue.setShownInLibrary(false);
        simpleExpression_aw_alwaystrue.setIsPublished(false);
        simpleExpression_aw_alwaystrue.setName("Always True(atomic)");
        simpleExpression_aw_alwaystrue.save();

        // ########## Complex Rule: Always True ###############
        IPolicyComplexExpression complexExpression_alwaystrue = ps
                .createPolicyComplexExpression();
        complexExpression_alwaystrue.setIsPublished(true);
        complexExpression_alwaystrue.setShownInLibrary(true);
        // AND over a single sub-expression makes the complex expression evaluate exactly as that
        // one simple expression does. The browser and secure-connection wrappers below use the
        // same single-child pattern.
        complexExpression_alwaystrue.setOperator(OperatorLogical.AND);
        complexExpression_alwaystrue.setName("Always True");
        complexExpression_alwaystrue
                .setDescription("Example policy rule that always returns true");
        complexExpression_alwaystrue.addSubExpression(simpleExpression_aw_alwaystrue);
        complexExpression_alwaystrue.save();

        // ########## Atomic Rule: Day of Week MON ###############
        IPolicySimpleExpression simpleExpression_wd_dow_mon = ps
                .createPolicySimpleExpression();
        // Each weekday simple expression uses CONDITION_TYPE_ID_WEEKDAY with EQUAL. Its value
        // string is a day abbreviation, a dash and a fixed four-digit suffix, and only the
        // abbreviation differs between them.
        simpleExpression_wd_dow_mon.setConditionType(getApplication().getAuthorizationService().getPolicyService()
                        .getConditionTypeManager().getConditionType(ConditionTypeConstants.CONDITION_TYPE_ID_WEEKDAY));
        simpleExpression_wd_dow_mon.setShownInLibrary(false);
        simpleExpression_wd_dow_mon.setIsPublished(false);
        simpleExpression_wd_dow_mon.setName("Week Day Access Mon(atomic)");
        simpleExpression_wd_dow_mon.setConditionValueStr("MON-0700");
        simpleExpression_wd_dow_mon.setConditionOperator(ConditionOperator.EQUAL);
        simpleExpression_wd_dow_mon.save();

        // ########## Atomic Rule: Day of Week TUE ###############
        IPolicySimpleExpression simpleExpression_wd_dow_tue = ps
                .createPolicySimpleExpression();
        simpleExpression_wd_dow_tue.setConditionType(getApplication().getAuthorizationService().getPolicyService()
                        .getConditionTypeManager().getConditionType(ConditionTypeConstants.CONDITION_TYPE_ID_WEEKDAY));
        simpleExpression_wd_dow_tue.setShownInLibrary(false);
        simpleExpression_wd_dow_tue.setIsPublished(false);
        simpleExpression_wd_dow_tue.setName("Week Day Access Tues(atomic)");
        simpleExpression_wd_dow_tue.setConditionValueStr("TUE-0700");
        simpleExpression_wd_dow_tue.setConditionOperator(ConditionOperator.EQUAL);
        simpleExpression_wd_dow_tue.save();
        // ########## Atomic Rule: Day of Week WED ###############
        IPolicySimpleExpression simpleExpression_wd_dow_wed = ps
                .createPolicySimpleExpression();
        simpleExpression_wd_dow_wed.setConditionType(getApplication().getAuthorizationService().getPolicyService()
                        .getConditionTypeManager().getConditionType(ConditionTypeConstants.CONDITION_TYPE_ID_WEEKDAY));
        simpleExpression_wd_dow_wed.setShownInLibrary(false);
        simpleExpression_wd_dow_wed.setIsPublished(false);
        simpleExpression_wd_dow_wed.setName("Week Day Access Wed(atomic)");
        simpleExpression_wd_dow_wed.setConditionValueStr("WED-0700");
        simpleExpression_wd_dow_wed.setConditionOperator(ConditionOperator.EQUAL);
        simpleExpression_wd_dow_wed.save();
        // ########## Atomic Rule: Day of Week THU ###############
        IPolicySimpleExpression simpleExpression_wd_dow_thu = ps
                .createPolicySimpleExpression();
        simpleExpression_wd_dow_thu.setConditionType(getApplication().getAuthorizationService().getPolicyService()
                        .getConditionTypeManager().getConditionType(ConditionTypeConstants.CONDITION_TYPE_ID_WEEKDAY));
        simpleExpression_wd_dow_thu.setShownInLibrary(false);
        simpleExpression_wd_dow_thu.setIsPublished(false);
        simpleExpression_wd_dow_thu.setName("Week Day Access Thu(atomic)");
        simpleExpression_wd_dow_thu.setConditionValueStr("THU-0700");
        simpleExpression_wd_dow_thu.setConditionOperator(ConditionOperator.EQUAL);
        simpleExpression_wd_dow_thu.save();
        // ########## Atomic Rule: Day of Week FRI ###############
        IPolicySimpleExpression simpleExpression_wd_dow_fri = ps
                .createPolicySimpleExpression();
        simpleExpression_wd_dow_fri.setConditionType(getApplication().getAuthorizationService().getPolicyService()
                        .getConditionTypeManager().getConditionType(ConditionTypeConstants.CONDITION_TYPE_ID_WEEKDAY));
        simpleExpression_wd_dow_fri.setShownInLibrary(false);
        simpleExpression_wd_dow_fri.setIsPublished(false);
        simpleExpression_wd_dow_fri.setName("Week Day Access Fri(atomic)");
        simpleExpression_wd_dow_fri.setConditionValueStr("FRI-0700");
        simpleExpression_wd_dow_fri.setConditionOperator(ConditionOperator.EQUAL);
        simpleExpression_wd_dow_fri.save();

        // ########## Complex Rule: US Weekday Access ###############
        IPolicyComplexExpression complexExpression_wd = ps
                .createPolicyComplexExpression();
        complexExpression_wd.setIsPublished(true);
        complexExpression_wd.setShownInLibrary(true);
        // OR over the five weekday simple expressions means the complex expression matches when
        // any one of them does.
        complexExpression_wd.setOperator(OperatorLogical.OR);
        complexExpression_wd.setName("US Weekday Access");
        complexExpression_wd.setDescription("Example policy rule that allows access during weekdays");
        complexExpression_wd.addSubExpression(simpleExpression_wd_dow_mon);
        complexExpression_wd.addSubExpression(simpleExpression_wd_dow_tue);
        complexExpression_wd.addSubExpression(simpleExpression_wd_dow_wed);
        complexExpression_wd.addSubExpression(simpleExpression_wd_dow_thu);
        complexExpression_wd.addSubExpression(simpleExpression_wd_dow_fri);
        complexExpression_wd.save();

        // ########## Atomic Rule: Day of Week SUN ###############
        IPolicySimpleExpression simpleExpression_we_dow_sat = ps
                .createPolicySimpleExpression();
        // The two weekend simple expressions follow the weekday pattern. Go by the name and value
        // string set on each object to tell which day it tests.
        simpleExpression_we_dow_sat.setConditionType(getApplication().getAuthorizationService().getPolicyService()
                        .getConditionTypeManager().getConditionType(ConditionTypeConstants.CONDITION_TYPE_ID_WEEKDAY));
        simpleExpression_we_dow_sat.setShownInLibrary(false);
        simpleExpression_we_dow_sat.setIsPublished(false);
        simpleExpression_we_dow_sat.setName("Week Day Access Sun(atomic)");
        simpleExpression_we_dow_sat.setConditionValueStr("SUN-0700");
        simpleExpression_we_dow_sat.setConditionOperator(ConditionOperator.EQUAL);
        simpleExpression_we_dow_sat.save();

        // ########## Atomic Rule: Day of Week SAT ###############
        IPolicySimpleExpression simpleExpression_we_dow_sun = ps
                .createPolicySimpleExpression();
        simpleExpression_we_dow_sun.setConditionType(getApplication().getAuthorizationService().getPolicyService()
                        .getConditionTypeManager().getConditionType(ConditionTypeConstants.CONDITION_TYPE_ID_WEEKDAY));
        simpleExpression_we_dow_sun.setShownInLibrary(false);
        simpleExpression_we_dow_sun.setIsPublished(false);
        simpleExpression_we_dow_sun.setName("Week Day Access Sat(atomic)");
        simpleExpression_we_dow_sun.setConditionValueStr("SAT-0700");
        simpleExpression_we_dow_sun.setConditionOperator(ConditionOperator.EQUAL);
        simpleExpression_we_dow_sun.save();

        // ########## Complex Rule: US Weekend Access ###############
        IPolicyComplexExpression complexExpression_we = ps
                .createPolicyComplexExpression();
        complexExpression_we.setIsPublished(true);
        complexExpression_we.setShownInLibrary(true);
        // OR over the two weekend simple expressions, so either day is enough for a match.
        complexExpression_we.setOperator(OperatorLogical.OR);
        complexExpression_we.setName("US Weekend Access");
        complexExpression_we.setDescription("Example policy rule that allows access during weekends");
        complexExpression_we.addSubExpression(simpleExpression_we_dow_sat);
        complexExpression_we.addSubExpression(simpleExpression_we_dow_sun);
        complexExpression_we.save();

        // ########## Simple Rule: Firefox ###############
        IPolicySimpleExpression simpleExp_cert_firefox = ps
                .createPolicySimpleExpression();
        // Each browser simple expression uses CONDITION_TYPE_ID_BROWSER with EQUAL and a
        // lower-case value string. Each is wrapped alone in an AND complex expression, the same
        // single-child pattern as Always True.
        simpleExp_cert_firefox.setConditionType(getApplication().getAuthorizationService().getPolicyService()
                        .getConditionTypeManager().getConditionType(ConditionTypeConstants.CONDITION_TYPE_ID_BROWSER));
        simpleExp_cert_firefox.setShownInLibrary(false);
        simpleExp_cert_firefox.setIsPublished(false);
        simpleExp_cert_firefox.setName("Firefox Browser(atomic)");
        simpleExp_cert_firefox.setConditionOperator(ConditionOperator.EQUAL);
        simpleExp_cert_firefox.setConditionValueStr("firefox");
        simpleExp_cert_firefox.save();

        // ########## Complex Rule: Firefox ###############
        IPolicyComplexExpression complexExpression_cert_firefox = ps
                .createPolicyComplexExpression();
        complexExpression_cert_firefox.setIsPublished(true);
        complexExpression_cert_firefox.setShownInLibrary(true);
        complexExpression_cert_firefox.setOperator(OperatorLogical.AND);
        complexExpression_cert_firefox.setName("Firefox Browser");
        complexExpression_cert_firefox
                .setDescription("Example policy rule that allows access to Firefox users");
        complexExpression_cert_firefox.addSubExpression(simpleExp_cert_firefox);
        complexExpression_cert_firefox.save();

        // ########## Simple Rule: Internet Explorer ###############
        IPolicySimpleExpression simpleExp_cert_iexp = ps
                .createPolicySimpleExpression();
        simpleExp_cert_iexp.setConditionType(getApplication().getAuthorizationService().getPolicyService()
                        .getConditionTypeManager().getConditionType(ConditionTypeConstants.CONDITION_TYPE_ID_BROWSER));
        simpleExp_cert_iexp.setShownInLibrary(false);
        simpleExp_cert_iexp.setIsPublished(false);
        simpleExp_cert_iexp.setName("Internet Explorer Browser(atomic)");
        simpleExp_cert_iexp.setConditionOperator(ConditionOperator.EQUAL);
        simpleExp_cert_iexp.setConditionValueStr("msie");
        simpleExp_cert_iexp.save();

        // ########## Complex Rule: IE ###############
        IPolicyComplexExpression complexExpression_cert_ie = ps
                .createPolicyComplexExpression();
        complexExpression_cert_ie.setIsPublished(true);
        complexExpression_cert_ie.setShownInLibrary(true);
        complexExpression_cert_ie.setOperator(OperatorLogical.AND);
        complexExpression_cert_ie.setName("Internet Explorer Browser");
        complexExpression_cert_ie
                .setDescription("Example policy rule that allows access to IE users");
        complexExpression_cert_ie.addSubExpression(simpleExp_cert_iexp);
        complexExpression_cert_ie.save();

        // ########## Simple Rule: Internet Explorer 5 ###############
        IPolicySimpleExpression simpleExp_cert_ie5 = ps
                .createPolicySimpleExpression();
        simpleExp_cert_ie5.setConditionType(getApplication().getAuthorizationService().getPolicyService()
                        .getConditionTypeManager().getConditionType(ConditionTypeConstants.CONDITION_TYPE_ID_BROWSER));
        simpleExp_cert_ie5.setShownInLibrary(false);
        simpleExp_cert_ie5.setIsPublished(false);
        simpleExp_cert_ie5.setName("Internet Explorer Browser 5(atomic)");
        simpleExp_cert_ie5.setConditionOperator(ConditionOperator.EQUAL);
        // Some browser values carry a version after a space or a slash. These versioned entries
        // are separate simple expressions with their own wrappers, not variants of the unversioned
        // ones.
        simpleExp_cert_ie5.setConditionValueStr("msie 5");
        simpleExp_cert_ie5.save();

        // ########## Complex Rule: IE 5 ###############
        IPolicyComplexExpression complexExpression_cert_ie5 = ps
                .createPolicyComplexExpression();
        complexExpression_cert_ie5.setIsPublished(true);
        complexExpression_cert_ie5.setShownInLibrary(true);
        complexExpression_cert_ie5.setOperator(OperatorLogical.AND);
        complexExpression_cert_ie5.setName("Internet Explorer 5 Browser");
        complexExpression_cert_ie5
                .setDescription("Example policy rule that allows access to IE 5.x users");
        complexExpression_cert_ie5.addSubExpression(simpleExp_cert_ie5);
        complexExpression_cert_ie5.save();

        // ########## Simple Rule: Internet Explorer 6 ###############
        IPolicySimpleExpression simpleExp_cert_ie6 = ps
                .createPolicySimpleExpression();
        simpleExp_cert_ie6.setConditionType(getApplication().getAuthorizationService().getPolicyService()
                        .getConditionTypeManager().getConditionType(ConditionTypeConstants.CONDITION_TYPE_ID_BROWSER));
        simpleExp_cert_ie6.setShownInLibrary(false);
        simpleExp_cert_ie6.setIsPublished(false);
        simpleExp_cert_ie6.setName("Internet Explorer Browser 6(atomic)");
        simpleExp_cert_ie6.setConditionOperator(ConditionOperator.EQUAL);
        simpleExp_cert_ie6.setConditionValueStr("msie 6");
        simpleExp_cert_ie6.save();

        // ########## Complex Rule: IE 6 ###############
        IPolicyComplexExpression complexExpression_cert_ie6 = ps
                .createPolicyComplexExpression();
        complexExpression_cert_ie6.setIsPublished(true);
        complexExpression_cert_ie6.setShownInLibrary(true);
        complexExpression_cert_ie6.setOperator(OperatorLogical.AND);
        complexExpression_cert_ie6.setName("Internet Explorer 6 Browser");
        complexExpression_cert_ie6
                .setDescription("Example policy rule that allows access to IE 6.x users");
        complexExpression_cert_ie6.addSubExpression(simpleExp_cert_ie6);
        complexExpression_cert_ie6.save();

        // ########## Simple Rule: Firefox 2 ###############
        IPolicySimpleExpression simpleExp_cert_firefox2 = ps
                .createPolicySimpleExpression();
        simpleExp_cert_firefox2.setConditionType(getApplication().getAuthorizationService().getPolicyService()
                        .getConditionTypeManager().getConditionType(ConditionTypeConstants.CONDITION_TYPE_ID_BROWSER));
        simpleExp_cert_firefox2.setShownInLibrary(false);
        simpleExp_cert_firefox2.setIsPublished(false);
        simpleExp_cert_firefox2.setName("Firefox 2 Browser(atomic)");
        simpleExp_cert_firefox2.setConditionOperator(ConditionOperator.EQUAL);
        simpleExp_cert_firefox2.setConditionValueStr("firefox/2");
        simpleExp_cert_firefox2.save();

        // ########## Complex Rule: Firefox 2 ###############
        IPolicyComplexExpression complexExpression_cert_f2 = ps
                .createPolicyComplexExpression();
        complexExpression_cert_f2.setIsPublished(true);
        complexExpression_cert_f2.setShownInLibrary(true);
        complexExpression_cert_f2.setOperator(OperatorLogical.AND);
        complexExpression_cert_f2.setName("Firefox 2 Browser");
        complexExpression_cert_f2
                .setDescription("Example policy rule that allows access to Firefox 2.x users");
        complexExpression_cert_f2.addSubExpression(simpleExp_cert_firefox2);
        complexExpression_cert_f2.save();

        // ########## Simple Rule: Netscape 8 ###############
        IPolicySimpleExpression simpleExp_cert_netscape8 = ps
                .createPolicySimpleExpression();
        simpleExp_cert_netscape8.setConditionType(getApplication().getAuthorizationService().getPolicyService()
                        .getConditionTypeManager().getConditionType(ConditionTypeConstants.CONDITION_TYPE_ID_BROWSER));
        simpleExp_cert_netscape8.setShownInLibrary(false);
        simpleExp_cert_netscape8.setIsPublished(false);
        simpleExp_cert_netscape8.setName("Netscape 8 Browser(atomic)");
        simpleExp_cert_netscape8.setConditionOperator(ConditionOperator.EQUAL);
        simpleExp_cert_netscape8.setConditionValueStr("netscape/8");
        simpleExp_cert_netscape8.save();

        // ########## Complex Rule: Netscape 8 ###############
        IPolicyComplexExpression complexExpression_cert_n8 = ps
                .createPolicyComplexExpression();
        complexExpression_cert_n8.setIsPublished(true);
        complexExpression_cert_n8.setShownInLibrary(true);
        complexExpression_cert_n8.setOperator(OperatorLogical.AND);
        complexExpression_cert_n8.setName("Netscape 8 Browser");
        complexExpression_cert_n8
                .setDescription("Example policy rule that allows access to Netscape 8.x users");
        complexExpression_cert_n8.addSubExpression(simpleExp_cert_netscape8);
        complexExpression_cert_n8.save();

        // ########## Simple Rule: Opera ###############
        IPolicySimpleExpression simpleExp_cert_opera = ps
                .createPolicySimpleExpression();
        simpleExp_cert_opera.setConditionType(getApplication().getAuthorizationService().getPolicyService()
                        .getConditionTypeManager().getConditionType(ConditionTypeConstants.CONDITION_TYPE_ID_BROWSER));
        simpleExp_cert_opera.setShownInLibrary(false);
        simpleExp_cert_opera.setIsPublished(false);
        simpleExp_cert_opera.setName("Opera Browser(atomic)");
        simpleExp_cert_opera.setConditionOperator(ConditionOperator.EQUAL);
        simpleExp_cert_opera.setConditionValueStr("opera");
        simpleExp_cert_opera.save();

        // ########## Complex Rule: Opera ###############
        IPolicyComplexExpression complexExpression_cert_opera = ps
                .createPolicyComplexExpression();
        complexExpression_cert_opera.setIsPublished(true);
        complexExpression_cert_opera.setShownInLibrary(true);
        complexExpression_cert_opera.setOperator(OperatorLogical.AND);
        complexExpression_cert_opera.setName("Opera Browser");
        complexExpression_cert_opera
                .setDescription("Example policy rule that allows access to Opera Browser users");
        complexExpression_cert_opera.addSubExpression(simpleExp_cert_opera);
        complexExpression_cert_opera.save();

        // ########## Simple Rule: Safari ###############
        IPolicySimpleExpression simpleExp_cert_safari = ps
                .createPolicySimpleExpression();
        simpleExp_cert_safari.setConditionType(getApplication().getAuthorizationService().getPolicyService()
                        .getConditionTypeManager().getConditionType(ConditionTypeConstants.CONDITION_TYPE_ID_BROWSER));
        simpleExp_cert_safari.setShownInLibrary(false);
        simpleExp_cert_safari.setIsPublished(false);
        simpleExp_cert_safari.setName("Safari Browser(atomic)");
        simpleExp_cert_safari.setConditionOperator(ConditionOperator.EQUAL);
        simpleExp_cert_safari.setConditionValueStr("safari");
        simpleExp_cert_safari.save();

        // ########## Complex Rule: Safari ###############
        IPolicyComplexExpression complexExpression_cert_safari = ps
                .createPolicyComplexExpression();
        complexExpression_cert_safari.setIsPublished(true);
        complexExpression_cert_safari.setShownInLibrary(true);
        complexExpression_cert_safari.setOperator(OperatorLogical.AND);
        complexExpression_cert_safari.setName("Safari Browser");
        complexExpression_cert_safari
                .setDescription("Example policy rule that allows access to Safari Browser users");
        complexExpression_cert_safari.addSubExpression(simpleExp_cert_safari);
        complexExpression_cert_safari.save();
        
        // ##### ENVIRONMENT ####
        // ########## Simple Rule: Is SSL Connection ###############
        IPolicySimpleExpression simpleExp_is_ssl_connection = ps
                .createPolicySimpleExpression();
        // The secure-request and non-secure-request simple expressions set an operator but no
        // condition value, unlike the weekday and browser ones. They use two distinct condition
        // types, SECUREREQUEST and NONSECUREREQUEST.
        simpleExp_is_ssl_connection.setConditionType(getApplication().getAuthorizationService().getPolicyService()
                        .getConditionTypeManager().getConditionType(ConditionTypeConstants.CONDITION_TYPE_ID_SECUREREQUEST));
        simpleExp_is_ssl_connection.setShownInLibrary(false);
        simpleExp_is_ssl_connection.setIsPublished(false);
        simpleExp_is_ssl_connection
                .setName("Secure Connection(atomic)");
        simpleExp_is_ssl_connection
                .setConditionOperator(ConditionOperator.EQUAL);
        simpleExp_is_ssl_connection.save();

        // ########## Complex Rule: Is SSL Connection ###############
        IPolicyComplexExpression complexExpression_is_ssl_connection = ps
                .createPolicyComplexExpression();
        complexExpression_is_ssl_connection.setIsPublished(true);
        complexExpression_is_ssl_connection.setShownInLibrary(true);
        complexExpression_is_ssl_connection.setOperator(OperatorLogical.AND);
        complexExpression_is_ssl_connection
                .setName("Secure Connection (SSL)");
        complexExpression_is_ssl_connection
                .setDescription("Example policy rule that only allows access when an SSL request is made. "
                        + "In other words, when the user accesses a web address that begins with https://");
        complexExpression_is_ssl_connection.addSubExpression(simpleExp_is_ssl_connection);
        complexExpression_is_ssl_connection.save();
        
        // ########## Simple Rule: Non SSL Request ###############
        IPolicySimpleExpression simpleExp_non_ssl_request = ps
                .createPolicySimpleExpression();
        simpleExp_non_ssl_request.setConditionType(getApplication().getAuthorizationService().getPolicyService()
                        .getConditionTypeManager().getConditionType(ConditionTypeConstants.CONDITION_TYPE_ID_NONSECUREREQUEST));
        simpleExp_non_ssl_request.setShownInLibrary(false);
        simpleExp_non_ssl_request.setIsPublished(false);
        simpleExp_non_ssl_request
                .setName("Non-secure Request(atomic)");
        simpleExp_non_ssl_request
                .setConditionOperator(ConditionOperator.EQUAL);
        simpleExp_non_ssl_request.save();

        // ########## Complex Rule: Non SSL Request ###############
        IPolicyComplexExpression complexExpression_non_ssl_request = ps
                .createPolicyComplexExpression();
        complexExpression_non_ssl_request.setIsPublished(true);
        complexExpression_non_ssl_request.setShownInLibrary(true);
        complexExpression_non_ssl_request.setOperator(OperatorLogical.AND);
        complexExpression_non_ssl_request
                .setName("Non-secure Connection (non-SSL)");
        complexExpression_non_ssl_request
                .setDescription("Example policy rule that only allows access when an non-SSL request is made. "
                        + "In other words, when the user accesses a web address that begins with http://");
        complexExpression_non_ssl_request.addSubExpression(simpleExp_non_ssl_request);
        complexExpression_non_ssl_request.save();

        // ########## Simple Rule: Business Hours - 9am ###############
        IPolicySimpleExpression simpleExpression_start_ptl_time = ps
                .createPolicySimpleExpression();
        // Both time simple expressions use CONDITION_TYPE_ID_TIME with a value string ending in Z.
        // The first compares with GREATER_THAN_OR_EQUAL and the second with LESS_THAN.
        simpleExpression_start_ptl_time.setConditionType(getApplication().getAuthorizationService().getPolicyService()
                        .getConditionTypeManager().getConditionType(ConditionTypeConstants.CONDITION_TYPE_ID_TIME));
        simpleExpression_start_ptl_time.setShownInLibrary(false);
        simpleExpression_start_ptl_time.setIsPublished(false);
        // The two time expressions are combined with OR below: at or after the start value, or
        // before the end value, since the window crosses midnight UTC.
        simpleExpression_start_ptl_time
                .setConditionOperator(ConditionOperator.GREATER_THAN_OR_EQUAL);
        simpleExpression_start_ptl_time.setConditionValueStr("16:00:44Z");
        simpleExpression_start_ptl_time.setName("Business Hours 9(atomic)");
        simpleExpression_start_ptl_time.save();

        // ########## Simple Rule: Business Hours - 5pm ###############
        IPolicySimpleExpression simpleExpression_end_ptl_time = ps
                .createPolicySimpleExpression();
        simpleExpression_end_ptl_time.setConditionType(getApplication().getAuthorizationService().getPolicyService()
                        .getConditionTypeManager().getConditionType(ConditionTypeConstants.CONDITION_TYPE_ID_TIME));
        simpleExpression_end_ptl_time.setShownInLibrary(false);
        simpleExpression_end_ptl_time.setIsPublished(false);
        simpleExpression_end_ptl_time
                .setConditionOperator(ConditionOperator.LESS_THAN);
        simpleExpression_end_ptl_time.setConditionValueStr("00:00:44Z");
        simpleExpression_end_ptl_time.setName("Business Hours 5(atomic)");
        simpleExpression_end_ptl_time.save();

        // ########## Complex Rule: Business Hours  ###############
        IPolicyComplexExpression complexExpression_ptl_time = ps
                .createPolicyComplexExpression();
        complexExpression_ptl_time.setIsPublished(true);
        complexExpression_ptl_time.setShownInLibrary(true);
        // The OR lets the window wrap past midnight UTC; either time bound is enough.
        complexExpression_ptl_time.setOperator(OperatorLogical.OR);
        complexExpression_ptl_time.setName("Business Hours");
        complexExpression_ptl_time
                .setDescription("Example policy rule that allows access from 9am to 5pm");
        complexExpression_ptl_time.addSubExpression(simpleExpression_start_ptl_time);
        complexExpression_ptl_time.addSubExpression(simpleExpression_end_ptl_time);
        complexExpression_ptl_time.save();

    }
    
    /**
     * Creates the default and default SSL experience definitions plus the catch-all rule. It reads
     * m_defaultLoginResource, m_defaultSSLLoginResource and m_interactiveAuthenticator, so it
     * needs createSeedResourceState to have run first and must finish before cleanUpLocalData
     * nulls those fields.
     */
    protected void createSeedExperienceState() {
        IPersistenceService ps = getApplication().getPersistenceService();
        ServerConfigData configData = new ServerConfigData(m_application);
        //Get the hostname and port
        String hostnameAndPort = "http://" + configData.GetProxyServerHostnameAndPort();
        String hostnameAndSecurePort = "https://" + configData.GetProxyServerHostnameAndSecurePort();
        
        // ############## Create the default Experience Definition ################
        IExperienceDefinition defaultExperienceDefinition = ps
                .createExperienceDefinition();
        defaultExperienceDefinition.setName("Default Experience Definition");
        defaultExperienceDefinition.setLoginResource(m_defaultLoginResource);
        defaultExperienceDefinition.setLoginPage(DEFAULT_PAGE_LOGIN_JAVA);
        defaultExperienceDefinition.setErrorPage(DEFAULT_PAGE_ERROR_JAVA);
        // A maximum of 8 interstitial visits. Every definition in this class sets the same value
        // except the no-weekend one, which does not set it.
        defaultExperienceDefinition.setMaxInterstitialVisit(8);
        defaultExperienceDefinition.setPostLogoutPage(hostnameAndPort + "/" + LOGIN_RESOURCE_REMOTE_PATH
                + DEFAULT_PAGE_LOGOUT_JAVA);
        defaultExperienceDefinition.setProxyAuthenticator(m_interactiveAuthenticator);
        defaultExperienceDefinition.save();
        
        // ########## Simple Rule: Always True ###############
        ISimpleExperienceExpression simpleExpression_alwaysfalse = ps
                .createSimpleExperienceExpression();
        simpleExpression_alwaysfalse.setName("Always true");
        simpleExpression_alwaysfalse.setConditionOperator(ConditionOperator.EQUAL);
        simpleExpression_alwaysfalse.setIsPublished(false);
        simpleExpression_alwaysfalse.setShownInLibrary(false);
        // This expression is built on CONDITION_TYPE_ID_TRUE from the experience service's
        // manager. It is saved before the default rule refers to it through setCondition.
        simpleExpression_alwaysfalse.setConditionType(getApplication().getExperienceService()
                        .getConditionTypeManager().getConditionType(ConditionTypeConstants.CONDITION_TYPE_ID_TRUE));
        simpleExpression_alwaysfalse.save();
        
        // ########## Experience Rule: Default  ###############
        IExperienceRule defaultRule = ps
                .createExperienceRule();
        defaultRule.setName("Default Experience Rule");
        defaultRule
                .setDescription("This rule is used as a catch-all rule when no other higher priority rules match.");
        // Priority for the Default Rule will be the largest value so it will 
        // always be evaluated last.
        defaultRule.setPriority(100);
        // The action value is the definition's numeric ID, read after the definition's save above.
        // The rule stores that ID rather than the definition object.
        defaultRule.setActionValue(defaultExperienceDefinition.getId());
        // setIsDefault(true) marks this as the default rule. No other rule in this class sets it.
        defaultRule.setIsDefault(true);
        //Set to be always true expression.
        defaultRule.setCondition(simpleExpression_alwaysfalse);
        defaultRule.save();
        
        // ############## Create the default SSL Experience Definition ################
        IExperienceDefinition defaultSSLExperienceDefinition = ps
                .createExperienceDefinition();
        // The SSL definition mirrors the default one but uses m_defaultSSLLoginResource and an
        // https post-logout page. No rule in this class points at it.
        defaultSSLExperienceDefinition.setName("Default SSL Experience Definition");
        defaultSSLExperienceDefinition.setLoginResource(m_defaultSSLLoginResource);
        defaultSSLExperienceDefinition.setLoginPage(DEFAULT_PAGE_LOGIN_JAVA);
        defaultSSLExperienceDefinition.setErrorPage(DEFAULT_PAGE_ERROR_JAVA);
        defaultSSLExperienceDefinition.setMaxInterstitialVisit(8);
        defaultSSLExperienceDefinition.setPostLogoutPage(hostnameAndSecurePort + "/" + LOGIN_RESOURCE_REMOTE_PATH
                + DEFAULT_PAGE_LOGOUT_JAVA);
        defaultSSLExperienceDefinition.setProxyAuthenticator(m_interactiveAuthenticator);
        defaultSSLExperienceDefinition.save();
        
    }
    
    /**
     * Create rules that match "Resources".  This is used for testing the ability
     * to correctly match resources to Experience Definitions. This is used for model testing.
     * 
     * Precondition: The resources have already been created so that the mapping can take place
     */
    protected void createSampleExperienceState() {
        IPersistenceService ps = getApplication().getPersistenceService();
        // ctm is the experience service's condition type manager. All the RESOURCE and WEEKDAY
        // condition types used below come from it.
        IConditionTypeManager ctm = getApplication().getExperienceService().getConditionTypeManager();
        // Only the plain http host is used in this method. Each post-logout page set here is built
        // on it, except the no-weekend one, which is a bare page name.
        ServerConfigData configData = new ServerConfigData(m_application);
        //Get the hostname and port and append to the relative url of the XDs
        String hostnameAndPort = "http://" + configData.GetProxyServerHostnameAndPort();
        
        // ############## Create a simple rule that always evaluates to false, this will used for testing purpouses
        ISimpleExperienceExpression simpleExpressionAlwaysFalse = ps.createSimpleExperienceExpression();
        // This always-false expression is saved once and then added to four OR expressions:
        // pre-login, SPNEGO, OBLIX and NETEGRITY. That gives each of them at least one
        // sub-expression even when its ID list is empty.
        simpleExpressionAlwaysFalse.setName("Always false");
        simpleExpressionAlwaysFalse.setConditionOperator(ConditionOperator.EQUAL);
        // The condition value is set to null explicitly; the FALSE condition type is used with no
        // value.
        simpleExpressionAlwaysFalse.setConditionValueStr(null);
        IConditionType conditionType = m_application.getExperienceService().getConditionTypeManager().getConditionType(ConditionTypeConstants.CONDITION_TYPE_ID_FALSE);
        simpleExpressionAlwaysFalse.setConditionType(conditionType);
        simpleExpressionAlwaysFalse.save();

        // ############## Create an Experience Definition which will be used when the Pre-Login Resource is requested ################
        IExperienceDefinition preloginExperienceDefinition = ps
                .createExperienceDefinition();
        preloginExperienceDefinition.setName("Pre-login Experience Definition");
        preloginExperienceDefinition.setLoginResource(m_defaultLoginResource);
        preloginExperienceDefinition.setLoginPage(DEFAULT_PAGE_LOGIN_JAVA);
        // This is the only definition that sets both a pre-login and a post-login interstitial
        // page. The post-login and OBLIX definitions set only the post-login one, and the
        // no-weekend definition sets only the pre-login one.
        preloginExperienceDefinition.setInterstitialPagePreLogin(DEFAULT_PAGE_LOGIN_PRE_INTERSTITIAL_JAVA);
        preloginExperienceDefinition.setInterstitialPagePostLogin(DEFAULT_PAGE_LOGIN_POST_INTERSTITIAL_JAVA);
        preloginExperienceDefinition.setErrorPage(DEFAULT_PAGE_ERROR_JAVA);
        preloginExperienceDefinition.setMaxInterstitialVisit(8);
        preloginExperienceDefinition.setPostLogoutPage(hostnameAndPort + "/" + LOGIN_RESOURCE_REMOTE_PATH
                + DEFAULT_PAGE_LOGOUT_JAVA);
        preloginExperienceDefinition.setProxyAuthenticator(m_interactiveAuthenticator);
        preloginExperienceDefinition.save();
        
        // ################# Create the rule to match the resource ... ################
        IConditionType conditionTypeForPreLogin = ctm.getConditionType(ConditionTypeConstants.CONDITION_TYPE_ID_RESOURCE);
        IComplexExperienceExpression complexExpressionForPreLoginXD = ps.createComplexExperienceExpression();
        complexExpressionForPreLoginXD.setOperator(OperatorLogical.OR);
        for (Integer id : m_resourcesWithPreLoginXD) {
            ISimpleExperienceExpression expression = ps.createSimpleExperienceExpression();
            expression.setName("sub rule");
            expression.setConditionType(conditionTypeForPreLogin);
            expression.setConditionOperator(ConditionOperator.EQUAL);
            expression.setConditionValueStr(id.toString());
            // Here each sub-expression is saved before it is added. The later loops in this method
            // add their sub-expressions without calling save on them.
            expression.save();
            complexExpressionForPreLoginXD.addSubExpression(expression);
        }
        complexExpressionForPreLoginXD.addSubExpression(simpleExpressionAlwaysFalse);
        complexExpressionForPreLoginXD.setShownInLibrary(true);
        complexExpressionForPreLoginXD.setIsPublished(true);
        complexExpressionForPreLoginXD.setName("Pre-login Resources");
        complexExpressionForPreLoginXD.setDescription("Resources mapped to the pre-login Experience Definition.");
        complexExpressionForPreLoginXD.save();
        IExperienceRule preloginRule = ps.createExperienceRule();
        preloginRule.setName("Pre-login Experience Rule");
        preloginRule.setCondition(complexExpressionForPreLoginXD);
        preloginRule.setActionValue(preloginExperienceDefinition.getId());
        // Priorities set in this class are 1 for no-weekend, 2 for SPNEGO, 3 for OBLIX, 4 for
        // NETEGRITY, 5 for basic auth, 10 for pre-login and 15 for post-login. The default rule
        // uses 100, which its comment places last.
        preloginRule.setPriority(10);
        preloginRule.save();
        
        // ############## Create an Experience Definition which will be used when the Post-Login Resource is requested ################
        IExperienceDefinition postloginExperienceDefinition = ps.createExperienceDefinition();
        postloginExperienceDefinition.setName("Post-login Experience Definition");
        postloginExperienceDefinition.setLoginResource(m_defaultLoginResource);
        postloginExperienceDefinition.setLoginPage(DEFAULT_PAGE_LOGIN_JAVA);
        // The post-login definition sets only the post-login interstitial page, which is what
        // separates it from the pre-login definition.
        postloginExperienceDefinition.setInterstitialPagePostLogin(DEFAULT_PAGE_LOGIN_POST_INTERSTITIAL_JAVA);
        postloginExperienceDefinition.setErrorPage(DEFAULT_PAGE_ERROR_JAVA);
        postloginExperienceDefinition.setMaxInterstitialVisit(8);
        postloginExperienceDefinition.setPostLogoutPage(hostnameAndPort + "/" + LOGIN_RESOURCE_REMOTE_PATH
                + DEFAULT_PAGE_LOGOUT_JAVA);
        postloginExperienceDefinition.setProxyAuthenticator(m_interactiveAuthenticator);
        postloginExperienceDefinition.save();
        
        // ################# Create the rule to match the resource for the Post Login... ################
        IConditionType conditionTypeForPostLogin = ctm
                .getConditionType(ConditionTypeConstants.CONDITION_TYPE_ID_RESOURCE);
        IComplexExperienceExpression complexExpressionForPostLoginXD = ps.createComplexExperienceExpression();
        complexExpressionForPostLoginXD.setOperator(OperatorLogical.OR);
        // Unlike the pre-login OR, no always-false sub-expression is appended here. With
        // createSampleResourceState run, this list holds exactly one ID.
        for (Integer id : m_resourcesWithPostLoginXD) {
            ISimpleExperienceExpression expression = ps.createSimpleExperienceExpression();
            expression.setName("sub rule");
            expression.setConditionType(conditionTypeForPostLogin);
            expression.setConditionOperator(ConditionOperator.EQUAL);
            expression.setConditionValueStr(id.toString());
            complexExpressionForPostLoginXD.addSubExpression(expression);
        }
        complexExpressionForPostLoginXD.setShownInLibrary(true);
        complexExpressionForPostLoginXD.setIsPublished(true);
        complexExpressionForPostLoginXD.setName("Post-login Resources");
        complexExpressionForPostLoginXD.setDescription("Resources mapped to the post-login Experience Definition.");
        complexExpressionForPostLoginXD.save();
        IExperienceRule postloginRule = ps.createExperienceRule();
        postloginRule.setName("Post-login Experience Rule");
        postloginRule.setCondition(complexExpressionForPostLoginXD);
        postloginRule.setActionValue(postloginExperienceDefinition.getId());
        postloginRule.setPriority(15);
        postloginRule.save();
        
        // ############## Create an Experience Definition which will be used when the SPNEGO sample Resources are requested ################
        IExperienceDefinition spnegoExperienceDefinition = ps.createExperienceDefinition();
        spnegoExperienceDefinition.setName("SPNEGO Experience Definition");
        spnegoExperienceDefinition.setLoginResource(m_defaultLoginResource);
        spnegoExperienceDefinition.setLoginPage(DEFAULT_PAGE_LOGIN_JAVA);
        spnegoExperienceDefinition.setErrorPage(DEFAULT_PAGE_ERROR_JAVA);
        spnegoExperienceDefinition.setMaxInterstitialVisit(8);
        spnegoExperienceDefinition.setPostLogoutPage(hostnameAndPort + "/" + LOGIN_RESOURCE_REMOTE_PATH
                + DEFAULT_PAGE_LOGOUT_JAVA);
        // m_spnegoAuthAuthenticator is null if its creation failed in createSeedResourceState.
        // This definition is still saved either way.
        spnegoExperienceDefinition.setProxyAuthenticator(m_spnegoAuthAuthenticator);
        spnegoExperienceDefinition.save();
        
        // ################# Create the rule to match the resource for the SPNEGO... ################
        IConditionType conditionTypeForSPNEGO = ctm
                .getConditionType(ConditionTypeConstants.CONDITION_TYPE_ID_RESOURCE);
        IComplexExperienceExpression complexExpressionForSPNEGOXD = ps.createComplexExperienceExpression();
        complexExpressionForSPNEGOXD.setOperator(OperatorLogical.OR);
        // m_resourcesUsingSPNEGO gets entries only from createDeveloperTestObjects. Without the
        // developer flag, this OR holds only the always-false sub-expression.
        for (Integer id : m_resourcesUsingSPNEGO) {
            ISimpleExperienceExpression expression = ps.createSimpleExperienceExpression();
            expression.setName("sub rule");
            expression.setConditionType(conditionTypeForSPNEGO);
            expression.setConditionOperator(ConditionOperator.EQUAL);
            expression.setConditionValueStr(id.toString());
            complexExpressionForSPNEGOXD.addSubExpression(expression);
        }
        complexExpressionForSPNEGOXD.addSubExpression(simpleExpressionAlwaysFalse);
        complexExpressionForSPNEGOXD.setShownInLibrary(true);
        complexExpressionForSPNEGOXD.setIsPublished(true);
        complexExpressionForSPNEGOXD.setName("SPNEGO Resources");
        complexExpressionForSPNEGOXD.setDescription("Resources requiring SPNEGO authentication");
        complexExpressionForSPNEGOXD.save();
        IExperienceRule spnegoRule = ps.createExperienceRule();
        spnegoRule.setName("SPNEGO Auth Experience Rule");
        spnegoRule.setCondition(complexExpressionForSPNEGOXD);
        spnegoRule.setActionValue(spnegoExperienceDefinition.getId());
        spnegoRule.setPriority(2);
        spnegoRule.save();
        
        
        // ############## Create an Experience Definition which will be used for basic auth sample Resources are requested ################
        IExperienceDefinition basicAuthExperienceDefinition = ps.createExperienceDefinition();
        basicAuthExperienceDefinition.setName("Basic Auth Experience Definition");
        basicAuthExperienceDefinition.setLoginResource(m_defaultLoginResource);
        basicAuthExperienceDefinition.setLoginPage(DEFAULT_PAGE_LOGIN_JAVA);
        basicAuthExperienceDefinition.setErrorPage(DEFAULT_PAGE_ERROR_JAVA);
        basicAuthExperienceDefinition.setMaxInterstitialVisit(8);
        basicAuthExperienceDefinition.setPostLogoutPage(hostnameAndPort + "/" + LOGIN_RESOURCE_REMOTE_PATH
                + DEFAULT_PAGE_LOGOUT_JAVA);
        basicAuthExperienceDefinition.setProxyAuthenticator(m_basicAuthAuthenticator);
        basicAuthExperienceDefinition.save();

        // ################# Create the rule to match the basic auth sample resources... ################
        IComplexExperienceExpression complexExpressionForBasicAuthXD = ps.createComplexExperienceExpression();
        complexExpressionForBasicAuthXD.setOperator(OperatorLogical.OR);
        // The basic-auth list holds the sample primary basic-auth resource and, with developer
        // objects, several more. This OR has no always-false member.
        for (Integer id : m_resourcesUsingBasicAuth) {
            ISimpleExperienceExpression expression = ps.createSimpleExperienceExpression();
            expression.setName("sub rule");
            expression.setConditionType(conditionTypeForSPNEGO);
            expression.setConditionOperator(ConditionOperator.EQUAL);
            expression.setConditionValueStr(id.toString());
            complexExpressionForBasicAuthXD.addSubExpression(expression);
        }
        complexExpressionForBasicAuthXD.setShownInLibrary(true);
        complexExpressionForBasicAuthXD.setIsPublished(true);
        complexExpressionForBasicAuthXD.setName("Basic-Auth Resources");
        complexExpressionForBasicAuthXD.setDescription("Resources requiring basic authentication");
        complexExpressionForBasicAuthXD.save();
        IExperienceRule basicAuthRule = ps.createExperienceRule();
        basicAuthRule.setName("Basic Auth Experience Rule");
        basicAuthRule.setCondition(complexExpressionForBasicAuthXD);
        basicAuthRule.setActionValue(basicAuthExperienceDefinition.getId());
        basicAuthRule.setPriority(5);
        basicAuthRule.save();
        
        // ############## Create an Experience Definition which will be used when the Oracle COREid sample Resources are requested ################
        IExperienceDefinition oblixExperienceDefinition = ps.createExperienceDefinition();
        oblixExperienceDefinition.setName("Oracle COREid Experience Definition");
        oblixExperienceDefinition.setLoginResource(m_defaultLoginResource);
        oblixExperienceDefinition.setLoginPage(DEFAULT_PAGE_LOGIN_JAVA);
        oblixExperienceDefinition.setInterstitialPagePostLogin(DEFAULT_PAGE_LOGIN_POST_INTERSTITIAL_JAVA);
        oblixExperienceDefinition.setErrorPage(DEFAULT_PAGE_ERROR_JAVA);
        oblixExperienceDefinition.setMaxInterstitialVisit(8);
        oblixExperienceDefinition.setPostLogoutPage(hostnameAndPort + "/" + LOGIN_RESOURCE_REMOTE_PATH
                + DEFAULT_PAGE_LOGOUT_JAVA);
        // m_oblixAuthAuthenticator may be null if its creation failed. The rule that points at
        // this definition is created near the end of this method.
        oblixExperienceDefinition.setProxyAuthenticator(m_oblixAuthAuthenticator);
        oblixExperienceDefinition.save();
        
        // ############## Create an Experience Definition which will be used when the CA SiteMinder sample Resources are requested ################
        IExperienceDefinition netegrityExperienceDefinition = ps.createExperienceDefinition();
        netegrityExperienceDefinition.setName("SiteMinder Sample Experience Definition");
        netegrityExperienceDefinition.setDescription("SiteMinder Sample Experience Definition");
        netegrityExperienceDefinition.setLoginResource(m_defaultLoginResource);
        netegrityExperienceDefinition.setLoginPage(DEFAULT_PAGE_LOGIN_JAVA);
        netegrityExperienceDefinition.setErrorPage(DEFAULT_PAGE_ERROR_JAVA);
        netegrityExperienceDefinition.setMaxInterstitialVisit(8);
        netegrityExperienceDefinition.setPostLogoutPage(hostnameAndPort + "/" + LOGIN_RESOURCE_REMOTE_PATH
                + DEFAULT_PAGE_LOGOUT_JAVA);
        netegrityExperienceDefinition.setProxyAuthenticator(m_netegrityAuthAuthenticator);
        netegrityExperienceDefinition.save();
        
        // ############## Create an Experience Definition which will be used when the "No Weekend-Access" samples are requested.
        // ############## Its login, pre-login and logout pages are all "noweekendaccess.jsp".
        
        IExperienceDefinition noWeekendAccessDefinition = ps.createExperienceDefinition();
        noWeekendAccessDefinition.setName("No Weekend-Access Experience Definition");
        noWeekendAccessDefinition.setLoginResource(m_defaultLoginResource);
        noWeekendAccessDefinition.setInterstitialPagePreLogin("noweekendaccess.jsp");
        noWeekendAccessDefinition.setLoginPage("noweekendaccess.jsp");
        // The error page is given as a literal string rather than DEFAULT_PAGE_ERROR_JAVA, though
        // the text is the same. The login, pre-login interstitial and post-logout pages all use
        // one page name.
        noWeekendAccessDefinition.setErrorPage("errorpage.jsp");
        noWeekendAccessDefinition.setPostLogoutPage("noweekendaccess.jsp");
        noWeekendAccessDefinition.setProxyAuthenticator(m_interactiveAuthenticator);
        noWeekendAccessDefinition.save();
        
        // Save the ID of this Experience definition for later testing
        this.noAccessExperience_ID = noWeekendAccessDefinition.getId();
        
        // ############## Create an Experience Definition Rule which will be used when access to the "No Weekend-Access" samples are requested
        String sid;
        
        // condDayOfWeek_neg is the WEEKDAY type taken from ctm. It also turns a TZWeekDay into the
        // stored value string, so the string format comes from the condition type rather than from
        // a literal, as it does in the policy rules.
        IConditionType condDayOfWeek_neg = ctm.getConditionType(ConditionTypeConstants.CONDITION_TYPE_ID_WEEKDAY);
        
        IComplexExperienceExpression complexExpressionWeekend = ps.createComplexExperienceExpression();
        complexExpressionWeekend.setOperator(OperatorLogical.OR);
        
        ISimpleExperienceExpression simpleExp = ps.createSimpleExperienceExpression();
        simpleExp.setName("sub rule");
        simpleExp.setConditionType(condDayOfWeek_neg);
        simpleExp.setConditionOperator(ConditionOperator.EQUAL);
        // Calendar.SATURDAY and Calendar.SUNDAY are the java.util.Calendar day constants, 7 and 1.
        // convertToString renders each TZWeekDay in that condition type's string form.
        sid = condDayOfWeek_neg.convertToString(new TZWeekDay(Calendar.SATURDAY));
        simpleExp.setConditionValueStr(sid);
        complexExpressionWeekend.addSubExpression(simpleExp);

        // simpleExp is reassigned to a new expression for each sub-expression. The previous one
        // has already been added to its parent by then.
        simpleExp = ps.createSimpleExperienceExpression();
        simpleExp.setName("sub rule");
        simpleExp.setConditionType(condDayOfWeek_neg);
        simpleExp.setConditionOperator(ConditionOperator.EQUAL);
        sid = condDayOfWeek_neg.convertToString(new TZWeekDay(Calendar.SUNDAY));
        simpleExp.setConditionValueStr(sid);
        complexExpressionWeekend.addSubExpression(simpleExp);

        complexExpressionWeekend.setShownInLibrary(true);
        complexExpressionWeekend.setIsPublished(true);
        complexExpressionWeekend.setName("Weekend");
        complexExpressionWeekend.setDescription("If today is Saturday or Sunday...");
        complexExpressionWeekend.save();
        
        // The outer AND makes the rule match only when the weekend OR matches and the request is
        // for the resource whose ID is m_nNoWeekendAccessResource.
        IComplexExperienceExpression complexExpressionWeekendResource = ps
                .createComplexExperienceExpression();
        complexExpressionWeekendResource.setOperator(OperatorLogical.AND);
        complexExpressionWeekendResource.setShownInLibrary(true);
        complexExpressionWeekendResource.setIsPublished(true);
        complexExpressionWeekendResource.setName("Weekend Resource");
        complexExpressionWeekendResource.setDescription("If today is Saturday or Sunday, and " +
                "the user is accessing the Weekend Resource...");
        
        // The weekend complex expression was saved above and is nested here as the first operand
        // of the AND.
        complexExpressionWeekendResource.addSubExpression(complexExpressionWeekend);

        simpleExp = ps.createSimpleExperienceExpression();
        simpleExp.setName("weekend resource sub rule");
        simpleExp.setConditionType(conditionTypeForSPNEGO);
        simpleExp.setConditionOperator(ConditionOperator.EQUAL);
        // The value is the stored ID as a decimal string, so ID 27 becomes "27".
        simpleExp.setConditionValueStr(String.valueOf(m_nNoWeekendAccessResource));
        complexExpressionWeekendResource.addSubExpression(simpleExp);
        
        complexExpressionWeekendResource.save();
        
        IExperienceRule noWeekendAccessRule = ps.createExperienceRule();
        noWeekendAccessRule.setCondition(complexExpressionWeekendResource);
        // The action is the no-weekend definition's ID, kept in noAccessExperience_ID. Priority 1
        // is the smallest value set in this class.
        noWeekendAccessRule.setActionValue(noAccessExperience_ID);
        noWeekendAccessRule.setPriority(1);
        noWeekendAccessRule.setName("No Weekend Access Rule");
        noWeekendAccessRule.save();
        
        
        // #### OBLIX ####
        
        // ################# Create the rule to match the Oracle COREid sample resources... ################
        IComplexExperienceExpression complexExpressionForOblixXD = ps.createComplexExperienceExpression();
        complexExpressionForOblixXD.setOperator(OperatorLogical.OR);
        // The OBLIX list, like the NETEGRITY one, is filled only by createDeveloperTestObjects.
        // Without the developer flag, these ORs hold only the always-false sub-expression.
        for (Integer id : m_resourcesUsingOBLIX) {
            ISimpleExperienceExpression expression = ps.createSimpleExperienceExpression();
            expression.setName("sub rule");
            expression.setConditionType(conditionTypeForSPNEGO);
            expression.setConditionOperator(ConditionOperator.EQUAL);
            expression.setConditionValueStr(id.toString());
            complexExpressionForOblixXD.addSubExpression(expression);
        }
        complexExpressionForOblixXD.addSubExpression(simpleExpressionAlwaysFalse);
        complexExpressionForOblixXD.setShownInLibrary(true);
        complexExpressionForOblixXD.setIsPublished(true);
        complexExpressionForOblixXD.setName("Oracle COREid Sample Resources");
        complexExpressionForOblixXD.setDescription("Sample Resources requiring Oracle COREid authentication");
        complexExpressionForOblixXD.save();
        IExperienceRule oblixRule = ps.createExperienceRule();
        oblixRule.setName("Oracle COREid Auth Experience Rule");
        oblixRule.setCondition(complexExpressionForOblixXD);
        oblixRule.setActionValue(oblixExperienceDefinition.getId());
        oblixRule.setPriority(3);
        oblixRule.save();

        // #### NETEGRITY ####
        
        // ################# Create the rule to match the CA SiteMinder sample resources... ################
        IComplexExperienceExpression complexExpressionForNetegrityXD = ps.createComplexExperienceExpression();
        complexExpressionForNetegrityXD.setOperator(OperatorLogical.OR);
        // This loop is the same as the OBLIX loop above, but reads m_resourcesUsingNETEGRITY. The
        // rule built from it points at the SiteMinder-named sample definition with priority 4.
        for (Integer id : m_resourcesUsingNETEGRITY) {
            ISimpleExperienceExpression expression = ps.createSimpleExperienceExpression();
            expression.setName("sub rule");
            expression.setConditionType(conditionTypeForSPNEGO);
            expression.setConditionOperator(ConditionOperator.EQUAL);
            expression.setConditionValueStr(id.toString());
            complexExpressionForNetegrityXD.addSubExpression(expression);
        }
        complexExpressionForNetegrityXD.addSubExpression(simpleExpressionAlwaysFalse);
        complexExpressionForNetegrityXD.setShownInLibrary(true);
        complexExpressionForNetegrityXD.setIsPublished(true);
        complexExpressionForNetegrityXD.setName("SiteMinder Sample Resources");
        complexExpressionForNetegrityXD.setDescription("Sample Resources requiring SiteMinder authentication");
        complexExpressionForNetegrityXD.save();
        IExperienceRule netegrityRule = ps.createExperienceRule();
        netegrityRule.setName("SiteMinder Sample Auth Experience Rule");
        netegrityRule.setCondition(complexExpressionForNetegrityXD);
        netegrityRule.setActionValue(netegrityExperienceDefinition.getId());
        netegrityRule.setPriority(4);
        netegrityRule.save();

    }

    /**
     * Creates a role named "Default Role" and a policy rule for it that always
     * returns true to grant users full access.
     * 
     * @param resource The resource to attach the policy rule to.
     */
    protected void createDefaultATZPolicyRule(IRunnerResource resource) {
        // Adds a role to the resource and saves it, creates and saves one always-true policy
        // expression per call, and creates, names and saves the resource's policy rule and policy
        // set. Because it saves the resource itself, callers may call it before or after their own
        // save.
        IPersistenceService ps = getApplication().getPersistenceService();

        // Create a resource role.
        IResourceRole theRole = resource.createResourceRole();
        theRole.setName("Default Role");
        resource.addRole(theRole);
        // The resource is saved with its new role before the policy rule below is pointed at that
        // role through setRole.
        resource.save();

        // Create the simple expression, that will always be true.
        IPolicySimpleExpression simpleExpression_aw_alwaystrue = ps
                .createPolicySimpleExpression();
        // A new expression is created on every call, so each resource gets its own always-true
        // expression. The shared library one from createSeedPolicyRules is not reused.
        simpleExpression_aw_alwaystrue.setConditionType(getApplication()
                .getAuthorizationService().getPolicyService()
                .getConditionTypeManager().getConditionType(ConditionTypeConstants.CONDITION_TYPE_ID_TRUE));
        simpleExpression_aw_alwaystrue.setShownInLibrary(false);
        simpleExpression_aw_alwaystrue.setIsPublished(false);

        simpleExpression_aw_alwaystrue
                .setName("Policy rule expression for mock resources (set to always true)");
        simpleExpression_aw_alwaystrue.save();
        
        // The policy is whatever getAuthorizationPolicy returns for this resource, and
        // createPolicyRule(policy) ties the new rule to it.
        IPolicy policy = resource.getAuthorizationPolicy();
        IPolicyRule policyRule = ps.createPolicyRule(policy);
        policyRule.setName("Default policy for resource " + resource.getName());
        policyRule
                .setDescription("This policy allows full access to all users including anonymous requests.");
        policyRule.setRole(theRole);
        // The same simple expression object is added to both the environment and the user-group
        // sub-expressions of the rule.
        policyRule
                .getEnvironmentSubExpression().addSubExpression(simpleExpression_aw_alwaystrue);
        policyRule.getUserGroupSubExpression().addSubExpression(
                simpleExpression_aw_alwaystrue);
        policyRule.save();
        // For example, a resource named "welcome resource" yields the policy set "welcome resource
        // Policy set" and the rule "Default policy for resource welcome resource".
        policy.setName(resource.getName() + " Policy set");
        policy.save();
    }


    /**
     * Releases references collected during seeding. It sets three lists to null, so
     * createDeveloperTestObjects and createSampleExperienceState must not run after it: both
     * dereference those lists, and the resulting exception would end init.
     */
    protected void cleanUpLocalData() {
        m_defaultLoginResource = null;
        m_defaultSSLLoginResource = null;

        m_interactiveAuthenticator = null;
        m_basicAuthAuthenticator = null;
        m_spnegoAuthAuthenticator = null;

        m_resourcesUsingBasicAuth = null;
        m_resourcesUsingSPNEGO = null;
        m_resourcesUsingOBLIX = null;
    }

    /**
     * Creates developer resources used for testing.  Nothing would be part of the
     * BVT suite. 
     */
    public void createDeveloperTestObjects(){
        // Although public, this method only has an effect on experience rules when it runs before
        // createSampleExperienceState and before cleanUpLocalData, because it feeds the ID lists
        // they read. init calls it only when the createDeveloperTestObjects setting is true.
        m_logger.Info("Creating developer resource state using persistence.");
        IPersistenceService ps = getApplication().getPersistenceService();
        ServerConfigData configData = new ServerConfigData(m_application);
        //Get the hostname and port
        String hostnameAndPort = "http://" + configData.GetProxyServerHostnameAndPort();
        String hostnameAndSecurePort = "https://" + configData.GetProxyServerHostnameAndSecurePort();
        
        // ############### runner - google -
        IRunnerResource resource = ps.createResource();
        // Most developer resources below follow one recipe. Each gets a name, the admin owner, an
        // http and an https external prefix under the proxy host, an internal prefix on another
        // host, a required level, the default policy, a save, and often a ResourceValidator check.
        resource.setName("runner - the best resource of them all!");
        resource.setOwner(ADMIN_USER_UUID_AS_STRING);
        String resourceDisplayName = hostnameAndPort + "/runner/";
        String secureResourceDisplayName = hostnameAndSecurePort + "/runner/";
        resource.addExternalURLPrefix(resourceDisplayName,
                true);
        resource.addExternalURLPrefix(secureResourceDisplayName,
        true);
        m_logger.Info("Created resource [" + resource.getName() + "] with ExternalURLPrefix: " + resourceDisplayName);
        resource.setInternalURLPrefix(m_application.createURL("http://www.google.com"));
        IResourceAuthenticationInfo raInfo = resource.getAuthenticationInfo();
        raInfo.setIsLoginResource(false);
        //Set the authentication level of this resource.
        raInfo.setRequiredAuthenticationLevel(1);
        // A pattern string is registered as an internal logout URL pattern on the resource's
        // authentication info. It takes effect with the resource's save below.
        raInfo.addInternalLogoutURLPattern("*www.google.com*/intl/en/about.html");
        resource.setEnabled(true);
        createDefaultATZPolicyRule(resource);
        resource.save();
        
        //Validate the resources
        IObjectIntegrityValidator sampleValidator = new ResourceValidator(m_application, resource);
        // This first resource is also kept in m_mainRunnerResource, which no other method in this
        // class reads.
        sampleValidator.validate();
        
        //Save the main runner resource
        m_mainRunnerResource = resource;
        
        // ############### spnego protected - google -
        try {
            // The three protected resources each sit in their own try. On failure the message is
            // logged, the ID is not added to its list, and creation continues with the next
            // resource.
            resource = ps.createResource();
            resource.setName("spnego protected resource");
            String spnegoDisplayName = hostnameAndPort + "/invokespnego/";
            String spnegoSecureDisplayName = hostnameAndSecurePort + "/invokespnego/";
            resource.addExternalURLPrefix(spnegoDisplayName, true);
            resource.addExternalURLPrefix(spnegoSecureDisplayName, true);
            m_logger.Info("Created resource [" + resource.getName() + "] with ExternalURLPrefix: " + spnegoDisplayName);
            resource.setInternalURLPrefix(m_application.createURL("http://www.google.com"));
            resource.setOwner(ADMIN_USER_UUID_AS_STRING);
            IResourceAuthenticationInfo raInfo1 = resource.getAuthenticationInfo();
            raInfo1.setIsLoginResource(false);
            //The sample spnego resource
            raInfo1.setRequiredAuthenticationLevel(SPNEGO_AUTH_AUTHENTICATION_LEVEL);
            resource.setEnabled(true);
            createDefaultATZPolicyRule(resource);
    
            resource.save();
            
            IObjectIntegrityValidator spnegoValidator = new ResourceValidator(m_application, resource);
            spnegoValidator.validate();
            
            // Add this resource to the list so we can make an XD rule for it.
            m_logger.Debug("Made SPNEGO protected resource");
            // The ID reaches m_resourcesUsingSPNEGO only after validate returns, so a resource
            // that fails validation gets no SPNEGO experience rule.
            m_resourcesUsingSPNEGO.add(resource.getId());
        } catch (Exception e) {
            safeLogMessage(e, "MOCKSTATEMODULE error while creating spnego IRunnerResource.");
        }
        
        // ############## Create Oracle COREid protected - google - Resource ################
        try {
            resource = ps.createResource();
            resource.setName("Oracle COREid protected resource");
            String coreIDDisplayName = hostnameAndPort + "/invokeOracleCOREid/";
            String coreIDDisplaySecureName = hostnameAndSecurePort + "/invokeOracleCOREid/";
            resource.addExternalURLPrefix(coreIDDisplayName, true);
            resource.addExternalURLPrefix(coreIDDisplaySecureName, true);
            m_logger.Info("Created resource [" + resource.getName() + "] with ExternalURLPrefix: " + coreIDDisplayName);
            resource.setInternalURLPrefix(m_application.createURL("http://www.google.com"));
            resource.setOwner(ADMIN_USER_UUID_AS_STRING);
            IResourceAuthenticationInfo raInfo1 = resource.getAuthenticationInfo();
            raInfo1.setIsLoginResource(false);
            //Set the authentication level of Oracle COREid.
            raInfo1.setRequiredAuthenticationLevel(OBLIX_AUTH_AUTHENTICATION_LEVEL);
            resource.setEnabled(true);
            createDefaultATZPolicyRule(resource);
            resource.save();
            IObjectIntegrityValidator resourceValidator = new ResourceValidator(m_application, resource);
            resourceValidator.validate();
            
            // Add this resource to the list so we can make an XD rule for it.
            m_logger.Debug("Made Oracle COREid protected resource");
            // The same holds here for m_resourcesUsingOBLIX: the ID is added only when every
            // earlier step in this try succeeded.
            m_resourcesUsingOBLIX.add(resource.getId());
        } catch (Exception e) {
            safeLogMessage(e, "MOCKSTATEMODULE error while creating Oracle COREid IRunnerResource.");
        }
        
        // ############## Create CA SiteMinder protected - google - Resource ################
        try {
            resource = ps.createResource();
            resource.setName("SiteMinder protected resource");
            String displayName = hostnameAndPort + "/invokeSiteMinder/";
            String displaySecureName = hostnameAndSecurePort + "/invokeSiteMinder/";
            resource.addExternalURLPrefix(displayName, true);
            resource.addExternalURLPrefix(displaySecureName, true);
            m_logger.Info("Created resource [" + resource.getName() + "] with ExternalURLPrefix: " + displayName);
            resource.setInternalURLPrefix(m_application.createURL("http://www.google.com"));
            resource.setOwner(ADMIN_USER_UUID_AS_STRING);
            IResourceAuthenticationInfo raInfo1 = resource.getAuthenticationInfo();
            raInfo1.setIsLoginResource(false);
            //Set the authentication level of CA SiteMinder.
            raInfo1.setRequiredAuthenticationLevel(NETEGRITY_AUTH_AUTHENTICATION_LEVEL);
            resource.setEnabled(true);
            createDefaultATZPolicyRule(resource);
            resource.save();
            IObjectIntegrityValidator resourceValidator = new ResourceValidator(m_application, resource);
            resourceValidator.validate();
            
            // Add this resource to the list so we can make an XD rule for it.
            m_logger.Debug("Made SiteMinder protected resource");
            // The same holds for m_resourcesUsingNETEGRITY, the last list filled only here.
            m_resourcesUsingNETEGRITY.add(resource.getId());
        } catch (Exception e) {
            safeLogMessage(e, "MOCKSTATEMODULE error while creating SiteMinder protected IRunnerResource.");
        }
        
        // ############## Create the google Resource. ###################
        resource = ps.createResource();
        // From here on, resources are created outside any try. An exception therefore ends this
        // method and, through init's catch, skips the experience and policy steps.
        resource.setName("google");
        resource.setOwner(ADMIN_USER_UUID_AS_STRING);
        String googleDisplayName = hostnameAndPort + "/google/";
        String googleSecureDisplayName = hostnameAndSecurePort + "/google/";
        resource.addExternalURLPrefix(googleDisplayName, true);
        resource.addExternalURLPrefix(googleSecureDisplayName, true);
        m_logger.Info("Created resource [" + resource.getName() + "] with ExternalURLPrefix: " + googleDisplayName);
        resource.setInternalURLPrefix(m_application.createURL("http://www.google.com"));
        IResourceAuthenticationInfo raInfo2 = resource.getAuthenticationInfo();
        raInfo2.setIsLoginResource(false);
        raInfo2.setRequiredAuthenticationLevel(0);
        // This resource and the first developer resource share the same logout pattern string.
        raInfo2.addInternalLogoutURLPattern("*www.google.com*/intl/en/about.html");
        resource.setEnabled(true);
        createDefaultATZPolicyRule(resource);
        resource.save();
        IObjectIntegrityValidator resourceValidator = new ResourceValidator(m_application, resource);
        resourceValidator.validate();

        // ############## Create the yahoo Resource. ###################
        resource = ps.createResource();
        resource.setName("yahoo");
        resource.setOwner(ADMIN_USER_UUID_AS_STRING);
        String yahooDisplayName = hostnameAndPort + "/yahoo/";
        String yahooSecureDisplayName = hostnameAndSecurePort + "/yahoo/";
        resource.addExternalURLPrefix(yahooDisplayName, true);
        resource.addExternalURLPrefix(yahooSecureDisplayName, true);
        m_logger.Info("Created resource [" + resource.getName() + "] with ExternalURLPrefix: " + yahooDisplayName);
        resource.setInternalURLPrefix(m_application.createURL("http://www.yahoo.com"));
        IResourceAuthenticationInfo raInfoYahoo = resource.getAuthenticationInfo();
        raInfoYahoo.setIsLoginResource(false);
        raInfoYahoo.setRequiredAuthenticationLevel(0);
        resource.setEnabled(true);
        createDefaultATZPolicyRule(resource);
        resource.save();
        IObjectIntegrityValidator resourceValidatorYahoo = new ResourceValidator(m_application, resource);
        resourceValidatorYahoo.validate();
        
        // ############## Create the digg Resource - USES BASICAUTH ###################
        resource = ps.createResource();
        resource.setName("digg");
        resource.setOwner(ADMIN_USER_UUID_AS_STRING);
        String diggDisplayName = hostnameAndPort + "/digg/";
        String digSecureDisplayName = hostnameAndSecurePort + "/digg/";
        resource.addExternalURLPrefix(diggDisplayName, true);
        resource.addExternalURLPrefix(digSecureDisplayName, true);
        m_logger.Info("Created resource [" + resource.getName() + "] with ExternalURLPrefix: " + diggDisplayName);
        resource.setInternalURLPrefix(m_application.createURL("http://dev-host-1.example/js/"));
        IResourceAuthenticationInfo raInfoDig = resource.getAuthenticationInfo();
        raInfoDig.setIsLoginResource(false);
        //Digg is BASIC AUTH, so this is presented to the user on it's error page.
        raInfoDig.setRequiredAuthenticationLevel(BASIC_AUTH_AUTHENTICATION_LEVEL);
        resource.setEnabled(true);
        createDefaultATZPolicyRule(resource);
        resource.save();
        IObjectIntegrityValidator resourceValidatorDig = new ResourceValidator(m_application, resource);
        // This ID joins m_resourcesUsingBasicAuth, so the basic-auth experience rule created later
        // covers this resource.
        resourceValidatorDig.validate();
        
        // Add the digg resource to the list so that we can create an XD rule for this
        // resource easily.
        m_resourcesUsingBasicAuth.add(resource.getId());
        
        // ############## Create the digg INTERACTIVE Resource - USES INTERACTIVE. ###################
        resource = ps.createResource();
        resource.setName("digg interactive");
        resource.setOwner(ADMIN_USER_UUID_AS_STRING);
        String diggINTDisplayName = hostnameAndPort + "/digginteractive/";
        String diggSecureINTDisplayName = hostnameAndSecurePort + "/digginteractive/";
        resource.addExternalURLPrefix(diggINTDisplayName, true);
        resource.addExternalURLPrefix(diggSecureINTDisplayName, true);
        m_logger.Info("Created resource [" + resource.getName() + "] with ExternalURLPrefix: " + diggINTDisplayName);
        resource.setInternalURLPrefix(m_application.createURL("http://www.digg.com"));
        IResourceAuthenticationInfo raInfoDigINT = resource.getAuthenticationInfo();
        raInfoDigINT.setIsLoginResource(false);
        //Digg is INTERACTIVE, so this is presented to the user on it's error page.
        raInfoDigINT.setRequiredAuthenticationLevel(1);
        resource.setEnabled(true);
        createDefaultATZPolicyRule(resource);
        resource.save();
        IObjectIntegrityValidator resourceValidatorDigINT = new ResourceValidator(m_application, resource);
        // Although this resource requires level 1, its ID is also added to
        // m_resourcesUsingBasicAuth.
        resourceValidatorDigINT.validate();
        
        // Add the digg resource to the list so that we can create an XD rule for this
        // resource easily.
        m_resourcesUsingBasicAuth.add(resource.getId());
        
        // ############## Create the "Yahoo! Mail" Resource. ###################
        resource = ps.createResource();
        resource.setName("yahoo mail");
        resource.setOwner(ADMIN_USER_UUID_AS_STRING);
        String mailDisplayName = hostnameAndPort + "/yahoomail/";
        String mailSecureDisplayName = hostnameAndSecurePort + "/yahoomail/";
        resource.addExternalURLPrefix(mailDisplayName, true);
        resource.addExternalURLPrefix(mailSecureDisplayName, true);
        m_logger.Info("Created resource [" + resource.getName() + "] with ExternalURLPrefix: " + mailDisplayName);
        resource.setInternalURLPrefix(m_application.createURL("http://mail.yahoo.com"));
        IResourceAuthenticationInfo raInfoMail = resource.getAuthenticationInfo();
        raInfoMail.setIsLoginResource(false);
        raInfoMail.setRequiredAuthenticationLevel(1);
        raInfoMail.addInternalLogoutURLPattern("*login.yahoo.com/config/login?logout=1*");
        resource.setEnabled(true);
        createDefaultATZPolicyRule(resource);
        resource.save();
        IObjectIntegrityValidator resourceValidatorMail = new ResourceValidator(m_application, resource);
        resourceValidatorMail.validate();
        
        // ############## Create the "Amazon" Resource. ###################
        resource = ps.createResource();
        resource.setName("Amazon");
        resource.setOwner(ADMIN_USER_UUID_AS_STRING);
        
        // This resource has only a relative external prefix. Unlike the others, it sets both an
        // internal and an internal secure prefix.
        String amazonResourceDisplayName = "/amazon/";
        //Add external prefix
        resource.addExternalURLPrefix(amazonResourceDisplayName, true);
        m_logger.Info("Created resource [" + resource.getName() + "] with ExternalURLPrefix: " + amazonResourceDisplayName);
        resource.setInternalURLPrefix(m_application.createURL("http://www.amazon.com/"));
        //Internal secure URL for amazon
        resource.setInternalSecureURLPrefix(m_application.createURL("https://www.amazon.com/"));
        IResourceAuthenticationInfo raInfoAzn = resource.getAuthenticationInfo();
        raInfoAzn.setIsLoginResource(false);
        raInfoAzn.setRequiredAuthenticationLevel(0);
        resource.setEnabled(true);
        createDefaultATZPolicyRule(resource);
        resource.save();
        IObjectIntegrityValidator resourceValidatorAzn = new ResourceValidator(m_application, resource);
        resourceValidatorAzn.validate();
        
        // ############## Create the overload Resource. ###################
        resource = ps.createResource();
        resource.setName("overload");
        resource.setOwner(ADMIN_USER_UUID_AS_STRING);
        String overloadDisplayName = hostnameAndPort + "/overload/";
        // This resource gets only an http external prefix, with no https variant.
        resource.addExternalURLPrefix(overloadDisplayName, true);
        m_logger.Info("Created resource [" + resource.getName() + "] with ExternalURLPrefix: " + overloadDisplayName);
        resource.setInternalURLPrefix(m_application.createURL("http://test-host-2.example:8080/testjsps/"));
        IResourceAuthenticationInfo raInfoOverload = resource.getAuthenticationInfo();
        raInfoOverload.setIsLoginResource(false);
        raInfoOverload.setRequiredAuthenticationLevel(1);
        resource.setEnabled(true);
        createDefaultATZPolicyRule(resource);
        resource.save();
        IObjectIntegrityValidator resourceValidatorOverload = new ResourceValidator(m_application, resource);
        resourceValidatorOverload.validate();

        // ############## Create the http://crm.test.example:9080/crm/ Resource USES BASICAUTH. ###################
        resource = ps.createResource();
        //Build up the display name and temporary create a resource local var.
        String crmDisplayName = "http://crm.test.example:9080/crm/";
        // Resources in this style use full absolute URLs as both the name and the external
        // prefixes, passing false as the second argument. The other developer resources use paths
        // under the proxy host instead.
        String crmSecureDisplayName = "https://crm.test.example:8443/crm/";
        resource.setName(crmDisplayName);
        resource.setOwner(ADMIN_USER_UUID_AS_STRING);
        resource.addExternalURLPrefix(crmDisplayName, false);
        resource.addExternalURLPrefix(crmSecureDisplayName, false);
        m_logger.Info("Created resource [" + resource.getName() + "] with ExternalURLPrefix: " + crmDisplayName);
        resource.setInternalURLPrefix(m_application.createURL("http://www.google.com"));
        IResourceAuthenticationInfo raInfo3 = resource.getAuthenticationInfo();
        raInfo3.setIsLoginResource(false);
        // Required level 4. The ID also goes into m_resourcesUsingBasicAuth.
        raInfo3.setRequiredAuthenticationLevel(4);
        resource.setEnabled(true);
        createDefaultATZPolicyRule(resource);

        resource.save();
        IObjectIntegrityValidator resourceValidator3 = new ResourceValidator(m_application, resource);
        resourceValidator3.validate();
        
        // Add the resource to the list so that we can create an XD rule for this
        // resource easily.
        m_resourcesUsingBasicAuth.add(resource.getId());

        // ############## Create the http://auth.test.example:9080/auth/ Resource USES BASICAUTH. ###################
        resource = ps.createResource();
        //Build up the display name and temporary create a resource local var.
        String authDisplayName = "http://auth.test.example:9080/auth/";
        String authSecureDisplayName = "https://auth.test.example:8443/auth/";
        resource.setName(authDisplayName);
        resource.setOwner(ADMIN_USER_UUID_AS_STRING);
        resource.addExternalURLPrefix(authDisplayName, false);
        resource.addExternalURLPrefix(authSecureDisplayName, false);
        m_logger.Info("Created resource [" + resource.getName() + "] with ExternalURLPrefix: " + authDisplayName);
        resource.setInternalURLPrefix(m_application.createURL("http://www.google.com"));
        IResourceAuthenticationInfo raInfo4 = resource.getAuthenticationInfo();
        raInfo4.setIsLoginResource(false);
        // Required level 1, with the same absolute-URL recipe as the resource above. Its ID too is
        // added to m_resourcesUsingBasicAuth.
        raInfo4.setRequiredAuthenticationLevel(1);
        resource.setEnabled(true);
        createDefaultATZPolicyRule(resource);

        resource.save();
        IObjectIntegrityValidator resourceValidator4 = new ResourceValidator(m_application, resource);
        resourceValidator4.validate();
        
        // Add the resource to the list so that we can create an XD rule for this
        // resource easily.
        m_resourcesUsingBasicAuth.add(resource.getId());


        // ##### BUILDER VERSION
        resource = ps.createResource();
        // This builder resource requires level 1 and turns on login-token sending in its CSP
        // settings. It is saved with no ResourceValidator run after it.
        resource.setName("builder");
        resource.setOwner(ADMIN_USER_UUID_AS_STRING);
        String builderDisplayName = hostnameAndPort + "/builder/";
        String builderSecureDisplayName = hostnameAndSecurePort + "/builder/";
        resource.addExternalURLPrefix(builderDisplayName, true);
        resource.addExternalURLPrefix(builderSecureDisplayName, true);
        m_logger.Info("Created resource [" + resource.getName() + "] with ExternalURLPrefix: " + builderDisplayName);
        resource.setInternalURLPrefix(m_application.createURL("http://test-host-3.example:11990/"));
        IResourceAuthenticationInfo raInfoBuilder = resource.getAuthenticationInfo();
        raInfoBuilder.setIsLoginResource(false);
        //Set the auth level to 1 to leverage the authenticated Runner session
        raInfoBuilder.setRequiredAuthenticationLevel(1);
        resource.setEnabled(true);
        //Set to send a login token to this resource if you're trying to use the CSAPI
        resource.getCSPSettings().setSendLoginToken(true);
        createDefaultATZPolicyRule(resource);
        resource.save();
        
        //Create a pagelet resource
        resource = ps.createResource();
        // This is the host resource for the nine pagelets below. Each is in library
        // "devNameSpace", open to all consumers, with setAddInlineRefreshToAllUrls(true).
        // Validation runs once, after the last of them is saved.
        resource.setName("dvBroadCastPortletResource");
        resource.setOwner(ADMIN_USER_UUID_AS_STRING);
        String broadCastPortletDisplayName = hostnameAndPort + "/dvBroadCastPortletResource/";
        String broadCastPortletSecureDisplayName = hostnameAndSecurePort + "/dvBroadCastPortletResource/";
        resource.addExternalURLPrefix(broadCastPortletDisplayName, true);
        resource.addExternalURLPrefix(broadCastPortletSecureDisplayName, true);
        m_logger.Info("Created resource [" + resource.getName() + "] with ExternalURLPrefix: " + broadCastPortletDisplayName);
        resource.setInternalURLPrefix(m_application.createURL(
                "http://dev-host-1.example:81/csapi-examples/"));
        IResourceAuthenticationInfo raInfoPagelet = resource.getAuthenticationInfo();
        raInfoPagelet.setIsLoginResource(false);
        raInfoPagelet.setRequiredAuthenticationLevel(0);
        resource.setEnabled(true);
        createDefaultATZPolicyRule(resource);
        resource.save();
        
        //Create the broadcast pagelet
        IPersistentPagelet portletMaster = ps.createPagelet();
        // portletMaster is reassigned for each new pagelet only after the previous one has been
        // saved.
        portletMaster.setName("dvBroadCastPortletPagelet");
        portletMaster.setLibraryName("devNameSpace");
        portletMaster.setPageletURL("broadcast-portlet.html");
        portletMaster.setAllowAllConsumers(true);
        portletMaster.setResource(resource);
        portletMaster.setAddInlineRefreshToAllUrls(true);
        portletMaster.save();
        
        // Create the dvMasterPortlet pagelet
        portletMaster = ps.createPagelet();
        portletMaster.setName("dvMasterPortlet");
        portletMaster.setLibraryName("devNameSpace");
        portletMaster.setPageletURL("master-portlet.html");
        portletMaster.setAllowAllConsumers(true);
        portletMaster.setResource(resource);
        portletMaster.setAddInlineRefreshToAllUrls(true);
        portletMaster.save();
        
        // Create the listener pagelet
        portletMaster = ps.createPagelet();
        portletMaster.setName("dvListener1Portlet");
        portletMaster.setLibraryName("devNameSpace");
        portletMaster.setPageletURL("listener1-portlet.html");
        portletMaster.setAllowAllConsumers(true);
        portletMaster.setResource(resource);
        portletMaster.setAddInlineRefreshToAllUrls(true);
        portletMaster.save();
        
        // Create the dvDebugPortlet pagelet
        portletMaster = ps.createPagelet();
        portletMaster.setName("dvDebugPortlet");
        portletMaster.setLibraryName("devNameSpace");
        portletMaster.setPageletURL("debug.html");
        portletMaster.setAllowAllConsumers(true);
        portletMaster.setResource(resource);
        portletMaster.setAddInlineRefreshToAllUrls(true);
        portletMaster.save();
        
        // Create the dvRefreshPortlet pagelet
        portletMaster = ps.createPagelet();
        portletMaster.setName("dvRefreshPortlet");
        portletMaster.setLibraryName("devNameSpace");
        portletMaster.setPageletURL("refresh-portlet.html");
        portletMaster.setAllowAllConsumers(true);
        portletMaster.setResource(resource);
        portletMaster.setAddInlineRefreshToAllUrls(true);
        portletMaster.save();
        
        // Create the dvDetailPortlet pagelet
        portletMaster = ps.createPagelet();
        portletMaster.setName("dvDetailPortlet");
        portletMaster.setLibraryName("devNameSpace");
        portletMaster.setPageletURL("detail-portlet.html");
        portletMaster.setAllowAllConsumers(true);
        portletMaster.setResource(resource);
        portletMaster.setAddInlineRefreshToAllUrls(true);
        portletMaster.save();
        
        // Create the googleMaps pagelet
        portletMaster = ps.createPagelet();
        portletMaster.setName("googleMaps2");
        portletMaster.setLibraryName("devNameSpace");
        portletMaster.setPageletURL("googleMaps2.html");
        portletMaster.setAllowAllConsumers(true);
        portletMaster.setResource(resource);
        portletMaster.setAddInlineRefreshToAllUrls(true);
        portletMaster.save();
        
        // Create the googleMapsDetail pagelet
        portletMaster = ps.createPagelet();
        portletMaster.setName("googleMapsDetail");
        portletMaster.setLibraryName("devNameSpace");
        portletMaster.setPageletURL("googleMapsDetail.html");
        portletMaster.setAllowAllConsumers(true);
        portletMaster.setResource(resource);
        portletMaster.setAddInlineRefreshToAllUrls(true);
        portletMaster.save();
        
        // Create the traffic pagelet
        portletMaster = ps.createPagelet();
        portletMaster.setName("trafficPagelet");
        portletMaster.setLibraryName("devNameSpace");
        portletMaster.setPageletURL("googleTrafficMap/Google-Yahoo%20Traffic-Weather%20Maps.htm");
        portletMaster.setAllowAllConsumers(true);
        portletMaster.setResource(resource);
        portletMaster.setAddInlineRefreshToAllUrls(true);
        portletMaster.save();
        
        // Validate the pagelet
        IObjectIntegrityValidator resourceValidator6 = new ResourceValidator(m_application, resource);
        resourceValidator6.validate();
        
        // Create the phone gadget resource
        resource = ps.createResource();
        // The phone gadget resource requires level 0 and carries one pagelet, which is validated
        // together with it after the pagelet's save.
        resource.setName("portalPhoneGadgetResource");
        resource.setOwner(ADMIN_USER_UUID_AS_STRING);
        String humanTimeDisplayName = hostnameAndPort + "/phone/";
        String humanTimeSecureDisplayName = hostnameAndSecurePort + "/phone/";
        resource.addExternalURLPrefix(humanTimeDisplayName, true);
        resource.addExternalURLPrefix(humanTimeSecureDisplayName, true);
        m_logger.Info("Created resource [" + resource.getName() + "] with ExternalURLPrefix: " + humanTimeDisplayName);
        resource.setInternalURLPrefix(m_application.createURL(
                "http://gadget-host.example/Gadgets/Department_Information_Technology/LDAPLookUpPortlet/"));
        IResourceAuthenticationInfo raInfoHuman = resource.getAuthenticationInfo();
        raInfoHuman.setIsLoginResource(false);
        raInfoHuman.setRequiredAuthenticationLevel(0);
        resource.setEnabled(true);
        createDefaultATZPolicyRule(resource);
        resource.save();
        //Create the phone pagelet
        IPersistentPagelet humanMaster = ps.createPagelet();
        humanMaster.setName("phonePagelet");
        humanMaster.setLibraryName("devNameSpace");
        humanMaster.setPageletURL("portlet.htm");
        humanMaster.setAllowAllConsumers(true);
        humanMaster.setResource(resource);
        humanMaster.setAddInlineRefreshToAllUrls(true);
        humanMaster.save();
        
        // Validate it
        IObjectIntegrityValidator humanValidator = new ResourceValidator(m_application, resource);
        humanValidator.validate();
        

        // ##### BUILDER VERSION
        resource = ps.createResource();
        resource.setName("builderQAinstance");
        resource.setOwner(ADMIN_USER_UUID_AS_STRING);
        String qaBuilderDisplayName = hostnameAndPort + "/qabuilder/";
        String qaBuilderSecureDisplayName = hostnameAndSecurePort + "/qabuilder/";
        resource.addExternalURLPrefix(qaBuilderDisplayName, true);
        resource.addExternalURLPrefix(qaBuilderSecureDisplayName, true);
        m_logger.Info("Created resource [" + resource.getName() + "] with ExternalURLPrefix: " + qaBuilderDisplayName);
        // Level 0 with a validator run, like the other builder resource's host but without
        // login-token sending.
        resource.setInternalURLPrefix(m_application.createURL("http://test-host-3.example:8080/"));
        IResourceAuthenticationInfo raInfoBuilderQA = resource.getAuthenticationInfo();
        raInfoBuilderQA.setIsLoginResource(false);
        raInfoBuilderQA.setRequiredAuthenticationLevel(0);
        resource.setEnabled(true);
        createDefaultATZPolicyRule(resource);
        resource.save();
        IObjectIntegrityValidator resourceValidatorBuilderQA = new ResourceValidator(m_application, resource);
        resourceValidatorBuilderQA.validate();
        
        //Pagelet resource
        resource = ps.createResource();
        // The listener pagelet resource carries one pagelet. Unlike the nine above, that pagelet
        // does not call setAddInlineRefreshToAllUrls.
        resource.setName("dvListenerPageletResource");
        resource.setOwner(ADMIN_USER_UUID_AS_STRING);
        String broadCastPortletListenerDisplayName = hostnameAndPort + "/dvListenerPageletResource/";
        String broadCastPortletListenerSecureDisplayName = hostnameAndSecurePort + "/dvListenerPageletResource/";
        resource.addExternalURLPrefix(broadCastPortletListenerDisplayName, true);
        resource.addExternalURLPrefix(broadCastPortletListenerSecureDisplayName, true);
        m_logger.Info("Created resource [" + resource.getName() + "] with ExternalURLPrefix: " + broadCastPortletListenerDisplayName);
        resource.setInternalURLPrefix(m_application.createURL(
                "http://dev-host-1.example:81/csapi-examples/"));
        IResourceAuthenticationInfo raInfoSlave = resource.getAuthenticationInfo();
        raInfoSlave.setIsLoginResource(false);
        raInfoSlave.setRequiredAuthenticationLevel(0);
        resource.setEnabled(true);
        createDefaultATZPolicyRule(resource);
        resource.save();
        //Create the listener pagelet
        IPersistentPagelet portletSlave = ps.createPagelet();
        portletSlave.setName("dvListener2Portlet");
        portletSlave.setLibraryName("devNameSpace");
        portletSlave.setPageletURL("listener2-portlet.html");
        portletSlave.setAllowAllConsumers(true);
        portletSlave.setResource(resource);
        portletSlave.save();
        
        // Resource for pagelets
        resource = ps.createResource();
        String brandingDisplayName = "http://pagelet.test.example:9080/pagelet/";
        resource.setOwner(ADMIN_USER_UUID_AS_STRING);
        String brandingSecureDisplayName = "https://pagelet.test.example:9080/pagelet";
        // The name and the first external prefix are the same absolute URL string. Its ID is also
        // added to m_resourcesUsingBasicAuth after validation.
        resource.setName(brandingDisplayName);
        resource.addExternalURLPrefix(brandingDisplayName, false);
        resource.addExternalURLPrefix(brandingSecureDisplayName, false);
        m_logger.Info("Created resource [" + resource.getName() + "] with ExternalURLPrefix: " + brandingDisplayName);
        
        resource.setInternalURLPrefix(m_application.createURL(
                "http://dev-host-1.example:80/csapi-examples/"));
        
        IResourceAuthenticationInfo raInfo6 = resource.getAuthenticationInfo();
        raInfo6.setIsLoginResource(false);
        raInfo6.setRequiredAuthenticationLevel(0);
        resource.setEnabled(true);
        createDefaultATZPolicyRule(resource);

        resource.save();
        IObjectIntegrityValidator resourceValidator7 = new ResourceValidator(m_application, resource);
        resourceValidator7.validate();
        // Add the resource to the list so that we can create an XD rule for this
        // resource easily.
        m_resourcesUsingBasicAuth.add(resource.getId());
        
        // add Dojo resource
        resource = ps.createResource();
        // Level 0, and its ID joins m_resourcesUsingBasicAuth like the resource above.
        resource.setName("devDojo");
        resource.setOwner(ADMIN_USER_UUID_AS_STRING);
        String danDojoDisplayName = hostnameAndPort + "/dojo/";
        String danDojoSecureDisplayName = hostnameAndSecurePort + "/dojo/";
        resource.addExternalURLPrefix(danDojoDisplayName, true);
        resource.addExternalURLPrefix(danDojoSecureDisplayName, true);
        m_logger.Info("Created resource [" + resource.getName() + "] with ExternalURLPrefix: " + danDojoDisplayName);
        resource.setInternalURLPrefix(m_application.createURL("http://dev-host-1.example/dojo/"));
        IResourceAuthenticationInfo raInfoDojo = resource.getAuthenticationInfo();
        raInfoDojo.setIsLoginResource(false);
        raInfoDojo.setRequiredAuthenticationLevel(0);
        resource.setEnabled(true);
        createDefaultATZPolicyRule(resource);
        resource.save();
        IObjectIntegrityValidator resourceValidatorDojo = new ResourceValidator(m_application, resource);
        resourceValidatorDojo.validate();
        // Add the resource to the list so that we can create an XD rule for this
        // resource easily.
        m_resourcesUsingBasicAuth.add(resource.getId());

        // add personal site resource
        resource = ps.createResource();
        // Level 0, and it is saved with no validator run after it.
        resource.setName("personalsite");
        resource.setOwner(ADMIN_USER_UUID_AS_STRING);
        String chrisWereDisplayName = hostnameAndPort + "/personalsite/";
        String chrisWereSecureDisplayName = hostnameAndSecurePort + "/personalsite/";
        resource.addExternalURLPrefix(chrisWereDisplayName, true);
        resource.addExternalURLPrefix(chrisWereSecureDisplayName, true);
        m_logger.Info("Created resource [" + resource.getName() + "] with ExternalURLPrefix: " + chrisWereDisplayName);
        //Hard code this to the remote site right now
        resource.setInternalURLPrefix(m_application.createURL("http://www.personal-site.example/"));
        IResourceAuthenticationInfo raInfoChrisWere = resource.getAuthenticationInfo();
        raInfoChrisWere.setIsLoginResource(false);
        raInfoChrisWere.setRequiredAuthenticationLevel(0);
        resource.setEnabled(true);
        createDefaultATZPolicyRule(resource);
        resource.save();

        resource = ps.createResource();
        // This resource shares its internal prefix with the "pagelet" resource below. Each has its
        // own external paths.
        resource.setName("devrgdk");
        resource.setOwner(ADMIN_USER_UUID_AS_STRING);
        String janeDisplayName = hostnameAndPort + "/RGDK/";
        String janeSecureDisplayName = hostnameAndSecurePort + "/RGDK/";
        resource.addExternalURLPrefix(janeDisplayName, true);
        resource.addExternalURLPrefix(janeSecureDisplayName, true);
        m_logger.Info("Created resource [" + resource.getName() + "] with ExternalURLPrefix: " + janeDisplayName);
        resource.setInternalURLPrefix(m_application.createURL("http://dev-host-4.example:8087/RGDK/"));
        IResourceAuthenticationInfo raInfoJane = resource.getAuthenticationInfo();
        raInfoJane.setIsLoginResource(false);
        raInfoJane.setRequiredAuthenticationLevel(0);
        resource.setEnabled(true);
        createDefaultATZPolicyRule(resource);
        resource.save();
        IObjectIntegrityValidator resourceValidatorJane = new ResourceValidator(m_application, resource);
        resourceValidatorJane.validate();

        //Pagelet Resource
        resource = ps.createResource();
        // One pagelet in library "pagelet" attaches to this resource, with
        // setAddInlineRefreshToAllUrls(false). Validation runs after the pagelet's save.
        resource.setName("pagelet");
        resource.setOwner(ADMIN_USER_UUID_AS_STRING);
        String pageletJaneDisplayName = hostnameAndPort + "/pagelet/";
        String pageletJaneSecureDisplayName = hostnameAndSecurePort + "/pagelet/";
        resource.addExternalURLPrefix(pageletJaneDisplayName, true);
        resource.addExternalURLPrefix(pageletJaneSecureDisplayName, true);
        m_logger.Info("Created resource [" + resource.getName() + "] with ExternalURLPrefix: " + pageletJaneDisplayName);
        resource.setInternalURLPrefix(m_application.createURL("http://dev-host-4.example:8087/RGDK/"));
        IResourceAuthenticationInfo raInfoJanePagelet = resource.getAuthenticationInfo();
        raInfoJanePagelet.setIsLoginResource(false);
        raInfoJanePagelet.setRequiredAuthenticationLevel(0);
        resource.setEnabled(true);
        createDefaultATZPolicyRule(resource);
        resource.save();
        
        //Create the pagelet
        IPersistentPagelet janePagelet = ps.createPagelet();
        janePagelet.setName("rgdk-pagelet");
        janePagelet.setLibraryName("pagelet");
        janePagelet.setPageletURL("mini-portlet.asp");
        janePagelet.setAllowAllConsumers(true);
        janePagelet.setResource(resource);
        janePagelet.setAddInlineRefreshToAllUrls(false);
        janePagelet.save();
        
        // Validate the resource.
        IObjectIntegrityValidator resourceValidatorJanePagelet = new ResourceValidator(m_application, resource);
        resourceValidatorJanePagelet.validate();
        
        // Create a intrinsically invalid resource
        resource = ps.createResource();
        // This resource is configured like the others, with level 0, the default policy and
        // validation. Only its internal target differs.
        resource.setName("cause an error with this resource");
        String errorPageTestDisplayName = hostnameAndPort + "/error/";
        String errorPageTestSecureDisplayName = hostnameAndSecurePort + "/error/";
        resource.addExternalURLPrefix(errorPageTestDisplayName, true);
        resource.addExternalURLPrefix(errorPageTestSecureDisplayName, true);
        m_logger.Info("Created resource [" + resource.getName() + "] with ExternalURLPrefix: " + errorPageTestDisplayName);
        resource.setInternalURLPrefix(m_application.createURL("http://invalid.example:1234/invalid/"));
        resource.setOwner(ADMIN_USER_UUID_AS_STRING);

        IResourceAuthenticationInfo raInfo9 = resource.getAuthenticationInfo();
        raInfo9.setIsLoginResource(false);
        raInfo9.setRequiredAuthenticationLevel(0);
        resource.setEnabled(true);
        createDefaultATZPolicyRule(resource);
        resource.save();
        IObjectIntegrityValidator resourceValidator10 = new ResourceValidator(m_application, resource);
        resourceValidator10.validate();
        
        // ##### PORTAL TEST JSPS
        resource = ps.createResource();
        resource.setName("portaltest");
        resource.setOwner(ADMIN_USER_UUID_AS_STRING);
        String montyDisplayName = hostnameAndPort + "/portaltest/";
        String montySecureDisplayName = hostnameAndSecurePort + "/portaltest/";
        resource.addExternalURLPrefix(montyDisplayName, true);
        resource.addExternalURLPrefix(montySecureDisplayName, true);
        
        m_logger.Info("Created resource [" + resource.getName() + "] with ExternalURLPrefix: " + montyDisplayName);
        //Remote access
        resource.setInternalURLPrefix(m_application.createURL("http://test-host-5.example/"));
        IResourceAuthenticationInfo raInfoMonty = resource.getAuthenticationInfo();
        raInfoMonty.setIsLoginResource(false);
        //Set the auth level to 1 to leverage the authenticated Runner session
        raInfoMonty.setRequiredAuthenticationLevel(1);
        // A logout pattern string is registered on this level-1 resource's authentication info
        // before the save.
        raInfoMonty.addInternalLogoutURLPattern("http://test-host-5.example*/portal/server.pt?*doLogout=*");
        resource.setEnabled(true);
        createDefaultATZPolicyRule(resource);
        resource.save();
        IObjectIntegrityValidator resourceValidatorMonty = new ResourceValidator(m_application, resource);
        resourceValidatorMonty.validate();

        // ##### PORTAL
        resource = ps.createResource();
        resource.setName("test portal");
        resource.setOwner(ADMIN_USER_UUID_AS_STRING);
        String vuPortalDisplayName = hostnameAndPort + "/portal/";
        String vuPortalSecureDisplayName = hostnameAndSecurePort + "/portal/";
        resource.addExternalURLPrefix(vuPortalDisplayName, true);
        resource.addExternalURLPrefix(vuPortalSecureDisplayName, true);
        m_logger.Info("Created resource [" + resource.getName() + "] with ExternalURLPrefix: " + vuPortalDisplayName);

        resource.setInternalURLPrefix(m_application.createURL("http://dev-host-1.example:4080/portal/"));
        IResourceAuthenticationInfo raInfoVuPortal = resource.getAuthenticationInfo();
        raInfoVuPortal.setIsLoginResource(false);
        raInfoVuPortal.setRequiredAuthenticationLevel(0);
        //Formdata logout resource

        raInfoVuPortal.addInternalLogoutURLPattern("http://dev-host-1.example:9080/portal/server.pt?*doLogout=*");
        resource.setEnabled(true);
        createDefaultATZPolicyRule(resource);
        resource.save();
        
        // Create a pagelet
        IPersistentPagelet vuPagelet = ps.createPagelet();
        vuPagelet.setName("dvPortalPagelet");
        vuPagelet.setLibraryName("devNameSpace");
        vuPagelet.setPageletURL("server.pt?open=518&objID=1&PageID=203&parentname=Login&parentid=0&cached=true&mode=2&userID=1");
        vuPagelet.setAllowAllConsumers(true);
        vuPagelet.setResource(resource);
        vuPagelet.setAddInlineRefreshToAllUrls(false);
        vuPagelet.save();
        IObjectIntegrityValidator resourceValidatorVuPortal = new ResourceValidator(m_application, resource);
        resourceValidatorVuPortal.validate();
        
        // ##### .NET PORTAL
        resource = ps.createResource();
        resource.setName("test .NET portal");
        resource.setOwner(ADMIN_USER_UUID_AS_STRING);
        String ryanDisplayName = hostnameAndPort + "/netportal/";
        String ryanSecureDisplayName = hostnameAndSecurePort + "/netportal/";
        resource.addExternalURLPrefix(ryanDisplayName, true);
        resource.addExternalURLPrefix(ryanSecureDisplayName, true);
        m_logger.Info("Created resource [" + resource.getName() + "] with ExternalURLPrefix: " + ryanDisplayName);
        //Attempt to hit the .NET portal
        resource.setInternalURLPrefix(m_application.createURL("http://dev-host-6.example/portal/"));
        IResourceAuthenticationInfo raInfoRyan = resource.getAuthenticationInfo();
        raInfoRyan.setIsLoginResource(false);
        raInfoRyan.setRequiredAuthenticationLevel(0);
        resource.setEnabled(true);
        createDefaultATZPolicyRule(resource);
        resource.save();
        IObjectIntegrityValidator resourceValidatorRyan = new ResourceValidator(m_application, resource);
        resourceValidatorRyan.validate();
        
        // Create a resource specific for testing TCSU. 
        // Scenario 1:
        // What happens when a child window tries to update it's parent window?
        // What happens the parent closes the child -- were one logout or both logged out.
        IRunnerResource consumerResource = ps.createResource();
        // The dev-test trio of consumer, pagelet and CSP resources never calls setIsLoginResource.
        // Only the required level, 0, is set on their authentication info.
        consumerResource.setName("DevTest consumer resource");
        consumerResource.setDescription("try pageletconsumer.html and csppageletconsumer.html.");
        String donDisplayName = hostnameAndPort + "/dev-test/";
        String donSecureDisplayName = hostnameAndSecurePort + "/dev-test/";
        consumerResource.addExternalURLPrefix(donDisplayName, true);
        consumerResource.addExternalURLPrefix(donSecureDisplayName, true);
        m_logger.Info("Created resource [" + consumerResource.getName() + "] with ExternalURLPrefix: " + donDisplayName);
        
        consumerResource.setInternalURLPrefix(m_application.createURL("http://dev-host-7.example:80/runnerstuff/"));
        consumerResource.setOwner(ADMIN_USER_UUID_AS_STRING);
        IResourceAuthenticationInfo donInfoKonsumer = consumerResource.getAuthenticationInfo();
        donInfoKonsumer.setRequiredAuthenticationLevel(0);
        consumerResource.setEnabled(true);
        createDefaultATZPolicyRule(consumerResource);
        consumerResource.save();
        
        // Validate it
        IObjectIntegrityValidator donValidator = new ResourceValidator(m_application, consumerResource);
        donValidator.validate();
        
        // Second part of the test.  The pagelet resource.
        IRunnerResource pageletResource = ps.createResource();
        pageletResource.setName("DevTest pagelet resource");
        String donPageletDisplayName = hostnameAndPort + "/dev-test-pagelet/";
        String donPageletSecureDisplayName = hostnameAndSecurePort + "/dev-test-pagelet/";
        pageletResource.addExternalURLPrefix(donPageletDisplayName, true);
        pageletResource.addExternalURLPrefix(donPageletSecureDisplayName, true);
        m_logger.Info("Created resource [" + pageletResource.getName() + "] with ExternalURLPrefix: " + donPageletDisplayName);
        
        pageletResource.setInternalURLPrefix(m_application.createURL("http://dev-host-7.example:80/runnerstuff/pagelet/"));
        //Set the owners
        pageletResource.setOwner(ADMIN_USER_UUID_AS_STRING);
        IResourceAuthenticationInfo donInfo = pageletResource.getAuthenticationInfo();
        donInfo.setRequiredAuthenticationLevel(0);
        pageletResource.setEnabled(true);
        createDefaultATZPolicyRule(pageletResource);
        pageletResource.save();
        
        //Create some pagelets
        IPersistentPagelet donPagelet = ps.createPagelet();
        // Three pagelets in library "dev-test". One is named "linkspagelet", the same name as a
        // samples pagelet, but it sits in a different library.
        donPagelet.setName("pagelet");
        donPagelet.setLibraryName("dev-test");
        donPagelet.setPageletURL("pagelet.html");
        donPagelet.setAllowAllConsumers(true);
        donPagelet.setResource(pageletResource);
        donPagelet.save();
        
        donPagelet = ps.createPagelet();
        donPagelet.setName("pagelet-2");
        donPagelet.setLibraryName("dev-test");
        donPagelet.setPageletURL("pagelet2.html");
        donPagelet.setAllowAllConsumers(true);
        donPagelet.setResource(pageletResource);
        donPagelet.save();
        
        donPagelet = ps.createPagelet();
        donPagelet.setName("linkspagelet");
        donPagelet.setLibraryName("dev-test");
        donPagelet.setPageletURL("linkspagelet.html");
        donPagelet.setAllowAllConsumers(true);
        donPagelet.setResource(pageletResource);
        donPagelet.save();
        
        // Verify the pagelets
        donValidator = new ResourceValidator(m_application, pageletResource);
        // donValidator is reused, now built for the pagelet resource after its three pagelets are
        // saved.
        donValidator.validate();
        
        // Create the CSP resource
        IRunnerResource cspResource = ps.createResource();
        cspResource.setName("DevTest CSP resource");
        cspResource.setDescription("Try csppage.aspx.");
        String donCSPDisplayName = hostnameAndPort + "/dev-test-csp/";
        String donCSPSecureDisplayName = hostnameAndSecurePort + "/dev-test-csp/";
        cspResource.addExternalURLPrefix(donCSPDisplayName, true);
        cspResource.addExternalURLPrefix(donCSPSecureDisplayName, true);
        m_logger.Info("Created resource [" + cspResource.getName() + "] with ExternalURLPrefix: " + donCSPDisplayName);
        
        cspResource.setInternalURLPrefix(m_application.createURL("http://dev-host-7.example:80/devkit/"));
        //Set the owners
        cspResource.setOwner(ADMIN_USER_UUID_AS_STRING);
        IResourceAuthenticationInfo donCSPInfo = cspResource.getAuthenticationInfo();
        donCSPInfo.setRequiredAuthenticationLevel(0);
        cspResource.setEnabled(true);
        
        // Session preference names and user-info preference names are set as new lists on the CSP
        // settings before createDefaultATZPolicyRule and the save.
        List<String> sessionPrefs = new LinkedList<String>();
        sessionPrefs.add("Test Pref");
        cspResource.getCSPSettings().setSessionPrefNames(sessionPrefs);
        
        List<String> userInfoPrefs = new LinkedList<String>();
        userInfoPrefs.add("Address");
        cspResource.getCSPSettings().setUserInfoPrefNames(userInfoPrefs);
               
        createDefaultATZPolicyRule(cspResource);
        cspResource.save();
        
        IPersistentPagelet donCSPPagelet = ps.createPagelet();
        donCSPPagelet.setName("csp");
        donCSPPagelet.setLibraryName("dev-test");
        donCSPPagelet.setPageletURL("csppagelet.aspx");
        donCSPPagelet.setAllowAllConsumers(true);
        donCSPPagelet.setResource(cspResource);
        donCSPPagelet.save();
        
        // Verify the csp pagelet
        donValidator = new ResourceValidator(m_application, cspResource);
        donValidator.validate();
        
        // ##### BEGIN THE AUTO-LOGIN SERVER
        // This becomes an auto-login experience through the resource remote login.
        String autoLoginDisplayName = hostnameAndPort + "/dev-test-auto-login/";
        String autoLoginSecureDisplayName = hostnameAndSecurePort + "/dev-test-auto-login/";
        // This works like the sample auto-login resource, but it submits with GET through
        // setSubmitActionAsPOST(false). Its form and action URLs are absolute values separate from
        // its internal prefix.
        IRunnerResource autoLoginResource = ps.createResource();
        autoLoginResource.setName("DevTest Auto-login resource");
        autoLoginResource.addExternalURLPrefix(autoLoginDisplayName, true);
        autoLoginResource.addExternalURLPrefix(autoLoginSecureDisplayName, true);
        m_logger.Info("Created resource [" + autoLoginResource.getName() + "] with ExternalURLPrefix: "
                + autoLoginDisplayName);
        autoLoginResource.setInternalURLPrefix(m_application.createURL(
                "http://dev-host-7.example:8080/loginserver/testautologin/"));
        autoLoginResource.setOwner(ADMIN_USER_UUID_AS_STRING);
        autoLoginResource.setEnabled(true);
        IResourceRemoteLoginInfo donAutoLoginRemoteLoginInfo = autoLoginResource.createRemoteLoginInfo();
        donAutoLoginRemoteLoginInfo.setName("Remote login info for the test auto-login resource");
        donAutoLoginRemoteLoginInfo.setLoginFormURL("http://localhost:7080/loginserver/testautologin/loginqs.jsp");
        donAutoLoginRemoteLoginInfo.setLoginActionURL("http://localhost:7080/loginserver/testautologin/loginqs.jsp");
        donAutoLoginRemoteLoginInfo.setSubmitActionAsPOST(false);
        ILoginInputField donAutoLoginField =
            donAutoLoginRemoteLoginInfo.createLoginFormField("username", "admin", LoginInputFieldType.CONSTANT);
        donAutoLoginRemoteLoginInfo.addLoginFormField(donAutoLoginField);
        // The password field is of type USER_INFO rather than CONSTANT like the username, and its
        // value string is passed exactly as written.
        donAutoLoginField =
            donAutoLoginRemoteLoginInfo.createLoginFormField(
                "password",
                "{9096E2C3-4552-44eb-803A-A1BD5659212A}",
                LoginInputFieldType.USER_INFO);
        donAutoLoginRemoteLoginInfo.addLoginFormField(donAutoLoginField);
        autoLoginResource.addRemoteLoginInfo(donAutoLoginRemoteLoginInfo);
        createDefaultATZPolicyRule(autoLoginResource);
        autoLoginResource.save();
        
        // Validate it.
        IObjectIntegrityValidator autoLoginValidator = new ResourceValidator(m_application, autoLoginResource);
        autoLoginValidator.validate();

        // #### IDK PAGELET TEST ###
        resource = ps.createResource();
        // This test resource requires level 1, enables login-token sending on its CSP settings,
        // and carries one pagelet in library "testlib". The resource is validated after that
        // pagelet is saved.
        resource.setName("Test pagelet resource");
        String riteshPageletDisplayName = hostnameAndPort + "/test-pagelet/";
        String riteshPageletSecureDisplayName = hostnameAndSecurePort + "/test-pagelet/";
        resource.addExternalURLPrefix(riteshPageletDisplayName, true);
        resource.addExternalURLPrefix(riteshPageletSecureDisplayName, true);
        m_logger.Info("Created resource [" + resource.getName() + "] with ExternalURLPrefix: " + riteshPageletDisplayName);
        resource.setInternalURLPrefix(m_application.createURL("http://dev-host-8.example:80/RunnerIDkTestApplication/"));
        resource.setOwner(ADMIN_USER_UUID_AS_STRING);
        IResourceAuthenticationInfo raInfoRitesh = resource.getAuthenticationInfo();
        raInfoRitesh.setRequiredAuthenticationLevel(1);
        resource.getCSPSettings().setSendLoginToken(true);
        resource.setEnabled(true);
        createDefaultATZPolicyRule(resource);
        resource.save();
        //Create the pagelet
        IPersistentPagelet riteshPagelet = ps.createPagelet();
        riteshPagelet.setName("pagelet");
        riteshPagelet.setLibraryName("testlib");
        riteshPagelet.setPageletURL("IDKPagelet.aspx");
        riteshPagelet.setAllowAllConsumers(true);
        riteshPagelet.setResource(resource);
        riteshPagelet.save();
        
        IObjectIntegrityValidator riteshValidatorPagelet = new ResourceValidator(m_application, resource);
        riteshValidatorPagelet.validate();        

    }
    
    
}
