/*
 * Declares a class-level Hibernate Validator constraint checked by HasValidRunnerResourceRoleImpl,
 * with the violation defaulting to MIN_LENGTH_COLLECTION. The trailing 1 in the message matches
 * the impl's rule that a resource which is not a login resource needs at least one role.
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

@ValidatorClass( HasValidRunnerResourceRoleImpl.class )
@Target( { ElementType.TYPE } )
@Retention( RetentionPolicy.RUNTIME )
@Documented
public @interface HasValidRunnerResourceRole {
    IntegrityValidationObjectProperty property();
    IntegrityValidationObjectPropertyViolation error() default IntegrityValidationObjectPropertyViolation.MIN_LENGTH_COLLECTION;
    String message() default "{property}:{error}:1";
}
