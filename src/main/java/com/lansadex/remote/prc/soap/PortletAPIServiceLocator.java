/*
 * Builds client stubs for the PortletAPI SOAP service on top of the Axis Service base class.
 * Callers get a stub from getPortletAPI, either at the fixed address or at their own endpoint URL
 * (PortletProcedures passes the URL it was built with), or through the generic getPort lookups,
 * which create the same stub type. Each new stub takes the current WSDD service name as its port
 * name, so a name set later only applies to stubs created after that.
 */
package com.lansadex.remote.prc.soap;

import org.apache.axis.client.Service;

public class PortletAPIServiceLocator extends Service implements PortletAPIService {
    /**
     * Fixed endpoint used by the no-argument getPortletAPI and by getPort(Class); it cannot be
     * changed, so another host needs the URL overload.
     */
    private final String PortletAPI_address     = "http://tempuri.org";
	private String PortletAPIWSDDServiceName = "PortletAPI";
	/**
	 * Stays null until getPorts is first called.
	 */
	private java.util.HashSet ports = null;
	
	public String getPortletAPIAddress() {
		return PortletAPI_address;
	}

	public String getPortletAPIWSDDServiceName() {
		return PortletAPIWSDDServiceName;
	}

	public void setPortletAPIWSDDServiceName(String name) {
		PortletAPIWSDDServiceName = name;
	}

	public PortletAPI getPortletAPI() throws javax.xml.rpc.ServiceException {
		java.net.URL endpoint;
		try {	
			endpoint = new java.net.URL(PortletAPI_address);
		}
		catch (java.net.MalformedURLException e) {
			throw new javax.xml.rpc.ServiceException(e);
		}
		return getPortletAPI(endpoint);
	}

	/**
	 * Throws ServiceException, carrying the cause, when Axis cannot build the stub.
	 */
	public PortletAPI getPortletAPI(java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
		try {
			PortletAPISoapBindingStub _stub = new PortletAPISoapBindingStub(portAddress, this);
			_stub.setPortName(getPortletAPIWSDDServiceName());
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
		// Matches PortletAPI itself or any subtype of it; any other interface skips this block and
		// reaches the exception below.
		if (com.lansadex.remote.prc.soap.PortletAPI.class.isAssignableFrom(serviceEndpointInterface)) {
			PortletAPISoapBindingStub _stub = new PortletAPISoapBindingStub(new java.net.URL(PortletAPI_address), this);
			_stub.setPortName(getPortletAPIWSDDServiceName());
			return _stub;
		}
	}
	catch (Throwable t) {
		throw new javax.xml.rpc.ServiceException(t);
	}
	throw new javax.xml.rpc.ServiceException("There is no stub implementation for the interface:  " + (serviceEndpointInterface == null ? "null" : serviceEndpointInterface.getName()));
}

public java.rmi.Remote getPort(javax.xml.namespace.QName portName, Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
	if (portName == null) {
		return getPort(serviceEndpointInterface);
	}
	String inputPortName = portName.getLocalPart();
	// Only the local part is compared, so this name in any namespace returns a stub at the fixed
	// address and the passed interface is ignored.
	if ("PortletAPI".equals(inputPortName)) {
		return getPortletAPI();
	}
	else  {
		// Any other port name falls back to the lookup by interface, and the stub is then given
		// the full QName as its port name.
		java.rmi.Remote _stub = getPort(serviceEndpointInterface);
		((org.apache.axis.client.Stub) _stub).setPortName(portName);
		return _stub;
	}
}

public javax.xml.namespace.QName getServiceName() {
	return new javax.xml.namespace.QName("http://www.lansadex.com/xmlschemas/api/PortletAPI.wsdl", "PortletAPIService");
}

public java.util.Iterator getPorts() {
	if (ports == null) {
		ports = new java.util.HashSet();
		// The set is built once, and its single entry has no namespace, unlike the name returned
		// by getServiceName.
		ports.add(new javax.xml.namespace.QName("PortletAPI"));
	}
	return ports.iterator();
}

}
