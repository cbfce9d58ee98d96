/*
 * Wraps a driver CallableStatement for the pool and adds the stored-procedure calls on top of
 * PooledPreparedStatement: reading OUT parameters, registering them, and setting parameters by
 * name. Callers reach it with a LeasedStatement. Each forwarding method marks that lease used,
 * takes the shared monitor, checks the lease with checkOpen, and then calls the driver statement.
 * Any Throwable raised inside the try is handed with the lease to evaluate, and the result is
 * thrown in its place. Array, Blob, Clob and Object results pass through Pooled helpers together
 * with the lease, while scalar, date, time, Ref and URL values come straight from the driver.
 * lease gives the superclass a LeasedCallableStatement built around this object.
 */
package com.lansadex.connectionpool.pool;

import java.math.BigDecimal;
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

/**
 * Final and package-private, so only code in this package can create it or call its forwarding
 * methods, and no subclass can change how they guard the driver statement.
 */
final class PooledCallableStatement extends PooledPreparedStatement {
    /**
     * The same driver object that the constructor passes to the superclass. It is kept here with
     * its CallableStatement type so the callable-only methods below can be invoked on it directly.
     */
    private final CallableStatement statement;

    /**
     * Java requires the superclass call to run first, so the connection, driver statement and key
     * are handed up before the typed reference is stored. The key is only forwarded, not used
     * here.
     */
    PooledCallableStatement(final LeasedConnection connection, 
                            final CallableStatement statement, final StatementMap.Key key) 
    throws SQLException
    {
        super(connection, statement, key);
        this.statement = statement;
    }

    /**
     * Builds a LeasedCallableStatement around this pooled statement and passes it to the
     * superclass lease. The handle a caller receives therefore exposes the callable methods, which
     * call back into this object.
     */
    protected final Managed lease(final Managed managed) {
        return super.lease(new LeasedCallableStatement(this));
    }

    /**
     * JDBC parameter indexes start at 1, so i = 2 reads the second parameter of a call like {call
     * p(?, ?)}. The driver's Array goes through Pooled.getArray with the lease before it is
     * returned.
     */
    Array getArray(final LeasedStatement leased, int i) throws SQLException {
        // setUsed runs before the try, so a failure thrown by it is not passed to evaluate and
        // leaves the method unchanged. The same order holds in every forwarding method below.
        setUsed(leased);
        try {
            // Holding monitor makes the open check and the driver call one step with respect to
            // any other code synchronized on the same object. No such code can run between
            // checkOpen and the driver call.
            synchronized (monitor) {
                // checkOpen sits inside the try, so a failure it raises goes through evaluate like
                // a driver failure.
                checkOpen(leased);
                return Pooled.getArray(leased, statement.getArray(i));
            }
        } 
        catch (Throwable throwable) {
            // Catching Throwable routes errors and unchecked exceptions, not only SQLException,
            // through evaluate. Whatever evaluate returns is what the caller sees.
            throw evaluate(leased, throwable);
        }
    }

    /**
     * Looks up the OUT parameter by its declared name instead of its position, and wraps the
     * result through Pooled.getArray like the index form does.
     */
    Array getArray(final LeasedStatement leased, String name) throws SQLException {
        setUsed(leased);
        try {
            synchronized (monitor) {
                checkOpen(leased);
                return Pooled.getArray(leased, statement.getArray(name));
            }
        } 
        catch (Throwable throwable) {
            throw evaluate(leased, throwable);
        }
    }

    /**
     * Returns the driver's BigDecimal unwrapped. By JDBC rules an SQL NULL comes back as null.
     */
    BigDecimal getBigDecimal(final LeasedStatement leased, int i) 
    throws SQLException 
    {
        setUsed(leased);
        try {
            synchronized (monitor) {
                checkOpen(leased);
                return statement.getBigDecimal(i);
            }
        } 
        catch (Throwable throwable) {
            throw evaluate(leased, throwable);
        }
    }

    /**
     * scale is the number of digits right of the decimal point to keep, so a scale of 2 asks for a
     * value shaped like 12.34. How the driver rounds or truncates is left to it.
     */
    BigDecimal getBigDecimal(final LeasedStatement leased, int i, int scale) 
    throws SQLException 
    {
        setUsed(leased);
        try {
            synchronized (monitor) {
                checkOpen(leased);
                return statement.getBigDecimal(i, scale);
            }
        } 
        catch (Throwable throwable) {
            throw evaluate(leased, throwable);
        }
    }

    /**
     * Named form of the BigDecimal read, forwarded unchanged to the driver.
     */
    BigDecimal getBigDecimal(final LeasedStatement leased, java.lang.String param)
    throws SQLException 
    {
        setUsed(leased);
        try {
            synchronized (monitor) {
                checkOpen(leased);
                return statement.getBigDecimal(param);
            }
        } 
        catch (Throwable throwable) {
            throw evaluate(leased, throwable);
        }
    }

    /**
     * The driver's Blob passes through Pooled.getBlob with the lease, unlike the scalar getters,
     * which return driver values untouched.
     */
    Blob getBlob(final LeasedStatement leased, int i) throws SQLException {
        setUsed(leased);
        try {
            synchronized (monitor) {
                checkOpen(leased);
                return Pooled.getBlob(leased, statement.getBlob(i));
            }
        } 
        catch (Throwable throwable) {
            throw evaluate(leased, throwable);
        }
    }

    /**
     * Named form of getBlob, with the same Pooled.getBlob wrapping step.
     */
    Blob getBlob(final LeasedStatement leased, String name) 
    throws SQLException 
    {
        setUsed(leased);
        try {
            synchronized (monitor) {
                checkOpen(leased);
                return Pooled.getBlob(leased, statement.getBlob(name));
            }
        } 
        catch (Throwable throwable) {
            throw evaluate(leased, throwable);
        }
    }

    /**
     * By JDBC rules an SQL NULL reads as false. Only a following wasNull call tells it apart from
     * a real false.
     */
    boolean getBoolean(final LeasedStatement leased, int i) 
    throws SQLException 
    {
        setUsed(leased);
        try {
            synchronized (monitor) {
                checkOpen(leased);
                return statement.getBoolean(i);
            }
        } 
        catch (Throwable throwable) {
            throw evaluate(leased, throwable);
        }
    }

    /**
     * Named form of getBoolean. An SQL NULL again reads as false.
     */
    boolean getBoolean(final LeasedStatement leased, java.lang.String param) 
    throws SQLException 
    {
        setUsed(leased);
        try {
            synchronized (monitor) {
                checkOpen(leased);
                return statement.getBoolean(param);
            }
        } 
        catch (Throwable throwable) {
            throw evaluate(leased, throwable);
        }
    }

    /**
     * An SQL NULL reads as 0 under JDBC, so check wasNull when 0 is a possible real value.
     */
    byte getByte(final LeasedStatement leased, int i) throws SQLException {
        setUsed(leased);
        try {
            synchronized (monitor) {
                checkOpen(leased);
                return statement.getByte(i);
            }
        } 
        catch (Throwable throwable) {
            throw evaluate(leased, throwable);
        }
    }

    /**
     * Named form of getByte, returned as the driver gives it.
     */
    byte getByte(final LeasedStatement leased, java.lang.String param) 
    throws SQLException 
    {
        setUsed(leased);
        try {
            synchronized (monitor) {
                checkOpen(leased);
                return statement.getByte(param);
            }
        } 
        catch (Throwable throwable) {
            throw evaluate(leased, throwable);
        }
    }

    /**
     * The array comes from the driver without wrapping. For SQL NULL JDBC returns null rather than
     * an empty array.
     */
    byte[] getBytes(final LeasedStatement leased, int i) 
    throws SQLException 
    {
        setUsed(leased);
        try {
            synchronized (monitor) {
                checkOpen(leased);
                return statement.getBytes(i);
            }
        } 
        catch (Throwable throwable) {
            throw evaluate(leased, throwable);
        }
    }

    /**
     * Named form of getBytes, returned as the driver gives it.
     */
    byte[] getBytes(final LeasedStatement leased, java.lang.String param) 
    throws SQLException 
    {
        setUsed(leased);
        try {
            synchronized (monitor) {
                checkOpen(leased);
                return statement.getBytes(param);
            }
        } 
        catch (Throwable throwable) {
            throw evaluate(leased, throwable);
        }
    }

    /**
     * The driver's Clob passes through Pooled.getClob with the lease before reaching the caller.
     */
    Clob getClob(final LeasedStatement leased, int i) throws SQLException {
        setUsed(leased);
        try {
            synchronized (monitor) {
                checkOpen(leased);
                return Pooled.getClob(leased, statement.getClob(i));
            }
        }
        catch (Throwable throwable) {
            throw evaluate(leased, throwable);
        }
    }

    /**
     * Named form of getClob, with the same Pooled.getClob step.
     */
    Clob getClob(final LeasedStatement leased, String name) throws SQLException {
        setUsed(leased);
        try {
            synchronized (monitor) {
                checkOpen(leased);
                return Pooled.getClob(leased, statement.getClob(name));
            }
        } 
        catch (Throwable throwable) {
            throw evaluate(leased, throwable);
        }
    }

    /**
     * Returns the driver's java.sql.Date unwrapped, built in the JVM's default time zone under
     * JDBC rules.
     */
    Date getDate(final LeasedStatement leased, int i) throws SQLException {
        setUsed(leased);
        try {
            synchronized (monitor) {
                checkOpen(leased);
                return statement.getDate(i);
            }
        } 
        catch (Throwable throwable) {
            throw evaluate(leased, throwable);
        }
    }

    /**
     * The Calendar supplies the time zone the driver uses to build the Date, for values stored
     * without zone information.
     */
    Date getDate(final LeasedStatement leased, int i, Calendar cal) 
    throws SQLException 
    {
        setUsed(leased);
        try {
            synchronized (monitor) {
                checkOpen(leased);
                return statement.getDate(i, cal);
            }
        } 
        catch (Throwable throwable) {
            throw evaluate(leased, throwable);
        }
    }

    /**
     * Named form of getDate, forwarded without a Calendar.
     */
    Date getDate(final LeasedStatement leased, java.lang.String param) 
    throws SQLException 
    {
        setUsed(leased);
        try {
            synchronized (monitor) {
                checkOpen(leased);
                return statement.getDate(param);
            }
        } 
        catch (Throwable throwable) {
            throw evaluate(leased, throwable);
        }
    }

    /**
     * Named form of getDate, passing the caller's Calendar on to the driver.
     */
    Date getDate(final LeasedStatement leased, java.lang.String param, Calendar cal) 
    throws SQLException 
    {
        setUsed(leased);
        try {
            synchronized (monitor) {
                checkOpen(leased);
                return statement.getDate(param, cal);
            }
        } 
        catch (Throwable throwable) {
            throw evaluate(leased, throwable);
        }
    }

    /**
     * An SQL NULL reads as 0.0 under JDBC, so pair this with wasNull where zero is meaningful.
     */
    double getDouble(final LeasedStatement leased, int i) 
    throws SQLException 
    {
        setUsed(leased);
        try {
            synchronized (monitor) {
                checkOpen(leased);
                return statement.getDouble(i);
            }
        } 
        catch (Throwable throwable) {
            throw evaluate(leased, throwable);
        }
    }

    /**
     * Named form of getDouble, forwarded unchanged.
     */
    double getDouble(final LeasedStatement leased, java.lang.String param) 
    throws SQLException 
    {
        setUsed(leased);
        try {
            synchronized (monitor) {
                checkOpen(leased);
                return statement.getDouble(param);
            }
        } 
        catch (Throwable throwable) {
            throw evaluate(leased, throwable);
        }
    }

    /**
     * Same NULL rule as getDouble: SQL NULL reads as 0.0f.
     */
    float getFloat(final LeasedStatement leased, int i) 
    throws SQLException 
    {
        setUsed(leased);
        try {
            synchronized (monitor) {
                checkOpen(leased);
                return statement.getFloat(i);
            }
        } 
        catch (Throwable throwable) {
            throw evaluate(leased, throwable);
        }
    }

    /**
     * Named form of getFloat, forwarded unchanged.
     */
    float getFloat(final LeasedStatement leased, java.lang.String param) 
    throws SQLException 
    {
        setUsed(leased);
        try {
            synchronized (monitor) {
                checkOpen(leased);
                return statement.getFloat(param);
            }
        } 
        catch (Throwable throwable) {
            throw evaluate(leased, throwable);
        }
    }

    /**
     * For example, with parameter 1 registered as Types.INTEGER, this returns the value the
     * procedure wrote there, or 0 when it wrote NULL.
     */
    int getInt(final LeasedStatement leased, int i) throws SQLException {
        setUsed(leased);
        try {
            synchronized (monitor) {
                checkOpen(leased);
                return statement.getInt(i);
            }
        } 
        catch (Throwable throwable) {
            throw evaluate(leased, throwable);
        }
    }

    /**
     * Named form of getInt. A NULL again yields 0.
     */
    int getInt(final LeasedStatement leased, java.lang.String param) 
    throws SQLException 
    {
        setUsed(leased);
        try {
            synchronized (monitor) {
                checkOpen(leased);
                return statement.getInt(param);
            }
        } 
        catch (Throwable throwable) {
            throw evaluate(leased, throwable);
        }
    }

    /**
     * Returns the driver's long. SQL NULL yields 0L.
     */
    long getLong(final LeasedStatement leased, int i) throws SQLException {
        setUsed(leased);
        try {
            synchronized (monitor) {
                checkOpen(leased);
                return statement.getLong(i);
            }
        } 
        catch (Throwable throwable) {
            throw evaluate(leased, throwable);
        }
    }

    /**
     * Named form of getLong, forwarded unchanged.
     */
    long getLong(final LeasedStatement leased, java.lang.String param) 
    throws SQLException 
    {
        setUsed(leased);
        try {
            synchronized (monitor) {
                checkOpen(leased);
                return statement.getLong(param);
            }
        } 
        catch (Throwable throwable) {
            throw evaluate(leased, throwable);
        }
    }

    /**
     * The runtime type of the value depends on the driver and column, so the result goes through
     * Pooled.getObject with the lease, which receives it as a plain Object.
     */
    Object getObject(final LeasedStatement leased, int i) throws SQLException {
        setUsed(leased);
        try {
            synchronized (monitor) {
                checkOpen(leased);
                return Pooled.getObject(leased, statement.getObject(i));
            }
        } 
        catch (Throwable throwable) {
            throw evaluate(leased, throwable);
        }
    }

    /**
     * The Map is passed to the driver as the type map for user-defined SQL types. The result is
     * still routed through Pooled.getObject.
     */
    Object getObject(final LeasedStatement leased, int i, java.util.Map param) 
    throws SQLException 
    {
        setUsed(leased);
        try {
            synchronized (monitor) {
                checkOpen(leased);
                return Pooled.getObject(leased, statement.getObject(i, param));
            }
        } 
        catch (Throwable throwable) {
            throw evaluate(leased, throwable);
        }
    }

    /**
     * Named form of getObject, with the same Pooled.getObject step.
     */
    Object getObject(final LeasedStatement leased, java.lang.String param)
    throws SQLException 
    {
        setUsed(leased);
        try {
            synchronized (monitor) {
                checkOpen(leased);
                return Pooled.getObject(leased, statement.getObject(param));
            }
        } 
        catch (Throwable throwable) {
            throw evaluate(leased, throwable);
        }
    }

    /**
     * Named form that also forwards the caller's type map, then wraps through Pooled.getObject.
     */
    Object getObject(final LeasedStatement leased, java.lang.String param, java.util.Map map) 
    throws SQLException 
    {
        setUsed(leased);
        try {
            synchronized (monitor) {
                checkOpen(leased);
                return Pooled.getObject(leased, statement.getObject(param, map));
            }
        } 
        catch (Throwable throwable) {
            throw evaluate(leased, throwable);
        }
    }

    /**
     * Unlike Array, Blob and Clob, the Ref is returned straight from the driver without a Pooled
     * step.
     */
    Ref getRef(final LeasedStatement leased, int i) throws SQLException {
        setUsed(leased);
        try {
            synchronized (monitor) {
                checkOpen(leased);
                return statement.getRef(i);
            }
        } 
        catch (Throwable throwable) {
            throw evaluate(leased, throwable);
        }
    }

    /**
     * Named form of getRef, also returned without wrapping.
     */
    Ref getRef(final LeasedStatement leased, java.lang.String param) 
    throws SQLException 
    {
        setUsed(leased);
        try {
            synchronized (monitor) {
                checkOpen(leased);
                return statement.getRef(param);
            }
        } 
        catch (Throwable throwable) {
            throw evaluate(leased, throwable);
        }
    }

    /**
     * SQL NULL reads as 0 under JDBC, just as for the other primitive getters.
     */
    short getShort(final LeasedStatement leased, int i) 
    throws SQLException 
    {
        setUsed(leased);
        try {
            synchronized (monitor) {
                checkOpen(leased);
                return statement.getShort(i);
            }
        } 
        catch (Throwable throwable) {
            throw evaluate(leased, throwable);
        }
    }

    /**
     * Named form of getShort, forwarded unchanged.
     */
    short getShort(final LeasedStatement leased, java.lang.String param) 
    throws SQLException 
    {
        setUsed(leased);
        try {
            synchronized (monitor) {
                checkOpen(leased);
                return statement.getShort(param);
            }
        } 
        catch (Throwable throwable) {
            throw evaluate(leased, throwable);
        }
    }

    /**
     * Returns the driver's String. SQL NULL comes back as null, so wasNull is not needed to detect
     * it.
     */
    String getString(final LeasedStatement leased, int i) throws SQLException {
        setUsed(leased);
        try {
            synchronized (monitor) {
                checkOpen(leased);
                return statement.getString(i);
            }
        } 
        catch (Throwable throwable) {
            throw evaluate(leased, throwable);
        }
    }

    /**
     * Named form of getString, forwarded unchanged.
     */
    String getString(final LeasedStatement leased, java.lang.String param) 
    throws SQLException 
    {
        setUsed(leased);
        try {
            synchronized (monitor) {
                checkOpen(leased);
                return statement.getString(param);
            }
        } 
        catch (Throwable throwable) {
            throw evaluate(leased, throwable);
        }
    }

    /**
     * Returns the driver's java.sql.Time unwrapped.
     */
    Time getTime(final LeasedStatement leased, int i) throws SQLException {
        setUsed(leased);
        try {
            synchronized (monitor) {
                checkOpen(leased);
                return statement.getTime(i);
            }
        } 
        catch (Throwable throwable) {
            throw evaluate(leased, throwable);
        }
    }

    /**
     * The Calendar gives the driver the time zone for building the Time value.
     */
    Time getTime(final LeasedStatement leased, int i, Calendar cal) 
    throws SQLException 
    {
        setUsed(leased);
        try {
            synchronized (monitor) {
                checkOpen(leased);
                return statement.getTime(i, cal);
            }
        } 
        catch (Throwable throwable) {
            throw evaluate(leased, throwable);
        }
    }

    /**
     * Named form of getTime, forwarded without a Calendar.
     */
    Time getTime(final LeasedStatement leased, java.lang.String param) 
    throws SQLException 
    {
        setUsed(leased);
        try {
            synchronized (monitor) {
                checkOpen(leased);
                return statement.getTime(param);
            }
        } 
        catch (Throwable throwable) {
            throw evaluate(leased, throwable);
        }
    }

    /**
     * Named form of getTime, passing the caller's Calendar to the driver.
     */
    Time getTime(final LeasedStatement leased, java.lang.String param, Calendar cal) 
    throws SQLException 
    {
        setUsed(leased);
        try {
            synchronized (monitor) {
                checkOpen(leased);
                return statement.getTime(param, cal);
            }
        } 
        catch (Throwable throwable) {
            throw evaluate(leased, throwable);
        }
    }

    /**
     * Returns the driver's Timestamp unwrapped. SQL NULL yields null.
     */
    Timestamp getTimestamp(final LeasedStatement leased, int i) 
    throws SQLException 
    {
        setUsed(leased);
        try {
            synchronized (monitor) {
                checkOpen(leased);
                return statement.getTimestamp(i);
            }
        } 
        catch (Throwable throwable) {
            throw evaluate(leased, throwable);
        }
    }

    /**
     * The Calendar sets the time zone the driver applies when building the Timestamp.
     */
    Timestamp getTimestamp(final LeasedStatement leased, int i, Calendar cal) 
    throws SQLException 
    {
        setUsed(leased);
        try {
            synchronized (monitor) {
                checkOpen(leased);
                return statement.getTimestamp(i, cal);
            }
        } 
        catch (Throwable throwable) {
            throw evaluate(leased, throwable);
        }
    }

    /**
     * Named form of getTimestamp, forwarded without a Calendar.
     */
    Timestamp getTimestamp(final LeasedStatement leased, java.lang.String param) 
    throws SQLException 
    {
        setUsed(leased);
        try {
            synchronized (monitor) {
                checkOpen(leased);
                return statement.getTimestamp(param);
            }
        } 
        catch (Throwable throwable) {
            throw evaluate(leased, throwable);
        }
    }

    /**
     * Named form of getTimestamp, passing the caller's Calendar on.
     */
    Timestamp getTimestamp(final LeasedStatement leased, java.lang.String param, Calendar cal) 
    throws SQLException 
    {
        setUsed(leased);
        try {
            synchronized (monitor) {
                checkOpen(leased);
                return statement.getTimestamp(param, cal);
            }
        } 
        catch (Throwable throwable) {
            throw evaluate(leased, throwable);
        }
    }

    /**
     * Under JDBC, OUT parameters must be registered before the statement executes, or their
     * getters cannot read them. sqlType is a java.sql.Types code, such as Types.INTEGER for
     * parameter 1.
     */
    void registerOutParameter(final LeasedStatement leased, int i, int sqlType) 
    throws SQLException 
    {
        setUsed(leased);
        try {
            synchronized (monitor) {
                checkOpen(leased);
                statement.registerOutParameter(i, sqlType);
            }
        } 
        catch (Throwable throwable) {
            throw evaluate(leased, throwable);
        }
    }

    /**
     * The scale form is meant for Types.NUMERIC and Types.DECIMAL. For example, sqlType DECIMAL
     * with scale 2 asks for two fractional digits.
     */
    void registerOutParameter(final LeasedStatement leased, int i, int sqlType, int scale) 
    throws SQLException 
    {
        setUsed(leased);
        try {
            synchronized (monitor) {
                checkOpen(leased);
                statement.registerOutParameter(i, sqlType, scale);
            }
        } 
        catch (Throwable throwable) {
            throw evaluate(leased, throwable);
        }
    }

    /**
     * The trailing string is the SQL type name the driver needs for user-defined and REF
     * parameters.
     */
    void registerOutParameter(final LeasedStatement leased, int i, int sqlType, java.lang.String param)
    throws SQLException 
    {
        setUsed(leased);
        try {
            synchronized (monitor) {
                checkOpen(leased);
                statement.registerOutParameter(i, sqlType, param);
            }
        } 
        catch (Throwable throwable) {
            throw evaluate(leased, throwable);
        }
    }

    /**
     * Named read of a DATALINK-style OUT value as a java.net.URL, returned straight from the
     * driver.
     */
    java.net.URL getURL(final LeasedStatement leased, java.lang.String param) 
    throws SQLException 
    {
        setUsed(leased);
        try {
            synchronized (monitor) {
                checkOpen(leased);
                return statement.getURL(param);
            }
        } 
        catch (Throwable throwable) {
            throw evaluate(leased, throwable);
        }
    }

    /**
     * Index form of getURL, forwarded unchanged.
     */
    java.net.URL getURL(final LeasedStatement leased, int i) 
    throws SQLException 
    {
        setUsed(leased);
        try {
            synchronized (monitor) {
                checkOpen(leased);
                return statement.getURL(i);
            }
        } 
        catch (Throwable throwable) {
            throw evaluate(leased, throwable);
        }
    }

    /**
     * Named registration: param is the procedure's parameter name and i is the java.sql.Types
     * code, not an index.
     */
    void registerOutParameter(final LeasedStatement leased, java.lang.String param, int i) 
    throws SQLException 
    {
        setUsed(leased);
        try {
            synchronized (monitor) {
                checkOpen(leased);
                statement.registerOutParameter(param, i);
            }
        } 
        catch (Throwable throwable) {
            throw evaluate(leased, throwable);
        }
    }

    /**
     * Named registration with a scale. Here i is again the java.sql.Types code, and scale counts
     * fractional digits.
     */
    void registerOutParameter(final LeasedStatement leased, java.lang.String param, int i, int scale) 
    throws SQLException 
    {
        setUsed(leased);
        try {
            synchronized (monitor) {
                checkOpen(leased);
                statement.registerOutParameter(param, i, scale);
            }
        } 
        catch (Throwable throwable) {
            throw evaluate(leased, throwable);
        }
    }

    /**
     * Named registration carrying the SQL type name for user-defined and REF parameters.
     */
    void registerOutParameter(final LeasedStatement leased, java.lang.String param, int i, java.lang.String string)
    throws SQLException 
    {
        setUsed(leased);
        try {
            synchronized (monitor) {
                checkOpen(leased);
                statement.registerOutParameter(param, i, string);
            }
        } 
        catch (Throwable throwable) {
            throw evaluate(leased, throwable);
        }
    }

    /**
     * length is the number of bytes the driver reads from the stream. The stream is handed to the
     * driver, and when it reads it is up to the driver.
     */
    void setAsciiStream(final LeasedStatement leased, java.lang.String param, java.io.InputStream in, int length) 
    throws SQLException 
    {
        setUsed(leased);
        try {
            synchronized (monitor) {
                checkOpen(leased);
                statement.setAsciiStream(param, in, length);
            }
        } 
        catch (Throwable throwable) {
            throw evaluate(leased, throwable);
        }
    }

    /**
     * Sets an IN parameter by name. The value is passed to the driver without conversion.
     */
    void setBigDecimal(final LeasedStatement leased, java.lang.String param, BigDecimal decimal)
    throws SQLException 
    {
        setUsed(leased);
        try {
            synchronized (monitor) {
                checkOpen(leased);
                statement.setBigDecimal(param, decimal);
            }
        } 
        catch (Throwable throwable) {
            throw evaluate(leased, throwable);
        }
    }

    /**
     * As with setAsciiStream, length is the byte count to read from in.
     */
    void setBinaryStream(final LeasedStatement leased, java.lang.String param, java.io.InputStream in, int length) 
    throws SQLException 
    {
        setUsed(leased);
        try {
            synchronized (monitor) {
                checkOpen(leased);
                statement.setBinaryStream(param, in, length);
            }
        } 
        catch (Throwable throwable) {
            throw evaluate(leased, throwable);
        }
    }

    /**
     * Named boolean setter, forwarded unchanged.
     */
    void setBoolean(final LeasedStatement leased, java.lang.String param, boolean flag)
    throws SQLException 
    {
        setUsed(leased);
        try {
            synchronized (monitor) {
                checkOpen(leased);
                statement.setBoolean(param, flag);
            }
        } 
        catch (Throwable throwable) {
            throw evaluate(leased, throwable);
        }
    }

    /**
     * Named byte setter, forwarded unchanged.
     */
    void setByte(final LeasedStatement leased, java.lang.String param, byte value) 
    throws SQLException 
    {
        setUsed(leased);
        try {
            synchronized (monitor) {
                checkOpen(leased);
                statement.setByte(param, value);
            }
        } 
        catch (Throwable throwable) {
            throw evaluate(leased, throwable);
        }
    }

    /**
     * The array reference itself goes to the driver.
     */
    void setBytes(final LeasedStatement leased, java.lang.String param, byte bytes[]) 
    throws SQLException 
    {
        setUsed(leased);
        try {
            synchronized (monitor) {
                checkOpen(leased);
                statement.setBytes(param, bytes);
            }
        } 
        catch (Throwable throwable) {
            throw evaluate(leased, throwable);
        }
    }

    /**
     * length counts characters to read from the Reader, not bytes.
     */
    void setCharacterStream(final LeasedStatement leased, java.lang.String param, java.io.Reader reader, int length)
    throws SQLException 
    {
        setUsed(leased);
        try {
            synchronized (monitor) {
                checkOpen(leased);
                statement.setCharacterStream(param, reader, length);
            }
        } 
        catch (Throwable throwable) {
            throw evaluate(leased, throwable);
        }
    }

    /**
     * Named date setter. The driver converts using the JVM's default time zone.
     */
    void setDate(final LeasedStatement leased, java.lang.String param, Date date)
    throws SQLException 
    {
        setUsed(leased);
        try {
            synchronized (monitor) {
                checkOpen(leased);
                statement.setDate(param, date);
            }
        } 
        catch (Throwable throwable) {
            throw evaluate(leased, throwable);
        }
    }

    /**
     * The Calendar supplies the time zone the driver uses when sending the Date.
     */
    void setDate(final LeasedStatement leased, java.lang.String param, Date date, Calendar cal) 
    throws SQLException 
    {
        setUsed(leased);
        try {
            synchronized (monitor) {
                checkOpen(leased);
                statement.setDate(param, date, cal);
            }
        } 
        catch (Throwable throwable) {
            throw evaluate(leased, throwable);
        }
    }

    /**
     * Named double setter, forwarded unchanged.
     */
    void setDouble(final LeasedStatement leased, java.lang.String param, double d)
    throws SQLException 
    {
        setUsed(leased);
        try {
            synchronized (monitor) {
                checkOpen(leased);
                statement.setDouble(param, d);
            }
        } 
        catch (Throwable throwable) {
            throw evaluate(leased, throwable);
        }
    }

    /**
     * Named float setter, forwarded unchanged.
     */
    void setFloat(final LeasedStatement leased, java.lang.String param, float f) 
    throws SQLException 
    {
        setUsed(leased);
        try {
            synchronized (monitor) {
                checkOpen(leased);
                statement.setFloat(param, f);
            }
        } 
        catch (Throwable throwable) {
            throw evaluate(leased, throwable);
        }
    }

    /**
     * Here i is the value to bind, not a parameter index. The parameter is chosen by param.
     */
    void setInt(final LeasedStatement leased, java.lang.String param, int i) 
    throws SQLException 
    {
        setUsed(leased);
        try {
            synchronized (monitor) {
                checkOpen(leased);
                statement.setInt(param, i);
            }
        } 
        catch (Throwable throwable) {
            throw evaluate(leased, throwable);
        }
    }

    /**
     * Named long setter, forwarded unchanged.
     */
    void setLong(final LeasedStatement leased, java.lang.String param, long l) 
    throws SQLException 
    {
        setUsed(leased);
        try {
            synchronized (monitor) {
                checkOpen(leased);
                statement.setLong(param, l);
            }
        } 
        catch (Throwable throwable) {
            throw evaluate(leased, throwable);
        }
    }

    /**
     * Binds SQL NULL by name. i is the java.sql.Types code of the parameter, such as
     * Types.VARCHAR.
     */
    void setNull(final LeasedStatement leased, java.lang.String param, int i) 
    throws SQLException 
    {
        setUsed(leased);
        try {
            synchronized (monitor) {
                checkOpen(leased);
                statement.setNull(param, i);
            }
        } 
        catch (Throwable throwable) {
            throw evaluate(leased, throwable);
        }
    }

    /**
     * The extra string is the SQL type name used for user-defined and REF parameters when binding
     * NULL.
     */
    void setNull(final LeasedStatement leased, java.lang.String param, int i, java.lang.String string) 
    throws SQLException 
    {
        setUsed(leased);
        try {
            synchronized (monitor) {
                checkOpen(leased);
                statement.setNull(param, i, string);
            }
        } 
        catch (Throwable throwable) {
            throw evaluate(leased, throwable);
        }
    }

    /**
     * The driver picks the SQL type from the Java type of obj.
     */
    void setObject(final LeasedStatement leased, java.lang.String param, Object obj)
    throws SQLException 
    {
        setUsed(leased);
        try {
            synchronized (monitor) {
                checkOpen(leased);
                statement.setObject(param, obj);
            }
        } 
        catch (Throwable throwable) {
            throw evaluate(leased, throwable);
        }
    }

    /**
     * i is the target java.sql.Types code that obj is converted to before being sent.
     */
    void setObject(final LeasedStatement leased, java.lang.String param, Object obj, int i) 
    throws SQLException 
    {
        setUsed(leased);
        try {
            synchronized (monitor) {
                checkOpen(leased);
                statement.setObject(param, obj, i);
            }
        } 
        catch (Throwable throwable) {
            throw evaluate(leased, throwable);
        }
    }

    /**
     * For DECIMAL and NUMERIC targets, scale is the digit count after the decimal point. For
     * example, i = Types.DECIMAL with scale 2 sends 3.14159 with two fractional digits.
     */
    void setObject(final LeasedStatement leased, java.lang.String param, Object obj, int i, int scale) 
    throws SQLException 
    {
        setUsed(leased);
        try {
            synchronized (monitor) {
                checkOpen(leased);
                statement.setObject(param, obj, i, scale);
            }
        } 
        catch (Throwable throwable) {
            throw evaluate(leased, throwable);
        }
    }

    /**
     * Named short setter, forwarded unchanged.
     */
    void setShort(final LeasedStatement leased, java.lang.String param, short value) 
    throws SQLException 
    {
        setUsed(leased);
        try {
            synchronized (monitor) {
                checkOpen(leased);
                statement.setShort(param, value);
            }
        } 
        catch (Throwable throwable) {
            throw evaluate(leased, throwable);
        }
    }

    /**
     * Named string setter. The String goes to the driver unchanged.
     */
    void setString(final LeasedStatement leased, java.lang.String param, String s) 
    throws SQLException 
    {
        setUsed(leased);
        try {
            synchronized (monitor) {
                checkOpen(leased);
                statement.setString(param, s);
            }
        } 
        catch (Throwable throwable) {
            throw evaluate(leased, throwable);
        }
    }

    /**
     * Named time setter, using the default time zone.
     */
    void setTime(final LeasedStatement leased, java.lang.String param, Time time)
    throws SQLException 
    {
        setUsed(leased);
        try {
            synchronized (monitor) {
                checkOpen(leased);
                statement.setTime(param, time);
            }
        } 
        catch (Throwable throwable) {
            throw evaluate(leased, throwable);
        }
    }

    /**
     * Named time setter, with the Calendar giving the time zone.
     */
    void setTime(final LeasedStatement leased, java.lang.String param, Time time, Calendar cal) 
    throws SQLException 
    {
        setUsed(leased);
        try {
            synchronized (monitor) {
                checkOpen(leased);
                statement.setTime(param, time, cal);
            }
        } 
        catch (Throwable throwable) {
            throw evaluate(leased, throwable);
        }
    }

    /**
     * Named timestamp setter, using the default time zone.
     */
    void setTimestamp(final LeasedStatement leased, java.lang.String param, Timestamp timestamp)
    throws SQLException 
    {
        setUsed(leased);
        try {
            synchronized (monitor) {
                checkOpen(leased);
                statement.setTimestamp(param, timestamp);
            }
        } 
        catch (Throwable throwable) {
            throw evaluate(leased, throwable);
        }
    }

    /**
     * Named timestamp setter, with the Calendar giving the time zone for conversion.
     */
    void setTimestamp(final LeasedStatement leased, java.lang.String param, Timestamp timestamp, Calendar cal) 
    throws SQLException 
    {
        setUsed(leased);
        try {
            synchronized (monitor) {
                checkOpen(leased);
                statement.setTimestamp(param, timestamp, cal);
            }
        } 
        catch (Throwable throwable) {
            throw evaluate(leased, throwable);
        }
    }

    /**
     * Named URL setter, forwarded unchanged.
     */
    void setURL(final LeasedStatement leased, java.lang.String param, java.net.URL val)
    throws SQLException 
    {
        setUsed(leased);
        try {
            synchronized (monitor) {
                checkOpen(leased);
                statement.setURL(param, val);
            }
        } 
        catch (Throwable throwable) {
            throw evaluate(leased, throwable);
        }
    }

    /**
     * Under JDBC this reports whether the most recent getter on the driver statement read SQL
     * NULL. Call it right after the getter it refers to, for example after getInt returns 0.
     */
    boolean wasNull(final LeasedStatement leased) throws SQLException {
        setUsed(leased);
        try {
            synchronized (monitor) {
                checkOpen(leased);
                return statement.wasNull();
            }
        } 
        catch (Throwable throwable) {
            throw evaluate(leased, throwable);
        }
    }
}
