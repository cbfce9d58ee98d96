package com.lansadex.runner.webinjector;

/**
 * An injector definition.
 */
public interface IInjector extends IInjectorContainer {
	/**
	 * Returns the injector locator.
	 *
	 * @return the injector locator
	 */
	public IInjectorLocator getInjectorLocator();

	/**
	 * Sets the injector locator.
	 *
	 * @param criteria
	 *            the injector locator
	 */
	public void setInjectorLocator(IInjectorLocator criteria);

	/**
	 * Returns the injector action.
	 *
	 * @return the injector action
	 */
	public InjectorAction getInjectorAction();

	/**
	 * Sets the injector action.
	 *
	 * @param action
	 *            the injector action
	 */
	public void setInjectorAction(InjectorAction action);

	/**
	 * Returns the text to inject.
	 *
	 * @return the text to inject
	 */
	public String getInjectorText();

	/**
	 * Sets the text to inject.
	 *
	 * @param text
	 *            the text to inject
	 */
	public void setInjectorText(String text);

	/**
	 * Answers whether to apply this injector to pagelets.
	 *
	 * @return a flag to determine that this injector should apply to pagelets
	 */
	public boolean getApplyToPagelets();

	/**
	 * Sets whether to apply this injector to pagelets.
	 *
	 * @param flag
	 *            whether to include pagelets
	 */
	public void setApplyToPagelets(boolean flag);

	/**
	 * Used to limit content type, for example content/xml;content/plainText
	 *
	 * @param allowableContentTypes
	 *            allowableContentTypes
	 */
	public void setAllowableContentTypes(String allowableContentTypes);

	/**
	 * Used to limit content type, for example content/xml;content/plainText
	 *
	 * @return allowableContentTypes
	 */
	public String getAllowableContentTypes();

}
