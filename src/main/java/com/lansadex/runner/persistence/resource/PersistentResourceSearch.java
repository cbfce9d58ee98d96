package com.lansadex.runner.persistence.resource;

import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.resource.IResourceSearch;
import com.lansadex.runner.resource.IRunnerResource;

import java.util.List;

/**
 * Represents a search against resources in persistence. 
 * Looks for the public properties as defined in 
 * <code>RunnerSearchProperty</code>. 
 */
public class PersistentResourceSearch extends PersistentSearch implements IResourceSearch {

    public PersistentResourceSearch(IRunnerApplication app) {
        super(app, PersistentResource.class);
    }

    /**
     * Executes the specific query.
     */
    public List<IRunnerResource> performSearch() {
        // The list is a copy made by getResultList. Each resource is initialised with the
        // application before it is returned.
        List<IRunnerResource> resources = (List<IRunnerResource>) super.getResultList();

        for ( IRunnerResource resource : resources ) {
            resource.init(_app);
        }

        return resources;
    }
}
