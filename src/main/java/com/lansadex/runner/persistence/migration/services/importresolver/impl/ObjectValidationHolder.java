/*
 * Holds, for one imported object, the validator chosen for it, the failures from the latest
 * validation pass, and the optional repairer and repair solutions. The graph validator creates one
 * holder per validator match and sets the object and validator at once. It attaches the repairer
 * later, and validation overwrites the failure list on every pass.
 */
package com.lansadex.runner.persistence.migration.services.importresolver.impl;

import com.lansadex.runner.persistence.IPersistentObject;
import com.lansadex.runner.persistence.migration.validation.IImportAutoRepairSolution;
import com.lansadex.runner.persistence.migration.validation.IImportAutoRepairer;
import com.lansadex.runner.persistence.migration.validation.IImportObjectValidationHolder;
import com.lansadex.runner.persistence.migration.validation.IImportObjectValidator;
import com.lansadex.runner.validation.IntegrityValidationFailure;

import java.util.List;

public class ObjectValidationHolder implements IImportObjectValidationHolder 
{
    /**
     * Compared by reference identity when the graph validator looks up a holder.
     */
    private IPersistentObject object;
    private IImportObjectValidator objectValidator;
    /**
     * Stays null until a validation pass sets it, then holds only the most recent pass's failures.
     */
    private List<IntegrityValidationFailure> currentObjectValidationFailures;
    /**
     * May stay null when the object has no repairer annotation, and repair passes skip holders
     * where it is null.
     */
    private IImportAutoRepairer objectAutoRepairer;
    /**
     * A separate slot from the graph validator's own list of all repairs.
     */
    private List<IImportAutoRepairSolution> objectAutoRepairSolutions;

	public void setObject(IPersistentObject object) {
		this.object = object;
	}

	public IPersistentObject getObject() {
		return object;
	}

	public void setObjectValidator(IImportObjectValidator objectValidator) {
		this.objectValidator = objectValidator;
	}

	public IImportObjectValidator getObjectValidator() {
		return objectValidator;
	}

	public void setCurrentObjectValidationFailures(
			List<IntegrityValidationFailure> currentObjectValidationFailures) {
		this.currentObjectValidationFailures = currentObjectValidationFailures;
	}

	public List<IntegrityValidationFailure> getCurrentObjectValidationFailures() {
		return currentObjectValidationFailures;
	}

	public void setObjectAutoRepairer(IImportAutoRepairer objectAutoRepairer) {
		this.objectAutoRepairer = objectAutoRepairer;
	}

	public IImportAutoRepairer getObjectAutoRepairer() {
		return objectAutoRepairer;
	}

	public void setObjectAutoRepairSolutions(
			List<IImportAutoRepairSolution> objectAutoRepairSolutions) {
		this.objectAutoRepairSolutions = objectAutoRepairSolutions;
	}

	public List<IImportAutoRepairSolution> getObjectAutoRepairSolutions() {
		return objectAutoRepairSolutions;
	}

}
