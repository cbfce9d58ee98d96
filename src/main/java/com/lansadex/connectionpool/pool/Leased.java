/*
 * Wraps one Pooled object for a lease and passes the lease itself as an argument on close,
 * isClosed, getDataSourceObject and call. equals, hashCode and toString give the pooled object's
 * answers.
 */
package com.lansadex.connectionpool.pool;

import java.sql.SQLException;

/** An abstract Managed implementation that proxies calls to a Pooled instance.
 */
abstract class 
Leased implements Managed {
    
    private final Pooled pooled;
    private final int version;
    
    protected Leased(Pooled pooled) {
        this.pooled = pooled;
        // Read once when the lease is built, so later changes to pooled.version() are not seen by
        // version().
        this.version = pooled.version();
    }
    
    public final Pooled
    pooled() {
        return pooled;
    }
    
    public final int
    version() {
        return version;
    }

    public final void
    close()
    throws SQLException {
        pooled.close(this);
    }
    
    public final boolean
    isClosed()
    throws SQLException {
        return pooled.isClosed(this);
    }
    
    public final PoolManager
    getPoolManager() {
        return pooled.getPoolManager();
    }
    
    public final Object
    getDataSourceObject()
    throws SQLException {
        return pooled.getDataSourceObject(this);
    }
    
    /**
     * The driver's object, through getDataSourceObject, which marks the connection exposed.
     */
    public final <T> T
    unwrap(Class<T> iface)
    throws SQLException {
        // A driver object already of type iface is cast and returned; otherwise it must be a
        // java.sql.Wrapper, or the cast throws ClassCastException.
        Object object = getDataSourceObject();
        if (iface.isInstance(object)) {
            return iface.cast(object);
        }
        return ((java.sql.Wrapper) object).unwrap(iface);
    }

    public final boolean
    isWrapperFor(final Class<?> iface)
    throws SQLException {
        return pooled.call(this, (java.sql.Wrapper object) -> iface.isInstance(object) || object.isWrapperFor(iface));
    }

    public final boolean 
    equals(Object obj) {
        return pooled.equals(obj);
    }
    
    public final int 
    hashCode() {
        return pooled.hashCode();
    }
    
    public final String 
    toString() {
        return pooled.toString();
    }
}
