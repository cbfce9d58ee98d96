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
 * Marks a getter that holds an absolute URL. Null and empty string pass. Failures report
 * ILLEGAL_ABSOLUTE_URL unless error is overridden.
 */
@ValidatorClass(value = IsValidAbsUrlImpl.class)
@Target( ElementType.METHOD )
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface IsValidAbsUrl
{
	public abstract IntegrityValidationObjectProperty property();
	
	public abstract IntegrityValidationObjectPropertyViolation error() default IntegrityValidationObjectPropertyViolation.ILLEGAL_ABSOLUTE_URL;
	
	public abstract String message() default "{property}:{error}";
}
