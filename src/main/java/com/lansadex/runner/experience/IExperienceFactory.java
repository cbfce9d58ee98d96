/*
 * Module factory for the experience subsystem. Its one method builds an experience service for the
 * given runner application.
 */
package com.lansadex.runner.experience;

import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.factory.IRunnerModuleObjectFactory;

public interface IExperienceFactory extends IRunnerModuleObjectFactory
{	
	IExperienceService createExperienceService(IRunnerApplication application);
}
