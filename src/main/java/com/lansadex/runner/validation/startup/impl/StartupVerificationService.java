/*
 * Runs registered checks in an order that respects their prerequisites and sorts them into passed,
 * failed and not-run lists. addCheck collects checks, doValidation sweeps the pending list
 * repeatedly, running each check whose prerequisites have already passed, and printResults writes
 * the results of checks that ran to standard output. init only wires a logger and config from the
 * application, which doValidation does not use.
 */
package com.lansadex.runner.validation.startup.impl;

import com.lansadex.openkernel.config.IOKConfig;
import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.validation.startup.IStartupCheck;
import com.lansadex.runner.validation.startup.IStartupCheckResult;
import com.lansadex.runner.validation.startup.IStartupVerificationService;
import com.lansadex.runner.validation.startup.StartupCheckConstants;

import java.util.LinkedList;
import java.util.List;

public class StartupVerificationService implements IStartupVerificationService
{
    public static final String LOG_NAME = "Runner.Modules";
    
    protected IRunnerApplication m_application;


    /**
     * Variable for internal logging
     */
    protected IOKLogger m_logger;

    /**
     * Variable holds config instance
     */
    protected IOKConfig m_config;
    
    protected List<IStartupCheck> checks;
    
    protected List<IStartupCheck> checksPassed;
    
    protected List<IStartupCheck> checksFailed;
    
    /**
     * Replaced by a new list at the start of each doValidation, so a list obtained earlier from
     * getChecksNotRun is not the one later updated.
     */
    protected List<IStartupCheck> checksNotRun;

    public StartupVerificationService()
    {
        checks = new LinkedList<IStartupCheck>();
        checksPassed = new LinkedList<IStartupCheck>();
        checksFailed = new LinkedList<IStartupCheck>();
        checksNotRun = new LinkedList<IStartupCheck>();
    }
    
    /**
     * Needs an application whose getConfigurationContext returns a context, since its config is
     * read straight away; always returns true.
     */
    public boolean init(IRunnerApplication application)
    {
        this.m_application = application;

        // get component specific logger
        m_logger = application.getLogger(getLogComponentName(), this);

        // get config context
        m_config = application.getConfigurationContext().getConfig();

        return true;
    }

    public String getLogComponentName()
    {
        return LOG_NAME;
    }

    /* (non-Javadoc)
     * @see com.lansadex.runner.validation.startup.IStartupVerificationService#getChecksPassed()
     */
    public List<IStartupCheck> getChecksPassed()
    {
        return checksPassed;
    }

    /* (non-Javadoc)
     * @see com.lansadex.runner.validation.startup.IStartupVerificationService#getChecksFailed()
     */
    public List<IStartupCheck> getChecksFailed()
    {
        return this.checksFailed;
    }

    /* (non-Javadoc)
     * @see com.lansadex.runner.validation.startup.IStartupVerificationService#getChecksNotRun()
     */
    public List<IStartupCheck> getChecksNotRun()
    {
        return this.checksNotRun;
    }

    /* (non-Javadoc)
     * @see com.lansadex.runner.validation.startup.IStartupVerificationService#addCheck(com.lansadex.runner.validation.startup.IStartupCheck)
     */
    public void addCheck(IStartupCheck check)
    {
        checks.add(check);
    }

    /* (non-Javadoc)
     * @see com.lansadex.runner.validation.startup.IStartupVerificationService#doValidation()
     */
    public void doValidation()
    {
        // Cleared in place, so lists previously handed out by the getters reflect the new run.
        checksPassed.clear();
        checksFailed.clear();
        
        // create a temporary copy
        checksNotRun = new LinkedList<IStartupCheck>(this.checks);
        // Starts true so the first sweep happens; the loop stops when everything has run or a full
        // sweep runs nothing, which leaves checks whose prerequisites failed or never ran in
        // checksNotRun.
        boolean bChecksChangedDuringLastPass = true;
        // do list
        while(checksNotRun.size() > 0
                && bChecksChangedDuringLastPass)
        {
            bChecksChangedDuringLastPass = false;
            
            // step through the checks, and 
            //make sure pre-reqs are run before any that depend on their results
            for(int i= checksNotRun.size()-1; i >= 0; i--)
            {
                IStartupCheck currCheck = checksNotRun.get(i);
                boolean result = false;
                
                StartupCheckConstants.STARTUP_CHECK[] prereqs =
                    currCheck.getPrerequisites();
                
                boolean bPrereqsPassed = true;
                for(StartupCheckConstants.STARTUP_CHECK prereq : prereqs)
                {
                    // Only membership in checksPassed counts, so a failed prerequisite blocks
                    // forever and a prerequisite id that no registered check has also keeps this
                    // check pending.
                    if(! contains(this.checksPassed, prereq))
                    {
                        // this prereq is NOT yet run, or failed (will never pass now)
                        bPrereqsPassed = false;
                        break;
                    }
                }
                if(bPrereqsPassed)
                {
                    // pre-reqs have been run, so time to run this one!
                    checksNotRun.remove(i);
                    // expect at least one more time around the block
                    bChecksChangedDuringLastPass = true;
                    result = isPassed(currCheck.doCheck());
                    if(result)
                    {
                        checksPassed.add(currCheck);
                    }
                    else
                    {
                        checksFailed.add(currCheck);
                    }
                }
                
            }
        }
    }
    
    protected boolean isPassed(List<IStartupCheckResult> results)
    {
        // any result that did not pass will return false
        if(null == results || results.size() == 0)
        {
            // Null or empty results count as success, matching the IStartupCheck contract.
            return true;
        }
        for(IStartupCheckResult result : results)
        {
            if(!result.passed())
            {
                return false;
            }
        }
        return true;
    }
    
    protected boolean contains(List<IStartupCheck> checks, StartupCheckConstants.STARTUP_CHECK check)
    {
        if(null == check)
        {
            return false;
        }
        for(IStartupCheck currCheck : checks)
        {
            // Enum constants are singletons, so reference equality compares ids; a null id from a
            // check never matches.
            if(check == currCheck.getId())
            {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Logs errors to the component logger, or to standard error when
     * the logger has not been initialized.
     */
    protected void log(Throwable cause, String message)
    {
        if (m_logger != null)
        {
            if (cause != null)
                m_logger.Error(cause, message);
            else
                m_logger.Error(message);
        }
        else
        {
            // Without a logger the message and cause are concatenated onto standard error; a null
            // cause prints as the text null.
            System.err.println("" + message + cause);
        }
    }

    /**
     * Prints checks that passed and checks that failed; not-run checks are not printed.
     */
    public void printResults()
    {
        for(IStartupCheck check : this.checksPassed)
        {
            printResult(check);
        }
        for(IStartupCheck check : this.checksFailed)
        {
            printResult(check);
        }
    }

    public void printResult(IStartupCheck check)
    {
        // Calls doCheck again to obtain the results; for an AStartupCheck that has already run
        // this returns the cached list without rerunning, but a check that never ran would be
        // executed here.
        for(IStartupCheckResult result : check.doCheck())
        {
            printResult(result);
        }
    }

    public void printResult(IStartupCheckResult result)
    {
        System.out.println ("");
        // Reads the display name through the result's parent, so each printed result needs its
        // parent set, as createCheckResult does.
        System.out.println ("Check = '" + result.getParent().getId() .getName()
                + "', result = " + result.passed());
        if(result.passed())
        {
            System.out.println("Success = " + result.getProblemSymptomExplanation());
        }
        else
        {
            System.out.println("Symptom = " + result.getProblemSymptomExplanation());
            System.out.println("Problem = " + result.getProblemUnderlyingExplanation());
            System.out.println("Solution = " + result.getSolutionExplanation());
        }
    }
}
