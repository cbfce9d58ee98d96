/*
 * Fetches a user's My Pages through the session's My Pages procedures, using the current login
 * token, and wraps the result as an object query of class MyPages.
 */
package com.lansadex.remote.prc.xp;

import com.lansadex.openfoundation.extension.XPRemoteException;
import com.lansadex.openfoundation.util.XPMalformedURLException;
import com.lansadex.remote.prc.procedural.xp.IXPMyPagesProcedures;
import com.lansadex.remote.prc.procedural.xp.XPQueryResult;

/**
 * <p>XPMyPagesManager class.</p>
 *
 *
 */
public class XPMyPagesManager implements IXPMyPagesManager
{
    private XPRemoteSession m_session;

    XPMyPagesManager(XPRemoteSession _session)
        {
            m_session = _session;
        }

    IXPMyPagesProcedures GetMyPagesProcedures() throws XPMalformedURLException, XPRemoteException 
      {
        return m_session.getMyPagesProcedures();
      }

    /**
     * {@inheritDoc}
     */
    public IXPObjectQuery GetMyPages(int nUserID) throws XPPortalException, XPRemoteException
        {
            XPQueryResult qrFolder = GetMyPagesProcedures().GetMyPages(m_session.getLoginToken(),
                    nUserID);

            // A null result is passed on as null rather than as an empty query, so callers must
            // check for it.
            if (qrFolder == null)
                {
                    return null;
                }

            // No manager is passed here, unlike XPObjectManager, which passes itself into the
            // queries it builds.
            XPObjectQuery query = new XPObjectQuery(qrFolder, XPObjectClass.MyPages, null);
            return query;
        }
}
