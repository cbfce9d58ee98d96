/*
 * Declares a method-level Hibernate Validator constraint checked by IsInRangeImpl, reporting
 * RANGE_FIELD_CHAR by default. The min and max members are copied by the validator and also fill
 * the message's {min} and {max} placeholders.
 */
package com.lansadex.runner.persistence.validator;

import com.lansadex.runner.validation.IntegrityValidationObjectProperty;
import com.lansadex.runner.validation.IntegrityValidationObjectPropertyViolation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.hibernate.validator.ValidatorClass;

@ValidatorClass( IsInRangeImpl.class )
@Target( { ElementType.METHOD } )
@Retention( RetentionPolicy.RUNTIME )
@Documented
public @interface IsInRange {
    IntegrityValidationObjectProperty property();
    IntegrityValidationObjectPropertyViolation error() default IntegrityValidationObjectPropertyViolation.RANGE_FIELD_CHAR;
    String message() default "{property}:{error}:{min}:{max}"; 
    
    // The default bounds span the whole long range, so an unset side never rejects. IsInRangeImpl
    // also treats -1 on either side as no bound.
    long min() default Long.MIN_VALUE;
    long max() default Long.MAX_VALUE;
}
