/*
 * Stand-in for the connection extension of the embedded (OEM) builds of a vendor's JDBC drivers
 * (com.ddtek.jdbc.extensions.ExtEmbeddedConnection), written from the connection pool's one call:
 * such a connection must be unlocked with the licensee's code before use. No driver in this build
 * makes such connections, so the pool's DataDirectPoolDriver hands every connection on unchanged.
 */
package com.ddtek.jdbc.extensions;

import java.sql.SQLException;

public interface ExtEmbeddedConnection
{
    /**
     * Unlocks the connection with the licensee's code.
     *
     * @throws SQLException when the code does not unlock it
     */
    void unlock(String unlockCode) throws SQLException;
}
