package com.lansadex.runner.resource;

import com.lansadex.runner.modules.IIntermoduleData;

import javax.servlet.http.HttpServletRequest;

/**
 * Defines the interface used to obtain the runner resource for the passed request or URL.
 */
public interface IResourceMappingService {

	/**
	 * Looks up from a live request; the string overloads take a URL prefix instead, with or
	 * without intermodule data.
	 */
	public IRunnerResource getRunnerResource(HttpServletRequest req, IIntermoduleData intermoduleData);

	/**
	 * Same lookup keyed by URL prefix alone, for callers that have no request.
	 */
	public IRunnerResource getRunnerResource(String urlPrefix);

	public IRunnerResource getRunnerResource(String urlPrefix, IIntermoduleData intermoduleData);

	/**
	 * Gets one of the external server names matching the passed server name.
	 * 
	 * @param serverName the desired server name.
	 * @param ignorePort whether port matching should be ignored.
	 * @param ownedResource the resource whose external prefixes are searched.
	 */
	public String getExternalPrefixMatchingServerName(String serverName, boolean ignorePort, IRunnerResource ownedResource);

}
