/*
 * Plugs the checker into the request pipeline as a processing module, creating it in init and
 * calling it from three phase callbacks that return CONTINUE_TO_NEXT_MODULE unless a check throws.
 * Each check runs one phase after the stage it verifies: loops at onMapResource, mapping results
 * at onAuthenticateUser, and the authenticated session at onCheckSecurity. The remaining phases do
 * nothing.
 */
package com.lansadex.runner.validation;

import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.impl.core.PTModuleReturnCode;
import com.lansadex.runner.impl.core.PTProcessingModule;
import com.lansadex.runner.modules.IIntermoduleData;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * This module checks for proxy loops and the integrity of the intermodule properties.
 * An exception is thrown if any of the properties are missing.
 */
public class IntermoduleIntegrityValidationModule extends PTProcessingModule
{
    /**
     * Stays null until init succeeds; the phase methods use it without a null check, so they
     * depend on init having returned true.
     */
    protected IntermoduleIntegrityChecker integrityChecker = null;
    
    @Override
    public boolean init(IRunnerApplication application)
    {
    	// Both a false result from the superclass and a thrown exception fall through to the same
    	// log call; cause stays null in the former case.
    	Exception cause = null;
        try {
            if (super.init(application)) {
            	integrityChecker = new IntermoduleIntegrityChecker(m_application); 
                
                return true;
            }
        } catch (Exception anyException) {
        	cause = anyException; 
        }
        safeLogMessage(cause, "Failed to initialize module.");
        return false;
    }
    
    public PTModuleReturnCode onMapResource(HttpServletRequest request, HttpServletResponse response)
    {
        IIntermoduleData intermoduleData = getIntermoduleData(request);
        integrityChecker.checkForProxyLoops(request, intermoduleData);
        return PTModuleReturnCode.CONTINUE_TO_NEXT_MODULE;
    }

    public PTModuleReturnCode onAuthenticateUser(HttpServletRequest request, HttpServletResponse response)
    {
        IIntermoduleData intermoduleData = getIntermoduleData(request);
        // Runs at authentication time because the resource mapper has finished by then, so its
        // outputs can be verified.
        integrityChecker.checkOnMapResource(request, intermoduleData);
        return PTModuleReturnCode.CONTINUE_TO_NEXT_MODULE;
    }

    public PTModuleReturnCode onCheckSecurity(HttpServletRequest request, HttpServletResponse response)
    {
        IIntermoduleData intermoduleData = getIntermoduleData(request);
        integrityChecker.checkOnAuthenticateUser(request, intermoduleData);
        return PTModuleReturnCode.CONTINUE_TO_NEXT_MODULE;
    }

    public PTModuleReturnCode onRetrieveContent(HttpServletRequest request, HttpServletResponse response)
    {
        return PTModuleReturnCode.CONTINUE_TO_NEXT_MODULE;
    }

    public PTModuleReturnCode onTransformContent(HttpServletRequest request, HttpServletResponse response)
    {
        return PTModuleReturnCode.CONTINUE_TO_NEXT_MODULE;
    }

    public PTModuleReturnCode onPostProcessContent(HttpServletRequest request, HttpServletResponse response)
    {
        return PTModuleReturnCode.CONTINUE_TO_NEXT_MODULE;
    }

    public PTModuleReturnCode onError(HttpServletRequest request, HttpServletResponse response)
    {
        return PTModuleReturnCode.CONTINUE_TO_NEXT_MODULE;
    }
}
