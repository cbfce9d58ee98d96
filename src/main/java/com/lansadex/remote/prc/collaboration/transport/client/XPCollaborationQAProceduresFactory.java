/*
 * Non-instantiable factory whose getProcedures wraps the endpoint's underlying URL object in a new
 * QA stub adapter per call. The adapter is returned through the QA procedures interface.
 */
package com.lansadex.remote.prc.collaboration.transport.client;

import com.lansadex.openfoundation.util.XPURL;
import com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationQA.CollaborationQAAPIStubAdapter;

public class XPCollaborationQAProceduresFactory {
	
	private XPCollaborationQAProceduresFactory() {}
	
	public static IXPCollaborationQAProcedures getProcedures(XPURL endpointURL) {
		IXPCollaborationQAProcedures procedures = new CollaborationQAAPIStubAdapter(endpointURL.GetUnderlyingObject());
		return procedures;
	}
}
