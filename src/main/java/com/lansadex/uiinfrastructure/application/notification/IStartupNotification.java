package com.lansadex.uiinfrastructure.application.notification;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.uiinfrastructure.application.startup.messages.IMessage;
import com.lansadex.uiinfrastructure.diagnostic.reporter.EventLog;

/**
 * Interface to papers over message deliveries for initialization.
 * This is a publish/subscribe model so that messages can be sent as events to subscribers
 * and a report for this is output upon completion.  It is stateful, not incremental.
 */
public interface IStartupNotification {


    /**
     * Called on the beginning of the initialization process
     * @param    sequentialTaskID        order in sequence of all tasks
     * @return  true if initialization should continue, false if it should stop
     */
    public boolean runStart(int sequentialTaskID);


    /**
     * Called on the completion of the initialization process (successful or failure)
     * @param status - return status of multi-task
     */
    public void runEnd(ReturnValue status);


    /**
     * Called on the beginning of each new task initialization
     * @param    sequentialTaskID        order in sequence of all tasks
     * @param   taskName                not guaranteed to be unique
     * @param   numSteps                steps in this task
     * @return  true if init should continue, false to stop
     */
    public boolean taskBegin(int sequentialTaskID, String taskName, int numSteps);


    /**
     * Called on the completion of each task
     * @param    sequentialTaskID        order in sequence of all tasks
     * @param   taskName                not guaranteed to be unique
     * @param   nSteps                  steps in this task
     * @param status - return status of this task
     * @return  true if init should continue, false to stop
     */
    public boolean taskInitComplete(int sequentialTaskID, String taskName, int nSteps, int nUniqueID, ReturnValue status,
            IMessage recommendationHelper);


    /**
     * Called on the beginning of each new step
     * @param    sequentialTaskID        order in sequence of all tasks
     * @param   taskName                not guaranteed to be unique
     * @param   numSteps                steps in this task
     * @param   nSequentialStepID       this new stepid
     * @return  true if init should continue, false to stop
     */
    public boolean taskStepBegin(int sequentialTaskID, String taskName, int numSteps,
        int nSequentialStepID);


    /**
     * Called on the completion of each step
     * @param    sequentialTaskID        order in sequence of all tasks
     * @param   taskName                not guaranteed to be unique
     * @param   nSteps                  steps in this task
     * @param   nSequentialStepID       this step completed
     * @param status - return status of this task
     * @return  true if init should continue, false to stop
     */
    public boolean taskStepEnd(int sequentialTaskID, String taskName, int nSteps,
        int nSequentialStepID, ReturnValue status, IMessage recommendationHelper);


    /**
     * Called on the completion of each task
     * @param    sequentialTaskID        order in sequence of all tasks
     * @param   taskName                not guaranteed to be unique
     * @param   nSteps                  steps in this task
     * @param status - return status of this task
     * @return  true if init should continue, false to stop
     */
    public boolean taskEnd(int sequentialTaskID, String taskName, int nSteps, ReturnValue status, IMessage recos);




    /**
     * build a formatted report out of this notification
     */
    public String [] getReport();




    /**
     * Event logs that back the startup report. This getter and setReportEventLogs are the only
     * members here that expose report state directly; getReport returns formatted lines instead.
     */
    public EventLog[] getReportEventLogs();
    /**
     * Replaces the event logs and the report messages in one call so the two stay consistent with
     * each other. XPArrayList is untyped, so nothing at this boundary checks the element type of
     * reportMessages; the caller and the implementation must agree on it.
     */
    public void setReportEventLogs(EventLog[] eventlogs, XPArrayList reportMessages);
}
