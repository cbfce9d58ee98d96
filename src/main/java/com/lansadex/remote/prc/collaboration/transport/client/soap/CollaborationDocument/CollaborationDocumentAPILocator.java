package com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationDocument;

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

public class CollaborationDocumentAPILocator
  extends Service
  implements CollaborationDocumentAPI
{
  private final String CollaborationDocumentAPI_address = "http://tempuri.org";
  private String CollaborationDocumentAPIWSDDServiceName = "CollaborationDocumentAPI";
  
  private HashSet ports = null;
  /**
   * Filled lazily by getPort through loadClass and reused afterwards; being static, it is shared
   * by all locator instances.
   */
  static Class collaborationDocumentProceduresClass;
  
  public String getCollaborationDocumentAPIAddress()
  {
    return "http://tempuri.org";
  }
  
  public String getCollaborationDocumentAPIWSDDServiceName()
  {
    return this.CollaborationDocumentAPIWSDDServiceName;
  }
  
  /**
   * Affects only stubs built after the call, because each stub receives the name when it is
   * created.
   */
  public void setCollaborationDocumentAPIWSDDServiceName(String name)
  {
    this.CollaborationDocumentAPIWSDDServiceName = name;
  }
  
  public ICollaborationDocumentProcedures getCollaborationDocumentAPI()
    throws ServiceException
  {
    URL endpoint;
    try
    {
      endpoint = new URL("http://tempuri.org");
    }
    catch (MalformedURLException e)
    {
      throw new ServiceException(e);
    }
    return getCollaborationDocumentAPI(endpoint);
  }
  
  public ICollaborationDocumentProcedures getCollaborationDocumentAPI(URL portAddress)
    throws ServiceException
  {
    try
    {
      CollaborationDocumentAPISoapBindingStub _stub = new CollaborationDocumentAPISoapBindingStub(portAddress, this);
      _stub.setPortName(getCollaborationDocumentAPIWSDDServiceName());
      return _stub;
    }
    catch (AxisFault e)
    {
      throw new ServiceException(e);
    }
  }
  
  public Remote getPort(Class serviceEndpointInterface)
    throws ServiceException
  {
    try
    {
      // Matches when the requested interface is ICollaborationDocumentProcedures or a subtype of
      // it. Any Throwable raised while loading the class or building the stub is wrapped in a
      // ServiceException.
      if ((collaborationDocumentProceduresClass == null ? (collaborationDocumentProceduresClass = loadClass("com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationDocument.ICollaborationDocumentProcedures")) : collaborationDocumentProceduresClass).isAssignableFrom(serviceEndpointInterface))
      {
        CollaborationDocumentAPISoapBindingStub _stub = new CollaborationDocumentAPISoapBindingStub(new URL("http://tempuri.org"), this);
        
        _stub.setPortName(getCollaborationDocumentAPIWSDDServiceName());
        return _stub;
      }
    }
    catch (Throwable t)
    {
      throw new ServiceException(t);
    }
    throw new ServiceException(new StringBuffer().append("There is no stub implementation for the interface:  ").append(serviceEndpointInterface == null ? "null" : serviceEndpointInterface.getName()).toString());
  }
  
  public Remote getPort(QName portName, Class serviceEndpointInterface)
    throws ServiceException
  {
    if (portName == null) {
      return getPort(serviceEndpointInterface);
    }
    String inputPortName = portName.getLocalPart();
    // Only the local part is compared, so any namespace with the local part
    // CollaborationDocumentAPI gets the default stub, named with the WSDD service name rather than
    // the given QName.
    if ("CollaborationDocumentAPI".equals(inputPortName)) {
      return getCollaborationDocumentAPI();
    }
    // Other port names still pass through the interface check, and the resulting stub is renamed
    // to the full requested QName.
    Remote _stub = getPort(serviceEndpointInterface);
    ((Stub)_stub).setPortName(portName);
    return _stub;
  }
  
  public QName getServiceName()
  {
    return new QName("http://www.lansadex.com/xmlschemas/api/CollaborationDocumentAPI.wsdl", "CollaborationDocumentAPI");
  }
  
  public Iterator getPorts()
  {
    // Built once per locator and then reused, so every later call iterates the same single-entry
    // set.
    if (this.ports == null)
    {
      this.ports = new HashSet();
      this.ports.add(new QName("CollaborationDocumentAPI"));
    }
    return this.ports.iterator();
  }
  
  /**
   * Turns the checked ClassNotFoundException into an Error so the lookup can sit inside the inline
   * conditional in getPort.
   */
  static Class loadClass(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
