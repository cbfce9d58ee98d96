/*
 * Builds client stubs for the discussion SOAP service on top of the Axis Service class. The
 * no-argument getter parses the fixed default address and passes the URL to the URL-taking getter.
 * That getter creates a binding stub with this locator as its service and stamps it with the
 * configurable WSDD service name. The getPort overloads route generic JAX-RPC lookups to the same
 * stub creation, while getServiceName and getPorts describe the service's qualified name and its
 * single port.
 */
package com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationDiscussion;

import org.apache.axis.AxisFault;

/**
 * Service locator for the WSDL service CollaborationDiscussionAPI
 */

public class CollaborationDiscussionAPILocator extends org.apache.axis.client.Service implements com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationDiscussion.CollaborationDiscussionAPI {

    // Use to get a proxy class for CollaborationDiscussionAPI
    private final java.lang.String CollaborationDiscussionAPI_address = "http://tempuri.org";

    /**
     * Returns the fixed default address that both the no-argument getter and getPort(Class)
     * connect to.
     */
    public java.lang.String getCollaborationDiscussionAPIAddress() {
        return CollaborationDiscussionAPI_address;
    }

    // The WSDD service name defaults to the port name.
    private java.lang.String CollaborationDiscussionAPIWSDDServiceName = "CollaborationDiscussionAPI";

    public java.lang.String getCollaborationDiscussionAPIWSDDServiceName() {
        return CollaborationDiscussionAPIWSDDServiceName;
    }

    /**
     * Affects only stubs created afterwards, because each getter reads the name when it stamps a
     * new stub.
     */
    public void setCollaborationDiscussionAPIWSDDServiceName(java.lang.String name) {
        CollaborationDiscussionAPIWSDDServiceName = name;
    }

    public com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationDiscussion.ICollaborationDiscussionProcedures getCollaborationDiscussionAPI() throws javax.xml.rpc.ServiceException {
       java.net.URL endpoint;
        try {
            // A malformed address is wrapped in a ServiceException, so callers only have to handle
            // the JAX-RPC exception type.
            endpoint = new java.net.URL(CollaborationDiscussionAPI_address);
        }
        catch (java.net.MalformedURLException e) {
            throw new javax.xml.rpc.ServiceException(e);
        }
        return getCollaborationDiscussionAPI(endpoint);
    }

    public com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationDiscussion.ICollaborationDiscussionProcedures getCollaborationDiscussionAPI(java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
        try {
            // An AxisFault raised while building the stub is rewrapped as a ServiceException.
            CollaborationDiscussionAPISoapBindingStub _stub = new CollaborationDiscussionAPISoapBindingStub(portAddress, this);
            _stub.setPortName(getCollaborationDiscussionAPIWSDDServiceName());
            return _stub;
        }
        catch (AxisFault e) {
            throw new javax.xml.rpc.ServiceException(e);
        }
    }

    /**
     * For the given interface, get the stub implementation.
     * If this service has no port for the given interface,
     * then ServiceException is thrown.
     */
    public java.rmi.Remote getPort(Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        try {
            // Matches only when the requested type is the procedures interface or a subtype of it.
            // A null argument throws inside this try and is turned into a ServiceException by the
            // catch below.
            if (com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationDiscussion.ICollaborationDiscussionProcedures.class.isAssignableFrom(serviceEndpointInterface)) {
                CollaborationDiscussionAPISoapBindingStub _stub = new CollaborationDiscussionAPISoapBindingStub(new java.net.URL(CollaborationDiscussionAPI_address), this);
                _stub.setPortName(getCollaborationDiscussionAPIWSDDServiceName());
                return _stub;
            }
        }
        catch (Throwable t) {
            // Any failure here, including a malformed address or a null interface, is reported as
            // a ServiceException that wraps the cause.
            throw new javax.xml.rpc.ServiceException(t);
        }
        // Reached when the requested interface is unrelated to the procedures interface.
        throw new javax.xml.rpc.ServiceException("There is no stub implementation for the interface:  " + (serviceEndpointInterface == null ? "null" : serviceEndpointInterface.getName()));
    }

    /**
     * For the given interface, get the stub implementation.
     * If this service has no port for the given interface,
     * then ServiceException is thrown.
     */
    public java.rmi.Remote getPort(javax.xml.namespace.QName portName, Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        // Without a port name, the lookup falls back to matching by interface alone.
        if (portName == null) {
            return getPort(serviceEndpointInterface);
        }
        java.lang.String inputPortName = portName.getLocalPart();
        // Only the local part is compared, so the namespace is ignored. For example, a QName with
        // local part "CollaborationDiscussionAPI" in any namespace returns the default stub, named
        // with the WSDD service name.
        if ("CollaborationDiscussionAPI".equals(inputPortName)) {
            return getCollaborationDiscussionAPI();
        }
        else  {
            // For any other port name, the stub comes from the interface lookup and then has its
            // port name replaced by the requested QName, overwriting the WSDD service name set
            // when it was created.
            java.rmi.Remote _stub = getPort(serviceEndpointInterface);
            ((org.apache.axis.client.Stub) _stub).setPortName(portName);
            return _stub;
        }
    }

    public javax.xml.namespace.QName getServiceName() {
        // Builds a new qualified name on each call from the WSDL namespace and the service's local
        // name.
        return new javax.xml.namespace.QName("http://www.lansadex.com/xmlschemas/api/CollaborationDiscussionAPI.wsdl", "CollaborationDiscussionAPI");
    }

    /**
     * Created on the first getPorts call and reused afterwards.
     */
    private java.util.HashSet ports = null;

    public java.util.Iterator getPorts() {
        if (ports == null) {
            ports = new java.util.HashSet();
            // The single port name has a local part only and no namespace, unlike the qualified
            // service name.
            ports.add(new javax.xml.namespace.QName("CollaborationDiscussionAPI"));
        }
        return ports.iterator();
    }

}
