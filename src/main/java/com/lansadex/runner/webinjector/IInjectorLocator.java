package com.lansadex.runner.webinjector;

/**
 * The locator of an injector. Contains criteria to determine
 * where an injector should render within a response.
 * <p>
 * Use the specific {@code IInjectorLocator} type to determine the criteria
 * type.
 */
public interface IInjectorLocator {
}
