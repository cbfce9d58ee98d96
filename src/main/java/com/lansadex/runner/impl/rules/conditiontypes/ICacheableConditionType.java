/*
 * Condition type that can also build cache keys from the context, the operator and one or two
 * condition values in string form, for use by ConditionWrapperCached.
 */
package com.lansadex.runner.impl.rules.conditiontypes;

import com.lansadex.runner.rules.ConditionOperator;
import com.lansadex.runner.rules.IConditionType;

import java.util.Map;

public interface ICacheableConditionType extends IConditionType {
	public String computeKeyForContext(Map context, ConditionOperator op, String conditionValue);
    public String computeKeyForContext(Map context, ConditionOperator op, String conditionValue1, String conditionValue2);
}
