/*
 * Reads an experience definition from the query string of a servlet request.
 */
package com.lansadex.runner.sso.requeststate.behaviors;

import com.lansadex.runner.experience.IExperienceDefinition;

import javax.servlet.http.HttpServletRequest;

public interface IGetExperienceDefinitionFromQueryStringBehavior 
{
	IExperienceDefinition doGetExperienceDefinitionFromQueryString(HttpServletRequest request);
}
