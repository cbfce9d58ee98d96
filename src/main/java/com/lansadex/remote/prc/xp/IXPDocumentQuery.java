/*
 * Mutable document query whose folder, start row, row limit, unapproved flag, sort property and
 * filters are set through its accessors. execute returns the result as an IXPObjectQuery and is
 * the only method that declares XPRemoteException; setFilters declares XPIllegalArgumentException.
 */
package com.lansadex.remote.prc.xp;

import com.lansadex.openfoundation.extension.XPRemoteException;
import com.lansadex.openfoundation.util.XPIllegalArgumentException;
import com.lansadex.remote.prc.procedural.xp.XPObjectProperty;
import com.lansadex.remote.prc.procedural.xp.XPQueryFilter;

public interface IXPDocumentQuery 
{
    int getFolderID();
    void setFolderID(int folderID);
    
    int getStartRow();
    void setStartRow(int startRow);
    
    int getMaxRows();
    void setMaxRows(int maxRows);
    
    boolean isShowUnapproved();
    void setShowUnapproved(boolean showUnapproved);
    
    XPObjectProperty getSortProperty();
    void setSortProperty(XPObjectProperty sortProperty);
    
    XPQueryFilter[] getFilters();
    void setFilters(XPQueryFilter[] filters) 
        throws XPIllegalArgumentException;
        
    IXPObjectQuery execute() throws XPRemoteException;
}
