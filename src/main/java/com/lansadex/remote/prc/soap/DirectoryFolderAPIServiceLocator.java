package com.lansadex.remote.prc.soap;

/**
 * Axis service locator that builds SOAP binding stubs for the DirectoryFolderAPI port. The
 * no-argument accessors use the fixed default address, so callers that need a real endpoint pass
 * their own URL to the overload that takes one.
 */
public class DirectoryFolderAPIServiceLocator extends org.apache.axis.client.Service implements com.lansadex.remote.prc.soap.DirectoryFolderAPIService {

	    // Use to get a proxy class for DirectoryFolderAPI
	    private final java.lang.String DirectoryFolderAPI_address = "http://tempuri.org";

	    public java.lang.String getDirectoryFolderAPIAddress() {
	        return DirectoryFolderAPI_address;
	    }

	    // The WSDD service name defaults to the port name.
	    private java.lang.String DirectoryFolderAPIWSDDServiceName = "DirectoryFolderAPI";

	    public java.lang.String getDirectoryFolderAPIWSDDServiceName() {
	        return DirectoryFolderAPIWSDDServiceName;
	    }

	    public void setDirectoryFolderAPIWSDDServiceName(java.lang.String name) {
	        DirectoryFolderAPIWSDDServiceName = name;
	    }

	    /**
	     * Builds a stub against the built-in default address. If that address does not parse, the
	     * MalformedURLException is rethrown as ServiceException.
	     */
	    public com.lansadex.remote.prc.soap.DirectoryFolderAPI getDirectoryFolderAPI() throws javax.xml.rpc.ServiceException {
	       java.net.URL endpoint;
	        try {
	            endpoint = new java.net.URL(DirectoryFolderAPI_address);
	        }
	        catch (java.net.MalformedURLException e) {
	            throw new javax.xml.rpc.ServiceException(e);
	        }
	        return getDirectoryFolderAPI(endpoint);
	    }

	    /**
	     * The stub is stamped with the current WSDD service name as its port name. If Axis cannot
	     * create the stub, this throws ServiceException, carrying the cause.
	     */
	    public com.lansadex.remote.prc.soap.DirectoryFolderAPI getDirectoryFolderAPI(java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
	        try {
	            com.lansadex.remote.prc.soap.DirectoryFolderAPISoapBindingStub _stub = new com.lansadex.remote.prc.soap.DirectoryFolderAPISoapBindingStub(portAddress, this);
	            _stub.setPortName(getDirectoryFolderAPIWSDDServiceName());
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
	            // Matches DirectoryFolderAPI itself or any subtype of it. A null argument makes
	            // isAssignableFrom throw, and that is rethrown as ServiceException by the catch
	            // below.
	            if (com.lansadex.remote.prc.soap.DirectoryFolderAPI.class.isAssignableFrom(serviceEndpointInterface)) {
	                com.lansadex.remote.prc.soap.DirectoryFolderAPISoapBindingStub _stub = new com.lansadex.remote.prc.soap.DirectoryFolderAPISoapBindingStub(new java.net.URL(DirectoryFolderAPI_address), this);
	                _stub.setPortName(getDirectoryFolderAPIWSDDServiceName());
	                return _stub;
	            }
	        }
	        catch (java.lang.Throwable t) {
	            throw new javax.xml.rpc.ServiceException(t);
	        }
	        // Reached only when the interface does not match. A null interface is written out as
	        // "null" rather than dereferenced.
	        throw new javax.xml.rpc.ServiceException("There is no stub implementation for the interface:  " + (serviceEndpointInterface == null ? "null" : serviceEndpointInterface.getName()));
	    }

	    /**
	     * For the given interface, get the stub implementation.
	     * If this service has no port for the given interface,
	     * then ServiceException is thrown.
	     */
	    public java.rmi.Remote getPort(javax.xml.namespace.QName portName, Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
	        // With no port name, lookup is by interface alone.
	        if (portName == null) {
	            return getPort(serviceEndpointInterface);
	        }
	        java.lang.String inputPortName = portName.getLocalPart();
	        // Only the local part is compared, so any namespace on the QName is ignored.
	        if ("DirectoryFolderAPI".equals(inputPortName)) {
	            return getDirectoryFolderAPI();
	        }
	        else  {
	            // Any other name is resolved by interface, then relabelled with the caller's
	            // QName.
	            java.rmi.Remote _stub = getPort(serviceEndpointInterface);
	            ((org.apache.axis.client.Stub) _stub).setPortName(portName);
	            return _stub;
	        }
	    }

	    public javax.xml.namespace.QName getServiceName() {
	        return new javax.xml.namespace.QName("http://www.lansadex.com/xmlschemas/api/DirectoryFolderAPI.wsdl", "DirectoryFolderAPIService");
	    }

	    private java.util.HashSet ports = null;

	    /**
	     * The port set is built on first use and holds exactly one unqualified name.
	     */
	    public java.util.Iterator getPorts() {
	        if (ports == null) {
	            ports = new java.util.HashSet();
	            ports.add(new javax.xml.namespace.QName("DirectoryFolderAPI"));
	        }
	        return ports.iterator();
	    }
}
