/*
 * Declares a module object factory whose one method builds a licensing service for a given runner
 * application.
 */
package com.lansadex.runner.licensing;

import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.factory.IRunnerModuleObjectFactory;

public interface ILicensingFactory extends IRunnerModuleObjectFactory {
    ILicensingService createLicensingService(IRunnerApplication application);
}
