package com.lansadex.connectionpool.pool;

import java.sql.SQLException;

/**
 * An object the pool hands to callers (or keeps for one): it stands for a Pooled instance at the
 * version it was leased at.
 */
interface Managed {

    /**
     * The pool-side object this one stands for.
     */
    Pooled pooled();

    /**
     * The release version of the Pooled instance this object belongs to; a different version
     * there means this object is closed.
     */
    int version();

    PoolManager getPoolManager();

    /**
     * The driver's own object behind this one.
     */
    Object getDataSourceObject() throws SQLException;
}
