/*
 * Implements that service with Axis. Each accessor builds a new
 * ContentPresentationTemplateAPISoapBindingStub bound to the fixed address or to a given URL, and
 * tags it with the WSDD service name, which the setter can change before stubs are created. Axis
 * and URL errors become ServiceException. The generic getPort overloads route JAX-RPC lookups by
 * interface or by port name into the same stub construction, and getPorts reports the single port
 * name.
 */
package com.lansadex.remote.prc.content.transport.client.soap.ContentPresentationTemplate;

import java.net.URL;

import javax.xml.rpc.ServiceException;

import org.apache.axis.client.Service;

/**
 * Provides presentation template functionality.
 */
public class ContentPresentationTemplateAPILocator extends Service implements ContentPresentationTemplateAPI {

    // Use to get a proxy class for ContentPresentationTemplateAPI
    private final String ContentPresentationTemplateAPI_address = "http://tempuri.org";

    public String getContentPresentationTemplateAPIAddress() {
        return ContentPresentationTemplateAPI_address;
    }

    // The WSDD service name defaults to the port name.
    private String ContentPresentationTemplateAPIWSDDServiceName = "ContentPresentationTemplateAPI";

    public String getContentPresentationTemplateAPIWSDDServiceName() {
        return ContentPresentationTemplateAPIWSDDServiceName;
    }

    public void setContentPresentationTemplateAPIWSDDServiceName(String name) {
        ContentPresentationTemplateAPIWSDDServiceName = name;
    }

    /**
     * Parses the fixed address on every call and wraps a MalformedURLException in ServiceException
     * before delegating to the URL overload.
     */
    public IContentPresentationTemplateProcedures getContentPresentationTemplateAPI() throws ServiceException {
       URL endpoint;
        try {
            endpoint = new URL(ContentPresentationTemplateAPI_address);
        } catch (java.net.MalformedURLException e) {
            throw new ServiceException(e);
        }
        return getContentPresentationTemplateAPI(endpoint);
    }

    /**
     * Creates a new stub on each call and copies the WSDD service name as it is at that moment, so
     * a later setter call affects only stubs made afterwards; an AxisFault from the stub
     * constructor becomes a ServiceException.
     */
    public IContentPresentationTemplateProcedures getContentPresentationTemplateAPI(URL portAddress) throws ServiceException {
        try {
            ContentPresentationTemplateAPISoapBindingStub _stub = new ContentPresentationTemplateAPISoapBindingStub(portAddress, this);
            _stub.setPortName(getContentPresentationTemplateAPIWSDDServiceName());
            return _stub;
        }
        catch (org.apache.axis.AxisFault e) {
            throw new javax.xml.rpc.ServiceException(e);
        }
    }

    private java.util.HashSet ports = null;

    /**
     * The procedures interface or any subtype of it gets a stub at the fixed address; anything
     * thrown while checking or building, including URL parsing errors, is wrapped in
     * ServiceException.
     */
    public java.rmi.Remote getPort(Class serviceEndpointInterface) throws ServiceException {
        try {
            if (com.lansadex.remote.prc.content.transport.client.soap.ContentPresentationTemplate.IContentPresentationTemplateProcedures.class.isAssignableFrom(serviceEndpointInterface)) {
                ContentPresentationTemplateAPISoapBindingStub _stub = new ContentPresentationTemplateAPISoapBindingStub(new URL(ContentPresentationTemplateAPI_address), this);
                _stub.setPortName(getContentPresentationTemplateAPIWSDDServiceName());
                return _stub;
            }
        }
        catch (Throwable t) {
            throw new ServiceException(t);
        }
        throw new ServiceException("There is no stub implementation for the interface:  " + (serviceEndpointInterface == null ? "null" : serviceEndpointInterface.getName()));
    }

    /**
     * A null port name falls back to lookup by interface. A local part of exactly
     * ContentPresentationTemplateAPI selects the default stub; any other name, e.g. local part
     * Backup, still builds the interface stub and then sets its port name to the given QName.
     */
    public java.rmi.Remote getPort(javax.xml.namespace.QName portName, Class serviceEndpointInterface) throws ServiceException {
        if (portName == null) {
            return getPort(serviceEndpointInterface);
        }
        String inputPortName = portName.getLocalPart();
        if ("ContentPresentationTemplateAPI".equals(inputPortName)) {
            return getContentPresentationTemplateAPI();
        }
        else  {
            java.rmi.Remote _stub = getPort(serviceEndpointInterface);
            ((org.apache.axis.client.Stub) _stub).setPortName(portName);
            return _stub;
        }
    }

    public javax.xml.namespace.QName getServiceName() {
        return new javax.xml.namespace.QName("http://www.lansadex.com/xmlschemas/api/ContentPresentationTemplateAPI.wsdl", "ContentPresentationTemplateAPI");
    }

    /**
     * Builds the one-element port set on the first call and reuses it afterwards; its QName has a
     * local part but no namespace.
     */
    public java.util.Iterator getPorts() {
        if (ports == null) {
            ports = new java.util.HashSet();
            ports.add(new javax.xml.namespace.QName("ContentPresentationTemplateAPI"));
        }
        return ports.iterator();
    }
}
