/*
 * Contract for building a filter clause step by step from statements and nested clauses. A
 * statement compares a field with a string, int, float, date-time or boolean value under an
 * operator, and each overload may reject its arguments with XPIllegalArgumentException.
 */
package com.lansadex.remote.prc.search.xp;

import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.openfoundation.util.XPIllegalArgumentException;
import com.lansadex.remote.prc.procedural.xp.XPOperator;

public interface IXPFilterClause {
		
	public abstract void addStatement(XPField field, XPOperator operator, String value)
        throws XPIllegalArgumentException;
	public abstract void addStatement(XPField field, XPOperator operator, int value)
        throws XPIllegalArgumentException;
	public abstract void addStatement(XPField field, XPOperator operator, float value)
        throws XPIllegalArgumentException;    
	public abstract void addStatement(XPField field, XPOperator operator, XPDateTime value)
        throws XPIllegalArgumentException;
	public abstract void addStatement(XPField field, XPOperator operator, boolean value)
        throws XPIllegalArgumentException ;	
	
	/**
	 * Adding another clause nests it, so filters can form trees of grouped conditions.
	 */
	public abstract void addClause(IXPFilterClause filterClause);
}
