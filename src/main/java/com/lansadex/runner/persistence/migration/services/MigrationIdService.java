package com.lansadex.runner.persistence.migration.services;

import com.lansadex.openfoundation.util.XPUUID;
import com.lansadex.runner.ApplicationService;
import com.lansadex.runner.exceptions.RunnerErrorCode;
import com.lansadex.runner.exceptions.RunnerException;
import com.lansadex.runner.persistence.IHQLPersistenceQuery;
import com.lansadex.runner.persistence.IPersistentObject;
import com.lansadex.runner.persistence.migration.PersistentMigrationIdRow;
import com.lansadex.runner.resource.RunnerSearchProperty;

import java.util.List;

/**
 * Maps persistent objects to migration ids. Each id is stored as a PersistentMigrationIdRow keyed
 * by the object's class type and object id.
 */
public class MigrationIdService implements IMigrationIdService
{
	/**
	 * Get the unique migration id that was previously generated for this
	 * object, or it generates it as a side-effect.
	 * 
	 * <b>Implementation note:</b> A migration id is unique per: object-id &
	 * class per application. A migration id cannot change once it has been
	 * created. This method should ONLY be accessed during the "prepare for
	 * export" phase.
	 * 
	 * @param object
	 * @return
	 */
	public String getMigrationId(IPersistentObject object)
	{
		if (null == object)
			throw new RunnerException(RunnerErrorCode.NULL_REQUIRED_OBJECT);

		// The first call creates and saves the row. Later calls find it here and return the same
		// id, so ids stay stable across exports.
		String migrationId = queryMigrationId(object);
		// This also returns null when createAndPersistMigrationInfo cannot find the object in the
		// database.
		if (null == migrationId)
			migrationId = createAndPersistMigrationInfo(object);
		return migrationId;
	}

	/**
	 * Get the object associated with the passed-in migration id. This method
	 * should ONLY be accessed during the "import" phase.
	 * 
	 * @param migrationId
	 * @return
	 */
	public IPersistentObject getMigrationObject(String migrationId)
	{
		// A null id is rejected. An id with no matching row is not an error and yields null.
		if (null == migrationId)
			throw new RunnerException(RunnerErrorCode.NULL_REQUIRED_OBJECT);
		
		return queryMigrationObject(migrationId);
	}
	
	/**
	 * The passed-in object must not have an _existing_ migration id
	 * 
	 * @param object
	 * @return
	 */
	protected String createAndPersistMigrationInfo(IPersistentObject object)
	{
		int objectId = object.getId();
		CLASS_TYPE classType = CLASS_TYPE.getClassType(object);

		// warning this will not generate a new migration id if the id passed-in
		// cannot be found. If the object cannot be found a null will be
		// returned and no migration id row will be saved or created
		IPersistentObject dbObject = getMigrationObject(object);
		if (null == dbObject)
			return null;

		// This is reached only after queryMigrationId found no row, so a second row for the same
		// object and class type is never written here.
		PersistentMigrationIdRow migrationIdInfo = new PersistentMigrationIdRow();
		migrationIdInfo.init();
		migrationIdInfo.setObjectId(objectId);
		migrationIdInfo.setClassType(classType);
		// The generated id does not depend on the object. It stays stable only because the saved
		// row is found on later calls.
		migrationIdInfo.setMigrationId(createUniqueMigrationId(object));
		migrationIdInfo.save();
		return migrationIdInfo.getMigrationId();
	}

	/**
	 * Subclasses may override this. The default returns a fresh random UUID on every call.
	 */
	protected String createUniqueMigrationId(IPersistentObject object)
	{
		return XPUUID.GenerateUUID();
	}

	/**
	 * Returns the migrationId that is associated with this object.
	 * If no migration id is found it returns null
	 * 
	 * @param object
	 * @return
	 */
	protected String queryMigrationId(IPersistentObject object)
	{
		int objectId = object.getId();
		CLASS_TYPE classType = CLASS_TYPE.getClassType(object);

		IHQLPersistenceQuery query = ApplicationService.getInstance().getPersistenceService().getPersistenceSessionManager().createHQLPersistenceQuery();
		query.setQuery("from com.lansadex.runner.persistence.migration.PersistentMigrationIdRow");
		// Rows are matched on the enum constant's name, so renaming a CLASS_TYPE constant stops
		// existing rows from matching.
		query.addSearchPropertyEquals(RunnerSearchProperty.MIGRATION_CLASSTYPE, classType.name());
		query.addSearchPropertyEquals(RunnerSearchProperty.MIGRATION_OBJECTID, objectId);

		List<PersistentMigrationIdRow> results = query.getResultList();

		// More than one row for an object is treated as a schema error rather than picking one of
		// them.
		if (results.size() > 1)
			throw new RunnerException(RunnerErrorCode.UNEXPECTED_DB_SCHEMA, "somehow a unique result-query returned more than one row. Found ["
				+ results.size() + "] results");

		// Null tells getMigrationId that no id has been created yet.
		if (0 == results.size())
			return null;

		PersistentMigrationIdRow migrationResult = results.get(0);
		return migrationResult.getMigrationId();
	}

	protected IPersistentObject queryMigrationObject(String migrationId)
	{
		IHQLPersistenceQuery query = ApplicationService.getInstance().getPersistenceService().getPersistenceSessionManager().createHQLPersistenceQuery();
		query.setQuery("from com.lansadex.runner.persistence.migration.PersistentMigrationIdRow");
		query.addSearchPropertyEquals(RunnerSearchProperty.MIGRATION_MIGRATIONID, migrationId);

		List<PersistentMigrationIdRow> results = query.getResultList();

		if (results.size() > 1)
			throw new RunnerException(RunnerErrorCode.UNEXPECTED_DB_SCHEMA, "somehow a unique result-query returned more than one row. Found ["
				+ results.size() + "] results");

		if (0 == results.size())
			return null;

		PersistentMigrationIdRow migrationResult = results.get(0);
		// The stored object id and class type are turned back into the live object.
		return this.getMigrationObject(migrationResult.getObjectId(), migrationResult.getClassType());
	}

	/**
	 * This is the endpoint of the getMigrationObject, once the migration id has
	 * been resolved to an int/classtype, the object is returned
	 * 
	 * @param objectId
	 * @param classType
	 * @return
	 */
	protected IPersistentObject getMigrationObject(int objectId, CLASS_TYPE classType)
	{
		// Only RESOURCE and PAGELET resolve. Any other type throws, which blocks both id creation
		// on export and lookup on import. A null class type fails at the switch with a
		// NullPointerException.
		switch (classType)
		{
			case RESOURCE:
				return ApplicationService.getInstance().getPersistenceService().getResource(objectId);
			case PAGELET:
				return ApplicationService.getInstance().getPersistenceService().getPagelet(objectId);
				// don't forget to add cases when adding new objects
			default:
				throw new RunnerException(RunnerErrorCode.UNEXPECTED_DB_SCHEMA, "Migration class type is not valid:" + classType);
		}
	}

	/**
	 * For some given object retrieve the associated migration-able object. For
	 * migratable objects, this is just the same object. For data objects, this
	 * getter must be overriden to walk it's marshalled object graph. This
	 * method may be used in conjunction with
	 * MigrationProperty.generateMigrationReference and
	 * MigrationProperty.resolveMigrationReference.
	 * 
	 * @param object
	 * @return
	 */
	protected IPersistentObject getMigrationObject(IPersistentObject object)
	{
		// The object is re-read by id and class type, so an object with no stored counterpart gets
		// no migration row.
		return getMigrationObject(object.getId(), CLASS_TYPE.getClassType(object));
	}
}
