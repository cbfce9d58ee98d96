/*
 * Builds Axis client stubs for the content item SOAP service. Both getContentItemAPI methods
 * create a ContentItemAPISoapBindingStub, one for the fixed default address and one for a
 * caller-given URL, and name its port after the WSDD service name field. The getPort variants map
 * generic JAX-RPC lookups onto the same stub. Failures from URL parsing, stub construction or
 * class loading reach the caller as ServiceException.
 */
package com.lansadex.remote.prc.content.transport.client.soap.ContentItem;

public class ContentItemAPILocator extends org.apache.axis.client.Service implements ContentItemAPI
{
	/**
	 * Cache for the IContentItemProcedures Class object, filled on first use by getPort. It is
	 * static and unsynchronized, so concurrent first calls may each load it, and Class.forName
	 * yields the same class each time.
	 */
	static Class iContentItemProceduresClass;

	/**
	 * Default endpoint used by the no-argument getContentItemAPI and by getPort(Class). It is
	 * final, so reaching another server means calling getContentItemAPI(URL).
	 */
	private final java.lang.String ContentItemAPI_address = "http://tempuri.org";

	public java.lang.String getContentItemAPIAddress()
	{
		return ContentItemAPI_address;
	}

	/**
	 * Port name given to each newly created stub. The string is passed to the stub when it is
	 * created, so changing it affects only stubs created afterwards.
	 */
	private java.lang.String ContentItemAPIWSDDServiceName = "ContentItemAPI";

	public java.lang.String getContentItemAPIWSDDServiceName()
	{
		return ContentItemAPIWSDDServiceName;
	}


	public void setContentItemAPIWSDDServiceName(java.lang.String name)
	{
		ContentItemAPIWSDDServiceName = name;
	}

	public IContentItemProcedures getContentItemAPI() throws javax.xml.rpc.ServiceException
	{
		java.net.URL endpoint;
		try
		{
			// The URL comes from the constant address, and a parse failure is wrapped so callers
			// see only the declared ServiceException.
			endpoint = new java.net.URL(ContentItemAPI_address);
		}
		catch(java.net.MalformedURLException e)
		{
			throw new javax.xml.rpc.ServiceException(e);
		}
		return getContentItemAPI(endpoint);
	}

	/**
	 * If the stub constructor throws AxisFault, this throws a ServiceException that wraps it.
	 */
	public IContentItemProcedures getContentItemAPI(java.net.URL portAddress) throws javax.xml.rpc.ServiceException
	{
		try
		{
			ContentItemAPISoapBindingStub _stub = new ContentItemAPISoapBindingStub(portAddress, this);
			_stub.setPortName(getContentItemAPIWSDDServiceName());
			return _stub;
		}
		catch(org.apache.axis.AxisFault e)
		{
			throw new javax.xml.rpc.ServiceException(e);
		}
	}

	/**
	 * Returns a stub only when the requested interface is IContentItemProcedures or a subtype of
	 * it, and that stub is always bound to the default address. Any other interface falls through
	 * to the ServiceException at the end.
	 */
	public java.rmi.Remote getPort(Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException
	{
		try
		{
			if ((iContentItemProceduresClass == null ? (iContentItemProceduresClass = loadClass("com.lansadex.remote.prc.content.transport.client.soap.ContentItem.IContentItemProcedures")) : iContentItemProceduresClass).isAssignableFrom(serviceEndpointInterface))
			{
				ContentItemAPISoapBindingStub _stub = new ContentItemAPISoapBindingStub(new java.net.URL(ContentItemAPI_address), this);
				_stub.setPortName(getContentItemAPIWSDDServiceName());
				return _stub;
			}
		}
		catch(java.lang.Throwable t)
		{
			// Catching Throwable wraps class-loading errors, URL errors and AxisFault alike. A
			// null argument also ends up here, because isAssignableFrom throws
			// NullPointerException on null.
			throw new javax.xml.rpc.ServiceException(t);
		}
		throw new javax.xml.rpc.ServiceException("There is no stub implementation for the interface:  " + (serviceEndpointInterface == null ? "null" : serviceEndpointInterface.getName()));
	}

	public java.rmi.Remote getPort(javax.xml.namespace.QName portName, Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException
	{
		if (portName == null)
		{
			return getPort(serviceEndpointInterface);
		}
		java.lang.String inputPortName = portName.getLocalPart();
		// Only the local part is compared, so a QName with any namespace and local part
		// ContentItemAPI takes this path. That stub keeps the WSDD service name as its port name,
		// and serviceEndpointInterface is not consulted.
		if ("ContentItemAPI".equals(inputPortName))
		{
			return getContentItemAPI();
		}
		else	
		{
			// For any other name the stub still comes from the interface lookup, and then gets the
			// full given QName as its port name.
			java.rmi.Remote _stub = getPort(serviceEndpointInterface);
			((org.apache.axis.client.Stub) _stub).setPortName(portName);
			return _stub;
		}
	}

	public javax.xml.namespace.QName getServiceName()
	{
		return new javax.xml.namespace.QName("http://www.lansadex.com/xmlschemas/api/ContentItemAPI.wsdl", "ContentItemAPI");
	}

	/**
	 * Built lazily on the first getPorts call; it then holds a single QName with no namespace.
	 */
	private java.util.HashSet ports = null;

	public java.util.Iterator getPorts()
	{
		if (ports == null)
		{
			ports = new java.util.HashSet();
			ports.add(new javax.xml.namespace.QName("ContentItemAPI"));
		}
		return ports.iterator();
	}

	/**
	 * Turns ClassNotFoundException into NoClassDefFoundError, an unchecked Error, and getPort's
	 * Throwable catch still wraps it.
	 */
	static Class loadClass(String className){
		try{
			return Class.forName(className);   
		}catch(ClassNotFoundException e){
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
