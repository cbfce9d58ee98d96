package com.lansadex.runner.factory;

/**
 * Marker interface for runner module object factories.
 */
public interface IRunnerModuleObjectFactory {
}
