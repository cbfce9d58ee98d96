/*
 * Supplies stub-adapter instrumentation for the collaboration API by passing a fixed label and the
 * caller's base package to the shared base class. Object rendering is delegated to
 * CollabApiInstanceRenderer, so null values are shown as "null".
 */
package com.lansadex.remote.prc.collaboration.transport.client.instrumentation;

import com.lansadex.remote.prc.instrumentation.AbstractPrcRatStubAdapterInstrumentation;
import com.lansadex.remote.rat.instrumentation.IXPStubAdapterInstrumentation;

public class XPCollabStubAdapterInstrumentation extends
		AbstractPrcRatStubAdapterInstrumentation implements
		IXPStubAdapterInstrumentation {

	public XPCollabStubAdapterInstrumentation(String basePackageName) {
		super("EDK Collaboration API", basePackageName);
	}
	
	/**
	 * Builds a new instance on every call; nothing is cached or shared.
	 */
	public static IXPStubAdapterInstrumentation getInstance(String basePackageName) {
		return new XPCollabStubAdapterInstrumentation(basePackageName);
	}


	@Override
	protected String render(Object instance) {
		return CollabApiInstanceRenderer.render(instance);
	}
	

}
