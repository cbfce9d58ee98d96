package com.lansadex.connectionpool.driver;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

/**
    Factory for <code>PoolDriverManager</code> instances.
    Instances are keyed by an "id" that uniquely identifies them
    with respect to their configuration options.
    The factory tracks the instances it creates so that
    it can always return the same instance for the same id.
*/
public final class PoolDriverManagerFactory
{
    /**
     * Weak reference that remembers its id, so the map entry can still be removed after the
     * manager is collected and get() returns null.
     */
    private static final class ManagerReference extends WeakReference
    {
        public ManagerReference(PoolDriverManager manager,ReferenceQueue queue)
        {
            super(manager,queue);
            // Read now, because the manager cannot be asked once it has been collected.
            id = manager.getId();
        }
        
        public String getId()
        {
            return id;
        }

        public PoolDriverManager getManager()
        {
            return (PoolDriverManager)super.get();
        }
        
        private final String id;
    }
            
    /**
     * Maps id to ManagerReference; every access holds the lock returned by getLock.
     */
    private static final Map managers = new HashMap();
    private static final ReferenceQueue released = new ReferenceQueue();
    
    /**
     * The map itself is the lock, shared with PoolDriverManager.readResolve.
     */
    public static Object getLock()
    {
        return managers;
    }
    
    /**
        Creates a new PoolDriverManager from the specified configuration
        <code>config</code>. The newly created PoolDriverManager still
        needs to be "started."
        Any changes to the configuration object made after the call to
        this constructor will not affect the newly created instance.
        @param config the configuration
        @exception SQLException if there was a configuration error
    */
    public static PoolDriverManager newInstance(Hashtable config) throws SQLException 
    {
        return newInstance(new PoolDriverConfig(config));
    }

    /**
        Creates a new PoolDriverManager from the specified configuration
        <code>config</code>, or returns the existing one for its id.
        The newly created PoolDriverManager is started only if the
        configuration asks for auto-start.
        Any changes to the configuration object made after the call to
        this constructor will not affect the newly created instance.
        @param config the configuration
        @exception SQLException if there was a configuration error
    */
    public static PoolDriverManager newInstance(PoolDriverConfig config) throws SQLException 
    {
        // Lookup and insertion happen under one lock, so one id yields one instance.
        synchronized (getLock())
        {
            PoolDriverManager instance = getInstance(config.getId());
            if (instance == null)
            {
                // This constructor does not register the instance; the put below does.
                instance = new PoolDriverManager(config); // may throw
                if (config.isAutoStart())
                {
                    try
                    {
                        instance.start(); // may throw
                    }
                    finally
                    {
                        // A failed auto-start destroys the instance and the exception propagates,
                        // so it is never put in the map.
                        if (!instance.isStarted())
                            instance.destroy();
                    }
                }
                
                // we keep a weak reference to this object only;
                // once no strong references to it remain,
                // it is orphaned and may be collected
                managers.put(config.getId(),new ManagerReference(instance,released));
            }
            return instance;
        }
    }
    
    static void registerInstance(PoolDriverManager manager)
    {
        synchronized (getLock())
        {
            // A collected or destroyed previous holder of the id counts as absent and can be
            // replaced.
            if (getInstance(manager.getId()) != null)
                throw new IllegalStateException(
                    new StringBuffer()
                    .append("Connection pool driver manager already exists")
                    .append(": id=").append(manager.getId())
                    .toString());
            managers.put(manager.getId(),new ManagerReference(manager,released));
        }        
    }

    public static PoolDriverManager getInstance(String id)
    {
        synchronized (getLock())
        {
            scrubInstances();
            ManagerReference reference = (ManagerReference)managers.get(id);
            if (reference == null)
                return null;
            PoolDriverManager manager = reference.getManager();
            // Destroyed managers are dropped here so the id can be used again.
            if (manager == null || manager.isDestroyed())
            {
                managers.remove(reference.getId());
                return null;
            }
            return manager;
        }
    }
    
    private static void scrubInstances()
    {
        ManagerReference reference;
        // Drains references the collector has cleared and removes their entries.
        while ((reference = (ManagerReference)released.poll()) != null)
            if (managers.get(reference.getId()) == reference)
                managers.remove(reference.getId());
    }
}
