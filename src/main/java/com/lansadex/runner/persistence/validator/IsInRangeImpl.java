/*
 * Checks that a property's measure lies between the min and max copied from the annotation in
 * initialize, which must run before isValid. The measure is the length of a string, the value of
 * an Integer or Long, the size of a collection, or 0 for null. A value of any other type passes.
 */
package com.lansadex.runner.persistence.validator;

import java.util.Collection;

import org.hibernate.mapping.Property;
import org.hibernate.validator.PropertyConstraint;
import org.hibernate.validator.Validator;

public class IsInRangeImpl implements Validator<IsInRange>, PropertyConstraint {

	private long min;
	private long max;
	
	@Override
	public void initialize(IsInRange parameters) {
		min = parameters.min();
		max = parameters.max();
	}

		
	@Override
	public boolean isValid(Object obj) {		
		
		if (null == obj) {
			// Null is measured as 0, so a null value fails when min is 1 but passes with the
			// default bounds.
			return isInRange(0,min,max);
		}
		
		if (obj instanceof String) {
			String valAsString = (String) obj;
			return isInRange(valAsString.length(),min,max);		
		} else if (obj instanceof Integer) {
			return isInRange(((Integer)obj).intValue(),min,max);
		} else if (obj instanceof Long) {
			return isInRange(((Long)obj).longValue(),min,max);
		} else if (obj instanceof Collection) {
			Collection col = (Collection) obj;
			// For example, with min 1 and max 3, a collection of size 4 fails while a string of
			// length 3 passes.
			return isInRange((long) col.size(),min,max);
		}
		
		return true;
	}

	@Override
	public void apply(Property property) {
		return;
	}
	
	// a bound of -1 means that side of the range is not checked
	protected boolean isInRange(long n, long min, long max) {
		boolean bMin = (min <= n);
		boolean bMax = (n <= max);
		
		// Because -1 turns a side off, -1 itself cannot serve as a real bound. For example, with
		// min=-1 and max=5, n=-10 passes, since only n<=5 is tested.
		if (-1 == min) 
			bMin = true;
		if (-1 == max)
			bMax = true;		
		
		return (bMin && bMax);
	}
}
