/*
 * Seeds demo data when the runner application starts. init first runs the base module's init, then
 * reads the createDemoObjects setting from a component of the samplemodulecontext context, then
 * stores the administrative session user's UUID in a static field. If the setting is true and a
 * name search finds no existing first demo resource, setupDemoResource1 runs. It builds a
 * resource, gives it an allow-all authorization rule through createDefaultATZPolicyRule, saves it,
 * attaches twelve pagelets and validates it. setupDemoResource2 and setupSAPDemoResource follow
 * the same order of steps for a second demo resource and a portal resource. cleanUpLocalData is a
 * hook that runs after the seeding step whenever init gets that far.
 */
package com.lansadex.runner.samples.modules;

import com.lansadex.openkernel.config.IOKComponent;
import com.lansadex.openkernel.config.IOKConfig;
import com.lansadex.openkernel.config.IOKContext;
import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.impl.core.PTProcessingModule;
import com.lansadex.runner.impl.core.ServerConfigData;
import com.lansadex.runner.impl.rules.conditiontypes.ConditionTypeConstants;
import com.lansadex.runner.integrity.IObjectIntegrityValidator;
import com.lansadex.runner.integrity.ResourceValidator;
import com.lansadex.runner.pagelets.IPersistentPagelet;
import com.lansadex.runner.persistence.IPersistenceService;
import com.lansadex.runner.policy.IPolicy;
import com.lansadex.runner.policy.IPolicyRule;
import com.lansadex.runner.policy.IPolicySimpleExpression;
import com.lansadex.runner.resource.IResourceAuthenticationInfo;
import com.lansadex.runner.resource.IResourceRole;
import com.lansadex.runner.resource.IResourceSearch;
import com.lansadex.runner.resource.IRunnerResource;
import com.lansadex.runner.resource.RunnerSearchProperty;
import com.lansadex.security.ISecuritySession;
import com.lansadex.security.entity.IUser;

/**
 * Experimental.  This class is used to create a mock resource and seed state
 * to allow other developers to explore the product.
 * 
 * Sets up & initializes the demo module config.
 */
public class PTDemoStateModule 
extends PTProcessingModule
{
	/**
	 * Key of the seeding flag. init reads the same text as a literal rather than through this
	 * constant, so changing this constant alone does not change which setting init reads.
	 */
	public static final String CONFIG_VAL_CREATE_DEMO_OBJECTS = "createDemoObjects";
	public static final String DEMOONE_RESOURCE_EXT_PATH = "/demo/";
	/**
	 * Appended straight onto the login server base URL to form the internal prefix. The
	 * concatenation adds no separator, so the base URL has to supply the slash.
	 */
	public static final String DEMOONE_RESOURCE_INT_PATH = "demo/";
	/**
	 * Also the text init searches for to decide whether seeding already happened. Renaming it
	 * makes a store that already holds the old name look unseeded, so a second copy gets created.
	 */
	public static final String DEMOONE_RESOURCE_NAME = "Demo one resource";
	public static final String DEMOONE_RESOURCE_DESCRIPTION = "This is the default Ensemble demo resource";
	/**
	 * Second demo's external prefix, registered in both the relative and the https proxy form, the
	 * same way as the first demo's.
	 */
	public static final String DEMOTWO_RESOURCE_EXT_PATH = "/securedemo/";
	/**
	 * Joined to the login server base URL with no separator, like the first demo's internal path.
	 */
	public static final String DEMOTWO_RESOURCE_INT_PATH = "securedemo/";
	/**
	 * Nothing in init searches for this name, and setupDemoResource2 makes no duplicate check of
	 * its own.
	 */
	public static final String DEMOTWO_RESOURCE_NAME = "Demo two resource";
	public static final String DEMOTWO_RESOURCE_DESCRIPTION = "This is the second default Ensemble demo resource";


	/**
	 * Contains the Admin User's UUID which is used to configure new resources 
	 */
	public static String ADMIN_USER_UUID_AS_STRING = null;

	/**
	 * Returns false when the base init fails or any exception is thrown along the way. It returns
	 * true once the admin UUID is known, seeding has been done or skipped, and cleanUpLocalData
	 * has run.
	 */
	@Override	
	public boolean init(IRunnerApplication application)
	{
		try
		{
			// Stops before any configuration or persistence work if the base module reports
			// failure.
			if (super.init(application) == false)
			{
				return false;
			}

			//Get our context
			IOKContext applicationContext = m_application.getConfigurationContext();
			// None of these lookups is checked for null. A missing context or component causes an
			// exception, which the catch below turns into a false return.
			IOKConfig applicationConfig = applicationContext.getConfig();
			IOKContext demoModuleContext = applicationConfig.getContext("samplemodulecontext");
			IOKComponent sampleComponent = demoModuleContext.getComponentByType("http://www.lansadex.com/config/component/type/samplemodule/resourcepopulator");
			// Defaults to false. Without the setting no demo objects are created, but the admin
			// UUID is still required.
			boolean shouldCreateDemoObjects = sampleComponent.getSettingValue("createDemoObjects", false);

			//hydrate the administrative session UUID for later...
			ISecuritySession adminSession = application.getAdministrativeSecuritySession();
			// The UUID stays unset when there is no administrative session or the session has no
			// user. Because the field is static, a value stored by an earlier init in the same
			// class loader is kept.
			if (adminSession != null)
			{
				IUser sessionUser = adminSession.getSessionUser();
				if (null != sessionUser)
				{
					// The setup methods later use this string as the owner of each resource they
					// create, so it has to be set before they run.
					ADMIN_USER_UUID_AS_STRING = sessionUser.getUUID().toString();
				}
			}
			// This check applies even when seeding is off, so an unavailable admin user always
			// makes init fail.
			if (ADMIN_USER_UUID_AS_STRING == null)
			{
				// The exception is caught a few lines below, logged and turned into a false
				// return; it does not leave init.
				throw new RuntimeException("Could not create an Administrative session.  Please check your LDAP settings and verify that the LDAP server is running");
			}

			if (shouldCreateDemoObjects)
			{
				// checkStateCreated does a like search on the name. Any existing match skips all
				// seeding, so restarting the application does not create duplicate demo data.
				if (checkStateCreated(DEMOONE_RESOURCE_NAME) == false)
				{
					setupDemoResource1();
				}
			}
			// Runs whether or not demo objects were created.
			cleanUpLocalData();

			return true;
		}
		catch(Exception anyException)
		{
			// The exception is both logged through the module and printed to standard error.
			safeLogMessage(anyException,  "Failed to initialize module.");
			anyException.printStackTrace();
			// A false return reports the failure to the caller instead of passing the exception
			// on.
			return false;
		}	
	}

	/**
	 * Creates the first demo resource together with its pagelets.
	 */
	protected void setupDemoResource1()
	{
		//Create one resource to play with in teh UI
		m_logger.Info("Creating demo objects (seed state) for Ensemble.");
		IPersistenceService persistenceService = getApplication().getPersistenceService();
		ServerConfigData serverConfig = new ServerConfigData(m_application);
		String proxyHostnameAndSecurePort = "https://" + serverConfig.GetProxyServerHostnameAndSecurePort();
		String loginserverBaseURL = serverConfig.GetLoginServerBaseURL();

		//create the default mock resource
		IRunnerResource ensembleDemoResource = persistenceService.createResource();
		ensembleDemoResource.setName(DEMOONE_RESOURCE_NAME);
		ensembleDemoResource.setDescription(DEMOONE_RESOURCE_DESCRIPTION);
		String externalPrefix = DEMOONE_RESOURCE_EXT_PATH;
		String externalPrefixSecure = proxyHostnameAndSecurePort + DEMOONE_RESOURCE_EXT_PATH;
		// Two external prefixes are registered, the bare /demo/ and its absolute https form. The
		// log line below names only the first.
		ensembleDemoResource.addExternalURLPrefix(DEMOONE_RESOURCE_EXT_PATH, true);
		ensembleDemoResource.addExternalURLPrefix(externalPrefixSecure, true);
		//log creations
		m_logger.Info("Created resource [" + ensembleDemoResource.getName() + "] with ExternalURLPrefix: " + DEMOONE_RESOURCE_EXT_PATH);
		// Internal prefix is the login server base URL followed by demo/, turned into a URL object
		// by the application.
		ensembleDemoResource.setInternalURLPrefix(m_application.createURL(loginserverBaseURL+DEMOONE_RESOURCE_INT_PATH));
		// Uses the UUID captured by init. Calling this method before init has set the field passes
		// null as the owner.
		ensembleDemoResource.setOwner(ADMIN_USER_UUID_AS_STRING);  //in order for our ResourceValidator to pass
		IResourceAuthenticationInfo authenticationInfo = ensembleDemoResource.getAuthenticationInfo();
		authenticationInfo.setIsLoginResource(false);
		// Level 0 here against 1 in setupDemoResource2 is the one authentication setting that
		// differs between the two demo resources.
		authenticationInfo.setRequiredAuthenticationLevel(0);
		ensembleDemoResource.setEnabled(true);
		//create default simple always true authZ policy rule & save
		createDefaultATZPolicyRule(ensembleDemoResource);
		ensembleDemoResource.save();

		// Each pagelet URL is pagelets/ plus name plus .htm, and the description repeats that file
		// name. For example, allProducts gives pagelets/allProducts.htm.
		String pageletbaseloc = "pagelets/";
		String pageletext = ".htm";
		String pageletlib = "demo";
		String pageletname;
		String pageletdesc;
		String pageletURL;

		pageletname = "allProducts";
		pageletdesc = "allProducts.htm";
		
		// Pagelets are created only after the resource is saved. Each one is tied to the resource,
		// open to all consumers, and saved on its own.
		IPersistentPagelet pagelet = persistenceService.createPagelet();
		pagelet.setName(pageletname);
		pagelet.setDescription(pageletdesc);
		pagelet.setLibraryName(pageletlib);
		pageletURL = pageletbaseloc + pageletname + pageletext;
		pagelet.setPageletURL(pageletURL);
		pagelet.setAllowAllConsumers(true);
		pagelet.setResource(ensembleDemoResource);
		pagelet.save();
		
		// The other .htm pagelets repeat the same steps; only the name changes.
		pageletname = "KBSearch3";
		pageletdesc = "KBSearch3.htm";
		
		IPersistentPagelet pagelet1 = persistenceService.createPagelet();
		pagelet1.setName(pageletname);
		pagelet1.setDescription(pageletdesc);
		pagelet1.setLibraryName(pageletlib);
		pageletURL = pageletbaseloc + pageletname + pageletext;
		pagelet1.setPageletURL(pageletURL);
		pagelet1.setAllowAllConsumers(true);
		pagelet1.setResource(ensembleDemoResource);
		pagelet1.save();
		
		pageletname = "KBSubmit";
		pageletdesc = "KBSubmit.htm";
		
		IPersistentPagelet pagelet2 = persistenceService.createPagelet();
		pagelet2.setName(pageletname);
		pagelet2.setDescription(pageletdesc);
		pagelet2.setLibraryName(pageletlib);
		pageletURL = pageletbaseloc + pageletname + pageletext;
		pagelet2.setPageletURL(pageletURL);
		pagelet2.setAllowAllConsumers(true);
		pagelet2.setResource(ensembleDemoResource);
		pagelet2.save();
	
		pageletname = "productNewsEvents";
		pageletdesc = "productNewsEvents.htm";
		
		IPersistentPagelet pagelet3 = persistenceService.createPagelet();
		pagelet3.setName(pageletname);
		pagelet3.setDescription(pageletdesc);
		pagelet3.setLibraryName(pageletlib);
		pageletURL = pageletbaseloc + pageletname + pageletext;
		pagelet3.setPageletURL(pageletURL);
		pagelet3.setAllowAllConsumers(true);
		pagelet3.setResource(ensembleDemoResource);
		pagelet3.save();

		pageletname = "ProductSpecs";
		pageletdesc = "ProductSpecs.htm";
		
		IPersistentPagelet pagelet4 = persistenceService.createPagelet();
		pagelet4.setName(pageletname);
		pagelet4.setDescription(pageletdesc);
		pagelet4.setLibraryName(pageletlib);
		pageletURL = pageletbaseloc + pageletname + pageletext;
		pagelet4.setPageletURL(pageletURL);
		pagelet4.setAllowAllConsumers(true);
		pagelet4.setResource(ensembleDemoResource);
		pagelet4.save();
		
		pageletname = "RequestingSupport";
		pageletdesc = "RequestingSupport.htm";
		
		IPersistentPagelet pagelet5 = persistenceService.createPagelet();
		pagelet5.setName(pageletname);
		pagelet5.setDescription(pageletdesc);
		pagelet5.setLibraryName(pageletlib);
		pageletURL = pageletbaseloc + pageletname + pageletext;
		pagelet5.setPageletURL(pageletURL);
		pagelet5.setAllowAllConsumers(true);
		pagelet5.setResource(ensembleDemoResource);
		pagelet5.save();
		
		pageletname = "resources";
		pageletdesc = "resources.htm";
		
		IPersistentPagelet pagelet6 = persistenceService.createPagelet();
		pagelet6.setName(pageletname);
		pagelet6.setDescription(pageletdesc);
		pagelet6.setLibraryName(pageletlib);
		pageletURL = pageletbaseloc + pageletname + pageletext;
		pagelet6.setPageletURL(pageletURL);
		pagelet6.setAllowAllConsumers(true);
		pagelet6.setResource(ensembleDemoResource);
		pagelet6.save();
	
		pageletname = "supportAlerts";
		pageletdesc = "supportAlerts.htm";
		
		IPersistentPagelet pagelet7 = persistenceService.createPagelet();
		pagelet7.setName(pageletname);
		pagelet7.setDescription(pageletdesc);
		pagelet7.setLibraryName(pageletlib);
		pageletURL = pageletbaseloc + pageletname + pageletext;
		pagelet7.setPageletURL(pageletURL);
		pagelet7.setAllowAllConsumers(true);
		pagelet7.setResource(ensembleDemoResource);
		pagelet7.save();
		
		pageletname = "UserGroup";
		pageletdesc = "UserGroup.htm";
		
		IPersistentPagelet pagelet8 = persistenceService.createPagelet();
		pagelet8.setName(pageletname);
		pagelet8.setDescription(pageletdesc);
		pagelet8.setLibraryName(pageletlib);
		pageletURL = pageletbaseloc + pageletname + pageletext;
		pagelet8.setPageletURL(pageletURL);
		pagelet8.setAllowAllConsumers(true);
		pagelet8.setResource(ensembleDemoResource);
		pagelet8.save();	

		pageletname = "yourProfile";
		pageletdesc = "yourProfile.htm";
		
		IPersistentPagelet pagelet9 = persistenceService.createPagelet();
		pagelet9.setName(pageletname);
		pagelet9.setDescription(pageletdesc);
		pagelet9.setLibraryName(pageletlib);
		pageletURL = pageletbaseloc + pageletname + pageletext;
		pagelet9.setPageletURL(pageletURL);
		pagelet9.setAllowAllConsumers(true);
		pagelet9.setResource(ensembleDemoResource);
		pagelet9.save();	

		// The two feed pagelets break the naming pattern: the name differs from the .jsp file.
		// Their URL is therefore built from pageletfile, giving pagelets/rssfeedpagelet.jsp.
		pageletname = "rss-pagelet";
		String pageletfile = "rssfeedpagelet.jsp";
		pageletdesc = "rssfeedpagelet.jsp";
		
		IPersistentPagelet pagelet10 = persistenceService.createPagelet();
		pagelet10.setName(pageletname);
		pagelet10.setDescription(pageletdesc);
		pagelet10.setLibraryName(pageletlib);
		pageletURL = pageletbaseloc + pageletfile;
		pagelet10.setPageletURL(pageletURL);
		pagelet10.setAllowAllConsumers(true);
		pagelet10.setResource(ensembleDemoResource);
		pagelet10.save();		
	
		// Same pattern as the rss pagelet, giving pagelets/newsfeedpagelet.jsp.
		pageletname = "news-pagelet";
		String pageletfile1 = "newsfeedpagelet.jsp";
		pageletdesc = "newsfeedpagelet.jsp";
		
		IPersistentPagelet pagelet11 = persistenceService.createPagelet();
		pagelet11.setName(pageletname);
		pagelet11.setDescription(pageletdesc);
		pagelet11.setLibraryName(pageletlib);
		pageletURL = pageletbaseloc + pageletfile1;
		pagelet11.setPageletURL(pageletURL);
		pagelet11.setAllowAllConsumers(true);
		pagelet11.setResource(ensembleDemoResource);
		pagelet11.save();		

		//Validate the resource
		IObjectIntegrityValidator resourceValidator = new ResourceValidator(m_application, ensembleDemoResource);
		// Validation runs last, once the resource, its rule, its policy and all twelve pagelets
		// have been saved.
		resourceValidator.validate();
	}

	/**
	 * Builds the second demo resource with the same steps as setupDemoResource1. It uses the
	 * /securedemo/ paths, required authentication level 1 and library securedemo. It checks for no
	 * earlier copy, so a caller that wants only one instance must call checkStateCreated with its
	 * name first.
	 */
	protected void setupDemoResource2()
	{
		//Created secured mock objects
		m_logger.Info("Creating demo objects (seed state) for Ensemble.");
		IPersistenceService persistenceService = getApplication().getPersistenceService();
		ServerConfigData serverConfig = new ServerConfigData(m_application);
		// Proxy host, port and login server URL come from server config, exactly as in the first
		// demo.
		String proxyHostnameAndSecurePort = "https://" + serverConfig.GetProxyServerHostnameAndSecurePort();
		String loginserverBaseURL = serverConfig.GetLoginServerBaseURL();

		//create the default mock resource
		IRunnerResource ensembleDemoResource = persistenceService.createResource();
		ensembleDemoResource.setName(DEMOTWO_RESOURCE_NAME);
		ensembleDemoResource.setDescription(DEMOTWO_RESOURCE_DESCRIPTION);
		String externalPrefix = DEMOTWO_RESOURCE_EXT_PATH;
		String externalPrefixSecure = proxyHostnameAndSecurePort + DEMOTWO_RESOURCE_EXT_PATH;
		ensembleDemoResource.addExternalURLPrefix(DEMOTWO_RESOURCE_EXT_PATH, true);
		ensembleDemoResource.addExternalURLPrefix(externalPrefixSecure, true);
		//log creations
		m_logger.Info("Created resource [" + ensembleDemoResource.getName() + "] with ExternalURLPrefix: " + DEMOTWO_RESOURCE_EXT_PATH);
		// Internal prefix is the login server base URL followed by securedemo/.
		ensembleDemoResource.setInternalURLPrefix(m_application.createURL(loginserverBaseURL+DEMOTWO_RESOURCE_INT_PATH));
		ensembleDemoResource.setOwner(ADMIN_USER_UUID_AS_STRING);  //in order for our ResourceValidator to pass
		IResourceAuthenticationInfo authenticationInfo = ensembleDemoResource.getAuthenticationInfo();
		authenticationInfo.setIsLoginResource(false);
		// The one authentication setting that differs from the first demo.
		authenticationInfo.setRequiredAuthenticationLevel(1);
		ensembleDemoResource.setEnabled(true);
		//create default simple always true authZ policy rule & save
		createDefaultATZPolicyRule(ensembleDemoResource);
		ensembleDemoResource.save();

		String pageletbaseloc = "pagelets/";
		String pageletext = ".htm";
		// Same twelve pagelet names and URLs as the first demo, stored under this library name
		// instead.
		String pageletlib = "securedemo";
		String pageletname;
		String pageletdesc;
		String pageletURL;

		pageletname = "allProducts";
		pageletdesc = "allProducts.htm";
		
		IPersistentPagelet pagelet = persistenceService.createPagelet();
		pagelet.setName(pageletname);
		pagelet.setDescription(pageletdesc);
		pagelet.setLibraryName(pageletlib);
		pageletURL = pageletbaseloc + pageletname + pageletext;
		pagelet.setPageletURL(pageletURL);
		pagelet.setAllowAllConsumers(true);
		pagelet.setResource(ensembleDemoResource);
		pagelet.save();
		
		pageletname = "KBSearch3";
		pageletdesc = "KBSearch3.htm";
		
		IPersistentPagelet pagelet1 = persistenceService.createPagelet();
		pagelet1.setName(pageletname);
		pagelet1.setDescription(pageletdesc);
		pagelet1.setLibraryName(pageletlib);
		pageletURL = pageletbaseloc + pageletname + pageletext;
		pagelet1.setPageletURL(pageletURL);
		pagelet1.setAllowAllConsumers(true);
		pagelet1.setResource(ensembleDemoResource);
		pagelet1.save();
		
		pageletname = "KBSubmit";
		pageletdesc = "KBSubmit.htm";
		
		IPersistentPagelet pagelet2 = persistenceService.createPagelet();
		pagelet2.setName(pageletname);
		pagelet2.setDescription(pageletdesc);
		pagelet2.setLibraryName(pageletlib);
		pageletURL = pageletbaseloc + pageletname + pageletext;
		pagelet2.setPageletURL(pageletURL);
		pagelet2.setAllowAllConsumers(true);
		pagelet2.setResource(ensembleDemoResource);
		pagelet2.save();
	
		pageletname = "productNewsEvents";
		pageletdesc = "productNewsEvents.htm";
		
		IPersistentPagelet pagelet3 = persistenceService.createPagelet();
		pagelet3.setName(pageletname);
		pagelet3.setDescription(pageletdesc);
		pagelet3.setLibraryName(pageletlib);
		pageletURL = pageletbaseloc + pageletname + pageletext;
		pagelet3.setPageletURL(pageletURL);
		pagelet3.setAllowAllConsumers(true);
		pagelet3.setResource(ensembleDemoResource);
		pagelet3.save();

		pageletname = "ProductSpecs";
		pageletdesc = "ProductSpecs.htm";
		
		IPersistentPagelet pagelet4 = persistenceService.createPagelet();
		pagelet4.setName(pageletname);
		pagelet4.setDescription(pageletdesc);
		pagelet4.setLibraryName(pageletlib);
		pageletURL = pageletbaseloc + pageletname + pageletext;
		pagelet4.setPageletURL(pageletURL);
		pagelet4.setAllowAllConsumers(true);
		pagelet4.setResource(ensembleDemoResource);
		pagelet4.save();
		
		pageletname = "RequestingSupport";
		pageletdesc = "RequestingSupport.htm";
		
		IPersistentPagelet pagelet5 = persistenceService.createPagelet();
		pagelet5.setName(pageletname);
		pagelet5.setDescription(pageletdesc);
		pagelet5.setLibraryName(pageletlib);
		pageletURL = pageletbaseloc + pageletname + pageletext;
		pagelet5.setPageletURL(pageletURL);
		pagelet5.setAllowAllConsumers(true);
		pagelet5.setResource(ensembleDemoResource);
		pagelet5.save();
		
		pageletname = "resources";
		pageletdesc = "resources.htm";
		
		IPersistentPagelet pagelet6 = persistenceService.createPagelet();
		pagelet6.setName(pageletname);
		pagelet6.setDescription(pageletdesc);
		pagelet6.setLibraryName(pageletlib);
		pageletURL = pageletbaseloc + pageletname + pageletext;
		pagelet6.setPageletURL(pageletURL);
		pagelet6.setAllowAllConsumers(true);
		pagelet6.setResource(ensembleDemoResource);
		pagelet6.save();
	
		pageletname = "supportAlerts";
		pageletdesc = "supportAlerts.htm";
		
		IPersistentPagelet pagelet7 = persistenceService.createPagelet();
		pagelet7.setName(pageletname);
		pagelet7.setDescription(pageletdesc);
		pagelet7.setLibraryName(pageletlib);
		pageletURL = pageletbaseloc + pageletname + pageletext;
		pagelet7.setPageletURL(pageletURL);
		pagelet7.setAllowAllConsumers(true);
		pagelet7.setResource(ensembleDemoResource);
		pagelet7.save();
		
		pageletname = "UserGroup";
		pageletdesc = "UserGroup.htm";
		
		IPersistentPagelet pagelet8 = persistenceService.createPagelet();
		pagelet8.setName(pageletname);
		pagelet8.setDescription(pageletdesc);
		pagelet8.setLibraryName(pageletlib);
		pageletURL = pageletbaseloc + pageletname + pageletext;
		pagelet8.setPageletURL(pageletURL);
		pagelet8.setAllowAllConsumers(true);
		pagelet8.setResource(ensembleDemoResource);
		pagelet8.save();	

		pageletname = "yourProfile";
		pageletdesc = "yourProfile.htm";
		
		IPersistentPagelet pagelet9 = persistenceService.createPagelet();
		pagelet9.setName(pageletname);
		pagelet9.setDescription(pageletdesc);
		pagelet9.setLibraryName(pageletlib);
		pageletURL = pageletbaseloc + pageletname + pageletext;
		pagelet9.setPageletURL(pageletURL);
		pagelet9.setAllowAllConsumers(true);
		pagelet9.setResource(ensembleDemoResource);
		pagelet9.save();	

		pageletname = "rss-pagelet";
		String pageletfile = "rssfeedpagelet.jsp";
		pageletdesc = "rssfeedpagelet.jsp";
		
		IPersistentPagelet pagelet10 = persistenceService.createPagelet();
		pagelet10.setName(pageletname);
		pagelet10.setDescription(pageletdesc);
		pagelet10.setLibraryName(pageletlib);
		// The feed pagelets again take their URL from the .jsp file name, not from the pagelet
		// name.
		pageletURL = pageletbaseloc + pageletfile;
		pagelet10.setPageletURL(pageletURL);
		pagelet10.setAllowAllConsumers(true);
		pagelet10.setResource(ensembleDemoResource);
		pagelet10.save();		
	
		pageletname = "news-pagelet";
		String pageletfile1 = "newsfeedpagelet.jsp";
		pageletdesc = "newsfeedpagelet.jsp";
		
		IPersistentPagelet pagelet11 = persistenceService.createPagelet();
		pagelet11.setName(pageletname);
		pagelet11.setDescription(pageletdesc);
		pagelet11.setLibraryName(pageletlib);
		pageletURL = pageletbaseloc + pageletfile1;
		pagelet11.setPageletURL(pageletURL);
		pagelet11.setAllowAllConsumers(true);
		pagelet11.setResource(ensembleDemoResource);
		pagelet11.save();		

		//Validate the resource
		IObjectIntegrityValidator resourceValidator = new ResourceValidator(m_application, ensembleDemoResource);
		// Runs after every pagelet is saved, as in the first demo.
		resourceValidator.validate();
	}

	
	/**
	 * Creates a resource with a single pagelet pointing at an SAP portal iView.
	 */
	protected void setupSAPDemoResource()
	{

		//Create one resource to play with in teh UI
		m_logger.Info("Creating demo objects (seed state) for Ensemble.");
		// Reads the same server settings as the demo methods, but only the proxy host and secure
		// port feed into this resource.
		IPersistenceService persistenceService = getApplication().getPersistenceService();
		ServerConfigData serverConfig = new ServerConfigData(m_application);
		String proxyHostnameAndSecurePort = "https://" + serverConfig.GetProxyServerHostnameAndSecurePort();
		String loginserverBaseURL = serverConfig.GetLoginServerBaseURL();

		//create the default mock resource
		IRunnerResource runnerResource = persistenceService.createResource();
		// Name and description are fixed literals. No duplicate check runs here, so each call asks
		// persistence for a new resource.
		runnerResource.setName("acmesapdemo");
		runnerResource.setDescription("acmesapdemo");
		String externalPrefix = "/irj/";
		// Same two-prefix scheme as the demo resources, using /irj/ in both the relative and the
		// https proxy form.
		String externalPrefixSecure = proxyHostnameAndSecurePort + "/irj/";
		runnerResource.addExternalURLPrefix("/irj/", true);
		runnerResource.addExternalURLPrefix(externalPrefixSecure, true);
		//log creations
		m_logger.Info("Created resource [" + runnerResource.getName() + "] with ExternalURLPrefix: " + "/irj/");
		// Internal prefix is a fixed absolute URL, not one built from the login server base URL.
		runnerResource.setInternalURLPrefix(m_application.createURL("http://sap-portal.example:50000/irj/"));
		// Reads the owner UUID from PTMockStateModule's static field, not from this class's field,
		// so that field must already hold a value.
		runnerResource.setOwner(PTMockStateModule.ADMIN_USER_UUID_AS_STRING);  //in order for our ResourceValidator to pass
		IResourceAuthenticationInfo authenticationInfo = runnerResource.getAuthenticationInfo();
		authenticationInfo.setIsLoginResource(false);
		// Level 0, the same as the first demo resource.
		authenticationInfo.setRequiredAuthenticationLevel(0);
		runnerResource.setEnabled(true);
		//create default simple always true authZ policy rule & save
		createDefaultATZPolicyRule(runnerResource);
		runnerResource.save();

		// Only one pagelet is attached. Its URL is a fixed relative path with a query string,
		// stored as written.
		String pageletlib = "acmesap";
		
		String pageletname = "sapiview1";
		String pageletdesc = "sapiview1";
		
		IPersistentPagelet pagelet = persistenceService.createPagelet();
		pagelet.setName(pageletname);
		pagelet.setDescription(pageletdesc);
		pagelet.setLibraryName(pageletlib);
		String pageletURL = "servlet/prt/portal/prtroot/com.sap.portal.pagebuilder.IviewModeProxy?iview_id=pcd:portal_content/com.acme.Content_Provided_by_ACME/com.acme.User/com.acme.DEMOUSER/com.acme.Roles/com.acme.ACME_Employee_Self_Service/com.sap.pct.erp.ess.employee_self_service/com.sap.pct.erp.ess.employee_self_service/com.sap.pct.erp.ess.areagroup_overview/com.sap.pct.erp.ess.overview/com.sap.pct.erp.ess.areagroup_overview&iview_mode=default";
		pagelet.setPageletURL(pageletURL);
		pagelet.setAllowAllConsumers(true);
		pagelet.setResource(runnerResource);
		pagelet.save();
		
		//Validate the resource
		IObjectIntegrityValidator resourceValidator = new ResourceValidator(m_application, runnerResource);
		// Validation follows the resource and pagelet saves, as in the other setup methods.
		resourceValidator.validate();
	}

	
	
	/**
	 * Verifies that we can locate data created to prevent duplication of state entities
	 */
	protected boolean checkStateCreated(String name)
	{
		// A new search object is built on each call. The given name is its only criterion.
		IPersistenceService persistenceService = getApplication().getPersistenceService();
		IResourceSearch search = persistenceService.createResourceSearch();
		// The name goes straight into a like match, so any pattern handling is whatever the search
		// applies.
		search.addSearchPropertyLike(RunnerSearchProperty.NAME, name);
		// Returns true as soon as the result list is non-empty. The number of matches does not
		// matter.
		if (false == search.performSearch().isEmpty())
		{
			m_logger.Info("PTDemoStateModule: Found preexisting demo resource: " + name);
			return true;
		}
		m_logger.Info("PTDemoStateModule: Found no preexisting demo resource w. name " + name);
		// False makes init go on to create the demo resource.
		return false;
	}
	
	
	/**
	 * Does nothing here; subclasses may remove stale data.
	 */
	protected void cleanUpLocalData()
	{
	}
	
	/**
	 * Gives the resource a role named Default Role and one policy rule bound to that role. Both
	 * the rule's environment branch and its user-group branch contain a single always-true
	 * expression. The role is added and the resource saved before the rule refers to the role, and
	 * the expression is saved before the rule uses it. The caller saves the resource again
	 * afterwards.
	 */
	protected void createDefaultATZPolicyRule(IRunnerResource resource)
	{
		IPersistenceService persistenceService = getApplication().getPersistenceService();
		//Configure a role within the resource that is required for authorization.
		//That role will include the policy expressions. 
		IResourceRole resourceRole = resource.createResourceRole();
		resourceRole.setName("Default Role");
		// The role joins the resource and is saved with it before any rule points to it.
		resource.addRole(resourceRole);
		resource.save();
		//create the always true policy expression
		IPolicySimpleExpression expAlwaysTrue = persistenceService.createPolicySimpleExpression();
		// Looks up the condition type for the true-constant id through the authorization service's
		// policy service and its condition type manager.
		expAlwaysTrue.setConditionType(getApplication().getAuthorizationService().getPolicyService().getConditionTypeManager().getConditionType(ConditionTypeConstants.CONDITION_TYPE_ID_TRUE));
		// The expression is marked as not shown in the library and not published.
		expAlwaysTrue.setShownInLibrary(false);
		expAlwaysTrue.setIsPublished(false);
		expAlwaysTrue.setName("Policy rule expression for mock resources (set to always true)");
		// Saved before it is added to the rule branches below.
		expAlwaysTrue.save();

		//Get the policy from the resource & then get/create the rule
		IPolicy policy = resource.getAuthorizationPolicy();
		// The rule is created against the resource's existing authorization policy, so that policy
		// has to be present on the resource.
		IPolicyRule rule = persistenceService.createPolicyRule(policy);
		//Creates and connects a policy rule giving us an 'allow all' policy
		rule.setName("Default policy for resource " + resource.getName());
		rule.setDescription("This policy allows full access to all users including anonymous requests.");
		//For the default rule, anyone can request (whether or not they are authenticated)
		rule.setRole(resourceRole);
		//now add the expressions to the branches of the tree
		rule.getEnvironmentSubExpression().addSubExpression(expAlwaysTrue);
		rule.getUserGroupSubExpression().addSubExpression(expAlwaysTrue);
		// The rule is saved before the policy is renamed and saved.
		rule.save();
		//Set the name of the policy to something useful
		policy.setName(resource.getName() + " Policy set");

		//Save the policy
		policy.save();
	}
}
