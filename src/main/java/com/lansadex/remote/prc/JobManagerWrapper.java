/*
 * Adapts an IXPJobManager to IJobManager. Generic object-manager calls go through the
 * ObjectManagerWrapper superclass, and startJob is forwarded to the XP job manager.
 */
package com.lansadex.remote.prc;

import com.lansadex.remote.prc.xp.IXPJobManager;

class JobManagerWrapper extends ObjectManagerWrapper implements IJobManager {


    /**
     * Keeps the job-specific type next to the reference passed to the superclass, so startJob can
     * call the XP method directly.
     */
    private IXPJobManager wrappedInterface;

    JobManagerWrapper(IXPJobManager wrappedInterface) {
        super(wrappedInterface);
        this.wrappedInterface = wrappedInterface;
    }

    Object getUnderlyingObject() {
        return wrappedInterface;
    }

    public String toString() {
        return wrappedInterface.toString();
    }

    /* (non-Javadoc)
     * @see com.lansadex.remote.prc.IJobManager#startJob(int)
     */
    public int startJob(int jobID) {
        int id;
        int resultRaw;
        int result;
        id = (int) jobID;

        // The job ID goes to the XP manager unchanged, and its int result is returned as is.
        resultRaw = wrappedInterface.startJob(id);
        result = (int) resultRaw;
        return result;
    }


}
