/*
 * Declares a method-level Hibernate Validator constraint checked by
 * IsCollectionWithNoEmptyStringsImpl, reporting MANDATORY_COLLECTION_VALUES by default. Placed on
 * a getter, it requires a collection whose elements are not null and, where they are strings, not
 * empty. The message template carries only the property and error placeholders.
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

@ValidatorClass( IsCollectionWithNoEmptyStringsImpl.class )
@Target( { ElementType.METHOD } )
@Retention( RetentionPolicy.RUNTIME )
@Documented
public @interface IsCollectionWithNoEmptyStrings {
    IntegrityValidationObjectProperty property();
    IntegrityValidationObjectPropertyViolation error() default IntegrityValidationObjectPropertyViolation.MANDATORY_COLLECTION_VALUES;
    String message() default "{property}:{error}"; 
}
