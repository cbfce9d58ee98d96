package com.lansadex.openkernel.db;

/**
 * Direct database access: SQL run through cursors.
 */
public interface IOKDatabaseService
{
	/**
	 * A cursor over the SQL, whose ? parameters are set before it is opened.
	 */
	public IOKDBCursor CreatePTCursor(String strSql);
}
