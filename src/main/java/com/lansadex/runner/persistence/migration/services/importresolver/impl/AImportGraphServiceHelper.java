/*
 * Base for the import-graph helpers; it holds the shared IImportGraphService that subclasses reach
 * through getGraphService once init has stored it.
 */
package com.lansadex.runner.persistence.migration.services.importresolver.impl;

import com.lansadex.runner.exceptions.RunnerErrorCode;
import com.lansadex.runner.exceptions.RunnerException;
import com.lansadex.runner.persistence.migration.services.importresolver.IImportGraphService;

public abstract class AImportGraphServiceHelper
{

	private IImportGraphService graphService;

	protected void init(IImportGraphService graphService)
	{
		// Rejecting null here means getGraphService never returns null after a successful init.
		if (null == graphService)
			throw new RunnerException(RunnerErrorCode.NULL_REQUIRED_OBJECT);
		
		this.graphService = graphService;
	}

	protected final IImportGraphService getGraphService()
	{
		return this.graphService;
	}
}
