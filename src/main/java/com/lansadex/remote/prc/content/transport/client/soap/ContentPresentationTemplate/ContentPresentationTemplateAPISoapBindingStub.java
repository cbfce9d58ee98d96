package com.lansadex.remote.prc.content.transport.client.soap.ContentPresentationTemplate;

import java.rmi.RemoteException;

import com.lansadex.remote.rat.soap.AbstractSoapBindingStub;

/**
 * Axis client stub of the ContentPresentationTemplateAPI service (RPC, SOAP encoding; see AbstractSoapBindingStub).
 */
public class ContentPresentationTemplateAPISoapBindingStub extends AbstractSoapBindingStub implements IContentPresentationTemplateProcedures {

    public static final String NAMESPACE = "http://www.lansadex.com/xmlschemas/api/ContentPresentationTemplateAPI.wsdl";

    /** The beans of the service, mapped under NAMESPACE. */
    public static final Class[] TYPES = {PresentationTemplate.class};

    public ContentPresentationTemplateAPISoapBindingStub(java.net.URL endpointURL, javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
        super(endpointURL, service, NAMESPACE, TYPES);
    }

    public PresentationTemplate getPresentationTemplate(String in0, String in1) throws RemoteException {
        return (PresentationTemplate) invoke("getPresentationTemplate", new Object[] {in0, in1}, PresentationTemplate.class);
    }

    public PresentationTemplate[] getPresentationTemplates(String in0, String connection) throws RemoteException {
        return (PresentationTemplate[]) invoke("getPresentationTemplates", new Object[] {in0, connection}, PresentationTemplate[].class);
    }

    public PresentationTemplate publishPresentationTemplate(String in0, String uuid) throws RemoteException {
        return (PresentationTemplate) invoke("publishPresentationTemplate", new Object[] {in0, uuid}, PresentationTemplate.class);
    }

    public void removePresentationTemplate(String in0, String uuid) throws RemoteException {
        invoke("removePresentationTemplate", new Object[] {in0, uuid}, null);
    }

    public PresentationTemplate previewPresentationTemplate(String in0, String uuid) throws RemoteException {
        return (PresentationTemplate) invoke("previewPresentationTemplate", new Object[] {in0, uuid}, PresentationTemplate.class);
    }

    public PresentationTemplate storePresentationTemplate(String in0, PresentationTemplate presentationTemplate) throws RemoteException {
        return (PresentationTemplate) invoke("storePresentationTemplate", new Object[] {in0, presentationTemplate}, PresentationTemplate.class);
    }

    public String[] validateTemplateText(String in0, String uuid, String templateText) throws RemoteException {
        return (String[]) invoke("validateTemplateText", new Object[] {in0, uuid, templateText}, String[].class);
    }

    public PresentationTemplate expirePresentationTemplate(String in0, String uuid) throws RemoteException {
        return (PresentationTemplate) invoke("expirePresentationTemplate", new Object[] {in0, uuid}, PresentationTemplate.class);
    }

    public PresentationTemplate unexpirePresentationTemplate(String in0, String uuid) throws RemoteException {
        return (PresentationTemplate) invoke("unexpirePresentationTemplate", new Object[] {in0, uuid}, PresentationTemplate.class);
    }
}
