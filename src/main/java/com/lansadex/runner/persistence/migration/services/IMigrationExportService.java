/*
 * Declares the export service: persistent objects plus their missing properties are marshalled
 * into an object graph, graphs are wrapped with a migration id and name into a payload, and the
 * payload goes to a writer or a file path.
 */
package com.lansadex.runner.persistence.migration.services;

import com.lansadex.runner.persistence.IPersistentObject;
import com.lansadex.runner.persistence.migration.objects.IMigrationObjectGraph;
import com.lansadex.runner.persistence.migration.objects.IMigrationPayload;
import com.lansadex.runner.persistence.migration.validation.IMigrationObjectMissingProperty;

import java.io.Writer;
import java.util.List;

public interface IMigrationExportService {

    public IMigrationPayload exportToWriter(String migrationId, String migrationName, Writer writerToUse, List<IPersistentObject> objectsToExport, List<IMigrationObjectMissingProperty> missingProperties);

    public IMigrationPayload exportToFile(String migrationId, String migrationName,String filePath, List<IPersistentObject> objectsToExport, List<IMigrationObjectMissingProperty> missingProperties);

    public IMigrationObjectGraph marshal(List<IPersistentObject> objectsToExport, List<IMigrationObjectMissingProperty> missingProperties);

    public IMigrationPayload createExportPayload(String migrationId,String migrationName, List<IMigrationObjectGraph> objectGraphs);

    /**
     * There are two file-writing paths: this one writes text the caller has already serialized,
     * while serializeAndWriteToFile takes a payload and serializes it itself.
     */
    public void writeMigrationFile(String filePath, String migrationFileTextContent);
    public void serializeAndWriteToFile(IMigrationPayload payload, String filePath);

    public IMigrationObjectMissingProperty createMissingPropertyContainer();

}
