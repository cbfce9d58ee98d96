/*
 * Records one import auto-repair: the integrity failure, the object it affected and the value
 * substituted, plus the offending value rendered as a display string.
 */
package com.lansadex.runner.persistence.migration.validation;

import com.lansadex.runner.persistence.IPersistentObject;
import com.lansadex.runner.validation.IntegrityValidationFailure;

public interface IImportAutoRepairSolution {
    public String getFailureOffendingValueForDisplay();

    public void setFailure(IntegrityValidationFailure failure);
    public IntegrityValidationFailure getFailure();

    public void setObject(IPersistentObject object);
    public IPersistentObject getObject();

    public void setRepairedValue(Object repairedValue);
    public Object getRepairedValue();
}
