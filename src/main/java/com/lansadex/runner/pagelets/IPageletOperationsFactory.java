package com.lansadex.runner.pagelets;

import com.lansadex.runner.factory.IRunnerModuleObjectFactory;
import com.lansadex.runner.impl.core.PTApplication;

/**
 * @exclude
 *
 * Factory design pattern, for creating IPageletOperations objects.
 * 
 * @see IPageletOperations
 */

public interface IPageletOperationsFactory extends IRunnerModuleObjectFactory {
	
	/**
	 * Creates IPageletOperations Objects.
	 */
	public IPageletOperations createPageletOperations(PTApplication app);

}
