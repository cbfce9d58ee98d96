/*
 * Base import validator that fails any persistent object whose name is null or empty, and gives
 * subclasses a helper for recording more failures. Subclasses call super.validate first and append
 * their own failures to the list it returns.
 */
package com.lansadex.runner.persistence.migration.validation;

import com.lansadex.runner.persistence.IPersistentObject;
import com.lansadex.runner.validation.IntegrityValidationFailure;
import com.lansadex.runner.validation.IntegrityValidationObjectProperty;
import com.lansadex.runner.validation.IntegrityValidationObjectPropertyViolation;

import java.util.LinkedList;
import java.util.List;

public abstract class APersistentObjectValidator implements IImportObjectValidator
{

    @Override
    public List<IntegrityValidationFailure> validate(IPersistentObject object)
    {
        // A new list is made on every call; subclasses add to it after this method returns, so it
        // has to stay modifiable.
        List<IntegrityValidationFailure> failures= new LinkedList<IntegrityValidationFailure>(); 

        //validate IPersistentObject mandatory properties:
        if (null == object.getName() || "".equals(object.getName()) )
        {
            // Only null and the empty string fail, so a name made of spaces passes. With an empty
            // name the list gets one NAME / MANDATORY_FIELD failure with no check values and "" as
            // the offending value.
            IntegrityValidationFailure failure= new IntegrityValidationFailure(IntegrityValidationObjectProperty.NAME,
                                                IntegrityValidationObjectPropertyViolation.MANDATORY_FIELD, null, object.getName());
            failures.add(failure);
        }
        
        return failures; 
    }
    
    /**
     * Builds one failure from the four parts and appends it to the caller's list in place. Nothing
     * is returned, so the list passed in must not be null.
     */
    protected void addFailure(List<IntegrityValidationFailure> failures, IntegrityValidationObjectProperty objectProperty,
            IntegrityValidationObjectPropertyViolation errorCode, String[] checkValues, Object offendingValue)
    {
        IntegrityValidationFailure failure= new IntegrityValidationFailure(objectProperty, errorCode,
                checkValues, offendingValue);
        failures.add(failure);
    }
}
