/*
 * Document administration: creating remote and web-link documents in one folder or several, and
 * reading and writing property sets. It also sets refresh, broken-link deletion and expiration
 * timing, adds and removes documents, and queries containing folders and ACLs. The creation
 * methods and createQuery declare no checked exceptions. Every other method declares
 * XPRemoteException.
 */
package com.lansadex.remote.prc.xp;

import com.lansadex.openfoundation.extension.XPRemoteException;
import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.openfoundation.util.XPIllegalArgumentException;
import com.lansadex.openfoundation.util.XPMalformedURLException;
import com.lansadex.openfoundation.util.XPNullPointerException;
import com.lansadex.remote.prc.procedural.xp.XPTimeInterval;

public interface IXPDocumentManager
{
    IXPRemoteDocument createRemoteDocument(int folderID, 
                                           int dataSourceID,
                                           String urlPattern);
    
    IXPWebLinkDocument createWebLinkDocument(int folderID, 
                                             int dataSourceID,
                                             String urlPattern);
    
    /**
     * Multi-folder overload that takes a parentFolders array in place of a single folderID, plus
     * an isSmartSource flag.
     */
    IXPRemoteDocument createRemoteDocument(int[] parentFolders,
                                           int dataSourceID,
                                           String urlPattern,
                                           boolean isSmartSource);
    
    IXPWebLinkDocument createWebLinkDocument(int[] parentFolders,
                                             int dataSourceID,
                                             String urlPattern,
                                             boolean isSmartSource);

    IXPDocumentProperties queryDocumentProperties(int documentID) 
        throws XPRemoteException;
        
    void updateDocumentProperties(int documentID, 
                                  IXPDocumentProperties documentProperties)
        throws XPRemoteException, XPNullPointerException;
        
    /**
     * The refresh interval is paired with an isScheduled flag; besides the remote exception, the
     * method declares argument and null-pointer exceptions.
     */
    void setRefreshRate(int documentID, XPTimeInterval refreshRate,
                        boolean isScheduled) throws XPRemoteException, 
                                                XPIllegalArgumentException,
                                                XPNullPointerException;
    
    void setBrokenLinkDeletionTime(int documentID, 
                                   XPTimeInterval deletionTime)
                                     throws XPRemoteException, 
                                            XPIllegalArgumentException,
                                            XPNullPointerException;
    
    void setExpirationDate(int documentID, XPDateTime expirationDate)
                              throws XPRemoteException, 
                                     XPIllegalArgumentException,
                                     XPNullPointerException;
    
    /**
     * Counterpart to setExpirationDate that takes no date; it declares no XPNullPointerException.
     */
    void setNeverExpires(int documentID) throws XPRemoteException, 
                                                XPIllegalArgumentException;
    
    /**
     * removeDocuments takes only IDs, while addDocuments below also takes the target folderID.
     */
    void removeDocuments(int[] documentIDs) throws XPRemoteException;
    void addDocuments(int folderID, int[] documentIDs) throws XPRemoteException;
    
    /**
     * Builds an IXPDocumentQuery for the folder without declaring any remote exception; the remote
     * exception is declared on that query's execute method.
     */
    IXPDocumentQuery createQuery(int folderID);

    IXPObjectQuery queryContainingFolders(int documentID)
                                    throws XPRemoteException, 
                                           XPIllegalArgumentException;
                                           
    /**
     * The ACL is keyed by an int parameter named uuid; updateACL below also declares
     * XPACLEntryReadOnlyException and XPNullPointerException, one more exception than
     * IXPObjectManager.updateACL.
     */
    IXPACL queryACL(int uuid) throws XPMalformedURLException, 
        XPRemoteException, XPIllegalArgumentException;
        
    void updateACL(int uuid, IXPACL acl) throws XPMalformedURLException, 
        XPRemoteException, XPACLEntryReadOnlyException, 
        XPIllegalArgumentException, XPNullPointerException;
}
