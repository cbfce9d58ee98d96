/*
 * Axis client service that hands out CollaborationQAAPISoapBindingStub instances for the QA
 * procedures interface. The no-argument getter parses the fixed address field into a URL and
 * delegates to the URL getter. That getter builds a stub bound to this service and names its port
 * after the current WSDD service name. The generic getPort methods route JAX-RPC lookups, by
 * endpoint interface or by port name, to the same stub construction. Each call creates a new stub;
 * only the service-name setting, the lazily built port set and the cached interface class persist
 * between calls.
 */
package com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationQA;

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

public class CollaborationQAAPILocator extends Service implements CollaborationQAAPI
{

    public String getCollaborationQAAPIAddress()
    {
        return CollaborationQAAPI_address;
    }

    /**
     * Every stub this locator creates takes this as its port name. Changing it with the setter
     * affects only stubs created afterwards.
     */
    private String CollaborationQAAPIWSDDServiceName = "CollaborationQAAPI";

    public String getCollaborationQAAPIWSDDServiceName()
    {
        return CollaborationQAAPIWSDDServiceName;
    }

    public void setCollaborationQAAPIWSDDServiceName(String name)
    {
        CollaborationQAAPIWSDDServiceName = name;
    }

    public ICollaborationQAProcedures getCollaborationQAAPI() throws ServiceException
    {
        URL endpoint;
        try
        {
            // An address that cannot be parsed is reported as ServiceException, the type the
            // interface declares.
            endpoint = new URL(CollaborationQAAPI_address);
        }
        catch (MalformedURLException e)
        {
            throw new ServiceException(e);
        }
        return getCollaborationQAAPI(endpoint);
    }

    public ICollaborationQAProcedures getCollaborationQAAPI(URL portAddress) throws ServiceException
    {
        try
        {
            // The stub is bound to this locator as its service. An AxisFault while building it is
            // rethrown as ServiceException.
            CollaborationQAAPISoapBindingStub _stub = new CollaborationQAAPISoapBindingStub(portAddress, this);
            _stub.setPortName(getCollaborationQAAPIWSDDServiceName());
            return _stub;
        }
        catch (AxisFault e)
        {
            throw new ServiceException(e);
        }
    }

    /**
     * Returns a stub only when the requested interface is ICollaborationQAProcedures or extends
     * it, which is what isAssignableFrom tests in this direction. Any other interface reaches the
     * exception after the try.
     */
    public Remote getPort(Class serviceEndpointInterface) throws ServiceException
    {
        try
        {
            if ((collaborationQAProceduresClass
                    == null
                    ? (collaborationQAProceduresClass = loadClass("com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationQA.ICollaborationQAProcedures"))
                    : collaborationQAProceduresClass)
                .isAssignableFrom(serviceEndpointInterface))
            {
                CollaborationQAAPISoapBindingStub _stub = new CollaborationQAAPISoapBindingStub(new URL(
                    CollaborationQAAPI_address), this);
                _stub.setPortName(getCollaborationQAAPIWSDDServiceName());
                return _stub;
            }
        }
        catch (Throwable t)
        {
            // Any failure inside the try is wrapped in ServiceException. This includes a null
            // interface, since isAssignableFrom throws NullPointerException on null, and a bad
            // address.
            throw new ServiceException(t);
        }
        throw new ServiceException("There is no stub implementation for the interface:  " + (serviceEndpointInterface
            == null
                ? "null"
                : serviceEndpointInterface.getName()));
    }

    public Remote getPort(QName portName, Class serviceEndpointInterface) throws ServiceException
    {
        // A null port name means the lookup goes by interface alone.
        if (portName == null)
        {
            return getPort(serviceEndpointInterface);
        }
        String inputPortName = portName.getLocalPart();
        // The known port name gets the default stub whatever interface is requested. Any other
        // name gets an interface-matched stub whose port name is then overwritten with the given
        // QName.
        if ("CollaborationQAAPI".equals(inputPortName))
        {
            return getCollaborationQAAPI();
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
        return new QName("http://www.lansadex.com/xmlschemas/api/CollaborationQAAPI.wsdl",
            "CollaborationQAAPI");
    }

    private HashSet ports = null;

    /**
     * The set is built on the first call and reused afterwards. It holds the single port name
     * CollaborationQAAPI, with no namespace.
     */
    public Iterator getPorts()
    {
        if (ports == null)
        {
            ports = new HashSet();
            ports.add(new QName("CollaborationQAAPI"));
        }
        return ports.iterator();
    }

    /**
     * Both the no-argument getter and getPort(Class) use this address. It is final, so reaching a
     * different endpoint requires getCollaborationQAAPI(URL).
     */
    private final String CollaborationQAAPI_address = "http://tempuri.org";

    static Class loadClass(final String name)
    {
        try
        {
            return Class.forName(name);
        }
        catch (final ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Caches the procedures interface class, which is loaded by name on the first getPort(Class)
     * call.
     */
    static Class collaborationQAProceduresClass;
}
