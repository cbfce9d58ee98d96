package com.lansadex.runner.impl.core;

import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.impl.httputil.HttpRequestHeaderUtility;
import com.lansadex.runner.modules.IPTProcessingModule;
import com.lansadex.runner.modules.PTRunnerProcessingStageID;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 *
 * The PTDispatcher class is responsible for driving the state machine used for
 * request processing.  It is configured with an ordered list of modules, and
 * modules are given the chance to process the current request or response in
 * each of those states.  A state may be visited more than once, up to the
 * configured maximum number of state transitions.
 *
 */
public class PTDispatcher extends PTRunnerObject
{

    /**
     * Upper bound on loop passes per DispatchRequest call. A pass counts even when it revisits a
     * stage already processed.
     */
    private int m_iMaxStageTransitions = 50;


    /**
     * The list of modules to which we broadcast processing states.
     */
    private List<IPTProcessingModule> m_listModules = 
        new LinkedList<IPTProcessingModule>();


    public PTDispatcher(IRunnerApplication application)
    {
        super(application);
    }


    /**
     * 
     * Sets the maximum allowed number of state transitions on all calls to
     * DispatchRequest().
     *
     */
    public void SetMaxStateTransitions(int iMax)
    {
        // Takes effect on the next DispatchRequest call. There is no range check, so 0 or a
        // negative value means no module runs at all.
        m_iMaxStageTransitions = iMax;
    }

    public int GetMaxStageTransitions()
    {
        return m_iMaxStageTransitions;
    }


    /**
     * Registers a new module to receive broadcast calls when processing
     * request or response states.  Modules must be registered in the correct
     * final order--that is, in the order in which they should receive
     * broadcasts (this order will stay consistent for all states).
     *
     *
     * @param mod The module to register.  The module should already be
     *      configured and ready to do work.
     *
     * @return The length of the resulting list of modules tracked for
     *      callbacks.
     */
    public int RegisterProcessingModule(IPTProcessingModule mod)
    {
        // Duplicates are kept, so a module registered twice is called twice for the same stage.
        m_listModules.add(mod);
        return m_listModules.size();
    }


    /**
     * Returns all modules registered with RegisterProcessingModule().
     *
     * @return A List<IPTProcessingModule> listing all the modules (in the
     *      order they will receive broadcasts in).
     */
    public List<IPTProcessingModule> GetRegisteredProcessingModules()
    {
        // Returns the live list rather than a copy. Adding to or reordering it changes broadcast
        // order for later requests.
        return m_listModules;
    }


    /**
     * Drives the state machine loop to process a request.  The request will be
     * broadcast to all modules in state order, and a state may be processed
     * more than once.
     *
     * @param request The HTTP request that we're processing.
     * @param response The HTTP response that we're preparing to send out.
     * @param initialStage The stage to start processing at.
     */
    public void DispatchRequest(HttpServletRequest request,
                                HttpServletResponse response,
                                PTRunnerProcessingStageID initialStage)
    {
        // used for logging the full request URL:
        HttpRequestHeaderUtility headerUtil = new HttpRequestHeaderUtility();


        m_logger.Action("Dispatching request: " + request.getMethod() +
                      " " + headerUtil.getFullRequestURL(request));
        
        // stageNext starts equal to stageCurrent so that the inner loop runs for the first stage.
        PTRunnerProcessingStageID stageCurrent = initialStage;
        PTRunnerProcessingStageID stageNext = initialStage;
        int iIterations = 0;
        
        // detect and stop in the case that we are given an initial state that
        // is already the final one for processing
        // also prevent any state in excess of m_iMaxStageTransitions
        // number of state transitions
        while (!stageCurrent.IsFinalStage() && iIterations < m_iMaxStageTransitions)
        { 
            // tell all modules to process this stage, until one of them changes it:
            Iterator<IPTProcessingModule> itModules = m_listModules.iterator();
            
            // Stages are compared by reference. The first module that returns a different stage
            // object ends the broadcast, and the modules after it are skipped for that stage.
            while (itModules.hasNext() && stageNext == stageCurrent)
            {
                IPTProcessingModule module = itModules.next();  
                
                m_logger.Debug("Calling module " + module.getClass().getName() +
                             "to process state [" + stageCurrent + "]");  
                stageNext = module.invokeProcessingStage(stageCurrent, request, response);
            }
            
            // if the stage does not change, then just move to the next system stage
            if (stageNext == stageCurrent) {
                // No module changed the flow, so advance to the next stage in system order. With
                // no modules registered, every pass does only this.
                stageNext = stageCurrent.NextStage();
            }
            
            stageCurrent = stageNext;
            
            // Example: with the default of 50, a module that keeps sending the flow back to an
            // earlier stage stops the loop after 50 passes, even though no final stage was
            // reached.
            ++iIterations;
        }

        m_logger.Action("Finished dispatching request");
    }

}
