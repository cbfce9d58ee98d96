package com.lansadex.runner.experience;

import com.lansadex.runner.IRunnerApplication;

/**
 * Implementation of experience service factory.
 */
public class ExperienceFactory implements IExperienceFactory
{

    /**
    * Creates an instance of the experience service.
    * 
    * @param application Runner application instance
    * @return Experience service implementation
    */
    public IExperienceService createExperienceService( IRunnerApplication application )
    {
        // Each call builds a separate service, with its own managers, rule service and condition
        // type list.
        return new ExperienceService( application );
    }

}
