/*
 * Axis service locator that hands out UserAPISoapBindingStub instances for the UserAPI port. A
 * stub is built against the fixed address in UserAPI_address or against a URL the caller supplies.
 * Each stub takes the WSDD service name current at the moment it is built as its port name, so
 * setUserAPIWSDDServiceName affects only stubs created after the call. The getPort overloads
 * choose by interface type or by the local part of a port QName, and every construction failure
 * reaches the caller as a ServiceException.
 */
package com.lansadex.remote.prc.soap;

import java.net.MalformedURLException;
import java.util.HashSet;
import java.util.Iterator;

import javax.xml.rpc.ServiceException;

import org.apache.axis.client.Service;

public class UserAPIServiceLocator
    extends Service
    implements UserAPIService
{

// Use to get a proxy class for UserAPI
    private final String UserAPI_address =
        "http://tempuri.org";

    /**
     * Mutable port name, read each time a stub is built in getUserAPI(URL) or getPort(Class).
     */
    private String UserAPIWSDDServiceName = "UserAPI";

    /**
     * Filled lazily on the first getPorts call and reused after that.
     */
    private HashSet ports = null;

    public String getUserAPIAddress()
    {
        return UserAPI_address;
    }

    public String getUserAPIWSDDServiceName()
    {
        return UserAPIWSDDServiceName;
    }

    public void setUserAPIWSDDServiceName(String name)
    {
        UserAPIWSDDServiceName = name;
    }

    public UserAPI getUserAPI()
        throws ServiceException
    {
        java.net.URL endpoint;
        try
        {
            // The fixed address is parsed on every call, and a malformed value surfaces as a
            // ServiceException wrapping the MalformedURLException.
            endpoint = new java.net.URL(UserAPI_address);
        }
        catch (MalformedURLException e)
        {
            throw new ServiceException(e);
        }
        // Delegates to the URL overload so stub creation and port naming happen in one place.
        return getUserAPI(endpoint);
    }

    /**
     * Throws ServiceException, carrying the cause, when Axis cannot build the stub.
     */
    public UserAPI getUserAPI(java.net.URL portAddress)
        throws ServiceException
    {
        try
        {
            UserAPISoapBindingStub _stub = new UserAPISoapBindingStub(
                portAddress, this);
            // The port name is copied from the field now, so a later rename leaves this stub
            // unchanged.
            _stub.setPortName(getUserAPIWSDDServiceName());
            return _stub;
        }
        catch (org.apache.axis.AxisFault e)
        {
            throw new javax.xml.rpc.ServiceException(e);
        }
    }

    /**
     * For the given interface, get the stub implementation.
     * If this service has no port for the given interface,
     * then ServiceException is thrown.
     */
    public java.rmi.Remote getPort(Class serviceEndpointInterface)
        throws ServiceException
    {
        try
        {
            // isAssignableFrom is true only when the argument is UserAPI itself or a subtype of
            // it; any other interface falls through to the exception below that names it.
            if (com.lansadex.remote.prc.soap.UserAPI.class.
                isAssignableFrom(serviceEndpointInterface))
            {
                UserAPISoapBindingStub _stub = new UserAPISoapBindingStub(
                    new java.net.URL(UserAPI_address), this);
                _stub.setPortName(getUserAPIWSDDServiceName());
                return _stub;
            }
        }
        catch (Throwable t)
        {
            // Catching Throwable also wraps the MalformedURLException from new URL and any
            // AxisFault from the stub constructor.
            throw new ServiceException(t);
        }
        throw new ServiceException(
            "There is no stub implementation for the interface:  " +
            (serviceEndpointInterface == null ? "null" :
            serviceEndpointInterface.getName()));
    }

    /**
     * For the given interface, get the stub implementation.
     * If this service has no port for the given interface,
     * then ServiceException is thrown.
     */
    public java.rmi.Remote getPort(javax.xml.namespace.QName portName,
                                   Class serviceEndpointInterface)
        throws ServiceException
    {
        if (portName == null)
        {
            return getPort(serviceEndpointInterface);
        }
        String inputPortName = portName.getLocalPart();
        // Only the local part is compared and the namespace is ignored; a match returns the
        // default stub, named by the WSDD service name rather than this QName, without checking
        // serviceEndpointInterface.
        if ("UserAPI".equals(inputPortName))
        {
            return getUserAPI();
        }
        else
        {
            // For any other local part the interface must still resolve to UserAPI, and the stub's
            // port name is then replaced by the full QName passed in.
            java.rmi.Remote _stub = getPort(serviceEndpointInterface);
            ( (org.apache.axis.client.Stub) _stub).setPortName(portName);
            return _stub;
        }
    }

    public javax.xml.namespace.QName getServiceName()
    {
        return new javax.xml.namespace.QName(
            "http://www.lansadex.com/xmlschemas/api/UserAPI.wsdl",
            "UserAPIService");
    }

    public Iterator getPorts()
    {
        // The first call builds a one-element set holding the unqualified QName "UserAPI"; later
        // calls return an iterator over the same set.
        if (ports == null)
        {
            ports = new HashSet();
            ports.add(new javax.xml.namespace.QName("UserAPI"));
        }
        return ports.iterator();
    }
}
