/*
 * Factory interface whose one method builds an audit service bound to a given parent application.
 */
package com.lansadex.runner.audit;

import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.factory.IRunnerModuleObjectFactory;

/** Creates audit services */
public interface IAuditFactory extends IRunnerModuleObjectFactory {
	public IAuditService createAuditService(IRunnerApplication parentApplication);
}
