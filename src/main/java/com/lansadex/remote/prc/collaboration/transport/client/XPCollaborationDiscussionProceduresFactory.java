/*
 * Non-instantiable factory whose getProcedures wraps the endpoint's underlying URL object in a new
 * discussion stub adapter on every call. The adapter is returned through the discussion procedures
 * interface.
 */
package com.lansadex.remote.prc.collaboration.transport.client;

import com.lansadex.openfoundation.util.XPURL;
import com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationDiscussion.CollaborationDiscussionAPIStubAdapter;

public class XPCollaborationDiscussionProceduresFactory {
	
	private XPCollaborationDiscussionProceduresFactory() {}
	
	public static IXPCollaborationDiscussionProcedures getProcedures(XPURL endpointURL) {
		IXPCollaborationDiscussionProcedures procedures = new CollaborationDiscussionAPIStubAdapter(endpointURL.GetUnderlyingObject());
		return procedures;
	}
}
