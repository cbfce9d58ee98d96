package com.lansadex.runner.webinjector;

/**
 * Basic injector locator
 */
public interface IInjectorLocatorBasic extends IInjectorLocator {
	/**
	 * Returns the target markup
	 *
	 * @return the target markup
	 */
	public String getTargetMarkup();

	/**
	 * Sets the target markup used to locate the injector
	 * insertion position on a document.
	 *
	 * @param targetMarkup
	 *            the target markup
	 */
	public void setTargetMarkup(String targetMarkup);

	/**
	 * Answers whether the target markup is case sensitive.
	 *
	 * @return whether the target markup is case sensitive.
	 */
	public boolean getIsCaseSensitive();

	/**
	 * Sets whether the target markup is case sensitive.
	 *
	 * @param flag
	 *            if {@code true}, make case sensitive
	 */
	public void setIsCaseSensitive(boolean flag);

	/**
	 * Returns the scope of the locator criteria.
	 *
	 * @return the scope of the locator criteria
	 */
	public InjectorLocatorBasicScope getScope();

	/**
	 * Sets the scope of the locator criteria.
	 *
	 * @param scope
	 *            the locator criteria scope
	 */
	public void setScope(InjectorLocatorBasicScope scope);
}
