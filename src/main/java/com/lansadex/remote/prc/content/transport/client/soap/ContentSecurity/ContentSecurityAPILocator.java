/*
 * Builds SOAP binding stubs for the security procedures port on top of the Axis client service.
 * Both getContentSecurityAPI overloads and both getPort overloads end in a
 * ContentSecurityAPISoapBindingStub made with this locator. That stub is named with the current
 * WSDD service name unless getPort is given another port name. The no-argument paths use the fixed
 * address field. Failures while building a stub surface as a ServiceException wrapping the cause.
 */
package com.lansadex.remote.prc.content.transport.client.soap.ContentSecurity;

public class ContentSecurityAPILocator extends org.apache.axis.client.Service implements ContentSecurityAPI {

    private final java.lang.String ContentSecurityAPI_address = "http://tempuri.org";
    /**
     * Port name stamped onto each stub when it is created; changing it through the setter affects
     * only stubs created afterwards.
     */
    private java.lang.String ContentSecurityAPIWSDDServiceName = "ContentSecurityAPI";
    /**
     * Built on the first getPorts call and reused after that.
     */
    private java.util.HashSet ports = null;

    public java.lang.String getContentSecurityAPIAddress() {
        return ContentSecurityAPI_address;
    }

    public java.lang.String getContentSecurityAPIWSDDServiceName() {
        return ContentSecurityAPIWSDDServiceName;
    }

    public void setContentSecurityAPIWSDDServiceName(java.lang.String name) {
        ContentSecurityAPIWSDDServiceName = name;
    }

    public IContentSecurityProcedures getContentSecurityAPI() throws javax.xml.rpc.ServiceException {
       java.net.URL endpoint;
        try {
            // The fixed address is parsed on every call, so a malformed value shows up here as a
            // ServiceException rather than at construction.
            endpoint = new java.net.URL(ContentSecurityAPI_address);
        }
        catch (java.net.MalformedURLException e) {
            throw new javax.xml.rpc.ServiceException(e);
        }
        return getContentSecurityAPI(endpoint);
    }

    public IContentSecurityProcedures getContentSecurityAPI(java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
        try {
            // An AxisFault raised while building the stub is rewrapped below as a
            // ServiceException.
            ContentSecurityAPISoapBindingStub _stub = new ContentSecurityAPISoapBindingStub(portAddress, this);
            _stub.setPortName(getContentSecurityAPIWSDDServiceName());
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
            // Matches the procedures interface or any subtype of it; any other class falls through
            // to the exception after the try. Any Throwable raised while building, including a
            // malformed address, becomes a ServiceException.
            if (com.lansadex.remote.prc.content.transport.client.soap.ContentSecurity.IContentSecurityProcedures.class.isAssignableFrom(serviceEndpointInterface)) {
                ContentSecurityAPISoapBindingStub _stub = new ContentSecurityAPISoapBindingStub(new java.net.URL(ContentSecurityAPI_address), this);
                _stub.setPortName(getContentSecurityAPIWSDDServiceName());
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
        // Only the local part is compared, so a port name in any namespace with local part
        // ContentSecurityAPI gets the default stub, whatever interface was passed.
        if ("ContentSecurityAPI".equals(inputPortName)) {
            return getContentSecurityAPI();
        }
        else  {
            // Other names still need a matching interface, and the stub returned is then renamed
            // to the full QName given. For example, a name with local part Alt yields a stub whose
            // port name is that QName.
            java.rmi.Remote _stub = getPort(serviceEndpointInterface);
            ((org.apache.axis.client.Stub) _stub).setPortName(portName);
            return _stub;
        }
    }

    public javax.xml.namespace.QName getServiceName() {
        // A fresh QName is built on each call from the WSDL namespace and the service's local
        // name.
        return new javax.xml.namespace.QName("http://www.lansadex.com/xmlschemas/api/ContentSecurityAPI.wsdl", "ContentSecurityAPI");
    }

    public java.util.Iterator getPorts() {
        if (ports == null) {
            ports = new java.util.HashSet();
            // The single port is registered with a local name only and no namespace.
            ports.add(new javax.xml.namespace.QName("ContentSecurityAPI"));
        }
        return ports.iterator();
    }

}
