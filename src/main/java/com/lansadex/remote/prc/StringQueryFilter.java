package com.lansadex.remote.prc;

import com.lansadex.remote.prc.procedural.xp.XPInvalidQueryFilterException;
import com.lansadex.remote.prc.procedural.xp.XPOperator;
import com.lansadex.remote.prc.procedural.xp.XPStringQueryFilter;

/**
 * A query filter based on matches for values of strings in a certain object
 * property.  Corresponds to the <xpositemres_obj>XPStringQueryFilter</xpositemres_obj> class.
 */
public class StringQueryFilter extends QueryFilter {

	/**
	 * Constructs a new filter based on a string property.
	 * 
	 * @param prop	The <code>ObjectProperty</code> to filter on.
	 * @param op	One of the {@link Operator} types.
	 * @param operand	A string that is used as the operand of the operator.
	 * @exception InvalidQueryFilterException	The filter cannot be built from these arguments.
	 */
	public StringQueryFilter(ObjectProperty prop, Operator op, String operand) {
		// Uses the no-arg QueryFilter constructor and sets filter here, because the XP filter must
		// be built first and may reject the arguments.
		try {
			filter = new XPStringQueryFilter(prop.getUnderlyingProperty(),
                                             XPOperator.parse(op.toInteger()),
                                             operand);
		}
		catch (XPInvalidQueryFilterException iqfe) {
			// Only the message carries over into InvalidQueryFilterException.
			throw new InvalidQueryFilterException(iqfe.GetMessage());
		}
	}

	/**
	 * Package-private. Used by QueryFilter.createNativeFilter to wrap an existing XP filter.
	 */
	StringQueryFilter(XPStringQueryFilter xpFilter) {
		super(xpFilter);
	}
}
