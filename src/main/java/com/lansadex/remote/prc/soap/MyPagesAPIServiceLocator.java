package com.lansadex.remote.prc.soap;

/**
 * Axis client service that builds MyPagesAPI stubs, either at the default address or at a
 * caller-supplied URL.
 */
public class MyPagesAPIServiceLocator extends org.apache.axis.client.Service implements com.lansadex.remote.prc.soap.MyPagesAPIService {

    public MyPagesAPIServiceLocator() {
    }

    // Use to get a proxy class for MyPagesAPI
    private final java.lang.String MyPagesAPI_address = "http://tempuri.org";

    public java.lang.String getMyPagesAPIAddress() {
        return MyPagesAPI_address;
    }

    // The WSDD service name defaults to the port name.
    private java.lang.String MyPagesAPIWSDDServiceName = "MyPagesAPI";

    public java.lang.String getMyPagesAPIWSDDServiceName() {
        return MyPagesAPIWSDDServiceName;
    }

    /**
     * Affects only stubs created after this call. Existing stubs keep the port name they were
     * given.
     */
    public void setMyPagesAPIWSDDServiceName(java.lang.String name) {
        MyPagesAPIWSDDServiceName = name;
    }

    public com.lansadex.remote.prc.soap.MyPagesAPI getMyPagesAPI() throws javax.xml.rpc.ServiceException {
       java.net.URL endpoint;
        try {
            endpoint = new java.net.URL(MyPagesAPI_address);
        }
        catch (java.net.MalformedURLException e) {
            throw new javax.xml.rpc.ServiceException(e);
        }
        return getMyPagesAPI(endpoint);
    }

    /**
     * Throws ServiceException, carrying the cause, when Axis cannot build the stub.
     */
    public com.lansadex.remote.prc.soap.MyPagesAPI getMyPagesAPI(java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
        try {
            MyPagesAPISoapBindingStub _stub = new MyPagesAPISoapBindingStub(portAddress, this);
            _stub.setPortName(getMyPagesAPIWSDDServiceName());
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
        // Any failure, including a malformed default address, is wrapped in ServiceException. An
        // interface that MyPagesAPI is not assignable to falls through to the final throw.
        try {
            if (com.lansadex.remote.prc.soap.MyPagesAPI.class.isAssignableFrom(serviceEndpointInterface)) {
                MyPagesAPISoapBindingStub _stub = new MyPagesAPISoapBindingStub(new java.net.URL(MyPagesAPI_address), this);
                _stub.setPortName(getMyPagesAPIWSDDServiceName());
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
        java.lang.String inputPortName = portName.getLocalPart();
        // The known port name yields the default-address stub. Any other name builds the stub for
        // the interface and relabels it with that name.
        if ("MyPagesAPI".equals(inputPortName)) {
            return getMyPagesAPI();
        }
        else  {
            java.rmi.Remote _stub = getPort(serviceEndpointInterface);
            ((org.apache.axis.client.Stub) _stub).setPortName(portName);
            return _stub;
        }
    }

    public javax.xml.namespace.QName getServiceName() {
        return new javax.xml.namespace.QName("http://www.lansadex.com/xmlschemas/api/MyPagesAPI.wsdl", "MyPagesAPIService");
    }

    private java.util.HashSet ports = null;

    /**
     * The set is built on the first call and reused afterwards.
     */
    public java.util.Iterator getPorts() {
        if (ports == null) {
            ports = new java.util.HashSet();
            ports.add(new javax.xml.namespace.QName("MyPagesAPI"));
        }
        return ports.iterator();
    }

}
