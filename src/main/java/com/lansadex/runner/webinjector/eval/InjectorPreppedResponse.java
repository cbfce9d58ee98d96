/*
 * Carries the markup to inject and its ordered list of locations from locateInjectionPoints to
 * performInjections.
 */
package com.lansadex.runner.webinjector.eval;

import com.lansadex.runner.webinjector.impl.IInjectLocation;
import com.lansadex.runner.webinjector.impl.IInjectorPreppedResponse;

import java.util.List;

public class InjectorPreppedResponse implements IInjectorPreppedResponse {

	/**
	 * Stores the caller's list itself, so entries the caller adds afterwards appear here.
	 */
	public void setInjectLocations(List<IInjectLocation> injectLocations) {
		this.injectLocations = injectLocations;
	}

	public List<IInjectLocation> getInjectLocations() {
		return injectLocations;
	}

	public void setResponseToInject(String responseToInject) {
		this.responseToInject = responseToInject;

	}

	public String getResponseToInject() {
		return responseToInject;
	}

	private List<IInjectLocation> injectLocations;

	private String responseToInject;

}
