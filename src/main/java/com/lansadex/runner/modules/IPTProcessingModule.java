package com.lansadex.runner.modules;

import com.lansadex.runner.IRunnerApplication;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * This is the base interface for all processing modules
 */

public interface IPTProcessingModule {
    /** Returns a String holding logging component name 
     * @return Returns the logging component name */
    String getLogComponentName();
    
    /**One-time initialization of the instance.
     * @param application Reference to the main application instance to which the caller module belongs
     * @return returns true if initialized successfully, false otherwise 
     */
    boolean init(IRunnerApplication application);
        
    
    /** Invokes the processing required from the current stage.
     * @param stageID An instance of PTRunnerProcessingStageID uniquely identifying the stage being invoked.
     * @param request incoming HttpServletRequest
     * @param response current outgoing HttpServletResponse
     */
    PTRunnerProcessingStageID invokeProcessingStage(PTRunnerProcessingStageID stageID, HttpServletRequest request, HttpServletResponse response);     
    
}
