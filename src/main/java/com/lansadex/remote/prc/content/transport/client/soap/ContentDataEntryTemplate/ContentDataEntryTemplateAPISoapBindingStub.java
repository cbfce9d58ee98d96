package com.lansadex.remote.prc.content.transport.client.soap.ContentDataEntryTemplate;

import java.rmi.RemoteException;

import com.lansadex.remote.rat.soap.AbstractSoapBindingStub;

/**
 * Axis client stub of the ContentDataEntryTemplateAPI service (RPC, SOAP encoding; see AbstractSoapBindingStub).
 */
public class ContentDataEntryTemplateAPISoapBindingStub extends AbstractSoapBindingStub implements IContentDataEntryTemplateProcedures {

    public static final String NAMESPACE = "http://www.lansadex.com/xmlschemas/api/ContentDataEntryTemplateAPI.wsdl";

    /** The beans of the service, mapped under NAMESPACE. */
    public static final Class[] TYPES = {BaseProperty.class, DataEntryTemplate.class};

    public ContentDataEntryTemplateAPISoapBindingStub(java.net.URL endpointURL, javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
        super(endpointURL, service, NAMESPACE, TYPES);
    }

    public DataEntryTemplate getDataEntryTemplate(final String sessionToken, final String dataEntryTemplateUUID) throws RemoteException {
        return (DataEntryTemplate) invoke("getDataEntryTemplate", new Object[] {sessionToken, dataEntryTemplateUUID}, DataEntryTemplate.class);
    }

    public DataEntryTemplate getDataEntryTemplateByName(final String sessionToken, final String folderUUID, final String name) throws RemoteException {
        return (DataEntryTemplate) invoke("getDataEntryTemplateByName", new Object[] {sessionToken, folderUUID, name}, DataEntryTemplate.class);
    }

    public DataEntryTemplate[] getDataEntryTemplates(final String sessionToken, final String folderUUID) throws RemoteException {
        return (DataEntryTemplate[]) invoke("getDataEntryTemplates", new Object[] {sessionToken, folderUUID}, DataEntryTemplate[].class);
    }

    public void removeDataEntryTemplate(final String sessionToken, final String dataEntryTemplateUUID) throws RemoteException {
        invoke("removeDataEntryTemplate", new Object[] {sessionToken, dataEntryTemplateUUID}, null);
    }

    public DataEntryTemplate storeDataEntryTemplate(final String sessionToken, final DataEntryTemplate dataEntryTemplate) throws RemoteException {
        return (DataEntryTemplate) invoke("storeDataEntryTemplate", new Object[] {sessionToken, dataEntryTemplate}, DataEntryTemplate.class);
    }
}
