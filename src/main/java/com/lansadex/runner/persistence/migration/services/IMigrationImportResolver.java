/*
 * Declares the import resolver, which takes deserialized migration objects and a collision mode
 * and unmarshals them into persistent objects with their missing properties. It then repairs
 * validation failures and attaches and persists the results.
 */
package com.lansadex.runner.persistence.migration.services;

import com.lansadex.runner.persistence.IPersistentObject;
import com.lansadex.runner.persistence.migration.MigrationConstants;
import com.lansadex.runner.persistence.migration.objects.IMigrationObject;
import com.lansadex.runner.persistence.migration.services.importresolver.IImportGraphValidator;
import com.lansadex.runner.persistence.migration.validation.IImportAutoRepairSolution;
import com.lansadex.runner.persistence.migration.validation.IMigrationObjectMissingProperty;

import java.util.List;

public interface IMigrationImportResolver {
    /**
     * init is the only method that takes input, so it comes first; the remaining methods take no
     * arguments and act on the objects and collision mode it receives.
     */
    public void init(List<IMigrationObject> migrationObjects, MigrationConstants.OBJECT_COLLISION_MODE collisionMode);
    public void unmarshal();
    public List<IPersistentObject> getUnmarshalledObjects();
    public List<IMigrationObjectMissingProperty> getMissingProperties();
    public void repairObjectsWithValidationFailures();

    public List<IImportAutoRepairSolution> getAllAutoRepairsPerformed();
    public void attachImportedObjects();
    public void executePersistenceOnImportedObjects();
    public IImportGraphValidator getValidator();
}
