package com.lansadex.openkernel.db;

/**
 * The rows that a cursor read.
 */
public interface IOKDBResultSet
{
	/**
	 * The row at that index; the first is 0.
	 */
	public IOKDBRow GetRow(int nRow);
}
