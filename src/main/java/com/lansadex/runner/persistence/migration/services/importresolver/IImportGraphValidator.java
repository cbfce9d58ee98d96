package com.lansadex.runner.persistence.migration.services.importresolver;

import com.lansadex.runner.persistence.migration.validation.IImportAutoRepairSolution;
import com.lansadex.runner.validation.IntegrityValidationFailure;

import java.util.List;

public interface IImportGraphValidator {

    public void init(IImportGraphService graphService);

    /**
     * Attaches validators and auto-repairers to each unmarshalled object, so it must run before
     * validateImportedObjects.
     */
    public void loadValidatorsAndAutoRepairersForUnmarshalledObjects();
    //This will parse through all unmarshalled objects and validate them according to specified implementations -- objects will have validators and auto-repairers for any issues attached to them
    //This doesn't do any actual processing, just prepares objects to be repaired, lets validation constraints be written
    public List<IntegrityValidationFailure> validateImportedObjects();

    //All validation failures attached to objects will be processed
    public void repairObjectsWithValidationFailures();

    //Returns all of the auto-repairs performed during import
    public List<IImportAutoRepairSolution> getAllAutoRepairsPerformed();
}
