/*
 * Creates persistence services for a runner application. The constructor registers the SQL Server
 * JDBC driver with DriverManager; a failure is logged at debug and construction still succeeds.
 * createPersistenceService requires a non-null application, and initPersistenceService must
 * receive a PersistenceService, which it casts before loading intrinsic objects, so it is meant
 * for services this factory created.
 */
package com.lansadex.runner.persistence;

import com.lansadex.jdbc.sqlserver.SQLServerDriver;
import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.impl.core.RunnerAssert;

import java.sql.DriverManager;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <p>The implementation of the IPersistenceFactory interface.</p>
 * 
 */
public class PersistenceFactory implements IPersistenceFactory {

	private static final Log LOG = LogFactory.getLog(PersistenceFactory.class);

	/**
	 * Create a PersistenceFactory instance without initialization.
	 */
	public PersistenceFactory() {
		LOG.debug("Trying to register MS SQL Server JDBC driver.");
	try
    {
      DriverManager.registerDriver(new SQLServerDriver());
    }
    catch(Exception e)
    {
      LOG.debug("Failed to register MS SQL Server JDBC driver. - " + e);
      // The return only skips the success message; the factory remains usable without the driver.
      return;
    }
    
    LOG.debug("Successfully registered MS SQL Server JDBC driver.");
	}
	
	/** 
	 * @see com.lansadex.runner.persistence.IPersistenceFactory#createPersistenceService(IRunnerApplication app)
	 */
	public IPersistenceService createPersistenceService(IRunnerApplication app) {
		RunnerAssert.assertNotNull("The application cannot be null.", app);
		return new PersistenceService(app);
	}
	
	/**
	 * Passing any other IPersistenceService implementation fails with a ClassCastException.
	 */
	public void initPersistenceService(IPersistenceService service)
	{
		((PersistenceService) service).LoadIntrinsicObjects();
	}
}
