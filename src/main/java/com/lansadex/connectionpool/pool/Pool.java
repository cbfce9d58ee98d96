/*
 * Declares a pool as a DataSource, so callers take connections through the usual getConnection
 * calls, and adds control of its lifecycle, connection testing and tracing, plus read-only
 * statistics. Counters return long, averages return double and most peaks return int, with
 * getHighestConnectionInUseTime the one long peak. Among the added operations, only flush,
 * resetStatistics and the two testConnection forms declare SQLException.
 */
package com.lansadex.connectionpool.pool;

import java.io.PrintWriter;
import java.sql.SQLException;

import javax.sql.DataSource;

interface Pool extends DataSource
{
  PoolManager getManager();
  PoolConfig getConfig();

  void traceConnectionsInUse();
  void traceConnectionsInUse(PrintWriter out);

  /**
   * The two forms mirror DataSource's getConnection overloads, one with credentials and one
   * without.
   */
  void testConnection() throws SQLException;
  void testConnection(String username, String password) throws SQLException;
  void stop();
  void resetConnections();
  void primeConnections();
  void flush() throws SQLException;

  DataSource getDataSource();
  long getRunningTime();
  long getConnectRequestCount();
  long getConnectFailureCount();
  long getConnectTimeoutCount();
  double getAverageConnectTime();
  int getHighestConnectTime();

  /**
   * Counters carrying the DataSource prefix form a second set, kept apart from the pool-level
   * connect counters above.
   */
  long getDataSourceConnectRequestCount();
  long getDataSourceConnectFailureCount();
  long getDataSourceConnectionClosedCount();
  long getDataSourceConnectionFailedCount();
  long getDataSourceConnectionSelfClosedCount();
  long getDataSourceConnectionValidateFailedCount();
  long getDataSourceConnectionResetFailedCount();
  long getDataSourceConnectionExpiredCount();
  long getDataSourceConnectionExcessStaleCount();
  long getDataSourceConnectionMaxExceededCount();
  long getDataSourceConnectionUserContentionCount();
  long getDataSourceConnectionPoolResetCount();
  double getAverageDataSourceConnectTime();
  int getHighestDataSourceConnectTime();

  int getCurrentWaitCount();
  int getHighestWaitCount();
  int getCurrentConnectionCount();
  double getAverageConnectionCount();
  int getHighestConnectionCount();
  int getCurrentConnectionInUseCount();
  double getAverageConnectionInUseCount();
  int getHighestConnectionInUseCount();
  double getAverageConnectionInUseTime();
  long getHighestConnectionInUseTime();
  int getHighestPooledStatementCount();

  long getConnectionRefreshedCount();
  long getConnectionLeakCount();
  long getValidationCount();
  double getAverageValidationTime();
  int getHighestValidationTime();

  /**
   * As with traceConnectionsInUse, one form takes no target and the other writes to the
   * PrintWriter it is given.
   */
  void traceStatistics();
  void traceStatistics(PrintWriter out);
  void resetStatistics() throws SQLException;
}
