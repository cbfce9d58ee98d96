/*
 * Rejects only the empty string. Null, any value that is not a string, and a whitespace-only
 * string such as " " all pass.
 */
package com.lansadex.runner.persistence.validator;

import org.hibernate.mapping.Property;
import org.hibernate.validator.PropertyConstraint;
import org.hibernate.validator.Validator;

public class IsNotEmptyStringImpl implements Validator<IsNotEmptyString>, PropertyConstraint {

	@Override
	public void initialize(IsNotEmptyString parameters) {
		return;
	}

		
	@Override
	public boolean isValid(Object obj) {
		if (null == obj)
			return true;
		
		if (obj instanceof String) {
			String valAsString = (String) obj;
			return (!valAsString.equals(""));
		} 
		
		return true;
	}

	@Override
	public void apply(Property property) {
		return;
	}
}
