/*
 * Finds the runner resource that matches the given external URL prefix.
 */
package com.lansadex.runner.persistence.impl;

import com.lansadex.runner.resource.IRunnerResource;

public interface IPersistentResourceMap
{
	public IRunnerResource getResourceByExternalURLPrefix(String externalURLPrefix);
}
