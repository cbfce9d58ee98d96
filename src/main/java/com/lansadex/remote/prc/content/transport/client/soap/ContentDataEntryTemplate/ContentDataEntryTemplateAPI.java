/*
 * JAX-RPC service contract for the data entry template API: it exposes the default endpoint
 * address and hands out procedure stubs bound to that address or to a given URL.
 */
package com.lansadex.remote.prc.content.transport.client.soap.ContentDataEntryTemplate;

import java.net.URL;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

public interface ContentDataEntryTemplateAPI extends Service {
    public String getContentDataEntryTemplateAPIAddress();

    public IContentDataEntryTemplateProcedures getContentDataEntryTemplateAPI() throws ServiceException;

    public IContentDataEntryTemplateProcedures getContentDataEntryTemplateAPI(URL portAddress) throws ServiceException;
}
