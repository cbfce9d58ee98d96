package com.lansadex.runner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import java.util.stream.Stream;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.lansadex.runner.exceptions.RunnerException;
import com.lansadex.runner.experience.IExperienceDefinition;
import com.lansadex.runner.experience.IExperienceRule;
import com.lansadex.runner.experience.ISimpleExperienceExpression;
import com.lansadex.runner.impl.core.PTApplication;
import com.lansadex.runner.integrity.IObjectIntegrityValidator;
import com.lansadex.runner.pagelets.IPersistentPagelet;
import com.lansadex.runner.persistence.IPersistentObject;
import com.lansadex.runner.persistence.migration.IMigrationServicesFactory;
import com.lansadex.runner.persistence.migration.MigrationConstants;
import com.lansadex.runner.persistence.migration.services.IMigrationImportResolver;
import com.lansadex.runner.persistence.migration.validation.IImportAutoRepairSolution;
import com.lansadex.runner.policy.IPolicy;
import com.lansadex.runner.policy.IPolicyRule;
import com.lansadex.runner.policy.IPolicySimpleExpression;
import com.lansadex.runner.resource.IResourceSearch;
import com.lansadex.runner.resource.IRunnerResource;
import com.lansadex.runner.resource.RunnerSearchProperty;
import com.lansadex.runner.samples.modules.PTDemoStateModule;
import com.lansadex.runner.samples.modules.PTMockStateModule;
import com.lansadex.runner.samples.modules.PTResourcePopulator;
import com.lansadex.runner.sso.authentication.IProxyAuthenticator;
import com.lansadex.runner.validation.IntegrityValidationFailure;
import com.lansadex.runner.validation.IntegrityValidationLevel;
import com.lansadex.runner.validation.IntegrityValidationObjectProperty;
import com.lansadex.runner.validation.IntegrityValidationObjectPropertyViolation;
import com.lansadex.runner.webinjector.IInjector;
import com.lansadex.runner.webinjector.IInjectorLocatorBasic;
import com.lansadex.runner.webinjector.IInjectorResourceFilterByUrlPattern;
import com.lansadex.runner.webinjector.IInjectorSet;
import com.lansadex.runner.webinjector.InjectorAction;
import com.lansadex.runneradmin.session.AdminSecuritySession;
import com.lansadex.security.entity.ISessionUser;

import standin.directory.LdapDirectory;

/**
 * The admin side of the web application as RunnerManagerFactory starts it (the application initialized as
 * RUNNERADMINUI), from a copy of the repository's settings/ against the directory stand-in and in-memory
 * databases: the admin API, migration between two databases, the resources made at start.
 */
public class RunnerAdminTest
{
	private static IRunnerApplication s_before;
	private static int s_ldapPort;
	private static IRunnerApplication s_app;
	private static IRunnerManager s_manager;
	private static ISessionUser s_admin;

	@BeforeClass
	public static void start() throws Exception
	{
		try
		{
			s_before = ApplicationService.getInstance();
		}
		catch (RunnerException e)
		{
			s_before = null;
		}
		s_ldapPort = LdapDirectory.start(0).getListenPort();
		s_manager = startAdmin("admin");
		s_app = ApplicationService.getInstance();
		s_admin = s_app.getAdministrativeSecuritySession().getSessionUser();
	}

	/** The tests run in one JVM: the application of the tests before (the proxy's) is theirs again. */
	@AfterClass
	public static void restore()
	{
		ApplicationService.setTestInstance(s_before);
	}

	/**
	 * A copy of settings/ with its own databases, registered as the application; RunnerManagerFactory finds it
	 * not yet initialized and initializes it as the admin application.
	 */
	private static IRunnerManager startAdmin(String db) throws IOException
	{
		Path target = Files.createTempDirectory("runner-admin");
		Path source = new File("settings").toPath();
		try (Stream<Path> files = Files.walk(source))
		{
			for (Path p : (Iterable<Path>) files::iterator)
			{
				Path to = target.resolve(source.relativize(p).toString());
				if (Files.isDirectory(p))
				{
					Files.createDirectories(to);
					continue;
				}
				String text = new String(Files.readAllBytes(p), StandardCharsets.UTF_8)
					.replace("<setting name=\"ldap-port\">10389</setting>", "<setting name=\"ldap-port\">" + s_ldapPort + "</setting>")
					.replace("jdbc:h2:./target/runnerdb/security", "jdbc:h2:mem:adminsecurity" + db)
					.replace("target/runnerdb/runner", "mem:admin" + db)
					// the sample module that makes the resources of an XML file the settings name
					.replace("<setting name=\"processingmodule-14\">", "<setting name=\"processingmodule-15\">"
						+ PTResourcePopulator.class.getName() + "</setting><setting name=\"processingmodule-14\">")
					.replace("<setting name=\"createDemoObjects\" type=\"boolean\">true</setting>", "<setting name=\"createDemoObjects\" type=\"boolean\">true</setting>"
						+ "<setting name=\"ResoureceXMLFile\">" + new File(RunnerAdminTest.class.getResource("/runner/resources.xml").getPath()) + "</setting>");
				Files.write(to, text.getBytes(StandardCharsets.UTF_8));
			}
		}
		System.setProperty("bid.application.config", target.toString());
		ApplicationService.setTestInstance(new PTApplication());
		IRunnerManager manager = RunnerManagerFactory.createFactory().createRunnerManager();
		assertTrue(ApplicationService.getInstance().getInitialized());
		assertEquals(IRunnerApplication.APPLICATION_TYPE.RUNNERADMINUI, ApplicationService.getInstance().getApplicationType());
		return manager;
	}

	/** Runs the work in a persistence session of its own, as the admin UI does for each request. */
	private static <T> T inSession(Supplier<T> work)
	{
		s_manager.getPersistenceSessionManager().openPersistenceSession();
		try
		{
			return work.get();
		}
		finally
		{
			s_manager.getPersistenceSessionManager().closePersistenceSession();
		}
	}

	private static void inSession(Runnable work)
	{
		inSession(() -> { work.run(); return null; });
	}

	private static boolean hasFailure(IObjectIntegrityValidator validator, IntegrityValidationObjectPropertyViolation error)
	{
		for (IntegrityValidationFailure failure : validator.getValidationFailures())
		{
			if (failure.getError() == error)
			{
				return true;
			}
		}
		return false;
	}

	private static IRunnerResource createResource(String name, String prefix)
	{
		IRunnerResource resource = s_manager.createResource(s_admin, "en");
		resource.setName(name);
		resource.addExternalURLPrefix(prefix, true);
		resource.setInternalURLPrefixStr("http://127.0.0.1:9/" + name + "/");
		return resource;
	}

	@Test
	public void adminApiCreatesChangesFindsAndDeletesWithTheValidatorsRefusingInvalidObjects()
	{
		// a resource comes with its role, policy and default rule
		int shop = inSession(() -> {
			IRunnerResource resource = createResource("shop", "/shop/");
			IObjectIntegrityValidator validator = s_manager.createResourceValidator(resource);
			assertTrue(validator.validate(IntegrityValidationLevel.MINIMAL_FOR_STORE));
			assertTrue(validator.validate(IntegrityValidationLevel.MIDWAY_FOR_ENABLE));
			resource.save();
			return resource.getId();
		});
		int pagelet = inSession(() -> {
			IRunnerResource resource = s_manager.getResourceForResourceViewing(s_admin, "http://127.0.0.1:8080/shop/cart.html");
			assertEquals(shop, resource.getId());
			assertEquals(1, resource.getRoles().size());
			assertEquals(1, resource.getAuthorizationPolicy().getRules().size());
			resource.setDescription("changed");
			resource.save();
			// the validators refuse a second resource of that name and prefix
			IObjectIntegrityValidator validator = s_manager.createResourceValidator(createResource("Shop", "/shop/"));
			assertFalse(validator.validate());
			assertTrue(hasFailure(validator, IntegrityValidationObjectPropertyViolation.OBJECT_NAME_DUPLICATE));
			assertTrue(hasFailure(validator, IntegrityValidationObjectPropertyViolation.EXTERNAL_URL_DUPLICATE));

			IPersistentPagelet cart = s_manager.createPagelet(s_admin);
			cart.setName("cart");
			cart.setLibraryName("shop");
			cart.setPublishDocs(true);
			cart.setResource(resource);
			assertTrue(s_manager.createPageletValidator(cart).validate());
			cart.save();
			IPersistentPagelet nameless = s_manager.createPagelet(s_admin);
			nameless.setLibraryName("shop");
			nameless.setName("");
			assertFalse(s_manager.createPageletValidator(nameless).validate());
			return cart.getId();
		});

		// a second policy rule; one without a name, role and conditions is refused and taken out again
		IPolicyRule saved = inSession(() -> {
			IRunnerResource resource = s_manager.getResourceForResourceViewing(s_admin, shop);
			assertEquals("changed", resource.getDescription());
			IPolicy policy = s_manager.getPolicy(s_admin, resource.getAuthorizationPolicy().getId());
			IPolicyRule bad = s_manager.createPolicyRule(s_admin, policy);
			bad.setName("");
			IObjectIntegrityValidator validator = s_manager.createPolicyValidator(policy);
			assertFalse(validator.validate());
			assertTrue(hasFailure(validator, IntegrityValidationObjectPropertyViolation.RESOURCE_ROLE_REQUIRED));
			assertEquals(1, policy.getRules().size());
			IPolicyRule weekdays = s_manager.createPolicyRule(s_admin, policy);
			weekdays.setName("weekdays");
			weekdays.setRole(resource.getRoles().get(0));
			IPolicySimpleExpression always = s_manager.getAlwaysTrueExpression(s_admin);
			weekdays.getEnvironmentSubExpression().addSubExpression(always);
			weekdays.getUserGroupSubExpression().addSubExpression(always);
			assertTrue(s_manager.createPolicyValidator(policy).validate());
			policy.setName("shop policy");
			policy.save();
			return weekdays;
		});
		// the rule is stored (and given its id) with the policy when the session flushes
		int rule = saved.getId();

		// an experience rule, a web injector and a proxy authenticator
		int[] ids = inSession(() -> {
			IExperienceDefinition definition = s_manager.createExperienceDefinition(s_admin);
			definition.setName("shop experience");
			definition.save();
			ISimpleExperienceExpression always = s_manager.createSimpleExperienceExpression(s_admin);
			always.setName("always");
			always.setConditionType(s_manager.getExperienceConditionTypeManager().getConditionType(1001));
			always.save();
			IExperienceRule experienceRule = s_manager.createExperienceRule(s_admin);
			experienceRule.setName("shop visitors");
			experienceRule.setPriority(50);
			experienceRule.setActionValue(definition.getId());
			experienceRule.setCondition(always);
			assertTrue(s_manager.createExperienceRuleValidator(experienceRule).validate());
			experienceRule.save();

			IInjectorSet banner = s_manager.createInjectorSet(s_admin);
			banner.setName("shop banner");
			IInjector injector = s_manager.createInjector(s_admin);
			injector.setName("banner");
			injector.setInjectorAction(InjectorAction.INSERT_AFTER);
			injector.setInjectorText("<div>welcome</div>");
			banner.getChildren().add(injector);
			IObjectIntegrityValidator validator = s_manager.createWebInjectorValidator(banner);
			assertFalse(validator.validate());
			assertTrue(hasFailure(validator, IntegrityValidationObjectPropertyViolation.MANDATORY_FIELD));
			((IInjectorLocatorBasic) injector.getInjectorLocator()).setTargetMarkup("<body>");
			assertTrue(s_manager.createWebInjectorValidator(banner).validate());
			injector.save();
			banner.save();

			IProxyAuthenticator authenticator = s_manager.createProxyAuthenticator(s_admin);
			authenticator.setName("shop basic");
			authenticator.setAuthenticationLevel(42);
			authenticator.save();
			return new int[] { definition.getId(), experienceRule.getId(), banner.getId(), authenticator.getId() };
		});

		inSession(() -> {
			// found and changed; an in-use experience definition may not be deleted, a second level 42 is refused
			IPolicyRule weekdays = s_manager.getPolicyRule(s_admin, rule);
			assertEquals("weekdays", weekdays.getName());
			assertEquals("shop policy", weekdays.getOwningPolicy().getName());
			assertTrue(s_manager.getPublishedPageletLibraries().contains("shop"));
			assertEquals("cart", s_manager.getPagelet(s_admin, pagelet).getName());
			IExperienceRule experienceRule = s_manager.getExperienceRule(s_admin, ids[1]);
			experienceRule.setPriority(40);
			experienceRule.save();
			IObjectIntegrityValidator validator = s_manager.createExperienceDefinitionValidator(s_manager.getExperienceDefinition(s_admin, ids[0]));
			assertFalse(validator.validate(IntegrityValidationLevel.DELETE));
			assertEquals("shop banner", s_manager.getInjectorContainer(s_admin, ids[2]).getName());
			IProxyAuthenticator other = s_manager.createProxyAuthenticator(s_admin);
			other.setName("other");
			other.setAuthenticationLevel(42);
			validator = s_manager.createProxyAuthenticatorValidator(other);
			assertFalse(validator.validate());
			assertTrue(hasFailure(validator, IntegrityValidationObjectPropertyViolation.NON_UNIQUE_FIELD));
		});

		// deleted: the rule, then (after it is gone) its experience definition, the rest
		inSession(() -> {
			assertEquals(40, s_manager.getExperienceRule(s_admin, ids[1]).getPriority());
			s_manager.getExperienceRule(s_admin, ids[1]).delete();
			IPolicy policy = s_manager.getPolicyRule(s_admin, rule).getOwningPolicy();
			IPolicyRule weekdays = s_manager.getPolicyRule(s_admin, rule);
			policy.getRules().remove(weekdays);
			weekdays.delete();
			policy.save();
		});
		inSession(() -> {
			s_manager.getExperienceDefinition(s_admin, ids[0]).delete();
			((IPersistentObject) s_manager.getInjectorContainer(s_admin, ids[2])).delete();
			s_manager.getProxyAuthenticator(s_admin, ids[3]).delete();
			s_manager.getResourceForResourceViewing(s_admin, shop).delete();
		});
		inSession(() -> {
			assertNull(s_manager.getPolicyRule(s_admin, rule));
			assertNull(s_manager.getExperienceRule(s_admin, ids[1]));
			assertNull(s_manager.getExperienceDefinition(s_admin, ids[0]));
			assertNull(s_manager.getInjectorContainer(s_admin, ids[2]));
			assertNull(s_manager.getProxyAuthenticator(s_admin, ids[3]));
			assertNull(s_manager.getResourceForResourceViewing(s_admin, shop));
			assertNull(s_manager.getPagelet(s_admin, pagelet));
		});
	}

	@Test
	public void deletingAnInjectorSetTakesItsFiltersOffTheResources()
	{
		int[] ids = inSession(() -> {
			IRunnerResource resource = createResource("news", "/news/");
			resource.save();
			IInjectorSet set = s_manager.createInjectorSet(s_admin);
			set.setName("news footer");
			set.save();
			IInjectorResourceFilterByUrlPattern filter = s_manager.createInjectorResourceFilterByUrlPattern(s_admin, resource);
			filter.setInjector(set);
			filter.setUrlPattern("*");
			resource.addInjectorFilter(filter);
			resource.save();
			return new int[] { resource.getId(), set.getId() };
		});
		inSession(() -> ((IPersistentObject) s_manager.getInjectorContainer(s_admin, ids[1])).delete());
		inSession(() -> {
			assertNull(s_manager.getInjectorContainer(s_admin, ids[1]));
			assertTrue(s_manager.getResourceForResourceViewing(s_admin, ids[0]).getInjectorFilters().isEmpty());
		});
	}

	@Test
	public void migrationExportsToXmlAndImportsIntoAnEmptyDatabaseRepairingWhatIsMissing() throws Exception
	{
		File xml = File.createTempFile("migration", ".xml");
		inSession(() -> {
			IRunnerResource resource = createResource("store", "/store/");
			resource.save();
			IPersistentPagelet pagelet = s_manager.createPagelet(s_admin);
			pagelet.setName("basket");
			pagelet.setLibraryName("store");
			pagelet.setResource(resource);
			pagelet.addParameter(pagelet.createParameter("size", "basket size", "int", true));
			pagelet.save();
		});
		inSession(() -> {
			IResourceSearch search = s_app.getPersistenceService().createResourceSearch();
			search.addSearchPropertyEquals(RunnerSearchProperty.NAME, "store");
			IRunnerResource resource = search.performSearch().get(0);
			List<IPersistentObject> objects = new ArrayList<IPersistentObject>();
			objects.add(resource);
			objects.add(resource.getPagelets().get(0));
			s_app.getMigrationServicesFactory().getMigrationExportService().exportToFile("store", "the store", xml.getPath(), objects, null);
			assertTrue("the export leaves the pagelet's own parameter as it was", resource.getPagelets().get(0).getParameters().get(0).getId() > 0);
		});
		String text = new String(Files.readAllBytes(xml.toPath()), StandardCharsets.UTF_8);
		assertTrue(text, text.contains("<name>store</name>"));
		assertTrue(text, text.contains("<externalURLPrefixes>/store/</externalURLPrefixes>"));
		assertTrue(text, text.contains("<m_strLibraryName>store</m_strLibraryName>"));

		IRunnerManager adminManager = s_manager;
		try
		{
			s_manager = startAdmin("import");
			IRunnerApplication target = ApplicationService.getInstance();
			ISessionUser targetAdmin = target.getAdministrativeSecuritySession().getSessionUser();
			AdminSecuritySession.setCurrentSessionUser(targetAdmin);
			// the package carries no owners and no roles: the repairs give them the importing administrator's
			List<IImportAutoRepairSolution> repairs = importPackage(target, xml);
			assertTrue(repaired(repairs, IntegrityValidationObjectProperty.OWNER, targetAdmin.getDisplayName()));
			assertTrue(repaired(repairs, IntegrityValidationObjectProperty.ROLES, "Role0"));
			inSession(() -> {
				IRunnerResource store = s_manager.getResourceForResourceViewing(targetAdmin, "http://127.0.0.1:8080/store/");
				assertNotNull(store);
				assertEquals(targetAdmin.getUUID().getUUIDString(), store.getOwner());
				assertEquals("Role0", store.getRoles().get(0).getName());
				assertEquals("basket", store.getPagelets().get(0).getName());
				assertEquals("size", store.getPagelets().get(0).getParameters().get(0).getName());
			});
			// imported again, the names and the prefix that now collide are renamed
			repairs = importPackage(target, xml);
			assertTrue(repaired(repairs, IntegrityValidationObjectProperty.NAME, "store_2"));
			assertTrue(repaired(repairs, IntegrityValidationObjectProperty.EXTERNAL_URL_PREFIX, "/store/1"));
			assertTrue(repaired(repairs, IntegrityValidationObjectProperty.NAME, "basket_2"));
			inSession(() -> assertEquals("store_2", s_manager.getResourceForResourceViewing(targetAdmin, "http://127.0.0.1:8080/store/1/").getName()));
		}
		finally
		{
			AdminSecuritySession.setCurrentSessionUser(null);
			ApplicationService.setTestInstance(s_app);
			s_manager = adminManager;
		}
	}

	private static List<IImportAutoRepairSolution> importPackage(IRunnerApplication target, File xml)
	{
		return inSession(() -> {
			IMigrationServicesFactory services = target.getMigrationServicesFactory();
			IMigrationImportResolver resolver = services.createImportResolver();
			resolver.init(services.createImportDeserializer().runDeserialization(xml.getPath()), MigrationConstants.OBJECT_COLLISION_MODE.RENAME);
			resolver.unmarshal();
			resolver.attachImportedObjects();
			resolver.repairObjectsWithValidationFailures();
			resolver.executePersistenceOnImportedObjects();
			return new ArrayList<IImportAutoRepairSolution>(resolver.getAllAutoRepairsPerformed());
		});
	}

	private static boolean repaired(List<IImportAutoRepairSolution> repairs, IntegrityValidationObjectProperty property, Object value)
	{
		for (IImportAutoRepairSolution repair : repairs)
		{
			if (repair.getFailure().getProperty() == property && value.equals(repair.getRepairedValue()))
			{
				return true;
			}
		}
		return false;
	}

	@Test
	public void startCreatesTheResourcesOfMyresourcesXmlAndOfTheSampleModulesTheSettingsList()
	{
		inSession(() -> {
			IResourceSearch search = s_app.getPersistenceService().createResourceSearch();
			search.addSearchPropertyEquals(RunnerSearchProperty.NAME, "XML sample resource");
			List<IRunnerResource> found = search.performSearch();
			assertEquals(1, found.size());
			IRunnerResource resource = found.get(0);
			assertEquals("http://127.0.0.1:8090/xml/", resource.getInternalURLPrefixStr());
			assertEquals("XML sample role", resource.getRoles().get(0).getName());
			assertTrue(resource.isEnabled());
			assertEquals(0, resource.getAuthenticationInfo().getRequiredAuthenticationLevel());
			// the resource of the file PTResourcePopulator reads, with the role every resource needs
			IRunnerResource populated = s_manager.getResourceForResourceViewing(s_admin, "http://127.0.0.1:8080/populated/");
			assertEquals("Populated resource", populated.getName());
			assertEquals("http://127.0.0.1:8090/populated/", populated.getInternalURLPrefixStr());
			assertEquals(1, populated.getRoles().size());
			// the seed state and the demo resource
			assertNotNull(s_manager.getResourceForResourceViewing(s_admin, "http://127.0.0.1:8080/demo/"));
			search = s_app.getPersistenceService().createResourceSearch();
			search.addSearchPropertyEquals(RunnerSearchProperty.NAME, PTMockStateModule.LOGIN_RESOURCE_NAME);
			assertEquals(1, search.performSearch().size());
			assertEquals(PTDemoStateModule.DEMOONE_RESOURCE_NAME, s_manager.getResourceForResourceViewing(s_admin, "http://127.0.0.1:8080/demo/").getName());
		});
	}
}
