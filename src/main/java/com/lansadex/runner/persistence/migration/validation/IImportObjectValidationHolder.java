/*
 * Per-object bundle used during import validation: the object, the validator and auto-repairer
 * assigned to it, the failures from its current validation, and the repair solutions produced for
 * it. The validator and auto-repairer are set separately, so failures found by one class can be
 * fixed by another.
 */
package com.lansadex.runner.persistence.migration.validation;

import com.lansadex.runner.persistence.IPersistentObject;
import com.lansadex.runner.validation.IntegrityValidationFailure;

import java.util.List;

public interface IImportObjectValidationHolder {
    public void setObject(IPersistentObject object);
    public IPersistentObject getObject();

    public void setObjectValidator(IImportObjectValidator objectValidator);
    public IImportObjectValidator getObjectValidator();

    public void setCurrentObjectValidationFailures(List<IntegrityValidationFailure> validationFailure);

    public List<IntegrityValidationFailure> getCurrentObjectValidationFailures();

    public void setObjectAutoRepairer(IImportAutoRepairer objectAutoRepairer);
    public IImportAutoRepairer getObjectAutoRepairer();

    public void setObjectAutoRepairSolutions(List<IImportAutoRepairSolution> objectAutoRepairSolutions);
    public List<IImportAutoRepairSolution> getObjectAutoRepairSolutions();
}
