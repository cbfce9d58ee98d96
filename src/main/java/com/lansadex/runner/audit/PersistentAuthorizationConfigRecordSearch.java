/*
 * Searches stored AuthorizationConfigRecord objects through PersistentSearch and returns them as
 * IAuthorizationConfigRecord, after calling init with this search's application on each one.
 */
package com.lansadex.runner.audit;

import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.persistence.resource.PersistentSearch;

import java.util.List;

public class PersistentAuthorizationConfigRecordSearch extends PersistentSearch
    implements IAuthorizationConfigRecordSearch
{

    public PersistentAuthorizationConfigRecordSearch(IRunnerApplication app)
    {
        super(app, AuthorizationConfigRecord.class);
    }
    
    public List<IAuthorizationConfigRecord> performSearch()
    {
        // The cast holds because the constructor targets AuthorizationConfigRecord, which
        // implements IAuthorizationConfigRecord.
        List<IAuthorizationConfigRecord> results = (List<IAuthorizationConfigRecord>)super.getResultList();
        
        for (IAuthorizationConfigRecord acr : results)
        {
            acr.init(this._app);
        }
        return results;
    }
}
