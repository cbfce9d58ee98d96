/*
 * Non-instantiable factory whose getProcedures wraps the endpoint's underlying URL object in a new
 * security stub adapter on every call. The adapter is returned through the security procedures
 * interface.
 */
package com.lansadex.remote.prc.collaboration.transport.client;

import com.lansadex.openfoundation.util.XPURL;
import com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationSecurity.CollaborationSecurityAPIStubAdapter;

public class XPCollaborationSecurityProceduresFactory {
	
	private XPCollaborationSecurityProceduresFactory() {}
	
	public static IXPCollaborationSecurityProcedures getProcedures(XPURL endpointURL) {
		IXPCollaborationSecurityProcedures procedures = new CollaborationSecurityAPIStubAdapter(endpointURL.GetUnderlyingObject());
		return procedures;
	}
}
