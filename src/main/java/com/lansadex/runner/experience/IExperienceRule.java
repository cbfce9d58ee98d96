/*
 * A persistent rule that adds an integer priority and a flag marking it as the default rule.
 */
package com.lansadex.runner.experience;

import com.lansadex.runner.persistence.IPersistentObject;
import com.lansadex.runner.rules.IRule;

public interface IExperienceRule extends IRule, IPersistentObject
{
	int getPriority();
	void setPriority(int priority);
	
	boolean getIsDefault();
	void setIsDefault(boolean isDefault);
}
