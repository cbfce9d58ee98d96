/*
 * Holds the shared state of one import: the collision mode set by init, and the persister,
 * validator and unmarshaller set through setters. Helpers reach one another through this object;
 * for example, the persister reads the unmarshalled objects via getUnmarshaller and merges them
 * only when the mode is OVERWRITE.
 */
package com.lansadex.runner.persistence.migration.services.importresolver.impl;

import com.lansadex.runner.persistence.migration.MigrationConstants;
import com.lansadex.runner.persistence.migration.services.importresolver.IImportGraphPersister;
import com.lansadex.runner.persistence.migration.services.importresolver.IImportGraphService;
import com.lansadex.runner.persistence.migration.services.importresolver.IImportGraphUnmarshaller;
import com.lansadex.runner.persistence.migration.services.importresolver.IImportGraphValidator;

public class ImportGraphService implements IImportGraphService
{
	private IImportGraphPersister persister;
	private IImportGraphValidator validator;
	private IImportGraphUnmarshaller unmarshaller;

	
	/**
	 * This has no default, so getMode returns null until init runs, and the persister then skips
	 * attaching.
	 */
	protected MigrationConstants.OBJECT_COLLISION_MODE mode;

	public void init(MigrationConstants.OBJECT_COLLISION_MODE mode)
	{
		this.mode = mode;
	}
	
	public MigrationConstants.OBJECT_COLLISION_MODE getMode()
	{
		return mode;
	}
	
	public void setPersister(IImportGraphPersister persister)
	{
		this.persister = persister;
	}

	public IImportGraphPersister getPersister()
	{
		return persister;
	}

	public void setValidator(IImportGraphValidator validator)
	{
		this.validator = validator;
	}

	public IImportGraphValidator getValidator()
	{
		return validator;
	}

	public void setUnmarshaller(IImportGraphUnmarshaller unmarshaller)
	{
		this.unmarshaller = unmarshaller;
	}

	public IImportGraphUnmarshaller getUnmarshaller()
	{
		return this.unmarshaller;
	}

}
