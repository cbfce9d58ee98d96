package com.lansadex.runner.webinjector.impl;

import com.lansadex.runner.webinjector.IInjector;

/**
 * One span of the response body where an injector applies; indices are positions in that string.
 */
public interface IInjectLocation {

	/**
	 * the injector
	 *
	 * @return injector
	 */
	public IInjector getInjector();

	/**
	 * start position in response body string
	 *
	 * @return start position in response body string
	 */
	public int getStartIndex();

	/**
	 * end position in response body position
	 *
	 * @return end position in response body position
	 */
	public int getEndIndex();
}
