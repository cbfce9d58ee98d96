package com.lansadex.remote.prc.search.soap;

/**
 * Axis service locator that hands out SOAP stubs for the SearchAPI port.
 */
public class SearchAPIServiceLocator extends org.apache.axis.client.Service implements SearchAPIService {

    public SearchAPIServiceLocator() {
    }

    // Use to get a proxy class for SearchAPI
    private final String SearchAPI_address = "http://tempuri.org";

    public String getSearchAPIAddress() {
        return SearchAPI_address;
    }

    // The WSDD service name defaults to the port name.
    private String SearchAPIWSDDServiceName = "SearchAPI";

    public String getSearchAPIWSDDServiceName() {
        return SearchAPIWSDDServiceName;
    }

    public void setSearchAPIWSDDServiceName(String name) {
        SearchAPIWSDDServiceName = name;
    }

    /**
     * Always targets the fixed default address. Use the URL overload for any other endpoint.
     */
    public SearchAPI getSearchAPI() throws javax.xml.rpc.ServiceException {
       java.net.URL endpoint;
        try {
            endpoint = new java.net.URL(SearchAPI_address);
        }
        catch (java.net.MalformedURLException e) {
            throw new javax.xml.rpc.ServiceException(e);
        }
        return getSearchAPI(endpoint);
    }

    /**
     * Throws ServiceException, carrying the cause, when Axis cannot build the stub.
     */
    public SearchAPI getSearchAPI(java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
        try {
            SearchAPISoapBindingStub _stub = new SearchAPISoapBindingStub(portAddress, this);
            _stub.setPortName(getSearchAPIWSDDServiceName());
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
            // Only SearchAPI or one of its superinterfaces gets a stub, built on the default
            // address.
            if ((searchAPIClass == null ? (searchAPIClass = classForName("com.lansadex.remote.prc.search.soap.SearchAPI")) : searchAPIClass).isAssignableFrom(serviceEndpointInterface)) {
                SearchAPISoapBindingStub _stub = new SearchAPISoapBindingStub(new java.net.URL(SearchAPI_address), this);
                _stub.setPortName(getSearchAPIWSDDServiceName());
                return _stub;
            }
        }
        catch (java.lang.Throwable t) {
            // Any failure, including a null interface, which makes isAssignableFrom throw,
            // surfaces as ServiceException.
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
        // Without a port name, the lookup is made by interface alone.
        if (portName == null) {
            return getPort(serviceEndpointInterface);
        }
        String inputPortName = portName.getLocalPart();
        if ("SearchAPI".equals(inputPortName)) {
            return getSearchAPI();
        }
        else  {
            // Any other port name still yields a SearchAPI stub, renamed to the requested port. A
            // non-matching interface throws.
            java.rmi.Remote _stub = getPort(serviceEndpointInterface);
            ((org.apache.axis.client.Stub) _stub).setPortName(portName);
            return _stub;
        }
    }

    public javax.xml.namespace.QName getServiceName() {
        return new javax.xml.namespace.QName("http://www.lansadex.com/xmlschemas/api/SearchAPI.wsdl", "SearchAPIService");
    }

    private java.util.HashSet ports = null;

    public java.util.Iterator getPorts() {
        // Built lazily on first call and holds the single SearchAPI port name.
        if (ports == null) {
            ports = new java.util.HashSet<javax.xml.namespace.QName>();
            ports.add(new javax.xml.namespace.QName("SearchAPI"));
        }
        return ports.iterator();
    }

    /**
     * Loads a class by name, rethrowing a missing class as NoClassDefFoundError.
     */
    static Class classForName(String s) {
        try {
            return Class.forName(s);
        }
        catch (ClassNotFoundException classnotfoundexception) {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }
    
    static Class searchAPIClass;

}
