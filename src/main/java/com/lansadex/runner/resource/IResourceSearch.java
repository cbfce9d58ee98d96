/*
 * Search over runner resources, returning the matching resources from performSearch.
 */
package com.lansadex.runner.resource;

import java.util.List;

public interface IResourceSearch extends IRunnerSearch {

    List<IRunnerResource> performSearch();

}
