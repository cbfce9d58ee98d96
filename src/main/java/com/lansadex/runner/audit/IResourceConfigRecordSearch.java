package com.lansadex.runner.audit;

import com.lansadex.runner.resource.IRunnerSearch;

import java.util.List;

/** Represents a search of resource configuration records */
public interface IResourceConfigRecordSearch extends IRunnerSearch {
	/**
	 * Returns only resource configuration records, typed by the list element.
	 */
	public List<IResourceConfigRecord> performSearch();
}
