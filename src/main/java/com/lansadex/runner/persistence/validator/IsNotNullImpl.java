package com.lansadex.runner.persistence.validator;

import org.hibernate.mapping.Property;
import org.hibernate.validator.PropertyConstraint;
import org.hibernate.validator.Validator;

/**
 * Passes any value that is not null, including an empty string. initialize and apply do nothing.
 */
public class IsNotNullImpl implements Validator<IsNotNull>, PropertyConstraint
{
	public void initialize(IsNotNull parameters)
	{
	}
	
	public boolean isValid(Object pValue)
	{
		return (null != pValue);
	}

	public void apply(Property pProperty) 
	{	
	}
}
