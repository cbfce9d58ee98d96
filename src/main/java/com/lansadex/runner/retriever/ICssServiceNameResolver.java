/*
 * Contract for resolving the CSS service name of a runner resource.
 */
package com.lansadex.runner.retriever;

import com.lansadex.runner.resource.IRunnerResource;

public interface ICssServiceNameResolver
{

  public String getCssServiceNameforResource(IRunnerResource _runnerResource);

}
