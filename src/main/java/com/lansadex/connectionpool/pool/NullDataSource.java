/*
 * A DataSource that never yields a connection: both getConnection forms throw SQLException, a log
 * writer passed in is discarded and always read back as null, and the login timeout is always
 * reported as 0.
 */
package com.lansadex.connectionpool.pool;

import java.io.PrintWriter;
import java.io.Serializable;
import java.sql.Connection;
import java.sql.SQLException;

import javax.sql.DataSource;
import java.sql.SQLFeatureNotSupportedException;

final class NullDataSource implements DataSource, Serializable
{
  private static final long serialVersionUID = -13857022880025104L;

  public Connection getConnection() throws SQLException
  {
    throw new SQLException("Connection not available");
  }

  public Connection getConnection(String username, String password) throws SQLException
  {
    throw new SQLException("Connection not available");
  }

  public PrintWriter getLogWriter() throws SQLException
  {
    return null;
  }

  public int getLoginTimeout() throws SQLException
  {
    return 0;
  }

  public void setLogWriter(PrintWriter out) throws SQLException
  {
  }

  public void setLoginTimeout(int seconds) throws SQLException
  {
  }

  public String toString()
  {
    return "NullDataSource";
  }

  // JDBC 4.1: there is nothing to hand on to

  public java.util.logging.Logger getParentLogger() throws SQLFeatureNotSupportedException
  {
    // Always throws, because no parent logger is supplied.
    throw new SQLFeatureNotSupportedException("NullDataSource");
  }

  public <T> T unwrap(Class<T> iface) throws SQLException
  {
    // Unwrapping only succeeds for types this object already is, such as DataSource or
    // Serializable. Any other interface throws, which agrees with what isWrapperFor reports.
    if (iface.isInstance(this))
    {
      return iface.cast(this);
    }
    throw new SQLException("Not a wrapper for " + iface.getName());
  }

  public boolean isWrapperFor(Class<?> iface) throws SQLException
  {
    return iface.isInstance(this);
  }
}
