package com.lansadex.openkernel.dbutils.impl;

import com.lansadex.connectionpool.DataSourceFactory;
import com.lansadex.connectionpool.pool.PoolConfig;
import com.lansadex.connectionpool.pool.PoolManager;
import com.lansadex.openkernel.config.IOKComponent;
import com.lansadex.openkernel.counters.IOKCounterSystem;
import com.lansadex.openkernel.counters.IOKElapsedTimeCounter;
import com.lansadex.openkernel.db.DBConfig;
import com.lansadex.openkernel.exceptions.OKConfigException;
import com.lansadex.openkernel.exceptions.OKDBException;
import com.lansadex.openkernel.log.IOKLogService;
import com.lansadex.openkernel.log.IOKLogger;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Hashtable;

import javax.management.ObjectName;
import javax.sql.DataSource;

/**
 * Reads the database settings of the OpenJDBC config component, makes the connection pool from
 * them and keeps the database counters.
 */
public class DBConfigHelper
{
	/** The settings of the component (type http://www.lansadex.com/config/component/types/opendb). */
	public static final String DBTYPE = "database-connection:dbtype";
	public static final String DBHOST = "database-connection:dbhost";
	public static final String DBNAME = "database-connection:dbname";
	public static final String PORT = "database-connection:port";
	public static final String ORACLE_SID = "database-connection:oracle-sid";
	public static final String URL_OVERRIDE = "database-connection:url-override";
	public static final String USERNAME = "database-connection:username";
	public static final String PASSWORD = "database-connection:password";
	public static final String MIN_CONNECTIONS = "database-connection:min-connections";
	public static final String MAX_CONNECTIONS = "database-connection:max-connections";
	public static final String CPOOL_REQUIRE_ROLLBACK = "database-connection:cpool-require-rollback";
	public static final String DB2_SCHEMA = "database-connection:db2-schema";

	private final IOKComponent component;
	private final IOKLogger logger;
	private final IOKCounterSystem ocSystem;

	private DBConfig dbCfg;

	private IOKElapsedTimeCounter selectStats;
	private IOKElapsedTimeCounter loadResultStats;
	private IOKElapsedTimeCounter updateStats;
	private IOKElapsedTimeCounter txnStats;
	private IOKElapsedTimeCounter dbProcStats;

	/**
	 * ocSystem may be null: the service then keeps no counters.
	 */
	public DBConfigHelper(IOKComponent component, IOKLogService logService, IOKLogger logger,
			IOKCounterSystem ocSystem)
	{
		this.component = component;
		this.logger = logger;
		this.ocSystem = ocSystem;
	}

	/**
	 * Reads the settings and makes (or finds) the pool of that database, user and component.
	 *
	 * @throws OKConfigException when a setting is missing or wrong, or the pool cannot be made
	 */
	public DBConfig init()
	{
		String dbType = component.getSettingValue(DBTYPE, "");
		String url = component.getSettingValue(URL_OVERRIDE, "");
		if (url.length() == 0)
		{
			url = buildURL(dbType);
		}
		String username = component.getSettingValue(USERNAME, "");
		int min = component.getSettingValue(MIN_CONNECTIONS, PoolConfig.DEFAULT_MINIMUM_CONNECTIONS);
		int max = component.getSettingValue(MAX_CONNECTIONS, PoolConfig.DEFAULT_MAXIMUM_CONNECTIONS);
		boolean rollback = component.getSettingValue(CPOOL_REQUIRE_ROLLBACK, true);
		String db2Schema = component.getSettingValue(DB2_SCHEMA, (String) null);

		// One pool per component, database and user in this process: a second service of the same
		// settings shares the first one's pool.
		String id = "OpenJDBC:" + component.getName() + ":" + username + "@" + url;
		Hashtable config = new Hashtable();
		config.put("com.lansadex.connectionpool.ID", id);
		config.put("com.lansadex.connectionpool.URL", url);
		config.put("com.lansadex.connectionpool.User", username);
		config.put("com.lansadex.connectionpool.Password", component.getSettingValue(PASSWORD, ""));
		config.put("com.lansadex.connectionpool.MinConnections", Integer.valueOf(min));
		config.put("com.lansadex.connectionpool.MaxConnections", Integer.valueOf(max));
		config.put("com.lansadex.connectionpool.RequireRollback", String.valueOf(rollback));
		config.put("com.lansadex.connectionpool.PoolManagerMBeanName",
				"connectionpool.lansadex.com:component=PoolManager,id=" + ObjectName.quote(id));
		config.put("com.lansadex.connectionpool.PoolDriverManagerMBeanName",
				"connectionpool.lansadex.com:component=PoolDriverManager,id=" + ObjectName.quote(id));
		DataSource dataSource;
		try
		{
			dataSource = DataSourceFactory.getDataSource(config);
		}
		catch (SQLException e)
		{
			logger.Error(e, "Cannot make the connection pool of {0}", url);
			throw new OKConfigException(e);
		}
		logger.Info("Connection pool {0}: {1} to {2} connections", id, min, max);

		if (ocSystem != null)
		{
			selectStats = ocSystem.getElapsedTimeCounter("OpenKernel.Database.Select");
			loadResultStats = ocSystem.getElapsedTimeCounter("OpenKernel.Database.LoadResult");
			updateStats = ocSystem.getElapsedTimeCounter("OpenKernel.Database.Update");
			txnStats = ocSystem.getElapsedTimeCounter("OpenKernel.Database.Transaction");
			dbProcStats = ocSystem.getElapsedTimeCounter("OpenKernel.Database.Procedure");
		}
		dbCfg = new DBConfig(dbType, url, username, min, max, rollback, db2Schema, dataSource);
		return dbCfg;
	}

	/**
	 * The URL of the database named by host, port and database name (or Oracle SID).
	 */
	private String buildURL(String dbType)
	{
		String host = component.getSettingValue(DBHOST, "localhost");
		String name = component.getSettingValue(DBNAME, "");
		DBConfig type = new DBConfig(dbType, null, null, 0, 0, false, null, null);
		if (type.isOracle())
		{
			String sid = component.getSettingValue(ORACLE_SID, name);
			return "jdbc:oracle:thin:@" + host + ":" + component.getSettingValue(PORT, 1521) + ":" + sid;
		}
		if (type.isMSSQL())
		{
			return "jdbc:sqlserver://" + host + ":" + component.getSettingValue(PORT, 1433) + ";databaseName=" + name;
		}
		if (type.isDB2())
		{
			return "jdbc:db2://" + host + ":" + component.getSettingValue(PORT, 50000) + "/" + name;
		}
		if (type.isDerby())
		{
			return "jdbc:derby://" + host + ":" + component.getSettingValue(PORT, 1527) + "/" + name;
		}
		throw new OKConfigException("The database type '" + dbType + "' of component " + component.getName()
				+ " needs the setting " + URL_OVERRIDE);
	}

	/**
	 * Takes a connection from the pool and gives it back.
	 *
	 * @throws OKDBException when no connection can be had
	 */
	public void doTestConnect()
	{
		try
		{
			Connection connection = dbCfg.getDataSource().getConnection();
			connection.close();
		}
		catch (SQLException e)
		{
			logger.Error(e, "Cannot connect to the database {0}", dbCfg.getConnectString());
			throw new OKDBException("Cannot connect to the database " + dbCfg.getConnectString() + ": " + e.getMessage());
		}
	}

	/**
	 * Closes the pool's connections and starts it anew.
	 */
	public void restartConnectionPool()
	{
		try
		{
			((PoolManager) dbCfg.getDataSource()).restart();
		}
		catch (SQLException e)
		{
			logger.Error(e, "Cannot restart the connection pool of {0}", dbCfg.getConnectString());
			throw new OKDBException("Cannot restart the connection pool: " + e.getMessage());
		}
	}

	public IOKCounterSystem getOCSystem()
	{
		return ocSystem;
	}

	public IOKElapsedTimeCounter getSelectStats()
	{
		return selectStats;
	}

	public IOKElapsedTimeCounter getLoadResultStats()
	{
		return loadResultStats;
	}

	public IOKElapsedTimeCounter getUpdateStats()
	{
		return updateStats;
	}

	public IOKElapsedTimeCounter getTxnStats()
	{
		return txnStats;
	}

	public IOKElapsedTimeCounter getDBProcStats()
	{
		return dbProcStats;
	}
}
