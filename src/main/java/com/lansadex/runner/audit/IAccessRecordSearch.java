package com.lansadex.runner.audit;

import com.lansadex.runner.resource.IRunnerSearch;

import java.util.List;

/** Represents a search of access records */
public interface IAccessRecordSearch extends IRunnerSearch {
	/**
	 * Returns only access records, typed by the list element.
	 */
	public List<IAccessRecord> performSearch();
}
