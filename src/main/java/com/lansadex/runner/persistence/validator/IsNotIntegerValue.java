/*
 * Declares a method-level Hibernate Validator constraint checked by IsNotIntegerValueImpl,
 * reporting ILLEGAL_VALUE_FIELD by default.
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

@ValidatorClass( IsNotIntegerValueImpl.class )
@Target( { ElementType.METHOD } )
@Retention( RetentionPolicy.RUNTIME )
@Documented
public @interface IsNotIntegerValue {
    IntegrityValidationObjectProperty property();
    IntegrityValidationObjectPropertyViolation error() default IntegrityValidationObjectPropertyViolation.ILLEGAL_VALUE_FIELD;
    String message() default "{property}:{error}:{val}"; 
    
    // val has no default, so each use must state the forbidden integer, which also fills the {val}
    // placeholder.
    int val();
}
