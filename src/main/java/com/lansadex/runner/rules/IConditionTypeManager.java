/*
 * Looks up condition types by numeric ID, or lists all of them.
 */
package com.lansadex.runner.rules;

import java.util.List;

public interface IConditionTypeManager {
	public com.lansadex.runner.rules.IConditionType getConditionType(int nConditionTypeID);

	public List<IConditionType> getConditionTypes();
}
