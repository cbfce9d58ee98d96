/*
 * Builds a new RunnerResourceMap for the given application each time a resource mapping service is
 * requested.
 */
package com.lansadex.runner.persistence;

import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.impl.persistence.RunnerResourceMap;
import com.lansadex.runner.resource.IResourceMapperFactory;
import com.lansadex.runner.resource.IResourceMappingService;

public class ResourceMapperFactory implements IResourceMapperFactory
{
  public IResourceMappingService createResourceMappingService( IRunnerApplication application )
  {
    // Nothing is cached; each call creates a new instance.
    return new RunnerResourceMap( application );
  }  
}
