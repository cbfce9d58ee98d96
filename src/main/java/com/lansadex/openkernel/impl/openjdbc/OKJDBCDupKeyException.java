/*
 * A separate SQLException subtype, built with or without a reason message, that callers can catch
 * on its own.
 */
package com.lansadex.openkernel.impl.openjdbc;

import java.sql.SQLException;

public class OKJDBCDupKeyException extends SQLException {

	public OKJDBCDupKeyException() {
		super();
	}

	public OKJDBCDupKeyException(String reason) {
		super(reason);
	}
}
