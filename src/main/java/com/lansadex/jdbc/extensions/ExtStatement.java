package com.lansadex.jdbc.extensions;

import java.sql.SQLException;

/**
 * The cache size is in bytes and applies to each stream parameter separately, not to all stream
 * parameters of a statement together.
 */
public interface ExtStatement {
    static final String    footprint = "$Revision:   1.0.2.0  $";
    /**
     * Sets the buffer size, in bytes, used to hold each stream parameter's data.
     *
     * @param size The number of bytes that defines the buffer size
     *
     * @exception SQLException  A database access error occurs
     *
     */
    void setLongDataCacheSize(int size) throws SQLException;

    /**
     * Retrieves the current buffer size, in bytes, used to hold each stream parameter's data.
     *
     * @return The number of bytes that defines the buffer size currently set
     *
     * @exception SQLException  A database access error occurs
     *
     * @see #setLongDataCacheSize
     *
     */
    int getLongDataCacheSize() throws SQLException;

}
