/*
 * Builds and owns one Hibernate SessionFactory for a runner application. The constructor's init
 * loads the annotation configuration, then layers on override properties from
 * PersistenceConfigData. It installs a PersistenceInterceptor as the interceptor and ahead of
 * Hibernate's default save-or-update and delete listeners. It then builds the factory and turns
 * two known startup failures into readable messages. When a setting asks for it, init exports the
 * schema and exits; otherwise it registers JMX statistics and adds a shutdown hook that calls
 * close. Afterwards callers get the factory or configuration, open sessions, or evict cache
 * entries until close clears every field.
 */
package com.lansadex.runner.persistence.impl;

import com.lansadex.openkernel.config.IOKComponent;
import com.lansadex.openkernel.config.IOKConfig;
import com.lansadex.openkernel.config.IOKContext;
import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.impl.core.RunnerAssert;
import com.lansadex.runner.persistence.IHibernateSessionFactory;
import com.lansadex.runner.persistence.IPersistenceSession;
import com.lansadex.runner.persistence.PersistenceConfigData;
import com.lansadex.runner.persistence.PersistenceEventListener;
import com.lansadex.runner.persistence.PersistenceInterceptor;
import com.lansadex.runner.persistence.experience.PersistentExperienceRule;

import java.util.Iterator;
import java.util.Properties;

import javax.management.ObjectName;

import net.sf.ehcache.CacheException;

import org.hibernate.SessionFactory;
import org.hibernate.cfg.AnnotationConfiguration;
import org.hibernate.cfg.Configuration;
import org.hibernate.event.DeleteEventListener;
import org.hibernate.event.SaveOrUpdateEventListener;
import org.hibernate.event.def.DefaultDeleteEventListener;
import org.hibernate.event.def.DefaultSaveOrUpdateEventListener;
import org.hibernate.tool.hbm2ddl.SchemaExport;

public class HibernateSessionFactory implements IHibernateSessionFactory
{

	protected static final String HIBERNATE_CACHE_PROPERTY = "hibernate.cache.region_prefix";
	protected static final String HIBERNATE_DBURL_PROPERTY = "hibernate.connection.url";
	protected static final String HIBERNATE_DBUSER_PROPERTY = "hibernate.connection.username";
	/**
	 * Output file used when the filepath setting is absent.
	 */
	public static final String HIBERNATE_SCHEMA_EXPORT_FILELOCATION_DEFAULT = "C:\\temp\\autoschema_drop_create_tables.sql";

	/**
	 * Built once in init and kept so the session factory can be built from it; close sets it to
	 * null.
	 */
	protected Configuration _hcfg;
	protected SessionFactory _hsf;
	protected IRunnerApplication _application = null;
	protected IOKLogger _logger = null;
	/**
	 * Shared object that is both the configuration's interceptor and the first save-or-update and
	 * delete listener, so it sees those events before the default listeners.
	 */
	protected PersistenceInterceptor _ceptor = null;


	public HibernateSessionFactory(IRunnerApplication application)
	{
		init(application, application.getApplicationType());
	}


	/**
	 * Each stage runs only while its field is still null, so a repeated call reuses an existing
	 * interceptor, configuration or factory rather than rebuilding it.
	 */
	protected void init(IRunnerApplication application, IRunnerApplication.APPLICATION_TYPE appType)
	{


		RunnerAssert.assertNotNull("The application cannot be null.", application);
		this._application = application;
		this._logger = _application.getLogger("Persistence", this);

		if(null == _ceptor)
		{
			this._ceptor = new PersistenceInterceptor();
			this._ceptor.init(_application.getLogger("Persistence", _ceptor));
		}

		if (this._hcfg == null)
		{
			// The Configuration constructor reads hibernate.properties and configure() then reads
			// hibernate.cfg.xml, both from the classpath, so later addProperties calls win over
			// both.
			this._hcfg = new AnnotationConfiguration().configure();

			this._logger.Info("At this point, Hibernate has loaded configuration file (if it exists): hibernate.properties");
			this._logger.Info("At this point, Hibernate has loaded configuration file with override values (if it exists): hibernate.cfg.xml");

			// Must happen before buildSessionFactory, because the factory takes its interceptor
			// from the configuration at build time.
			this._hcfg.setInterceptor(this._ceptor);

			PersistenceConfigData pconfig = new PersistenceConfigData(_application,appType);
			Properties overrideProperties = pconfig.getOverrideHibernatePropertyConfig();

			if(null != overrideProperties)
			{
				this._logger.Info("Loaded hibernate configuration file with custom override values (shown in debug log messages):");
				// Keys already set by the files are replaced; for example, an override
				// hibernate.connection.url wins over the one in hibernate.cfg.xml.
				this._hcfg.addProperties(overrideProperties);

				// Logging only; each key is cast to String, so override keys must be strings.
				Iterator props = overrideProperties.keySet().iterator();

				while(props.hasNext())
				{
					String currPropertyKeyStr = (String) props.next();
					String currPropertyValueStr = overrideProperties.getProperty(currPropertyKeyStr);

					this._logger.Debug("Overriding hibernate config property: key={0}, value={1}", currPropertyKeyStr, currPropertyValueStr);
				}
			}
		}

		if (this._hsf == null)
		{
			PersistenceEventListener listener = new PersistenceEventListener();
			// Order matters: the interceptor runs first and the default listener then does
			// Hibernate's normal save-or-update handling; dropping the default entry would leave
			// these events without it.
			this._hcfg.getEventListeners().setSaveOrUpdateEventListeners(new SaveOrUpdateEventListener[]{this._ceptor, new DefaultSaveOrUpdateEventListener()});
			this._hcfg.getEventListeners().setDeleteEventListeners(new DeleteEventListener[]{this._ceptor, new DefaultDeleteEventListener()});

			try
			{
				this._hsf = this._hcfg.buildSessionFactory();
			}
			catch(CacheException e)
			{
				String cause = e.getMessage();

				if(null != cause)
				{
					// Only a cache failure whose message contains this text is wrapped with setup
					// guidance; any other CacheException, or one with a null message, is rethrown
					// unchanged.
					if(cause.contains("error setting options"))
					{
						String errorMsg = "The application could not start up because your network connection is not working (or is not plugged in). Please fix your Internet connection. If you cannot, please do the following: (1) open up your %PT_HOME%\\settings\\configuration.xml in WordPad (Start > Run > WordPad) and change the setting named hibernate.cache.use_second_level_cache from \"true\" to \"false\" (2) change the setting named hibernate.cache.use_query_cache from \"true\" to \"false\" (3) install a loopback network adaptor on your machine (on Windows it is called the Microsoft Loopback Adapter, please see http://support.microsoft.com/kb/839013 for instructions on how to do this) (4) Restart all Ensemble services";
						throw new RuntimeException(errorMsg, e);
					}
				}
				throw e;
			}
			catch(RuntimeException e)
			{
				// Only exceptions from buildSessionFactory reach here, because an exception thrown
				// in the handler above is not caught by this sibling catch.
				String cause = e.getMessage();

				if(null != cause)
				{
					// This message text is read as a database that cannot be reached; other
					// runtime failures are rethrown as they are.
					if(cause.contains("socket creation error"))
					{
						//this suggests that the database cannot be connected to.
						String errorMessage = "The application could not start up because the database has not been started up";

						throw new RuntimeException(errorMessage, e);
						
					}
				}
				throw e;
			}

			// Determine whether schema export should occur.
			IOKContext ctx = this._application.getConfigurationContext();
			// The context and component are dereferenced without null checks, so the
			// runnerpersistence context and a component of this type must exist in the
			// configuration.
			IOKConfig applicationConfig = ctx.getConfig();
			IOKContext persistenceContext = applicationConfig.getContext("runnerpersistence");
			IOKComponent comp = persistenceContext.getComponentByType("http://www.lansadex.com/config/component/type/runnerpersistence/hibernate/2.0");

			// Defaults to false, so the schema is exported only when the setting is explicitly
			// true.
			boolean bExportToggle = comp.getSettingValue("hibernate.dev.generateschema.toggle", false);
			String filepath = comp.getSettingValue("hibernate.dev.generateschema.filepath", HIBERNATE_SCHEMA_EXPORT_FILELOCATION_DEFAULT);

			// exportSchema ends the JVM, so the lines below run only when export is off.
			if(bExportToggle)
				exportSchema(this._hcfg,filepath);

			// A failure here is logged and startup continues.
			registerMBeanStatistics(this._hsf);

			// shutdown hook.
			Runtime.getRuntime().addShutdownHook(new Thread()
			{
				public void run()
				{
					System.out.println("Shutting down Hibernate...");
					close();

				}
			});

		}
	}


	/**
	 * Copies the configuration's properties and writes drop and create DDL to filepath;
	 * create(true, false) also prints the script to the console and does not execute it against
	 * the database.
	 */
	protected void exportSchema(Configuration cfg, String filepath)
	{
		System.out.println("Exporting schema...");

		Properties properties = new Properties();
		properties.putAll(cfg.getProperties());
		SchemaExport schemaExport = new SchemaExport(cfg,properties);
		schemaExport.setOutputFile(filepath);
		// Appended after each statement, so the file can be run as a script.
		schemaExport.setDelimiter(";\n");
		schemaExport.create(true, false);


		System.out.println("");
		System.out.println("*********************************************");
		System.out.println("*********************************************");
		System.out.println("*****                                   *****");
		System.out.println("*****    Schema has been exported       *****");
		System.out.println("*****                                   *****");
		System.out.println("*********************************************");
		System.out.println("*********************************************");
		System.out.println("");
		System.out.println("Schema has been successfully exported, now shutting the application down");
		System.out.println("If you did not intend this, please turn off the openconfig setting called: hibernate.dev.generateschema.toggle");
		System.out.println("");
		System.out.println("Schema has been exported to the following location: ");
		System.out.println(filepath);
		System.out.println("");
		// The JVM ends with status 0; because init calls this before adding its shutdown hook,
		// that hook does not run close for this instance.
		System.exit(0);
	}


	/**
	 * Publishes Hibernate's StatisticsService for the factory under the domain hibernate with keys
	 * type and sessionFactory, using the application's registerMBean; any exception is only logged
	 * at info level.
	 */
	protected void registerMBeanStatistics(SessionFactory sf)
	{
		//Now register the MBeans, so we can see what is going on with persistence 
		//on the inside...
		ObjectName on;
		try
		{
			java.util.Hashtable tb = new java.util.Hashtable(); 
			tb.put("type", "statistics"); 
			tb.put("sessionFactory", "ALUI Runner Hibernate Statistics");
			on = new ObjectName("hibernate", tb);

			org.hibernate.jmx.StatisticsService stats = new org.hibernate.jmx.StatisticsService();
			stats.setSessionFactory(sf);
			this._application.registerMBean(on, stats);

			this._logger.Info("Registered hibernate statistics with mbean servers...");
		} 
		catch (Exception e)
		{
			this._logger.Info("Could not register hibernate session factory with mbean server because of {0}", e);
		}
	}


	/**
	 * Returns null after close.
	 */
	public SessionFactory getHibernateSessionFactory()
	{
		return this._hsf;
	}

	public Configuration getHibernateConfiguration()
	{
		return this._hcfg;
	}

	public IPersistenceSession createPersistenceSession()
	{
		// Each call wraps the shared factory in a new session object, and none are cached.
		return new HibernatePersistenceSession(this._hsf, _application);
	}


	public void evict(Class persistentClass)
	{
		// Removes every second-level cache entry for the class.
		this._hsf.evict(persistentClass);
	}


	public void evictExperienceRules()
	{
		evict(PersistentExperienceRule.class);
	}

	public void evictDefaultCacheRegion()
	{
		// Clears the default query cache region; entity entries are not touched.
		this._hsf.evictQueries();
	}


	public void close()
	{
		// The null check lets close run twice, as from the shutdown hook after an explicit call.
		if (null != this._hsf)
		{
			this._hsf.close();
		}
		this._hsf = null;
		this._hcfg = null;
		this._application = null;
		this._logger = null;
		this._ceptor = null;
	}
}
