/*
 * Builds client stubs for the QueryAPI SOAP service on top of the Axis Service base class. A
 * caller can ask getQueryAPI for a stub at the fixed address or at its own URL, or use the generic
 * getPort lookups, which create the same QueryAPISoapBindingStub. Every stub is given the WSDD
 * service name that is current when it is created as its port name, so setQueryAPIWSDDServiceName
 * has to run first to take effect.
 */
package com.lansadex.remote.prc.soap;

import org.apache.axis.client.Service;

public class QueryAPIServiceLocator extends Service implements QueryAPIService {

    /**
     * Used only by the no-argument getQueryAPI and getPort(Class); callers that need another
     * endpoint pass a URL to getQueryAPI instead.
     */
    private final String QueryAPI_address       = "http://tempuri.org";
    private String QueryAPIWSDDServiceName = "QueryAPI";
    private java.util.HashSet ports = null;

    public String getQueryAPIAddress() {
        return QueryAPI_address;
    }

    public String getQueryAPIWSDDServiceName() {
        return QueryAPIWSDDServiceName;
    }

    public void setQueryAPIWSDDServiceName(String name) {
        QueryAPIWSDDServiceName = name;
    }

    public QueryAPI getQueryAPI() throws javax.xml.rpc.ServiceException {
        java.net.URL endpoint;
        try {
            endpoint = new java.net.URL(QueryAPI_address);
        }
        catch (java.net.MalformedURLException e) {
            throw new javax.xml.rpc.ServiceException(e);
        }
        return getQueryAPI(endpoint);
    }

    /**
     * Throws ServiceException, carrying the cause, when the stub constructor raises AxisFault.
     */
    public QueryAPI getQueryAPI(java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
        try {
            QueryAPISoapBindingStub _stub = new QueryAPISoapBindingStub(portAddress, this);
            _stub.setPortName(getQueryAPIWSDDServiceName());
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
			// True for QueryAPI or any subtype of it; for any other interface the try block
			// returns nothing and the exception after the catch is thrown.
			if (com.lansadex.remote.prc.soap.QueryAPI.class.isAssignableFrom(serviceEndpointInterface)) {
				QueryAPISoapBindingStub _stub = new QueryAPISoapBindingStub(new java.net.URL(QueryAPI_address), this);
				_stub.setPortName(getQueryAPIWSDDServiceName());
				return _stub;
			}
		}
		catch (Throwable t) {
			// Wraps any failure in the block, including a malformed address or a stub constructor
			// fault, in a ServiceException.
			throw new javax.xml.rpc.ServiceException(t);
		}
		throw new javax.xml.rpc.ServiceException("There is no stub implementation for the interface:  " + (serviceEndpointInterface == null ? "null" : serviceEndpointInterface.getName()));
	}

	public java.rmi.Remote getPort(javax.xml.namespace.QName portName, Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
		if (portName == null) {
			return getPort(serviceEndpointInterface);
		}
		String inputPortName = portName.getLocalPart();
		// Only the local part is checked, so this name in any namespace returns a stub at the
		// fixed address whatever interface was passed.
		if ("QueryAPI".equals(inputPortName)) {
			return getQueryAPI();
		}
		else  {
			// For any other name the lookup goes by interface, and the stub's port name is then
			// replaced with the full QName.
			java.rmi.Remote _stub = getPort(serviceEndpointInterface);
			((org.apache.axis.client.Stub) _stub).setPortName(portName);
			return _stub;
		}
	}

	public javax.xml.namespace.QName getServiceName() {
		return new javax.xml.namespace.QName("http://www.lansadex.com/xmlschemas/api/QueryAPI.wsdl", "QueryAPIService");
	}

	public java.util.Iterator getPorts() {
		if (ports == null) {
			ports = new java.util.HashSet();
			// Built lazily on first call and reused after that; its one QName has no namespace.
			ports.add(new javax.xml.namespace.QName("QueryAPI"));
		}
		return ports.iterator();
	}

}
