/*
 * Condition type manager for policies that also lets callers register new condition types.
 */
package com.lansadex.runner.policy;

import com.lansadex.runner.rules.IConditionType;
import com.lansadex.runner.rules.IConditionTypeManager;

public interface IPolicyConditionTypeManager extends IConditionTypeManager {

	public void addConditionType(IConditionType newConditionType);

}
