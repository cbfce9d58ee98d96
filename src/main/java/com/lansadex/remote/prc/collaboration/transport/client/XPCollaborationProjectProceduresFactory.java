/*
 * Non-instantiable factory whose getProcedures wraps the endpoint's underlying URL object in a new
 * project stub adapter on every call. The adapter is returned through the project procedures
 * interface.
 */
package com.lansadex.remote.prc.collaboration.transport.client;

import com.lansadex.openfoundation.util.XPURL;
import com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationProject.CollaborationProjectAPIStubAdapter;

public class XPCollaborationProjectProceduresFactory {
	
	private XPCollaborationProjectProceduresFactory() {}
	
	public static IXPCollaborationProjectProcedures getProcedures(XPURL endpointURL) {
		IXPCollaborationProjectProcedures procedures = new CollaborationProjectAPIStubAdapter(endpointURL.GetUnderlyingObject());
		return procedures;
	}
}
