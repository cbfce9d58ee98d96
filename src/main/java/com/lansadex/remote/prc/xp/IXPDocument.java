/*
 * Document handle with accessors for ID, parent folder, data source and language, setters for
 * language, override name and override description, and a save method returning an int; getID and
 * save both declare XPIllegalStateException.
 */
package com.lansadex.remote.prc.xp;

import com.lansadex.openfoundation.extension.XPRemoteException;
import com.lansadex.openfoundation.util.XPIllegalStateException;
import com.lansadex.openfoundation.util.XPMalformedURLException;

public interface IXPDocument 
{
    int getID() throws XPIllegalStateException;
    
    int getParentFolderID();
    
    int getDataSourceID();
    
    String getLanguage();
    
    void setLanguage(String language);
    
    void setOverrideName(String overrideName);
    
    void setOverrideDescription(String overrideDescription);
    
    int save() throws XPMalformedURLException, XPRemoteException, 
        XPIllegalStateException;
}
