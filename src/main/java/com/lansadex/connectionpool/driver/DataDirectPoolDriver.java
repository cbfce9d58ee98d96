/*
 * Wraps another PoolDriver and passes each connection it returns back unchanged. When the
 * connection is a DataDirect embedded connection, it first calls unlock on it with a fixed code.
 */
package com.lansadex.connectionpool.driver;

import com.ddtek.jdbc.extensions.ExtEmbeddedConnection;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * This class adds support for the DataDirect driver to PoolDriver.
 */
final class DataDirectPoolDriver extends PoolDriverProxy {

	/**
	 * Creates a new instance of DataDirectPoolDriver.
	 */
	DataDirectPoolDriver(PoolDriver driver) {
		super(driver);
	}

	public Connection getConnection() throws SQLException {
		return unlock(driver.getConnection());
	}

	public Connection getConnection(String user, String password)
			throws SQLException {
		return unlock(driver.getConnection(user, password));
	}

	private Connection unlock(Connection connection) throws SQLException {
		// Connections of any other type skip the unlock.
		if (connection instanceof ExtEmbeddedConnection) {
			ExtEmbeddedConnection conn = (ExtEmbeddedConnection) connection;
			conn.unlock("UNLOCK_CODE_PLACEHOLDER");
		}
		return connection;
	}

}
