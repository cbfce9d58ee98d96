package com.lansadex.runner.webinjector.impl;

import java.util.List;

/**
 * Pairs a response body with the locations found in it.
 */
public interface IInjectorPreppedResponse {

		/**
		 * gets response string to inject into
		 * @return response string to inject into
		 */
		public String getResponseToInject();

		/**
		 * gets list of injection locations
		 * @return list of injection locations
		 */
		public List<IInjectLocation> getInjectLocations();
}
