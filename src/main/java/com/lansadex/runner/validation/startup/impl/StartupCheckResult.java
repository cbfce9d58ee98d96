/*
 * Mutable holder for one outcome of a startup check: the owning check, a pass flag and three
 * explanation strings, filled in through setters and read back through the interface getters.
 */
package com.lansadex.runner.validation.startup.impl;

import com.lansadex.runner.validation.startup.IStartupCheck;
import com.lansadex.runner.validation.startup.IStartupCheckResult;

public class StartupCheckResult implements IStartupCheckResult
{
    protected IStartupCheck parent;
    
    protected String symptom;
    
    protected String problem;
    
    protected String solution;
    
    protected boolean passed;

    /**
     * Creates an empty result; until the setters run, the parent and all three texts are null and
     * passed is false, so a bare instance reads as a failure.
     */
    public StartupCheckResult()
    {
    }
    
    /* (non-Javadoc)
     * @see com.lansadex.runner.validation.startup.IStartupCheckResult#getParent()
     */
    public void setParent(IStartupCheck parent)
    {
        this.parent = parent;
    }

    /* (non-Javadoc)
     * @see com.lansadex.runner.validation.startup.IStartupCheckResult#getParent()
     */
    public IStartupCheck getParent()
    {
        // The printer uses this to look up the check's display name, so it must be set before a
        // result is printed.
        return parent;
    }
    
    /* (non-Javadoc)
     * @see com.lansadex.runner.validation.startup.IStartupCheckResult#getProblemSymptomExplanation()
     */
    public void setProblemSymptomExplanation(String symptom)
    {
        // For a passing result this text carries the success message, since the printer shows it
        // after Success rather than Symptom.
        this.symptom = symptom;
    }

    /* (non-Javadoc)
     * @see com.lansadex.runner.validation.startup.IStartupCheckResult#getProblemSymptomExplanation()
     */
    public String getProblemSymptomExplanation()
    {
        return symptom;
    }

    /* (non-Javadoc)
     * @see com.lansadex.runner.validation.startup.IStartupCheckResult#getProblemUnderlyingExplanation()
     */
    public void setProblemUnderlyingExplanation(String problem)
    {
        this.problem = problem;
    }
    
    /* (non-Javadoc)
     * @see com.lansadex.runner.validation.startup.IStartupCheckResult#getProblemUnderlyingExplanation()
     */
    public String getProblemUnderlyingExplanation()
    {
        return problem;
    }

    /* (non-Javadoc)
     * @see com.lansadex.runner.validation.startup.IStartupCheckResult#getSolutionExplanation()
     */
    public void setSolutionExplanation(String solution)
    {
        this.solution = solution;
    }
    
    /* (non-Javadoc)
     * @see com.lansadex.runner.validation.startup.IStartupCheckResult#getSolutionExplanation()
     */
    public String getSolutionExplanation()
    {
        return solution;
    }

    /**
     * @param pass the pass to set
     */
    public void setPassed(boolean pass)
    {
        this.passed = pass;
    }
    
    /* (non-Javadoc)
     * @see com.lansadex.runner.validation.startup.IStartupCheckResult#passed()
     */
    public boolean passed()
    {
        // A single false result is enough to mark the whole check as failed when the service
        // evaluates the list.
        return passed;
    }

}
