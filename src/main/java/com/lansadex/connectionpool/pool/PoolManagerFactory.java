package com.lansadex.connectionpool.pool;

import com.lansadex.connectionpool.driver.PoolDriverConfig;
import com.lansadex.connectionpool.driver.PoolDriverManager;
import com.lansadex.connectionpool.driver.PoolDriverManagerFactory;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import javax.sql.DataSource;

/**
 * Factory used to create, locate, and track all connection pool manager instances
 * within the same class loader.
 */
public final class PoolManagerFactory {

  /**
   * The registry holds managers weakly so that registration alone never keeps a PoolManager
   * reachable.
   */
  private static final class ManagerReference extends WeakReference {
    
    private final String id;
    
    public ManagerReference(PoolManager value, ReferenceQueue queue) {
      super(value, queue);
      // The id is captured now because the referent may already be cleared by the time this
      // reference is taken off the queue, and the id is still needed to remove the map entry.
      this.id = value.getId();
    }

    public String getId() {
      return id;
    }

    public PoolManager getManager() {
      return (PoolManager)super.get();
    }
  }

  // Map from id to weak references of the registered PoolManager instances.
  private static final Map managers = new HashMap();

  // PoolManager reference queue.
  private static final ReferenceQueue released = new ReferenceQueue();

  /**
   * Returns the object used to synchronize construction of PoolManager
   * instances.
   */
  public static Object getLock() {
    // The registry map doubles as the lock. readResolve uses it as well, to keep lookup and
    // registration atomic.
    return managers;
  }

  /**
   * Create a new connection pool manager with the specified pool
   * configuration parameter values. Also creates a new driver manager, if
   * no data source is configured and no driver manager with the driver
   * configuration id exists.
   *
   * If successful, the connection pool manager is registered by id and
   * can be retrieved directly from the PoolManagerFactory.
   *
   * @param parameterValues Configuration parameter values.
   *
   * @return Connection pool manager. 
   *
   * @exception SQLException If an error occurs while creating the new
   * connection pool manager.
   */
  public static PoolManager newInstance(Hashtable parameterValues)
    throws SQLException {
    
    // The pool configuration is read first. A driver manager is looked up or created only when no
    // data source is configured.
    PoolConfig poolConfig = new PoolConfig(parameterValues);
    PoolDriverManager driverManager = null;
    DataSource ds = poolConfig.getDataSource();
    if (ds == null) {
      PoolDriverConfig driverConfig = new PoolDriverConfig(parameterValues);
      // The lookup and creation happen under the driver factory lock, so two callers cannot both
      // create a driver manager for the same id. The driverManager variable is non-null only when
      // one was created here.
      synchronized (PoolDriverManagerFactory.getLock()) {
        ds = PoolDriverManagerFactory.getInstance(driverConfig.getId());
        if (ds == null) {
          driverManager = PoolDriverManagerFactory.newInstance(driverConfig);
          ds = driverManager;
        }
      }
      poolConfig.setDataSource(ds);
    }
    try {
      PoolManager poolManager = newInstance(poolConfig);
      // The driver manager created above is kept only when the returned pool manager reports it as
      // its data source. If a manager with this id was already registered, it keeps its own data
      // source, and the unused driver manager is destroyed in the finally block. It is also
      // destroyed if creation throws.
      if (poolManager.getDataSource() == driverManager)
        driverManager = null;
      return poolManager;
    }
    finally {
      if (driverManager != null)
        driverManager.destroy();
    }
  }
   
  /**
   * Create a new connection pool manager with the specified pool
   * configuration, or return the one already registered with its id.
   *
   * If successful, the connection pool manager is registered by id and
   * can be retrieved directly from the PoolManagerFactory.
   *
   * @param poolConfig Connection pool configuration object instance.
   *
   * @return Connection pool manager. 
   *
   * @exception SQLException If an error occurs while creating the new
   * connection pool manager.
   */
  public static PoolManager newInstance(PoolConfig poolConfig)
    throws SQLException {
    synchronized (getLock()) {
      // When a manager with this id already exists, it is returned and the given configuration is
      // ignored.
      PoolManager poolManager = getInstance(poolConfig.getId());
      if (poolManager == null) {
        poolManager = new PoolManager(poolConfig);
        if (poolConfig.isAutoStart()) {
          try {
            poolManager.start();
          }
          finally {
            if (!poolManager.isStarted())
              poolManager.destroy();
          }
        }
        // The constructor used here does not call registerInstance, so the registry entry is added
        // directly. A failed auto-start destroys the manager in the finally block and rethrows, so
        // this line is skipped and no destroyed manager is registered.
        managers.put(poolConfig.getId(), new ManagerReference(poolManager, released));
      }
      return poolManager;
    }
  }

  /**
   * Convenience method to register a connection pool manager.
   *
   * @param poolManager Connection pool manager instance to register.
   */
  static void registerInstance(PoolManager poolManager) {
    synchronized (getLock()) {
      // Destroyed or collected entries do not count, because getInstance removes them before
      // answering.
      if (getInstance(poolManager.getId()) != null)
        throw new IllegalStateException(
          new StringBuffer()
            .append("Connection pool manager already exists: id=")
            .append(poolManager.getId())
            .toString());
      managers.put(poolManager.getId(),
          new ManagerReference(poolManager, released));
    }
  }

  /**
   * Getter to retrieve the connection pool manager object corresponding to
   * the specified connection pool manager id. Returns <code>null</code> if
   * no connection pool manager exists for the specified connection pool
   * manager id.
   *
   * @param id Connection pool manager id whose corresponding connection
   * pool manager object instance is to be returned, if found.
   *
   * @return Connection pool manager object instance assigned to the
   * specified id, if found, <code>null</code> otherwise.
   */
  public static PoolManager getInstance(String id) {
    synchronized (getLock()) {
      // Collected managers are purged before every lookup. The caller must hold the lock, since
      // the HashMap is not synchronized.
      scrubInstances();
      ManagerReference reference = (ManagerReference)managers.get(id);
      if (reference == null)
        return null;
      PoolManager poolManager = reference.getManager();
      // A cleared or destroyed entry is removed and reported as absent, which frees the id for a
      // new manager.
      if (poolManager == null || poolManager.isDestroyed()) {
        managers.remove(reference.getId());
        return null;
      }
      return poolManager;
    }
  }

  /**
   * Scrub instances garbage collected since last invocation.
   */
  private static void scrubInstances() {
    ManagerReference reference;
    // Each dequeued reference is removed by its stored id, since its referent is already gone,
    // but only while it is still the entry mapped to that id.
    while ((reference = (ManagerReference)released.poll()) != null) {
      if (managers.get(reference.getId()) == reference)
        managers.remove(reference.getId());
    }
  }
  
}
