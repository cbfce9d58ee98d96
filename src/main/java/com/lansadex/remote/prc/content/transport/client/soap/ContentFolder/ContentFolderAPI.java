/*
 * Service interface that gives the folder endpoint address and builds IContentFolderProcedures
 * stubs, either for the default address or for a given URL.
 */
package com.lansadex.remote.prc.content.transport.client.soap.ContentFolder;

import java.net.URL;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

public interface ContentFolderAPI extends Service {
	public String getContentFolderAPIAddress();

	public IContentFolderProcedures getContentFolderAPI() throws ServiceException;

	public IContentFolderProcedures getContentFolderAPI(URL portAddress) throws ServiceException;
}
