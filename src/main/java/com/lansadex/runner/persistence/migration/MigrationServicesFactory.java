/*
 * Holds the migration export and id services passed in through setters, and makes new marshallers,
 * import deserializers, import resolvers and object graph traversers on demand. The getters return
 * whatever was last set, or null if no setter was called; MigrationFactory fills both before
 * handing the factory out.
 */
package com.lansadex.runner.persistence.migration;

import com.lansadex.runner.persistence.migration.services.IMigrationExportMarshaller;
import com.lansadex.runner.persistence.migration.services.IMigrationExportService;
import com.lansadex.runner.persistence.migration.services.IMigrationIdService;
import com.lansadex.runner.persistence.migration.services.IMigrationImportDeserializer;
import com.lansadex.runner.persistence.migration.services.IMigrationImportResolver;
import com.lansadex.runner.persistence.migration.services.MigrationExportMarshaller;
import com.lansadex.runner.persistence.migration.services.MigrationImportDeserializer;
import com.lansadex.runner.persistence.migration.services.importresolver.impl.MigrationImportResolver;
import com.lansadex.runner.persistence.migration.services.reflection.IMigrationObjectGraphTraverser;
import com.lansadex.runner.persistence.migration.services.reflection.MigrationObjectGraphTraverser;

public class MigrationServicesFactory implements IMigrationServicesFactory
{

	private IMigrationExportService migrationExportService;
	private IMigrationIdService migrationIdService;

	public void setMigrationExportService(IMigrationExportService migrationExportService)
	{
		this.migrationExportService = migrationExportService;
	}

	public IMigrationExportService getMigrationExportService()
	{
		return migrationExportService;
	}

	public void setMigrationIdService(IMigrationIdService migrationIdService)
	{
		this.migrationIdService = migrationIdService;
	}

	public IMigrationIdService getMigrationIdService()
	{
		return migrationIdService;
	}
	
	/**
	 * The marshaller's init runs before it is returned, so callers get it ready to use; the other
	 * create methods do no setup step.
	 */
	public IMigrationExportMarshaller createMigrationExportMarshaller()
	{
		MigrationExportMarshaller mem = new MigrationExportMarshaller();
		mem.init();
		return mem;
	}

	/**
	 * Each create call returns a new instance, and nothing is cached or shared between callers.
	 */
	public IMigrationImportDeserializer createImportDeserializer()
	{
		return new MigrationImportDeserializer();
	}

	public IMigrationImportResolver createImportResolver()
	{
		return new MigrationImportResolver();
	}

	public IMigrationObjectGraphTraverser createMigrationObjectGraphTraverser()
	{
		return new MigrationObjectGraphTraverser();

	}

}
