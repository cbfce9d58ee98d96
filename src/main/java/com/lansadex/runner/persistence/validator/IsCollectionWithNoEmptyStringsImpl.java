/*
 * Validates a property value as a collection with no null elements and no zero-length string
 * elements. initialize and apply do nothing.
 */
package com.lansadex.runner.persistence.validator;

import java.util.Collection;

import org.hibernate.mapping.Property;
import org.hibernate.validator.PropertyConstraint;
import org.hibernate.validator.Validator;

public class IsCollectionWithNoEmptyStringsImpl implements
		Validator<IsCollectionWithNoEmptyStrings>, PropertyConstraint {

	@Override
	public void initialize(IsCollectionWithNoEmptyStrings parameters) {
		return;
	}

		
	@Override
	public boolean isValid(Object obj) {
		// A null value or a value that is not a collection fails, so this check also rejects a
		// missing collection. An empty collection passes.
		if (null == obj)
			return false;
		
		if (!(obj instanceof Collection)) {
			return false;
		}
		
		Collection objCollection = (Collection) obj;
		for (Object curr : objCollection) {
			if (curr == null)
				return false;
			
			// if collection contains strings, then make sure there are no empty strings
			if (curr instanceof String) {
				String valueAsString = (String) curr;
				if ((null == valueAsString) || (valueAsString.length() == 0)) {
					return false;
				}
			}
		}
		
		return true;
	}

	@Override
	public void apply(Property property) {
		return;
	}
}
