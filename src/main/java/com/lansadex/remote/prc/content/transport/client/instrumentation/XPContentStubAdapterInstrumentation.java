/*
 * Instrumentation for the Content API stub adapter. It passes a fixed API label and the caller's
 * logging package name to the shared base class, and formats logged values through
 * ContentApiInstanceRenderer.
 */
package com.lansadex.remote.prc.content.transport.client.instrumentation;

import com.lansadex.remote.prc.instrumentation.AbstractPrcRatStubAdapterInstrumentation;
import com.lansadex.remote.rat.instrumentation.IXPStubAdapterInstrumentation;

public class XPContentStubAdapterInstrumentation extends
		AbstractPrcRatStubAdapterInstrumentation implements
		IXPStubAdapterInstrumentation {

	public XPContentStubAdapterInstrumentation(String packageNameForLogging) {
		super("EDK Content API", packageNameForLogging);
	}

	/**
	 * Returns a new instance on every call; nothing is cached.
	 */
	public static IXPStubAdapterInstrumentation getInstance(
			String packageName) {
		return new XPContentStubAdapterInstrumentation(packageName);
	}

	protected String render(Object value) {
		return ContentApiInstanceRenderer.render(value);
	}
}
