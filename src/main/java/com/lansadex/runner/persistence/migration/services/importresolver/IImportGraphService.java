package com.lansadex.runner.persistence.migration.services.importresolver;

import com.lansadex.runner.persistence.migration.MigrationConstants;

/**
 * Holds the collision mode shared by the unmarshaller, validator and persister it hands out.
 */
public interface IImportGraphService {
    /**
     * Sets the mode that getMode later returns.
     */
    public void init(MigrationConstants.OBJECT_COLLISION_MODE mode);

    //What the import will do when an object collides with an object with the same key
    public MigrationConstants.OBJECT_COLLISION_MODE getMode();

    public IImportGraphUnmarshaller getUnmarshaller();
    public IImportGraphValidator getValidator();
    public IImportGraphPersister getPersister();

}
