/*
 * Wraps a JDBC Statement so that each call from a LeasedStatement goes through this pooled object.
 * The lease is checked open under the object's monitor, the driver statement is called while that
 * monitor is held, and any Throwable is turned into the thrown exception by evaluate(). Attribute
 * setters also record a change bit. Executions and most result fetches mark the object used before
 * locking. lease() hands out LeasedStatement wrappers, discard() closes the driver statement, and
 * result sets from the driver come back wrapped by Pooled.getResultSet under the calling lease.
 */
package com.lansadex.connectionpool.pool;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;

/**
 * Pooled wrapper for a {@link Statement}. Attribute setters record which
 * attribute was changed, and executions mark the statement as used.
 */
class PooledStatement extends Pooled {
    
    /**
     * The driver statement is held in its own field so its Statement methods are called without a
     * cast; in this class it is closed only in discard().
     */
    private final Statement statement;
    
    /**
     * This flag is set by a successful addBatch and cleared by a successful clearBatch;
     * executeBatch leaves it as it is.
     */
    protected boolean batched = false;
    
    /**
     * These are the change bits that the matching setters pass to setChange. Each is a distinct
     * power of two from 1 to 64, so several can share one int mask without overlap; for example,
     * CURSOR_NAME | FETCH_SIZE is 1 | 8 = 9.
     */
    protected static final int CURSOR_NAME = 1 << 0;
    protected static final int ESCAPE_PROCESSING = 1 << 1;
    protected static final int FETCH_DIRECTION = 1 << 2;
    protected static final int FETCH_SIZE = 1 << 3;
    protected static final int MAX_FIELD_SIZE = 1 << 4;
    protected static final int MAX_ROWS = 1 << 5;
    protected static final int QUERY_TIMEOUT = 1 << 6;
    
    PooledStatement(LeasedConnection parent, Statement statement) {
        super(parent, statement, true);
        this.statement = statement;
    }

    protected Managed lease(Managed that) {
        // A null argument gets a new LeasedStatement around this object; a non-null one is passed
        // on as given, so a caller can supply its own lease object.
        if (that == null) that = new LeasedStatement(this);
        return super.lease(that);
    }

    final void discard() {
        // The superclass discard runs first, then the driver statement is closed. Anything the
        // close throws, including Errors, is swallowed, so discarding cannot fail.
        super.discard();
        try {
            statement.close();
        } catch (Throwable x) {
        }
    }

    /**
     * The lease of the connection this statement is used under. That is not always the parent: a
     * prepared statement taken from the cache was made under an earlier lease of the connection.
     */
    final Connection getConnection(LeasedStatement lease) throws SQLException {
        try {
            // The connection's monitor is locked before this statement's own. Code that nests
            // these two monitors needs this same order, since the opposite order on another thread
            // could deadlock.
            synchronized (connection.monitor) {
                synchronized (monitor) {
                    checkOpen(lease);
                    // Both monitors are still held here, so the open check and the read of
                    // connection.leased() happen as one step with respect to other code that locks
                    // either monitor.
                    return (Connection) connection.leased();
                }
            }
        } catch (Throwable x) {
            // evaluate() returns the exception to throw, so Errors and runtime exceptions from the
            // lock, the check or the driver all leave through this one throw.
            throw evaluate(lease, x);
        }
    }

    /**
     * Each driver call except cancel() follows one pattern: check the lease under the monitor, call the driver
     * while still holding it, and pass any Throwable to evaluate(), whose result is the exception
     * thrown.
     */
    final int getResultSetConcurrency(LeasedStatement lease) throws SQLException {
        try {
            synchronized (monitor) {
                checkOpen(lease);
                return statement.getResultSetConcurrency();
            }
        } catch (Throwable x) {
            throw evaluate(lease, x);
        }
    }

    final int getResultSetHoldability(LeasedStatement lease) throws SQLException {
        try {
            synchronized (monitor) {
                checkOpen(lease);
                return statement.getResultSetHoldability();
            }
        } catch (Throwable x) {
            throw evaluate(lease, x);
        }
    }

    final int getResultSetType(LeasedStatement lease) throws SQLException {
        try {
            synchronized (monitor) {
                checkOpen(lease);
                return statement.getResultSetType();
            }
        } catch (Throwable x) {
            throw evaluate(lease, x);
        }
    }

    final void setCursorName(LeasedStatement lease, String name) throws SQLException {
        try {
            synchronized (monitor) {
                checkOpen(lease);
                // The change bit is recorded before the driver call, so it is set even when the
                // driver rejects the value and throws; every setter below follows this order.
                setChange(CURSOR_NAME);
                statement.setCursorName(name);
            }
        } catch (Throwable x) {
            throw evaluate(lease, x);
        }
    }

    final void setEscapeProcessing(LeasedStatement lease, boolean enable) throws SQLException {
        try {
            synchronized (monitor) {
                checkOpen(lease);
                setChange(ESCAPE_PROCESSING);
                statement.setEscapeProcessing(enable);
            }
        } catch (Throwable x) {
            throw evaluate(lease, x);
        }
    }

    final void setFetchDirection(LeasedStatement lease, int direction) throws SQLException {
        try {
            synchronized (monitor) {
                checkOpen(lease);
                setChange(FETCH_DIRECTION);
                statement.setFetchDirection(direction);
            }
        } catch (Throwable x) {
            throw evaluate(lease, x);
        }
    }

    final int getFetchDirection(LeasedStatement lease) throws SQLException {
        try {
            synchronized (monitor) {
                checkOpen(lease);
                return statement.getFetchDirection();
            }
        } catch (Throwable x) {
            throw evaluate(lease, x);
        }
    }

    final void setFetchSize(LeasedStatement lease, int rows) throws SQLException {
        try {
            synchronized (monitor) {
                checkOpen(lease);
                setChange(FETCH_SIZE);
                statement.setFetchSize(rows);
            }
        } catch (Throwable x) {
            throw evaluate(lease, x);
        }
    }

    final int getFetchSize(LeasedStatement lease) throws SQLException {
        try {
            synchronized (monitor) {
                checkOpen(lease);
                return statement.getFetchSize();
            }
        } catch (Throwable x) {
            throw evaluate(lease, x);
        }
    }

    final void setMaxFieldSize(LeasedStatement lease, int max) throws SQLException {
        try {
            synchronized (monitor) {
                checkOpen(lease);
                setChange(MAX_FIELD_SIZE);
                statement.setMaxFieldSize(max);
            }
        } catch (Throwable x) {
            throw evaluate(lease, x);
        }
    }

    final int getMaxFieldSize(LeasedStatement lease) throws SQLException {
        try {
            synchronized (monitor) {
                checkOpen(lease);
                return statement.getMaxFieldSize();
            }
        } catch (Throwable x) {
            throw evaluate(lease, x);
        }
    }

    final void setMaxRows(LeasedStatement lease, int max) throws SQLException {
        try {
            synchronized (monitor) {
                checkOpen(lease);
                setChange(MAX_ROWS);
                statement.setMaxRows(max);
            }
        } catch (Throwable x) {
            throw evaluate(lease, x);
        }
    }

    final int getMaxRows(LeasedStatement lease) throws SQLException {
        try {
            synchronized (monitor) {
                checkOpen(lease);
                return statement.getMaxRows();
            }
        } catch (Throwable x) {
            throw evaluate(lease, x);
        }
    }    

    final void setQueryTimeout(LeasedStatement lease, int seconds) throws SQLException {
        try {
            synchronized (monitor) {
                checkOpen(lease);
                setChange(QUERY_TIMEOUT);
                statement.setQueryTimeout(seconds);
            }
        } catch (Throwable x) {
            throw evaluate(lease, x);
        }
    }

    final int getQueryTimeout(LeasedStatement lease) throws SQLException {
        try {
            synchronized (monitor) {
                checkOpen(lease);
                return statement.getQueryTimeout();
            }
        } catch (Throwable x) {
            throw evaluate(lease, x);
        }
    }

    final void clearWarnings(LeasedStatement lease) throws SQLException {
        try {
            synchronized (monitor) {
                checkOpen(lease);
                statement.clearWarnings();
            }
        } catch (Throwable x) {
            throw evaluate(lease, x);
        }
    }

    final SQLWarning getWarnings(LeasedStatement lease) throws SQLException {
        try {
            synchronized (monitor) {
                checkOpen(lease);
                return statement.getWarnings();
            }
        } catch (Throwable x) {
            throw evaluate(lease, x);
        }
    }

    final void cancel(LeasedStatement lease) throws SQLException {
        try {
            // Only the open check needs the monitor. cancel does not call setUsed, so cancelling
            // alone does not mark the statement used.
            synchronized (monitor) {
                checkOpen(lease);
            }
            // Called outside the monitor so it does not wait for an execution that holds it.
            statement.cancel();
        } catch (Throwable x) {
            throw evaluate(lease, x);
        }
    }

    final void addBatch(LeasedStatement lease, final String sql) throws SQLException {
        // setUsed is called before the try, so anything it throws reaches the caller directly
        // rather than through evaluate().
        setUsed(lease);
        try {
            synchronized (monitor) {
                checkOpen(lease);
                statement.addBatch(sql);
                // The flag is set only after the driver has accepted the command, so a failed
                // addBatch leaves it unchanged.
                batched = true;
            }
        } catch (Throwable x) {
            throw evaluate(lease, x);
        }        
    }
    
    final void clearBatch(LeasedStatement lease) throws SQLException {
        try {
            synchronized (monitor) {
                checkOpen(lease);
                statement.clearBatch();
                // The flag is cleared after the driver clears its batch; if clearBatch throws, the
                // flag keeps its earlier value.
                batched = false;
            }
        } catch (Throwable x) {
            throw evaluate(lease, x);
        } 
    }
    
    final boolean execute(LeasedStatement lease, final String sql) throws SQLException {
        // Each execute overload marks the statement used, then runs the SQL while holding the
        // monitor, so another call on this object waits until the driver returns. The boolean is
        // the driver's answer to whether the first result is a result set.
        setUsed(lease);
        try {
            synchronized (monitor) {
                checkOpen(lease);
                return statement.execute(sql);
            }
        } catch (Throwable x) {
            throw evaluate(lease, x);
        }
    }
    
    final boolean execute(LeasedStatement lease, final String sql, final int autoGeneratedKeys) throws SQLException {
        setUsed(lease);
        try {
            synchronized (monitor) {
                checkOpen(lease);
                return statement.execute(sql, autoGeneratedKeys);
            }
        } catch (Throwable x) {
            throw evaluate(lease, x);
        }
    }
    
    final boolean execute(LeasedStatement lease, final String sql, final int[] columnIndexes) throws SQLException {
        setUsed(lease);
        try {
            synchronized (monitor) {
                checkOpen(lease);
                return statement.execute(sql, columnIndexes);
            }
        } catch (Throwable x) {
            throw evaluate(lease, x);
        }
    }
    
    final boolean execute(LeasedStatement lease, final String sql, final String[] columnNames) throws SQLException {
        setUsed(lease);
        try {
            synchronized (monitor) {
                checkOpen(lease);
                return statement.execute(sql, columnNames);
            }
        } catch (Throwable x) {
            throw evaluate(lease, x);
        }
    }

    final int[] executeBatch(LeasedStatement lease) throws SQLException {
        // The per-command update counts from the driver are returned as they are.
        setUsed(lease);
        try {
            synchronized (monitor) {
                checkOpen(lease);
                return statement.executeBatch();
            }
        } catch (Throwable x) {
            throw evaluate(lease, x);
        }        
    }
    
    final ResultSet executeQuery(LeasedStatement lease, final String sql) throws SQLException {
        setUsed(lease);
        try {
            synchronized (monitor) {
                checkOpen(lease);
                // The driver's result set is wrapped under the calling lease while the monitor is
                // still held, so the wrapping completes before another call on this statement can
                // run.
                return Pooled.getResultSet(lease, statement.executeQuery(sql));
            }
        } catch (Throwable x) {
            throw evaluate(lease, x);
        }        
    }
    
    final int executeUpdate(LeasedStatement lease, final String sql) throws SQLException {
        setUsed(lease);
        try {
            synchronized (monitor) {
                checkOpen(lease);
                return statement.executeUpdate(sql);
            }
        } catch (Throwable x) {
            throw evaluate(lease, x);
        }
    }
    
    final int executeUpdate(LeasedStatement lease, final String sql, final int autoGeneratedKeys) throws SQLException {
        setUsed(lease);
        try {
            synchronized (monitor) {
                checkOpen(lease);
                return statement.executeUpdate(sql, autoGeneratedKeys);
            }
        } catch (Throwable x) {
            throw evaluate(lease, x);
        }
    }
    
    final int executeUpdate(LeasedStatement lease, final String sql, final int[] columnIndexes) throws SQLException {
        setUsed(lease);
        try {
            synchronized (monitor) {
                checkOpen(lease);
                return statement.executeUpdate(sql, columnIndexes);
            }
        } catch (Throwable x) {
            throw evaluate(lease, x);
        }
    }
    
    final int executeUpdate(LeasedStatement lease, final String sql, final String[] columnNames) throws SQLException {
        setUsed(lease);
        try {
            synchronized (monitor) {
                checkOpen(lease);
                return statement.executeUpdate(sql, columnNames);
            }
        } catch (Throwable x) {
            throw evaluate(lease, x);
        }
    }
    
    final boolean getMoreResults(LeasedStatement lease) throws SQLException {
        // The no-argument form marks the statement used, while the getMoreResults(int) overload
        // that follows does not.
        setUsed(lease);
        try {
            synchronized (monitor) {
                checkOpen(lease);
                return statement.getMoreResults();
            }
        } catch (Throwable x) {
            throw evaluate(lease, x);
        } 
    }

    final boolean getMoreResults(LeasedStatement lease, int current) throws SQLException {
        try {
            synchronized (monitor) {
                checkOpen(lease);
                return statement.getMoreResults(current);
            }
        } catch (Throwable x) {
            throw evaluate(lease, x);
        }
    }
    
    final ResultSet getResultSet(LeasedStatement lease) throws SQLException {
        setUsed(lease);
        try {
            synchronized (monitor) {
                checkOpen(lease);
                ResultSet rawResultSet = statement.getResultSet();
                // JDBC returns null when the current result is an update count or there are no
                // more results; that null is passed straight back instead of being wrapped.
                if (rawResultSet == null) return null;
                return Pooled.getResultSet(lease, rawResultSet);
            }
        } catch (Throwable x) {
            throw evaluate(lease, x);
        }
    }
    
    final int getUpdateCount(LeasedStatement lease) throws SQLException {
        // Under JDBC, -1 means the current result is a result set or there are no more results;
        // the value is returned unchanged.
        setUsed(lease);
        try {
            synchronized (monitor) {
                checkOpen(lease);
                return statement.getUpdateCount();
            }
        } catch (Throwable x) {
            throw evaluate(lease, x);
        }
    }
    
    final ResultSet getGeneratedKeys(LeasedStatement lease) throws SQLException {
        try {
            synchronized (monitor) {
                checkOpen(lease);
                // Unlike getResultSet, the driver's keys result is wrapped with no null check and
                // without marking the statement used.
                return Pooled.getResultSet(lease, statement.getGeneratedKeys());
            }
        } catch (Throwable x) {
            throw evaluate(lease, x);
        }
    }

}
