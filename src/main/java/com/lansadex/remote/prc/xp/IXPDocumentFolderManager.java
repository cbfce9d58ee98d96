/*
 * Folder navigation that returns single folders as IXPObjectQueryRow and child folders as
 * IXPObjectQuery. A folder is reached as the root, by numeric ID or by a relative path string;
 * only the path lookup declares XPNullPointerException.
 */
package com.lansadex.remote.prc.xp;

import com.lansadex.openfoundation.extension.XPRemoteException;
import com.lansadex.openfoundation.util.XPIllegalArgumentException;
import com.lansadex.openfoundation.util.XPNullPointerException;
import com.lansadex.remote.prc.procedural.xp.XPObjectProperty;
import com.lansadex.remote.prc.procedural.xp.XPQueryFilter;

public interface IXPDocumentFolderManager 
{
    IXPObjectQueryRow GetRootFolder() throws XPRemoteException;
    
    IXPObjectQueryRow GetFolder(int folderID) 
        throws XPIllegalArgumentException, XPRemoteException;
    
    IXPObjectQueryRow GetFolder(String relativePath) 
        throws XPNullPointerException, XPIllegalArgumentException, XPRemoteException;

    IXPObjectQuery GetSubFolders(int folderID) throws XPRemoteException;
    
    /**
     * Extends the plain overload above with paging through startRow and maxRows, a sort property,
     * and an array of query filters.
     */
    IXPObjectQuery GetSubFolders(int folderID, int startRow, 
                                 int maxRows, XPObjectProperty sortProperty, 
                                 XPQueryFilter[] queryFilters)
        throws XPRemoteException;
}
