/*
 * Assembles a MigrationServicesFactory preloaded with export and id services.
 */
package com.lansadex.runner.persistence.migration;

import com.lansadex.runner.persistence.migration.services.IMigrationExportService;
import com.lansadex.runner.persistence.migration.services.IMigrationIdService;
import com.lansadex.runner.persistence.migration.services.MigrationExportService;
import com.lansadex.runner.persistence.migration.services.MigrationIdService;

public class MigrationFactory implements IMigrationFactory
{
	
	/**
	 * Each call returns a separate factory with new MigrationExportService and MigrationIdService
	 * instances, so factories made here share no service objects.
	 */
	public MigrationServicesFactory createMigrationServicesFactory()
	{
		IMigrationExportService exportService = new MigrationExportService();
		IMigrationIdService migrationIdService = new MigrationIdService();
		
		MigrationServicesFactory migrationServicesManager = new MigrationServicesFactory();
		
		migrationServicesManager.setMigrationExportService(exportService);
		migrationServicesManager.setMigrationIdService(migrationIdService);
		
		return migrationServicesManager;
	}
	
	


}
