package com.lansadex.runner.validation.startup;

import java.util.List;

/**
 * Essentially a utility method for inspecting the running envionment for problems
 * that may cause a crash or other problem in the Runner service.  Checks are for
 * problems that do not crash the entire server, but only certain modules, or Service Defs
 * 
 */
public interface IStartupCheck
{
    /**
     * The service matches prerequisites against this value by enum identity, so every registered
     * check should return a distinct constant; a check whose id nobody names is never a
     * prerequisite.
     */
    public StartupCheckConstants.STARTUP_CHECK getId();
    
    /**
     * Identify any pre-requisite checks that must be completed before executing this one
     */
    public StartupCheckConstants.STARTUP_CHECK[] getPrerequisites();

    /**
     * Executes a check of a runtime condition such as resource availability,
     * file exsitence, etc.
     * @return null, an empty list or a list of only passed results indicates SUCCESS,
     * any failed result indicates failure with the WHY behind the failure
     */
    public List<IStartupCheckResult> doCheck();
}
