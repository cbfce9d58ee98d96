package com.lansadex.tags.taglib.logic;

import com.lansadex.openfoundation.util.XPIllegalArgumentException;
import com.lansadex.openfoundation.util.XPStringUtility;

/**
 * Allowed arithmetic operators for integer expressions.
 */
public class ArithmeticOperators
{
	/**
	 * The constructor is private, so the five constants below are the only instances and callers
	 * can compare operators by reference.
	 */
	private ArithmeticOperators(String _strOperator)
	{
		m_strOperator = _strOperator;
	}
	
	/**
	 * Method used to convert the string value of the operator into an actual
	 * ArithmeticOperators instance.  If the operator is an invalid value then
	 * an XPIllegalArgumentException will be thrown.
	 * 
	 * @param _strOperator The operator to convert.
	 * @return The operator as an ArithmeticOperators type.
	 */
	public static ArithmeticOperators GetArithmeticOperator(String _strOperator)
	{
		// Linear scan over the operator list, matched by exact string comparison; any symbol not
		// in the list falls through to the exception.
		for (int i = 0; i < ops.length; i++)
		{
			if (0 == XPStringUtility.Compare(ops[i].m_strOperator, _strOperator))
			{
				return ops[i];
			}
		}
		
		throw new XPIllegalArgumentException("Unable to convert string operator " + _strOperator
			+ " into an IntOperator.  Invalid value.");		
	}
	
	/**
	 * Used to obtain the actual string value of the operator.
	 * 
	 * @return The operator as a string.
	 */
	public String toString()
	{
		return m_strOperator;
	}
	
	//The available operator instances.
	public static final ArithmeticOperators OP_ADD = new ArithmeticOperators("+");
	public static final ArithmeticOperators OP_SUBTRACT = new ArithmeticOperators("-");
	public static final ArithmeticOperators OP_MULTIPLY = new ArithmeticOperators("*");
	public static final ArithmeticOperators OP_DIVIDE = new ArithmeticOperators("/");
	public static final ArithmeticOperators OP_MOD = new ArithmeticOperators("%");
	
	/**
	 * Must stay below the constants: static fields initialise in textual order, so declaring this
	 * array first would fill it with nulls.
	 */
	public static final ArithmeticOperators[] ops = {OP_ADD, OP_SUBTRACT, OP_MULTIPLY,
		OP_DIVIDE, OP_MOD};

	protected String m_strOperator = null;//The string value of the operator.
}
