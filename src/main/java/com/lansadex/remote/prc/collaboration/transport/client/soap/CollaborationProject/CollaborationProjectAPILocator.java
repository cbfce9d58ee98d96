/*
 * Builds Axis SOAP stubs for the project procedures interface. Each path creates a new
 * CollaborationProjectAPISoapBindingStub tied to this service, sets its port name, and returns it.
 * The no-argument getter and getPort(Class) connect to the fixed address field, while the URL
 * overload uses the caller's address. The WSDD service name is read each time a stub is made, so a
 * change made through the setter affects only stubs created afterwards.
 */
package com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationProject;

import javax.xml.rpc.ServiceException;

public class CollaborationProjectAPILocator extends org.apache.axis.client.Service implements com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationProject.CollaborationProjectAPI {

    // Use to get a proxy class for CollaborationProjectAPI
    private final String CollaborationProjectAPI_address = "http://tempuri.org";

    /**
     * Returns the fixed address string unchanged. It is not checked as a URL until a stub is
     * requested.
     */
    public String getCollaborationProjectAPIAddress() {
        return CollaborationProjectAPI_address;
    }

    // The WSDD service name defaults to the port name.
    private String CollaborationProjectAPIWSDDServiceName = "CollaborationProjectAPI";

    public String getCollaborationProjectAPIWSDDServiceName() {
        return CollaborationProjectAPIWSDDServiceName;
    }

    /**
     * Accepts any value without checks. The new name becomes the port name of stubs created after
     * this call.
     */
    public void setCollaborationProjectAPIWSDDServiceName(String name) {
        CollaborationProjectAPIWSDDServiceName = name;
    }

    public ICollaborationProjectProcedures getCollaborationProjectAPI() throws ServiceException {
       java.net.URL endpoint;
        try {
            // The address string is parsed again on every call. A MalformedURLException is wrapped
            // in a ServiceException, so callers deal with a single exception type.
            endpoint = new java.net.URL(CollaborationProjectAPI_address);
        }
        catch (java.net.MalformedURLException e) {
            throw new ServiceException(e);
        }
        return getCollaborationProjectAPI(endpoint);
    }

    public ICollaborationProjectProcedures getCollaborationProjectAPI(java.net.URL portAddress) throws ServiceException {
        try {
            // Stub construction can throw AxisFault, which the catch below rethrows as a
            // ServiceException.
            CollaborationProjectAPISoapBindingStub _stub = new CollaborationProjectAPISoapBindingStub(portAddress, this);
            _stub.setPortName(getCollaborationProjectAPIWSDDServiceName());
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
            // isAssignableFrom is true when the argument is the procedures interface itself or one
            // of its superinterfaces, such as java.rmi.Remote. Any other class falls through to
            // the exception after the try block.
            if (com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationProject.ICollaborationProjectProcedures.class.isAssignableFrom(serviceEndpointInterface)) {
                CollaborationProjectAPISoapBindingStub _stub = new CollaborationProjectAPISoapBindingStub(new java.net.URL(CollaborationProjectAPI_address), this);
                _stub.setPortName(getCollaborationProjectAPIWSDDServiceName());
                return _stub;
            }
        }
        catch (Throwable t) {
            // Catches every Throwable, including URL parsing errors and stub construction faults,
            // and rethrows it as a ServiceException.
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
        // A null port name gives the same result as the single-argument getPort.
        if (portName == null) {
            return getPort(serviceEndpointInterface);
        }
        String inputPortName = portName.getLocalPart();
        // Only the local part is compared, so a QName with any namespace and the local part
        // CollaborationProjectAPI takes this branch.
        if ("CollaborationProjectAPI".equals(inputPortName)) {
            return getCollaborationProjectAPI();
        }
        else  {
            // For any other name, a stub is built as for the interface alone. Its port name is
            // then replaced with the caller's full QName, overriding the WSDD service name set
            // during creation.
            java.rmi.Remote _stub = getPort(serviceEndpointInterface);
            ((org.apache.axis.client.Stub) _stub).setPortName(portName);
            return _stub;
        }
    }

    public javax.xml.namespace.QName getServiceName() {
        // A new QName is built on each call. It pairs the service's WSDL namespace with the local
        // name CollaborationProjectAPI.
        return new javax.xml.namespace.QName("http://www.lansadex.com/xmlschemas/api/CollaborationProjectAPI.wsdl", "CollaborationProjectAPI");
    }

    private java.util.HashSet ports = null;

    /**
     * The port set is built on the first call and reused afterwards. It holds one QName with no
     * namespace, unlike the namespaced name from getServiceName.
     */
    public java.util.Iterator getPorts() {
        if (ports == null) {
            ports = new java.util.HashSet();
            ports.add(new javax.xml.namespace.QName("CollaborationProjectAPI"));
        }
        return ports.iterator();
    }

}
