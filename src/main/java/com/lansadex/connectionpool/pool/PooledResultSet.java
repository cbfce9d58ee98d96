/*
 * Wraps one JDBC result set for the pool so that cursor moves, reads and updates all follow the
 * same guarded sequence. Each call marks the object used, takes the inherited monitor, confirms
 * the object is still open, calls the driver, and passes any failure to evaluate before throwing
 * what it returns. Reads that yield arrays, blobs, clobs, streams, readers or generic objects take
 * a LeasedResultSet. They hand it, together with the driver value, to a static Pooled helper, and
 * return the helper's result instead of the raw driver object. lease builds a fresh
 * LeasedResultSet around this object for each lease, and discard tears down the Pooled state
 * before closing the driver result set.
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
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Map;

/**
 * The only state added to Pooled is the typed driver reference. Locking uses the inherited monitor
 * field, so every guarded method here serializes against any other code that synchronizes on that
 * same object.
 */
final class PooledResultSet extends Pooled {

	/**
	 * The driver's result set, also handed to Pooled in the constructor. It is held here with its
	 * ResultSet type so the delegating methods can call it directly. Being final, it ties this
	 * wrapper to one driver result set for its whole life.
	 */
	private final ResultSet resultSet;

	/**
	 * The parent is the Managed object this result set belongs to; getStatement later returns it
	 * only when it is a Statement. The constructor makes no driver call of its own.
	 */
	PooledResultSet(Managed parent, ResultSet resultSet) {

		// The same driver object is given to Pooled and kept in the field below, so Pooled-level
		// handling and this class act on one result set.
		super(parent, resultSet, true);

		this.resultSet = resultSet;

	}

	/**
	 * The incoming managed argument is ignored. Each lease creates a new LeasedResultSet bound to
	 * this object, hands it to Pooled.lease and returns whatever that returns. Two leases
	 * therefore produce two distinct LeasedResultSet instances over the same PooledResultSet.
	 */
	@Override
	protected final Managed lease(Managed managed) {

		return super.lease(new LeasedResultSet(this));

	}

	/**
	 * Delegates to the inherited close overload with a null argument. Unlike the other public
	 * methods, it does not call setUsed or checkOpen and does not take the monitor itself.
	 */
	public void close() throws SQLException {
		close(null);
	}

	/**
	 * Runs Pooled's discard first, then closes the driver result set. Any Throwable from the
	 * driver close, including an Error, is caught and dropped, so discard returns normally even
	 * when the driver close fails.
	 */
	void discard() {

		super.discard();

		try {

			resultSet.close();
		} catch (Throwable ignored) {
		}

	}

	/**
	 * Returns the parent only if it is a Statement, else null, which JDBC allows for result sets
	 * not produced by a statement. It never asks the driver for its statement and does no setUsed
	 * or open check.
	 */
	public Statement getStatement() throws SQLException {
		return (parent instanceof Statement) ? (Statement) parent : null;
	}

	/**
	 * This shows the sequence every delegating method below repeats. setUsed runs first, outside
	 * both the try and the monitor, so a failure there reaches the caller without going through
	 * evaluate. Then, under the monitor, checkOpen runs before the driver call, so a wrapper that
	 * fails the check never reaches the driver. In JDBC a negative row counts from the end:
	 * absolute(-1) lands on the last row, and absolute(0) moves before the first.
	 */
	public boolean absolute(int row) throws SQLException {
		setUsed(null);
		try {
			// Holding the monitor across checkOpen and the driver call keeps the check and the
			// call together. Code synchronized on the same monitor cannot change what checkOpen
			// saw before the driver runs.
			synchronized (monitor) {
				checkOpen(null);
				return resultSet.absolute(row);
			}
		} catch (Throwable t) {
			throw evaluate(null, t);
		}
	}

	/**
	 * Moves past the last row, and has no effect when there are no rows. The method returns
	 * nothing, so only an exception signals failure, for example on a forward-only result set.
	 */
	public void afterLast() throws SQLException {
		setUsed(null);
		try {
			synchronized (monitor) {
				checkOpen(null);
				resultSet.afterLast();
			}
		} catch (Throwable t) {
			throw evaluate(null, t);
		}
	}

	/**
	 * Resets the cursor so a following next() returns the first row again. A forward-only result
	 * set rejects this in the driver, and that SQLException goes to evaluate.
	 */
	public void beforeFirst() throws SQLException {
		setUsed(null);
		try {
			synchronized (monitor) {
				checkOpen(null);
				resultSet.beforeFirst();
			}
		} catch (Throwable t) {
			throw evaluate(null, t);
		}
	}

	/**
	 * Drops pending updateXxx values on the current row. It only has an effect if called before
	 * updateRow, is a no-op when nothing is pending, and JDBC rejects it on the insert row.
	 */
	public void cancelRowUpdates() throws SQLException {
		setUsed(null);
		try {
			synchronized (monitor) {
				checkOpen(null);
				resultSet.cancelRowUpdates();
			}
		} catch (Throwable t) {
			throw evaluate(null, t);
		}
	}

	/**
	 * After this call, getWarnings returns null until the driver records a new warning.
	 */
	public void clearWarnings() throws SQLException {
		setUsed(null);
		try {
			synchronized (monitor) {
				checkOpen(null);
				resultSet.clearWarnings();
			}
		} catch (Throwable t) {
			throw evaluate(null, t);
		}
	}

	/**
	 * Deletes the current row in both the driver result set and the database. It fails on the
	 * insert row or on a read-only result set; getConcurrency reports which kind this is.
	 */
	public void deleteRow() throws SQLException {
		setUsed(null);
		try {
			synchronized (monitor) {
				checkOpen(null);
				resultSet.deleteRow();
			}
		} catch (Throwable t) {
			throw evaluate(null, t);
		}
	}

	/**
	 * Returns the 1-based index that the int overloads below expect. A label can be resolved once
	 * and its index reused for every row.
	 */
	public int findColumn(String columnName) throws SQLException {
		setUsed(null);
		try {
			synchronized (monitor) {
				checkOpen(null);
				return resultSet.findColumn(columnName);
			}
		} catch (Throwable t) {
			throw evaluate(null, t);
		}
	}

	/**
	 * Returns false when the result set has no rows. JDBC requires a scrollable result set for
	 * this call.
	 */
	public boolean first() throws SQLException {
		setUsed(null);
		try {
			synchronized (monitor) {
				checkOpen(null);
				return resultSet.first();
			}
		} catch (Throwable t) {
			throw evaluate(null, t);
		}
	}

	/**
	 * Unlike the plain value getters, this passes the caller's LeasedResultSet and the driver
	 * Array to Pooled.getArray and returns that helper's result. The driver read happens first,
	 * still inside the monitor, so the helper receives a value read while the open check held. A
	 * SQL NULL column gives the helper a null Array.
	 */
	public Array getArray(LeasedResultSet leased, int columnIndex) throws SQLException {
		setUsed(null);
		try {
			synchronized (monitor) {
				checkOpen(null);
				return Pooled.getArray(leased, resultSet.getArray(columnIndex));
			}
		} catch (Throwable t) {
			throw evaluate(null, t);
		}
	}

	/**
	 * Same as the index form. The driver resolves the label, and an unknown label raises a
	 * SQLException that is handed to evaluate like any other failure.
	 */
	public Array getArray(LeasedResultSet leased, String colName) throws SQLException {
		setUsed(null);
		try {
			synchronized (monitor) {
				checkOpen(null);
				return Pooled.getArray(leased, resultSet.getArray(colName));
			}
		} catch (Throwable t) {
			throw evaluate(null, t);
		}
	}

	/**
	 * The driver stream goes through Pooled.getInputStream with the lease. In JDBC such a stream
	 * should be read fully before the next getter call on this result set. The monitor covers only
	 * this call, not the later reads from the returned stream.
	 */
	public InputStream getAsciiStream(LeasedResultSet leased, int columnIndex) throws SQLException {
		setUsed(null);
		try {
			synchronized (monitor) {
				checkOpen(null);
				return Pooled.getInputStream(leased, resultSet.getAsciiStream(columnIndex));
			}
		} catch (Throwable t) {
			throw evaluate(null, t);
		}
	}

	public InputStream getAsciiStream(LeasedResultSet leased, String columnName) throws SQLException {
		setUsed(null);
		try {
			synchronized (monitor) {
				checkOpen(null);
				return Pooled.getInputStream(leased, resultSet.getAsciiStream(columnName));
			}
		} catch (Throwable t) {
			throw evaluate(null, t);
		}
	}

	/**
	 * Plain value getters return the driver result directly, with no Pooled helper and no lease
	 * argument. A SQL NULL gives null here.
	 */
	public BigDecimal getBigDecimal(int columnIndex) throws SQLException {
		setUsed(null);
		try {
			synchronized (monitor) {
				checkOpen(null);
				return resultSet.getBigDecimal(columnIndex);
			}
		} catch (Throwable t) {
			throw evaluate(null, t);
		}
	}

	/**
	 * The scale form is deprecated in JDBC and is forwarded unchanged. Scale 2, for example, asks
	 * for two digits after the point, and how the driver rounds to that is left to it.
	 */
	public BigDecimal getBigDecimal(int columnIndex, int scale) throws SQLException {
		setUsed(null);
		try {
			synchronized (monitor) {
				checkOpen(null);
				return resultSet.getBigDecimal(columnIndex, scale);
			}
		} catch (Throwable t) {
			throw evaluate(null, t);
		}
	}

	public BigDecimal getBigDecimal(String columnName) throws SQLException {
		setUsed(null);
		try {
			synchronized (monitor) {
				checkOpen(null);
				return resultSet.getBigDecimal(columnName);
			}
		} catch (Throwable t) {
			throw evaluate(null, t);
		}
	}

	public BigDecimal getBigDecimal(String columnName, int scale) throws SQLException {
		setUsed(null);
		try {
			synchronized (monitor) {
				checkOpen(null);
				return resultSet.getBigDecimal(columnName, scale);
			}
		} catch (Throwable t) {
			throw evaluate(null, t);
		}
	}

	/**
	 * Uses the same Pooled.getInputStream helper as the ASCII and Unicode stream getters, so all
	 * three stream kinds take the same path with the lease.
	 */
	public InputStream getBinaryStream(LeasedResultSet leased, int columnIndex) throws SQLException {
		setUsed(null);
		try {
			synchronized (monitor) {
				checkOpen(null);
				return Pooled.getInputStream(leased, resultSet.getBinaryStream(columnIndex));
			}
		} catch (Throwable t) {
			throw evaluate(null, t);
		}
	}

	public InputStream getBinaryStream(LeasedResultSet leased, String columnName) throws SQLException {
		setUsed(null);
		try {
			synchronized (monitor) {
				checkOpen(null);
				return Pooled.getInputStream(leased, resultSet.getBinaryStream(columnName));
			}
		} catch (Throwable t) {
			throw evaluate(null, t);
		}
	}

	/**
	 * The driver Blob goes to Pooled.getBlob with the lease before it is returned. A SQL NULL
	 * column yields a null Blob, which is passed to the helper as is.
	 */
	public Blob getBlob(LeasedResultSet leased, int columnIndex) throws SQLException {
		setUsed(null);
		try {
			synchronized (monitor) {
				checkOpen(null);
				return Pooled.getBlob(leased, resultSet.getBlob(columnIndex));
			}
		} catch (Throwable t) {
			throw evaluate(null, t);
		}
	}

	public Blob getBlob(LeasedResultSet leased, String colName) throws SQLException {
		setUsed(null);
		try {
			synchronized (monitor) {
				checkOpen(null);
				return Pooled.getBlob(leased, resultSet.getBlob(colName));
			}
		} catch (Throwable t) {
			throw evaluate(null, t);
		}
	}

	/**
	 * JDBC returns false for SQL NULL, so only wasNull can tell a NULL from a stored false.
	 */
	public boolean getBoolean(int columnIndex) throws SQLException {
		setUsed(null);
		try {
			synchronized (monitor) {
				checkOpen(null);
				return resultSet.getBoolean(columnIndex);
			}
		} catch (Throwable t) {
			throw evaluate(null, t);
		}
	}

	public boolean getBoolean(String columnName) throws SQLException {
		setUsed(null);
		try {
			synchronized (monitor) {
				checkOpen(null);
				return resultSet.getBoolean(columnName);
			}
		} catch (Throwable t) {
			throw evaluate(null, t);
		}
	}

	public byte getByte(int columnIndex) throws SQLException {
		setUsed(null);
		try {
			synchronized (monitor) {
				checkOpen(null);
				return resultSet.getByte(columnIndex);
			}
		} catch (Throwable t) {
			throw evaluate(null, t);
		}
	}

	public byte getByte(String columnName) throws SQLException {
		setUsed(null);
		try {
			synchronized (monitor) {
				checkOpen(null);
				return resultSet.getByte(columnName);
			}
		} catch (Throwable t) {
			throw evaluate(null, t);
		}
	}

	/**
	 * Returns the driver's byte array without a Pooled helper, and null for SQL NULL.
	 */
	public byte[] getBytes(int columnIndex) throws SQLException {
		setUsed(null);
		try {
			synchronized (monitor) {
				checkOpen(null);
				return resultSet.getBytes(columnIndex);
			}
		} catch (Throwable t) {
			throw evaluate(null, t);
		}
	}

	public byte[] getBytes(String columnName) throws SQLException {
		setUsed(null);
		try {
			synchronized (monitor) {
				checkOpen(null);
				return resultSet.getBytes(columnName);
			}
		} catch (Throwable t) {
			throw evaluate(null, t);
		}
	}

	/**
	 * Character data goes through Pooled.getReader with the lease. As with the input streams, JDBC
	 * expects it to be read before the cursor moves or another column is read.
	 */
	public Reader getCharacterStream(LeasedResultSet leased, int columnIndex) throws SQLException {
		setUsed(null);
		try {
			synchronized (monitor) {
				checkOpen(null);
				return Pooled.getReader(leased, resultSet.getCharacterStream(columnIndex));
			}
		} catch (Throwable t) {
			throw evaluate(null, t);
		}
	}

	public Reader getCharacterStream(LeasedResultSet leased, String columnName) throws SQLException {
		setUsed(null);
		try {
			synchronized (monitor) {
				checkOpen(null);
				return Pooled.getReader(leased, resultSet.getCharacterStream(columnName));
			}
		} catch (Throwable t) {
			throw evaluate(null, t);
		}
	}

	/**
	 * Pooled.getClob receives the lease and the driver Clob. The Clob is null for SQL NULL.
	 */
	public Clob getClob(LeasedResultSet leased, int columnIndex) throws SQLException {
		setUsed(null);
		try {
			synchronized (monitor) {
				checkOpen(null);
				return Pooled.getClob(leased, resultSet.getClob(columnIndex));
			}
		} catch (Throwable t) {
			throw evaluate(null, t);
		}
	}

	public Clob getClob(LeasedResultSet leased, String colName) throws SQLException {
		setUsed(null);
		try {
			synchronized (monitor) {
				checkOpen(null);
				return Pooled.getClob(leased, resultSet.getClob(colName));
			}
		} catch (Throwable t) {
			throw evaluate(null, t);
		}
	}

	/**
	 * Returns ResultSet.CONCUR_READ_ONLY or CONCUR_UPDATABLE. The update, insert and delete
	 * methods in this class fail in the driver on a read-only result set.
	 */
	public int getConcurrency() throws SQLException {
		setUsed(null);
		try {
			synchronized (monitor) {
				checkOpen(null);
				return resultSet.getConcurrency();
			}
		} catch (Throwable t) {
			throw evaluate(null, t);
		}
	}

	/**
	 * Named cursors are optional in JDBC. A driver without them throws, and that exception goes
	 * through evaluate.
	 */
	public String getCursorName() throws SQLException {
		setUsed(null);
		try {
			synchronized (monitor) {
				checkOpen(null);
				return resultSet.getCursorName();
			}
		} catch (Throwable t) {
			throw evaluate(null, t);
		}
	}

	/**
	 * Without a Calendar, the driver builds the Date using the JVM default time zone.
	 */
	public Date getDate(int columnIndex) throws SQLException {
		setUsed(null);
		try {
			synchronized (monitor) {
				checkOpen(null);
				return resultSet.getDate(columnIndex);
			}
		} catch (Throwable t) {
			throw evaluate(null, t);
		}
	}

	/**
	 * The Calendar gives the driver the time zone to apply when the stored value has none. This
	 * class passes it through without reading it.
	 */
	public Date getDate(int columnIndex, Calendar cal) throws SQLException {
		setUsed(null);
		try {
			synchronized (monitor) {
				checkOpen(null);
				return resultSet.getDate(columnIndex, cal);
			}
		} catch (Throwable t) {
			throw evaluate(null, t);
		}
	}

	public Date getDate(String columnName) throws SQLException {
		setUsed(null);
		try {
			synchronized (monitor) {
				checkOpen(null);
				return resultSet.getDate(columnName);
			}
		} catch (Throwable t) {
			throw evaluate(null, t);
		}
	}

	public Date getDate(String columnName, Calendar cal) throws SQLException {
		setUsed(null);
		try {
			synchronized (monitor) {
				checkOpen(null);
				return resultSet.getDate(columnName, cal);
			}
		} catch (Throwable t) {
			throw evaluate(null, t);
		}
	}

	/**
	 * Returns 0.0 on SQL NULL, like the other primitive numeric getters, which return 0.
	 */
	public double getDouble(int columnIndex) throws SQLException {
		setUsed(null);
		try {
			synchronized (monitor) {
				checkOpen(null);
				return resultSet.getDouble(columnIndex);
			}
		} catch (Throwable t) {
			throw evaluate(null, t);
		}
	}

	public double getDouble(String columnName) throws SQLException {
		setUsed(null);
		try {
			synchronized (monitor) {
				checkOpen(null);
				return resultSet.getDouble(columnName);
			}
		} catch (Throwable t) {
			throw evaluate(null, t);
		}
	}

	/**
	 * Reports the current hint, one of FETCH_FORWARD, FETCH_REVERSE or FETCH_UNKNOWN.
	 */
	public int getFetchDirection() throws SQLException {
		setUsed(null);
		try {
			synchronized (monitor) {
				checkOpen(null);
				return resultSet.getFetchDirection();
			}
		} catch (Throwable t) {
			throw evaluate(null, t);
		}
	}

	/**
	 * A result of 0 means the driver chooses its own fetch size.
	 */
	public int getFetchSize() throws SQLException {
		setUsed(null);
		try {
			synchronized (monitor) {
				checkOpen(null);
				return resultSet.getFetchSize();
			}
		} catch (Throwable t) {
			throw evaluate(null, t);
		}
	}

	public float getFloat(int columnIndex) throws SQLException {
		setUsed(null);
		try {
			synchronized (monitor) {
				checkOpen(null);
				return resultSet.getFloat(columnIndex);
			}
		} catch (Throwable t) {
			throw evaluate(null, t);
		}
	}

	public float getFloat(String columnName) throws SQLException {
		setUsed(null);
		try {
			synchronized (monitor) {
				checkOpen(null);
				return resultSet.getFloat(columnName);
			}
		} catch (Throwable t) {
			throw evaluate(null, t);
		}
	}

	/**
	 * A SQL NULL reads as 0, the same as a stored 0. Use wasNull right after this call to tell
	 * them apart.
	 */
	public int getInt(int columnIndex) throws SQLException {
		setUsed(null);
		try {
			synchronized (monitor) {
				checkOpen(null);
				return resultSet.getInt(columnIndex);
			}
		} catch (Throwable t) {
			throw evaluate(null, t);
		}
	}

	public int getInt(String columnName) throws SQLException {
		setUsed(null);
		try {
			synchronized (monitor) {
				checkOpen(null);
				return resultSet.getInt(columnName);
			}
		} catch (Throwable t) {
			throw evaluate(null, t);
		}
	}

	public long getLong(int columnIndex) throws SQLException {
		setUsed(null);
		try {
			synchronized (monitor) {
				checkOpen(null);
				return resultSet.getLong(columnIndex);
			}
		} catch (Throwable t) {
			throw evaluate(null, t);
		}
	}

	public long getLong(String columnName) throws SQLException {
		setUsed(null);
		try {
			synchronized (monitor) {
				checkOpen(null);
				return resultSet.getLong(columnName);
			}
		} catch (Throwable t) {
			throw evaluate(null, t);
		}
	}

	/**
	 * Returns the driver's metadata object directly, without a lease or Pooled helper. Calls made
	 * on it do not pass through setUsed, checkOpen or this monitor.
	 */
	public ResultSetMetaData getMetaData() throws SQLException {
		setUsed(null);
		try {
			synchronized (monitor) {
				checkOpen(null);
				return resultSet.getMetaData();
			}
		} catch (Throwable t) {
			throw evaluate(null, t);
		}
	}

	/**
	 * Any column type can come back here, so the generic Pooled.getObject helper receives the
	 * value with the lease. Depending on the column, the value may be a String, a number, a Blob
	 * or null.
	 */
	public Object getObject(LeasedResultSet leased, int columnIndex) throws SQLException {
		setUsed(null);
		try {
			synchronized (monitor) {
				checkOpen(null);
				return Pooled.getObject(leased, resultSet.getObject(columnIndex));
			}
		} catch (Throwable t) {
			throw evaluate(null, t);
		}
	}

	/**
	 * The raw Map is a JDBC type map from SQL type names to Java classes, used by the driver for
	 * user-defined types. The result still goes through Pooled.getObject.
	 */
	public Object getObject(LeasedResultSet leased, int columnIndex, @SuppressWarnings("rawtypes") Map map) throws SQLException {
		setUsed(null);
		try {
			synchronized (monitor) {
				checkOpen(null);
				return Pooled.getObject(leased, resultSet.getObject(columnIndex, map));
			}
		} catch (Throwable t) {
			throw evaluate(null, t);
		}
	}

	public Object getObject(LeasedResultSet leased, String columnName) throws SQLException {
		setUsed(null);
		try {
			synchronized (monitor) {
				checkOpen(null);
				return Pooled.getObject(leased, resultSet.getObject(columnName));
			}
		} catch (Throwable t) {
			throw evaluate(null, t);
		}
	}

	public Object getObject(LeasedResultSet leased, String colName, @SuppressWarnings("rawtypes") Map map) throws SQLException {
		setUsed(null);
		try {
			synchronized (monitor) {
				checkOpen(null);
				return Pooled.getObject(leased, resultSet.getObject(colName, map));
			}
		} catch (Throwable t) {
			throw evaluate(null, t);
		}
	}

	/**
	 * Unlike getArray, getBlob and getClob, this returns the driver Ref without a Pooled helper.
	 */
	public Ref getRef(int columnIndex) throws SQLException {
		setUsed(null);
		try {
			synchronized (monitor) {
				checkOpen(null);
				return resultSet.getRef(columnIndex);
			}
		} catch (Throwable t) {
			throw evaluate(null, t);
		}
	}

	public Ref getRef(String colName) throws SQLException {
		setUsed(null);
		try {
			synchronized (monitor) {
				checkOpen(null);
				return resultSet.getRef(colName);
			}
		} catch (Throwable t) {
			throw evaluate(null, t);
		}
	}

	/**
	 * The row number is 1-based. JDBC returns 0 when the cursor is before the first row, after the
	 * last row, or on the insert row.
	 */
	public int getRow() throws SQLException {
		setUsed(null);
		try {
			synchronized (monitor) {
				checkOpen(null);
				return resultSet.getRow();
			}
		} catch (Throwable t) {
			throw evaluate(null, t);
		}
	}

	public short getShort(int columnIndex) throws SQLException {
		setUsed(null);
		try {
			synchronized (monitor) {
				checkOpen(null);
				return resultSet.getShort(columnIndex);
			}
		} catch (Throwable t) {
			throw evaluate(null, t);
		}
	}

	public short getShort(String columnName) throws SQLException {
		setUsed(null);
		try {
			synchronized (monitor) {
				checkOpen(null);
				return resultSet.getShort(columnName);
			}
		} catch (Throwable t) {
			throw evaluate(null, t);
		}
	}

	/**
	 * Returns null for SQL NULL, so for strings the result itself marks a NULL.
	 */
	public String getString(int columnIndex) throws SQLException {
		setUsed(null);
		try {
			synchronized (monitor) {
				checkOpen(null);
				return resultSet.getString(columnIndex);
			}
		} catch (Throwable t) {
			throw evaluate(null, t);
		}
	}

	public String getString(String columnName) throws SQLException {
		setUsed(null);
		try {
			synchronized (monitor) {
				checkOpen(null);
				return resultSet.getString(columnName);
			}
		} catch (Throwable t) {
			throw evaluate(null, t);
		}
	}

	public Time getTime(int columnIndex) throws SQLException {
		setUsed(null);
		try {
			synchronized (monitor) {
				checkOpen(null);
				return resultSet.getTime(columnIndex);
			}
		} catch (Throwable t) {
			throw evaluate(null, t);
		}
	}

	public Time getTime(int columnIndex, Calendar cal) throws SQLException {
		setUsed(null);
		try {
			synchronized (monitor) {
				checkOpen(null);
				return resultSet.getTime(columnIndex, cal);
			}
		} catch (Throwable t) {
			throw evaluate(null, t);
		}
	}

	public Time getTime(String columnName) throws SQLException {
		setUsed(null);
		try {
			synchronized (monitor) {
				checkOpen(null);
				return resultSet.getTime(columnName);
			}
		} catch (Throwable t) {
			throw evaluate(null, t);
		}
	}

	public Time getTime(String columnName, Calendar cal) throws SQLException {
		setUsed(null);
		try {
			synchronized (monitor) {
				checkOpen(null);
				return resultSet.getTime(columnName, cal);
			}
		} catch (Throwable t) {
			throw evaluate(null, t);
		}
	}

	/**
	 * Timestamp keeps the nanosecond part that Date and Time drop. As with getDate, the Calendar
	 * forms tell the driver which zone to apply.
	 */
	public Timestamp getTimestamp(int columnIndex) throws SQLException {
		setUsed(null);
		try {
			synchronized (monitor) {
				checkOpen(null);
				return resultSet.getTimestamp(columnIndex);
			}
		} catch (Throwable t) {
			throw evaluate(null, t);
		}
	}

	public Timestamp getTimestamp(int columnIndex, Calendar cal) throws SQLException {
		setUsed(null);
		try {
			synchronized (monitor) {
				checkOpen(null);
				return resultSet.getTimestamp(columnIndex, cal);
			}
		} catch (Throwable t) {
			throw evaluate(null, t);
		}
	}

	public Timestamp getTimestamp(String columnName) throws SQLException {
		setUsed(null);
		try {
			synchronized (monitor) {
				checkOpen(null);
				return resultSet.getTimestamp(columnName);
			}
		} catch (Throwable t) {
			throw evaluate(null, t);
		}
	}

	public Timestamp getTimestamp(String columnName, Calendar cal) throws SQLException {
		setUsed(null);
		try {
			synchronized (monitor) {
				checkOpen(null);
				return resultSet.getTimestamp(columnName, cal);
			}
		} catch (Throwable t) {
			throw evaluate(null, t);
		}
	}

	/**
	 * Returns TYPE_FORWARD_ONLY, TYPE_SCROLL_INSENSITIVE or TYPE_SCROLL_SENSITIVE. absolute,
	 * relative, previous, first, last, beforeFirst and afterLast all need one of the scrollable
	 * types.
	 */
	public int getType() throws SQLException {
		setUsed(null);
		try {
			synchronized (monitor) {
				checkOpen(null);
				return resultSet.getType();
			}
		} catch (Throwable t) {
			throw evaluate(null, t);
		}
	}

	/**
	 * Deprecated in JDBC. If the driver throws, Pooled.getInputStream is never reached because the
	 * driver call fails first.
	 */
	public InputStream getUnicodeStream(LeasedResultSet leased, int columnIndex) throws SQLException {
		setUsed(null);
		try {
			synchronized (monitor) {
				checkOpen(null);
				return Pooled.getInputStream(leased, resultSet.getUnicodeStream(columnIndex));
			}
		} catch (Throwable t) {
			throw evaluate(null, t);
		}
	}

	public InputStream getUnicodeStream(LeasedResultSet leased, String columnName) throws SQLException {
		setUsed(null);
		try {
			synchronized (monitor) {
				checkOpen(null);
				return Pooled.getInputStream(leased, resultSet.getUnicodeStream(columnName));
			}
		} catch (Throwable t) {
			throw evaluate(null, t);
		}
	}

	/**
	 * Returns the first warning in the driver's chain, or null. Later warnings are reached through
	 * SQLWarning.getNextWarning, which does not pass through this wrapper.
	 */
	public SQLWarning getWarnings() throws SQLException {
		setUsed(null);
		try {
			synchronized (monitor) {
				checkOpen(null);
				return resultSet.getWarnings();
			}
		} catch (Throwable t) {
			throw evaluate(null, t);
		}
	}

	/**
	 * Valid only while the cursor is on the insert row after moveToInsertRow, with values set by
	 * the updateXxx methods. The driver throws otherwise.
	 */
	public void insertRow() throws SQLException {
		setUsed(null);
		try {
			synchronized (monitor) {
				checkOpen(null);
				resultSet.insertRow();
			}
		} catch (Throwable t) {
			throw evaluate(null, t);
		}
	}

	/**
	 * Returns false for an empty result set, as does isBeforeFirst, even though the cursor has no
	 * row on either side.
	 */
	public boolean isAfterLast() throws SQLException {
		setUsed(null);
		try {
			synchronized (monitor) {
				checkOpen(null);
				return resultSet.isAfterLast();
			}
		} catch (Throwable t) {
			throw evaluate(null, t);
		}
	}

	public boolean isBeforeFirst() throws SQLException {
		setUsed(null);
		try {
			synchronized (monitor) {
				checkOpen(null);
				return resultSet.isBeforeFirst();
			}
		} catch (Throwable t) {
			throw evaluate(null, t);
		}
	}

	public boolean isFirst() throws SQLException {
		setUsed(null);
		try {
			synchronized (monitor) {
				checkOpen(null);
				return resultSet.isFirst();
			}
		} catch (Throwable t) {
			throw evaluate(null, t);
		}
	}

	public boolean isLast() throws SQLException {
		setUsed(null);
		try {
			synchronized (monitor) {
				checkOpen(null);
				return resultSet.isLast();
			}
		} catch (Throwable t) {
			throw evaluate(null, t);
		}
	}

	/**
	 * Returns false on an empty result set. After it succeeds, getRow gives the row count: with 5
	 * rows, last() then getRow() returns 5.
	 */
	public boolean last() throws SQLException {
		setUsed(null);
		try {
			synchronized (monitor) {
				checkOpen(null);
				return resultSet.last();
			}
		} catch (Throwable t) {
			throw evaluate(null, t);
		}
	}

	/**
	 * Returns from the insert row to the row the cursor held before moveToInsertRow. Anywhere else
	 * it is a no-op in JDBC.
	 */
	public void moveToCurrentRow() throws SQLException {
		setUsed(null);
		try {
			synchronized (monitor) {
				checkOpen(null);
				resultSet.moveToCurrentRow();
			}
		} catch (Throwable t) {
			throw evaluate(null, t);
		}
	}

	/**
	 * The driver remembers the current position so moveToCurrentRow can go back. updateXxx calls
	 * made after this fill the insert row rather than the current row.
	 */
	public void moveToInsertRow() throws SQLException {
		setUsed(null);
		try {
			synchronized (monitor) {
				checkOpen(null);
				resultSet.moveToInsertRow();
			}
		} catch (Throwable t) {
			throw evaluate(null, t);
		}
	}

	/**
	 * Returns false once the cursor passes the last row; with 2 rows it returns true, true, then
	 * false. Each call goes through setUsed and the monitor, so a read loop takes the lock once
	 * per row plus once per column read.
	 */
	public boolean next() throws SQLException {
		setUsed(null);
		try {
			synchronized (monitor) {
				checkOpen(null);
				return resultSet.next();
			}
		} catch (Throwable t) {
			throw evaluate(null, t);
		}
	}

	/**
	 * The mirror of next: it returns false once the cursor moves before the first row.
	 */
	public boolean previous() throws SQLException {
		setUsed(null);
		try {
			synchronized (monitor) {
				checkOpen(null);
				return resultSet.previous();
			}
		} catch (Throwable t) {
			throw evaluate(null, t);
		}
	}

	/**
	 * Rereads the current row from the database and drops any pending updates. It fails on the
	 * insert row.
	 */
	public void refreshRow() throws SQLException {
		setUsed(null);
		try {
			synchronized (monitor) {
				checkOpen(null);
				resultSet.refreshRow();
			}
		} catch (Throwable t) {
			throw evaluate(null, t);
		}
	}

	/**
	 * Moves by rows from the current position. relative(0) leaves the cursor in place, and
	 * relative(-1) acts like previous. Moving past either end leaves the cursor before the first
	 * row or after the last and returns false.
	 */
	public boolean relative(int rows) throws SQLException {
		setUsed(null);
		try {
			synchronized (monitor) {
				checkOpen(null);
				return resultSet.relative(rows);
			}
		} catch (Throwable t) {
			throw evaluate(null, t);
		}
	}

	/**
	 * Where the driver cannot detect deletions, this returns false. The same holds for rowInserted
	 * and rowUpdated below.
	 */
	public boolean rowDeleted() throws SQLException {
		setUsed(null);
		try {
			synchronized (monitor) {
				checkOpen(null);
				return resultSet.rowDeleted();
			}
		} catch (Throwable t) {
			throw evaluate(null, t);
		}
	}

	public boolean rowInserted() throws SQLException {
		setUsed(null);
		try {
			synchronized (monitor) {
				checkOpen(null);
				return resultSet.rowInserted();
			}
		} catch (Throwable t) {
			throw evaluate(null, t);
		}
	}

	public boolean rowUpdated() throws SQLException {
		setUsed(null);
		try {
			synchronized (monitor) {
				checkOpen(null);
				return resultSet.rowUpdated();
			}
		} catch (Throwable t) {
			throw evaluate(null, t);
		}
	}

	/**
	 * The direction is a hint. On a forward-only result set, any direction other than
	 * FETCH_FORWARD makes the driver throw.
	 */
	public void setFetchDirection(int direction) throws SQLException {
		setUsed(null);
		try {
			synchronized (monitor) {
				checkOpen(null);
				resultSet.setFetchDirection(direction);
			}
		} catch (Throwable t) {
			throw evaluate(null, t);
		}
	}

	/**
	 * A value of 0 lets the driver choose; a negative value makes it throw.
	 */
	public void setFetchSize(int rows) throws SQLException {
		setUsed(null);
		try {
			synchronized (monitor) {
				checkOpen(null);
				resultSet.setFetchSize(rows);
			}
		} catch (Throwable t) {
			throw evaluate(null, t);
		}
	}

	/**
	 * length is the number of bytes the driver reads from x, and the driver, not this wrapper,
	 * consumes the stream. Nothing is written to the database until updateRow or insertRow.
	 */
	public void updateAsciiStream(int columnIndex, InputStream x, int length) throws SQLException {
		setUsed(null);
		try {
			synchronized (monitor) {
				checkOpen(null);
				resultSet.updateAsciiStream(columnIndex, x, length);
			}
		} catch (Throwable t) {
			throw evaluate(null, t);
		}
	}

	public void updateAsciiStream(String columnName, InputStream x, int length) throws SQLException {
		setUsed(null);
		try {
			synchronized (monitor) {
				checkOpen(null);
				resultSet.updateAsciiStream(columnName, x, length);
			}
		} catch (Throwable t) {
			throw evaluate(null, t);
		}
	}

	/**
	 * Like every updateXxx method here, this only changes the current or insert row in the
	 * driver's buffer. cancelRowUpdates, refreshRow or moving the cursor before updateRow can
	 * discard the change.
	 */
	public void updateBigDecimal(int columnIndex, BigDecimal x) throws SQLException {
		setUsed(null);
		try {
			synchronized (monitor) {
				checkOpen(null);
				resultSet.updateBigDecimal(columnIndex, x);
			}
		} catch (Throwable t) {
			throw evaluate(null, t);
		}
	}

	public void updateBigDecimal(String columnName, BigDecimal x) throws SQLException {
		setUsed(null);
		try {
			synchronized (monitor) {
				checkOpen(null);
				resultSet.updateBigDecimal(columnName, x);
			}
		} catch (Throwable t) {
			throw evaluate(null, t);
		}
	}

	public void updateBinaryStream(int columnIndex, InputStream x, int length) throws SQLException {
		setUsed(null);
		try {
			synchronized (monitor) {
				checkOpen(null);
				resultSet.updateBinaryStream(columnIndex, x, length);
			}
		} catch (Throwable t) {
			throw evaluate(null, t);
		}
	}

	public void updateBinaryStream(String columnName, InputStream x, int length) throws SQLException {
		setUsed(null);
		try {
			synchronized (monitor) {
				checkOpen(null);
				resultSet.updateBinaryStream(columnName, x, length);
			}
		} catch (Throwable t) {
			throw evaluate(null, t);
		}
	}

	public void updateBoolean(int columnIndex, boolean x) throws SQLException {
		setUsed(null);
		try {
			synchronized (monitor) {
				checkOpen(null);
				resultSet.updateBoolean(columnIndex, x);
			}
		} catch (Throwable t) {
			throw evaluate(null, t);
		}
	}

	public void updateBoolean(String columnName, boolean x) throws SQLException {
		setUsed(null);
		try {
			synchronized (monitor) {
				checkOpen(null);
				resultSet.updateBoolean(columnName, x);
			}
		} catch (Throwable t) {
			throw evaluate(null, t);
		}
	}

	public void updateByte(int columnIndex, byte x) throws SQLException {
		setUsed(null);
		try {
			synchronized (monitor) {
				checkOpen(null);
				resultSet.updateByte(columnIndex, x);
			}
		} catch (Throwable t) {
			throw evaluate(null, t);
		}
	}

	public void updateByte(String columnName, byte x) throws SQLException {
		setUsed(null);
		try {
			synchronized (monitor) {
				checkOpen(null);
				resultSet.updateByte(columnName, x);
			}
		} catch (Throwable t) {
			throw evaluate(null, t);
		}
	}

	public void updateBytes(int columnIndex, byte[] x) throws SQLException {
		setUsed(null);
		try {
			synchronized (monitor) {
				checkOpen(null);
				resultSet.updateBytes(columnIndex, x);
			}
		} catch (Throwable t) {
			throw evaluate(null, t);
		}
	}

	public void updateBytes(String columnName, byte[] x) throws SQLException {
		setUsed(null);
		try {
			synchronized (monitor) {
				checkOpen(null);
				resultSet.updateBytes(columnName, x);
			}
		} catch (Throwable t) {
			throw evaluate(null, t);
		}
	}

	/**
	 * length counts characters read from the Reader, unlike the byte counts of the ASCII and
	 * binary forms.
	 */
	public void updateCharacterStream(int columnIndex, Reader x, int length) throws SQLException {
		setUsed(null);
		try {
			synchronized (monitor) {
				checkOpen(null);
				resultSet.updateCharacterStream(columnIndex, x, length);
			}
		} catch (Throwable t) {
			throw evaluate(null, t);
		}
	}

	public void updateCharacterStream(String columnName, Reader reader, int length) throws SQLException {
		setUsed(null);
		try {
			synchronized (monitor) {
				checkOpen(null);
				resultSet.updateCharacterStream(columnName, reader, length);
			}
		} catch (Throwable t) {
			throw evaluate(null, t);
		}
	}

	public void updateDate(int columnIndex, Date x) throws SQLException {
		setUsed(null);
		try {
			synchronized (monitor) {
				checkOpen(null);
				resultSet.updateDate(columnIndex, x);
			}
		} catch (Throwable t) {
			throw evaluate(null, t);
		}
	}

	public void updateDate(String columnName, Date x) throws SQLException {
		setUsed(null);
		try {
			synchronized (monitor) {
				checkOpen(null);
				resultSet.updateDate(columnName, x);
			}
		} catch (Throwable t) {
			throw evaluate(null, t);
		}
	}

	public void updateDouble(int columnIndex, double x) throws SQLException {
		setUsed(null);
		try {
			synchronized (monitor) {
				checkOpen(null);
				resultSet.updateDouble(columnIndex, x);
			}
		} catch (Throwable t) {
			throw evaluate(null, t);
		}
	}

	public void updateDouble(String columnName, double x) throws SQLException {
		setUsed(null);
		try {
			synchronized (monitor) {
				checkOpen(null);
				resultSet.updateDouble(columnName, x);
			}
		} catch (Throwable t) {
			throw evaluate(null, t);
		}
	}

	public void updateFloat(int columnIndex, float x) throws SQLException {
		setUsed(null);
		try {
			synchronized (monitor) {
				checkOpen(null);
				resultSet.updateFloat(columnIndex, x);
			}
		} catch (Throwable t) {
			throw evaluate(null, t);
		}
	}

	public void updateFloat(String columnName, float x) throws SQLException {
		setUsed(null);
		try {
			synchronized (monitor) {
				checkOpen(null);
				resultSet.updateFloat(columnName, x);
			}
		} catch (Throwable t) {
			throw evaluate(null, t);
		}
	}

	public void updateInt(int columnIndex, int x) throws SQLException {
		setUsed(null);
		try {
			synchronized (monitor) {
				checkOpen(null);
				resultSet.updateInt(columnIndex, x);
			}
		} catch (Throwable t) {
			throw evaluate(null, t);
		}
	}

	public void updateInt(String columnName, int x) throws SQLException {
		setUsed(null);
		try {
			synchronized (monitor) {
				checkOpen(null);
				resultSet.updateInt(columnName, x);
			}
		} catch (Throwable t) {
			throw evaluate(null, t);
		}
	}

	public void updateLong(int columnIndex, long x) throws SQLException {
		setUsed(null);
		try {
			synchronized (monitor) {
				checkOpen(null);
				resultSet.updateLong(columnIndex, x);
			}
		} catch (Throwable t) {
			throw evaluate(null, t);
		}
	}

	public void updateLong(String columnName, long x) throws SQLException {
		setUsed(null);
		try {
			synchronized (monitor) {
				checkOpen(null);
				resultSet.updateLong(columnName, x);
			}
		} catch (Throwable t) {
			throw evaluate(null, t);
		}
	}

	/**
	 * Sets the column to SQL NULL. This is the only way to write NULL into a primitive column,
	 * since updateInt and the like take primitives.
	 */
	public void updateNull(int columnIndex) throws SQLException {
		setUsed(null);
		try {
			synchronized (monitor) {
				checkOpen(null);
				resultSet.updateNull(columnIndex);
			}
		} catch (Throwable t) {
			throw evaluate(null, t);
		}
	}

	public void updateNull(String columnName) throws SQLException {
		setUsed(null);
		try {
			synchronized (monitor) {
				checkOpen(null);
				resultSet.updateNull(columnName);
			}
		} catch (Throwable t) {
			throw evaluate(null, t);
		}
	}

	/**
	 * The driver picks the SQL type from the Java type of x.
	 */
	public void updateObject(int columnIndex, Object x) throws SQLException {
		setUsed(null);
		try {
			synchronized (monitor) {
				checkOpen(null);
				resultSet.updateObject(columnIndex, x);
			}
		} catch (Throwable t) {
			throw evaluate(null, t);
		}
	}

	/**
	 * For BigDecimal values, scale is the number of digits after the point. JDBC also treats it as
	 * the length for InputStream and Reader values, and other types ignore it.
	 */
	public void updateObject(int columnIndex, Object x, int scale) throws SQLException {
		setUsed(null);
		try {
			synchronized (monitor) {
				checkOpen(null);
				resultSet.updateObject(columnIndex, x, scale);
			}
		} catch (Throwable t) {
			throw evaluate(null, t);
		}
	}

	public void updateObject(String columnName, Object x) throws SQLException {
		setUsed(null);
		try {
			synchronized (monitor) {
				checkOpen(null);
				resultSet.updateObject(columnName, x);
			}
		} catch (Throwable t) {
			throw evaluate(null, t);
		}
	}

	public void updateObject(String columnName, Object x, int scale) throws SQLException {
		setUsed(null);
		try {
			synchronized (monitor) {
				checkOpen(null);
				resultSet.updateObject(columnName, x, scale);
			}
		} catch (Throwable t) {
			throw evaluate(null, t);
		}
	}

	/**
	 * Writes the pending updates on the current row to the database. It fails on the insert row,
	 * which uses insertRow instead.
	 */
	public void updateRow() throws SQLException {
		setUsed(null);
		try {
			synchronized (monitor) {
				checkOpen(null);
				resultSet.updateRow();
			}
		} catch (Throwable t) {
			throw evaluate(null, t);
		}
	}

	public void updateShort(int columnIndex, short x) throws SQLException {
		setUsed(null);
		try {
			synchronized (monitor) {
				checkOpen(null);
				resultSet.updateShort(columnIndex, x);
			}
		} catch (Throwable t) {
			throw evaluate(null, t);
		}
	}

	public void updateShort(String columnName, short x) throws SQLException {
		setUsed(null);
		try {
			synchronized (monitor) {
				checkOpen(null);
				resultSet.updateShort(columnName, x);
			}
		} catch (Throwable t) {
			throw evaluate(null, t);
		}
	}

	public void updateString(int columnIndex, String x) throws SQLException {
		setUsed(null);
		try {
			synchronized (monitor) {
				checkOpen(null);
				resultSet.updateString(columnIndex, x);
			}
		} catch (Throwable t) {
			throw evaluate(null, t);
		}
	}

	public void updateString(String columnName, String x) throws SQLException {
		setUsed(null);
		try {
			synchronized (monitor) {
				checkOpen(null);
				resultSet.updateString(columnName, x);
			}
		} catch (Throwable t) {
			throw evaluate(null, t);
		}
	}

	public void updateTime(int columnIndex, Time x) throws SQLException {
		setUsed(null);
		try {
			synchronized (monitor) {
				checkOpen(null);
				resultSet.updateTime(columnIndex, x);
			}
		} catch (Throwable t) {
			throw evaluate(null, t);
		}
	}

	public void updateTime(String columnName, Time x) throws SQLException {
		setUsed(null);
		try {
			synchronized (monitor) {
				checkOpen(null);
				resultSet.updateTime(columnName, x);
			}
		} catch (Throwable t) {
			throw evaluate(null, t);
		}
	}

	public void updateTimestamp(int columnIndex, Timestamp x) throws SQLException {
		setUsed(null);
		try {
			synchronized (monitor) {
				checkOpen(null);
				resultSet.updateTimestamp(columnIndex, x);
			}
		} catch (Throwable t) {
			throw evaluate(null, t);
		}
	}

	public void updateTimestamp(String columnName, Timestamp x) throws SQLException {
		setUsed(null);
		try {
			synchronized (monitor) {
				checkOpen(null);
				resultSet.updateTimestamp(columnName, x);
			}
		} catch (Throwable t) {
			throw evaluate(null, t);
		}
	}

	/**
	 * Reports on the last column read from the driver result set. The monitor is released between
	 * calls, so a getter and its wasNull check only pair up if no other thread reads through this
	 * object in between.
	 */
	public boolean wasNull() throws SQLException {
		setUsed(null);
		try {
			synchronized (monitor) {
				checkOpen(null);
				return resultSet.wasNull();
			}
		} catch (Throwable t) {
			throw evaluate(null, t);
		}
	}

	/**
	 * The driver builds the URL from the column value. A value that is not a valid URL makes it
	 * throw, and that goes through evaluate.
	 */
	public URL getURL(int columnIndex) throws SQLException {
		setUsed(null);
		try {
			synchronized (monitor) {
				checkOpen(null);
				return resultSet.getURL(columnIndex);
			}
		} catch (Throwable t) {
			throw evaluate(null, t);
		}
	}

	public URL getURL(String columnName) throws SQLException {
		setUsed(null);
		try {
			synchronized (monitor) {
				checkOpen(null);
				return resultSet.getURL(columnName);
			}
		} catch (Throwable t) {
			throw evaluate(null, t);
		}
	}

	/**
	 * x reaches the driver exactly as passed. No Pooled helper is applied on the way in, unlike
	 * the getArray path out.
	 */
	public void updateArray(int columnIndex, Array x) throws SQLException {
		setUsed(null);
		try {
			synchronized (monitor) {
				checkOpen(null);
				resultSet.updateArray(columnIndex, x);
			}
		} catch (Throwable t) {
			throw evaluate(null, t);
		}
	}

	public void updateArray(String columnName, Array x) throws SQLException {
		setUsed(null);
		try {
			synchronized (monitor) {
				checkOpen(null);
				resultSet.updateArray(columnName, x);
			}
		} catch (Throwable t) {
			throw evaluate(null, t);
		}
	}

	public void updateBlob(int columnIndex, Blob x) throws SQLException {
		setUsed(null);
		try {
			synchronized (monitor) {
				checkOpen(null);
				resultSet.updateBlob(columnIndex, x);
			}
		} catch (Throwable t) {
			throw evaluate(null, t);
		}
	}

	public void updateBlob(String columnName, Blob x) throws SQLException {
		setUsed(null);
		try {
			synchronized (monitor) {
				checkOpen(null);
				resultSet.updateBlob(columnName, x);
			}
		} catch (Throwable t) {
			throw evaluate(null, t);
		}
	}

	public void updateClob(int columnIndex, Clob x) throws SQLException {
		setUsed(null);
		try {
			synchronized (monitor) {
				checkOpen(null);
				resultSet.updateClob(columnIndex, x);
			}
		} catch (Throwable t) {
			throw evaluate(null, t);
		}
	}

	public void updateClob(String columnName, Clob x) throws SQLException {
		setUsed(null);
		try {
			synchronized (monitor) {
				checkOpen(null);
				resultSet.updateClob(columnName, x);
			}
		} catch (Throwable t) {
			throw evaluate(null, t);
		}
	}

	/**
	 * This is the last of the delegating updaters. A method added to this class should repeat the
	 * setUsed, monitor, checkOpen, evaluate sequence shown on absolute, to keep the open check and
	 * error handling consistent.
	 */
	public void updateRef(int columnIndex, Ref x) throws SQLException {
		setUsed(null);
		try {
			synchronized (monitor) {
				checkOpen(null);
				resultSet.updateRef(columnIndex, x);
			}
		} catch (Throwable t) {
			throw evaluate(null, t);
		}
	}

	public void updateRef(String columnName, Ref x) throws SQLException {
		setUsed(null);
		try {
			synchronized (monitor) {
				checkOpen(null);
				resultSet.updateRef(columnName, x);
			}
		} catch (Throwable t) {
			throw evaluate(null, t);
		}
	}

}
