/*
 * Creates DirectoryAPI proxies on top of the Axis client Service. Each path ends in a new
 * DirectoryAPISoapBindingStub that has this locator as its service and the current WSDD service
 * name as its port name. getDirectoryAPI() and getPort(Class) use the fixed default address, while
 * getDirectoryAPI(URL) uses the caller's endpoint. Setup failures are rethrown as
 * ServiceException.
 */
package com.lansadex.remote.prc.soap;

public class DirectoryAPIServiceLocator extends org.apache.axis.client.Service implements DirectoryAPIService {

    public DirectoryAPIServiceLocator() {
    }

    // Use to get a proxy class for DirectoryAPI
    private final String DirectoryAPI_address = "http://tempuri.org";

    public String getDirectoryAPIAddress() {
        return DirectoryAPI_address;
    }

    // The WSDD service name defaults to the port name.
    private String DirectoryAPIWSDDServiceName = "DirectoryAPI";

    public String getDirectoryAPIWSDDServiceName() {
        return DirectoryAPIWSDDServiceName;
    }

    /**
     * Only stubs created after this call take the new port name; stubs already handed out keep
     * theirs.
     */
    public void setDirectoryAPIWSDDServiceName(String name) {
        DirectoryAPIWSDDServiceName = name;
    }

    /**
     * A MalformedURLException from the default address is wrapped in ServiceException; otherwise
     * the URL overload builds the stub, so both paths set it up the same way.
     */
    public DirectoryAPI getDirectoryAPI() throws javax.xml.rpc.ServiceException {
       java.net.URL endpoint;
        try {
            endpoint = new java.net.URL(DirectoryAPI_address);
        }
        catch (java.net.MalformedURLException e) {
            throw new javax.xml.rpc.ServiceException(e);
        }
        return getDirectoryAPI(endpoint);
    }

    /**
     * Returns a separate stub on every call; an AxisFault from its construction becomes a
     * ServiceException.
     */
    public DirectoryAPI getDirectoryAPI(java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
        try {
            DirectoryAPISoapBindingStub _stub = new DirectoryAPISoapBindingStub(portAddress, this);
            _stub.setPortName(getDirectoryAPIWSDDServiceName());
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
            // Matches DirectoryAPI or any subinterface of it; any Throwable raised while building
            // the stub is wrapped in ServiceException.
            if (DirectoryAPI.class.isAssignableFrom(serviceEndpointInterface)) {
                DirectoryAPISoapBindingStub _stub = new DirectoryAPISoapBindingStub(new java.net.URL(DirectoryAPI_address), this);
                _stub.setPortName(getDirectoryAPIWSDDServiceName());
                return _stub;
            }
        }
        catch (Throwable t) {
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
        // Only the local part is compared, so a DirectoryAPI name in any namespace takes the
        // default-address path.
        if ("DirectoryAPI".equals(inputPortName)) {
            return getDirectoryAPI();
        }
        else  {
            // Other names still need an interface compatible with DirectoryAPI; the stub is then
            // renamed with the caller's full QName.
            java.rmi.Remote _stub = getPort(serviceEndpointInterface);
            ((org.apache.axis.client.Stub) _stub).setPortName(portName);
            return _stub;
        }
    }

    public javax.xml.namespace.QName getServiceName() {
        return new javax.xml.namespace.QName("http://www.lansadex.com/xmlschemas/api/DirectoryAPI.wsdl", "DirectoryAPIService");
    }

    private java.util.HashSet ports = null;

    public java.util.Iterator getPorts() {
        // Built on the first call and reused afterwards; it holds the single unqualified QName
        // DirectoryAPI.
        if (ports == null) {
            ports = new java.util.HashSet();
            ports.add(new javax.xml.namespace.QName("DirectoryAPI"));
        }
        return ports.iterator();
    }

}
