package com.lansadex.runner.persistence.appinfo;

/**
 *  Interface managing application info stored in database.
 *  Object of this class contains first row of appinfo table.
 *  To retrieve other rows use hibernate session.
 */
public interface IApplicationInfo
{
	/**
	 * The schema version string, held in the first appinfo row.
	 */
	public void setDatabaseSchemaVersion(String value);	
	public String getDatabaseSchemaVersion();
}
