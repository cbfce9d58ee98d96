/*
 * Starts server-side jobs for the remote session. The manager is built with the Job object class,
 * so its inherited query methods work on jobs. On each call, startJob fetches the session's job
 * procedures and login token and passes the job ID to StartJob, returning the int that StartJob
 * gives back.
 */
package com.lansadex.remote.prc.xp;

import com.lansadex.openfoundation.extension.XPRemoteException;
import com.lansadex.openfoundation.util.XPMalformedURLException;
import com.lansadex.remote.prc.procedural.xp.IXPJobProcedures;

/**
 * <p>XPJobManager class.</p>
 *
 *
 */
public class XPJobManager extends XPObjectManager implements IXPJobManager
{
    /**
     * <p>Constructor for XPJobManager.</p>
     *
     * @param callback a {@link com.lansadex.remote.prc.xp.XPRemoteSession} object.
     */
    XPJobManager(XPRemoteSession callback)
        {
            super(callback, XPObjectClass.Job);
        }

    IXPJobProcedures GetJobProcedures() throws XPMalformedURLException, XPRemoteException 
      {
        return session.getJobProcedures();
      }

    String GetLoginToken()
      {
        return (session.getLoginToken());
      }

    /**
     * {@inheritDoc}
     */
    public int startJob(int jobID) throws com.lansadex.openfoundation.extension.XPRemoteException
      {
        return GetJobProcedures().StartJob(GetLoginToken(), jobID);
      }
}
