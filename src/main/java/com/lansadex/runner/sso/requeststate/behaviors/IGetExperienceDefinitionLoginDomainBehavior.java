/*
 * Returns the login domain of an experience definition as a string.
 */
package com.lansadex.runner.sso.requeststate.behaviors;

import com.lansadex.runner.experience.IExperienceDefinition;

public interface IGetExperienceDefinitionLoginDomainBehavior 
{
	String doGetExperienceDefinitionLoginDomain(IExperienceDefinition ed);
}
