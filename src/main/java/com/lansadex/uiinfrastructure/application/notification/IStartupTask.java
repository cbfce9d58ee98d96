package com.lansadex.uiinfrastructure.application.notification;

import com.lansadex.uiinfrastructure.application.startup.messages.IMessage;

/** This interface allows setup of applications to be aggregated in a task style.
 * Having task-based startup allows logging to have a beginning and end.  The init()
 * can be executed in the first step, or called earlier in a constructor.  Then as
 * the stepNumber increases sequentially, and each task can record changes into the
 * datastore that any presentation layer can choose to ignore.
 *  NOTE: it's not safe to assume the same thread is run here nor there.  So don't
 * use (TLS) Reporter().  If you must, then use Reporter.
 * All Start-up Tasks should adhere to this.
*/
public interface IStartupTask extends IMessage {

    /**
     * Name of this task, but no guarantee of uniqueness
     */
    public String getTaskName();


    /**
     * Constant ID of this task, no guarantee of uniqueness
     * Used to re-aggregate tasks for reporting
     */
    public int getTaskID();


    /**
     * Number of steps in this task
     */
    public int getNumSteps();


    /** 
     * Before this task can start running, an Init() phase should be executed.  A steady-state
     * Run time is done by sequentially stepping through the steps
     * @return success, or a result code to indicate failure during the Task phase, and fail during prep
     */
    public ReturnValue init(String basePath);


    /**
     * @return ret return value
    */
    public ReturnValue executeStep(int sequentialStepID);




}
