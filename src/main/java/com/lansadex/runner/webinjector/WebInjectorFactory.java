/*
 * Builds an eval service for a runner application by initializing it and a basic locator service
 * with the same application, then attaching the locator.
 */
package com.lansadex.runner.webinjector;

import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.webinjector.eval.InjectorBasicLocatorService;
import com.lansadex.runner.webinjector.eval.InjectorEvalService;

public class WebInjectorFactory implements IWebInjectorFactory
{
    public IInjectorEvalService createWebInjectorService(IRunnerApplication application)
    {
        InjectorEvalService injectorService = new InjectorEvalService();
        injectorService.init(application);

        InjectorBasicLocatorService injectorLocatorServce = new InjectorBasicLocatorService();
        injectorLocatorServce.init(application);

        // The locator is handed over only after both services have been initialized.
        injectorService.setInjectorLocatorBasicEvaluator(injectorLocatorServce);

        return injectorService;
    }
}
