/*
 * Pool-side wrapper around a driver PreparedStatement that is reused across leases. Leased handles
 * call the package-private methods below, passing themselves as the first argument. Each method
 * marks the handle as used, serializes on the shared monitor, checks that the handle is open,
 * delegates to the driver, and routes failures through evaluate. When a statement goes back to the
 * pool, reset removes the state a previous user left on the shared driver statement. It discards
 * dependents, clears a pending batch, clears parameters and warnings, and restores the settings
 * that were captured at construction. lease supplies a LeasedPreparedStatement when the caller
 * does not pass one.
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

class PooledPreparedStatement extends PooledStatement {
    /**
     * Typed as PreparedStatement so the parameter setters and the no-argument execute methods can
     * be called without casting the reference passed to the superclass.
     */
    private final PreparedStatement statement;
    /**
     * Stored unchanged from the constructor and only handed back by key(); this class never reads
     * it.
     */
    private final StatementMap.Key key;
    /**
     * These five fields hold the driver's values as they were when this object was built, and
     * reset restores the driver to these values. They are never updated afterwards.
     */
    private int fetchDirection;
    private int fetchSize;
    private int maxFieldSize;
    private int maxRows;
    private int queryTimeout;

    PooledPreparedStatement(LeasedConnection connection, PreparedStatement statement, StatementMap.Key key)
            throws SQLException {
        super(connection, statement);
        this.statement = statement;
        this.key = key;

        // The driver is asked for its defaults before any lease exists, so the snapshot reflects
        // the freshly prepared statement. If any getter throws, construction fails with that
        // SQLException.
        fetchDirection = statement.getFetchDirection();
        fetchSize = statement.getFetchSize();
        maxFieldSize = statement.getMaxFieldSize();
        maxRows = statement.getMaxRows();
        queryTimeout = statement.getQueryTimeout();
    }

    final StatementMap.Key key() {
        return key;
    }

    protected Managed lease(Managed managed) {
        if (managed == null) {
            // A caller that already holds a leased wrapper passes it through unchanged; only a
            // null argument causes a new LeasedPreparedStatement bound to this instance to be
            // created.
            managed = new LeasedPreparedStatement(this);
        }
        return super.lease(managed);
    }

    final void reset()
            throws SQLException {
        // close dependent resources
        dependents().discard();
        // The batch is cleared when one was started or when the statement is compromised, since a
        // compromised statement may hold a batch that the flag does not show.
        if (batched
                || isCompromised()) {
            try {
                statement.clearBatch();
            } catch (final Throwable t) {
                // A clearBatch failure is rethrown only when a batch was known to be pending; for
                // a compromised statement with no known batch it is ignored.
                if (batched) {
                    throw translate(t);
                }
            }
            // Reached only when clearBatch succeeded or its failure was ignored, so a rethrown
            // failure leaves batched set to true.
            batched = false;
        }
        // Parameters are cleared on every reset, whether or not any setting changed; a failure
        // here propagates and skips the rest of reset.
        statement.clearParameters();
        // Each setting is checked with its own power of two (1, 2, 4, up to 64) passed to
        // isChanged, and only the flagged settings are touched.
        if (anyChanges()) {
            // cursor name
            if (isChanged(1)) {
                try {
                    // Cursor name and escape processing have no snapshot field, so they are set
                    // straight to null and true instead of being compared with a captured value.
                    statement.setCursorName(null);
                } catch (final Throwable t) {
                    if (!isCompromised()) {
                        throw translate(t);
                    }
                }
            }
            // escape processing
            if (isChanged(2)) {
                try {
                    statement.setEscapeProcessing(true);
                } catch (final Throwable t) {
                    // Throughout this block, a failed restore is ignored for a compromised
                    // statement and thrown otherwise. A throw skips every later restore and
                    // clearChanges, so the change flags stay set.
                    if (!isCompromised()) {
                        throw translate(t);
                    }
                }
            }
            // fetch direction
            if (isChanged(4)) {
                try {
                    // The driver is read before it is written, so an unchanged value costs no
                    // setter call. For example, if the snapshot is FETCH_FORWARD and the driver
                    // still reports it, nothing is set.
                    if (statement.getFetchDirection() != fetchDirection) {
                        statement.setFetchDirection(fetchDirection);
                    }
                } catch (final Throwable t) {
                    if (!isCompromised()) {
                        throw translate(t);
                    }
                }
            }
            // fetch size
            if (isChanged(8)) {
                try {
                    // Example: if the snapshot holds 0 and the driver now reports 100,
                    // setFetchSize(0) is called; if the driver already reports 0, no setter runs.
                    if (statement.getFetchSize() != fetchSize) {
                        statement.setFetchSize(fetchSize);
                    }
                } catch (final Throwable t) {
                    if (!isCompromised()) {
                        throw translate(t);
                    }
                }
            }
            // max field size
            if (isChanged(16)) {
                try {
                    // The same compare-then-set step is applied to the maximum field size, the
                    // maximum row count and the query timeout below, each against its own snapshot
                    // field.
                    if (statement.getMaxFieldSize() != maxFieldSize) {
                        statement.setMaxFieldSize(maxFieldSize);
                    }
                } catch (final Throwable t) {
                    if (!isCompromised()) {
                        throw translate(t);
                    }
                }
            }
            // max rows
            if (isChanged(32)) {
                try {
                    if (statement.getMaxRows() != maxRows) {
                        statement.setMaxRows(maxRows);
                    }
                } catch (final Throwable t) {
                    if (!isCompromised()) {
                        throw translate(t);
                    }
                }
            }
            // query timeout
            if (isChanged(64)) {
                try {
                    if (statement.getQueryTimeout() != queryTimeout) {
                        statement.setQueryTimeout(queryTimeout);
                    }
                } catch (final Throwable t) {
                    if (!isCompromised()) {
                        throw translate(t);
                    }
                }
            }
            // Runs only after every flagged setting was restored or its failure was ignored, so
            // the next reset will not repeat this work.
            clearChanges();
        }
        // Warnings are cleared last, so any warnings raised while the settings were being restored
        // are also removed.
        statement.clearWarnings();
    }

    final void addBatch(final LeasedStatement leased)
            throws SQLException {
        setUsed(leased);
        try {
            synchronized (monitor) {
                checkOpen(leased);
                statement.addBatch();
                // The flag is set inside the lock, and only after the driver accepts the row, so
                // reset clears a batch only when addBatch has succeeded at least once.
                batched = true;
            }
        } catch (final Throwable t) {
            throw evaluate(leased, t);
        }
    }

    /**
     * The same sequence runs in each method from here to the end of the class: setUsed with the
     * leased handle runs before the lock is taken, then checkOpen and the driver call run inside
     * the monitor. Any Throwable is passed to evaluate, and the exception it returns is thrown.
     */
    final void clearParameters(final LeasedStatement leased)
            throws SQLException {
        setUsed(leased);
        try {
            synchronized (monitor) {
                checkOpen(leased);
                statement.clearParameters();
            }
        } catch (final Throwable t) {
            throw evaluate(leased, t);
        }
    }

    final boolean execute(final LeasedStatement leased)
            throws SQLException {
        setUsed(leased);
        try {
            synchronized (monitor) {
                checkOpen(leased);
                // Returns the driver's boolean unchanged; a result set produced by execute is not
                // wrapped here.
                return statement.execute();
            }
        } catch (final Throwable t) {
            throw evaluate(leased, t);
        }
    }

    final ResultSet executeQuery(final LeasedStatement leased)
            throws SQLException {
        setUsed(leased);
        try {
            synchronized (monitor) {
                checkOpen(leased);
                // The driver's result set is not returned directly; it is passed with the leased
                // handle to getResultSet, and whatever that returns is given to the caller.
                return getResultSet(leased, statement.executeQuery());
            }
        } catch (final Throwable t) {
            throw evaluate(leased, t);
        }
    }

    final int executeUpdate(final LeasedStatement leased)
            throws SQLException {
        setUsed(leased);
        try {
            synchronized (monitor) {
                checkOpen(leased);
                // The driver's update count goes back unchanged, with no adjustment for batching.
                return statement.executeUpdate();
            }
        } catch (final Throwable t) {
            throw evaluate(leased, t);
        }
    }

    final ResultSetMetaData getMetaData(final LeasedStatement leased)
            throws SQLException {
        setUsed(leased);
        try {
            synchronized (monitor) {
                checkOpen(leased);
                // These metadata objects come straight from the driver and are not wrapped, unlike
                // the result set in executeQuery.
                return statement.getMetaData();
            }
        } catch (final Throwable t) {
            throw evaluate(leased, t);
        }
    }

    final ParameterMetaData getParameterMetaData(final LeasedStatement leased)
            throws SQLException {
        setUsed(leased);
        try {
            synchronized (monitor) {
                checkOpen(leased);
                return statement.getParameterMetaData();
            }
        } catch (final Throwable t) {
            throw evaluate(leased, t);
        }
    }

    /**
     * Parameter indices and values go to the driver unchecked; any range or type error is raised
     * by the driver and passes through evaluate.
     */
    final void setArray(final LeasedStatement leased, final int parameterIndex, final Array x)
            throws SQLException {
        setUsed(leased);
        try {
            synchronized (monitor) {
                checkOpen(leased);
                statement.setArray(parameterIndex, x);
            }
        } catch (final Throwable t) {
            throw evaluate(leased, t);
        }
    }

    /**
     * The length is an int and is passed as given; this overload does not accept a long length.
     */
    final void setAsciiStream(final LeasedStatement leased, final int parameterIndex, final InputStream x,
                              final int length)
            throws SQLException {
        setUsed(leased);
        try {
            synchronized (monitor) {
                checkOpen(leased);
                statement.setAsciiStream(parameterIndex, x, length);
            }
        } catch (final Throwable t) {
            throw evaluate(leased, t);
        }
    }

    final void setBigDecimal(final LeasedStatement leased, final int parameterIndex, final BigDecimal x)
            throws SQLException {
        setUsed(leased);
        try {
            synchronized (monitor) {
                checkOpen(leased);
                statement.setBigDecimal(parameterIndex, x);
            }
        } catch (final Throwable t) {
            throw evaluate(leased, t);
        }
    }

    /**
     * The stream is handed to the driver, and this method neither reads nor closes it.
     */
    final void setBinaryStream(final LeasedStatement leased, final int parameterIndex, final InputStream x,
                               final int length)
            throws SQLException {
        setUsed(leased);
        try {
            synchronized (monitor) {
                checkOpen(leased);
                statement.setBinaryStream(parameterIndex, x, length);
            }
        } catch (final Throwable t) {
            throw evaluate(leased, t);
        }
    }

    final void setBlob(final LeasedStatement leased, final int parameterIndex, final Blob x)
            throws SQLException {
        setUsed(leased);
        try {
            synchronized (monitor) {
                checkOpen(leased);
                statement.setBlob(parameterIndex, x);
            }
        } catch (final Throwable t) {
            throw evaluate(leased, t);
        }
    }

    final void setBoolean(final LeasedStatement leased, final int parameterIndex, final boolean x)
            throws SQLException {
        setUsed(leased);
        try {
            synchronized (monitor) {
                checkOpen(leased);
                statement.setBoolean(parameterIndex, x);
            }
        } catch (final Throwable t) {
            throw evaluate(leased, t);
        }
    }

    final void setByte(final LeasedStatement leased, final int parameterIndex, final byte x)
            throws SQLException {
        setUsed(leased);
        try {
            synchronized (monitor) {
                checkOpen(leased);
                statement.setByte(parameterIndex, x);
            }
        } catch (final Throwable t) {
            throw evaluate(leased, t);
        }
    }

    /**
     * The byte array reference is handed to the driver as it is, with no copy taken here.
     */
    final void setBytes(final LeasedStatement leased, final int parameterIndex, final byte[] x)
            throws SQLException {
        setUsed(leased);
        try {
            synchronized (monitor) {
                checkOpen(leased);
                statement.setBytes(parameterIndex, x);
            }
        } catch (final Throwable t) {
            throw evaluate(leased, t);
        }
    }

    /**
     * The reader is passed to the driver together with the given character count, and this method
     * does not close it.
     */
    final void setCharacterStream(final LeasedStatement leased, final int parameterIndex, final Reader reader,
                                  final int length)
            throws SQLException {
        setUsed(leased);
        try {
            synchronized (monitor) {
                checkOpen(leased);
                statement.setCharacterStream(parameterIndex, reader, length);
            }
        } catch (final Throwable t) {
            throw evaluate(leased, t);
        }
    }

    final void setClob(final LeasedStatement leased, final int parameterIndex, final Clob x)
            throws SQLException {
        setUsed(leased);
        try {
            synchronized (monitor) {
                checkOpen(leased);
                statement.setClob(parameterIndex, x);
            }
        } catch (final Throwable t) {
            throw evaluate(leased, t);
        }
    }

    final void setDate(final LeasedStatement leased, final int parameterIndex, final Date x)
            throws SQLException {
        setUsed(leased);
        try {
            synchronized (monitor) {
                checkOpen(leased);
                statement.setDate(parameterIndex, x);
            }
        } catch (final Throwable t) {
            throw evaluate(leased, t);
        }
    }

    /**
     * The Calendar overloads of setDate, setTime and setTimestamp hand the calendar to the driver
     * to interpret the value; this class does no conversion of its own.
     */
    final void setDate(final LeasedStatement leased, final int parameterIndex, final Date x, final Calendar cal)
            throws SQLException {
        setUsed(leased);
        try {
            synchronized (monitor) {
                checkOpen(leased);
                statement.setDate(parameterIndex, x, cal);
            }
        } catch (final Throwable t) {
            throw evaluate(leased, t);
        }
    }

    final void setDouble(final LeasedStatement leased, final int parameterIndex, final double x)
            throws SQLException {
        setUsed(leased);
        try {
            synchronized (monitor) {
                checkOpen(leased);
                statement.setDouble(parameterIndex, x);
            }
        } catch (final Throwable t) {
            throw evaluate(leased, t);
        }
    }

    final void setFloat(final LeasedStatement leased, final int parameterIndex, final float x)
            throws SQLException {
        setUsed(leased);
        try {
            synchronized (monitor) {
                checkOpen(leased);
                statement.setFloat(parameterIndex, x);
            }
        } catch (final Throwable t) {
            throw evaluate(leased, t);
        }
    }

    final void setInt(final LeasedStatement leased, final int parameterIndex, final int x)
            throws SQLException {
        setUsed(leased);
        try {
            synchronized (monitor) {
                checkOpen(leased);
                statement.setInt(parameterIndex, x);
            }
        } catch (final Throwable t) {
            throw evaluate(leased, t);
        }
    }

    final void setLong(final LeasedStatement leased, final int parameterIndex, final long x)
            throws SQLException {
        setUsed(leased);
        try {
            synchronized (monitor) {
                checkOpen(leased);
                statement.setLong(parameterIndex, x);
            }
        } catch (final Throwable t) {
            throw evaluate(leased, t);
        }
    }

    /**
     * Both setNull overloads pass the SQL type code unchanged; the second also passes a type name
     * for user-defined and reference types.
     */
    final void setNull(final LeasedStatement leased, final int parameterIndex, final int sqlType)
            throws SQLException {
        setUsed(leased);
        try {
            synchronized (monitor) {
                checkOpen(leased);
                statement.setNull(parameterIndex, sqlType);
            }
        } catch (final Throwable t) {
            throw evaluate(leased, t);
        }
    }

    final void setNull(final LeasedStatement leased, final int parameterIndex, final int sqlType, final String typeName)
            throws SQLException {
        setUsed(leased);
        try {
            synchronized (monitor) {
                checkOpen(leased);
                statement.setNull(parameterIndex, sqlType, typeName);
            }
        } catch (final Throwable t) {
            throw evaluate(leased, t);
        }
    }

    /**
     * The three setObject overloads differ only in how much type information is forwarded; the
     * driver chooses the SQL type when targetSqlType is absent.
     */
    final void setObject(final LeasedStatement leased, final int parameterIndex, final Object x)
            throws SQLException {
        setUsed(leased);
        try {
            synchronized (monitor) {
                checkOpen(leased);
                statement.setObject(parameterIndex, x);
            }
        } catch (final Throwable t) {
            throw evaluate(leased, t);
        }
    }

    final void setObject(final LeasedStatement leased, final int parameterIndex, final Object x, final int targetSqlType)
            throws SQLException {
        setUsed(leased);
        try {
            synchronized (monitor) {
                checkOpen(leased);
                statement.setObject(parameterIndex, x, targetSqlType);
            }
        } catch (final Throwable t) {
            throw evaluate(leased, t);
        }
    }

    /**
     * The scale goes to the driver as it is; the JDBC contract applies it to decimal and numeric
     * targets.
     */
    final void setObject(final LeasedStatement leased, final int parameterIndex, final Object x,
                         final int targetSqlType, final int scale)
            throws SQLException {
        setUsed(leased);
        try {
            synchronized (monitor) {
                checkOpen(leased);
                statement.setObject(parameterIndex, x, targetSqlType, scale);
            }
        } catch (final Throwable t) {
            throw evaluate(leased, t);
        }
    }

    final void setRef(final LeasedStatement leased, final int parameterIndex, final Ref x)
            throws SQLException {
        setUsed(leased);
        try {
            synchronized (monitor) {
                checkOpen(leased);
                statement.setRef(parameterIndex, x);
            }
        } catch (final Throwable t) {
            throw evaluate(leased, t);
        }
    }

    final void setShort(final LeasedStatement leased, final int parameterIndex, final short x)
            throws SQLException {
        setUsed(leased);
        try {
            synchronized (monitor) {
                checkOpen(leased);
                statement.setShort(parameterIndex, x);
            }
        } catch (final Throwable t) {
            throw evaluate(leased, t);
        }
    }

    final void setString(final LeasedStatement leased, final int parameterIndex, final String x)
            throws SQLException {
        setUsed(leased);
        try {
            synchronized (monitor) {
                checkOpen(leased);
                statement.setString(parameterIndex, x);
            }
        } catch (final Throwable t) {
            throw evaluate(leased, t);
        }
    }

    final void setTime(final LeasedStatement leased, final int parameterIndex, final Time x)
            throws SQLException {
        setUsed(leased);
        try {
            synchronized (monitor) {
                checkOpen(leased);
                statement.setTime(parameterIndex, x);
            }
        } catch (final Throwable t) {
            throw evaluate(leased, t);
        }
    }

    final void setTime(final LeasedStatement leased, final int parameterIndex, final Time x, final Calendar cal)
            throws SQLException {
        setUsed(leased);
        try {
            synchronized (monitor) {
                checkOpen(leased);
                statement.setTime(parameterIndex, x, cal);
            }
        } catch (final Throwable t) {
            throw evaluate(leased, t);
        }
    }

    final void setTimestamp(final LeasedStatement leased, final int parameterIndex, final Timestamp x)
            throws SQLException {
        setUsed(leased);
        try {
            synchronized (monitor) {
                checkOpen(leased);
                statement.setTimestamp(parameterIndex, x);
            }
        } catch (final Throwable t) {
            throw evaluate(leased, t);
        }
    }

    final void setTimestamp(final LeasedStatement leased, final int parameterIndex, final Timestamp x, final Calendar cal)
            throws SQLException {
        setUsed(leased);
        try {
            synchronized (monitor) {
                checkOpen(leased);
                statement.setTimestamp(parameterIndex, x, cal);
            }
        } catch (final Throwable t) {
            throw evaluate(leased, t);
        }
    }

    /**
     * setUnicodeStream is deprecated in JDBC, and some drivers reject it; any such failure reaches
     * the caller through evaluate.
     */
    final void setUnicodeStream(final LeasedStatement leased, final int parameterIndex, final InputStream x,
                                final int length)
            throws SQLException {
        setUsed(leased);
        try {
            synchronized (monitor) {
                checkOpen(leased);
                statement.setUnicodeStream(parameterIndex, x, length);
            }
        } catch (final Throwable t) {
            throw evaluate(leased, t);
        }
    }

    /**
     * Same locked delegation as the other setters; the URL object goes to the driver as it is.
     */
    final void setURL(final LeasedStatement leased, final int parameterIndex, final URL x)
            throws SQLException {
        setUsed(leased);
        try {
            synchronized (monitor) {
                checkOpen(leased);
                statement.setURL(parameterIndex, x);
            }
        } catch (final Throwable t) {
            throw evaluate(leased, t);
        }
    }
}
