package com.lansadex.openkernel.db;

import javax.sql.DataSource;

/**
 * The settings of one database connection, as DBConfigHelper read them, and the pooled
 * DataSource made from them.
 */
public class DBConfig
{
	/** Values of the setting database-connection:dbtype that the services tell apart. */
	public static final String TYPE_ORACLE = "oracle";
	public static final String TYPE_MSSQL = "mssql";
	public static final String TYPE_SQLSERVER = "sqlserver";
	public static final String TYPE_DB2 = "db2";
	public static final String TYPE_DERBY = "derby";

	private final String dbType;
	private final String connectString;
	private final String username;
	private final int minConnections;
	private final int maxConnections;
	private final boolean cpoolReqRollback;
	private final String db2Schema;
	private final DataSource dataSource;

	/**
	 * dbType is compared without case; any other value than the TYPE_ ones (h2, for one) is a
	 * database that none of the is* methods names.
	 */
	public DBConfig(String dbType, String connectString, String username, int minConnections,
			int maxConnections, boolean cpoolReqRollback, String db2Schema, DataSource dataSource)
	{
		this.dbType = dbType;
		this.connectString = connectString;
		this.username = username;
		this.minConnections = minConnections;
		this.maxConnections = maxConnections;
		this.cpoolReqRollback = cpoolReqRollback;
		this.db2Schema = db2Schema;
		this.dataSource = dataSource;
	}

	public boolean isOracle()
	{
		return TYPE_ORACLE.equalsIgnoreCase(dbType);
	}

	public boolean isMSSQL()
	{
		return TYPE_MSSQL.equalsIgnoreCase(dbType) || TYPE_SQLSERVER.equalsIgnoreCase(dbType);
	}

	public boolean isDB2()
	{
		return TYPE_DB2.equalsIgnoreCase(dbType);
	}

	public boolean isDerby()
	{
		return TYPE_DERBY.equalsIgnoreCase(dbType);
	}

	/**
	 * The JDBC URL.
	 */
	public String getConnectString()
	{
		return connectString;
	}

	public String getUsername()
	{
		return username;
	}

	public int getMinDBConnections()
	{
		return minConnections;
	}

	public int getMaxDBConnections()
	{
		return maxConnections;
	}

	/**
	 * Whether the pool rolls a connection back when it is returned.
	 */
	public boolean isCpoolReqRollback()
	{
		return cpoolReqRollback;
	}

	/**
	 * The schema of the tables on DB2; null when none was set.
	 */
	public String getDB2Schema()
	{
		return db2Schema;
	}

	/**
	 * The pooled DataSource (a connection pool PoolManager).
	 */
	public DataSource getDataSource()
	{
		return dataSource;
	}
}
