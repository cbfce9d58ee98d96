/*
 * Declares the JAX-RPC service contract that hands out IContentPresentationTemplateProcedures
 * ports, either at the service's configured address or at a URL the caller supplies, and reports
 * that configured address.
 */
package com.lansadex.remote.prc.content.transport.client.soap.ContentPresentationTemplate;

import java.net.URL;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

/**
 * Provides presentation template functionality.
 */
public interface ContentPresentationTemplateAPI extends Service {
    public String getContentPresentationTemplateAPIAddress();

    public IContentPresentationTemplateProcedures getContentPresentationTemplateAPI() throws ServiceException;

    public IContentPresentationTemplateProcedures getContentPresentationTemplateAPI(URL portAddress) throws ServiceException;
}
