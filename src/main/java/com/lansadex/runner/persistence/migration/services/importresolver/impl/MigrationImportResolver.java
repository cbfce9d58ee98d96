/*
 * Exposes the migration import steps through one resolver by building an import graph service and
 * delegating each call to its unmarshaller, validator or persister. init must run first, because
 * every other method reads the service it creates. unmarshal both converts the marshalled objects
 * and loads the validators and repairers. The repair methods therefore depend on unmarshal having
 * run.
 */
package com.lansadex.runner.persistence.migration.services.importresolver.impl;

import com.lansadex.runner.persistence.IPersistentObject;
import com.lansadex.runner.persistence.migration.MigrationConstants;
import com.lansadex.runner.persistence.migration.objects.IMigrationObject;
import com.lansadex.runner.persistence.migration.services.IMigrationImportResolver;
import com.lansadex.runner.persistence.migration.services.importresolver.IImportGraphService;
import com.lansadex.runner.persistence.migration.services.importresolver.IImportGraphValidator;
import com.lansadex.runner.persistence.migration.validation.IImportAutoRepairSolution;
import com.lansadex.runner.persistence.migration.validation.IMigrationObjectMissingProperty;

import java.util.List;

public class MigrationImportResolver implements IMigrationImportResolver
{
    /**
     * Set only by init; the resolver's other methods dereference it.
     */
    protected IImportGraphService service;

    /**
     * {@inheritDoc}
     * 
     */
    public void init(List<IMigrationObject> marshalledObjects, MigrationConstants.OBJECT_COLLISION_MODE mode)
    {
	// Each helper is initialised with this service and then registered on it, so all of them reach
	// one another through the same service.
	ImportGraphService serv = new ImportGraphService();
	serv.init(mode);
	service = serv;

	ImportGraphPersister persister = new ImportGraphPersister();
	persister.init(service);

	ImportGraphValidator validator = new ImportGraphValidator();
	validator.init(service);

	ImportGraphUnmarshaller unmarshaller = new ImportGraphUnmarshaller();
	// Only the unmarshaller receives the marshalled objects; the other helpers get its output
	// through the service.
	unmarshaller.init(service, marshalledObjects);

	serv.setUnmarshaller(unmarshaller);
	serv.setValidator(validator);
	serv.setPersister(persister);

    }

    public void attachImportedObjects()
    {
	service.getPersister().attachImportedObjects();
    }

    public void executePersistenceOnImportedObjects()
    {
	service.getPersister().executePersistenceOnImportedObjects();
    }

    public List<IImportAutoRepairSolution> getAllAutoRepairsPerformed()
    {
	// Includes repairs from every pass since the last unmarshal, because the validator resets its
	// list only when loading.
	return service.getValidator().getAllAutoRepairsPerformed();
    }

    public List<IMigrationObjectMissingProperty> getMissingProperties()
    {
	return service.getUnmarshaller().getMissingProperties();
    }

    public List<IPersistentObject> getUnmarshalledObjects()
    {
	return service.getUnmarshaller().getUnmarshalledObjects();
    }

    public void repairObjectsWithValidationFailures()
    {
	service.getValidator().repairObjectsWithValidationFailures();
    }

    public IImportGraphValidator getValidator()
    {
	return service.getValidator();
    }

    public void unmarshal()
    {
	service.getUnmarshaller().unmarshal();
	// Loading must follow unmarshalling, since the traversals walk the objects the unmarshaller
	// has just produced.
	service.getValidator().loadValidatorsAndAutoRepairersForUnmarshalledObjects();
    }

}
