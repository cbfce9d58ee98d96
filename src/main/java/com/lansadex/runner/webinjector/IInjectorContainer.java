package com.lansadex.runner.webinjector;

import com.lansadex.runner.persistence.IPersistentObject;

import java.util.Set;

/**
 * A container of {@link IInjector} objects.
 */
public interface IInjectorContainer extends IPersistentObject {
	/**
	 * Sets the name of the container.
	 *
	 * @param name
	 *            the container name
	 */
	public void setName(String name);

	/**
	 * Sets the description of the container.
	 *
	 * @param description
	 *            the containers description
	 */
	public void setDescription(String description);

	/**
	 * Returns the container description.
	 *
	 * @return the container description
	 */
	public String getDescription();

	/**
	 * Answers whether the container is public or not.
	 *
	 * @return whether the container is public
	 */
	public boolean getIsPublic();

	/**
	 * Sets whether the container is public or not.
	 *
	 * @param flag
	 *            if {@code true}, make public
	 */
	public void setIsPublic(boolean flag);

	/**
	 * Answers whether the container is visible in the library or not.
	 *
	 * @return whether the container is visible in the library
	 */
	public boolean getIsVisibleInLibrary();

	/**
	 * Sets whether the container is visible in the library or not.
	 *
	 * @param flag
	 *            if {@code true}, show in the library
	 */
	public void setIsVisibleInLibrary(boolean flag);

	/**
	 * Returns the immediate parent container sets of this container.
	 *
	 * @return parent container sets
	 */
	public Set<IInjectorSet> getParents();
}
