package com.lansadex.tags.taglib.logic;

import com.lansadex.openfoundation.util.XPIllegalArgumentException;
import com.lansadex.openfoundation.util.XPStringUtility;

/**
 * This enum defines the valid StringOperators.  
 */
public enum StringOperators
{
	/**
	 * toString returns these symbols, which StringExprTag matches and prints. name() and valueOf
	 * still use the constant names.
	 */
	OP_EQUAL("=="),
	OP_NOT_EQUAL("!=");
	
	protected String m_strOperator;
	
	StringOperators(String _strOperator) {
		m_strOperator = _strOperator;
	}
	
	/**
	 * Returns the enum that matches the specified string operator.
	 * @param _strOperator - the string representation of one of the enum values
	 * @return the matching operator
	 */
	public static StringOperators GetStringOperator(String _strOperator) {
		// Use this rather than valueOf to convert a symbol such as "!=". An unknown symbol throws.
		for (StringOperators op : StringOperators.values()) {
			if (0 == XPStringUtility.Compare(op.m_strOperator, _strOperator)) {
				return op;
			}
		}
		throw new XPIllegalArgumentException(
			"Unable to convert string operator " + _strOperator + " into a StringOperators.  Invalid value."
		);
	}
	
	@Override
	public String toString() {
		return m_strOperator;
	}
}
