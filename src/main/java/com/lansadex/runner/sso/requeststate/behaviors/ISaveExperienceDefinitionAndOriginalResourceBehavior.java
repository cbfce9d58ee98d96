/*
 * Stores an experience definition together with the original resource URL for a servlet request;
 * it returns nothing.
 */
package com.lansadex.runner.sso.requeststate.behaviors;

import com.lansadex.runner.experience.IExperienceDefinition;

import javax.servlet.http.HttpServletRequest;

public interface ISaveExperienceDefinitionAndOriginalResourceBehavior 
{
	void doSaveExperienceDefinitionAndOriginalResource(HttpServletRequest servletRequest, String origResURL, IExperienceDefinition ed);
}
