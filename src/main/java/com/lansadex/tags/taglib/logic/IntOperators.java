/*
 * Lists the four integer comparison operators that IntExprTag understands, each tied to its symbol
 * text. IntExprTag uses the symbol to detect and split expressions, and GetIntOperator maps a
 * symbol back to its constant.
 */
package com.lansadex.tags.taglib.logic;

import com.lansadex.openfoundation.util.XPIllegalArgumentException;
import com.lansadex.openfoundation.util.XPStringUtility;

public enum IntOperators
{
    OP_GREATER_THAN(">"),
    OP_LESS_THAN("<"),
    OP_EQUAL("=="),
    OP_NOT_EQUAL("!=");
    
    /**
     * The literal symbol searched for in expression text. FindOperator in IntExprTag reads it
     * directly.
     */
    protected String m_strOperator;
    
    IntOperators(String _strOperator)
    {
        m_strOperator = _strOperator;
    }

    /**
     * Returns the constant whose symbol matches exactly, e.g. "!=" gives OP_NOT_EQUAL. Any other
     * string, including ">=", throws XPIllegalArgumentException.
     */
    static public IntOperators GetIntOperator(String _strOperator)
    {
        for(IntOperators op: IntOperators.values())
        {
            if (0 == XPStringUtility.Compare(op.m_strOperator, _strOperator))
            {
                return op;
            }
        }
        
        throw new XPIllegalArgumentException("Unable to convert string operator " +
                                             _strOperator + " into an IntOperator.  Invalid value.");
    }
    /**
     * Returns the bare symbol, not the constant name. This lets IntExprTag use toString() both for
     * splitting expressions and in messages.
     */
    @Override
    public String toString()
    {
        return m_strOperator;
    }
}
