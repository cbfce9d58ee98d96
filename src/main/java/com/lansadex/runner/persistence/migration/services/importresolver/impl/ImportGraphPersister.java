package com.lansadex.runner.persistence.migration.services.importresolver.impl;

import com.lansadex.runner.exceptions.RunnerErrorCode;
import com.lansadex.runner.exceptions.RunnerException;
import com.lansadex.runner.persistence.IPersistentObject;
import com.lansadex.runner.persistence.migration.MigrationConstants;
import com.lansadex.runner.persistence.migration.services.importresolver.IImportGraphPersister;
import com.lansadex.runner.persistence.migration.services.importresolver.IImportGraphService;
import com.lansadex.runner.persistence.migration.validation.IMigrationObjectMissingProperty;
import com.lansadex.runner.validation.IntegrityValidationFailure;

import java.util.List;

/**
 * Attaches imported objects to the persistence session, then saves them once validation passes.
 */
public class ImportGraphPersister extends AImportGraphServiceHelper implements IImportGraphPersister
{
	@Override
	public void init(IImportGraphService graphService)
	{
		super.init(graphService);
	}

	/**
	 * Before starting validation two passes need to be run. for collision
	 * detection.
	 * This pass moves all non-validation related data into the session (along
	 * with their properties)
	 * 
	 * This basically attaches all new content to the current hibernate session
	 * The validation phase queries the persistence context to determine if
	 * collision resolution is needed. This must be performed before query
	 * operations occur
	 */
	public void attachImportedObjects()
	{
		MigrationConstants.OBJECT_COLLISION_MODE mode = this.getGraphService().getMode();
		List<IPersistentObject> unmarshalledObjects = this.getGraphService().getUnmarshaller().getUnmarshalledObjects();
		List<IMigrationObjectMissingProperty> missingProperties = this.getGraphService().getUnmarshaller().getMissingProperties();

		// Only OVERWRITE mode attaches. In any other mode, including a null mode, the objects stay
		// detached.
		if (mode != MigrationConstants.OBJECT_COLLISION_MODE.OVERWRITE)
			return;

		// we want to exclude validation level operations from this pass
		// therefore we manually do the initial pass on the properties

		// index-based loop because elements in the list are replaced
		// inside the loop
		for (int i = 0; i < unmarshalledObjects.size(); i++)
		{
			IPersistentObject object = unmarshalledObjects.get(i);

			// merge may return a different, attached instance. Replacing the list slot makes later
			// saves act on the attached copy.
			IPersistentObject attachedObject = object.merge();
			unmarshalledObjects.set(i, attachedObject);

			for (int j = 0; j < missingProperties.size(); j++)
			{
				IMigrationObjectMissingProperty missingProp = missingProperties.get(j);
				// This compares against the pre-merge instance, so every missing property that
				// pointed at it is repointed to the attached copy.
				if (missingProp.getObject().equals(object))
				{
					missingProp.setObject(attachedObject);
				}
			}
		}
	}

	/**
	 * This method does a second full save operation over any imported objects
	 */
	public void executePersistenceOnImportedObjects()
	{
		// Validation runs again here. Any outstanding failure aborts before any object is saved.
		List<IntegrityValidationFailure> failures = this.getGraphService().getValidator().validateImportedObjects();

		if (failures.size() > 0)
			throw new RunnerException(RunnerErrorCode.VALIDATION_FAILURE,
				"Attempted to execute persistence, but there are still outstanding validation failures: " + failures.size());

		List<IPersistentObject> unmarshalledObjects = this.getGraphService().getUnmarshaller().getUnmarshalledObjects();
		// Objects are saved in unmarshal order, using whatever instances attachImportedObjects
		// left in the shared list.
		for (IPersistentObject object : unmarshalledObjects)
			object.save();
	}
	
}
