/*
 * Searches stored ResourceConfigRecord objects through PersistentSearch and returns them as
 * IResourceConfigRecord, each given this search's application through init before the list is
 * returned.
 */
package com.lansadex.runner.audit;

import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.persistence.resource.PersistentSearch;

import java.util.List;

public class PersistentResourceConfigRecordSearch extends PersistentSearch
    implements IResourceConfigRecordSearch
{

    public PersistentResourceConfigRecordSearch(IRunnerApplication app)
    {
        super(app, ResourceConfigRecord.class);
    }
    
    public List<IResourceConfigRecord> performSearch()
    {
        List<IResourceConfigRecord> results = (List<IResourceConfigRecord>)super.getResultList();
        
        for (IResourceConfigRecord rcr : results)
        {
            // An empty result list skips this loop and is returned as is.
            rcr.init(this._app);
        }
        
        return results;
    }
}
