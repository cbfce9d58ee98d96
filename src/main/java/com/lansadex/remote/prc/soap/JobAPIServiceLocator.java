package com.lansadex.remote.prc.soap;

/**
 * Axis client service that builds JobAPI stubs, either at the default address or at a
 * caller-supplied URL.
 */
public class JobAPIServiceLocator extends org.apache.axis.client.Service implements com.lansadex.remote.prc.soap.JobAPIService {

    public JobAPIServiceLocator() {
    }

    // Use to get a proxy class for JobAPI
    private final java.lang.String JobAPI_address = "http://tempuri.org";

    public java.lang.String getJobAPIAddress() {
        return JobAPI_address;
    }

    // The WSDD service name defaults to the port name.
    private java.lang.String JobAPIWSDDServiceName = "JobAPI";

    public java.lang.String getJobAPIWSDDServiceName() {
        return JobAPIWSDDServiceName;
    }

    /**
     * Affects only stubs created after this call. Existing stubs keep the port name they were
     * given.
     */
    public void setJobAPIWSDDServiceName(java.lang.String name) {
        JobAPIWSDDServiceName = name;
    }

    public com.lansadex.remote.prc.soap.JobAPI getJobAPI() throws javax.xml.rpc.ServiceException {
       java.net.URL endpoint;
        try {
            endpoint = new java.net.URL(JobAPI_address);
        }
        catch (java.net.MalformedURLException e) {
            throw new javax.xml.rpc.ServiceException(e);
        }
        return getJobAPI(endpoint);
    }

    /**
     * Throws ServiceException, carrying the cause, when Axis cannot build the stub.
     */
    public com.lansadex.remote.prc.soap.JobAPI getJobAPI(java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
        try {
            JobAPISoapBindingStub _stub = new JobAPISoapBindingStub(portAddress, this);
            _stub.setPortName(getJobAPIWSDDServiceName());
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
        // interface that JobAPI is not assignable to falls through to the final throw.
        try {
            if (com.lansadex.remote.prc.soap.JobAPI.class.isAssignableFrom(serviceEndpointInterface)) {
                JobAPISoapBindingStub _stub = new JobAPISoapBindingStub(new java.net.URL(JobAPI_address), this);
                _stub.setPortName(getJobAPIWSDDServiceName());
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
        if ("JobAPI".equals(inputPortName)) {
            return getJobAPI();
        }
        else  {
            java.rmi.Remote _stub = getPort(serviceEndpointInterface);
            ((org.apache.axis.client.Stub) _stub).setPortName(portName);
            return _stub;
        }
    }

    public javax.xml.namespace.QName getServiceName() {
        return new javax.xml.namespace.QName("http://www.lansadex.com/xmlschemas/api/JobAPI.wsdl", "JobAPIService");
    }

    private java.util.HashSet ports = null;

    /**
     * The set is built on the first call and reused afterwards.
     */
    public java.util.Iterator getPorts() {
        if (ports == null) {
            ports = new java.util.HashSet();
            ports.add(new javax.xml.namespace.QName("JobAPI"));
        }
        return ports.iterator();
    }

}
