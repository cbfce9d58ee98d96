package com.lansadex.remote.prc.soap;

/**
 * Representation of the Query Interface API Service Locator.
 * Finds a handle to the Query Interface API given one of its URL.
 *Used by the SOAP wrappers to create a proxy for the stub.
 *
 *
 */
public class QueryInterfaceAPIServiceLocator extends org.apache.axis.client.Service implements com.lansadex.remote.prc.soap.QueryInterfaceAPIService {

    public QueryInterfaceAPIServiceLocator() {

    }

    // Use to get a proxy class for QueryInterfaceAPI
    private final java.lang.String QueryInterfaceAPI_address = "http://tempuri.org";

    public java.lang.String getQueryInterfaceAPIAddress() {
        return QueryInterfaceAPI_address;
    }

    // The WSDD service name defaults to the port name.
    private java.lang.String QueryInterfaceAPIWSDDServiceName = "QueryInterfaceAPI";

    public java.lang.String getQueryInterfaceAPIWSDDServiceName() {
        return QueryInterfaceAPIWSDDServiceName;
    }

    /**
     * Only stubs created after this call pick up the new name. Stubs that already exist keep
     * theirs.
     */
    public void setQueryInterfaceAPIWSDDServiceName(java.lang.String name) {
        QueryInterfaceAPIWSDDServiceName = name;
    }

    /**
     * Always targets QueryInterfaceAPI_address. Callers with their own endpoint pass it to the URL
     * overload instead, as QueryInterfaceProcedures does.
     */
    public com.lansadex.remote.prc.soap.QueryInterfaceAPI getQueryInterfaceAPI() throws javax.xml.rpc.ServiceException {
       java.net.URL endpoint;
        try {
           endpoint = new java.net.URL(QueryInterfaceAPI_address);
        }
        catch (java.net.MalformedURLException e) {
           throw new javax.xml.rpc.ServiceException(e);
        }
        return getQueryInterfaceAPI(endpoint);
    }

    public com.lansadex.remote.prc.soap.QueryInterfaceAPI getQueryInterfaceAPI(java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
       try {
           com.lansadex.remote.prc.soap.QueryInterfaceAPISoapBindingStub _stub = new com.lansadex.remote.prc.soap.QueryInterfaceAPISoapBindingStub(portAddress, this);
           _stub.setPortName(getQueryInterfaceAPIWSDDServiceName());
           return _stub;
       }
       catch (org.apache.axis.AxisFault e) {
           throw new javax.xml.rpc.ServiceException(e);
       }
    }

    /**
     * For the given interface, get the stub implementation.
     */
    public java.rmi.Remote getPort(Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        try {
            // A null interface makes isAssignableFrom throw, and the catch below turns that into a
            // ServiceException.
            if (com.lansadex.remote.prc.soap.QueryInterfaceAPI.class.isAssignableFrom(serviceEndpointInterface)) {
                com.lansadex.remote.prc.soap.QueryInterfaceAPISoapBindingStub _stub = new com.lansadex.remote.prc.soap.QueryInterfaceAPISoapBindingStub(new java.net.URL(QueryInterfaceAPI_address), this);
                _stub.setPortName(getQueryInterfaceAPIWSDDServiceName());
                return _stub;
            }
        }
        catch (java.lang.Throwable t) {
            throw new javax.xml.rpc.ServiceException(t);
        }
        // Reached only when the interface is neither QueryInterfaceAPI nor a subtype of it.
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
        java.lang.String inputPortName = portName.getLocalPart();
        // Matching uses the local part only; the namespace of portName is ignored.
        if ("QueryInterfaceAPI".equals(inputPortName)) {
            return getQueryInterfaceAPI();
        }
        else  {
            // Any other name falls back to lookup by interface, and the resulting stub is then
            // renamed to portName.
            java.rmi.Remote _stub = getPort(serviceEndpointInterface);
            ((org.apache.axis.client.Stub) _stub).setPortName(portName);
            return _stub;
        }
    }

    public javax.xml.namespace.QName getServiceName() {
        return new javax.xml.namespace.QName("http://www.lansadex.com/xmlschemas/api/QueryInterfaceAPI.wsdl", "QueryInterfaceAPIService");
    }

    private java.util.HashSet ports = null;

    /**
     * Built on the first call and reused afterwards. It only ever holds the QueryInterfaceAPI
     * port.
     */
    public java.util.Iterator getPorts() {
        if (ports == null) {
            ports = new java.util.HashSet();
            ports.add(new javax.xml.namespace.QName("QueryInterfaceAPI"));
        }
        return ports.iterator();
    }

}
