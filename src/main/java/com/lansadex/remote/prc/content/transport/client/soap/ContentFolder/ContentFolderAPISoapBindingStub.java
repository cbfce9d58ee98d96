package com.lansadex.remote.prc.content.transport.client.soap.ContentFolder;

import java.rmi.RemoteException;

import com.lansadex.remote.rat.soap.AbstractSoapBindingStub;

/**
 * Axis client stub of the ContentFolderAPI service (RPC, SOAP encoding; see AbstractSoapBindingStub).
 */
public class ContentFolderAPISoapBindingStub extends AbstractSoapBindingStub implements IContentFolderProcedures {

    public static final String NAMESPACE = "http://www.lansadex.com/xmlschemas/api/ContentFolderAPI.wsdl";

    /** The beans of the service, mapped under NAMESPACE. */
    public static final Class[] TYPES = {Folder.class};

    public ContentFolderAPISoapBindingStub(java.net.URL endpointURL, javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
        super(endpointURL, service, NAMESPACE, TYPES);
    }

    public void copyFolder(final String sessionToken, final String folderUUID, final String toParentFolderUUID) throws RemoteException {
        invoke("copyFolder", new Object[] {sessionToken, folderUUID, toParentFolderUUID}, null);
    }

    public Folder getFolder(final String sessionToken, final String folderUUID) throws RemoteException {
        return (Folder) invoke("getFolder", new Object[] {sessionToken, folderUUID}, Folder.class);
    }

    public Folder getFolderByPath(final String sessionToken, final String path) throws RemoteException {
        return (Folder) invoke("getFolderByPath", new Object[] {sessionToken, path}, Folder.class);
    }

    public Folder getRootFolder(final String sessionToken) throws RemoteException {
        return (Folder) invoke("getRootFolder", new Object[] {sessionToken}, Folder.class);
    }

    public Folder[] getSubFolders(final String sessionToken, final String folderUUID) throws RemoteException {
        return (Folder[]) invoke("getSubFolders", new Object[] {sessionToken, folderUUID}, Folder[].class);
    }

    public void moveFolder(final String sessionToken, final String folderUUID, final String toParentFolderUUID) throws RemoteException {
        invoke("moveFolder", new Object[] {sessionToken, folderUUID, toParentFolderUUID}, null);
    }

    public void removeFolder(final String sessionToken, final String folderUUID) throws RemoteException {
        invoke("removeFolder", new Object[] {sessionToken, folderUUID}, null);
    }

    public Folder storeFolder(final String sessionToken, final Folder folder) throws RemoteException {
        return (Folder) invoke("storeFolder", new Object[] {sessionToken, folder}, Folder.class);
    }
}
