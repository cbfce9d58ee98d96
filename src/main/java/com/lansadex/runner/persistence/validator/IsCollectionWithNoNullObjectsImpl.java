/*
 * Validates a property value as a collection none of whose elements is null; initialize and apply
 * do nothing.
 */
package com.lansadex.runner.persistence.validator;

import java.util.Collection;

import org.hibernate.mapping.Property;
import org.hibernate.validator.PropertyConstraint;
import org.hibernate.validator.Validator;

public class IsCollectionWithNoNullObjectsImpl implements
		Validator<IsCollectionWithNoNullObjects>, PropertyConstraint {

	@Override
	public void initialize(IsCollectionWithNoNullObjects parameters) {
		return;
	}

		
	@Override
	public boolean isValid(Object obj) {
		// A null value or a value that is not a collection fails, while an empty collection
		// passes. For example, [a, null] fails at its second element.
		if (null == obj)
			return false;
		
		if (!(obj instanceof Collection)) {
			return false;
		}
		
		Collection objCollection = (Collection) obj;
		for (Object curr : objCollection) {
			if (curr == null)
				return false;
		}

		return true;
	}

	@Override
	public void apply(Property property) {
		return;
	}
}
