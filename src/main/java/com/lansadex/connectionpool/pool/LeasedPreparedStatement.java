/*
 * Presents a pooled prepared statement to callers as a JDBC PreparedStatement, holding no
 * parameter or result state of its own. Each call is handed to the PooledPreparedStatement this
 * lease was built around, and the lease always passes itself along as the first argument. The
 * older JDBC setters, execute methods and metadata getters go to a same-named method on the pooled
 * object. The JDBC 4 setters are each wrapped in a lambda and given to the pooled object's run
 * method. Plain Statement behaviour comes from LeasedStatement, which is built on the same pooled
 * object.
 */
package com.lansadex.connectionpool.pool;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.sql.NClob;
import java.sql.RowId;
import java.sql.SQLXML;

/**
 * The class and its constructor are package-private, so only code in this package can create a
 * lease. The older JDBC methods are final, so subclasses cannot override them, while the JDBC 4
 * setters below are not final.
 */
class LeasedPreparedStatement extends LeasedStatement implements
		PreparedStatement {

	/**
	 * Holds the same object passed to the superclass, but typed as PooledPreparedStatement, so the
	 * prepared-statement calls need no cast. Being final, it ties this lease to one pooled
	 * statement for its whole life.
	 */
	private final PooledPreparedStatement	pooled;

	/**
	 * The same argument feeds both the superclass and the typed field, so both views of the
	 * statement always point at one pooled object.
	 */
	LeasedPreparedStatement(final PooledPreparedStatement pps) {
		super(pps);
		this.pooled = pps;
	}

	/**
	 * Takes no arguments beyond the lease itself, so the pooled statement gets only the identity
	 * of the caller and acts on whatever parameters were set through it.
	 */
	public final void addBatch() throws SQLException {
		pooled.addBatch(this);
	}

	public final void clearParameters() throws SQLException {
		pooled.clearParameters(this);
	}

	/**
	 * Returns the pooled object's result unchanged, so the meaning of the boolean (a result set
	 * versus an update count) is the one JDBC defines for execute.
	 */
	public final boolean execute() throws SQLException {
		return pooled.execute(this);
	}

	/**
	 * The ResultSet is returned exactly as the pooled object produces it, with no further wrapping
	 * by this class.
	 */
	public final ResultSet executeQuery() throws SQLException {
		return pooled.executeQuery(this);
	}

	public final int executeUpdate() throws SQLException {
		return pooled.executeUpdate(this);
	}

	public final ResultSetMetaData getMetaData() throws SQLException {
		return pooled.getMetaData(this);
	}

	public final ParameterMetaData getParameterMetaData() throws SQLException {
		return pooled.getParameterMetaData(this);
	}

	/**
	 * Every setter in this group follows one pattern: the JDBC parameter index, which starts at 1,
	 * and the value go through untouched after the lease. For example, setInt(2, 42) becomes
	 * pooled.setInt(this, 2, 42).
	 */
	public final void setArray(final int parameterIndex, final Array x)
			throws SQLException {
		pooled.setArray(this, parameterIndex, x);
	}

	/**
	 * This overload takes the JDBC int length; the long-length and no-length stream overloads
	 * further down go through run instead.
	 */
	public final void setAsciiStream(final int parameterIndex,
			final InputStream x, final int length) throws SQLException {
		pooled.setAsciiStream(this, parameterIndex, x, length);
	}

	public final void setBigDecimal(final int parameterIndex,
			final BigDecimal x) throws SQLException {
		pooled.setBigDecimal(this, parameterIndex, x);
	}

	public final void setBinaryStream(final int parameterIndex,
			final InputStream x, final int length) throws SQLException {
		pooled.setBinaryStream(this, parameterIndex, x, length);
	}

	public final void setBlob(final int parameterIndex, final Blob x)
			throws SQLException {
		pooled.setBlob(this, parameterIndex, x);
	}

	public final void setBoolean(final int parameterIndex, final boolean x)
			throws SQLException {
		pooled.setBoolean(this, parameterIndex, x);
	}

	public final void setByte(final int parameterIndex, final byte x)
			throws SQLException {
		pooled.setByte(this, parameterIndex, x);
	}

	public final void setBytes(final int parameterIndex, final byte[] x)
			throws SQLException {
		pooled.setBytes(this, parameterIndex, x);
	}

	public final void setCharacterStream(final int parameterIndex,
			final Reader reader, final int length) throws SQLException {
		pooled.setCharacterStream(this, parameterIndex, reader, length);
	}

	public final void setClob(final int parameterIndex, final Clob x)
			throws SQLException {
		pooled.setClob(this, parameterIndex, x);
	}

	public final void setDate(final int parameterIndex, final Date x)
			throws SQLException {
		pooled.setDate(this, parameterIndex, x);
	}

	/**
	 * The Calendar overloads forward the Calendar as a further argument, after the value.
	 */
	public final void setDate(final int parameterIndex, final Date x,
			final Calendar cal) throws SQLException {
		pooled.setDate(this, parameterIndex, x, cal);
	}

	public final void setDouble(int parameterIndex, double x)
			throws SQLException {
		pooled.setDouble(this, parameterIndex, x);
	}

	public final void setFloat(final int parameterIndex, final float x)
			throws SQLException {
		pooled.setFloat(this, parameterIndex, x);
	}

	public final void setInt(final int parameterIndex, final int x)
			throws SQLException {
		pooled.setInt(this, parameterIndex, x);
	}

	public final void setLong(final int parameterIndex, final long x)
			throws SQLException {
		pooled.setLong(this, parameterIndex, x);
	}

	public final void setNull(final int parameterIndex, final int sqlType)
			throws SQLException {
		pooled.setNull(this, parameterIndex, sqlType);
	}

	/**
	 * The parameter is named paramIndex here, but it is forwarded in the same position as
	 * parameterIndex in the other setters.
	 */
	public final void setNull(final int paramIndex, final int sqlType,
			final String typeName) throws SQLException {
		pooled.setNull(this, paramIndex, sqlType, typeName);
	}

	public final void setObject(final int parameterIndex, final Object x)
			throws SQLException {
		pooled.setObject(this, parameterIndex, x);
	}

	public final void setObject(final int parameterIndex, final Object x,
			final int targetSqlType) throws SQLException {
		pooled.setObject(this, parameterIndex, x, targetSqlType);
	}

	/**
	 * The scale is forwarded as the last argument, after the target SQL type.
	 */
	public final void setObject(final int parameterIndex, final Object x,
			final int targetSqlType, final int scale) throws SQLException {
		pooled.setObject(this, parameterIndex, x, targetSqlType, scale);
	}

	public final void setRef(final int parameterIndex, final Ref x)
			throws SQLException {
		pooled.setRef(this, parameterIndex, x);
	}

	public final void setShort(final int parameterIndex, final short x)
			throws SQLException {
		pooled.setShort(this, parameterIndex, x);
	}

	public final void setString(final int parameterIndex, final String x)
			throws SQLException {
		pooled.setString(this, parameterIndex, x);
	}

	public final void setTime(final int parameterIndex, final Time x)
			throws SQLException {
		pooled.setTime(this, parameterIndex, x);
	}

	public final void setTime(final int parameterIndex, final Time x,
			final Calendar cal) throws SQLException {
		pooled.setTime(this, parameterIndex, x, cal);
	}

	public final void setTimestamp(final int parameterIndex, final Timestamp x)
			throws SQLException {
		pooled.setTimestamp(this, parameterIndex, x);
	}

	public final void setTimestamp(final int parameterIndex, final Timestamp x,
			final Calendar cal) throws SQLException {
		pooled.setTimestamp(this, parameterIndex, x, cal);
	}

	/**
	 * Forwarded in the same way as the other int-length stream setters.
	 */
	public final void setUnicodeStream(final int parameterIndex,
			final InputStream x, final int length) throws SQLException {
		pooled.setUnicodeStream(this, parameterIndex, x, length);
	}

	public final void setURL(final int parameterIndex, final URL x)
			throws SQLException {
		pooled.setURL(this, parameterIndex, x);
	}

	// JDBC 4: handed on to the driver statement

	public void setAsciiStream(final int parameterIndex, final InputStream x, final long length) throws SQLException {
		// The lambda captures the final parameters and calls the setter on whatever
		// PreparedStatement run supplies as o. The body can throw SQLException, so the functional
		// interface that run accepts must declare it, and such an exception surfaces from this
		// method.
		pooled.run(this, (PreparedStatement o) -> o.setAsciiStream(parameterIndex, x, length));
	}

	/**
	 * The overloads without a length leave the amount read to the stream itself, in line with the
	 * JDBC contract for these methods.
	 */
	public void setAsciiStream(final int parameterIndex, final InputStream x) throws SQLException {
		pooled.run(this, (PreparedStatement o) -> o.setAsciiStream(parameterIndex, x));
	}

	public void setBinaryStream(final int parameterIndex, final InputStream x, final long length) throws SQLException {
		pooled.run(this, (PreparedStatement o) -> o.setBinaryStream(parameterIndex, x, length));
	}

	public void setBinaryStream(final int parameterIndex, final InputStream x) throws SQLException {
		pooled.run(this, (PreparedStatement o) -> o.setBinaryStream(parameterIndex, x));
	}

	/**
	 * Despite the name, this setBlob takes an InputStream, not a Blob, so it is a different
	 * overload from the Blob setter above, which goes through pooled.setBlob.
	 */
	public void setBlob(final int parameterIndex, final InputStream x, final long length) throws SQLException {
		pooled.run(this, (PreparedStatement o) -> o.setBlob(parameterIndex, x, length));
	}

	public void setBlob(final int parameterIndex, final InputStream x) throws SQLException {
		pooled.run(this, (PreparedStatement o) -> o.setBlob(parameterIndex, x));
	}

	public void setCharacterStream(final int parameterIndex, final Reader reader, final long length) throws SQLException {
		pooled.run(this, (PreparedStatement o) -> o.setCharacterStream(parameterIndex, reader, length));
	}

	public void setCharacterStream(final int parameterIndex, final Reader reader) throws SQLException {
		pooled.run(this, (PreparedStatement o) -> o.setCharacterStream(parameterIndex, reader));
	}

	/**
	 * These Reader-based setClob overloads go through run, while the Clob-object setClob above
	 * uses pooled.setClob.
	 */
	public void setClob(final int parameterIndex, final Reader reader, final long length) throws SQLException {
		pooled.run(this, (PreparedStatement o) -> o.setClob(parameterIndex, reader, length));
	}

	public void setClob(final int parameterIndex, final Reader reader) throws SQLException {
		pooled.run(this, (PreparedStatement o) -> o.setClob(parameterIndex, reader));
	}

	public void setNCharacterStream(final int parameterIndex, final Reader reader, final long length) throws SQLException {
		pooled.run(this, (PreparedStatement o) -> o.setNCharacterStream(parameterIndex, reader, length));
	}

	public void setNCharacterStream(final int parameterIndex, final Reader reader) throws SQLException {
		pooled.run(this, (PreparedStatement o) -> o.setNCharacterStream(parameterIndex, reader));
	}

	public void setNClob(final int parameterIndex, final Reader reader, final long length) throws SQLException {
		pooled.run(this, (PreparedStatement o) -> o.setNClob(parameterIndex, reader, length));
	}

	public void setNClob(final int parameterIndex, final Reader reader) throws SQLException {
		pooled.run(this, (PreparedStatement o) -> o.setNClob(parameterIndex, reader));
	}

	/**
	 * Takes an NClob object, unlike the two Reader overloads above, but it goes through run in the
	 * same way.
	 */
	public void setNClob(final int parameterIndex, final NClob x) throws SQLException {
		pooled.run(this, (PreparedStatement o) -> o.setNClob(parameterIndex, x));
	}

	public void setNString(final int parameterIndex, final String x) throws SQLException {
		pooled.run(this, (PreparedStatement o) -> o.setNString(parameterIndex, x));
	}

	public void setRowId(final int parameterIndex, final RowId x) throws SQLException {
		pooled.run(this, (PreparedStatement o) -> o.setRowId(parameterIndex, x));
	}

	/**
	 * Like every JDBC 4 setter here, this one returns nothing and adds no checks of its own before
	 * handing the value to run.
	 */
	public void setSQLXML(final int parameterIndex, final SQLXML x) throws SQLException {
		pooled.run(this, (PreparedStatement o) -> o.setSQLXML(parameterIndex, x));
	}
}
