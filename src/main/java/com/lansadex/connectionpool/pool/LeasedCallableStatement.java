/*
 * Implements CallableStatement for a lease by handing each call to its PooledCallableStatement,
 * always with the lease itself as the first argument. The older methods, from getArray to wasNull,
 * call dedicated methods of the pooled statement with the same parameters. The JDBC 4 methods pass
 * a lambda instead, to pooled.call when they return a value and to pooled.run when they return
 * nothing, and the lambda calls the same method on the CallableStatement it is given. Character
 * streams read by those getters go through Pooled.getReader with the lease before being returned.
 */
package com.lansadex.connectionpool.pool;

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

/** A Managed implementation that proxies calls to a PooledCallableStatement.
 */
final class
LeasedCallableStatement
extends LeasedPreparedStatement
implements CallableStatement {
    
    /**
     * Holds the same object passed to super, typed as PooledCallableStatement so the
     * callable-specific methods can be reached without casts.
     */
    private final PooledCallableStatement pooled;
    
    LeasedCallableStatement(PooledCallableStatement pooled) {
        super(pooled);
        this.pooled = pooled;
    }
    
    public Array
    getArray(int i)
    throws SQLException {
        // The index-based getters read OUT parameters by their 1-based position, as JDBC numbers
        // them; each name-based form that follows reads the parameter by its declared name
        // instead.
        return pooled.getArray(this, i);
    }

    public Array
    getArray(String parameterName)
    throws SQLException {
        return pooled.getArray(this, parameterName);
    }

    public BigDecimal
    getBigDecimal(int parameterIndex)
    throws SQLException {
        return pooled.getBigDecimal(this, parameterIndex);
    }

    public BigDecimal
    getBigDecimal(int parameterIndex, int scale)
    throws SQLException {
        // The scale is passed through with the index to the pooled statement's matching method.
        return pooled.getBigDecimal(this, parameterIndex, scale);
    }

    public BigDecimal
    getBigDecimal(String parameterName)
    throws SQLException {
        return pooled.getBigDecimal(this, parameterName);
    }

    public Blob
    getBlob(int i)
    throws SQLException {
        return pooled.getBlob(this, i);
    }

    public Blob
    getBlob(String parameterName)
    throws SQLException {
        return pooled.getBlob(this, parameterName);
    }

    public boolean
    getBoolean(int parameterIndex)
    throws SQLException {
        // Under JDBC a primitive getter returns false or 0 for an SQL NULL, so a caller uses
        // wasNull on this same lease to tell NULL from a real false or zero.
        return pooled.getBoolean(this, parameterIndex);
    }

    public boolean
    getBoolean(String parameterName)
    throws SQLException {
        return pooled.getBoolean(this, parameterName);
    }

    public byte
    getByte(int parameterIndex)
    throws SQLException {
        return pooled.getByte(this, parameterIndex);
    }

    public byte
    getByte(String parameterName)
    throws SQLException {
        return pooled.getByte(this, parameterName);
    }

    public byte[]
    getBytes(int parameterIndex)
    throws SQLException {
        return pooled.getBytes(this, parameterIndex);
    }

    public byte[]
    getBytes(String parameterName)
    throws SQLException {
        return pooled.getBytes(this, parameterName);
    }

    public Clob
    getClob(int i)
    throws SQLException {
        return pooled.getClob(this, i);
    }

    public Clob
    getClob(String parameterName)
    throws SQLException {
        return pooled.getClob(this, parameterName);
    }

    public Date
    getDate(int parameterIndex)
    throws SQLException {
        return pooled.getDate(this, parameterIndex);
    }

    public Date
    getDate(int parameterIndex, Calendar cal)
    throws SQLException {
        // The Calendar overloads hand the calendar on unchanged; JDBC uses it to build the value
        // when the database stores no time zone.
        return pooled.getDate(this, parameterIndex, cal);
    }

    public Date
    getDate(String parameterName)
    throws SQLException {
        return pooled.getDate(this, parameterName);
    }

    public Date
    getDate(String parameterName, Calendar cal)
    throws SQLException {
        return pooled.getDate(this, parameterName, cal);
    }

    public double
    getDouble(int parameterIndex)
    throws SQLException {
        return pooled.getDouble(this, parameterIndex);
    }

    public double
    getDouble(String parameterName)
    throws SQLException {
        return pooled.getDouble(this, parameterName);
    }

    public float
    getFloat(int parameterIndex)
    throws SQLException {
        return pooled.getFloat(this, parameterIndex);
    }

    public float
    getFloat(String parameterName)
    throws SQLException {
        return pooled.getFloat(this, parameterName);
    }

    public int
    getInt(int parameterIndex)
    throws SQLException {
        return pooled.getInt(this, parameterIndex);
    }

    public int
    getInt(String parameterName)
    throws SQLException {
        return pooled.getInt(this, parameterName);
    }

    public long
    getLong(int parameterIndex)
    throws SQLException {
        return pooled.getLong(this, parameterIndex);
    }

    public long
    getLong(String parameterName)
    throws SQLException {
        return pooled.getLong(this, parameterName);
    }

    public Object
    getObject(int parameterIndex)
    throws SQLException {
        // Under JDBC the value comes back as the Java type matching the SQL type registered for
        // this parameter.
        return pooled.getObject(this, parameterIndex);
    }

    public Object
    getObject(int i, Map map)
    throws SQLException {
        // The raw Map is passed on as given; under JDBC it maps SQL type names to Java classes for
        // custom mapping of the value.
        return pooled.getObject(this, i, map);
    }

    public Object
    getObject(String parameterName)
    throws SQLException {
        return pooled.getObject(this, parameterName);
    }

    public Object
    getObject(String parameterName, Map map)
    throws SQLException {
        return pooled.getObject(this, parameterName, map);
    }

    public Ref
    getRef(int i)
    throws SQLException {
        return pooled.getRef(this, i);
    }

    public Ref
    getRef(String parameterName)
    throws SQLException {
        return pooled.getRef(this, parameterName);
    }

    public short
    getShort(int parameterIndex)
    throws SQLException {
        return pooled.getShort(this, parameterIndex);
    }

    public short
    getShort(String parameterName)
    throws SQLException {
        return pooled.getShort(this, parameterName);
    }

    public String
    getString(int parameterIndex)
    throws SQLException {
        return pooled.getString(this, parameterIndex);
    }

    public String
    getString(String parameterName)
    throws SQLException {
        return pooled.getString(this, parameterName);
    }

    public Time
    getTime(int parameterIndex)
    throws SQLException {
        return pooled.getTime(this, parameterIndex);
    }

    public Time
    getTime(int parameterIndex, Calendar cal)
    throws SQLException {
        return pooled.getTime(this, parameterIndex, cal);
    }

    public Time
    getTime(String parameterName)
    throws SQLException {
        return pooled.getTime(this, parameterName);
    }

    public Time
    getTime(String parameterName, Calendar cal)
    throws SQLException {
        return pooled.getTime(this, parameterName, cal);
    }

    public Timestamp
    getTimestamp(int parameterIndex)
    throws SQLException {
        return pooled.getTimestamp(this, parameterIndex);
    }

    public Timestamp
    getTimestamp(int parameterIndex, Calendar cal)
    throws SQLException {
        return pooled.getTimestamp(this, parameterIndex, cal);
    }

    public Timestamp
    getTimestamp(String parameterName)
    throws SQLException {
        return pooled.getTimestamp(this, parameterName);
    }

    public Timestamp
    getTimestamp(String parameterName, Calendar cal)
    throws SQLException {
        return pooled.getTimestamp(this, parameterName, cal);
    }

    public URL
    getURL(int parameterIndex)
    throws SQLException {
        // Under JDBC the parameter holds a DATALINK value, returned here as a URL.
        return pooled.getURL(this, parameterIndex);
    }

    public URL
    getURL(String parameterName)
    throws SQLException {
        return pooled.getURL(this, parameterName);
    }

    public void
    registerOutParameter(int parameterIndex, int sqlType)
    throws SQLException {
        // Under JDBC each OUT parameter is registered before the statement runs, so that the
        // getters above can read it afterwards; the six overloads differ only by index or name and
        // by an optional scale or type name.
        pooled.registerOutParameter(this, parameterIndex, sqlType);
    }

    public void
    registerOutParameter(int parameterIndex, int sqlType, int scale)
    throws SQLException {
        // Under JDBC the scale counts the digits kept to the right of the decimal point for
        // NUMERIC and DECIMAL types.
        pooled.registerOutParameter(this, parameterIndex, sqlType, scale);
    }

    public void
    registerOutParameter(int paramIndex, int sqlType, String typeName)
    throws SQLException {
        // Under JDBC the type name is for user-defined and REF parameter types.
        pooled.registerOutParameter(this, paramIndex, sqlType, typeName);
    }

    public void
    registerOutParameter(String parameterName, int sqlType)
    throws SQLException {
        pooled.registerOutParameter(this, parameterName, sqlType);
    }

    public void
    registerOutParameter(String parameterName, int sqlType, int scale)
    throws SQLException {
        pooled.registerOutParameter(this, parameterName, sqlType, scale);
    }

    public void
    registerOutParameter(String parameterName, int sqlType, String typeName)
    throws SQLException {
        pooled.registerOutParameter(this, parameterName, sqlType, typeName);
    }

    public void
    setAsciiStream(String parameterName, InputStream x, int length)
    throws SQLException {
        // Name-based stream setters with an int length call dedicated pooled methods, while the
        // long-length and length-free forms further down go through pooled.run.
        pooled.setAsciiStream(this, parameterName, x, length);
    }

    public void
    setBigDecimal(String parameterName, BigDecimal x)
    throws SQLException {
        pooled.setBigDecimal(this, parameterName, x);
    }

    public void
    setBinaryStream(String parameterName, InputStream x, int length)
    throws SQLException {
        pooled.setBinaryStream(this, parameterName, x, length);
    }

    public void
    setBoolean(String parameterName, boolean x)
    throws SQLException {
        pooled.setBoolean(this, parameterName, x);
    }

    public void
    setByte(String parameterName, byte x)
    throws SQLException {
        pooled.setByte(this, parameterName, x);
    }

    public void
    setBytes(String parameterName, byte[] x)
    throws SQLException {
        pooled.setBytes(this, parameterName, x);
    }

    public void
    setCharacterStream(String parameterName, Reader reader, int length)
    throws SQLException {
        pooled.setCharacterStream(this, parameterName, reader, length);
    }

    public void
    setDate(String parameterName, Date x)
    throws SQLException {
        // Without a Calendar, JDBC uses the time zone of the running JVM to build the date.
        pooled.setDate(this, parameterName, x);
    }

    public void
    setDate(String parameterName, Date x, Calendar cal)
    throws SQLException {
        pooled.setDate(this, parameterName, x, cal);
    }

    public void
    setDouble(String parameterName, double x)
    throws SQLException {
        pooled.setDouble(this, parameterName, x);
    }

    public void
    setFloat(String parameterName, float x)
    throws SQLException {
        pooled.setFloat(this, parameterName, x);
    }

    public void
    setInt(String parameterName, int x)
    throws SQLException {
        pooled.setInt(this, parameterName, x);
    }

    public void
    setLong(String parameterName, long x)
    throws SQLException {
        pooled.setLong(this, parameterName, x);
    }

    public void
    setNull(String parameterName, int sqlType)
    throws SQLException {
        // Under JDBC the type name is used for user-defined and REF parameters set to NULL.
        pooled.setNull(this, parameterName, sqlType);
    }

    public void
    setNull(String parameterName, int sqlType, String typeName)
    throws SQLException {
        pooled.setNull(this, parameterName, sqlType, typeName);
    }

    public void
    setObject(String parameterName, Object x)
    throws SQLException {
        // Without a target type, JDBC chooses the SQL type from the Java class of x.
        pooled.setObject(this, parameterName, x);
    }

    public void
    setObject(String parameterName, Object x, int targetSqlType)
    throws SQLException {
        // Under JDBC x is converted to targetSqlType before it reaches the database; the next
        // overload adds a scale for DECIMAL and NUMERIC targets.
        pooled.setObject(this, parameterName, x, targetSqlType);
    }

    public void
    setObject(String parameterName, Object x, int targetSqlType, int scale)
    throws SQLException {
        pooled.setObject(this, parameterName, x, targetSqlType, scale);
    }

    public void
    setShort(String parameterName, short x)
    throws SQLException {
        pooled.setShort(this, parameterName, x);
    }

    public void
    setString(String parameterName, String x)
    throws SQLException {
        pooled.setString(this, parameterName, x);
    }

    public void
    setTime(String parameterName, Time x)
    throws SQLException {
        pooled.setTime(this, parameterName, x);
    }

    public void
    setTime(String parameterName, Time x, Calendar cal)
    throws SQLException {
        pooled.setTime(this, parameterName, x, cal);
    }

    public void
    setTimestamp(String parameterName, Timestamp x)
    throws SQLException {
        pooled.setTimestamp(this, parameterName, x);
    }

    public void
    setTimestamp(String parameterName, Timestamp x, Calendar cal)
    throws SQLException {
        pooled.setTimestamp(this, parameterName, x, cal);
    }

    public void
    setURL(String parameterName, URL val)
    throws SQLException {
        pooled.setURL(this, parameterName, val);
    }

    public boolean
    wasNull()
    throws SQLException {
        // Under JDBC this reports whether the last OUT parameter read was SQL NULL, so it has
        // meaning only after a getter has been called.
        return pooled.wasNull(this);
    }

    // JDBC 4: handed on to the driver statement

    public <T> T getObject(final int parameterIndex, final Class<T> type) throws SQLException {
        // From here on, each method builds a lambda over the CallableStatement parameter and hands
        // it with this lease to pooled.call, whose result is returned, or to pooled.run when the
        // method is void.
        return pooled.call(this, (CallableStatement o) -> o.getObject(parameterIndex, type));
    }

    public <T> T getObject(final String parameterName, final Class<T> type) throws SQLException {
        return pooled.call(this, (CallableStatement o) -> o.getObject(parameterName, type));
    }

    public Reader getCharacterStream(final int parameterIndex) throws SQLException {
        // The reader from the statement is not returned directly: it goes with this lease to
        // Pooled.getReader, and that result is what the caller gets; the other three character
        // stream getters below do the same.
        return pooled.call(this, (CallableStatement o) -> Pooled.getReader(this, o.getCharacterStream(parameterIndex)));
    }

    public Reader getCharacterStream(final String parameterName) throws SQLException {
        return pooled.call(this, (CallableStatement o) -> Pooled.getReader(this, o.getCharacterStream(parameterName)));
    }

    public Reader getNCharacterStream(final int parameterIndex) throws SQLException {
        // The N forms read national character data under JDBC, such as NCHAR and NVARCHAR columns,
        // and take the same getReader step.
        return pooled.call(this, (CallableStatement o) -> Pooled.getReader(this, o.getNCharacterStream(parameterIndex)));
    }

    public Reader getNCharacterStream(final String parameterName) throws SQLException {
        return pooled.call(this, (CallableStatement o) -> Pooled.getReader(this, o.getNCharacterStream(parameterName)));
    }

    public String getNString(final int parameterIndex) throws SQLException {
        // Unlike the stream getters, the string, NClob, RowId and SQLXML results come back from
        // the lambda without passing through getReader.
        return pooled.call(this, (CallableStatement o) -> o.getNString(parameterIndex));
    }

    public String getNString(final String parameterName) throws SQLException {
        return pooled.call(this, (CallableStatement o) -> o.getNString(parameterName));
    }

    public NClob getNClob(final int parameterIndex) throws SQLException {
        return pooled.call(this, (CallableStatement o) -> o.getNClob(parameterIndex));
    }

    public NClob getNClob(final String parameterName) throws SQLException {
        return pooled.call(this, (CallableStatement o) -> o.getNClob(parameterName));
    }

    public RowId getRowId(final int parameterIndex) throws SQLException {
        return pooled.call(this, (CallableStatement o) -> o.getRowId(parameterIndex));
    }

    public RowId getRowId(final String parameterName) throws SQLException {
        return pooled.call(this, (CallableStatement o) -> o.getRowId(parameterName));
    }

    public SQLXML getSQLXML(final int parameterIndex) throws SQLException {
        return pooled.call(this, (CallableStatement o) -> o.getSQLXML(parameterIndex));
    }

    public SQLXML getSQLXML(final String parameterName) throws SQLException {
        return pooled.call(this, (CallableStatement o) -> o.getSQLXML(parameterName));
    }

    public void setAsciiStream(final String parameterName, final InputStream x, final long length) throws SQLException {
        // A long length allows streams longer than the int range, and the length-free overload
        // below lets the statement read until the stream ends, as JDBC defines.
        pooled.run(this, (CallableStatement o) -> o.setAsciiStream(parameterName, x, length));
    }

    public void setAsciiStream(final String parameterName, final InputStream x) throws SQLException {
        pooled.run(this, (CallableStatement o) -> o.setAsciiStream(parameterName, x));
    }

    public void setBinaryStream(final String parameterName, final InputStream x, final long length) throws SQLException {
        pooled.run(this, (CallableStatement o) -> o.setBinaryStream(parameterName, x, length));
    }

    public void setBinaryStream(final String parameterName, final InputStream x) throws SQLException {
        pooled.run(this, (CallableStatement o) -> o.setBinaryStream(parameterName, x));
    }

    public void setBlob(final String parameterName, final InputStream x, final long length) throws SQLException {
        // The three setBlob forms take a stream with a length, a stream without one, or a Blob
        // object, and each passes its arguments unchanged to the statement's matching method.
        pooled.run(this, (CallableStatement o) -> o.setBlob(parameterName, x, length));
    }

    public void setBlob(final String parameterName, final InputStream x) throws SQLException {
        pooled.run(this, (CallableStatement o) -> o.setBlob(parameterName, x));
    }

    public void setBlob(final String parameterName, final Blob x) throws SQLException {
        pooled.run(this, (CallableStatement o) -> o.setBlob(parameterName, x));
    }

    public void setCharacterStream(final String parameterName, final Reader reader, final long length) throws SQLException {
        pooled.run(this, (CallableStatement o) -> o.setCharacterStream(parameterName, reader, length));
    }

    public void setCharacterStream(final String parameterName, final Reader reader) throws SQLException {
        pooled.run(this, (CallableStatement o) -> o.setCharacterStream(parameterName, reader));
    }

    public void setClob(final String parameterName, final Reader reader, final long length) throws SQLException {
        // setClob follows the same pattern as setBlob, with a Reader in place of the InputStream
        // and a Clob object in the last form.
        pooled.run(this, (CallableStatement o) -> o.setClob(parameterName, reader, length));
    }

    public void setClob(final String parameterName, final Reader reader) throws SQLException {
        pooled.run(this, (CallableStatement o) -> o.setClob(parameterName, reader));
    }

    public void setClob(final String parameterName, final Clob x) throws SQLException {
        pooled.run(this, (CallableStatement o) -> o.setClob(parameterName, x));
    }

    public void setNCharacterStream(final String parameterName, final Reader reader, final long length) throws SQLException {
        // The N forms set national character data; they take the same argument shapes as the plain
        // character stream and Clob setters above.
        pooled.run(this, (CallableStatement o) -> o.setNCharacterStream(parameterName, reader, length));
    }

    public void setNCharacterStream(final String parameterName, final Reader reader) throws SQLException {
        pooled.run(this, (CallableStatement o) -> o.setNCharacterStream(parameterName, reader));
    }

    public void setNClob(final String parameterName, final Reader reader, final long length) throws SQLException {
        pooled.run(this, (CallableStatement o) -> o.setNClob(parameterName, reader, length));
    }

    public void setNClob(final String parameterName, final Reader reader) throws SQLException {
        pooled.run(this, (CallableStatement o) -> o.setNClob(parameterName, reader));
    }

    public void setNClob(final String parameterName, final NClob x) throws SQLException {
        pooled.run(this, (CallableStatement o) -> o.setNClob(parameterName, x));
    }

    public void setNString(final String parameterName, final String x) throws SQLException {
        pooled.run(this, (CallableStatement o) -> o.setNString(parameterName, x));
    }

    public void setRowId(final String parameterName, final RowId x) throws SQLException {
        // The RowId is handed to the statement as given, through pooled.run like the other void
        // setters.
        pooled.run(this, (CallableStatement o) -> o.setRowId(parameterName, x));
    }

    public void setSQLXML(final String parameterName, final SQLXML x) throws SQLException {
        // Last of the JDBC 4 setters; like the others it returns nothing, so it uses pooled.run
        // rather than pooled.call.
        pooled.run(this, (CallableStatement o) -> o.setSQLXML(parameterName, x));
    }
}
