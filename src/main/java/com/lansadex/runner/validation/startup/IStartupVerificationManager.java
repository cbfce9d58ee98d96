package com.lansadex.runner.validation.startup;

/**
 * This is really just a factory class for generating dependency objects.
 * 
 */
public interface IStartupVerificationManager
{
    public IStartupVerificationService getService();
    
    /**
     * Only bPassed decides the outcome; the three strings are only printed.
     */
    public IStartupCheckResult createCheckResult(IStartupCheck parent, boolean bPassed
            , String symptom, String problem, String solution);

}
