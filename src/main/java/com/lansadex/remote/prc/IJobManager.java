/*
 * An object manager for jobs that can also start a job by ID, returning an int.
 */
package com.lansadex.remote.prc;

public interface IJobManager extends IObjectManager {
    int startJob(int jobID);
}
