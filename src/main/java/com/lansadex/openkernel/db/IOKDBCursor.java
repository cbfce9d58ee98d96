package com.lansadex.openkernel.db;

/**
 * SQL with parameters, run when it is opened.
 */
public interface IOKDBCursor
{
	/**
	 * Sets the parameter at that index; the first is 0.
	 */
	public void SetInt(int nIndex, int nValue);

	/**
	 * Runs the query and reads at most nMaxRows rows of its result.
	 */
	public IOKDBResultSet Open(int nMaxRows);
}
