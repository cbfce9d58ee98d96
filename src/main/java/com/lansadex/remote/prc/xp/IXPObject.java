/*
 * Editable object with setters and getters for name and description, getters for ID and parent
 * folder, and save returning an int; getID and save both declare XPIllegalStateException.
 */
package com.lansadex.remote.prc.xp;

import com.lansadex.openfoundation.extension.XPRemoteException;
import com.lansadex.openfoundation.util.XPIllegalStateException;
import com.lansadex.openfoundation.util.XPMalformedURLException;

public interface IXPObject 
{
    int getID() throws XPIllegalStateException;
    int getParentFolderID();
    void setName(String name);
    String getName();
    void setDescription(String description);
    String getDescription();    
    int save() throws XPMalformedURLException, XPIllegalStateException, XPRemoteException;
}
