package com.lansadex.connectionpool.pool;

import java.sql.SQLException;

/**
 * Connection pool management MBean interface.
 */
public interface PoolManagerMBean {

  /**
   * Get the connection pool id.
   *
   * @return connection pool id.
   */
  public String getId();

  /**
   * Get the connection pool driver manager id. Returns the empty string if
   * the connection pool does not have an associated connection pool driver
   * manager instance; that is, if the connection pool is not using a
   * connection pool driver manager instance as its JDBC data source.
   *
   * @return Connection pool driver manager id, or the empty string if the
   * connection pool does not have an associated connection pool driver manager
   * instance.
   */
  public String getDriverId();

  /**
   * Get the maximum wait time for a DataSource connection request.
   *
   * @return Maximum wait time, in seconds, to wait for a DataSource connection
   * request.
   */
  public int getConnectTimeout();

  /**
   * Get the connection transaction isolation level.
   *
   * @return Connection transaction isolation level.
   */
  public String getTransactionIsolation();

  /**
   * Get the connection auto commit mode.
   *
   * @return Connection auto commit mode.
   */
  public boolean getAutoCommit();

  /**
   * Test if the connection pool is currently caching and reusing physical
   * connections.
   *
   * @return True if the connection pool is currently caching and reusing
   * physical connections.
   */
  public boolean getConnectionPooling();

  /**
   * Get the minimum number of connections.
   *
   * @return Minimum number of connections.
   */
  public int getMinimumConnections();

  /**
   * Get the maximum number of connections.
   *
   * @return Maximum number of connections.
   */
  public int getMaximumConnections();

  /**
   * Get the maximum number of pooled statements.
   *
   * @return Maximum number of pooled statements.
   */
  public int getMaximumPooledStatements();

  /**
   * Get the call-able statement pooling flag.
   *
   * @return Call-able statement pooling flag.
   */
  public boolean getCallableStatementPooling();

  /**
   * Get the time, in seconds, a physical connection is considered fresh.
   *
   * @return Time, in seconds, a physical connection is considered fresh.
   */
  public int getConnectionFreshnessExpiration();

  /**
   * Get the time, in seconds, after which a physical connection without
   * any successful use is considered to be stale.
   *
   * @return Time, in seconds, which a physical connection without any
   * successful use is considered to be stale.
   */
  public int getConnectionLivenessExpiration();

  /**
   * Test if connections are single-threaded; that is, that access
   * to all connections created by the associated connection pool
   * manager happens at most from a single thread at any given
   * time.
   * 
   * @return Single-threaded connections flag.
   */
  public boolean getSingleThreadedConnections();

  /**
   * Test the require rollback flag: rollback when a connection is
   * closed, even if the transaction is over and no work is in
   * progress.
   *
   * @return Require rollback flag.
   */
  public boolean getRequireRollback();  

  /**
   * Test the discard failed connections flag.
   *
   * @return Discard failed connections flag.
   */
  public boolean getDiscardFailedConnections();  

  /**
   * Test the trace connection leaks flag.
   *
   * @return Trace connection leaks flag.
   */
  public boolean getTraceConnectionLeaks();  

  /**
   * Test the trace connections in use flag.
   *
   * @return Trace connections in use flag.
   */
  public boolean getTraceConnectionsInUse();  

  /**
   * Trace the current set of active connection instances.
   *
   * @exception SQLException If an error occurs while tracing.
   */
  public void traceConnectionsInUse() throws SQLException;
  
  /**
   * Test if the connection pool is started.
   *
   * @return True if the connection pool is started.
   */
  public boolean isStarted();

  /**
   * The running time statistic.
   */
  public long getRunningTime();

  /**
   * The connect request count statistic.
   */
  public long getConnectRequestCount();

  /**
   * The connect failure count statistic.
   */
  public long getConnectFailureCount();

  /**
   * The connect timeout count statistic.
   */
  public long getConnectTimeoutCount();

  /**
   * The average connect time of the physical DataSource connect operations.
   */
  public double getAverageDataSourceConnectTime();

  /**
   * The longest connect time of the physical DataSource connect operations.
   */
  public int getHighestDataSourceConnectTime();

  /**
   * The DataSource connect request statistic. Requests to the
   * DataSource for a physical database connection. 
   */
  public long getDataSourceConnectRequestCount();

  /**
   * The DataSource connect failure count statistic.
   */
  public long getDataSourceConnectFailureCount();

  /**
   * The DataSource connections closed statistic.
   */
  public long getDataSourceConnectionClosedCount();

  /**
   * The DataSource connections failed statistic.
   */
  public long getDataSourceConnectionFailedCount();

  /**
   * The DataSource connections self closed statistic. 
   */
  public long getDataSourceConnectionSelfClosedCount();

  /**
   * The DataSource connections discarded because of
   * validation failures statistic. 
   */
  public long getDataSourceConnectionValidateFailedCount();

  /**
   * The DataSource connections discarded because of
   * reset failures statistic. 
   */
  public long getDataSourceConnectionResetFailedCount();

  /**
   * The DataSource connections expired statistic. 
   */
  public long getDataSourceConnectionExpiredCount();

  /**
   * The DataSource excess stale connections
   * statistic. 
   */
  public long getDataSourceConnectionExcessStaleCount();

  /**
   * The DataSource connection request rejections because of
   * maximum connections exceeded statistic. 
   */
  public long getDataSourceConnectionMaxExceededCount();

  /**
   * The DataSource user contention statistic.
   */
  public long getDataSourceConnectionUserContentionCount();

  /**
   * The DataSource pool reset count statistic.
   */
  public long getDataSourceConnectionPoolResetCount();

  /**
   * The average connect time statistic.
   */
  public double getAverageConnectTime();

  /**
   * The longest connect time statistic.
   */
  public int getHighestConnectTime();

  /**
   * The current wait count statistic. Count of threads waiting for
   * a connection.
   */
  public int getCurrentWaitCount();

  /**
   * The all time high wait count statistic. Maximum count of
   * threads waiting at the same time for a connection.
   */
  public int getHighestWaitCount();

  /**
   * The current connection count statistic.
   */
  public int getCurrentConnectionCount();

  /**
   * The average connection count statistic.
   */
  public double getAverageConnectionCount();

  /**
   * The all time high connection count statistic.
   */
  public int getHighestConnectionCount();

  /**
   * The current connection-in-use count statistic.
   */
  public int getCurrentConnectionInUseCount();

  /**
   * The average connection-in-use count statistic.
   */
  public double getAverageConnectionInUseCount();

  /**
   * The all time high connection in use count statistic.
   */
  public int getHighestConnectionInUseCount();

  /**
   * The average connection in use time statistic.
   */
  public double getAverageConnectionInUseTime();

  /**
   * The longest connection in use time statistic.
   */
  public long getHighestConnectionInUseTime();

  /**
   * The all time high pooled statement count statistic.
   */
  public int getHighestPooledStatementCount();

  /**
   * The connection refresh count statistic.
   */
  public long getConnectionRefreshedCount();

  /**
   * The connection leak count statistic.
   */
  public long getConnectionLeakCount();

  /**
   * The longest validation time statistic.
   */
  public int getHighestValidationTime();

  /**
   * Trace the statistics using the pool's default output.
   */
  public void traceStatistics() throws SQLException;

  /**
   * Reset the statistics to start a new run.
   */
  public void resetStatistics() throws SQLException;
  
}
