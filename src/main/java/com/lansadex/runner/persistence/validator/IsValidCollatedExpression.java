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
 * Marks a getter holding a policy expression that must pair two complex sub-expressions. Failures
 * default to POLICY_RULE_INTERNAL_INTEGRITY.
 */
@ValidatorClass(value = IsValidCollatedExpressionImpl.class)
@Target( ElementType.METHOD )
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface IsValidCollatedExpression
{
	public abstract IntegrityValidationObjectProperty property();
	
	public abstract IntegrityValidationObjectPropertyViolation error() default IntegrityValidationObjectPropertyViolation.POLICY_RULE_INTERNAL_INTEGRITY;
	
	public abstract String message() default "{property}:{error}";
}
