package com.lansadex.runner.validation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.hibernate.validator.ClassValidator;
import org.hibernate.validator.InvalidValue;

/**
 * Runs the validator annotations (persistence.validator) of an object and turns each Hibernate
 * invalid value into an IntegrityValidationFailure. The annotations' messages have the form
 * property:error[:limit...].
 */
public class IntegrityValidator
{
    private static final Map<Class, ClassValidator> s_validators = new ConcurrentHashMap<Class, ClassValidator>();

    private IntegrityValidator()
    {
    }

    /** The failures of all the object's annotated getters, those of @Valid members included. */
    public static List<IntegrityValidationFailure> validate(Object obj)
    {
        List<IntegrityValidationFailure> failures = new ArrayList<IntegrityValidationFailure>();
        if (null == obj)
        {
            return failures;
        }
        ClassValidator validator = s_validators.get(obj.getClass());
        if (null == validator)
        {
            validator = new ClassValidator(obj.getClass());
            s_validators.put(obj.getClass(), validator);
        }
        for (InvalidValue iv : validator.getInvalidValues(obj))
        {
            failures.add(convertHibernateFailure(iv));
        }
        return failures;
    }

    /**
     * Reads property and error from the message. A message of another form (a constraint that is
     * not one of this application's) gives VALUE_CONSTRAINT on the property named first, or on
     * NAME.
     */
    public static IntegrityValidationFailure convertHibernateFailure(InvalidValue iv)
    {
        String message = null == iv.getMessage() ? "" : iv.getMessage();
        String[] parts = message.split(":");
        IntegrityValidationObjectProperty property = IntegrityValidationObjectProperty.NAME;
        IntegrityValidationObjectPropertyViolation error = IntegrityValidationObjectPropertyViolation.VALUE_CONSTRAINT;
        String[] checkValues = null;
        try
        {
            property = IntegrityValidationObjectProperty.valueOf(parts[0].trim());
            if (parts.length > 1)
            {
                error = IntegrityValidationObjectPropertyViolation.valueOf(parts[1].trim());
            }
            if (parts.length > 2)
            {
                checkValues = Arrays.copyOfRange(parts, 2, parts.length);
            }
        }
        catch (IllegalArgumentException e)
        {
            // not of the form property:error; keeps the defaults
        }
        return new IntegrityValidationFailure(property, error, checkValues, iv.getValue());
    }
}
