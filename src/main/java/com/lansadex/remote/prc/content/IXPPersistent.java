/*
 * Lifecycle contract for stored objects in one of three states (new, live or deleted), with mark
 * methods that set the state and check methods that throw XPIllegalStateException when it does not
 * fit.
 */
package com.lansadex.remote.prc.content;

import com.lansadex.openfoundation.util.XPIllegalStateException;

public interface IXPPersistent
{
    public boolean isStateNew();
    public boolean isStateLive();
    public boolean isStateDeleted();
    public void markStateNew();
    public void markStateLive();
    public void markStateDeleted();
    public void checkStateNotNew() throws XPIllegalStateException;
    public void checkStateNotDeleted() throws XPIllegalStateException;
    public void checkStateLive() throws XPIllegalStateException;
}
