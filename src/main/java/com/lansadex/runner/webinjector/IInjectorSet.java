package com.lansadex.runner.webinjector;

import java.util.List;

/**
 * A collection of container objects.
 */
public interface IInjectorSet extends IInjectorContainer {
	/**
	 * Returns the container objects that are children to this set.
	 *
	 * @return children to this set
	 */
	public List<IInjectorContainer> getChildren();

	/**
	 * Sets the container objects that are children to this set.
	 *
	 * @param list
	 *            of children to this set
	 */
	public void setChildren(List<IInjectorContainer> list);
}
