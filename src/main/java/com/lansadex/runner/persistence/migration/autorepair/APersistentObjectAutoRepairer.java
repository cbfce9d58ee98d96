/*
 * Base for import auto-repairers: a subclass matches a validation failure against a property and
 * violation pair, fixes the object and wraps the fix in a solution record, while the default
 * autoRepair here offers no repair and returns null.
 */
package com.lansadex.runner.persistence.migration.autorepair;

import com.lansadex.runner.persistence.IPersistentObject;
import com.lansadex.runner.persistence.migration.validation.IImportAutoRepairSolution;
import com.lansadex.runner.persistence.migration.validation.IImportAutoRepairer;
import com.lansadex.runner.validation.IntegrityValidationFailure;
import com.lansadex.runner.validation.IntegrityValidationObjectProperty;
import com.lansadex.runner.validation.IntegrityValidationObjectPropertyViolation;

public abstract class APersistentObjectAutoRepairer implements IImportAutoRepairer
{
	public IImportAutoRepairSolution autoRepair(IPersistentObject object, IntegrityValidationFailure validationFailure)
	{
		return null;
	}
	
	/**
	 * Compares by reference (==), so the property and error passed must be the same instances that
	 * the failure holds.
	 */
	protected boolean matchValidation(IntegrityValidationFailure failure, IntegrityValidationObjectProperty property, IntegrityValidationObjectPropertyViolation error)
	{
		return failure.getProperty() ==  property && failure.getError() == error;
	}
	
	/**
	 * The solution records the repaired object, the failure it answers and the new value that the
	 * calling repairer set on the object.
	 */
	protected IImportAutoRepairSolution createSolution(IPersistentObject object, IntegrityValidationFailure failure, Object repairedValue)
	{
		IImportAutoRepairSolution solution = new ImportAutoRepairSolution();
		solution.setObject(object);
		solution.setFailure(failure);
		solution.setRepairedValue(repairedValue);
		
		return solution;
	}
}
