/*
 * Defines the fixed set of search properties for experience rules, expressions and their
 * timestamps. Each public constant is built once at class load, with its name string handed to the
 * RunnerSearchProperty constructor.
 */
package com.lansadex.runner.experience;

import com.lansadex.runner.resource.RunnerSearchProperty;

public class ExperienceSearchProperty extends RunnerSearchProperty
{		
	public static final RunnerSearchProperty RULE_PRIORITY = new ExperienceSearchProperty("priority");
	public static final RunnerSearchProperty RULE_ACTION_VALUE = new ExperienceSearchProperty("actionValue");

	public static final RunnerSearchProperty RULE_IS_DEFAULT = new ExperienceSearchProperty("isDefault");
	
	public static final RunnerSearchProperty EXPRESSION_SHOWN_IN_LIBRARY = new ExperienceSearchProperty("shownInLibrary");
	public static final RunnerSearchProperty EXPRESSION_IS_PUBLISHED = new ExperienceSearchProperty("isPublished");
	
	public static final RunnerSearchProperty CREATED_DATE = new ExperienceSearchProperty("created");

	public static final RunnerSearchProperty LAST_MODIFIED_DATE = new ExperienceSearchProperty("lastModified");

	public static final RunnerSearchProperty RULE_CONDITION_VALUE = new ExperienceSearchProperty("condition");
	      	
	/**
	 * Protected, so new properties come only from this class, a subclass or the package. Callers
	 * pick from the constants above rather than creating their own.
	 */
	protected ExperienceSearchProperty(String databaseColumnName)
	{
		super(databaseColumnName);
	}
}
