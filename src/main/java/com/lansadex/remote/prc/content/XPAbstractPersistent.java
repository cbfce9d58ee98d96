/*
 * Keeps the lifecycle state of a persistent content object in one byte that starts as new. Mark
 * methods set the state, and check methods throw XPIllegalStateException when it does not fit. The
 * two containing-folder checks mark the object deleted before throwing when the folder or its UUID
 * is null.
 */
package com.lansadex.remote.prc.content;

import com.lansadex.openfoundation.util.XPIllegalStateException;
import com.lansadex.remote.prc.content.folder.IXPFolder;

public abstract class XPAbstractPersistent
implements IXPPersistent
{
    public static final byte STATE_NEW = 0x00;
    public static final byte STATE_LIVE = 0x01;
    public static final byte STATE_DELETED = 0x02;
    /**
     * Stays new until a mark method runs; nothing here limits which state may follow which.
     */
    private byte state = STATE_NEW;
    
    
    public boolean isStateNew()
    {
        return state == STATE_NEW;
    }

    
    public boolean isStateLive()
    {
        return state == STATE_LIVE;
    }

    
    public boolean isStateDeleted()
    {
        return state == STATE_DELETED;
    }

    public void markStateNew()
    {
        state = STATE_NEW;
    }

    
    public void markStateLive()
    {
        state = STATE_LIVE;
    }

    
    public void markStateDeleted()
    {
        state = STATE_DELETED;
    }

    public void checkStateNotNew()
    throws XPIllegalStateException
    {
        if ( isStateNew() )
            throw new XPIllegalStateException("Object has not been stored yet.");
    }

    public void checkStateNotDeleted()
    throws XPIllegalStateException
    {
        if ( isStateDeleted() )
            throw new XPIllegalStateException("Object has already been removed.");

    }

    /**
     * Live means neither new nor deleted, so with only three states this passes exactly when
     * isStateLive is true, and the new case is reported first.
     */
    public void checkStateLive()
    throws XPIllegalStateException
    {
        checkStateNotNew();
        checkStateNotDeleted();
    }

    /**
     * Marking deleted before throwing makes later live checks on this object fail with the removed
     * message as well.
     */
    public void checkContainingFolderUUIDNotNull(String uuid)
    {
        if ( uuid == null )
        {
            markStateDeleted();
            throw new XPIllegalStateException("Containing folder UUID is null.");
        }
    }

    public void checkContainingFolderNotNull(IXPFolder containingFolder)
    {
        if ( containingFolder == null )
        {
            markStateDeleted();
            throw new XPIllegalStateException("Containing folder has already been removed.");
        }
    }

}
