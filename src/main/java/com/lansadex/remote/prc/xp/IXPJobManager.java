/*
 * Object manager with one addition, startJob, which takes a job ID and returns an int.
 */
package com.lansadex.remote.prc.xp;

public interface IXPJobManager 
    extends IXPObjectManager 
{
    int startJob(int jobID);
}
