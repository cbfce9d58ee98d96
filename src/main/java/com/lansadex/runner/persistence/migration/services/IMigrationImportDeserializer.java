/*
 * Declares the reading side of import: a file is read and deserialized into a payload, the
 * payload's object graphs are extracted, and graph operations turn those graphs into migration
 * objects. Raw streams or strings can also be deserialized directly.
 */
package com.lansadex.runner.persistence.migration.services;

import com.lansadex.runner.persistence.migration.objects.IMigrationObject;
import com.lansadex.runner.persistence.migration.objects.IMigrationObjectGraph;
import com.lansadex.runner.persistence.migration.objects.IMigrationPayload;

import java.io.InputStream;
import java.util.List;

public interface IMigrationImportDeserializer {
    public List<IMigrationObject> runDeserialization(InputStream inputStream);
    public List<IMigrationObject> runDeserialization(String string);

    public IMigrationPayload readFromFileAndDeserialize(String fileAndPath);

    public List<IMigrationObjectGraph> readImportPayload(IMigrationPayload importPayload, boolean forcePersistenceLayerRestart);

    public List<IMigrationObject> processMigrationGraphOperations(List<IMigrationObjectGraph> migrationGraphs);
}
