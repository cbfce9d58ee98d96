package com.lansadex.runner.persistence.validator;

import com.lansadex.runner.validation.IntegrityValidationObjectProperty;
import com.lansadex.runner.validation.IntegrityValidationObjectPropertyViolation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.hibernate.validator.ValidatorClass;

/**
 * Marks a getter whose string must not equal val(). Null passes. The default message joins
 * property, error and val with colons.
 */
@ValidatorClass(value = IsNotStringValueImpl.class)
@Target( ElementType.METHOD )
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface IsNotStringValue
{
	public abstract IntegrityValidationObjectProperty property();
	
	public abstract IntegrityValidationObjectPropertyViolation error() default IntegrityValidationObjectPropertyViolation.ILLEGAL_VALUE_FIELD;
	
	public abstract String message() default "{property}:{error}:{val}";
	
	/**
	 * No default is given, so every use must supply the rejected value.
	 */
	public abstract String val();
}
