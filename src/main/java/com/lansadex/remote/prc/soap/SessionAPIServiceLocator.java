/*
 * Builds SessionAPISoapBindingStub proxies for the Session API on top of the Axis client Service.
 * getSessionAPI() uses the fixed default address, and getSessionAPI(URL) uses an address chosen by
 * the caller. Both name the stub's port with the WSDD service name field. The getPort overloads
 * choose a stub by interface class or by port QName. A malformed URL or a failure to build a stub
 * surfaces as a ServiceException.
 */
package com.lansadex.remote.prc.soap;

/**
 * The Session API Service Locator, used to create a SessionAPI stub.
 *
 *
 */
public class SessionAPIServiceLocator extends org.apache.axis.client.Service implements com.lansadex.remote.prc.soap.SessionAPIService {

    public SessionAPIServiceLocator() {

    }

    // Use to get a proxy class for SessionAPI
    private final java.lang.String SessionAPI_address = "http://tempuri.org";

    public java.lang.String getSessionAPIAddress() {
        return SessionAPI_address;
    }

    // The WSDD service name defaults to the port name.
    private java.lang.String SessionAPIWSDDServiceName = "SessionAPI";

    public java.lang.String getSessionAPIWSDDServiceName() {
        return SessionAPIWSDDServiceName;
    }

    public void setSessionAPIWSDDServiceName(java.lang.String name) {
        SessionAPIWSDDServiceName = name;
    }

    /**
     * Parses the default address and hands it to the URL overload.
     */
    public com.lansadex.remote.prc.soap.SessionAPI getSessionAPI() throws javax.xml.rpc.ServiceException {
       java.net.URL endpoint;
        try {
           endpoint = new java.net.URL(SessionAPI_address);
        }
        catch (java.net.MalformedURLException e) {
           throw new javax.xml.rpc.ServiceException(e);
        }
        return getSessionAPI(endpoint);
    }

    public com.lansadex.remote.prc.soap.SessionAPI getSessionAPI(java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
       try {
           com.lansadex.remote.prc.soap.SessionAPISoapBindingStub _stub = new com.lansadex.remote.prc.soap.SessionAPISoapBindingStub(portAddress, this);
           // The port name is read when each stub is built, so setSessionAPIWSDDServiceName only
           // affects stubs created after the call.
           _stub.setPortName(getSessionAPIWSDDServiceName());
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
            // Accepts SessionAPI or any subinterface; a null argument throws inside this try and
            // is wrapped below.
            if (com.lansadex.remote.prc.soap.SessionAPI.class.isAssignableFrom(serviceEndpointInterface)) {
                com.lansadex.remote.prc.soap.SessionAPISoapBindingStub _stub = new com.lansadex.remote.prc.soap.SessionAPISoapBindingStub(new java.net.URL(SessionAPI_address), this);
                _stub.setPortName(getSessionAPIWSDDServiceName());
                return _stub;
            }
        }
        catch (java.lang.Throwable t) {
            // Wraps any failure, such as a bad default address or an AxisFault from the stub
            // constructor.
            throw new javax.xml.rpc.ServiceException(t);
        }
        // Reached only when the interface is not assignable to SessionAPI.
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
        // Only the local part is compared, so a matching name in any namespace returns a
        // default-address stub and ignores the interface argument.
        if ("SessionAPI".equals(inputPortName)) {
            return getSessionAPI();
        }
        else  {
            // For any other port name, resolves the stub by interface and then renames its port to
            // the full QName given.
            java.rmi.Remote _stub = getPort(serviceEndpointInterface);
            ((org.apache.axis.client.Stub) _stub).setPortName(portName);
            return _stub;
        }
    }

    public javax.xml.namespace.QName getServiceName() {
        return new javax.xml.namespace.QName("http://www.lansadex.com/xmlschemas/api/SessionAPI.wsdl", "SessionAPIService");
    }

    private java.util.HashSet ports = null;

    public java.util.Iterator getPorts() {
        // Built lazily on first call and holds a single QName, "SessionAPI".
        if (ports == null) {
            ports = new java.util.HashSet();
            ports.add(new javax.xml.namespace.QName("SessionAPI"));
        }
        return ports.iterator();
    }

}
