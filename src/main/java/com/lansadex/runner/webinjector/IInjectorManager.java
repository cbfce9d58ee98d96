package com.lansadex.runner.webinjector;

import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.resource.IRunnerResource;

import java.util.List;

/**
 * The injector manager is used to create, maintain and retrieve
 * injector and injector related objects.
 */
public interface IInjectorManager {
	/**
	 * Initialize the injector manager.
	 *
	 * @param context
	 *            the injector manager context
	 */
	public void init(IRunnerApplication context);

	/**
	 * Creates a new injector container object.
	 *
	 * @return a new injector set
	 */
	public IInjectorSet createInjectorSet();

	/**
	 * Create a new injector object.
	 *
	 * @return a new injector object
	 */
	public IInjector createInjector();

	/**
	 * Create a new resource filter by url pattern.
	 *
	 * @param resource
	 *            the target resource
	 * @return a new resource filter by url pattern
	 */
	public IInjectorResourceFilterByUrlPattern createInjectorResourceFilterByUrlPattern(IRunnerResource resource);

	/**
	 * Retrieve the injector container with the specified id.
	 *
	 * @param id
	 *            the id
	 * @return the container or {@code null} if not found
	 */
	public IInjectorContainer getInjectorContainer(int id);

	/**
	 * Retrieve the injector container collection that match the partial name.
	 *
	 * @param name
	 *            search
	 * @param hasWildCard
	 *            the wild card style of the caller
	 * @return the collection of matching containers
	 */
	public List<IInjectorContainer> getInjectorContainersByPartialName(String name, boolean hasWildCard);

	/**
	 * Returns all injector containers with the specified
	 * library status.
	 *
	 * @param inLibrary
	 *            the library status
	 * @return list of containers
	 */
	public List<IInjectorContainer> getInjectorContainers(boolean inLibrary);

}
