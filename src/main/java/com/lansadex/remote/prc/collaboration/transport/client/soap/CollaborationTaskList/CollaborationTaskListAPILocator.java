/*
 * Acts as the Axis client service for the task-list API and hands out
 * CollaborationTaskListAPISoapBindingStub instances that implement
 * ICollaborationTaskListProcedures. Each stub is built against this locator and given the current
 * WSDD service name as its port name. The no-argument getter and getPort(Class) use the fixed
 * default address, while the URL overload lets a caller pick the endpoint. Construction failures,
 * including a URL that cannot be parsed, surface as javax.xml.rpc.ServiceException with the
 * original cause attached.
 */
package com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationTaskList;

public class CollaborationTaskListAPILocator extends org.apache.axis.client.Service implements CollaborationTaskListAPI {

    public CollaborationTaskListAPILocator() {
    }


    /**
     * Default endpoint, parsed into a java.net.URL on every stub request. A value that URL rejects
     * therefore fails at that request as a ServiceException, not when the locator is constructed.
     */
    private final java.lang.String CollaborationTaskListAPI_address = "http://tempuri.org";


    public java.lang.String getCollaborationTaskListAPIAddress() {
        return CollaborationTaskListAPI_address;
    }


    /**
     * Mutable port name, read when each stub is created. Changing it affects only stubs created
     * afterwards; stubs already handed out keep the name they were given.
     */
    private java.lang.String CollaborationTaskListAPIWSDDServiceName = "CollaborationTaskListAPI";

    public java.lang.String getCollaborationTaskListAPIWSDDServiceName() {
        return CollaborationTaskListAPIWSDDServiceName;
    }

    public void setCollaborationTaskListAPIWSDDServiceName(java.lang.String name) {
        CollaborationTaskListAPIWSDDServiceName = name;
    }

    /**
     * Builds the URL from the default address and delegates to the URL overload, so both getters
     * configure stubs the same way.
     */
    public ICollaborationTaskListProcedures getCollaborationTaskListAPI() throws javax.xml.rpc.ServiceException {
       java.net.URL endpoint;
        try {
            endpoint = new java.net.URL(CollaborationTaskListAPI_address);
        }
        catch (java.net.MalformedURLException e) {
            throw new javax.xml.rpc.ServiceException(e);
        }
        return getCollaborationTaskListAPI(endpoint);
    }

    /**
     * Throws ServiceException, carrying the cause, when Axis cannot build the stub.
     */
    public ICollaborationTaskListProcedures getCollaborationTaskListAPI(java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
        try {
            CollaborationTaskListAPISoapBindingStub _stub = new CollaborationTaskListAPISoapBindingStub(portAddress, this);
            _stub.setPortName(getCollaborationTaskListAPIWSDDServiceName());
            return _stub;
        }
        catch (org.apache.axis.AxisFault e) {
            throw new javax.xml.rpc.ServiceException(e);
        }
    }


    /**
     * Builds a stub only when the requested class is ICollaborationTaskListProcedures itself or a
     * subtype of it. For any other class the code falls through to the exception below, which
     * names that class. Failures while building the stub, including URL parsing, are wrapped as
     * ServiceException.
     */
    public java.rmi.Remote getPort(Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        try {
            if (com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationTaskList.ICollaborationTaskListProcedures.class.isAssignableFrom(serviceEndpointInterface)) {
                CollaborationTaskListAPISoapBindingStub _stub = new CollaborationTaskListAPISoapBindingStub(new java.net.URL(CollaborationTaskListAPI_address), this);
                _stub.setPortName(getCollaborationTaskListAPIWSDDServiceName());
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
        // A null QName falls back to matching by interface alone.
        if (portName == null) {
            return getPort(serviceEndpointInterface);
        }
        java.lang.String inputPortName = portName.getLocalPart();
        // Only the local part of portName is compared, so any namespace is ignored. A match gets
        // the default-address stub, with the WSDD service name as its port name.
        if ("CollaborationTaskListAPI".equals(inputPortName)) {
            return getCollaborationTaskListAPI();
        }
        else  {
            // Any other port name still needs a matching interface. The stub then carries the
            // caller's full QName instead of the WSDD service name. The cast relies on
            // getPort(Class) returning the binding stub built above.
            java.rmi.Remote _stub = getPort(serviceEndpointInterface);
            ((org.apache.axis.client.Stub) _stub).setPortName(portName);
            return _stub;
        }
    }

    public javax.xml.namespace.QName getServiceName() {
        return new javax.xml.namespace.QName("http://www.lansadex.com/xmlschemas/api/CollaborationTaskListAPI.wsdl", "CollaborationTaskListAPI");
    }

    private java.util.HashSet ports = null;

    /**
     * Builds the one-entry port set on the first call and reuses it afterwards. Its QName has no
     * namespace, unlike the one returned by getServiceName.
     */
    public java.util.Iterator getPorts() {
        if (ports == null) {
            ports = new java.util.HashSet();
            ports.add(new javax.xml.namespace.QName("CollaborationTaskListAPI"));
        }
        return ports.iterator();
    }

}
