/*
 * Declares a method-level Hibernate Validator constraint checked by
 * IsCollectionWithNoNullObjectsImpl, reporting MANDATORY_COLLECTION_VALUES by default. It differs
 * from IsCollectionWithNoEmptyStrings only in its validator, which checks elements for null alone.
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

@ValidatorClass( IsCollectionWithNoNullObjectsImpl.class )
@Target( { ElementType.METHOD } )
@Retention( RetentionPolicy.RUNTIME )
@Documented
public @interface IsCollectionWithNoNullObjects {
    IntegrityValidationObjectProperty property();
    IntegrityValidationObjectPropertyViolation error() default IntegrityValidationObjectPropertyViolation.MANDATORY_COLLECTION_VALUES;
    String message() default "{property}:{error}"; 
}
