/*
 * Creates CommunityAPI proxies on top of the Axis client Service. Each path ends in a new
 * CommunityAPISoapBindingStub that has this locator as its service and the current WSDD service
 * name as its port name. getCommunityAPI() and getPort(Class) use the fixed default address, while
 * getCommunityAPI(URL) uses the caller's endpoint. Setup failures are rethrown as
 * ServiceException.
 */
package com.lansadex.remote.prc.soap;

public class CommunityAPIServiceLocator extends org.apache.axis.client.Service implements CommunityAPIService {

    public CommunityAPIServiceLocator() {
    }

    // Use to get a proxy class for CommunityAPI
    private final String CommunityAPI_address = "http://tempuri.org";

    public String getCommunityAPIAddress() {
        return CommunityAPI_address;
    }

    // The WSDD service name defaults to the port name.
    private String CommunityAPIWSDDServiceName = "CommunityAPI";

    public String getCommunityAPIWSDDServiceName() {
        return CommunityAPIWSDDServiceName;
    }

    /**
     * Only stubs created after this call take the new port name; stubs already handed out keep
     * theirs.
     */
    public void setCommunityAPIWSDDServiceName(String name) {
        CommunityAPIWSDDServiceName = name;
    }

    /**
     * A MalformedURLException from the default address is wrapped in ServiceException; otherwise
     * the URL overload builds the stub, so both paths set it up the same way.
     */
    public CommunityAPI getCommunityAPI() throws javax.xml.rpc.ServiceException {
       java.net.URL endpoint;
        try {
            endpoint = new java.net.URL(CommunityAPI_address);
        }
        catch (java.net.MalformedURLException e) {
            throw new javax.xml.rpc.ServiceException(e);
        }
        return getCommunityAPI(endpoint);
    }

    /**
     * Returns a separate stub on every call; an AxisFault from its construction becomes a
     * ServiceException.
     */
    public CommunityAPI getCommunityAPI(java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
        try {
            CommunityAPISoapBindingStub _stub = new CommunityAPISoapBindingStub(portAddress, this);
            _stub.setPortName(getCommunityAPIWSDDServiceName());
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
            // Matches CommunityAPI or any subinterface of it; any Throwable raised while building
            // the stub is wrapped in ServiceException.
            if (CommunityAPI.class.isAssignableFrom(serviceEndpointInterface)) {
                CommunityAPISoapBindingStub _stub = new CommunityAPISoapBindingStub(new java.net.URL(CommunityAPI_address), this);
                _stub.setPortName(getCommunityAPIWSDDServiceName());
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
        // Only the local part is compared, so a CommunityAPI name in any namespace takes the
        // default-address path.
        if ("CommunityAPI".equals(inputPortName)) {
            return getCommunityAPI();
        }
        else  {
            // Other names still need an interface compatible with CommunityAPI; the stub is then
            // renamed with the caller's full QName.
            java.rmi.Remote _stub = getPort(serviceEndpointInterface);
            ((org.apache.axis.client.Stub) _stub).setPortName(portName);
            return _stub;
        }
    }

    public javax.xml.namespace.QName getServiceName() {
        return new javax.xml.namespace.QName("http://www.lansadex.com/xmlschemas/api/CommunityAPI.wsdl", "CommunityAPIService");
    }

    private java.util.HashSet ports = null;

    public java.util.Iterator getPorts() {
        // Built on the first call and reused afterwards; it holds the single unqualified QName
        // CommunityAPI.
        if (ports == null) {
            ports = new java.util.HashSet();
            ports.add(new javax.xml.namespace.QName("CommunityAPI"));
        }
        return ports.iterator();
    }

}
