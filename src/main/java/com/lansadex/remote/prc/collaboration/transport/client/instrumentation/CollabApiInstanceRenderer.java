/*
 * Turns any object into text for instrumentation output, giving "null" for a null reference
 * instead of failing.
 */
package com.lansadex.remote.prc.collaboration.transport.client.instrumentation;

public class CollabApiInstanceRenderer {

	public static String render(Object instance) {
		if (instance == null) {
			return "null";
		} else {
			return instance.toString();
		}
	}
}
