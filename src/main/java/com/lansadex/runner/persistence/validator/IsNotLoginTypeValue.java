/*
 * Declares a method-level Hibernate Validator constraint checked by IsNotLoginTypeValueImpl,
 * reporting ILLEGAL_VALUE_FIELD by default. Unlike IsNotIntegerValue, its message does not include
 * the forbidden value.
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

@ValidatorClass( IsNotLoginTypeValueImpl.class )
@Target( { ElementType.METHOD } )
@Retention( RetentionPolicy.RUNTIME )
@Documented
public @interface IsNotLoginTypeValue {
    IntegrityValidationObjectProperty property();
    IntegrityValidationObjectPropertyViolation error() default IntegrityValidationObjectPropertyViolation.ILLEGAL_VALUE_FIELD;
    String message() default "{property}:{error}"; 
    
    // val has no default, so each use must name the forbidden type ID, and IsNotLoginTypeValueImpl
    // asserts that it is not null.
    String val();
}
