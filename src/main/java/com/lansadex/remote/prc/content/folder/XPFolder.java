/*
 * Keeps a client-side copy of one content folder's fields and syncs it with the content transport
 * server through the session's folder and security procedures. Edits from setName and the portlet
 * ID methods only change local state. store() turns that state into a transport object with
 * toTransport, sends it, and copies the server's reply back through setCurrentFromTransport, which
 * also marks the object live. The static fromTransport methods build live instances from server
 * results for the folder manager. Any remote failure is translated by
 * XPProceduralExceptionTranslationPolicy before it is rethrown.
 */
package com.lansadex.remote.prc.content.folder;

import com.lansadex.openfoundation.extension.XPInteger;
import com.lansadex.openfoundation.extension.XPRemoteException;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPIllegalArgumentException;
import com.lansadex.openfoundation.util.XPIllegalStateException;
import com.lansadex.openfoundation.util.XPNullPointerException;
import com.lansadex.remote.prc.content.XPAbstractPersistent;
import com.lansadex.remote.prc.content.XPContentException;
import com.lansadex.remote.prc.content.XPContentSecurityException;
import com.lansadex.remote.prc.content.XPNameAlreadyInUseException;
import com.lansadex.remote.prc.content.security.IXPFolderACL;
import com.lansadex.remote.prc.content.transport.client.IXPContentFolderProcedures;
import com.lansadex.remote.prc.content.transport.client.IXPContentSecurityProcedures;
import com.lansadex.remote.prc.content.transport.client.XPFolderACL;
import com.lansadex.remote.prc.content.util.XPArgumentValidator;
import com.lansadex.remote.prc.content.util.XPProceduralExceptionTranslationPolicy;
import com.lansadex.remote.prc.xp.XPRemoteSession;

/**
 * The XP FOUNDATION 
 * Implementation for interface 'IXPFolder' 
 * 
 */
public class XPFolder extends XPAbstractPersistent implements IXPFolder { 

    /**
     * Set by setName or copied from a transport object, and readable in any state except deleted.
     */
    private String name;

    /**
     * Only ever filled from a transport object, so it stays null until the folder has been stored
     * or loaded; getUUID requires the live state.
     */
    private String UUID;

    private String path;

    /**
     * A null value is read by getParentFolder as the root-folder case.
     */
    private String parentFolderUUID;

    /**
     * Holds only XPInteger elements, and addAssociatedPortletID adds each ID at most once;
     * setCurrentFromTransport clears and refills this same list instance rather than replacing it.
     */
    private XPArrayList associatedPortletIDs;

    //Used internally to create parent folder object
    private XPRemoteSession session;

    /*
     *  If constructing this specific 'IXPFolder' implementation object 
     *    from Content API side, only set 'parentFolderUUID'
     *  While constructing from Transport server side, set all attributes available
     */
    public XPFolder(XPRemoteSession session, String parentFolderUUID) {
        this.session = session;
        this.parentFolderUUID = parentFolderUUID;
        // A NEW folder starts with no portlet IDs, so storing it unchanged sends an empty array.
        this.associatedPortletIDs = new XPArrayList();
    }

    public void store() throws XPContentSecurityException,
                               XPNameAlreadyInUseException, 
                               XPIllegalStateException,
                               XPContentException,                                 
                               XPRemoteException {
        // Folder could be NEW or LIVE, but not DELETED
        this.checkStateNotDeleted();
        
        // The transport copy is built before the remote call so the server receives the current
        // local edits, including the name and portlet IDs.
        com.lansadex.remote.prc.content.transport.client.XPFolder transportFolder = this.toTransport();      
        IXPContentFolderProcedures folderProc =  this.session.getContentFolderProcedures();
        
        // The object the server returns, not the one sent, becomes the local state, so a UUID and
        // path assigned on first store are picked up here.
        try {
            //Update the instance according to the transport object. 
            com.lansadex.remote.prc.content.transport.client.XPFolder storedTransportFolder = 
                    folderProc.storeFolder(this.session.getLoginToken(), transportFolder);
            //copy the state of the input transport object to this instance.
            this.setCurrentFromTransport(storedTransportFolder);
            //mark this instance live.
            this.markStateLive();        
        } 
        catch ( Exception xpTransportException ) {
            // Local fields are copied only after a successful return, so on any failure the object
            // keeps its pre-store values.
            XPException xpClientAPIException = XPProceduralExceptionTranslationPolicy.translate( xpTransportException );
            throw xpClientAPIException;
        }
    }
    
    public String getName() throws XPIllegalStateException {
        this.checkStateNotDeleted();
        return this.name;
    }

    public void setName(String name) 
    throws XPIllegalStateException, XPIllegalArgumentException, XPNullPointerException {
        this.checkStateNotDeleted();
        XPArgumentValidator.checkValidStringParam(name, "name");
        this.name = name;
    }

    public String getPath() 
    throws XPIllegalStateException {
        // The path and UUID come only from the server, so unlike the name these getters require
        // the live state.
        this.checkStateLive();
        return this.path;
    }
    
    public String getUUID() 
    throws XPIllegalStateException {        
        this.checkStateLive();
        return this.UUID;
    }
    
    public IXPFolder getParentFolder() 
    throws XPIllegalStateException, 
           XPContentSecurityException, 
           XPContentException,                                 
           XPRemoteException {
        this.checkStateLive();
        IXPFolder parentFolder = null;
        // The manager's lookups are remote calls made through the same session.
        IXPFolderManager folderMgr = this.session.getContentFactory().getFolderManager();
        // Parent folder can only be null while the current folder is root folder
        if ( XPArgumentValidator.isNull(this.parentFolderUUID) ) {
            // With no parent UUID the folder is expected to be the root, and checking that costs
            // an extra remote fetch of the root folder; this branch returns null.
            if ( !this.UUID.equals(folderMgr.getRootFolder().getUUID()) ) {
                XPProceduralExceptionTranslationPolicy.createInternalException( "Parent folder does not exist." );
            }
        }
        else {
                // The manager's fromTransport path yields null when the server returns no folder
                // for this UUID.
                parentFolder = folderMgr.getFolder(this.parentFolderUUID);        
                // Parent folder object should not be null
                this.checkContainingFolderNotNull(parentFolder);
        }
        return parentFolder;        
    }

    public IXPFolderACL getFolderACL() {
        // Allowed while NEW, in which case the UUID passed to the remote call is still null.
        this.checkStateNotDeleted();

        IXPContentSecurityProcedures securityProc = this.session.getContentSecurityProcedures();
        
        XPFolderACL transportFolderACL = null;
        try {        
            //Execute the transport procedure
            transportFolderACL = securityProc.getFolderACL(this.session.getLoginToken(), this.UUID);
        }
        catch ( Exception xpTransportException ) { 
            XPException xpClientAPIException = XPProceduralExceptionTranslationPolicy.translate( xpTransportException );
            throw xpClientAPIException;
        }
        
        // Wraps the transport ACL as a client ACL bound to the same session.
        com.lansadex.remote.prc.content.security.XPFolderACL folderACL = com.lansadex.remote.prc.content.security.XPFolderACL.fromTransport(this.session, transportFolderACL);
        return folderACL;
    }
    
    public int[] getAssociatedPortletIDs() throws XPIllegalStateException {
        this.checkStateNotDeleted();
        // A new array is built on every call, so changes the caller makes to it never reach the
        // internal list.
        return this.getPortletIDsAsArray();
    }

    public void addAssociatedPortletID(int portletID) throws XPIllegalStateException, XPIllegalArgumentException {
        this.checkStateNotDeleted();
        // The ID is validated before wrapping, so a rejected ID never enters the list; the change
        // stays local until store().
        XPArgumentValidator.checkNonNegativeInt(portletID, "associated portlet id", false);
        XPInteger integerPortletID = new XPInteger(portletID);
        // Adding an ID that is already present changes nothing, e.g. adding 7 twice leaves one
        // entry for 7.
        if (!this.associatedPortletIDs.Contains(integerPortletID)) {
            this.associatedPortletIDs.Add(integerPortletID);
        }
    }

    public void removeAssociatedPortletID(int portletID) throws XPIllegalStateException, XPIllegalArgumentException {
        this.checkStateNotDeleted();
        XPArgumentValidator.checkNonNegativeInt(portletID, "associated portlet id", false);
        XPInteger integerPortletID = new XPInteger(portletID);
        // Removing an ID that is not present is a silent no-op rather than an error.
        if (this.associatedPortletIDs.Contains(integerPortletID)) {
            this.associatedPortletIDs.Remove(integerPortletID);
        }
    }
    
    private int[] getPortletIDsAsArray() {
        //List can not contain "null", so we don't need to check this case
        int[] idsAsArray = new int[this.associatedPortletIDs.GetSize()];
        
        for (int i = 0; i < idsAsArray.length; i++) {
            // The cast holds because this class only ever adds XPInteger elements to the list.
            XPInteger intElement = (XPInteger) this.associatedPortletIDs.GetElement(i);
            idsAsArray[i] = intElement.IntValue();
        }
        
        return idsAsArray;
    }    
    
    /**
     * Copies every field as is, so a NEW folder sends a null UUID and path along with its name and
     * parent UUID.
     */
    com.lansadex.remote.prc.content.transport.client.XPFolder toTransport() {
        com.lansadex.remote.prc.content.transport.client.XPFolder transportFolder = 
            new com.lansadex.remote.prc.content.transport.client.XPFolder();
        
        transportFolder.setName(this.name);
        transportFolder.setUuid(this.UUID);
        transportFolder.setPath(this.path);
        transportFolder.setParentFolderUUID(this.parentFolderUUID);
        transportFolder.setAssociatedPortletIDs(this.getPortletIDsAsArray());
        
        return transportFolder;
    }
    
    /**
     * Overwrites all local fields, discarding any unsaved edits, and marks the object live; store,
     * fromTransport and the manager's moveFolder all rely on this.
     */
    void setCurrentFromTransport( com.lansadex.remote.prc.content.transport.client.XPFolder transportFolder ) {
        this.name = transportFolder.getName();
        this.UUID = transportFolder.getUuid();
        this.path = transportFolder.getPath();
        this.parentFolderUUID = transportFolder.getParentFolderUUID();
        // rebuild this.associatedPortletIDs paying attention to not losing pointer
        this.associatedPortletIDs.Clear();
        // Each server ID is rewrapped, so the list mirrors the server's order and contents
        // exactly.
        int[] portletIDs = transportFolder.getAssociatedPortletIDs();
        for (int i =0; i < portletIDs.length; i++) {
            this.associatedPortletIDs.Add(new XPInteger(portletIDs[i]));
        }
        this.markStateLive();
    }
    
    static XPFolder fromTransport(XPRemoteSession session, com.lansadex.remote.prc.content.transport.client.XPFolder transportFolder ) 
    throws XPNullPointerException {
        // A null transport folder yields null rather than an exception, which lets single-folder
        // lookups report an unknown folder as null; the session is only checked after this.
        if (XPArgumentValidator.isNull(transportFolder))
            return null;
        
        XPArgumentValidator.checkNotNull(session, "session");
                        
        // The parent UUID given to the constructor is set again by setCurrentFromTransport, so the
        // two always agree.
        XPFolder folder = new XPFolder(session, transportFolder.getParentFolderUUID());
        folder.setCurrentFromTransport(transportFolder);
        
        return folder;
    }
    
    static XPFolder [] fromTransport(XPRemoteSession session, com.lansadex.remote.prc.content.transport.client.XPFolder [] transportFolders)
    throws XPNullPointerException {
        // Unlike the single form, a null array is an error, while null elements become null
        // entries, e.g. [f1, null] gives [folder, null].
        if ( XPArgumentValidator.isNull(transportFolders) ) {
            throw new XPNullPointerException("The returning folders from Content Server is null.");
        }
        XPFolder [] folders = new XPFolder [transportFolders.length];
        
        for ( int i = 0; i < transportFolders.length; i++ ) {
            folders[i] = XPFolder.fromTransport( session, transportFolders[i] );
        }
        
        return folders;
    }

}
