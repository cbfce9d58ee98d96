package com.lansadex.runner.persistence.migration.validation;

import com.lansadex.runner.persistence.IPersistentObject;
import com.lansadex.runner.validation.IntegrityValidationFailure;

import java.util.List;

/**
 * Returns the failures found for one object.
 */
public interface IImportObjectValidator {
    //Allows arbitrary logic to be applied to objects during import
    public List<IntegrityValidationFailure> validate(IPersistentObject objectPO);
}
