package com.lansadex.runner.persistence.migration;

import com.lansadex.runner.persistence.migration.services.IMigrationExportMarshaller;
import com.lansadex.runner.persistence.migration.services.IMigrationExportService;
import com.lansadex.runner.persistence.migration.services.IMigrationIdService;
import com.lansadex.runner.persistence.migration.services.IMigrationImportDeserializer;
import com.lansadex.runner.persistence.migration.services.IMigrationImportResolver;
import com.lansadex.runner.persistence.migration.services.reflection.IMigrationObjectGraphTraverser;

/**
 * This interface should be used to access the migration service objects
 * required for migration framework(run- time use).
 */
public interface IMigrationServicesFactory {
	
	/**
	 * set the migration export service with the factory instance
	 * @param exportService
	 */
	void setMigrationExportService(IMigrationExportService exportService);
	/**
	 * set the migration id service with the factory instance
	 * @param idService
	 */
	void setMigrationIdService(IMigrationIdService idService);
	/**
	 * get the migration id service from the factory instance
	 * @return the migration id service
	 */
	IMigrationIdService getMigrationIdService();
	/**
	 * get the migration export service from the factory instance
	 * @return the migration export service
	 */
	IMigrationExportService getMigrationExportService();
	/**
	 * Method to create the marshaller for the migration
	 * framework.
	 */
	IMigrationExportMarshaller createMigrationExportMarshaller();
	/**
	 * Method to create the import deserializer object.
	 * @return the import deserializer
	 */
	IMigrationImportDeserializer createImportDeserializer();
	
	/**
	 * Import-side counterpart of createImportDeserializer. Together with the marshaller and the id
	 * and export services set above, these are the migration services reached through this
	 * factory.
	 */
	IMigrationImportResolver createImportResolver();
	
	/**
	 * Returns the traverser over related objects. An IMigrationObjectGraph holds such related
	 * objects as its marshaled objects.
	 */
	IMigrationObjectGraphTraverser createMigrationObjectGraphTraverser();
}
