/*
 * Creates the client used for collaboration task list calls by wrapping the endpoint's underlying
 * object in a new SOAP stub adapter.
 */
package com.lansadex.remote.prc.collaboration.transport.client;

import com.lansadex.openfoundation.util.XPURL;
import com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationTaskList.CollaborationTaskListAPIStubAdapter;

public class XPCollaborationTaskListProceduresFactory 
{
	/**
	 * The private constructor stops instantiation, so the static method is the only entry point.
	 */
	private XPCollaborationTaskListProceduresFactory() {}
	
	/**
	 * Each call returns a new adapter and nothing is cached; a null endpointURL fails with
	 * NullPointerException.
	 */
	public static IXPCollaborationTaskListProcedures getProcedures(XPURL endpointURL) {
		IXPCollaborationTaskListProcedures procedures;
		procedures = new CollaborationTaskListAPIStubAdapter(endpointURL.GetUnderlyingObject());
		return procedures;
	}
}
