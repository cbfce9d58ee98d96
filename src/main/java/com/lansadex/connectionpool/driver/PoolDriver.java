package com.lansadex.connectionpool.driver;

import java.sql.SQLException;

import javax.sql.DataSource;

/**
 * A DataSource that serves connections from a pool.
 */
interface PoolDriver extends DataSource {

  /**
   * Tests if <code>user</code> and <code>password</code> match the default
   * credentials for this data source.
   *
   * @param user the user's name
   * @param password the user's password
   * @return Boolean.TRUE if the user and password match the defaults,
   *  Boolean.FALSE if they do not match, or null if the default credentials
   *  were not specified or obtained
   */
  Boolean isDefaultLogin(String user, String password) throws SQLException;

}
