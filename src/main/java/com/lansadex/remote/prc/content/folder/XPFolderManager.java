package com.lansadex.remote.prc.content.folder;

import com.lansadex.openfoundation.extension.XPRemoteException;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPIllegalArgumentException;
import com.lansadex.openfoundation.util.XPIllegalStateException;
import com.lansadex.openfoundation.util.XPNullPointerException;
import com.lansadex.remote.prc.content.IXPPersistent;
import com.lansadex.remote.prc.content.XPContentException;
import com.lansadex.remote.prc.content.XPContentSecurityException;
import com.lansadex.remote.prc.content.transport.client.IXPContentFolderProcedures;
import com.lansadex.remote.prc.content.util.XPArgumentValidator;
import com.lansadex.remote.prc.content.util.XPProceduralExceptionTranslationPolicy;
import com.lansadex.remote.prc.xp.XPRemoteSession;

/**
 * The XP FOUNDATION 
 * Implementation for interface 'IXPFolderManager' 
 * 
 */
public class XPFolderManager implements IXPFolderManager {

    /**
     * Every procedure call uses this session's login token, and every folder built here is given
     * this session.
     */
    private XPRemoteSession session;

    public XPFolderManager(XPRemoteSession session) {
        this.session = session;
    }

    /**
     * Makes no server call. The folder comes back NEW and exists on the server only after store().
     */
    public IXPFolder createFolder(IXPFolder parentFolder, String name) 
    throws XPNullPointerException, 
           XPIllegalArgumentException,
           XPIllegalStateException {

        XPArgumentValidator.checkNotNull(parentFolder, "parent folder");
        // For an XPFolder parent, getUUID requires LIVE, so a parent that was never stored fails
        // here with XPIllegalStateException.
        XPArgumentValidator.checkNotNull(parentFolder.getUUID(), "parent folder UUID");
        XPArgumentValidator.checkValidStringParam(name, "name");

        XPFolder folder = new XPFolder(this.session, parentFolder.getUUID());
        folder.setName(name);
        // setName runs before markStateNew; it only needs the folder not to be deleted.
        folder.markStateNew();

        return folder;
    }

    /**
     * Each call goes to the server. If the server returns no folder, the result is null.
     */
    public IXPFolder getRootFolder() 
    throws XPNullPointerException,                                  
           XPContentSecurityException,
           XPContentException,                                 
           XPRemoteException {

        //Reach Content Transport server
        IXPContentFolderProcedures folderProc = this.session.getContentFolderProcedures();
        
        // Any exception from the call or from the translation to IXPFolder is passed through the
        // translation policy.
        try {
            //Execute the transport procedure
            com.lansadex.remote.prc.content.transport.client.XPFolder transportFolder = 
                    folderProc.getRootFolder(this.session.getLoginToken());
        
            //Translate to the object of IXPFolder.
            XPFolder folder = XPFolder.fromTransport(this.session, transportFolder);
            
            return folder;
        }
        catch ( Exception xpProceduralException ) {
            // Delegating over to the transview of Procedural Exception.
            XPException xpClientAPIException = XPProceduralExceptionTranslationPolicy.translate(xpProceduralException);
            throw xpClientAPIException;
        }
    }

    public IXPFolder[] getSubfolders(IXPFolder folder) 
    throws XPIllegalStateException, 
           XPNullPointerException,                         
           XPContentSecurityException,
           XPContentException,                                 
           XPRemoteException {
        // Folder must be LIVE
        XPArgumentValidator.checkNotNull(folder, "folder");
        // For an XPFolder, getUUID already checks LIVE, so a NEW folder fails here before the
        // explicit state check.
        XPArgumentValidator.checkNotNull(folder.getUUID(), "folder UUID");
        ((IXPPersistent)folder).checkStateLive();

        IXPContentFolderProcedures folderProc = this.session.getContentFolderProcedures();        
        XPFolder [] folders = null;        
        try { 
                com.lansadex.remote.prc.content.transport.client.XPFolder [] transportFolders = 
                    folderProc.getSubFolders(this.session.getLoginToken(), folder.getUUID());
                // A null array makes fromTransport throw inside this try, so that exception is
                // also translated. Entries the server returns as null stay null.
                folders = XPFolder.fromTransport(this.session, transportFolders);       
        }
        catch ( Exception xpProceduralException ) {
            // Delegating over to the transview of Procedural Exception.
            XPException xpClientAPIException = XPProceduralExceptionTranslationPolicy.translate(xpProceduralException);
            throw xpClientAPIException;
        }
        
        return folders;
    }

    /**
     * A NEW folder is only marked deleted locally. A folder already deleted is not LIVE, so it
     * skips the server and is marked again.
     */
    public void removeFolder(IXPFolder folder) 
    throws XPNullPointerException,                                  
           XPIllegalStateException,                                   
           XPContentSecurityException,
           XPContentException,                                 
           XPRemoteException {
        
        // folder should not be null
        XPArgumentValidator.checkNotNull(folder, "folder");
        // Execute the transport side, only when the folder is "LIVE" (as there is
        // nothing to remove if it is "NEW").
        if ( ((IXPPersistent)folder).isStateLive() ) {
            IXPContentFolderProcedures folderProc = this.session.getContentFolderProcedures();
            try{
                // getUUID needs LIVE, which the guard above ensures. If the call fails, the
                // exception leaves before markStateDeleted, so the state is unchanged.
                folderProc.removeFolder( this.session.getLoginToken(), folder.getUUID() );
            } catch ( Exception e ) {
                throw XPProceduralExceptionTranslationPolicy.translate(e);
            }
        }
    	//Change the state of the folder
        ((IXPPersistent)folder).markStateDeleted();        
    }

    /**
	 * Convenient function wrapping two methods getFolder() and getFolderByPath().
	 * @param uuidOrPath UUID or path of the folder.
	 * @param isUUID If true, use UUID to get the folder, otherwise use path to get the folder.
	 * @return If valid, return the instance of the folder matching the UUID or path, otherwise return null.
	 */
    private IXPFolder getFolderByUUIDOrPath( String uuidOrPath, 
                                             boolean isUUID ) {        
        // return instance of IXPFolder
        IXPContentFolderProcedures folderProc = this.session.getContentFolderProcedures();
        // Both lookups return null when the server returns no folder, because fromTransport maps
        // null to null.
        try { 
            com.lansadex.remote.prc.content.transport.client.XPFolder transportFolder = null;
            if ( isUUID ) {
                //Execute the transport procedure to get the folder with UUID
                transportFolder = folderProc.getFolder(this.session.getLoginToken(), uuidOrPath);
            } else {
                //Execute the transport procedure to get the folder with path.
                transportFolder = folderProc.getFolderByPath(this.session.getLoginToken(), uuidOrPath);
            }
            
            //fromTransport() returns null when the transport layer returned no folder
            XPFolder folder = XPFolder.fromTransport(this.session, transportFolder);        
            return folder;
            
        }
        catch ( Exception xpProceduralException ) {
            // Delegating over to the transview of Procedural Exception.
            XPException xpClientAPIException = XPProceduralExceptionTranslationPolicy.translate(xpProceduralException);
            throw xpClientAPIException;
        }        
    }
    
    public IXPFolder getFolder(String UUID) 
    throws XPNullPointerException,                                  
           XPIllegalArgumentException,                                 
           XPContentException,                                 
           XPRemoteException {

        // get folder UUID string parameter verified
        XPArgumentValidator.checkValidStringParam(UUID, "UUID");
        // The string must pass validation first. A UUID with no match yields null, not an
        // exception.
        return this.getFolderByUUIDOrPath( UUID, true );
    }

    public IXPFolder getFolderByPath(String path) 
    throws XPNullPointerException,                                  
           XPIllegalArgumentException,                                 
           XPContentSecurityException,
           XPContentException,                                 
           XPRemoteException {

        // get folder Path string parameter verified
        XPArgumentValidator.checkValidStringParam(path, "path");
        // A path with no match yields null, not an exception.
        return this.getFolderByUUIDOrPath( path, false );        
    }

    /**
     * Both folders must be LIVE. The copy is not returned, and neither argument is updated.
     */
    public void copyFolder(IXPFolder sourceFolder, IXPFolder destinationFolder) 
    throws XPNullPointerException, XPIllegalStateException, XPContentSecurityException, XPContentException, XPRemoteException {
        
        XPArgumentValidator.checkNotNull(sourceFolder, "source folder");
        XPArgumentValidator.checkNotNull(sourceFolder.getUUID(), "source folder UUID");
        ((IXPPersistent)sourceFolder).checkStateLive(); 
        
        XPArgumentValidator.checkNotNull(destinationFolder, "destination folder");
        XPArgumentValidator.checkNotNull(destinationFolder.getUUID(), "destination folder UUID");
        ((IXPPersistent)destinationFolder).checkStateLive(); 
        
        // Only UUIDs are compared, so two objects for the same folder count as a self-copy.
        if (sourceFolder.getUUID().equals(destinationFolder.getUUID())) {
            throw new XPIllegalStateException("Attempted to copy a folder to itself (Name = \"" + sourceFolder.getName() + "\"  UUID = \"" + sourceFolder.getUUID() + "\")");
        }
        
        IXPContentFolderProcedures folderProc = this.session.getContentFolderProcedures();
        try {
            folderProc.copyFolder(this.session.getLoginToken(), sourceFolder.getUUID(), destinationFolder.getUUID());
        }
        catch ( Exception xpProceduralException ) {
            // Delegating over to the transview of Procedural Exception.
            XPException xpClientAPIException = XPProceduralExceptionTranslationPolicy.translate(xpProceduralException);
            throw xpClientAPIException;
        }
    }

    
    /**
     * Both folders must be LIVE. After the move, the source is read back from the server so its
     * path and parent UUID match the new location.
     */
    public void moveFolder(IXPFolder sourceFolder, IXPFolder destinationParentFolder) 
    throws XPNullPointerException, XPIllegalStateException, XPContentSecurityException, XPContentException, XPRemoteException {
        
        XPArgumentValidator.checkNotNull(sourceFolder, "source folder");
        XPArgumentValidator.checkNotNull(sourceFolder.getUUID(), "source folder UUID");
        ((IXPPersistent)sourceFolder).checkStateLive();
        
        XPArgumentValidator.checkNotNull(destinationParentFolder, "destination parent folder");
        XPArgumentValidator.checkNotNull(destinationParentFolder.getUUID(), "destination parent folder UUID");
        ((IXPPersistent)destinationParentFolder).checkStateLive();
        
        IXPContentFolderProcedures folderProc = this.session.getContentFolderProcedures();
        try {
            // If the move succeeds but the read-back or the cast to XPFolder fails, the server has
            // moved the folder while the local object keeps its old path. A source that is not an
            // XPFolder fails at the cast, and that error is translated too.
            folderProc.moveFolder(this.session.getLoginToken(), sourceFolder.getUUID(), destinationParentFolder.getUUID());
            // Get the transport folder object in destination path.
            com.lansadex.remote.prc.content.transport.client.XPFolder transportFolder = 
                folderProc.getFolder(this.session.getLoginToken(), sourceFolder.getUUID());
            
            ((XPFolder)sourceFolder).setCurrentFromTransport(transportFolder);            
        }
        catch ( Exception xpProceduralException ) {
            // Delegating over to the transview of Procedural Exception.
            XPException xpClientAPIException = XPProceduralExceptionTranslationPolicy.translate(xpProceduralException);
            throw xpClientAPIException;
        }
                
    }

}
