/*
 * Searches stored AccessRecord objects through PersistentSearch and returns them as IAccessRecord,
 * after calling init with this search's application on every result.
 */
package com.lansadex.runner.audit;

import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.persistence.resource.PersistentSearch;

import java.util.List;

public class PersistentAccessRecordSearch extends PersistentSearch
    implements IAccessRecordSearch
{

    public PersistentAccessRecordSearch(IRunnerApplication app)
    {
        super(app, AccessRecord.class);
    }
    
    public List<IAccessRecord> performSearch()
    {
        // The unchecked cast relies on this search being built for AccessRecord, which implements
        // IAccessRecord.
        List<IAccessRecord> results = (List<IAccessRecord>)super.getResultList();
        
        for (IAccessRecord ar : results)
        {
            ar.init(this._app);
        }
        return results;
    }

}
