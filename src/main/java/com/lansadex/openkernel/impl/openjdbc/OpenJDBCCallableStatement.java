/*
 * Wraps a driver CallableStatement on top of the prepared-statement wrapper, adding parameter
 * logging and wrapping LOB results. The same driver object goes to the superclass constructor and
 * is also kept here as cStmt, so every method in this class reaches the driver directly. The named
 * setters for scalar, date, time and int-length stream values log the parameter name plus its
 * value or length at debug level before delegating. Getters, setObject and the long-length and
 * JDBC 4 setters pass straight through. getBlob and getClob return the local Blob and Clob
 * wrappers, so later reads on those values get timing logs.
 */
package com.lansadex.openkernel.impl.openjdbc;

import com.lansadex.openkernel.log.IOKLogService;
import com.lansadex.openkernel.log.IOKLogger;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Date;
import java.sql.Ref;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Map;
import java.sql.NClob;
import java.sql.RowId;
import java.sql.SQLXML;

public class OpenJDBCCallableStatement extends OpenJDBCPreparedStatement implements CallableStatement {
	/**
	 * Held with the CallableStatement type so output-parameter calls need no cast of the statement
	 * given to the superclass.
	 */
	private CallableStatement cStmt;
	private IOKLogger logger;
	
	/**
	 * The statement goes to the superclass before it is stored here. The logger uses the
	 * OpenKernel.Database component and this object's runtime class.
	 */
	protected OpenJDBCCallableStatement(OpenJDBCService dbMgr, CallableStatement cStmt) {
		super(dbMgr, cStmt);
		
		this.cStmt = cStmt;
		
		IOKLogService logService = dbMgr.getLogService();
		this.logger = logService.GetLogger(logService.GetComponent("OpenKernel.Database"), getClass());
	}

	/**
	 * Logs the index and SQL type code before delegating. Under JDBC, output parameters must be
	 * registered before execution for the driver to return them.
	 */
	public void registerOutParameter(int parameterIndex, int sqlType) throws SQLException {
		logger.Debug("registerOutParameter(), param index: {0}, sql type: {1}", parameterIndex, sqlType);
		cStmt.registerOutParameter(parameterIndex, sqlType);
	}

	/**
	 * The log line records only the index and type; the scale goes to the driver alone.
	 */
	public void registerOutParameter(int parameterIndex, int sqlType, int scale) throws SQLException {
		logger.Debug("registerOutParameter(), param index: {0}, sql type: {1}", parameterIndex, sqlType);
		cStmt.registerOutParameter(parameterIndex, sqlType, scale);
	}

	/**
	 * Asks the driver about the value read most recently, so call it straight after the getter it
	 * refers to. For primitive getters, a SQL NULL comes back as 0 or false.
	 */
	public boolean wasNull() throws SQLException {
		return cStmt.wasNull();
	}

	public String getString(int parameterIndex) throws SQLException {
		return cStmt.getString(parameterIndex);
	}

	public boolean getBoolean(int parameterIndex) throws SQLException {
		return cStmt.getBoolean(parameterIndex);
	}

	public byte getByte(int parameterIndex) throws SQLException {
		return cStmt.getByte(parameterIndex);
	}

	public short getShort(int parameterIndex) throws SQLException {
		return cStmt.getShort(parameterIndex);
	}

	public int getInt(int parameterIndex) throws SQLException {
		return cStmt.getInt(parameterIndex);
	}

	public long getLong(int parameterIndex) throws SQLException {
		return cStmt.getLong(parameterIndex);
	}
	
	/**
	 * Marked as an override, it reads the limit from cStmt rather than going through the
	 * superclass.
	 */
	@Override
	public int getMaxFieldSize() throws SQLException {
		return cStmt.getMaxFieldSize();
	}

	public float getFloat(int parameterIndex) throws SQLException {
		return cStmt.getFloat(parameterIndex);
	}

	public double getDouble(int parameterIndex) throws SQLException {
		return cStmt.getDouble(parameterIndex);
	}

	/**
	 * This scale-taking overload is deprecated in JDBC and is passed through unchanged.
	 */
	public BigDecimal getBigDecimal(int parameterIndex, int scale) throws SQLException {
		return cStmt.getBigDecimal(parameterIndex, scale);
	}

	public byte[] getBytes(int parameterIndex) throws SQLException {
		return cStmt.getBytes(parameterIndex);
	}

	public Date getDate(int parameterIndex) throws SQLException {
		return cStmt.getDate(parameterIndex);
	}

	public Time getTime(int parameterIndex) throws SQLException {
		return cStmt.getTime(parameterIndex);
	}

	public Timestamp getTimestamp(int parameterIndex) throws SQLException {
		return cStmt.getTimestamp(parameterIndex);
	}

	public Object getObject(int parameterIndex) throws SQLException {
		return cStmt.getObject(parameterIndex);
	}

	public BigDecimal getBigDecimal(int parameterIndex) throws SQLException {
		return cStmt.getBigDecimal(parameterIndex);
	}

	/**
	 * The raw Map goes to the driver as the type map for user-defined types.
	 */
	public Object getObject(int parameterIndex, Map map) throws SQLException {
		return cStmt.getObject(parameterIndex, map);
	}

	public Ref getRef(int parameterIndex) throws SQLException {
		return cStmt.getRef(parameterIndex);
	}

	/**
	 * When the output is SQL NULL the driver returns null, and that null is returned as it is
	 * rather than wrapped. Any other Blob is wrapped so its reads and writes are timed.
	 */
	public Blob getBlob(int parameterIndex) throws SQLException {
		Blob aBlob = cStmt.getBlob(parameterIndex);
		if (aBlob == null)
			return null;
		
		// Uses the dbMgr field inherited from the superclass, which the wrapper needs to reach the
		// log service.
		return new OpenJDBCBlob(this.dbMgr, aBlob);
	}

	public Clob getClob(int parameterIndex) throws SQLException {
		 
		Clob aClob = cStmt.getClob(parameterIndex);
		// Same null rule as getBlob: no wrapper is created for a null Clob.
		if (aClob==null)
			return null;
		
		return new OpenJDBCClob(this.dbMgr, aClob);
	}

	public Array getArray(int parameterIndex) throws SQLException {
		return cStmt.getArray(parameterIndex);
	}

	public Date getDate(int parameterIndex, Calendar cal) throws SQLException {
		return cStmt.getDate(parameterIndex, cal);
	}

	public Time getTime(int parameterIndex, Calendar cal) throws SQLException {
		return cStmt.getTime(parameterIndex, cal);
	}

	public Timestamp getTimestamp(int parameterIndex, Calendar cal) throws SQLException {
		return cStmt.getTimestamp(parameterIndex, cal);
	}

	/**
	 * This overload is for user-defined or REF types, where typeName names the SQL type. Only the
	 * index and type code reach the log.
	 */
	public void registerOutParameter(int paramIndex, int sqlType, String typeName) throws SQLException {

		logger.Debug("registerOutParameter(), param index: {0}, sql type: {1}", paramIndex, sqlType);
		cStmt.registerOutParameter(paramIndex, sqlType, typeName);
		
	}
	
	/**
	 * Same logging as the index form, with the parameter name in place of the index.
	 */
	public void registerOutParameter(String parameterName, int sqlType) throws SQLException {
		logger.Debug("registerOutParameter(), param name: {0}, sql type: {1}", parameterName, sqlType);
		cStmt.registerOutParameter(parameterName, sqlType);
	}
	
	public void registerOutParameter(String parameterName, int sqlType, int scale)  throws SQLException {
		logger.Debug("registerOutParameter(), param name: {0}, sql type: {1}", parameterName, sqlType);
		cStmt.registerOutParameter(parameterName, sqlType, scale);
	}
	
	public void registerOutParameter(String parameterName, int sqlType, String typeName)  throws SQLException {
		logger.Debug("registerOutParameter(), param name: {0}, sql type: {1}", parameterName, sqlType);
		cStmt.registerOutParameter(parameterName, sqlType, typeName);
	}
	
	public URL getURL(int parameterIndex)  throws SQLException {
		return cStmt.getURL(parameterIndex);
	}
	
	public void setURL(String parameterName, URL val)  throws SQLException {
		logger.Debug("setURL(), parameterName name: {0}, url: {1}", parameterName, val);
		cStmt.setURL(parameterName, val);
	}
	
	public void setNull(String parameterName, int sqlType)  throws SQLException {
		// Only the name is logged; the SQL type code goes to the driver without appearing in the
		// log.
		logger.Debug("setNull(), param name: {0}", parameterName);
		cStmt.setNull(parameterName, sqlType);
	}
	
	public void setBoolean(String parameterName, boolean x) throws SQLException {
		// The boolean is logged as the text TRUE or FALSE rather than as a boxed value.
		logger.Debug("setBoolean(), param name: {0}, val: {1}", parameterName, (x?"TRUE":"FALSE"));
		cStmt.setBoolean(parameterName, x);		
	}
	
	public void setByte(String parameterName, byte x) throws SQLException {
		// Byte, float and double values are turned into strings before logging, so the formatter
		// gets text. Short, int and long go in as boxed numbers. For example, a byte of 7 is
		// logged from the string "7".
		logger.Debug("setByte(), param name: {0}, val: {1}", parameterName, Byte.toString(x));
		cStmt.setByte(parameterName, x);		
	}
	
	public void setShort(String parameterName, short x) throws SQLException {
		logger.Debug("setShort(), param name: {0}, val: {1}", parameterName, x);
		cStmt.setShort(parameterName, x);		
	}
	
	public void setInt(String parameterName, int x) throws SQLException {
		logger.Debug("setInt(), param name: {0}, val: {1}", parameterName, x);
		cStmt.setInt(parameterName, x);		
	}
	
	public void setLong(String parameterName, long x) throws SQLException {
		logger.Debug("setLong(), param name: {0}, val: {1}", parameterName, x);
		cStmt.setLong(parameterName, x);		
	}
	
	public void setFloat(String parameterName, float x) throws SQLException {
		logger.Debug("setFloat(), param name: {0}, val: {1}", parameterName, Float.toString(x));
		cStmt.setFloat(parameterName, x);		
	}
	
	public void setDouble(String parameterName, double x) throws SQLException {
		logger.Debug("setDouble(), param name: {0}, val: {1}", parameterName, Double.toString(x));
		cStmt.setDouble(parameterName, x);		
	}
	
	public void setBigDecimal(String parameterName, BigDecimal x) throws SQLException {
		// The value is turned into text only when non-null, so a null BigDecimal is logged as null
		// without throwing. That null is still passed on, and the driver decides how it is bound.
		logger.Debug("setBigDecimal(), param name: {0}, val: {1}", parameterName, (x == null ? null : x.toString()));
		cStmt.setBigDecimal(parameterName, x);		
	}
	
	public void setString(String parameterName, String x) throws SQLException {
		// The whole string is logged as given, so long values produce equally long log lines.
		logger.Debug("setString(), param name: {0}, val: {1}", parameterName, x);
		cStmt.setString(parameterName, x);		
	}
	
	public void setBytes(String parameterName, byte[] x) throws SQLException {
		// Only the name is logged; the byte array's content and length are left out.
		logger.Debug("setBytes(), param name: {0}", parameterName);
		cStmt.setBytes(parameterName, x);		
	}
	
	public void setDate(String parameterName, Date x) throws SQLException {
		logger.Debug("setDate(), param name: {0}, val: {1}", parameterName, x);
		cStmt.setDate(parameterName, x);		
	}
	
	public void setTime(String parameterName, Time x) throws SQLException {
		logger.Debug("setTime(), param name: {0}, val: {1}", parameterName, x);
		cStmt.setTime(parameterName, x);		
	}
	
	public void setTimestamp(String parameterName, Timestamp x) throws SQLException {
		logger.Debug("setTimestamp(), param name: {0}, val: {1}", parameterName, x);
		cStmt.setTimestamp(parameterName, x);		
	}
	
	public void setAsciiStream(String parameterName, InputStream x, int length) throws SQLException {
		// Stream setters log the declared length, never the content. The wrapper does not read the
		// stream; the driver does.
		logger.Debug("setAsciiStream(), param name: {0}, length: {1}", parameterName, length);
		cStmt.setAsciiStream(parameterName, x, length);		
	}
	
	public void setBinaryStream(String parameterName, InputStream x, int length) throws SQLException {
		logger.Debug("setBinaryStream(), param name: {0}, length: {1}", parameterName, length);
		cStmt.setBinaryStream(parameterName, x, length);
	}
	
	public void setObject(String parameterName, Object x, int targetSqlType, int scale) throws SQLException {
		// The three setObject overloads bind without any logging, unlike the other named setters
		// in this group.
		cStmt.setObject(parameterName, x, targetSqlType, scale);
	}
	
	public void setObject(String parameterName, Object x, int targetSqlType) throws SQLException {
		cStmt.setObject(parameterName, x, targetSqlType);		
	}
	
	public void setObject(String parameterName, Object x) throws SQLException {
		cStmt.setObject(parameterName, x);
	}
	
	public void setCharacterStream(String parameterName, Reader reader, int length) throws SQLException {
		logger.Debug("setCharacterStream(), param name: {0}, length: {1}", parameterName, length);
		cStmt.setCharacterStream(parameterName, reader, length);
	}
	
	public void setDate(String parameterName, Date x, Calendar cal) throws SQLException {
		// The Calendar is not logged. Under JDBC, the driver uses it to choose the time zone when
		// converting the value.
		logger.Debug("setDate(), param name: {0}, date: {1}", parameterName, x);
		cStmt.setDate(parameterName, x, cal);		
	}
	
	public void setTime(String parameterName, Time x, Calendar cal) throws SQLException {
		logger.Debug("setTime(), param name: {0}, time: {1}", parameterName, x);
		cStmt.setTime(parameterName, x, cal);		
	}
	
	public void setTimestamp(String parameterName, Timestamp x, Calendar cal) throws SQLException {
		logger.Debug("setTimestamp(), param name: {0}, timestamp: {1}", parameterName, x);
		cStmt.setTimestamp(parameterName, x, cal);		
	}
	
	public void setNull(String parameterName, int sqlType, String typeName) throws SQLException {
		// This form is for user-defined or REF types. typeName is passed on, but only the
		// parameter name is logged.
		logger.Debug("setNull(), param name: {0}", parameterName);
		cStmt.setNull(parameterName, sqlType, typeName);		
	}
	
	public String getString(String parameterName) throws SQLException {
		// The named getters read output parameters after execution. They return the driver's
		// values without logging or wrapping, except getBlob and getClob.
		return cStmt.getString(parameterName);
	}
	
	public boolean getBoolean(String parameterName) throws SQLException {
		return cStmt.getBoolean(parameterName);
	}
	
	public byte getByte(String parameterName) throws SQLException {
		return cStmt.getByte(parameterName);
	}
	
	public short getShort(String parameterName) throws SQLException {
		return cStmt.getShort(parameterName);
	}
	
	public int getInt(String parameterName) throws SQLException {
		return cStmt.getInt(parameterName);
	}
	
	public long getLong(String parameterName) throws SQLException {
		return cStmt.getLong(parameterName);
	}
	
	public float getFloat(String parameterName) throws SQLException {
		return cStmt.getFloat(parameterName);
	}
	
	public double getDouble(String parameterName) throws SQLException {
		return cStmt.getDouble(parameterName);
	}
	
	public byte[] getBytes(String parameterName) throws SQLException {
		return cStmt.getBytes(parameterName);
	}
	
	public Date getDate(String parameterName) throws SQLException {
		return cStmt.getDate(parameterName);
	}
	
	public Time getTime(String parameterName) throws SQLException {
		return cStmt.getTime(parameterName);
	}
	
	public Timestamp getTimestamp(String parameterName) throws SQLException {
		return cStmt.getTimestamp(parameterName);
	}
	
	public Object getObject(String parameterName) throws SQLException {
		return cStmt.getObject(parameterName);
	}
	
	public BigDecimal getBigDecimal(String parameterName) throws SQLException {
		return cStmt.getBigDecimal(parameterName);
	}
	
	public Object getObject(String parameterName, Map map) throws SQLException {
		return cStmt.getObject(parameterName, map);
	}
	
	public Ref getRef(String parameterName) throws SQLException {
		return cStmt.getRef(parameterName);
	}
	
	public Blob getBlob(String parameterName) throws SQLException {
		// Named-parameter counterpart of getBlob(int), with the same null handling and wrapping.
		Blob aBlob = cStmt.getBlob(parameterName);
		if (aBlob == null)
			return null;
		
		return new OpenJDBCBlob(this.dbMgr, aBlob);
	}
	
	public Clob getClob(String parameterName) throws SQLException {
		// Named-parameter counterpart of getClob(int); a null from the driver is returned without
		// a wrapper.
		Clob aClob = cStmt.getClob(parameterName);
		if (aClob == null)
			return null;
		
		return new OpenJDBCClob(this.dbMgr, aClob);
	}
	
	public Array getArray(String parameterName) throws SQLException {
		return cStmt.getArray(parameterName);
	}
	
	public Time getTime(String parameterName, Calendar cal) throws SQLException {
		return cStmt.getTime(parameterName, cal);
	}
	
	public Date getDate(String parameterName, Calendar cal) throws SQLException {
		return cStmt.getDate(parameterName, cal);
	}
	
	public Timestamp getTimestamp(String parameterName, Calendar cal) throws SQLException {
		return cStmt.getTimestamp(parameterName, cal);
	}
	
	public URL getURL(String parameterName) throws SQLException {
		return cStmt.getURL(parameterName);
	}

	// JDBC 4: handed on to the driver statement

	public <T> T getObject(int parameterIndex, Class<T> type) throws SQLException {
		// The Class is passed straight on, so both the conversion and any failure for an
		// unsupported type come from the driver.
		return cStmt.getObject(parameterIndex, type);
	}

	public <T> T getObject(String parameterName, Class<T> type) throws SQLException {
		return cStmt.getObject(parameterName, type);
	}

	public Reader getCharacterStream(int parameterIndex) throws SQLException {
		// Character streams are returned from the driver directly, so reading them produces no log
		// lines from this wrapper.
		return cStmt.getCharacterStream(parameterIndex);
	}

	public Reader getCharacterStream(String parameterName) throws SQLException {
		return cStmt.getCharacterStream(parameterName);
	}

	public Reader getNCharacterStream(int parameterIndex) throws SQLException {
		return cStmt.getNCharacterStream(parameterIndex);
	}

	public Reader getNCharacterStream(String parameterName) throws SQLException {
		return cStmt.getNCharacterStream(parameterName);
	}

	public String getNString(int parameterIndex) throws SQLException {
		return cStmt.getNString(parameterIndex);
	}

	public String getNString(String parameterName) throws SQLException {
		return cStmt.getNString(parameterName);
	}

	public NClob getNClob(int parameterIndex) throws SQLException {
		// NClob values are returned unwrapped, so unlike getClob their reads carry no timing logs.
		return cStmt.getNClob(parameterIndex);
	}

	public NClob getNClob(String parameterName) throws SQLException {
		return cStmt.getNClob(parameterName);
	}

	public RowId getRowId(int parameterIndex) throws SQLException {
		return cStmt.getRowId(parameterIndex);
	}

	public RowId getRowId(String parameterName) throws SQLException {
		return cStmt.getRowId(parameterName);
	}

	public SQLXML getSQLXML(int parameterIndex) throws SQLException {
		return cStmt.getSQLXML(parameterIndex);
	}

	public SQLXML getSQLXML(String parameterName) throws SQLException {
		return cStmt.getSQLXML(parameterName);
	}

	public void setAsciiStream(String parameterName, InputStream x, long length) throws SQLException {
		// The long-length and length-less stream setters bind without logging, unlike the
		// int-length forms, which record the length.
		cStmt.setAsciiStream(parameterName, x, length);
	}

	public void setAsciiStream(String parameterName, InputStream x) throws SQLException {
		cStmt.setAsciiStream(parameterName, x);
	}

	public void setBinaryStream(String parameterName, InputStream x, long length) throws SQLException {
		cStmt.setBinaryStream(parameterName, x, length);
	}

	public void setBinaryStream(String parameterName, InputStream x) throws SQLException {
		cStmt.setBinaryStream(parameterName, x);
	}

	public void setBlob(String parameterName, InputStream x, long length) throws SQLException {
		// The Blob, Clob and NClob setters hand their stream, reader or object to the driver
		// without logging any name or size.
		cStmt.setBlob(parameterName, x, length);
	}

	public void setBlob(String parameterName, InputStream x) throws SQLException {
		cStmt.setBlob(parameterName, x);
	}

	public void setBlob(String parameterName, Blob x) throws SQLException {
		cStmt.setBlob(parameterName, x);
	}

	public void setCharacterStream(String parameterName, Reader reader, long length) throws SQLException {
		cStmt.setCharacterStream(parameterName, reader, length);
	}

	public void setCharacterStream(String parameterName, Reader reader) throws SQLException {
		cStmt.setCharacterStream(parameterName, reader);
	}

	public void setClob(String parameterName, Reader reader, long length) throws SQLException {
		cStmt.setClob(parameterName, reader, length);
	}

	public void setClob(String parameterName, Reader reader) throws SQLException {
		cStmt.setClob(parameterName, reader);
	}

	public void setClob(String parameterName, Clob x) throws SQLException {
		cStmt.setClob(parameterName, x);
	}

	public void setNCharacterStream(String parameterName, Reader reader, long length) throws SQLException {
		cStmt.setNCharacterStream(parameterName, reader, length);
	}

	public void setNCharacterStream(String parameterName, Reader reader) throws SQLException {
		cStmt.setNCharacterStream(parameterName, reader);
	}

	public void setNClob(String parameterName, Reader reader, long length) throws SQLException {
		cStmt.setNClob(parameterName, reader, length);
	}

	public void setNClob(String parameterName, Reader reader) throws SQLException {
		cStmt.setNClob(parameterName, reader);
	}

	public void setNClob(String parameterName, NClob x) throws SQLException {
		cStmt.setNClob(parameterName, x);
	}

	public void setNString(String parameterName, String x) throws SQLException {
		// Binds national-character text without logging, unlike setString, which logs the value.
		cStmt.setNString(parameterName, x);
	}

	public void setRowId(String parameterName, RowId x) throws SQLException {
		cStmt.setRowId(parameterName, x);
	}

	public void setSQLXML(String parameterName, SQLXML x) throws SQLException {
		cStmt.setSQLXML(parameterName, x);
	}
}
