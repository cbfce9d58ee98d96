/*
 * Factory that builds check results and holds a reference to the verification service; checks
 * receive it in their constructor and call createCheckResult to add entries to their result lists.
 */
package com.lansadex.runner.validation.startup.impl;

import com.lansadex.runner.validation.startup.IStartupCheck;
import com.lansadex.runner.validation.startup.IStartupCheckResult;
import com.lansadex.runner.validation.startup.IStartupVerificationManager;
import com.lansadex.runner.validation.startup.IStartupVerificationService;

public class StartupVerificationManager implements IStartupVerificationManager
{
    protected IStartupVerificationService service;

    public StartupVerificationManager()
    {
   
    }
    
    /* (non-Javadoc)
     * @see com.lansadex.runner.validation.startup.IStartupVerificationManager#createCheckResult(com.lansadex.runner.validation.startup.IStartupCheck, boolean, java.lang.String, java.lang.String, java.lang.String)
     */
    public IStartupCheckResult createCheckResult(IStartupCheck parent, boolean bPassed, String symptom,
            String problem, String solution)
    {
        // Builds a StartupCheckResult and sets every field from the arguments, so the returned
        // object is fully populated; null strings are stored as given.
        StartupCheckResult checkResult = new StartupCheckResult();
        checkResult.setParent(parent);
        checkResult.setPassed(bPassed);
        checkResult.setProblemSymptomExplanation(symptom);
        checkResult.setProblemUnderlyingExplanation(problem);
        checkResult.setSolutionExplanation(solution);
        return checkResult;
    }
    
    /**
     * Nothing calls this automatically, so getService returns null until a caller wires the
     * service in, as the tests do.
     */
    public void setService(IStartupVerificationService service)
    {
        this.service = service;
    }

    /* (non-Javadoc)
     * @see com.lansadex.runner.validation.startup.IStartupVerificationManager#getService()
     */
    public IStartupVerificationService getService()
    {
        return this.service;
    }

}
