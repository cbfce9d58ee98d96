/*
 * Marker interface that adds no methods to IObjectIntegrityValidator.
 */
package com.lansadex.runner.integrity;

public interface IRunnerResourceValidator extends IObjectIntegrityValidator {

}
