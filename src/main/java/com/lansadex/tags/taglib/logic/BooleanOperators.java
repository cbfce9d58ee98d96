package com.lansadex.tags.taglib.logic;

import com.lansadex.openfoundation.util.XPIllegalArgumentException;
import com.lansadex.openfoundation.util.XPStringUtility;

/**
 * Options for boolean operators when using the logic.boolexpr or logic.if tags.
 */
public enum BooleanOperators
{
	//Allowed operators when comparing two boolean values
	OP_AND("&&"),
	OP_OR("||"),
	OP_EQUAL("=="),
	OP_NOT_EQUAL("!="),
	;
	
	/**
	 * Each constant keeps its symbol, and toString returns it, so OP_AND prints as "&&" in error
	 * messages and attribute descriptions.
	 */
	private BooleanOperators(String _strOperator)
	{
		m_strOperator = _strOperator;
	}
	
	/**
	 * Method used to convert the string value of the operator into an actual
	 * BooleanOperators instance.  If the operator is an invalid
	 * value then an XPIllegalArgumentException will be thrown.
	 * 
	 * @param _strOperator The operator to convert.
	 * @return The operator as a BooleanOperators type.
	 */
	public static BooleanOperators GetBooleanOperator(String _strOperator)
	{
		// Matches on the exact symbol text; a value with surrounding spaces or an unknown symbol
		// ends in the exception.
		for (BooleanOperators op : BooleanOperators.values())
		{
			if (0 == XPStringUtility.Compare(op.m_strOperator, _strOperator))
			{
				return op;
			}
		}
		
		throw new XPIllegalArgumentException("Unable to convert string operator " + _strOperator
			+ " into a BooleanOperator.  Invalid value.");		
	}
	
	/**
	 * To obtain the actual string value of the operator.
	 * 
	 * @return The operator as a string.
	 */
	public String toString()
	{
		return m_strOperator;
	}
	
	protected String m_strOperator = null;//The string value of the operator.		
}
