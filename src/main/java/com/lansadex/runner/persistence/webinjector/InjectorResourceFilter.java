package com.lansadex.runner.persistence.webinjector;

import com.lansadex.runner.resource.IRunnerResource;
import com.lansadex.runner.webinjector.IInjectorResourceFilter;
import com.lansadex.runner.webinjector.IInjectorSet;

/**
 * Links one resource to one injector set. InjectorSet.onPreDelete detaches these links from their
 * resources.
 */
public class InjectorResourceFilter implements IInjectorResourceFilter
{
	protected IInjectorSet injector;
	protected IRunnerResource resource;
	
	public void setResource(IRunnerResource resource) { this.resource = resource; }
	public IRunnerResource getResource() { return resource; }
	
	public IInjectorSet getInjector() { return injector; }
	public void setInjector(IInjectorSet injSet) { injector = injSet; }

	
}
