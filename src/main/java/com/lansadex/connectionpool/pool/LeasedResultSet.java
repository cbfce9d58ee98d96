package com.lansadex.connectionpool.pool;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.NClob;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Map;

/**
 * ResultSet handed out under a lease. Every call forwards to the pooled result set; the getters
 * whose values hold on to the driver (arrays, LOBs, streams, readers, objects) pass this lease so
 * that those values are pooled as its dependents and closed with it.
 */
final class LeasedResultSet extends Leased implements ResultSet {

	private final PooledResultSet	pooled;

	LeasedResultSet(final PooledResultSet prs) {
		super(prs);
		this.pooled = prs;
	}

	public boolean absolute(final int row) throws SQLException {
		return pooled.absolute(row);
	}

	public void afterLast() throws SQLException {
		pooled.afterLast();
	}

	public void beforeFirst() throws SQLException {
		pooled.beforeFirst();
	}

	public void cancelRowUpdates() throws SQLException {
		pooled.cancelRowUpdates();
	}

	public void clearWarnings() throws SQLException {
		pooled.clearWarnings();
	}

	public void deleteRow() throws SQLException {
		pooled.deleteRow();
	}

	public int findColumn(final String columnName) throws SQLException {
		return pooled.findColumn(columnName);
	}

	public boolean first() throws SQLException {
		return pooled.first();
	}

	public Array getArray(final int columnIndex) throws SQLException {
		return pooled.getArray(this, columnIndex);
	}

	public Array getArray(final String colName) throws SQLException {
		return pooled.getArray(this, colName);
	}

	public InputStream getAsciiStream(final int columnIndex) throws SQLException {
		return pooled.getAsciiStream(this, columnIndex);
	}

	public InputStream getAsciiStream(final String columnName) throws SQLException {
		return pooled.getAsciiStream(this, columnName);
	}

	public BigDecimal getBigDecimal(final int columnIndex) throws SQLException {
		return pooled.getBigDecimal(columnIndex);
	}

	public BigDecimal getBigDecimal(final int columnIndex, final int scale) throws SQLException {
		return pooled.getBigDecimal(columnIndex, scale);
	}

	public BigDecimal getBigDecimal(final String columnName) throws SQLException {
		return pooled.getBigDecimal(columnName);
	}

	public BigDecimal getBigDecimal(final String columnName, final int scale) throws SQLException {
		return pooled.getBigDecimal(columnName, scale);
	}

	public InputStream getBinaryStream(final int columnIndex) throws SQLException {
		return pooled.getBinaryStream(this, columnIndex);
	}

	public InputStream getBinaryStream(final String columnName) throws SQLException {
		return pooled.getBinaryStream(this, columnName);
	}

	public Blob getBlob(final int columnIndex) throws SQLException {
		return pooled.getBlob(this, columnIndex);
	}

	public Blob getBlob(final String colName) throws SQLException {
		return pooled.getBlob(this, colName);
	}

	public boolean getBoolean(final int columnIndex) throws SQLException {
		return pooled.getBoolean(columnIndex);
	}

	public boolean getBoolean(final String columnName) throws SQLException {
		return pooled.getBoolean(columnName);
	}

	public byte getByte(final int columnIndex) throws SQLException {
		return pooled.getByte(columnIndex);
	}

	public byte getByte(final String columnName) throws SQLException {
		return pooled.getByte(columnName);
	}

	public byte[] getBytes(final int columnIndex) throws SQLException {
		return pooled.getBytes(columnIndex);
	}

	public byte[] getBytes(final String columnName) throws SQLException {
		return pooled.getBytes(columnName);
	}

	public Reader getCharacterStream(final int columnIndex) throws SQLException {
		return pooled.getCharacterStream(this, columnIndex);
	}

	public Reader getCharacterStream(final String columnName) throws SQLException {
		return pooled.getCharacterStream(this, columnName);
	}

	public Clob getClob(final int columnIndex) throws SQLException {
		return pooled.getClob(this, columnIndex);
	}

	public Clob getClob(final String colName) throws SQLException {
		return pooled.getClob(this, colName);
	}

	public int getConcurrency() throws SQLException {
		return pooled.getConcurrency();
	}

	public String getCursorName() throws SQLException {
		return pooled.getCursorName();
	}

	public Date getDate(final int columnIndex) throws SQLException {
		return pooled.getDate(columnIndex);
	}

	public Date getDate(final int columnIndex, final Calendar cal) throws SQLException {
		return pooled.getDate(columnIndex, cal);
	}

	public Date getDate(final String columnName) throws SQLException {
		return pooled.getDate(columnName);
	}

	public Date getDate(final String columnName, final Calendar cal) throws SQLException {
		return pooled.getDate(columnName, cal);
	}

	public double getDouble(final int columnIndex) throws SQLException {
		return pooled.getDouble(columnIndex);
	}

	public double getDouble(final String columnName) throws SQLException {
		return pooled.getDouble(columnName);
	}

	public int getFetchDirection() throws SQLException {
		return pooled.getFetchDirection();
	}

	public int getFetchSize() throws SQLException {
		return pooled.getFetchSize();
	}

	public float getFloat(final int columnIndex) throws SQLException {
		return pooled.getFloat(columnIndex);
	}

	public float getFloat(final String columnName) throws SQLException {
		return pooled.getFloat(columnName);
	}

	public int getInt(final int columnIndex) throws SQLException {
		return pooled.getInt(columnIndex);
	}

	public int getInt(final String columnName) throws SQLException {
		return pooled.getInt(columnName);
	}

	public long getLong(final int columnIndex) throws SQLException {
		return pooled.getLong(columnIndex);
	}

	public long getLong(final String columnName) throws SQLException {
		return pooled.getLong(columnName);
	}

	public ResultSetMetaData getMetaData() throws SQLException {
		return pooled.getMetaData();
	}

	public Object getObject(final int columnIndex) throws SQLException {
		return pooled.getObject(this, columnIndex);
	}

	public Object getObject(final String columnName) throws SQLException {
		return pooled.getObject(this, columnName);
	}

	public Object getObject(final int columnIndex, final Map<String, Class<?>> map) throws SQLException {
		return pooled.getObject(this, columnIndex, map);
	}

	public Object getObject(final String columnLabel, final Map<String, Class<?>> map) throws SQLException {
		return pooled.getObject(this, columnLabel, map);
	}

	public Ref getRef(final int columnIndex) throws SQLException {
		return pooled.getRef(columnIndex);
	}

	public Ref getRef(final String colName) throws SQLException {
		return pooled.getRef(colName);
	}

	public int getRow() throws SQLException {
		return pooled.getRow();
	}

	public short getShort(final int columnIndex) throws SQLException {
		return pooled.getShort(columnIndex);
	}

	public short getShort(final String columnName) throws SQLException {
		return pooled.getShort(columnName);
	}

	public Statement getStatement() throws SQLException {
		return pooled.getStatement();
	}

	public String getString(final int columnIndex) throws SQLException {
		return pooled.getString(columnIndex);
	}

	public String getString(final String columnName) throws SQLException {
		return pooled.getString(columnName);
	}

	public Time getTime(final int columnIndex) throws SQLException {
		return pooled.getTime(columnIndex);
	}

	public Time getTime(final int columnIndex, final Calendar cal) throws SQLException {
		return pooled.getTime(columnIndex, cal);
	}

	public Time getTime(final String columnName) throws SQLException {
		return pooled.getTime(columnName);
	}

	public Time getTime(final String columnName, final Calendar cal) throws SQLException {
		return pooled.getTime(columnName, cal);
	}

	public Timestamp getTimestamp(final int columnIndex) throws SQLException {
		return pooled.getTimestamp(columnIndex);
	}

	public Timestamp getTimestamp(final int columnIndex, final Calendar cal) throws SQLException {
		return pooled.getTimestamp(columnIndex, cal);
	}

	public Timestamp getTimestamp(final String columnName) throws SQLException {
		return pooled.getTimestamp(columnName);
	}

	public Timestamp getTimestamp(final String columnName, final Calendar cal) throws SQLException {
		return pooled.getTimestamp(columnName, cal);
	}

	public int getType() throws SQLException {
		return pooled.getType();
	}

	public URL getURL(final int columnIndex) throws SQLException {
		return pooled.getURL(columnIndex);
	}

	public URL getURL(final String columnName) throws SQLException {
		return pooled.getURL(columnName);
	}

	public InputStream getUnicodeStream(final int columnIndex) throws SQLException {
		return pooled.getUnicodeStream(this, columnIndex);
	}

	public InputStream getUnicodeStream(final String columnName) throws SQLException {
		return pooled.getUnicodeStream(this, columnName);
	}

	public SQLWarning getWarnings() throws SQLException {
		return pooled.getWarnings();
	}

	public void insertRow() throws SQLException {
		pooled.insertRow();
	}

	public boolean isAfterLast() throws SQLException {
		return pooled.isAfterLast();
	}

	public boolean isBeforeFirst() throws SQLException {
		return pooled.isBeforeFirst();
	}

	public boolean isFirst() throws SQLException {
		return pooled.isFirst();
	}

	public boolean isLast() throws SQLException {
		return pooled.isLast();
	}

	public boolean last() throws SQLException {
		return pooled.last();
	}

	public void moveToCurrentRow() throws SQLException {
		pooled.moveToCurrentRow();
	}

	public void moveToInsertRow() throws SQLException {
		pooled.moveToInsertRow();
	}

	public boolean next() throws SQLException {
		return pooled.next();
	}

	public boolean previous() throws SQLException {
		return pooled.previous();
	}

	public void refreshRow() throws SQLException {
		pooled.refreshRow();
	}

	public boolean relative(final int rows) throws SQLException {
		return pooled.relative(rows);
	}

	public boolean rowDeleted() throws SQLException {
		return pooled.rowDeleted();
	}

	public boolean rowInserted() throws SQLException {
		return pooled.rowInserted();
	}

	public boolean rowUpdated() throws SQLException {
		return pooled.rowUpdated();
	}

	public void setFetchDirection(final int direction) throws SQLException {
		pooled.setFetchDirection(direction);
	}

	public void setFetchSize(final int rows) throws SQLException {
		pooled.setFetchSize(rows);
	}

	public void updateArray(final int columnIndex, final Array x) throws SQLException {
		pooled.updateArray(columnIndex, x);
	}

	public void updateArray(final String columnName, final Array x) throws SQLException {
		pooled.updateArray(columnName, x);
	}

	public void updateAsciiStream(final int columnIndex, final InputStream x, final int length) throws SQLException {
		pooled.updateAsciiStream(columnIndex, x, length);
	}

	public void updateAsciiStream(final String columnName, final InputStream x, final int length) throws SQLException {
		pooled.updateAsciiStream(columnName, x, length);
	}

	public void updateBigDecimal(final int columnIndex, final BigDecimal x) throws SQLException {
		pooled.updateBigDecimal(columnIndex, x);
	}

	public void updateBigDecimal(final String columnName, final BigDecimal x) throws SQLException {
		pooled.updateBigDecimal(columnName, x);
	}

	public void updateBinaryStream(final int columnIndex, final InputStream x, final int length) throws SQLException {
		pooled.updateBinaryStream(columnIndex, x, length);
	}

	public void updateBinaryStream(final String columnName, final InputStream x, final int length) throws SQLException {
		pooled.updateBinaryStream(columnName, x, length);
	}

	public void updateBlob(final int columnIndex, final Blob x) throws SQLException {
		pooled.updateBlob(columnIndex, x);
	}

	public void updateBlob(final String columnName, final Blob x) throws SQLException {
		pooled.updateBlob(columnName, x);
	}

	public void updateBoolean(final int columnIndex, final boolean x) throws SQLException {
		pooled.updateBoolean(columnIndex, x);
	}

	public void updateBoolean(final String columnName, final boolean x) throws SQLException {
		pooled.updateBoolean(columnName, x);
	}

	public void updateByte(final int columnIndex, final byte x) throws SQLException {
		pooled.updateByte(columnIndex, x);
	}

	public void updateByte(final String columnName, final byte x) throws SQLException {
		pooled.updateByte(columnName, x);
	}

	public void updateBytes(final int columnIndex, final byte[] x) throws SQLException {
		pooled.updateBytes(columnIndex, x);
	}

	public void updateBytes(final String columnName, final byte[] x) throws SQLException {
		pooled.updateBytes(columnName, x);
	}

	public void updateCharacterStream(final int columnIndex, final Reader x, final int length) throws SQLException {
		pooled.updateCharacterStream(columnIndex, x, length);
	}

	public void updateCharacterStream(final String columnName, final Reader reader, final int length) throws SQLException {
		pooled.updateCharacterStream(columnName, reader, length);
	}

	public void updateClob(final int columnIndex, final Clob x) throws SQLException {
		pooled.updateClob(columnIndex, x);
	}

	public void updateClob(final String columnName, final Clob x) throws SQLException {
		pooled.updateClob(columnName, x);
	}

	public void updateDate(final int columnIndex, final Date x) throws SQLException {
		pooled.updateDate(columnIndex, x);
	}

	public void updateDate(final String columnName, final Date x) throws SQLException {
		pooled.updateDate(columnName, x);
	}

	public void updateDouble(final int columnIndex, final double x) throws SQLException {
		pooled.updateDouble(columnIndex, x);
	}

	public void updateDouble(final String columnName, final double x) throws SQLException {
		pooled.updateDouble(columnName, x);
	}

	public void updateFloat(final int columnIndex, final float x) throws SQLException {
		pooled.updateFloat(columnIndex, x);
	}

	public void updateFloat(final String columnName, final float x) throws SQLException {
		pooled.updateFloat(columnName, x);
	}

	public void updateInt(final int columnIndex, final int x) throws SQLException {
		pooled.updateInt(columnIndex, x);
	}

	public void updateInt(final String columnName, final int x) throws SQLException {
		pooled.updateInt(columnName, x);
	}

	public void updateLong(final int columnIndex, final long x) throws SQLException {
		pooled.updateLong(columnIndex, x);
	}

	public void updateLong(final String columnName, final long x) throws SQLException {
		pooled.updateLong(columnName, x);
	}

	public void updateNull(final int columnIndex) throws SQLException {
		pooled.updateNull(columnIndex);
	}

	public void updateNull(final String columnName) throws SQLException {
		pooled.updateNull(columnName);
	}

	public void updateObject(final int columnIndex, final Object x) throws SQLException {
		pooled.updateObject(columnIndex, x);
	}

	public void updateObject(final int columnIndex, final Object x, final int scale) throws SQLException {
		pooled.updateObject(columnIndex, x, scale);
	}

	public void updateObject(final String columnName, final Object x) throws SQLException {
		pooled.updateObject(columnName, x);
	}

	public void updateObject(final String columnName, final Object x, final int scale) throws SQLException {
		pooled.updateObject(columnName, x, scale);
	}

	public void updateRef(final int columnIndex, final Ref x) throws SQLException {
		pooled.updateRef(columnIndex, x);
	}

	public void updateRef(final String columnName, final Ref x) throws SQLException {
		pooled.updateRef(columnName, x);
	}

	public void updateRow() throws SQLException {
		pooled.updateRow();
	}

	public void updateShort(final int columnIndex, final short x) throws SQLException {
		pooled.updateShort(columnIndex, x);
	}

	public void updateShort(final String columnName, final short x) throws SQLException {
		pooled.updateShort(columnName, x);
	}

	public void updateString(final int columnIndex, final String x) throws SQLException {
		pooled.updateString(columnIndex, x);
	}

	public void updateString(final String columnName, final String x) throws SQLException {
		pooled.updateString(columnName, x);
	}

	public void updateTime(final int columnIndex, final Time x) throws SQLException {
		pooled.updateTime(columnIndex, x);
	}

	public void updateTime(final String columnName, final Time x) throws SQLException {
		pooled.updateTime(columnName, x);
	}

	public void updateTimestamp(final int columnIndex, final Timestamp x) throws SQLException {
		pooled.updateTimestamp(columnIndex, x);
	}

	public void updateTimestamp(final String columnName, final Timestamp x) throws SQLException {
		pooled.updateTimestamp(columnName, x);
	}

	public boolean wasNull() throws SQLException {
		return pooled.wasNull();
	}

	// JDBC 4: handed on to the driver result set

	public int getHoldability() throws SQLException {
		return pooled.call(this, (ResultSet r) -> r.getHoldability());
	}

	public Reader getNCharacterStream(final int columnIndex) throws SQLException {
		return pooled.call(this, (ResultSet r) -> Pooled.getReader(this, r.getNCharacterStream(columnIndex)));
	}

	public Reader getNCharacterStream(final String columnLabel) throws SQLException {
		return pooled.call(this, (ResultSet r) -> Pooled.getReader(this, r.getNCharacterStream(columnLabel)));
	}

	public NClob getNClob(final int columnIndex) throws SQLException {
		return pooled.call(this, (ResultSet r) -> r.getNClob(columnIndex));
	}

	public NClob getNClob(final String columnLabel) throws SQLException {
		return pooled.call(this, (ResultSet r) -> r.getNClob(columnLabel));
	}

	public String getNString(final int columnIndex) throws SQLException {
		return pooled.call(this, (ResultSet r) -> r.getNString(columnIndex));
	}

	public String getNString(final String columnLabel) throws SQLException {
		return pooled.call(this, (ResultSet r) -> r.getNString(columnLabel));
	}

	public <T> T getObject(final int columnIndex, final Class<T> type) throws SQLException {
		return pooled.call(this, (ResultSet r) -> r.getObject(columnIndex, type));
	}

	public <T> T getObject(final String columnLabel, final Class<T> type) throws SQLException {
		return pooled.call(this, (ResultSet r) -> r.getObject(columnLabel, type));
	}

	public RowId getRowId(final int columnIndex) throws SQLException {
		return pooled.call(this, (ResultSet r) -> r.getRowId(columnIndex));
	}

	public RowId getRowId(final String columnLabel) throws SQLException {
		return pooled.call(this, (ResultSet r) -> r.getRowId(columnLabel));
	}

	public SQLXML getSQLXML(final int columnIndex) throws SQLException {
		return pooled.call(this, (ResultSet r) -> r.getSQLXML(columnIndex));
	}

	public SQLXML getSQLXML(final String columnLabel) throws SQLException {
		return pooled.call(this, (ResultSet r) -> r.getSQLXML(columnLabel));
	}

	public void updateAsciiStream(final int columnIndex, final InputStream x) throws SQLException {
		pooled.run(this, (ResultSet r) -> r.updateAsciiStream(columnIndex, x));
	}

	public void updateAsciiStream(final int columnIndex, final InputStream x, final long length) throws SQLException {
		pooled.run(this, (ResultSet r) -> r.updateAsciiStream(columnIndex, x, length));
	}

	public void updateAsciiStream(final String columnLabel, final InputStream x) throws SQLException {
		pooled.run(this, (ResultSet r) -> r.updateAsciiStream(columnLabel, x));
	}

	public void updateAsciiStream(final String columnLabel, final InputStream x, final long length) throws SQLException {
		pooled.run(this, (ResultSet r) -> r.updateAsciiStream(columnLabel, x, length));
	}

	public void updateBinaryStream(final int columnIndex, final InputStream x) throws SQLException {
		pooled.run(this, (ResultSet r) -> r.updateBinaryStream(columnIndex, x));
	}

	public void updateBinaryStream(final int columnIndex, final InputStream x, final long length) throws SQLException {
		pooled.run(this, (ResultSet r) -> r.updateBinaryStream(columnIndex, x, length));
	}

	public void updateBinaryStream(final String columnLabel, final InputStream x) throws SQLException {
		pooled.run(this, (ResultSet r) -> r.updateBinaryStream(columnLabel, x));
	}

	public void updateBinaryStream(final String columnLabel, final InputStream x, final long length) throws SQLException {
		pooled.run(this, (ResultSet r) -> r.updateBinaryStream(columnLabel, x, length));
	}

	public void updateBlob(final int columnIndex, final InputStream x) throws SQLException {
		pooled.run(this, (ResultSet r) -> r.updateBlob(columnIndex, x));
	}

	public void updateBlob(final int columnIndex, final InputStream x, final long length) throws SQLException {
		pooled.run(this, (ResultSet r) -> r.updateBlob(columnIndex, x, length));
	}

	public void updateBlob(final String columnLabel, final InputStream x) throws SQLException {
		pooled.run(this, (ResultSet r) -> r.updateBlob(columnLabel, x));
	}

	public void updateBlob(final String columnLabel, final InputStream x, final long length) throws SQLException {
		pooled.run(this, (ResultSet r) -> r.updateBlob(columnLabel, x, length));
	}

	public void updateCharacterStream(final int columnIndex, final Reader reader) throws SQLException {
		pooled.run(this, (ResultSet r) -> r.updateCharacterStream(columnIndex, reader));
	}

	public void updateCharacterStream(final int columnIndex, final Reader reader, final long length) throws SQLException {
		pooled.run(this, (ResultSet r) -> r.updateCharacterStream(columnIndex, reader, length));
	}

	public void updateCharacterStream(final String columnLabel, final Reader reader) throws SQLException {
		pooled.run(this, (ResultSet r) -> r.updateCharacterStream(columnLabel, reader));
	}

	public void updateCharacterStream(final String columnLabel, final Reader reader, final long length) throws SQLException {
		pooled.run(this, (ResultSet r) -> r.updateCharacterStream(columnLabel, reader, length));
	}

	public void updateClob(final int columnIndex, final Reader reader) throws SQLException {
		pooled.run(this, (ResultSet r) -> r.updateClob(columnIndex, reader));
	}

	public void updateClob(final int columnIndex, final Reader reader, final long length) throws SQLException {
		pooled.run(this, (ResultSet r) -> r.updateClob(columnIndex, reader, length));
	}

	public void updateClob(final String columnLabel, final Reader reader) throws SQLException {
		pooled.run(this, (ResultSet r) -> r.updateClob(columnLabel, reader));
	}

	public void updateClob(final String columnLabel, final Reader reader, final long length) throws SQLException {
		pooled.run(this, (ResultSet r) -> r.updateClob(columnLabel, reader, length));
	}

	public void updateNCharacterStream(final int columnIndex, final Reader reader) throws SQLException {
		pooled.run(this, (ResultSet r) -> r.updateNCharacterStream(columnIndex, reader));
	}

	public void updateNCharacterStream(final int columnIndex, final Reader reader, final long length) throws SQLException {
		pooled.run(this, (ResultSet r) -> r.updateNCharacterStream(columnIndex, reader, length));
	}

	public void updateNCharacterStream(final String columnLabel, final Reader reader) throws SQLException {
		pooled.run(this, (ResultSet r) -> r.updateNCharacterStream(columnLabel, reader));
	}

	public void updateNCharacterStream(final String columnLabel, final Reader reader, final long length) throws SQLException {
		pooled.run(this, (ResultSet r) -> r.updateNCharacterStream(columnLabel, reader, length));
	}

	public void updateNClob(final int columnIndex, final Reader reader) throws SQLException {
		pooled.run(this, (ResultSet r) -> r.updateNClob(columnIndex, reader));
	}

	public void updateNClob(final int columnIndex, final Reader reader, final long length) throws SQLException {
		pooled.run(this, (ResultSet r) -> r.updateNClob(columnIndex, reader, length));
	}

	public void updateNClob(final int columnIndex, final NClob x) throws SQLException {
		pooled.run(this, (ResultSet r) -> r.updateNClob(columnIndex, x));
	}

	public void updateNClob(final String columnLabel, final Reader reader) throws SQLException {
		pooled.run(this, (ResultSet r) -> r.updateNClob(columnLabel, reader));
	}

	public void updateNClob(final String columnLabel, final Reader reader, final long length) throws SQLException {
		pooled.run(this, (ResultSet r) -> r.updateNClob(columnLabel, reader, length));
	}

	public void updateNClob(final String columnLabel, final NClob x) throws SQLException {
		pooled.run(this, (ResultSet r) -> r.updateNClob(columnLabel, x));
	}

	public void updateNString(final int columnIndex, final String x) throws SQLException {
		pooled.run(this, (ResultSet r) -> r.updateNString(columnIndex, x));
	}

	public void updateNString(final String columnLabel, final String x) throws SQLException {
		pooled.run(this, (ResultSet r) -> r.updateNString(columnLabel, x));
	}

	public void updateRowId(final int columnIndex, final RowId x) throws SQLException {
		pooled.run(this, (ResultSet r) -> r.updateRowId(columnIndex, x));
	}

	public void updateRowId(final String columnLabel, final RowId x) throws SQLException {
		pooled.run(this, (ResultSet r) -> r.updateRowId(columnLabel, x));
	}

	public void updateSQLXML(final int columnIndex, final SQLXML x) throws SQLException {
		pooled.run(this, (ResultSet r) -> r.updateSQLXML(columnIndex, x));
	}

	public void updateSQLXML(final String columnLabel, final SQLXML x) throws SQLException {
		pooled.run(this, (ResultSet r) -> r.updateSQLXML(columnLabel, x));
	}
}
