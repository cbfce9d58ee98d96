package com.lansadex.runner.pagelets;

import com.lansadex.runner.resource.IRunnerSearch;

import java.util.List;

/**
 * Representation of a generic search for <code>Pagelet</code>.
 */

public interface IPageletSearch extends IRunnerSearch {
    
    /**
	 * Method for performing the search; based on the set search parameters returns a list of <code>IPersistentPagelet</code> objects.
	 * @return list of <code>IPersistentPagelet</code> objects corresponding to the set search parameters
	 */
    public List<IPersistentPagelet> performSearch();


}
