/*
 * Contract for fixing one integrity failure on one imported object; the graph service is passed in
 * so the repairer can consult import state such as the collision mode.
 */
package com.lansadex.runner.persistence.migration.validation;

import com.lansadex.runner.persistence.IPersistentObject;
import com.lansadex.runner.persistence.migration.services.importresolver.IImportGraphService;
import com.lansadex.runner.validation.IntegrityValidationFailure;

public interface IImportAutoRepairer {

    //Returns IImportAutoRepairSolution if properly handled, throws exception if error occurs
    public IImportAutoRepairSolution autoRepair(IPersistentObject objectPO, IntegrityValidationFailure integrityFailure, IImportGraphService importGraphService);
}
