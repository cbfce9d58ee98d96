/*
 * Axis service locator that creates SOAP binding stubs for the security procedures. Callers either
 * ask for the proxy directly, at the fixed default address or at a URL they supply, or use the
 * generic getPort lookups, which build the same stub type. Every request constructs a new stub and
 * names its port from the mutable WSDD service name field. URL and Axis failures are reported as
 * ServiceException, and getPorts advertises a single port that is cached after first use.
 */
package com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationSecurity;

public class CollaborationSecurityAPILocator extends org.apache.axis.client.Service implements com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationSecurity.CollaborationSecurityAPI {

    public CollaborationSecurityAPILocator() {
    }

    // Use to get a proxy class for CollaborationSecurityAPI
    private final String CollaborationSecurityAPI_address = "http://tempuri.org";

    public String getCollaborationSecurityAPIAddress() {
        return CollaborationSecurityAPI_address;
    }

    // The WSDD service name defaults to the port name.
    private String CollaborationSecurityAPIWSDDServiceName = "CollaborationSecurityAPI";

    public String getCollaborationSecurityAPIWSDDServiceName() {
        return CollaborationSecurityAPIWSDDServiceName;
    }

    /**
     * Only stubs created after this call pick up the new port name, and earlier stubs keep theirs.
     */
    public void setCollaborationSecurityAPIWSDDServiceName(String name) {
        CollaborationSecurityAPIWSDDServiceName = name;
    }

    public com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationSecurity.ICollaborationSecurityProcedures getCollaborationSecurityAPI() throws javax.xml.rpc.ServiceException {
       java.net.URL endpoint;
        try {
            // A malformed default address is reported as ServiceException rather than
            // MalformedURLException.
            endpoint = new java.net.URL(CollaborationSecurityAPI_address);
        }
        catch (java.net.MalformedURLException e) {
            throw new javax.xml.rpc.ServiceException(e);
        }
        return getCollaborationSecurityAPI(endpoint);
    }

    public com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationSecurity.ICollaborationSecurityProcedures getCollaborationSecurityAPI(java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
        try {
            // The stub is given this locator as its service, and an AxisFault from the constructor
            // becomes a ServiceException.
            com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationSecurity.CollaborationSecurityAPISoapBindingStub _stub = new com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationSecurity.CollaborationSecurityAPISoapBindingStub(portAddress, this);
            _stub.setPortName(getCollaborationSecurityAPIWSDDServiceName());
            return _stub;
        }
        catch (org.apache.axis.AxisFault e) {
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
            // Matches ICollaborationSecurityProcedures or any subinterface of it, and any other
            // type falls through to the "no stub" exception below.
            if (com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationSecurity.ICollaborationSecurityProcedures.class.isAssignableFrom(serviceEndpointInterface)) {
                com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationSecurity.CollaborationSecurityAPISoapBindingStub _stub = new com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationSecurity.CollaborationSecurityAPISoapBindingStub(new java.net.URL(CollaborationSecurityAPI_address), this);
                _stub.setPortName(getCollaborationSecurityAPIWSDDServiceName());
                return _stub;
            }
        }
        catch (java.lang.Throwable t) {
            throw new javax.xml.rpc.ServiceException(t);
        }
        throw new javax.xml.rpc.ServiceException("There is no stub implementation for the interface:  " + (serviceEndpointInterface == null ? "null" : serviceEndpointInterface.getName()));
    }

    /**
     * For the given interface, get the stub implementation.
     * If this service has no port for the given interface,
     * then ServiceException is thrown.
     */
    public java.rmi.Remote getPort(javax.xml.namespace.QName portName, Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        if (portName == null) {
            return getPort(serviceEndpointInterface);
        }
        String inputPortName = portName.getLocalPart();
        // Only the local part is compared, so the namespace is ignored and the interface argument
        // is not consulted on a match.
        if ("CollaborationSecurityAPI".equals(inputPortName)) {
            return getCollaborationSecurityAPI();
        }
        else  {
            // Other port names get the interface-based stub, and then the caller's full QName
            // replaces the default port name; the cast assumes an Axis Stub.
            java.rmi.Remote _stub = getPort(serviceEndpointInterface);
            ((org.apache.axis.client.Stub) _stub).setPortName(portName);
            return _stub;
        }
    }

    public javax.xml.namespace.QName getServiceName() {
        return new javax.xml.namespace.QName("http://www.lansadex.com/xmlschemas/api/CollaborationSecurityAPI.wsdl", "CollaborationSecurityAPI");
    }

    private java.util.HashSet ports = null;

    public java.util.Iterator getPorts() {
        // The set is built on the first call and then reused, and it holds one unqualified port
        // name.
        if (ports == null) {
            ports = new java.util.HashSet();
            ports.add(new javax.xml.namespace.QName("CollaborationSecurityAPI"));
        }
        return ports.iterator();
    }

}
