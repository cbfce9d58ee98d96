package com.lansadex.remote.prc.content.transport.client.soap.ContentSecurity;

import java.rmi.RemoteException;

import com.lansadex.remote.rat.soap.AbstractSoapBindingStub;

/**
 * Axis client stub of the ContentSecurityAPI service (RPC, SOAP encoding; see AbstractSoapBindingStub).
 */
public class ContentSecurityAPISoapBindingStub extends AbstractSoapBindingStub implements IContentSecurityProcedures {

    public static final String NAMESPACE = "http://www.lansadex.com/xmlschemas/api/ContentSecurityAPI.wsdl";

    /** The beans of the service, mapped under NAMESPACE. */
    public static final Class[] TYPES = {FolderACL.class};

    public ContentSecurityAPISoapBindingStub(java.net.URL endpointURL, javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
        super(endpointURL, service, NAMESPACE, TYPES);
    }

    public FolderACL getFolderACL(String loginToken, String folderUUID) throws RemoteException {
        return (FolderACL) invoke("getFolderACL", new Object[] {loginToken, folderUUID}, FolderACL.class);
    }

    public FolderACL storeFolderACL(String loginToken, String folderUUID, FolderACL folderACL) throws RemoteException {
        return (FolderACL) invoke("storeFolderACL", new Object[] {loginToken, folderUUID, folderACL}, FolderACL.class);
    }
}
