package com.lansadex.runner.persistence.migration.services.importresolver.impl;

import com.lansadex.runner.exceptions.RunnerErrorCode;
import com.lansadex.runner.exceptions.RunnerException;
import com.lansadex.runner.persistence.IPersistentObject;
import com.lansadex.runner.persistence.migration.objects.IMigrationObject;
import com.lansadex.runner.persistence.migration.services.importresolver.IImportGraphService;
import com.lansadex.runner.persistence.migration.services.importresolver.IImportGraphUnmarshaller;
import com.lansadex.runner.persistence.migration.validation.IMigrationObjectMissingProperty;

import java.util.LinkedList;
import java.util.List;

/**
 * Builds persistent objects from the marshalled import list and resolves references between them
 * by migration id.
 */
public class ImportGraphUnmarshaller extends AImportGraphServiceHelper implements IImportGraphUnmarshaller
{
	
	protected List<IMigrationObject> marshalledObjects;
	protected List<IPersistentObject> unmarshalledObjects;

	protected List<IMigrationObjectMissingProperty> missingProperties;

	protected List<MarshalObjectPair> objectPairs;

	/**
	 * objectPairs and unmarshalledObjects stay null until unmarshal runs, so getFromMigrationId
	 * and getUnmarshalledObjects need unmarshal first.
	 */
	public void init(IImportGraphService graphService, List<IMigrationObject> marshalledObjects)
	{
		super.init(graphService);
		
		if (null == marshalledObjects)
			throw new RunnerException(RunnerErrorCode.NULL_REQUIRED_OBJECT);

		this.marshalledObjects = marshalledObjects;
		// A fresh list on each init keeps missing properties from an earlier run from carrying
		// over.
		this.missingProperties = new LinkedList<IMigrationObjectMissingProperty>();
	}

	/**
	 * Does the unmarshalling of all objects and their properties/relationships
	 */
	public void unmarshal()
	{
		// pair up each marshal object with it's unmarshal counterpart
		// 
		// Okay so i made the juvenile mistake of HashMap. In order to make hibernate
		// happy I need to override .equals/.hashcode but I also need an ordered list
		// so I made these little pairings

		// because the original list of marshalledobjects is part-way through the
		// migraiton process, restart it
		this.objectPairs = new LinkedList<MarshalObjectPair>();
		for (IMigrationObject marshalledObject : this.marshalledObjects)
		{
			MarshalObjectPair pair = new MarshalObjectPair();
			pair.setMarshalledObject(marshalledObject);
			this.objectPairs.add(pair);
		}

		// create all unmarshal objects and the initial object map so we can
		// resolve references
		for (MarshalObjectPair pair : this.objectPairs)
		{
			// Every object exists before any properties or relationships are filled, so
			// getFromMigrationId can find targets that appear later in the list.
			IPersistentObject unmarshalledObject = pair.getMarshalledObject().initForImport(this.getGraphService());
			pair.setUnmarshalledObject(unmarshalledObject);
		}

		// fill properties first so we don't get a nullpointer when we execute
		// the "link"/"execute" in unmarshal relationships
		for (MarshalObjectPair pair : this.objectPairs)
			pair.getMarshalledObject().unmarshalPropertiesForImport();
		// This is a separate full pass: relationships start only after every object's properties
		// are filled.
		for (MarshalObjectPair pair : this.objectPairs)
			pair.getMarshalledObject().unmarshalRelationshipsForImport();

		// The list is rebuilt on each call, in the same order as the marshalled objects.
		this.unmarshalledObjects = new LinkedList<IPersistentObject>();
		for (MarshalObjectPair pair : this.objectPairs)
			this.unmarshalledObjects.add(pair.getUnmarshalledObject());
	}

	public List<IPersistentObject> getUnmarshalledObjects()
	{
		// This returns the internal list. The persister replaces its entries in place, and later
		// callers see those replacements.
		return this.unmarshalledObjects;
	}

	/**
	 * Get a list of all missing persistent properties
	 * @return
	 */
	public List<IMigrationObjectMissingProperty> getMissingProperties()
	{
		// This is the live list, not a copy. The persister repoints its entries through setObject.
		return this.missingProperties;
	}
	
	/**
	 * Get a list of all missing properties for a specific target object
	 * @param object of target
	 * @return list of missing properties associated with target
	 */
	public List<IMigrationObjectMissingProperty> getMissingProperties(IPersistentObject object)
	{
		List<IMigrationObjectMissingProperty> currObjectMissingProperties = new LinkedList<IMigrationObjectMissingProperty>();
		for (IMigrationObjectMissingProperty missingProperty : this.missingProperties)
		{
			// Entries are matched with equals on the target. The result is empty, not null, when
			// nothing matches.
			if (object.equals(missingProperty.getObject()))
				currObjectMissingProperties.add(missingProperty);
		}
		return currObjectMissingProperties;
	}

	/**
	 * Stores the list of missing properties for later processing
	 * 
	 * @param missingProperties
	 */
	public void registerMissingProperties(List<IMigrationObjectMissingProperty> missingProperties)
	{
		// Duplicates are kept. A null argument throws NullPointerException.
		this.missingProperties.addAll(missingProperties);
	}

	/**
	 * During the unmarshalling phase, objects may reference missing resources
	 * referenced by the object graph. This method can be used to resolve
	 * existing objects instantiated earlier in the chain. It is an error to
	 * pass in a null string, or to pass in a reference that is not already
	 * existing in the object map.
	 * 
	 * This method should be used in direct conjunction with
	 * MigrationProperty.generateMigrationReference and
	 * MigrationProperty.resolveMigrationReference.
	 * 
	 * @param migrationId
	 * @return
	 */
	public IPersistentObject getFromMigrationId(String migrationId)
	{
		if (null == migrationId)
			throw new RunnerException(RunnerErrorCode.PERSISTENT_OBJECT_NOT_FOUND,
				"Internal service error. This is a bug in the migration package, the a null migration id was just requested");

		for (MarshalObjectPair pair : this.objectPairs)
		{
			// This is a linear scan in import order. If two objects share a migration id, the
			// first one wins.
			if (pair.getMarshalledObject().getMigrationId().equals(migrationId))
				return pair.getUnmarshalledObject();
		}
		// An unknown id throws rather than returning null, so callers never receive a null
		// reference.
		throw new RunnerException(RunnerErrorCode.PERSISTENT_OBJECT_NOT_FOUND,
			"Internal service error. The migration package was invalid, it contains an object that references another migration object that does not exist in the migration package. The requested migration id is not registered with this migration package: "
				+ migrationId);
	}

}
