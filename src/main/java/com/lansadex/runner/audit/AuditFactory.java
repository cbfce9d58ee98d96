/*
 * Builds a RunnerAuditService bound to the supplied application on every call.
 */
package com.lansadex.runner.audit;

import com.lansadex.runner.IRunnerApplication;

public class AuditFactory implements IAuditFactory {
  public IAuditService createAuditService(IRunnerApplication application) {
	return new RunnerAuditService(application);
  }

}
