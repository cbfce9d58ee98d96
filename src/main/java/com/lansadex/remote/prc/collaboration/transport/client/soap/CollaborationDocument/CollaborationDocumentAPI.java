/*
 * Declares the JAX-RPC service contract that hands out ICollaborationDocumentProcedures stubs,
 * either at the fixed address the first method reports or at a URL the caller supplies.
 */
package com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationDocument;

import java.net.URL;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

public interface CollaborationDocumentAPI
  extends Service
{
  public String getCollaborationDocumentAPIAddress();
  
  public ICollaborationDocumentProcedures getCollaborationDocumentAPI()
    throws ServiceException;
  
  public ICollaborationDocumentProcedures getCollaborationDocumentAPI(URL paramURL)
    throws ServiceException;
}
