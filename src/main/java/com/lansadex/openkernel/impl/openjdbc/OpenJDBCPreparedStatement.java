package com.lansadex.openkernel.impl.openjdbc;

import com.lansadex.openkernel.log.IOKLogService;
import com.lansadex.openkernel.log.IOKLogger;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.io.InputStream;
import java.sql.NClob;
import java.io.Reader;
import java.sql.RowId;
import java.sql.SQLXML;

/**
 * A SQL statement with or without IN parameters can be pre-compiled and stored
 * in a PreparedStatement object. This object can then be used to
 * efficiently execute one or more parameterized SQL statements multiple times.
 * <p>
 * The method used to address the IN params is setXXX where XXX is replaced
 * with the data type. e.g. int parm3 = 456; updateObject.setInt(2, parm3); -
 * the first arg (2) indentifies the second IN param in the SQL statement. The
 * second arg (parm3) is the parameter to be substituted.
 * <p>
 * This class wraps a driver PreparedStatement, logging parameter values and
 * execution times.
 *  
 */
public class OpenJDBCPreparedStatement extends OpenJDBCStatement implements
		java.sql.PreparedStatement {
	/**
	 * The same object is passed to the superclass. It is kept here typed as PreparedStatement so
	 * its methods need no cast.
	 */
	private PreparedStatement pstmt;

	/**
	 * Obtained with this.getClass(), so entries from callable statements are keyed by that
	 * subclass.
	 */
	private IOKLogger logger;

	/**
	 * Wrap a prepared SQL statement.
	 * Note - this should only be done by the OpenJDBCConnection object.
	 * 
	 * @param dbMgr
	 *            service providing logging and counters
	 * @param prepStmt
	 *            Prepared statement to wrap
	 */
	OpenJDBCPreparedStatement(OpenJDBCService dbMgr, PreparedStatement prepStmt) {
		// The superclass is given the same driver statement and the service, which is then
		// reachable as dbMgr.
		super(dbMgr, prepStmt);
		pstmt = prepStmt;
		IOKLogService logService = dbMgr.getLogService();
		logger = logService.GetLogger(logService.GetComponent("OpenKernel.Database"), this.getClass());
	}

	/**
	 * Execute the SQL in the PreparedStatement object and return a
	 * java.sql.ResultSet object
	 * 
	 * @return java.sql.ResultSet
	 */
	public ResultSet executeQuery() throws java.sql.SQLException {
		// Timing starts just before the driver call. Counters and log lines all measure from this
		// same start time.
		long startTime = System.currentTimeMillis();
		ResultSet rs = pstmt.executeQuery();
    // Callable statements inherit these execute methods, so they always pass 4, whether they run a
    // query or an update. Other prepared queries pass 1.
    if (this instanceof OpenJDBCCallableStatement){
      // Reached only if executeQuery returns. A driver exception propagates before any counter or
      // log step.
      dbMgr.doEndDBCounterMaintenance(4, startTime);
    }else{
      dbMgr.doEndDBCounterMaintenance(1, startTime);
    }
		
		if(logger.IsInfoEnabled()){
			// The connection is looked up only when info is enabled. The checks run in order: null
			// first, then isClosed(), then getAutoCommit(), which JDBC allows to throw on a closed
			// connection. The connection is logged only inside a manual transaction, matching the
			// connection's commit and rollback lines.
			Connection conn = pstmt.getConnection();				
            if( conn == null || conn.isClosed() || conn.getAutoCommit() ) {
				logger.Debug("executeQuery(), elapsed ms: {0}", 
						(System.currentTimeMillis() - startTime) );
            } else {
            	logger.Debug("executeQuery(), elapsed ms: {0}, conn: {1} ", 
						(System.currentTimeMillis() - startTime), conn);
            }
		}
		
		// The driver result set is returned wrapped with the same service, not handed back
		// directly.
		return new OpenJDBCResultSet(dbMgr, rs);
	}

	/**
	 * Execute the SQL statement in this PreparedStatement object which must be
	 * an SQL INSERT, UPDATE or DELETE statement; or an SQL statement that returns
	 * nothing, such as a DDL statement
	 * 
	 * @return the number of rows affected; for SQL statements that return
	 *         nothing always returns zero
	 */
	public int executeUpdate() throws java.sql.SQLException {
		long startTime = System.currentTimeMillis();

		// Starts at 0. If the driver throws and dupKeyCheck returns without throwing, 0 is
		// returned and the counter and log steps below still run.
		int res = 0;
		
        try {
      		res = pstmt.executeUpdate();
        } catch (SQLException ex) {
        	// The elapsed time is logged before dupKeyCheck, so it is recorded even when that call
        	// throws.
        	logger.Debug("executeUpdate(), elapsed ms: {0} ", 
					(System.currentTimeMillis() - startTime) );
        	dupKeyCheck(ex);
        }        
        if (this instanceof OpenJDBCCallableStatement){
          dbMgr.doEndDBCounterMaintenance(4, startTime);
        }else{
          // Updates pass 3, as execute() does, unless the statement is callable.
          dbMgr.doEndDBCounterMaintenance(3, startTime);
        }
		
		if(logger.IsInfoEnabled()){
			Connection conn = pstmt.getConnection();				
            // Same guard order as executeQuery: null, then closed, then auto-commit.
            if( conn == null || conn.isClosed() || conn.getAutoCommit() ) {
				logger.Debug("executeUpdate(), elapsed ms: {0}", 
						(System.currentTimeMillis() - startTime) );
            } else {
            	logger.Debug("executeUpdate(), elapsed ms: {0}, conn: {1} ", 
						(System.currentTimeMillis() - startTime), conn );
            }
		}
        
        		
		return res;
	}

	/**
	 * If a param is NULL in a SQL statement, the JDBC driver needs to know the
	 * data type
	 * 
	 * @param parameterIndex
	 *            Index of the parm to be set to NULL
	 * @param sqlType
	 *            java.sql.Types type of the parm
	 */
	public void setNull(int parameterIndex, int sqlType)
			throws java.sql.SQLException {
		logger.Debug("setNull, param index: {0}, param type: {1}", parameterIndex, sqlType);
		pstmt.setNull(parameterIndex, sqlType);
	}

	/**
	 * When using a PreparedStatement object, this method lets you modify a IN
	 * parameter that is a boolean.
	 * 
	 * @param parameterIndex
	 *            Index of the parm to be set
	 * @param x
	 *            Param value to be used at run time
	 */
	public void setBoolean(int parameterIndex, boolean x)
			throws java.sql.SQLException  {
		// The boolean is logged as TRUE or FALSE.
		logger.Debug("setBoolean, param index:{0}, {1}", parameterIndex, (x ? "TRUE" : "FALSE") );
		pstmt.setBoolean(parameterIndex, x);
	}

	/**
	 * When using a PreparedStatement object, this method lets you modify a IN
	 * parameter that is a byte.
	 * 
	 * @param parameterIndex
	 *            Index of the parm to be set
	 * @param x
	 *            Param value to be used at run time
	 */
	public void setByte(int parameterIndex, byte x) throws java.sql.SQLException  {
		// Boxed and converted to a string before logging.
		logger.Debug("setByte, param index: {0}, {1}", parameterIndex,
				new Byte(x).toString());
		pstmt.setByte(parameterIndex, x);
	}

	/**
	 * When using a PreparedStatement object, this method lets you modify a IN
	 * parameter that is a short.
	 * 
	 * @param parameterIndex
	 *            Index of the parm to be set
	 * @param x
	 *            Param value to be used at run time
	 */
	public void setShort(int parameterIndex, short x) throws java.sql.SQLException  {
		logger.Debug("setShort, param index: {0}, {1}", parameterIndex,
				new Short(x).toString());
		pstmt.setShort(parameterIndex, x);
	}

	/**
	 * When using a PreparedStatement object, this method lets you modify a IN
	 * parameter that is an int.
	 * 
	 * @param parameterIndex
	 *            Index of the parm to be set
	 * @param x
	 *            Param value to be used at run time
	 */
	public void setInt(int parameterIndex, int x) throws java.sql.SQLException  {
		logger.Debug("setInt, param index: {0}, {1}", parameterIndex, x);
		pstmt.setInt(parameterIndex, x);
	}

	/**
	 * When using a PreparedStatement object, this method lets you modify a IN
	 * parameter that is an long.
	 * 
	 * @param parameterIndex
	 *            Index of the parm to be set
	 * @param x
	 *            Param value to be used at run time
	 */
	public void setLong(int parameterIndex, long x) throws java.sql.SQLException  {
		logger.Debug("setLong, param index: {0}, {1}", parameterIndex, x);
		pstmt.setLong(parameterIndex, x);
	}

	/**
	 * When using a PreparedStatement object, this method lets you modify a IN
	 * parameter that is a float.
	 * 
	 * @param parameterIndex
	 *            Index of the parm to be set
	 * @param x
	 *            Param value to be used at run time
	 */
	public void setFloat(int parameterIndex, float x) throws java.sql.SQLException  {
		logger.Debug("setFloat, param index: {0}, {1}", parameterIndex, x);
		pstmt.setFloat(parameterIndex, x);
	}

	/**
	 * When using a PreparedStatement object, this method lets you modify a IN
	 * parameter that is a double.
	 * 
	 * @param parameterIndex
	 *            Index of the parm to be set
	 * @param x
	 *            Param value to be used at run time
	 */
	public void setDouble(int parameterIndex, double x)
			throws java.sql.SQLException  {
		logger.Debug("setDouble, param index: {0}, {1}", parameterIndex, x);
		pstmt.setDouble(parameterIndex, x);
	}

	/**
	 * When using a PreparedStatement object, this method lets you modify a IN
	 * parameter that is a java.math.BigDecimal.
	 * 
	 * @param parameterIndex
	 *            Index of the parm to be set
	 * @param x
	 *            Param value to be used at run time
	 */
	public void setBigDecimal(int parameterIndex, BigDecimal x)
			throws java.sql.SQLException  {
		logger.Debug("setBigDecimal, param index: {0}, {1}", parameterIndex, x);
		pstmt.setBigDecimal(parameterIndex, x);
	}

	/**
	 * When using a PreparedStatement object, this method lets you modify a IN
	 * parameter that is a String
	 * 
	 * @param parameterIndex
	 *            Index of the parm to be set
	 * @param x
	 *            Param value to be used at run time
	 */
	public void setString(int parameterIndex, String x)
			throws java.sql.SQLException {		
		logger.Debug("setString, param index: {0}, {1}", parameterIndex, x);
		pstmt.setString(parameterIndex, x);
	}

	/**
	 * When using a PreparedStatement object, this method lets you modify a IN
	 * parameter that is a byte[]
	 * 
	 * @param parameterIndex
	 *            Index of the parm to be set
	 * @param x
	 *            Param value to be used at run time
	 */
	public void setBytes(int parameterIndex, byte x[])
			throws java.sql.SQLException  {
		// Only the index is logged, never the byte contents.
		logger.Debug("setBytes, param index: {0} (...)", parameterIndex);
		pstmt.setBytes(parameterIndex, x);

	}

	/**
	 * When using a PreparedStatement object, this method lets you modify a IN
	 * parameter that is a java.sql.Date.
	 * 
	 * @param parameterIndex
	 *            Index of the parm to be set
	 * @param x
	 *            Param value to be used at run time
	 */
	public void setDate(int parameterIndex, java.sql.Date x)
			throws java.sql.SQLException  {
		// A null date is logged as null instead of calling toString() on it.
		logger.Debug("setDate, param index: {0} {1}", parameterIndex, (x == null ? null : x.toString() ));
		pstmt.setDate(parameterIndex, x);
	}

	/**
	 * When using a PreparedStatement object, this method lets you modify a IN
	 * parameter that is a java.sql.Time.
	 * 
	 * @param parameterIndex
	 *            Index of the parm to be set
	 * @param x
	 *            Param value to be used at run time
	 */
	public void setTime(int parameterIndex, java.sql.Time x)
			throws java.sql.SQLException  {
		// Same null handling as setDate.
		logger.Debug("setTime, param index: {0} {1}", parameterIndex, (x == null ? null : x.toString() ));
		pstmt.setTime(parameterIndex, x);
	}

	/**
	 * When using a PreparedStatement object, this method lets you modify a IN
	 * parameter that is a java.sql.Timestamp.
	 * 
	 * @param parameterIndex
	 *            Index of the parm to be set
	 * @param x
	 *            Param value to be used at run time
	 */
	public void setTimestamp(int parameterIndex, java.sql.Timestamp x)
			throws java.sql.SQLException  {
		// Same null handling as setDate.
		logger.Debug("setTimestamp, param index: {0} {1}", parameterIndex, (x == null ? null : x.toString() ));
		pstmt.setTimestamp(parameterIndex, x);
	}

	/**
	 * When using a PreparedStatement object, this method lets you modify a IN
	 * parameter that is a java.io.InputStream object with a specific number of
	 * bytes.
	 * 
	 * @param parameterIndex
	 *            Index of the parm to be set
	 * @param x
	 *            java.io.InputStream
	 * @param length
	 *            Number of bytes to read from the stream
	 */
	public void setAsciiStream(int parameterIndex, java.io.InputStream x,
			int length) throws java.sql.SQLException {
		// Only the index is logged; the stream reaches the driver unread.
		logger.Debug("setAsciiStream, param index: {0} (...)", parameterIndex);
		pstmt.setAsciiStream(parameterIndex, x, length);
	}

	/**
	 * @deprecated
	 * 
	 * When using a PreparedStatement object, this method lets you modify a IN
	 * parameter that is a java.io.InputStream object with a specific number of
	 * Unicode (java) characters.
	 * 
	 * @param parameterIndex
	 *            Index of the parm to be set
	 * @param x
	 *            java.io.InputStream
	 * @param length
	 *            Number of bytes to read from the stream
	 */
	public void setUnicodeStream(int parameterIndex, java.io.InputStream x, int length)
			throws java.sql.SQLException  {
		// The length is logged, but the stream is never read here.
		logger.Debug("setUnicodeStream, paramIndex: {0}, length: {1}", parameterIndex, length);
		pstmt.setUnicodeStream(parameterIndex, x, length);
	}

	/**
	 * When using a PreparedStatement object, this method lets you modify a IN
	 * parameter that is binary data in a stream object.
	 * 
	 * @param parameterIndex
	 *            Index of the parm to be set
	 * @param x
	 *            java.io.InputStream
	 * @param length
	 *            Length of the stream to be read
	 */
	public void setBinaryStream(int parameterIndex, java.io.InputStream x,
			int length) throws java.sql.SQLException  {
		// The length is logged, but the stream is never read here.
		logger.Debug("setBinaryStream, paramIndex: {0}, length: {1}", parameterIndex, length);
		pstmt.setBinaryStream(parameterIndex, x, length);

	}

	/**
	 * Remove all setXXX values from the prepareStatement
	 */
	public void clearParameters() throws java.sql.SQLException  {
		logger.Debug("clearParameters()");
		pstmt.clearParameters();
	}

	/**
	 * When using a PreparedStatement object, this method lets you modify a IN
	 * parameter with type information using java.sql.Types and a scale value for
	 * the decimal types.
	 * 
	 * @param parameterIndex
	 *            Index of the parm to be set
	 * @param x
	 *            Param value to be used at run time
	 * @param targetSqlType
	 *            java.sql.Types constant
	 * @param scale
	 *            Used when dealing with decimal types
	 */
	public void setObject(int parameterIndex, java.lang.Object x,
			int targetSqlType, int scale) throws java.sql.SQLException  {
		// None of the setObject variants log anything; values go straight to the driver.
		pstmt.setObject(parameterIndex, x, targetSqlType, scale);
	}

	/**
	 * When using a PreparedStatement object, this method lets you modify a IN
	 * parameter with type information using java.sql.Types
	 * 
	 * @param parameterIndex
	 *            Index of the parm to be set
	 * @param x
	 *            Param value to be used at run time
	 * @param targetSqlType
	 *            java.sql.Types constant
	 */
	public void setObject(int parameterIndex, java.lang.Object x, int targetSqlType)
			throws java.sql.SQLException  {
		pstmt.setObject(parameterIndex, x, targetSqlType);
	}

	/**
	 * When using a PreparedStatement object, this method lets you modify a IN
	 * parameter with an object value.
	 * 
	 * @param parameterIndex
	 *            Index of the parm to be set
	 * @param x
	 *            Param value to be used at run time
	 */
	public void setObject(int parameterIndex, java.lang.Object x)
			throws java.sql.SQLException  {
		pstmt.setObject(parameterIndex, x);
	}

	/**
	 * Execute any SQL statement
	 * 
	 * @return true if a ResultSet was created; false if the SQL statement had no
	 *         output; the actual output counts will be returned by a
	 *         getUpdateCount() call for the statement
	 */
	public boolean execute() throws java.sql.SQLException  {
		long startTime = System.currentTimeMillis();
		
		// Stays false if the driver throws and dupKeyCheck returns. Unlike executeUpdate, this
		// path logs nothing on failure.
		boolean res = false;
		try {
		    res = pstmt.execute();
		  } catch (SQLException ex) {
		  	dupKeyCheck(ex);
		  }
        // Counter maintenance runs after a caught driver exception as well as after success.
        if (this instanceof OpenJDBCCallableStatement){
          dbMgr.doEndDBCounterMaintenance(4, startTime);
        }else{
          dbMgr.doEndDBCounterMaintenance(3, startTime);
        }		    
		
 		if(logger.IsInfoEnabled()){
			Connection conn = pstmt.getConnection();				
            if( conn == null || conn.isClosed() || conn.getAutoCommit() ) {
				logger.Debug("execute(), elapsed ms: {0}", 
						(System.currentTimeMillis() - startTime) );
            } else {
            	logger.Debug("execute(), elapsed ms: {0}, conn: {1} ", 
						(System.currentTimeMillis() - startTime), conn );
            }
		}

		return res;
	}

	/**
	 * When using a PreparedStatement this method registers the set IN parameters
	 * so they can be reused multiple times.
	 */
	public void addBatch() throws java.sql.SQLException {
		logger.Debug("addBatch()");
		pstmt.addBatch();		
	}

	/**
	 * When using a PreparedStatement object, this method lets you modify a IN
	 * parameter that is a java.io.Reader object.
	 * 
	 * @param parameterIndex
	 *            Index of the parm to be set
	 * @param reader
	 *            java.io.Reader
	 * @param length
	 *            Number of characters to read from the stream
	 */
	public void setCharacterStream(int parameterIndex, java.io.Reader reader,
			int length) throws java.sql.SQLException  {

		// The reader is passed to the driver without being read for logging.
		logger.Debug("setCharacterStream(), paramIndex: {0}, length: {1}", parameterIndex, length);
		pstmt.setCharacterStream(parameterIndex, reader, length);
	}

	/**
	 * Set a parm to a Ref value.
	 * 
	 * @param i
	 *            Index of the parm to be set
	 * @param x
	 *            Ref object
	 */
	public void setRef(int i, java.sql.Ref x) throws java.sql.SQLException  {
		// Only the index is logged for Ref, Blob, Clob and Array values.
		logger.Debug("setRef(), paramIndex: {0}", i);
		pstmt.setRef(i, x);
	}

	/**
	 * Set a parm to a Blob object.
	 * 
	 * @param i
	 *            Index of the parm to be set
	 * @param x
	 *            Blob object
	 */
	public void setBlob(int i, java.sql.Blob x) throws java.sql.SQLException  {
		logger.Debug("setBlob(), paramIndex: {0}", i);
		pstmt.setBlob(i, x);

	}

	/**
	 * Set a parm to a Clob object.
	 * 
	 * @param i
	 *            Index of the parm to be set
	 * @param x
	 *            Clob object
	 */
	public void setClob(int i, java.sql.Clob x) throws java.sql.SQLException  {
		logger.Debug("setClob(), paramIndex: {0}", i);
		pstmt.setClob(i, x);
	}

	/**
	 * Set a parm to an Array (collection type)
	 * 
	 * @param i
	 *            Index of the parm to be set
	 * @param x
	 *            Array object
	 */
	public void setArray(int i, java.sql.Array x) throws java.sql.SQLException  {
		logger.Debug("setArray(), paramIndex: {0}", i);
		pstmt.setArray(i, x);
	}

	/**
	 * Return a meta-data object that describes the columns of the ResultSet
	 * this PreparedStatement returns when executed.
	 * 
	 * @return ResultSetMetaData object
	 */
	public java.sql.ResultSetMetaData getMetaData() throws java.sql.SQLException  {
		// Returned as the driver's object, not wrapped.
		return pstmt.getMetaData();
	}

	/**
	 * Set a parm to a java.sql.Date value. The driver converts this to an SQL
	 * DATE value when it sends it to the database.
	 * 
	 * @param parameterIndex
	 *            Index of the parm to be set
	 * @param x
	 *            java.sql.Date object
	 * @param cal
	 *            java.util.Calendar object
	 */
	public void setDate(int parameterIndex, java.sql.Date x,
			java.util.Calendar cal) throws java.sql.SQLException  {
		// The date object is handed to the logger as is, not converted with toString() first.
		logger.Debug("setDate(), paramIndex: {0}, date {1}", parameterIndex, x);
		pstmt.setDate(parameterIndex, x, cal);
	}

	/**
	 * Set a parm to a java.sql.Time value. The driver converts this to an SQL
	 * TIME value when it sends it to the database.
	 * 
	 * @param parameterIndex
	 *            Index of the parm to be set
	 * @param x
	 *            java.sql.Time object
	 * @param cal
	 *            java.util.Calendar object
	 */
	public void setTime(int parameterIndex, java.sql.Time x,
			java.util.Calendar cal) throws java.sql.SQLException  {
		logger.Debug("setTime(), paramIndex: {0}, time: {1}", parameterIndex, x);
		pstmt.setTime(parameterIndex, x, cal);
	}

	/**
	 * Set a parm to a java.sql.Timestamp value. The driver converts this to an
	 * SQL TIMESTAMP value when it sends it to the database.
	 * 
	 * @param parameterIndex
	 *            Index of the parm to be set
	 * @param x
	 *            java.sql.Timestamp object
	 * @param cal
	 *            java.util.Calendar object
	 */
	public void setTimestamp(int parameterIndex, java.sql.Timestamp x,
			java.util.Calendar cal) throws java.sql.SQLException  {
		logger.Debug("setTimestamp(), paramIndex: {0}, Timestamp: {1}", parameterIndex, x);
		pstmt.setTimestamp(parameterIndex, x, cal);
	}

	/**
	 * Call setNull using both the SQL type and the name of the SQL user defined
	 * type (UDT). This version of setNull should be used for REF, STRUCT, or
	 * DISTINCT values.
	 * 
	 * @param paramIndex
	 *            Index of the parm to be set
	 * @param sqlType
	 *            Use java.sql.Types type
	 * @param typeName
	 *            For user-defined types specify the name
	 */
	public void setNull(int paramIndex, int sqlType, String typeName)
			throws java.sql.SQLException  {
		// Neither the SQL type nor the type name is logged, only the index.
		logger.Debug("setNull(), paramIndex: {0}", paramIndex);
		pstmt.setNull(paramIndex, sqlType, typeName);
	}

	/**
	 * Set a parm to a java.net.URL value. The driver converts this to an SQL
	 * DATALINK value when it sends it to the database.
	 * 
	 * @param parameterIndex
	 *            Index of the parm to be set
	 * @param x
	 *            java.net.URL
	 */
	public void setURL(int parameterIndex, java.net.URL x)
			throws java.sql.SQLException  {
		logger.Debug("setURL(), paramIndex: {0}, url: {1}", parameterIndex, x);
		pstmt.setURL(parameterIndex, x);
	}

	/**
	 * Retrieves the number, types and properties of this <code>PreparedStatement</code> object's parameters.
	 *
	 * @return a <code>ParameterMetaData</code> object that contains information about the number, types and properties for each
	 * parameter marker of this <code>PreparedStatement</code> object
	 * @exception SQLException if a database access error occurs
	 */
	public java.sql.ParameterMetaData getParameterMetaData() throws java.sql.SQLException {
		return pstmt.getParameterMetaData();
	}

	// JDBC 4: handed on to the driver statement

	public void setAsciiStream(int parameterIndex, InputStream x, long length) throws SQLException {
		pstmt.setAsciiStream(parameterIndex, x, length);
	}

	public void setAsciiStream(int parameterIndex, InputStream x) throws SQLException {
		pstmt.setAsciiStream(parameterIndex, x);
	}

	public void setBinaryStream(int parameterIndex, InputStream x, long length) throws SQLException {
		pstmt.setBinaryStream(parameterIndex, x, length);
	}

	public void setBinaryStream(int parameterIndex, InputStream x) throws SQLException {
		pstmt.setBinaryStream(parameterIndex, x);
	}

	public void setBlob(int parameterIndex, InputStream x, long length) throws SQLException {
		pstmt.setBlob(parameterIndex, x, length);
	}

	public void setBlob(int parameterIndex, InputStream x) throws SQLException {
		pstmt.setBlob(parameterIndex, x);
	}

	public void setCharacterStream(int parameterIndex, Reader reader, long length) throws SQLException {
		pstmt.setCharacterStream(parameterIndex, reader, length);
	}

	public void setCharacterStream(int parameterIndex, Reader reader) throws SQLException {
		pstmt.setCharacterStream(parameterIndex, reader);
	}

	public void setClob(int parameterIndex, Reader reader, long length) throws SQLException {
		pstmt.setClob(parameterIndex, reader, length);
	}

	public void setClob(int parameterIndex, Reader reader) throws SQLException {
		pstmt.setClob(parameterIndex, reader);
	}

	public void setNCharacterStream(int parameterIndex, Reader reader, long length) throws SQLException {
		pstmt.setNCharacterStream(parameterIndex, reader, length);
	}

	public void setNCharacterStream(int parameterIndex, Reader reader) throws SQLException {
		pstmt.setNCharacterStream(parameterIndex, reader);
	}

	public void setNClob(int parameterIndex, Reader reader, long length) throws SQLException {
		pstmt.setNClob(parameterIndex, reader, length);
	}

	public void setNClob(int parameterIndex, Reader reader) throws SQLException {
		pstmt.setNClob(parameterIndex, reader);
	}

	public void setNClob(int parameterIndex, NClob x) throws SQLException {
		pstmt.setNClob(parameterIndex, x);
	}

	public void setNString(int parameterIndex, String x) throws SQLException {
		pstmt.setNString(parameterIndex, x);
	}

	public void setRowId(int parameterIndex, RowId x) throws SQLException {
		pstmt.setRowId(parameterIndex, x);
	}

	public void setSQLXML(int parameterIndex, SQLXML x) throws SQLException {
		pstmt.setSQLXML(parameterIndex, x);
	}
}
