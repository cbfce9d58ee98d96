package com.lansadex.runner.persistence.migration.services.importresolver;

public interface IImportGraphPersister {
    /**
     * Persistence needs the graph service, because how objects are stored depends on its collision
     * mode.
     */
    public void init(IImportGraphService graphService);

    //Attach imported objects to their parents or anyone who expected them to be there virtually
    public void attachImportedObjects();

    //Execute normal runner persistence on the objects -- how they should be persisted will depend on the "collision mode" in the impl
    public void executePersistenceOnImportedObjects();
}
