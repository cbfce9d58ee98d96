package com.lansadex.connectionpool;

import com.lansadex.connectionpool.pool.PoolManagerFactory;

import java.sql.SQLException;
import java.util.Hashtable;

import javax.sql.DataSource;

public final class DataSourceFactory {

  /**
   * Creates a new DataSource instance from the specified
   * <code>config</code>.
   */
  public static DataSource getDataSource(Hashtable config) throws SQLException {
    // Delegates entirely to PoolManagerFactory, so the config table is interpreted there.
    return PoolManagerFactory.newInstance(config);
  }

}
