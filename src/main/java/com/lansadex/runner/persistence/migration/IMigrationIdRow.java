/*
 * Contract for a row that links a numeric id and an object class type to the migration id recorded
 * for it.
 */
package com.lansadex.runner.persistence.migration;

import com.lansadex.runner.persistence.migration.services.IMigrationIdService;

public interface IMigrationIdRow
{
	public int getId();
	public void setId(int id);
	public IMigrationIdService.CLASS_TYPE getClassType();
	public void setClassType(IMigrationIdService.CLASS_TYPE classType);
	public String getMigrationId();
	public void setMigrationId(String migrationId);
}
