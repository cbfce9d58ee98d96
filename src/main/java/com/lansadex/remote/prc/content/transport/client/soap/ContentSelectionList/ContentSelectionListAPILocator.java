/*
 * Apache Axis service locator that creates ContentSelectionListAPISoapBindingStub instances for
 * the IContentSelectionListProcedures interface. The no-argument getter parses the fixed default
 * address and delegates to the URL overload. That overload builds the stub and stamps it with the
 * current WSDD service name as its port name. The getPort overloads reach the same stubs through
 * the generic JAX-RPC lookup, by interface or by port QName. The service name field is the only
 * mutable state these calls share, so setting it changes the port name of stubs created
 * afterwards.
 */
package com.lansadex.remote.prc.content.transport.client.soap.ContentSelectionList;

public class ContentSelectionListAPILocator extends org.apache.axis.client.Service implements ContentSelectionListAPI {

    // Use to get a proxy class for ContentSelectionListAPI
    private final java.lang.String ContentSelectionListAPI_address = "http://tempuri.org";

    /**
     * Returns the fixed default endpoint that the no-argument getter and getPort(Class) connect
     * to.
     */
    public java.lang.String getContentSelectionListAPIAddress() {
        return ContentSelectionListAPI_address;
    }

    // The WSDD service name defaults to the port name.
    private java.lang.String ContentSelectionListAPIWSDDServiceName = "ContentSelectionListAPI";

    public java.lang.String getContentSelectionListAPIWSDDServiceName() {
        return ContentSelectionListAPIWSDDServiceName;
    }

    /**
     * The name is read each time a stub is created, so a new name affects only stubs created after
     * this call.
     */
    public void setContentSelectionListAPIWSDDServiceName(java.lang.String name) {
        ContentSelectionListAPIWSDDServiceName = name;
    }

    public IContentSelectionListProcedures getContentSelectionListAPI() throws javax.xml.rpc.ServiceException {
       java.net.URL endpoint;
        try {
            // A malformed default address surfaces as a ServiceException wrapping the
            // MalformedURLException.
            endpoint = new java.net.URL(ContentSelectionListAPI_address);
        }
        catch (java.net.MalformedURLException e) {
            throw new javax.xml.rpc.ServiceException(e);
        }
        return getContentSelectionListAPI(endpoint);
    }

    /**
     * Throws ServiceException, carrying the cause, when Axis cannot build the stub.
     */
    public IContentSelectionListProcedures getContentSelectionListAPI(java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
        try {
            // Each call builds a new stub bound to portAddress; stubs are not cached or shared
            // between calls.
            ContentSelectionListAPISoapBindingStub _stub = new ContentSelectionListAPISoapBindingStub(portAddress, this);
            _stub.setPortName(getContentSelectionListAPIWSDDServiceName());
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
            // Matches IContentSelectionListProcedures itself or any subtype of it; any other
            // interface skips to the final throw.
            if (IContentSelectionListProcedures.class.isAssignableFrom(serviceEndpointInterface)) {
                ContentSelectionListAPISoapBindingStub _stub = new ContentSelectionListAPISoapBindingStub(new java.net.URL(ContentSelectionListAPI_address), this);
                _stub.setPortName(getContentSelectionListAPIWSDDServiceName());
                return _stub;
            }
        }
        catch (java.lang.Throwable t) {
            // Any failure while building the stub, including parsing the default address, is
            // wrapped as a ServiceException.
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
        java.lang.String inputPortName = portName.getLocalPart();
        // Only the local part is compared, so a QName with any namespace and the local part
        // ContentSelectionListAPI gets the default stub.
        if ("ContentSelectionListAPI".equals(inputPortName)) {
            return getContentSelectionListAPI();
        }
        else  {
            // Other port names still get the interface-based stub, which then carries the caller's
            // full QName as its port name instead of the WSDD name.
            java.rmi.Remote _stub = getPort(serviceEndpointInterface);
            ((org.apache.axis.client.Stub) _stub).setPortName(portName);
            return _stub;
        }
    }

    public javax.xml.namespace.QName getServiceName() {
        return new javax.xml.namespace.QName("http://www.lansadex.com/xmlschemas/api/ContentSelectionListAPI.wsdl", "ContentSelectionListAPI");
    }

    private java.util.HashSet ports = null;

    public java.util.Iterator getPorts() {
        // Built on the first call and reused afterwards; it holds one port QName that has no
        // namespace.
        if (ports == null) {
            ports = new java.util.HashSet();
            ports.add(new javax.xml.namespace.QName("ContentSelectionListAPI"));
        }
        return ports.iterator();
    }

}
