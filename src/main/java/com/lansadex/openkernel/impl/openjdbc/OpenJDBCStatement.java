/*
 * Forwards Statement calls to a wrapped driver statement. The execute methods also time each call,
 * report it to the owning OpenJDBCService through doEndDBCounterMaintenance, and log the SQL with
 * its elapsed time. Every execute except executeQuery sends a failing SQLException through
 * dupKeyCheck. The service and logger are fixed at construction and no other state is kept.
 */
package com.lansadex.openkernel.impl.openjdbc;

import com.lansadex.openkernel.log.IOKLogService;
import com.lansadex.openkernel.log.IOKLogger;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;

public class OpenJDBCStatement implements Statement
{

    /**
     * Driver statement that receives every forwarded call; set once in the constructor.
     */
    private Statement stmt;
    private IOKLogger logger;

    /**
     * Supplies the log service, receives the timing counters, and is handed on to each
     * OpenJDBCResultSet this statement creates.
     */
    protected OpenJDBCService dbMgr;

    protected OpenJDBCStatement(OpenJDBCService dbMgr, Statement stmt)
    {
        this.dbMgr = dbMgr;
        this.stmt = stmt;

        IOKLogService logSrv = dbMgr.getLogService();
        // The logger is bound to the "OpenKernel.Database" component and to the runtime class, so
        // a subclass logs under its own class name.
        logger = logSrv.GetLogger(logSrv.GetComponent("OpenKernel.Database"), this.getClass());
    }

    public ResultSet executeQuery(String sql) throws SQLException 
    {
        // Start time is read before the driver call, and the same value feeds both the counter and
        // the logged elapsed time.
        long num_start = System.currentTimeMillis();
        ResultSet rs = stmt.executeQuery(sql);        
        // Counter maintenance only runs after the driver returns, so a query that throws records
        // no counter and no log line. Queries pass code 1, while every other timed execute passes
        // 3.
        dbMgr.doEndDBCounterMaintenance(1, num_start);
        // Auto-commit is only read from the connection when this check passes, which skips that
        // extra driver call otherwise.
        if (logger.IsInfoEnabled()) {
            boolean isAC = stmt.getConnection().getAutoCommit();
            if (isAC) {
                // Elapsed time is measured again at this point, so it also covers counter
                // maintenance and the auto-commit lookup: a start of 1000 logged at 1015 gives 15.
                logger.Debug("executeQuery: '{0}', elapsed ms: {1}", sql, (System.currentTimeMillis() - num_start));
            } else {
                // Outside auto-commit, the connection's text is concatenated into the message
                // pattern, so entries from one transaction carry the same connection.
                logger.Debug("executeQuery: '{0}', elapsed ms: {1}, conn: " + stmt.getConnection(), sql, (System.currentTimeMillis() - num_start));
            }
        }

        // The caller gets an OpenJDBCResultSet around the driver's result set, sharing dbMgr,
        // rather than the raw one.
        return new OpenJDBCResultSet(dbMgr, rs);
    }

    public int executeUpdate(String sql) throws SQLException 
    {
        long num_start = System.currentTimeMillis();
        int res = 0;
        try {
            res = stmt.executeUpdate(sql);
        } catch (SQLException ex) {
            // dupKeyCheck always throws, so a failed update never reaches the counter, the log or
            // the return, and the initial 0 is never returned for a failure.
            dupKeyCheck(ex);
        }
        
        dbMgr.doEndDBCounterMaintenance(3, num_start);
        
        if (logger.IsInfoEnabled()) {
            boolean isAC = stmt.getConnection().getAutoCommit();
            if (isAC) {
                logger.Debug("executeUpdate: '{0}', elapsed ms: {1}", sql, (System.currentTimeMillis() - num_start));
            } else {
                logger.Debug("executeUpdate: '{0}', elapsed ms: {1}, conn: " + stmt.getConnection(), sql, (System.currentTimeMillis() - num_start));
            }
        }
        return res;
    }

    public void close() throws SQLException 
    {
        // Only the driver statement is closed, and dbMgr is not told.
        logger.Debug("close()");
        stmt.close();   
    }

    public int getMaxFieldSize() throws SQLException 
    {
        return stmt.getMaxFieldSize();
    }

    public void setMaxFieldSize(int max) throws SQLException 
    {
        stmt.setMaxFieldSize(max);
    }

    public int getMaxRows() throws SQLException 
    {
        return stmt.getMaxRows();
    }

    public void setMaxRows(int max) throws SQLException 
    {
        stmt.setMaxRows(max);
    }

    public void setEscapeProcessing(boolean enable) throws SQLException 
    {
        stmt.setEscapeProcessing(enable);
    }

    public int getQueryTimeout() throws SQLException 
    {
        return stmt.getQueryTimeout();
    }

    public void setQueryTimeout(int seconds) throws SQLException 
    {
        stmt.setQueryTimeout(seconds);
    }

    public void cancel() throws SQLException 
    {
        // Logged before cancelling, so the entry appears even if the driver's cancel throws.
        logger.Debug("cancel()");
        stmt.cancel();
    }

    public SQLWarning getWarnings() throws SQLException 
    {
        return stmt.getWarnings();
    }

    public void clearWarnings() throws SQLException 
    {
        stmt.clearWarnings();
    }

    public void setCursorName(String name) throws SQLException 
    {
        logger.Debug("setCursorName(), name: {0}", name);
        stmt.setCursorName(name);
    }

    public boolean execute(String sql) throws SQLException 
    {
        boolean res = false;
        long num_start = System.currentTimeMillis();
        try {
            res = stmt.execute(sql);
        } catch (SQLException ex) {
            dupKeyCheck(ex);
        }
        
        dbMgr.doEndDBCounterMaintenance(3, num_start);
                
        if (logger.IsInfoEnabled()) {
            boolean isAC = stmt.getConnection().getAutoCommit();
            if (isAC) {
                logger.Debug("execute(): '{0}', elapsed ms: {1}", sql, (System.currentTimeMillis() - num_start));
            } else {
                logger.Debug("execute(): '{0}', elapsed ms: {1}, conn: " + stmt.getConnection(), sql, (System.currentTimeMillis() - num_start));
            }
        }
        return res;
    }

    public ResultSet getResultSet() throws SQLException 
    {
        logger.Debug("getResultSet()");
        // Returns the driver's result set directly, unlike executeQuery, which wraps it.
        return stmt.getResultSet();
    }

    public int getUpdateCount() throws SQLException 
    {
        return stmt.getUpdateCount();
    }

    public boolean getMoreResults() throws SQLException 
    {
        return stmt.getMoreResults();
    }

    public void setFetchDirection(int direction) throws SQLException 
    {
        stmt.setFetchDirection(direction);
    }

    public int getFetchDirection() throws SQLException 
    {
        return stmt.getFetchDirection();
    }

    public void setFetchSize(int rows) throws SQLException {
        stmt.setFetchSize(rows);
    }

    public int getFetchSize() throws SQLException 
    {
        return stmt.getFetchSize();
    }

    public int getResultSetConcurrency() throws SQLException 
    {
        return stmt.getResultSetConcurrency();
    }

    public int getResultSetType() throws SQLException 
    {
    return stmt.getResultSetType();
    }

    public void addBatch(String sql) throws SQLException 
    {
        stmt.addBatch(sql);
        // Logged only after the driver accepts the SQL, so rejected batch entries leave no log
        // line.
        logger.Debug("addBatch: '{0}'", sql);
    }

    public void clearBatch() throws SQLException 
    {
        stmt.clearBatch();
        logger.Debug("clearBatch");
    }

    public int[] executeBatch() throws SQLException 
    {
        long num_start = System.currentTimeMillis();
        // Stays null only when the driver throws, and in that case dupKeyCheck throws before the
        // return.
        int[] res = null;
        try {
            res = stmt.executeBatch();
        } catch (SQLException ex) {
            dupKeyCheck(ex);
        }
        
        dbMgr.doEndDBCounterMaintenance(3, num_start);
        
        // Unlike the other executes, this line is written without the info-level check and without
        // the SQL or connection.
        logger.Debug("executeBatch() elapsed ms: {0}", (System.currentTimeMillis() - num_start));
                
        return res;
    }

    public Connection getConnection() throws SQLException 
    {
        logger.Debug("getConnection()");
        return stmt.getConnection();
    }

    public boolean getMoreResults(int current) throws SQLException {
        return stmt.getMoreResults(current);
    }

    public ResultSet getGeneratedKeys() throws SQLException {
        return stmt.getGeneratedKeys();
    }

    public int executeUpdate(String sql, int autoGeneratedKeys) throws SQLException 
    {
        long num_start = System.currentTimeMillis();
        int res = 0;
        try {
            res = stmt.executeUpdate(sql, autoGeneratedKeys);
        } catch (SQLException ex) {
            dupKeyCheck(ex);
        }
        
        dbMgr.doEndDBCounterMaintenance(3, num_start);
        
        if (logger.IsInfoEnabled()) {
            // Same timing, counter and logging steps as executeUpdate(String); only the driver
            // overload differs, and the same holds for the remaining execute variants.
            if (stmt.getConnection().getAutoCommit()) {
                logger.Debug("executeUpdate(): '{0}', elapsed ms: {1}", sql, (System.currentTimeMillis() - num_start));
            } else {
                logger.Debug("executeUpdate(): '{0}', elapsed ms: {1}, conn: " +  stmt.getConnection(), sql, (System.currentTimeMillis() - num_start));
            }
        }
        return res;
    }

    public int executeUpdate(String sql, int[] columnIndexes) throws SQLException 
    {
        long num_start = System.currentTimeMillis();
        int res = 0;
        try {
            res = stmt.executeUpdate(sql, columnIndexes);
        } catch (SQLException ex) {
            dupKeyCheck(ex);
        }
        
        dbMgr.doEndDBCounterMaintenance(3, num_start);
        
        if (logger.IsInfoEnabled()) {
            if (stmt.getConnection().getAutoCommit()) {
                logger.Debug("executeUpdate(): '{0}', elapsed ms: {1}", sql, (System.currentTimeMillis() - num_start));
            } else {
                logger.Debug("executeUpdate(): '{0}', elapsed ms: {1}, conn: " +  stmt.getConnection(), sql, (System.currentTimeMillis() - num_start));
            }
        }
        return res;
    }

    public int executeUpdate(String sql, String[] columnNames) throws SQLException 
    {
        long num_start = System.currentTimeMillis();
        int res = 0;
        try {
            res = stmt.executeUpdate(sql, columnNames);
        } catch (SQLException ex) {
            dupKeyCheck(ex);
        }
        
        dbMgr.doEndDBCounterMaintenance(3, num_start);
        
        if (logger.IsInfoEnabled()) {
            if (stmt.getConnection().getAutoCommit()) {
                logger.Debug("executeUpdate(): '{0}', elapsed ms: {1}", sql, (System.currentTimeMillis() - num_start));
            } else {
                logger.Debug("executeUpdate(): '{0}', elapsed ms: {1}, conn: " +  stmt.getConnection(), sql, (System.currentTimeMillis() - num_start));
            }
        }
        return res;
    }

    public boolean execute(String sql, int autoGeneratedKeys) throws SQLException 
    {
        long num_start = System.currentTimeMillis();
        boolean res = false;
        try {
            res = stmt.execute(sql, autoGeneratedKeys);
        } catch (SQLException ex) {
            dupKeyCheck(ex);
        }
        
        dbMgr.doEndDBCounterMaintenance(3, num_start);
        
        if (logger.IsInfoEnabled()) {
            if (stmt.getConnection().getAutoCommit()) {
                logger.Debug("execute(): '{0}', elapsed ms: {1}", sql, (System.currentTimeMillis() - num_start));
            } else {
                logger.Debug("execute(): '{0}', elapsed ms: {1}, conn: " +  stmt.getConnection(), sql, (System.currentTimeMillis() - num_start));
            }
        }
        return res;
    }

    public boolean execute(String sql, int[] columnIndexes) throws SQLException 
    {
        long num_start = System.currentTimeMillis();
        boolean res = false;
        try {
            res = stmt.execute(sql, columnIndexes);
        } catch (SQLException ex) {
            dupKeyCheck(ex);
        }
        
        dbMgr.doEndDBCounterMaintenance(3, num_start);
        
        if (logger.IsInfoEnabled()) {
            if (stmt.getConnection().getAutoCommit()) {
                logger.Debug("execute(): '{0}', elapsed ms: {1}", sql, (System.currentTimeMillis() - num_start));
            } else {
                logger.Debug("execute(): '{0}', elapsed ms: {1}, conn: " +  stmt.getConnection(), sql, (System.currentTimeMillis() - num_start));
            }
        }
        return res;
    }

    public boolean execute(String sql, String[] columnNames) throws SQLException 
    {
        long num_start = System.currentTimeMillis();
        boolean res = false;
        try {
            res = stmt.execute(sql, columnNames);
        } catch (SQLException ex) {
            dupKeyCheck(ex);
        }
        
        dbMgr.doEndDBCounterMaintenance(3, num_start);
        
        if (logger.IsInfoEnabled()) {
            if (stmt.getConnection().getAutoCommit()) {
                logger.Debug("execute(): '{0}', elapsed ms: {1}", sql, (System.currentTimeMillis() - num_start));
            } else {
                logger.Debug("execute(): '{0}', elapsed ms: {1}, conn: " +  stmt.getConnection(), sql, (System.currentTimeMillis() - num_start));
            }
        }
        return res;
    }

    public int getResultSetHoldability() throws SQLException 
    {
        return stmt.getResultSetHoldability();
    }

    /**
     * Never returns normally. It either throws a duplicate-key exception or rethrows its argument,
     * and each caller's catch block depends on this.
     */
    protected static void dupKeyCheck(SQLException ex) throws SQLException
    {
        //throw special duplicate key exception if detected, otherwise rethrow the original
        int errCode = ex.getErrorCode();
        // Error codes 1, 2601, -1 and -803 are all mapped to the duplicate-key exception, whatever
        // the driver.
        if (errCode == 1 || errCode == 2601 || errCode == -1 || errCode == -803)
        {
            // Only the message text is handed to the new exception; the original SQLException is
            // not passed as an argument.
            throw new OKJDBCDupKeyException(ex.getMessage());
        }
        else
        {
            // Any other error code rethrows the original exception as it came from the driver.
            throw ex;
        }
    }

    // JDBC 4: handed on to the driver statement

    public boolean isCloseOnCompletion() throws SQLException {
        return stmt.isCloseOnCompletion();
    }

    public boolean isClosed() throws SQLException {
        return stmt.isClosed();
    }

    public boolean isPoolable() throws SQLException {
        return stmt.isPoolable();
    }

    public void closeOnCompletion() throws SQLException {
        stmt.closeOnCompletion();
    }

    public void setPoolable(boolean poolable) throws SQLException {
        stmt.setPoolable(poolable);
    }

    public <T> T unwrap(Class<T> iface) throws SQLException {
        // Returns this wrapper when it already implements iface; otherwise the driver statement
        // decides, and it throws if it cannot unwrap.
        if (iface.isInstance(this))
            return iface.cast(this);
        return stmt.unwrap(iface);
    }

    public boolean isWrapperFor(Class<?> iface) throws SQLException {
        // True when this wrapper implements iface or the driver statement reports it wraps one.
        return iface.isInstance(this) || stmt.isWrapperFor(iface);
    }
}
