/*
 * Passes only a collection that is not null and holds at least one element. Null, any value that
 * is not a collection, and an empty collection all fail.
 */
package com.lansadex.runner.persistence.validator;

import java.util.Collection;

import org.hibernate.mapping.Property;
import org.hibernate.validator.PropertyConstraint;
import org.hibernate.validator.Validator;

public class IsNonEmptyCollectionImpl implements
		Validator<IsNonEmptyCollection>, PropertyConstraint {

	@Override
	public void initialize(IsNonEmptyCollection parameters) {
		return;
	}

		
	@Override
	public boolean isValid(Object obj) {
		if (null == obj)
			return false;
		
		if (!(obj instanceof Collection)) {
			return false;
		}
		
		Collection objCollection = (Collection) obj;
		if (objCollection.size() < 1)
			return false;
		
		return true;
	}

	@Override
	public void apply(Property property) {
		return;
	}
}
