/*
 * Persistent named role that belongs to a runner resource, with setters for both its name and its
 * owning resource.
 */
package com.lansadex.runner.resource;

import com.lansadex.runner.persistence.IPersistentObject;

public interface IResourceRole extends IPersistentObject {

	public String getName();

	public void setName(String name);

	public IRunnerResource getResource();

	public void setResource(IRunnerResource owningResource);

}
