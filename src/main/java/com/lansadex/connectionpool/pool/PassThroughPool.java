/*
 * Hands out a connection taken straight from the underlying source on each request, with no reuse.
 * Each connection goes through initialize, which applies the configured isolation and autocommit
 * before it is returned.
 */
package com.lansadex.connectionpool.pool;

import java.sql.Connection;
import java.sql.SQLException;

final class PassThroughPool extends AbstractPool
{
  PassThroughPool(PoolManager manager) throws SQLException
  {
    super(manager);
  }

  public Connection getConnection() throws SQLException
  {
    return initialize(source.getConnection());
  }

  public Connection getConnection(String user, String password) throws SQLException
  {
    return initialize(source.getConnection(user, password));
  }

  private Connection initialize(Connection connection) throws SQLException
  {
    // A null from the source is turned into an SQLException that names the source.
    if (connection == null)
    {
      throw new SQLException("Connection failed: " + source);
    }
    // With TRANSACTION_NONE the driver's isolation level is left alone. Otherwise the level is set
    // only when it differs, and autocommit below follows the same rule.
    if ((isolation != Connection.TRANSACTION_NONE) && (connection.getTransactionIsolation() != isolation))
    {
      connection.setTransactionIsolation(isolation);
    }
    if (connection.getAutoCommit() != autocommit)
    {
      connection.setAutoCommit(autocommit);
    }
    return connection;
  }
}
