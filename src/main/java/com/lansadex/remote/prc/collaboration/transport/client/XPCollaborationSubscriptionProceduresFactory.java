/*
 * Creates the client used for collaboration subscription calls by wrapping the endpoint's
 * underlying object in a new SOAP stub adapter.
 */
package com.lansadex.remote.prc.collaboration.transport.client;

import com.lansadex.openfoundation.util.XPURL;
import com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationSubscription.CollaborationSubscriptionAPIStubAdapter;

public class XPCollaborationSubscriptionProceduresFactory 
{
	/**
	 * The private constructor stops instantiation, so callers go through the static method only.
	 */
	private XPCollaborationSubscriptionProceduresFactory() {}
	
	/**
	 * Each call builds a fresh adapter and caches nothing; a null endpointURL throws
	 * NullPointerException when GetUnderlyingObject is called.
	 */
	public static IXPCollaborationSubscriptionProcedures getProcedures(XPURL endpointURL) {
		IXPCollaborationSubscriptionProcedures procedures;
		procedures = new CollaborationSubscriptionAPIStubAdapter(endpointURL.GetUnderlyingObject());
		return procedures;
	}
}
