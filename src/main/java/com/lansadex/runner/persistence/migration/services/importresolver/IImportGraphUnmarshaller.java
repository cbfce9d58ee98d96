/*
 * Declares the unmarshalling stage of the import graph: it receives the graph service and
 * migration objects in init and builds persistent objects. Missing properties are kept both as a
 * whole list and per object.
 */
package com.lansadex.runner.persistence.migration.services.importresolver;

import com.lansadex.runner.persistence.IPersistentObject;
import com.lansadex.runner.persistence.migration.objects.IMigrationObject;
import com.lansadex.runner.persistence.migration.validation.IMigrationObjectMissingProperty;

import java.util.List;

public interface IImportGraphUnmarshaller {
    public void init(IImportGraphService graphService,List<IMigrationObject> migrationObjects);

    //Unmarshal a partial PO for each embedded migration object
    public void unmarshal();

    public List<IPersistentObject> getUnmarshalledObjects() ;

    public List<IMigrationObjectMissingProperty> getMissingProperties(IPersistentObject po);

    public void registerMissingProperties(List<IMigrationObjectMissingProperty> missingProperties);

    public List<IMigrationObjectMissingProperty> getMissingProperties();

    /**
     * Looks up the persistent object that carries the given migration id.
     */
    public IPersistentObject getFromMigrationId(String migrationId);
}
