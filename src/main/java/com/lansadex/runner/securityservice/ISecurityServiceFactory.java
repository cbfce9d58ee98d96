/*
 * Declares a module object factory that builds both the security configuration and the CSS service
 * for a runner application.
 */
package com.lansadex.runner.securityservice;

import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.css.ICSSService;
import com.lansadex.runner.factory.IRunnerModuleObjectFactory;
import com.lansadex.security.ISecurityConfig;

public interface ISecurityServiceFactory extends IRunnerModuleObjectFactory {
    public ISecurityConfig createSecurityService(IRunnerApplication app);

    public ICSSService createCSSService(IRunnerApplication app);
}
