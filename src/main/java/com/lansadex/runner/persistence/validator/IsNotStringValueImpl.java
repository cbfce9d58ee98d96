package com.lansadex.runner.persistence.validator;

import org.hibernate.mapping.Property;
import org.hibernate.validator.PropertyConstraint;
import org.hibernate.validator.Validator;

public class IsNotStringValueImpl implements Validator<IsNotStringValue>, PropertyConstraint
{
	private Object targetValue;
	
	public IsNotStringValueImpl(){}
	
	public void initialize(IsNotStringValue parameters)
	{
		targetValue = parameters.val();
	}
	
	public boolean isValid(Object pValue)
	{
		// Null passes. Any other value must be a String, or the cast throws ClassCastException.
		if(null == pValue)
		{
			return true;
		}
		
		// The comparison is exact and case-sensitive.
		return !((String)pValue).equals(targetValue);
	}

	public void apply(Property pProperty) 
	{	
	}
}
