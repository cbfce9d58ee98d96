/*
 * Declares a class-level Hibernate Validator constraint, retained at runtime, whose check is done
 * by HasRunnerResourceRoleUniqueNamesImpl. Its members name the validated property and the
 * violation, and the violation defaults to ROLE_NAME_DUPLICATE.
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

@ValidatorClass( HasRunnerResourceRoleUniqueNamesImpl.class )
@Target( { ElementType.TYPE } )
@Retention( RetentionPolicy.RUNTIME )
@Documented
public @interface HasRunnerResourceRoleUniqueNames {
    IntegrityValidationObjectProperty property();
    IntegrityValidationObjectPropertyViolation error() default IntegrityValidationObjectPropertyViolation.ROLE_NAME_DUPLICATE;
    // The placeholders refer to the property and error members, giving a colon-separated message
    // with no extra argument.
    String message() default "{property}:{error}"; 
}
