/*
 * Creates Axis SOAP binding stubs for the collaboration subscription procedures, either at a fixed
 * default address or at a URL the caller supplies, and answers javax.xml.rpc Service lookups by
 * port name or by interface. Each stub takes the current WSDD service name as its port name, so a
 * name set through the setter applies only to stubs created afterward. The ports set is built on
 * first use and reused on later calls.
 */
package com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationSubscription;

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

public class CollaborationSubscriptionAPILocator extends Service 
    implements CollaborationSubscriptionAPI 
{

	// Use to get a proxy class for CollaborationSubscriptionAPI
	private final String CollaborationSubscriptionAPI_address = "http://tempuri.org";
	
	// The WSDD service name defaults to the port name.
	private String CollaborationSubscriptionAPIWSDDServiceName = "CollaborationSubscriptionAPI";
	/**
	 * Filled lazily by getPorts with the single port name.
	 */
	private HashSet ports = null;
	
	public String getCollaborationSubscriptionAPIAddress() 
	{
		return CollaborationSubscriptionAPI_address;
	}
	
	public String getCollaborationSubscriptionAPIWSDDServiceName() 
	{
		return CollaborationSubscriptionAPIWSDDServiceName;
	}
	
	public void setCollaborationSubscriptionAPIWSDDServiceName(String name) 
	{
		CollaborationSubscriptionAPIWSDDServiceName = name;
	}
	
	/**
	 * A malformed default address is reported as ServiceException; otherwise the call goes to the
	 * URL overload.
	 */
	public ICollaborationSubscriptionProcedures getCollaborationSubscriptionAPI() throws ServiceException 
	{
		URL endpoint;
		try 
		{
			endpoint = new URL(CollaborationSubscriptionAPI_address);
		} 
		catch (MalformedURLException e) 
		{
			throw new ServiceException(e);
		}
		return getCollaborationSubscriptionAPI(endpoint);
	}
	
	public ICollaborationSubscriptionProcedures getCollaborationSubscriptionAPI(URL portAddress) throws ServiceException 
	{
        try 
        {
            // Stub construction failures arrive as AxisFault and are rethrown as ServiceException.
            CollaborationSubscriptionAPISoapBindingStub _stub = new CollaborationSubscriptionAPISoapBindingStub(portAddress, this);
            _stub.setPortName(getCollaborationSubscriptionAPIWSDDServiceName());
            return _stub;
        }
        catch (AxisFault e) 
        {
        	throw new ServiceException(e);
        }
    }
	
	public Remote getPort(Class serviceEndpointInterface) throws ServiceException
	{
		try
		{
			// A null interface makes isAssignableFrom throw, and the Throwable catch turns that
			// into ServiceException, as it does any URL or stub failure. An interface that does
			// not match falls through to the no-stub error.
			if (ICollaborationSubscriptionProcedures.class.isAssignableFrom(serviceEndpointInterface))
            {
				CollaborationSubscriptionAPISoapBindingStub _stub = new CollaborationSubscriptionAPISoapBindingStub(
						new URL(CollaborationSubscriptionAPI_address), this);
				_stub.setPortName(getCollaborationSubscriptionAPIWSDDServiceName());
				return _stub;
            }
        }
        catch (Throwable t)
        {
            throw new ServiceException(t);
        }
        throw new ServiceException("There is no stub implementation for the interface:  " + (serviceEndpointInterface == null ? "null" : serviceEndpointInterface.getName()));
	}
	
	@SuppressWarnings("unchecked")
	public Remote getPort(QName portName, Class serviceEndpointInterface) throws ServiceException 
	{
		if (portName == null)
		{
			return getPort(serviceEndpointInterface);
		}
		String inputPortName = portName.getLocalPart();
		// The known port name returns the default stub and ignores serviceEndpointInterface. Any
		// other name gets a stub for that interface, with its port name replaced by the given
		// QName.
		if ("CollaborationSubscriptionAPI".equals(inputPortName))
		{
			return getCollaborationSubscriptionAPI();
		}
		else
		{
			Remote _stub = getPort(serviceEndpointInterface);
			((Stub) _stub).setPortName(portName);
			return _stub;
		}
    }
	
	public QName getServiceName() 
	{
		return new QName("http://www.lansadex.com/xmlschemas/api/CollaborationSubscriptionAPI.wsdl",
				"CollaborationSubscriptionAPI");
	}
	
	@SuppressWarnings("unchecked")
	public Iterator getPorts() 
	{
		if (ports == null)
		{
			ports = new HashSet();
			// This QName has only a local part and no namespace, unlike the one from
			// getServiceName.
			ports.add(new QName("CollaborationSubscriptionAPI"));
		}
		return ports.iterator();
	}
}
