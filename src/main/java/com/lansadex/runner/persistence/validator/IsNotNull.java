/*
 * Declares a method-level Hibernate Validator constraint, retained at runtime and checked by
 * IsNotNullImpl, reporting MANDATORY_FIELD by default. Its message template carries only the
 * property and error placeholders.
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

@ValidatorClass( IsNotNullImpl.class )
@Target( { ElementType.METHOD } )
@Retention( RetentionPolicy.RUNTIME )
@Documented
public @interface IsNotNull {
    IntegrityValidationObjectProperty property();
    IntegrityValidationObjectPropertyViolation error() default IntegrityValidationObjectPropertyViolation.MANDATORY_FIELD;
    String message() default "{property}:{error}"; 
}
