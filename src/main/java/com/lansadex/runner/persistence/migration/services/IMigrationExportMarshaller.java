/*
 * Declares the export-side marshaller contract: objects and their missing properties are handed in
 * by the setter, marshalObjects works on that stored state since it takes no arguments, and
 * results are read back afterwards.
 */
package com.lansadex.runner.persistence.migration.services;

import com.lansadex.runner.persistence.IPersistentObject;
import com.lansadex.runner.persistence.migration.objects.IMigrationObject;
import com.lansadex.runner.persistence.migration.validation.IMigrationObjectMissingProperty;

import java.util.List;

public interface IMigrationExportMarshaller {
    public void setUnmarshaledObjects(List<IPersistentObject> objects, List<IMigrationObjectMissingProperty> missingProperties);
    public void marshalObjects();
    public List<IMigrationObject> getMarshaledObjects();
    public String getMigrationId(IPersistentObject po);
    public List<IMigrationObjectMissingProperty> getMissingProperties(IPersistentObject po);
}
