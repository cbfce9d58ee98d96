package com.lansadex.remote.prc.content.transport.client.soap.ContentSelectionList;

import java.rmi.RemoteException;

import com.lansadex.remote.rat.soap.AbstractSoapBindingStub;

/**
 * Axis client stub of the ContentSelectionListAPI service (RPC, SOAP encoding; see AbstractSoapBindingStub).
 */
public class ContentSelectionListAPISoapBindingStub extends AbstractSoapBindingStub implements IContentSelectionListProcedures {

    public static final String NAMESPACE = "http://www.lansadex.com/xmlschemas/api/ContentSelectionListAPI.wsdl";

    /** The beans of the service, mapped under NAMESPACE. */
    public static final Class[] TYPES = {SelectionList.class};

    public ContentSelectionListAPISoapBindingStub(java.net.URL endpointURL, javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
        super(endpointURL, service, NAMESPACE, TYPES);
    }

    public SelectionList getSelectionList(String context, String id) throws RemoteException {
        return (SelectionList) invoke("getSelectionList", new Object[] {context, id}, SelectionList.class);
    }

    public SelectionList[] getSelectionLists(String context, String folderId) throws RemoteException {
        return (SelectionList[]) invoke("getSelectionLists", new Object[] {context, folderId}, SelectionList[].class);
    }

    public void removeSelectionList(String context, String id) throws RemoteException {
        invoke("removeSelectionList", new Object[] {context, id}, null);
    }

    public SelectionList storeSelectionList(String context, SelectionList selectionList) throws RemoteException {
        return (SelectionList) invoke("storeSelectionList", new Object[] {context, selectionList}, SelectionList.class);
    }
}
