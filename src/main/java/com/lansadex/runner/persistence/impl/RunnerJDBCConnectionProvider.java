package com.lansadex.runner.persistence.impl;

import com.lansadex.connectionpool.DataSourceFactory;
import com.lansadex.connectionpool.logging.OutputLogger;
import com.lansadex.connectionpool.pool.PoolManager;
import com.lansadex.runner.ApplicationService;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;

import javax.sql.DataSource;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.HibernateException;
import org.hibernate.connection.ConnectionProvider;

/**
 * A Hibernate ConnectionProvider backed by the lansadex connection pool. configure registers this
 * instance with ApplicationService.
 */
public class RunnerJDBCConnectionProvider implements ConnectionProvider
{
	//------------------------------------------------
	// Constants
	//------------------------------------------------
	private static final Log LOG = LogFactory.getLog(RunnerJDBCConnectionProvider.class);
	
	//------------------------------------------------
	// Instance Variables 
	//------------------------------------------------
	private DataSource ds = null;	
    private String testName = null;
	
	//------------------------------------------------
	// Public Methods
	//------------------------------------------------
	public void configure(Properties props) throws HibernateException
	{
		// Pool settings are keyed by com.lansadex.connectionpool names.
		Hashtable config = new Hashtable();
			
		// grab the fields defined in hibernate cfg xml
		config.put("com.lansadex.connectionpool.URL", props.getProperty("hibernate.connection.url"));
		config.put("com.lansadex.connectionpool.Driver", props.getProperty("hibernate.connection.driver_class"));
		if (props.getProperty("hibernate.connection.username") != null)
			config.put("com.lansadex.connectionpool.User", props.getProperty("hibernate.connection.username"));
		if (props.getProperty("hibernate.connection.password") != null)
			config.put("com.lansadex.connectionpool.Password", props.getProperty("hibernate.connection.password"));
		
		// this effectively lets us store our pool props in the hibernate cfg xml
		Object curObject = null;
		String curKey = null;
		String curVal = null;
		// Copies every property whose key starts with com.lansadex.connectionpool into the pool
		// config. Numeric text is stored as Integer, so "10" becomes 10 while "abc" stays a
		// String. These entries replace any of the four entries above that share a key.
		for (Iterator keyItr = props.keySet().iterator(); keyItr.hasNext();)
		{
			curObject = keyItr.next();
			curKey = (String)curObject;
			curVal = (String)props.get(curKey);
			
			// The exception is thrown iff the value is not a numeric value. 
			// If the method were called with "Hello" as its parameter, 
			// an exception would be thrown.
			if ( null != curKey && curKey.startsWith( "com.lansadex.connectionpool" ))
			{
				try
				{
					Integer curInt = Integer.parseInt( curVal ); 
					config.put (curKey, curInt);
				}
				catch ( NumberFormatException e )
				{
					config.put (curKey, curVal);
				}
			}
		}
		
		// The value is compared case-insensitively. One OutputLogger serves as both the pool
		// logger and the data source logger.
		if ( "true".equalsIgnoreCase( (String) config.get( "com.lansadex.connectionpool.logtostdout.enable" )))
		{
			OutputLogger ol = new OutputLogger();
			config.put("com.lansadex.connectionpool.Logger", ol);
			config.put("com.lansadex.connectionpool.DataSourceLogger", ol);
		}
		
		try
		{
            // If this throws SQLException, configure fails with a HibernateException.
            ds = DataSourceFactory.getDataSource(config);    
		}
		catch (SQLException e)
		{
			LOG.error("*** Error initializing Runner JDBC connection pool:" + e);
			throw new HibernateException("Error initializing Runner JDBC connection pool", e);
		}
	
		// Registration happens only once the data source was created.
		ApplicationService.getInstance().setRunnerJDBCConnectionProvider(this);
		
		LOG.debug("Successfully initialized Runner JDBC connection pool.");
	}

	public Connection getConnection() throws SQLException
	{
		Connection newConn = ds.getConnection();
		return newConn;
	}
	
	public void closeConnection(Connection conn) throws SQLException
	{
		conn.close();
	}
	
	/**
	 * Closes pooled connections and resets statistics. Any failure, including a failed cast to
	 * PoolManager, is logged at debug level and not rethrown.
	 */
	public void close() throws HibernateException
	{
		try
		{
			PoolManager pm = (PoolManager)ds;
			pm.closeConnections();
			pm.resetStatistics();
		}
		catch (Exception ex)
		{
			LOG.debug("Got exception while tracing db pool stats:" + ex.getMessage());
		}
	}
	
	/**
	 * Returns false, so Hibernate does not release connections aggressively after each statement.
	 */
	public boolean supportsAggressiveRelease()
	{
		return false;
	}
	
    public void setTestName ( String _name )
    {
        testName = _name;
    }
}
