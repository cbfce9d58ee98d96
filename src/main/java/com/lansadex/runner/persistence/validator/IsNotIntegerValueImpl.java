/*
 * Fails only when the value is an Integer equal to the val stored in initialize. For example, with
 * val 0 the Integer 0 fails, but a Long 0, null or a string passes.
 */
package com.lansadex.runner.persistence.validator;

import org.hibernate.mapping.Property;
import org.hibernate.validator.PropertyConstraint;
import org.hibernate.validator.Validator;

public class IsNotIntegerValueImpl implements Validator<IsNotIntegerValue>, PropertyConstraint {

	private int targetValue;
	
	@Override
	public void initialize(IsNotIntegerValue parameters) {
		targetValue = parameters.val();
	}

		
	@Override
	public boolean isValid(Object obj) {
		if (null == obj)
			return true;
		
		if (obj instanceof Integer) {
			Integer asInt = (Integer) obj;
			return (asInt.intValue() != targetValue);
		} 
		
		return true;
	}

	@Override
	public void apply(Property property) {
		return;
	}
}
