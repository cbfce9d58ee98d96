package com.lansadex.runner.impl.rules.conditiontypes;

import com.lansadex.runner.rules.ConditionOperator;
import com.lansadex.runner.rules.IConditionType;
import com.lansadex.runner.rules.util.RuleDebugger;

import java.util.EnumSet;
import java.util.Map;

/**
 * Implementation of a condition test which when tested will always be true (used when rule has no actual condition tests)
 *
 */
public class ConditionTypeTrue extends ConditionTypeBase implements IConditionType
{
    /**
     * Constructor
     *
     */
    public ConditionTypeTrue()
    {
    }

    /* (non-Javadoc)
     * @see com.lansadex.runner.rules.IConditionType#getConditionTypeID()
     */
    public int getConditionTypeID()
    {
        // Fixed identifier, distinct from the other condition types.
        return ConditionTypeConstants.CONDITION_TYPE_ID_TRUE;
    }

    /* (non-Javadoc)
     * @see com.lansadex.runner.rules.IConditionType#getConditionValueCount(com.lansadex.runner.rules.ConditionOperator)
     */
    public int getConditionValueCount(ConditionOperator op)
    {
        // Takes no values, which is why both conversion methods return null.
        return 0;
    }

    /* (non-Javadoc)
     * @see com.lansadex.runner.rules.IConditionType#getSupportedConditionOperators()
     */
    public EnumSet getSupportedConditionOperators()
    {
        // Returns null, not an empty set, so a caller iterating the result must check for null
        // first.
        return null;
    }

    /* (non-Javadoc)
     * @see com.lansadex.runner.rules.IConditionType#evaluate(java.util.Map, com.lansadex.runner.rules.ConditionOperator, java.lang.Object,
     * com.lansadex.runner.rules.util.RuleDebugger)
     */
    public boolean evaluate(Map context, ConditionOperator op, Object conditionValue, RuleDebugger ruleDebugger)
    {
        // Ignores context, operator and value; the result is always true.
        return true;
    }
    
    /* (non-Javadoc)
     * @see com.lansadex.runner.rules.IConditionType#convertFromString(java.lang.String)
     */
    public Object convertFromString(String conditionValueStr)
    {
        return null;
    }
    
    /* (non-Javadoc)
     * @see com.lansadex.runner.rules.IConditionType#convertToString(java.lang.Object)
     */
    public String convertToString(Object conditionValue)
    {
        return null;
    }

 
}
