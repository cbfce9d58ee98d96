/*
 * Axis service locator that builds SOAP binding stubs for the data entry template procedures.
 * Callers either take the stub for the built-in address, pass their own endpoint URL, or use the
 * generic JAX-RPC getPort lookups, which build the same stub type. Each stub gets the current WSDD
 * service name as its port name, so renaming through the setter affects only stubs created
 * afterwards.
 */
package com.lansadex.remote.prc.content.transport.client.soap.ContentDataEntryTemplate;

import javax.xml.rpc.ServiceException;

import org.apache.axis.client.Service;

public class ContentDataEntryTemplateAPILocator extends Service implements ContentDataEntryTemplateAPI {

// Use to get a proxy class for ContentDataEntryTemplateAPI
    private final java.lang.String ContentDataEntryTemplateAPI_address = "http://tempuri.org";

    public java.lang.String getContentDataEntryTemplateAPIAddress() {
        return ContentDataEntryTemplateAPI_address;
    }

// The WSDD service name defaults to the port name.
    private java.lang.String ContentDataEntryTemplateAPIWSDDServiceName = "ContentDataEntryTemplateAPI";

    public java.lang.String getContentDataEntryTemplateAPIWSDDServiceName() {
        return ContentDataEntryTemplateAPIWSDDServiceName;
    }

    public void setContentDataEntryTemplateAPIWSDDServiceName(java.lang.String name) {
        ContentDataEntryTemplateAPIWSDDServiceName = name;
    }

    /**
     * The fixed address field is parsed on every call. A malformed value surfaces as a
     * ServiceException wrapping the MalformedURLException.
     */
    public IContentDataEntryTemplateProcedures getContentDataEntryTemplateAPI() throws ServiceException {
       java.net.URL endpoint;
        try {
            endpoint = new java.net.URL(ContentDataEntryTemplateAPI_address);
        }
        catch (java.net.MalformedURLException e) {
            throw new ServiceException(e);
        }
        return getContentDataEntryTemplateAPI(endpoint);
    }

    /**
     * A new stub bound to this locator is built on each call. An AxisFault from the stub
     * constructor is rethrown as a JAX-RPC ServiceException.
     */
    public IContentDataEntryTemplateProcedures getContentDataEntryTemplateAPI(java.net.URL portAddress) throws ServiceException {
        try {
            ContentDataEntryTemplateAPISoapBindingStub _stub = new ContentDataEntryTemplateAPISoapBindingStub(portAddress, this);
            _stub.setPortName(getContentDataEntryTemplateAPIWSDDServiceName());
            return _stub;
        }
        catch (org.apache.axis.AxisFault e) {
            throw new javax.xml.rpc.ServiceException(e);
        }
    }

    /**
     * Only interfaces assignable to IContentDataEntryTemplateProcedures get a stub, and it always
     * targets the built-in address. Any Throwable raised while building it is wrapped in a
     * ServiceException, and other interfaces fall through to the final throw.
     */
    public java.rmi.Remote getPort(Class serviceEndpointInterface) throws ServiceException {
        try {
            if (com.lansadex.remote.prc.content.transport.client.soap.ContentDataEntryTemplate.IContentDataEntryTemplateProcedures.class.isAssignableFrom(serviceEndpointInterface)) {
                ContentDataEntryTemplateAPISoapBindingStub _stub = new ContentDataEntryTemplateAPISoapBindingStub(new java.net.URL(ContentDataEntryTemplateAPI_address), this);
                _stub.setPortName(getContentDataEntryTemplateAPIWSDDServiceName());
                return _stub;
            }
        }
        catch (java.lang.Throwable t) {
            throw new ServiceException(t);
        }
        throw new ServiceException("There is no stub implementation for the interface:  " + (serviceEndpointInterface == null ? "null" : serviceEndpointInterface.getName()));
    }

    /**
     * A null port name means lookup by interface only. A local part of ContentDataEntryTemplateAPI
     * returns the default stub and ignores the interface argument. Any other name uses the
     * interface lookup, then sets the stub's port name to the full QName passed in.
     */
    public java.rmi.Remote getPort(javax.xml.namespace.QName portName, Class serviceEndpointInterface) throws ServiceException {
        if (portName == null) {
            return getPort(serviceEndpointInterface);
        }
        java.lang.String inputPortName = portName.getLocalPart();
        if ("ContentDataEntryTemplateAPI".equals(inputPortName)) {
            return getContentDataEntryTemplateAPI();
        }
        else  {
            java.rmi.Remote _stub = getPort(serviceEndpointInterface);
            ((org.apache.axis.client.Stub) _stub).setPortName(portName);
            return _stub;
        }
    }

    public javax.xml.namespace.QName getServiceName() {
        return new javax.xml.namespace.QName("http://www.lansadex.com/xmlschemas/api/ContentDataEntryTemplateAPI.wsdl", "ContentDataEntryTemplateAPI");
    }

    /**
     * Built lazily on the first getPorts call and kept afterwards. It holds one port QName with no
     * namespace, unlike the namespaced service name.
     */
    private java.util.HashSet ports = null;

    public java.util.Iterator getPorts() {
        if (ports == null) {
            ports = new java.util.HashSet();
            ports.add(new javax.xml.namespace.QName("ContentDataEntryTemplateAPI"));
        }
        return ports.iterator();
    }

}
