/*
 * Axis service locator that creates SOAP binding stubs for the migration port. A stub is built for
 * a caller-supplied URL or for the fixed default address, and it gets this locator as its service
 * and the configurable WSDD service name as its port name. getPort routes the generic JAX-RPC
 * lookups, by interface or by port name, onto that same stub construction. Every failure is
 * wrapped in ServiceException.
 */
package com.lansadex.remote.prc.migration.transport.client.soap.PortalMigration;

import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.Remote;
import java.util.HashSet;
import java.util.Iterator;

import javax.xml.namespace.QName;
import javax.xml.rpc.ServiceException;

import org.apache.axis.AxisFault;
import org.apache.axis.client.Service;
import org.apache.axis.client.Stub;

public class PortalMigrationAPILocator extends Service implements PortalMigrationAPI {

    public PortalMigrationAPILocator() {
    }

    // Use to get a proxy class for PortalMigrationAPI
    private final java.lang.String PortalMigrationAPI_address = "http://tempuri.org";

    public java.lang.String getPortalMigrationAPIAddress() {
        return PortalMigrationAPI_address;
    }

    // The WSDD service name defaults to the port name.
    private java.lang.String PortalMigrationAPIWSDDServiceName = "PortalMigrationAPI";

    public java.lang.String getPortalMigrationAPIWSDDServiceName() {
        return PortalMigrationAPIWSDDServiceName;
    }

    /**
     * Only stubs created after the change use the new name; stubs that already exist keep theirs.
     */
    public void setPortalMigrationAPIWSDDServiceName(java.lang.String name) {
        PortalMigrationAPIWSDDServiceName = name;
    }

    public IPortalMigrationProcedures getPortalMigrationAPI() throws ServiceException {
       URL endpoint;
        try {
            // Uses the fixed default address; a malformed constant surfaces as ServiceException
            // rather than MalformedURLException.
            endpoint = new URL(PortalMigrationAPI_address);
        }
        catch (MalformedURLException e) {
            throw new ServiceException(e);
        }
        return getPortalMigrationAPI(endpoint);
    }

    public IPortalMigrationProcedures getPortalMigrationAPI(URL portAddress) throws ServiceException {
        try {
            // Creating the stub can fail with AxisFault, which is rethrown as the JAX-RPC
            // ServiceException that the interface declares.
            PortalMigrationAPISoapBindingStub _stub = new PortalMigrationAPISoapBindingStub(portAddress, this);
            _stub.setPortName(getPortalMigrationAPIWSDDServiceName());
            return _stub;
        }
        catch (AxisFault e) {
            throw new ServiceException(e);
        }
    }

    /**
    * For the given interface, get the stub implementation.
    * If this service has no port for the given interface,
    * then ServiceException is thrown.
    */
    public Remote getPort(Class serviceEndpointInterface) throws ServiceException {
        try {
		  // Matches when the requested interface is IPortalMigrationProcedures or a subtype of it;
		  // that Class object is looked up by name once and cached. Any failure here, including a
		  // null interface, becomes ServiceException.
		  if ((portalMigrationProceduresClass == null ? (portalMigrationProceduresClass = classForName("com.lansadex.remote.prc.migration.transport.client.soap.PortalMigration.IPortalMigrationProcedures")) : portalMigrationProceduresClass).isAssignableFrom(serviceEndpointInterface)) {
                PortalMigrationAPISoapBindingStub _stub = new PortalMigrationAPISoapBindingStub(new URL(PortalMigrationAPI_address), this);
                _stub.setPortName(getPortalMigrationAPIWSDDServiceName());
                return _stub;
            }
        }
        catch (java.lang.Throwable t) {
            throw new ServiceException(t);
        }

		// Reached when the requested interface is neither IPortalMigrationProcedures nor a subtype
		// of it.
		throw new ServiceException("There is no stub implementation for the interface:  " + (serviceEndpointInterface == null ? "null" : serviceEndpointInterface.getName()));
    }

    /**
    * For the given port name, get the stub implementation.
    * If this service has no port for the given interface,
    * then ServiceException is thrown.
    */
    public Remote getPort(QName portName, Class serviceEndpointInterface) throws ServiceException {
        if (portName == null) {
            return getPort(serviceEndpointInterface);
        }
        java.lang.String inputPortName = portName.getLocalPart();
        // The default port name returns the default stub whatever interface is requested. Any
        // other name gets an interface-based stub renamed to that name, so a non-matching
        // interface throws ServiceException.
        if ("PortalMigrationAPI".equals(inputPortName)) {
            return getPortalMigrationAPI();
        }
        else  {
            Remote _stub = getPort(serviceEndpointInterface);
            ((Stub) _stub).setPortName(portName);
            return _stub;
        }
    }

    public QName getServiceName() {
        return new QName("http://www.lansadex.com/xmlschemas/api/PortalMigrationAPI.wsdl", "PortalMigrationAPI");
    }

    private HashSet ports = null;

    /**
     * The set is built on the first call and holds one QName with no namespace.
     */
    public Iterator getPorts() {
        if (ports == null) {
            ports = new HashSet();
            ports.add(new QName("PortalMigrationAPI"));
        }
        return ports.iterator();
    }
    
    static Class portalMigrationProceduresClass;

	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
