package com.lansadex.openkernel.openjdbc;

import com.lansadex.openkernel.config.IOKComponent;
import com.lansadex.openkernel.counters.IOKCounterSystem;
import com.lansadex.openkernel.log.IOKLogService;

import java.sql.Connection;
import java.sql.Date;
import java.sql.SQLException;

/**
 * Provides information describing a database.
 *
 */
public interface IOKJDBCService 
{

	/**
	 * Initializes the service.
	 * @param component The component instance for the OpenJDBC connector
	 * @param logService The log service to log
	 * @param counterSystem The counter system
	 */
	public void init(IOKComponent component, IOKLogService logService, IOKCounterSystem counterSystem);
	
	
	/**
	 * Get a connection to the database
	 * @return the connection object
	 * @throws SQLException
	 */
	public Connection getDSConnection() throws SQLException;
	
    
	/**
	 * @return boolean return true if the vendor is sql server
	 */
	public boolean isMSSQL();

	/**
	 * @return return true if the vendor is oracle
	 */
	public boolean isOracle();

	/**
	 * @return return true if the vendor is db2
	 */
	public boolean isDB2();

	/**
	 * @return the database server time.
	 */
	public Date getDatabaseTime() throws SQLException;
	
	/**
	 * @return the log service
	 */
	public IOKLogService getLogService();

	/**
	 * Returns the DB2 schema name, which is meaningful only when isDB2() returns true.
	 */
	public String getDB2Schema();
}
