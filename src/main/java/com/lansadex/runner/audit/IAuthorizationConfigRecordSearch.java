package com.lansadex.runner.audit;

import com.lansadex.runner.resource.IRunnerSearch;

import java.util.List;

/** Represents a search of authorization configuration records */
public interface IAuthorizationConfigRecordSearch extends IRunnerSearch {
	/**
	 * Returns only authorization configuration records, typed by the list element.
	 */
	public List<IAuthorizationConfigRecord> performSearch();
}
