package com.lansadex.remote.prc.content.transport.client;

import com.lansadex.openfoundation.util.XPURL;
import com.lansadex.remote.prc.content.transport.client.soap.ContentFolder.ContentFolderAPIStubAdapter;

/**
 * XPContentFolderProceduresFactory.java
 * Factory to get the underlying stub adapter given an URL.
 */
public class XPContentFolderProceduresFactory {
	
	// Disallow construction, only utility operations
	private XPContentFolderProceduresFactory() {}

	/**
	 * Gets the stub adapter to this API given the URL of the underlying endpoint
	 * @param contentFolderAPIEndpointURL - the endpoint URL
	 * @return IXPContentFolderProcedures
	 */
	public static IXPContentFolderProcedures getProcedures(XPURL contentFolderAPIEndpointURL) {

		// SOAP Implementation
		IXPContentFolderProcedures contentFolderProcedures = new ContentFolderAPIStubAdapter(contentFolderAPIEndpointURL.GetUnderlyingObject());
		
		// Each call returns a fresh SOAP adapter. A null URL would already have failed with
		// NullPointerException.
		return (contentFolderProcedures);
	}
}
