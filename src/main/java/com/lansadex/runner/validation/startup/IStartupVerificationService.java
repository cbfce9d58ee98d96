/*
 * Contract for a runner of startup checks: register checks, run them once, then read back which
 * passed, failed or never ran, and print the outcome.
 */
package com.lansadex.runner.validation.startup;

import com.lansadex.runner.IRunnerApplication;

import java.util.List;

/**
 * Service that executes startup checks
 * 
 */
public interface IStartupVerificationService
{
    public boolean init(IRunnerApplication application);

    public void addCheck(IStartupCheck check);

    public void doValidation();

    public List<IStartupCheck> getChecksPassed();

    public List<IStartupCheck> getChecksFailed();

    public List<IStartupCheck> getChecksNotRun();
    
    public void printResults();

}
