/*
 * Declares a method-level Hibernate Validator constraint checked by IsNonEmptyCollectionImpl,
 * reporting MIN_LENGTH_COLLECTION by default. The trailing 1 in the message states the minimum
 * size the validator enforces.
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

@ValidatorClass( IsNonEmptyCollectionImpl.class )
@Target( { ElementType.METHOD } )
@Retention( RetentionPolicy.RUNTIME )
@Documented
public @interface IsNonEmptyCollection {
    IntegrityValidationObjectProperty property();
    IntegrityValidationObjectPropertyViolation error() default IntegrityValidationObjectPropertyViolation.MIN_LENGTH_COLLECTION;
    String message() default "{property}:{error}:1"; 
}
