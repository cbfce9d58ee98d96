/*
 * Non-instantiable factory whose getProcedures wraps the endpoint's underlying URL object in a new
 * document stub adapter on every call. The adapter is returned through the document procedures
 * interface.
 */
package com.lansadex.remote.prc.collaboration.transport.client;

import com.lansadex.openfoundation.util.XPURL;
import com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationDocument.CollaborationDocumentAPIStubAdapter;

public class XPCollaborationDocumentProceduresFactory {
	
	private XPCollaborationDocumentProceduresFactory() {}
	
	public static IXPCollaborationDocumentProcedures getProcedures(XPURL endpointURL) {
		IXPCollaborationDocumentProcedures procedures = new CollaborationDocumentAPIStubAdapter(endpointURL.GetUnderlyingObject());
		return procedures;
	}
}
