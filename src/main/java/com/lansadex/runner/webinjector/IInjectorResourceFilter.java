package com.lansadex.runner.webinjector;

import com.lansadex.runner.resource.IRunnerResource;

/**
 * Ties one resource to an injector set; getInjector returns an IInjectorSet, not an IInjector.
 */
public interface IInjectorResourceFilter {
	/**
	 * Set the resource
	 * @param resource IRunnerResource
	 */
	public void setResource(IRunnerResource resource);


	/**
	 * Get the resource
	 *
	 * @return the target resource
	 */
	public IRunnerResource getResource();

	/**
	 * Get the injector
	 *
	 * @return the injector
	 */
	public IInjectorSet getInjector();

	/**
	 * Set the injector
	 * @param injector injector object
	 */
	public void setInjector(IInjectorSet injector);
}
