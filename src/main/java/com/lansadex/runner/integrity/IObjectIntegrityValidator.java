package com.lansadex.runner.integrity;

import com.lansadex.runner.validation.IntegrityValidationFailure;
import com.lansadex.runner.validation.IntegrityValidationLevel;

import java.util.List;

/**
 * Validates one persistent object and collects the failures it finds.
 */
public interface IObjectIntegrityValidator {

    /**
     * Validates a persistent object at the minimal store level without throwing on failure.
     * 
     * @return true if validation is successful
     */
    public boolean validate();

    /**
     * Validates a persistent object depending on the lvl of validation required, without throwing
     * on failure.
     * 
     * @param lvl validation level
     * @return true if validation is successful
     */
    public boolean validate(IntegrityValidationLevel lvl);

    /**
     * Validates a persistent object and controls if a validation failure should throw an
     * exception
     * 
     * @param lvl validation level to perform
     * @param bThrowOnValidationError controls whether to throw an exception on failure
     * @return true if validation is successful
     */
    public boolean validate(IntegrityValidationLevel lvl, boolean bThrowOnValidationError);

    /**
     * Get a list of independent validation issues corresponding to this object.
     * 
     * @return list of validation failures
     */
    public List<IntegrityValidationFailure> getValidationFailures();

}
