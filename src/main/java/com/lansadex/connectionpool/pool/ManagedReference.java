/*
 * Holds a weak reference to a Managed wrapper while keeping a strong one to its pooled object and
 * to the version that object had when this reference was made, so both can still be read after the
 * wrapper is collected.
 */
package com.lansadex.connectionpool.pool;

import java.lang.ref.WeakReference;
import java.sql.SQLException;

final class ManagedReference extends WeakReference implements Managed
{
  private final Pooled pooled;
  private final int version;

  ManagedReference(Managed managed)
  {
    // Registering with the pool's leaked() queue lets the collector enqueue this reference once
    // the wrapper is no longer strongly reachable.
    super(managed, managed.pooled().connection().pool().leaked());
    this.pooled = managed.pooled();
    version = pooled.version();
  }

  public PoolManager getPoolManager()
  {
    return pooled.getPoolManager();
  }

  public Object getDataSourceObject() throws SQLException
  {
    return pooled.getDataSourceObject();
  }
  
  public Pooled pooled()
  {
    return pooled;
  }

  public int version()
  {
    return version;
  }
}
