/*
 * Declares a version-info call and StartJob, which takes a session token and a job id and returns
 * an int.
 */
package com.lansadex.remote.prc.procedural.xp;

import com.lansadex.openfoundation.extension.XPRemoteException;

public interface IXPJobProcedures {
    String GetVersionInfo() throws XPRemoteException;

    int StartJob(String sessionToken, int jobId) throws XPRemoteException;
}
