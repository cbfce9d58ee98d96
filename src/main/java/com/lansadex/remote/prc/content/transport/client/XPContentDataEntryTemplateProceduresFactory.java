package com.lansadex.remote.prc.content.transport.client;

import com.lansadex.openfoundation.util.XPURL;
import com.lansadex.remote.prc.content.transport.client.soap.ContentDataEntryTemplate.ContentDataEntryTemplateAPIStubAdapter;

/**
 * XPContentDataEntryTemplateProceduresFactory.java
 * Factory to get the underlying stub adapter given an URL.
 */
public class XPContentDataEntryTemplateProceduresFactory {
	
	// Disallow construction, only utility operations
	private XPContentDataEntryTemplateProceduresFactory() {};

	/**
	 * Gets the stub adapter to this API given the URL of the underlying endpoint
	 * @param contentDataEntryTemplateAPIEndpointURL - the endpoint URL
	 * @return IXPContentDataEntryTemplateProcedures
	 */
	public static IXPContentDataEntryTemplateProcedures getProcedures(XPURL contentDataEntryTemplateAPIEndpointURL) {
		// A new adapter is built on every call, and nothing is cached. A null URL fails here with
		// NullPointerException.
		IXPContentDataEntryTemplateProcedures contentDataEntryTemplateProcedures =
		   new ContentDataEntryTemplateAPIStubAdapter(contentDataEntryTemplateAPIEndpointURL.GetUnderlyingObject());
		// Callers depend only on the interface, not on the SOAP adapter type.
		return (contentDataEntryTemplateProcedures);
	}

}
