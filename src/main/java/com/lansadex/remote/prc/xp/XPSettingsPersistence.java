/*
 * Base for settings back ends. It holds the remote session given through setSession, and leaves
 * saving and retrieving name/value pairs for an object and group ID to subclasses.
 */
package com.lansadex.remote.prc.xp;

import com.lansadex.openfoundation.extension.XPRemoteException;
import com.lansadex.remote.prc.procedural.xp.XPNamedValue;

public abstract class XPSettingsPersistence implements IXPSettingsPersistence
{
    private XPRemoteSession session;

    public void setSession(XPRemoteSession session)
    {
        this.session = session;
    }

    protected XPRemoteSession getSession()
    {
        return session;
    }

    protected String getLoginToken()
    {
        // setSession must have been called first; otherwise session is null and this throws
        // NullPointerException.
        return session.getLoginToken();
    }

    public abstract void saveSettings(int objectID, int groupID, XPNamedValue[] pairs) throws XPRemoteException;

    public abstract XPNamedValue[] retrieveSettings(int objectID, int groupID) throws XPRemoteException;
}
