package com.lansadex.openkernel.db;

/**
 * One row of a result, its values found by column name.
 */
public interface IOKDBRow
{
	public int GetInt(String strColumn);

	public String GetString(String strColumn);
}
