package com.lansadex.runner.validation.startup.impl;

import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.validation.startup.IStartupCheck;
import com.lansadex.runner.validation.startup.IStartupCheckResult;
import com.lansadex.runner.validation.startup.IStartupVerificationManager;

import java.util.LinkedList;
import java.util.List;

/**
 * Why do we need anything more than the interface?  Allows loose coupling for loading a
 * IStartupCheck obj
 * 
 */
public abstract class AStartupCheck implements IStartupCheck
{
    protected IStartupVerificationManager _mgr;
    
    protected IRunnerApplication _app;
    
    protected List<IStartupCheckResult> _results;
    
    /** runs check only the first time when requested */
    protected boolean bResultsPerformed;

    public AStartupCheck(IStartupVerificationManager mgr, IRunnerApplication app)
    {
        _app = app;
        _mgr = mgr;
        _results = new LinkedList<IStartupCheckResult>();
        bResultsPerformed = false;
    }
    
    /**
     * Memoized: after the first run the same list comes back without calling performCheck again,
     * which printResult relies on.
     */
    public List<IStartupCheckResult> doCheck()
    {
        // checks cannot run twice
        if(bResultsPerformed)
        {
            // The live internal list is returned, not a copy.
            return _results;
        }
        _results.clear();
        performCheck();
        // Set only after performCheck returns, so if it throws, the next call clears the partial
        // results and runs again.
        bResultsPerformed = true;
        return _results;
    }

    
    /**
     * Add one or more IStartupCheckResult objects to the _results member - if the check fails,
     * multiple results can be added
     */
    public abstract void performCheck();

}
