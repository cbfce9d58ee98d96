/*
 * A condition type that evaluates to false for every context, operator and value. It takes no
 * values and reports a null operator set. Both conversions return null, so nothing is stored for
 * it.
 */
package com.lansadex.runner.impl.rules.conditiontypes;

import com.lansadex.runner.rules.ConditionOperator;
import com.lansadex.runner.rules.IConditionType;
import com.lansadex.runner.rules.util.RuleDebugger;

import java.util.EnumSet;
import java.util.Map;

public class ConditionTypeFalse extends ConditionTypeBase implements IConditionType
{

	public int getConditionTypeID()
	{
		return ConditionTypeConstants.CONDITION_TYPE_ID_FALSE;
	}

	public int getConditionValueCount(ConditionOperator op)
	{
		return 0;
	}

	public EnumSet getSupportedConditionOperators()
	{
		return null;
	}

	public boolean evaluate(Map context, ConditionOperator op, Object conditionValue, RuleDebugger ruleDebugger)
	{
		return false;
	}

	public Object convertFromString(String conditionValueStr)
	{
		return null;
	}

	public String convertToString(Object conditionValue)
	{
		return null;
	}
}
