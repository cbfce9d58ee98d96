/*
 * Builds a new TransformerMap around the given runner application on every call, so callers never
 * share one service.
 */
package com.lansadex.runner.transformers;

import com.lansadex.runner.IRunnerApplication;
import com.lansadex.server.impl.portlet.transformers.TransformerMap;

public class TransformerFactory implements ITransformerFactory {

	public ITransformerService CreateTransformerService(IRunnerApplication app) {
		return new TransformerMap(app);
	}

}
