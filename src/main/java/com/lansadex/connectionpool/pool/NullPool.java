/*
 * Adds no members of its own to AbstractPool and only passes the manager on to the base
 * constructor.
 */
package com.lansadex.connectionpool.pool;

import java.sql.SQLException;

final class NullPool extends AbstractPool
{
  NullPool(PoolManager manager) throws SQLException
  {
    super(manager);
  }
}
