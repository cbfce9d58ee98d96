/*
 * Builds a date-based query filter by converting a property, an operator and a date into their
 * underlying forms, or wraps an existing underlying date filter.
 */
package com.lansadex.remote.prc;

import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.remote.prc.procedural.xp.XPDateQueryFilter;
import com.lansadex.remote.prc.procedural.xp.XPInvalidQueryFilterException;
import com.lansadex.remote.prc.procedural.xp.XPOperator;

import java.util.Date;

public class DateQueryFilter extends QueryFilter {
	public DateQueryFilter(ObjectProperty prop, Operator op, Date d)
	{
		try
		{
			// The operator crosses over by integer code and the date is wrapped in XPDateTime; an
			// invalid combination is rethrown as InvalidQueryFilterException with the same
			// message.
			this.filter = new XPDateQueryFilter(prop.getUnderlyingProperty(), XPOperator.parse(op.toInteger()), new XPDateTime(d));
		}
		catch (XPInvalidQueryFilterException invalidFilterEx)
		{
			throw new InvalidQueryFilterException(invalidFilterEx.GetMessage());
		}
	}

	DateQueryFilter(XPDateQueryFilter xpFilter)
	{
		super(xpFilter);
	}
}
