package com.lansadex.openkernel.impl.openjdbc;

import com.lansadex.openkernel.log.IOKLogService;
import com.lansadex.openkernel.log.IOKLogger;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Savepoint;
import java.sql.Statement;
import java.util.Map;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.util.concurrent.Executor;
import java.sql.NClob;
import java.util.Properties;
import java.sql.SQLClientInfoException;
import java.sql.SQLXML;
import java.sql.Struct;

/**
 * An object that represents a connection to a database. JDBC statements are
 * executed and results are returned within the context of a connection.
 * Statements created by this connection are wrapped so that their use is
 * logged and counted.
 *  
 */
public class OpenJDBCConnection implements java.sql.Connection {
	/**
	 * Driver connection that every call is delegated to. It is assigned only in the constructor,
	 * so one wrapper always fronts the same driver connection.
	 */
	private Connection conn;

	private OpenJDBCService dbMgr = null;

	private IOKLogger logger;

	/**
	 * Create a database connection object. Note this should only be done by a
	 * DB Manager
	 */
	protected OpenJDBCConnection(OpenJDBCService dbMgr, Connection conn) {
		this.conn = conn;
		this.dbMgr = dbMgr;
		IOKLogService logService = dbMgr.getLogService();
		// dbMgr must be non-null, because getLogService() is called on it here. Log entries go
		// under the "OpenKernel.Database" component, keyed by this class.
		logger = logService.GetLogger(logService.GetComponent("OpenKernel.Database"), this.getClass());
	}

	/**
	 * Create a java.sql.Statement object for sending SQL statements to the
	 * database.
	 */
	public java.sql.Statement createStatement() throws java.sql.SQLException  {
		java.sql.Statement stmt = conn.createStatement();
		// Every statement factory wraps the driver statement with the same service so its use is
		// logged and counted. A new overload that returns the driver statement directly would
		// bypass both.
		return (java.sql.Statement) new OpenJDBCStatement(this.dbMgr, stmt);
	}

	/**
	 * Create a java.sql.PreparedStatement object for sending SQL statements to
	 * the database.
	 */
	public PreparedStatement prepareStatement(String sql) throws java.sql.SQLException  {
		logger.Debug("prepareStatement: '{0}'", sql);
		PreparedStatement stmt = (PreparedStatement) conn.prepareStatement(sql);
		return (java.sql.PreparedStatement) new OpenJDBCPreparedStatement(this.dbMgr, stmt);
	}

	/**
	 * Create a java.sql.CallableStatement object for sending SQL statements to
	 * the database. java.sql.CallableStatements are used to execute procedures
	 * stored in the DB.
	 */
	public CallableStatement prepareCall(String sql) throws java.sql.SQLException  {
		logger.Debug("prepareCall: '{0}'", sql);
		CallableStatement cStmt = (CallableStatement) conn.prepareCall(sql);
		return (java.sql.CallableStatement) new OpenJDBCCallableStatement(this.dbMgr, cStmt);
	}

	/**
	 * Convert a SQL statement from the "escape syntax" to vendor-specific SQL.
	 */
	public String nativeSQL(String sql) throws java.sql.SQLException  {
		logger.Debug("nativeSQL: '{0}'", sql);
		return conn.nativeSQL(sql);
	}

	/**
	 * Set auto-committing for this database connection.
	 */
	public void setAutoCommit(boolean autoCommit) throws java.sql.SQLException  {
		// The check is on the info level while the messages are debug, so nothing is logged here
		// unless info is enabled.
		if(logger.IsInfoEnabled()){
			if (autoCommit)
				logger.Debug("setAutoCommit: TRUE)");
			else
				logger.Debug("setAutoCommit: FALSE, ({0})", conn);
		}

		conn.setAutoCommit(autoCommit);
	}

	/**
	 * get the autoCommit state for this connection
	 */
	public boolean getAutoCommit() throws java.sql.SQLException  {
		return(conn.getAutoCommit());
	}

	/**
	 * Make all changes since the last commit/rollback permanent. Releases any DB
	 * locks currently held by this connection. This method should only be used
	 * if auto-commit mode has been disabled.
	 */
	public void commit() throws java.sql.SQLException  {
		// Auto-commit is read first only to choose between the debug line and the warning. The
		// commit is sent to the driver either way, and the driver decides whether to throw.
		boolean isAC = getAutoCommit();
		
		if (logger.IsInfoEnabled() && !isAC)
			logger.Debug("commit() {0}", conn);
		
		// The warning is not behind a level check, so it appears whenever warn is enabled.
		if(isAC)
			logger.Warn("commit() called with autocommit on");
		
		conn.commit();
	}

	/**
	 * Drop all changes since the last commit/rollback. Releases any DB locks
	 * currently held by this connection. This method should only be used if
	 * auto-commit mode has been disabled.
	 */
	public void rollback() throws java.sql.SQLException  {
		// Same order as commit(): read auto-commit, log or warn, then always delegate.
		boolean isAC = getAutoCommit();
		
		if (logger.IsInfoEnabled() && !isAC)
			logger.Debug("rollback() {0}", conn);
		
		if(isAC)
			logger.Warn("rollback() called with autocommit on");
		
		conn.rollback();
	}

	/**
	 * In some cases, it is desirable to immediately release a Connection's DB
	 * and JDBC resources instead of waiting for them to be automatically
	 * released. The close method is called to immediately release a
	 * Connection's resources.
	 */
	public void close() throws java.sql.SQLException  {
		// Logged before delegating, so the entry is written even if close() throws.
		logger.Debug("close() {0}", conn);
		conn.close();
	}

	/**
	 * Tests to see if a Connection is closed.
	 */
	public boolean isClosed() throws java.sql.SQLException {
		return(conn.isClosed());
	}

	/**
	 * Return the database meta-data for this connection.
	 */
	public DatabaseMetaData getMetaData() throws java.sql.SQLException  {
		// Returned as the driver's object, unlike statements, which are wrapped.
		return conn.getMetaData();
	}

	/**
	 * You can put a connection in read-only mode as a hint to enable DB
	 * optimizations.
	 */
	public void setReadOnly(boolean readOnly) throws java.sql.SQLException  {
		conn.setReadOnly(readOnly);
	}

	public boolean isReadOnly() throws java.sql.SQLException  {
		return conn.isReadOnly();
	}

	/**
	 * A sub-space of this connection's DB information may be selected by setting
	 * a catalog name. If the driver does not support catalogs it will silently
	 * ignore this request.
	 */
	public void setCatalog(String catalog) throws java.sql.SQLException  {
		conn.setCatalog(catalog);
	}

	/**
	 * Return the connection's current catalog name
	 */
	public String getCatalog() throws java.sql.SQLException  {
		return conn.getCatalog();
	}

	/**
	 * You can call this method to try to change the transaction isolation level
	 * using one of the constants in java.sql.Connection
	 */
	public void setTransactionIsolation(int level) throws java.sql.SQLException  {
		// "unknown" is logged only when the level matches none of the four isolation constants,
		// e.g. TRANSACTION_NONE (0).
		String sLevel = "unknown";
		if(logger.IsDebugEnabled()){
			if(level == TRANSACTION_READ_COMMITTED)
				sLevel = "READ_COMMITTED";
			else if(level == TRANSACTION_READ_UNCOMMITTED)
				sLevel = "READ_UNCOMMITTED";
			else if(level == TRANSACTION_REPEATABLE_READ)
				sLevel = "REPEATABLE_READ";
			else if(level == TRANSACTION_SERIALIZABLE)
				sLevel = "SERIALIZABLE";
			
			logger.Debug("setTransactionIsolation: {0}", sLevel);	
		}

		// The level is passed through unchanged; the driver accepts or rejects it.
		conn.setTransactionIsolation(level);
	}

	public int getTransactionIsolation() throws java.sql.SQLException  {
		return conn.getTransactionIsolation();
	}

	/**
	 * The first warning reported by calls on this Connection is returned. Note
	 * that ResultSet object may also have warnings so these two methods should be
	 * called as a pair.
	 */
	public SQLWarning getWarnings() throws java.sql.SQLException  {
		return conn.getWarnings();
	}

	/**
	 * After this call getWarnings returns null until a new warning is reported
	 */
	public void clearWarnings() throws java.sql.SQLException  {
		conn.clearWarnings();
	}

	public Statement createStatement(int resultSetType,
			int resultSetConcurrency) throws SQLException {
		// Only this createStatement overload logs; the no-argument and holdability versions do
		// not.
		logger.Debug("createStatement()");
		Statement stmt = conn.createStatement(resultSetType, resultSetConcurrency);
		return new OpenJDBCStatement(dbMgr, stmt);
	}

	public PreparedStatement prepareStatement(String sql, int resultSetType,
			int resultSetConcurrency) throws SQLException {
		logger.Debug("prepareStatement: '{0}'", sql);
		PreparedStatement stmt = conn.prepareStatement(sql, resultSetType, resultSetConcurrency);
		return new OpenJDBCPreparedStatement(dbMgr, stmt);
	}

	public CallableStatement prepareCall(String sql, int resultSetType,
			int resultSetConcurrency) throws SQLException {
		logger.Debug("prepareCall: '{0}'", sql);
		CallableStatement cStmt = (CallableStatement) conn.prepareCall(sql, resultSetType, resultSetConcurrency);
		return new OpenJDBCCallableStatement(dbMgr, cStmt);
	}

	public Map getTypeMap() throws SQLException {
		return conn.getTypeMap();
	}

	public void setTypeMap(Map map) throws SQLException {
		conn.setTypeMap(map);
	}

	public void setHoldability(int holdability) throws SQLException {
		conn.setHoldability(holdability);
	}

	public int getHoldability() throws SQLException {
		return conn.getHoldability();
	}

	/**
	 * Set a save point within the transaction.
	 */
	public Savepoint setSavepoint() throws SQLException {
		logger.Debug("setSavepoint()");
		return conn.setSavepoint();
	}

	public Savepoint setSavepoint(String name) throws SQLException {
		logger.Debug("setSavepoint: '{0}'", name);
		return conn.setSavepoint(name);
	}

	/**
	 * Undo all changes made after the given save point was set.
	 */
	public void rollback(Savepoint savepoint) throws SQLException {
		// Only the fact of the rollback is logged, not which savepoint.
		logger.Debug("rollback(savepoint)");
		conn.rollback(savepoint);
	}

	public void releaseSavepoint(Savepoint savepoint) throws SQLException {
		logger.Debug("releaseSavepoint(savepoint)");
		conn.releaseSavepoint(savepoint);
	}

    /**
     * No log entry here, but the statement is still wrapped so its use is counted.
     */
    public Statement createStatement(int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException {
    	Statement stmt = conn.createStatement(resultSetType, resultSetConcurrency,resultSetHoldability);
		return new OpenJDBCStatement(dbMgr, stmt);
    }

    public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException {
        logger.Debug("prepareStatement: '{0}'", sql);
        PreparedStatement stmt = conn.prepareStatement(sql,resultSetType,resultSetConcurrency,resultSetHoldability);
		return (PreparedStatement) new OpenJDBCPreparedStatement(dbMgr, stmt);
    }
	public java.sql.CallableStatement prepareCall(String sql,int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException{
		logger.Debug("prepareCall: '{0}'", sql);
		java.sql.CallableStatement cStmt = conn.prepareCall(sql,resultSetType,resultSetConcurrency,resultSetHoldability);
        return (java.sql.CallableStatement) new OpenJDBCCallableStatement(dbMgr, cStmt);
	}

    public PreparedStatement prepareStatement(String sql, int autoGeneratedKeys) throws SQLException{
        logger.Debug("prepareStatement: '{0}'", sql);
        PreparedStatement stmt = conn.prepareStatement(sql, autoGeneratedKeys);
        return (PreparedStatement) new OpenJDBCPreparedStatement(dbMgr, stmt);
    }

    /**
     * Creates a <code>PreparedStatement</code> object capable of returning the auto-generated keys designated
     * by the given array. This array contains the indexes of the columns in the target
     * table that contain the auto-generated keys that should be made available.
     * The driver will ignore the array if the SQL statement
     * is not an <code>INSERT</code> statement.
     * <p>
     * An SQL statement with or without IN parameters can be
     * pre-compiled and stored in a <code>PreparedStatement</code> object. This object can then
     * be used to efficiently execute this statement multiple times.
     * <p>
     * <B>Note:</B> This method is optimized for handling
     * parametric SQL statements that benefit from precompilation. If
     * the driver supports precompilation,
     * the method <code>prepareStatement</code> will send
     * the statement to the database for precompilation. Some drivers
     * may not support precompilation. In this case, the statement may
     * not be sent to the database until the <code>PreparedStatement</code> object is
     * executed.  This has no direct effect on users; however, it does
     * affect which methods throw certain
     * <code>SQLException</code> objects.
     * <p>
     * Result sets created using the returned <code>PreparedStatement</code> object will by default be type
     * <code>TYPE_FORWARD_ONLY</code> and concurrency <code>CONCUR_READ_ONLY</code>.
     *
     * @param sql an SQL statement that may contain one or more '?' IN
     * parameter placeholders
     * @param columnIndexes an array of column indexes indicating the columns
     * that should be returned from the inserted row
     * @return a new <code>PreparedStatement</code> object, containing the
     * pre-compiled statement, that is capable of returning the
     * auto-generated keys designated by the given array of column
     * indexes
     * @exception SQLException if a database access error occurs
     * @exception java.sql.SQLFeatureNotSupportedException  if the JDBC driver does not support this method
     */
    public PreparedStatement prepareStatement(String sql, int[] columnIndexes) throws SQLException{
        // Only the SQL is logged, not the requested column indexes.
        logger.Debug("prepareStatement: '{0}'", sql);
        PreparedStatement stmt = conn.prepareStatement(sql, columnIndexes);
        return (PreparedStatement) new OpenJDBCPreparedStatement(dbMgr, stmt);
    }

    /**
     * Creates a <code>PreparedStatement</code> object capable of returning the auto-generated keys designated
     * by the given array. This array contains the names of the columns in the target
     * table that contain the auto-generated keys that should be made available.
     * The driver will ignore the array if the SQL statement
     * is not an <code>INSERT</code> statement.
     * <p>
     * An SQL statement with or without IN parameters can be
     * pre-compiled and stored in a <code>PreparedStatement</code> object. This object can then
     * be used to efficiently execute this statement multiple times.
     * <p>
     * <B>Note:</B> This method is optimized for handling
     * parametric SQL statements that benefit from precompilation. If
     * the driver supports precompilation,
     * the method <code>prepareStatement</code> will send
     * the statement to the database for precompilation. Some drivers
     * may not support precompilation. In this case, the statement may
     * not be sent to the database until the <code>PreparedStatement</code> object is
     * executed.  This has no direct effect on users; however, it does
     * affect which methods throw certain
     * <code>SQLException</code> objects.
     * <p>
     * Result sets created using the returned <code>PreparedStatement</code> object will by default be type
     * <code>TYPE_FORWARD_ONLY</code> and concurrency <code>CONCUR_READ_ONLY</code>.
     *
     * @param sql an SQL statement that may contain one or more '?' IN
     * parameter placeholders
     * @param columnNames an array of column names indicating the columns
     * that should be returned from the inserted row
     * @return a new <code>PreparedStatement</code> object, containing the
     * pre-compiled statement, that is capable of returning the
     * auto-generated keys designated by the given array of column
     * names
     * @exception SQLException if a database access error occurs
     * @exception java.sql.SQLFeatureNotSupportedException  if the JDBC driver does not support this method
     */
    public PreparedStatement prepareStatement(String sql, String[] columnNames) throws SQLException{
        // Only the SQL is logged, not the requested column names.
        logger.Debug("prepareStatement: '{0}'", sql);
        PreparedStatement stmt = conn.prepareStatement(sql, columnNames);
        return (PreparedStatement) new OpenJDBCPreparedStatement(dbMgr, stmt);
    }

	// JDBC 4: handed on to the driver connection

	public boolean isValid(int timeout) throws SQLException {
		return conn.isValid(timeout);
	}

	public int getNetworkTimeout() throws SQLException {
		return conn.getNetworkTimeout();
	}

	public String getClientInfo(String name) throws SQLException {
		return conn.getClientInfo(name);
	}

	public String getSchema() throws SQLException {
		return conn.getSchema();
	}

	public Array createArrayOf(String typeName, Object[] elements) throws SQLException {
		return conn.createArrayOf(typeName, elements);
	}

	public Blob createBlob() throws SQLException {
		return conn.createBlob();
	}

	public Clob createClob() throws SQLException {
		return conn.createClob();
	}

	public NClob createNClob() throws SQLException {
		return conn.createNClob();
	}

	public SQLXML createSQLXML() throws SQLException {
		return conn.createSQLXML();
	}

	public Struct createStruct(String typeName, Object[] elements) throws SQLException {
		return conn.createStruct(typeName, elements);
	}

	public Properties getClientInfo() throws SQLException {
		return conn.getClientInfo();
	}

	public void abort(Executor executor) throws SQLException {
		conn.abort(executor);
	}

	public void setClientInfo(String name, String value) throws SQLClientInfoException {
		conn.setClientInfo(name, value);
	}

	public void setClientInfo(Properties properties) throws SQLClientInfoException {
		conn.setClientInfo(properties);
	}

	public void setNetworkTimeout(Executor executor, int milliseconds) throws SQLException {
		conn.setNetworkTimeout(executor, milliseconds);
	}

	public void setSchema(String schema) throws SQLException {
		conn.setSchema(schema);
	}

	public <T> T unwrap(Class<T> iface) throws SQLException {
		if (iface.isInstance(this))
			return iface.cast(this);
		return conn.unwrap(iface);
	}

	public boolean isWrapperFor(Class<?> iface) throws SQLException {
		return iface.isInstance(this) || conn.isWrapperFor(iface);
	}
}
