package com.lansadex.remote.prc.content.transport.client.soap.ContentFolder;

import java.net.URL;
import java.rmi.Remote;
import java.util.HashSet;
import java.util.Iterator;

import javax.xml.namespace.QName;
import javax.xml.rpc.ServiceException;

import org.apache.axis.AxisFault;
import org.apache.axis.client.Service;

/**
 * Axis service locator that builds a new ContentFolderAPISoapBindingStub for each request.
 */
public class ContentFolderAPILocator extends Service implements ContentFolderAPI {

	// Use to get a proxy class for ContentFolderAPI
	private final String ContentFolderAPI_address = "http://tempuri.org";

	// The WSDD service name defaults to the port name.
	private String ContentFolderAPIWSDDServiceName = "ContentFolderAPI";

	// Port names returned by getPorts(), created on first use.
	private HashSet ports = null;

	// Get the address used to access this service.
	public String getContentFolderAPIAddress() {
		return ContentFolderAPI_address;
	}

	// Get the WSDD service name for ContentFolderAPI.
	public String getContentFolderAPIWSDDServiceName() {
		return ContentFolderAPIWSDDServiceName;
	}

	// Set the WSDD service name for ContentFolderAPI.
	public void setContentFolderAPIWSDDServiceName(final String name) {
		ContentFolderAPIWSDDServiceName = name;
	}

	public IContentFolderProcedures getContentFolderAPI() throws ServiceException {
		URL endpoint;
		try {
			// The fixed address is parsed on every call, and a MalformedURLException surfaces as
			// ServiceException.
			endpoint = new URL(ContentFolderAPI_address);
		} catch (java.net.MalformedURLException e) {
			throw new ServiceException(e);
		}
		return getContentFolderAPI(endpoint);
	}

	/**
	 * The stub's port name comes from the WSDD service name, so a change through
	 * setContentFolderAPIWSDDServiceName affects only stubs created afterwards. An AxisFault from
	 * stub construction is thrown as ServiceException.
	 */
	public IContentFolderProcedures getContentFolderAPI(final URL portAddress) throws ServiceException {
		try {
			final ContentFolderAPISoapBindingStub _stub = new ContentFolderAPISoapBindingStub(portAddress, this);
			_stub.setPortName(getContentFolderAPIWSDDServiceName());
			return _stub;
		} catch (AxisFault e) {
			throw new ServiceException(e);
		}
	}

	// Returns a stub for any interface assignable to IContentFolderProcedures.
	public Remote getPort(final Class serviceEndpointInterface) throws ServiceException {
		try {

			// The interface class is loaded once and cached. Any failure in this block, URL
			// parsing included, is wrapped in ServiceException.
			if ((iContentFolderProceduresClass == null ? (iContentFolderProceduresClass = loadClass("com.lansadex.remote.prc.content.transport.client.soap.ContentFolder.IContentFolderProcedures"))
					: iContentFolderProceduresClass).isAssignableFrom(serviceEndpointInterface)) {
				ContentFolderAPISoapBindingStub _stub = new ContentFolderAPISoapBindingStub(new URL(ContentFolderAPI_address),
						this);
				_stub.setPortName(getContentFolderAPIWSDDServiceName());
				return _stub;
			}
		} catch (Throwable t) {
			throw new ServiceException(t);
		}
		throw new ServiceException("There is no stub implementation for the interface:  "
				+ (serviceEndpointInterface == null ? "null" : serviceEndpointInterface.getName()));
	}

	// Returns a stub for the given port name, falling back to the interface lookup.
	public Remote getPort(final QName portName, final Class serviceEndpointInterface) throws ServiceException {
		if (portName == null) {
			return getPort(serviceEndpointInterface);
		}
		String inputPortName = portName.getLocalPart();
		// Only the local part of the QName is compared; its namespace is ignored.
		if ("ContentFolderAPI".equals(inputPortName)) {
			return getContentFolderAPI();
		} else {
			// Other port names still get a ContentFolderAPI stub if the interface matches, with
			// its port name replaced by the requested QName.
			Remote _stub = getPort(serviceEndpointInterface);
			((org.apache.axis.client.Stub) _stub).setPortName(portName);
			return _stub;
		}
	}

	public QName getServiceName() {
		// A new QName is built on every call.
		return new QName("http://www.lansadex.com/xmlschemas/api/ContentFolderAPI.wsdl", "ContentFolderAPI");
	}

	public Iterator getPorts() {
		// Filled once on first use, and it only ever holds the single port name, which has no
		// namespace.
		if (ports == null) {
			ports = new HashSet();
			ports.add(new QName("ContentFolderAPI"));
		}
		return ports.iterator();
	}

	private static Class loadClass(final String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	private static Class iContentFolderProceduresClass;

}
