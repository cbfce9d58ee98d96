package com.lansadex.runner.validation.startup;

/**
 * Adds explainations of the failure, so that a user can use the results to fix
 * the problem.  A failed check will not necessarily crash the entire system, but may provent certain
 * modules or remote services from working.
 * 
 */
public interface IStartupCheckResult
{
    /**
     * The service's printResult reads getParent().getId(), so a result with a null parent throws
     * there.
     */
    public IStartupCheck getParent();
    
    /**
     * One false result makes the whole parent check count as failed.
     */
    public boolean passed();
    
    public String getProblemSymptomExplanation();
    
    public String getProblemUnderlyingExplanation();
    
    public String getSolutionExplanation();

}
