package com.lansadex.remote.prc.search.xp;

import com.lansadex.openfoundation.extension.XPRemoteException;
import com.lansadex.remote.prc.search.procedural.xp.IXPSearchProcedures;
import com.lansadex.remote.prc.search.procedural.xp.XPSearchException;

/**
 * This class describes a search request to be executed on the search
 * service. An object of this type needs to be specialized to a portal or
 * platform search request and can then be used to perform a search query on the
 * service and retrieve the response from the service.
 */
public class XPSearchRequest implements IXPSearchRequest {

    /**
     * Class constructor.
     * 
     * @param loginToken
     */
    protected XPSearchRequest(String loginToken, IXPSearchProcedures proceduralSearchHandler) {
        // The token and the handler are fixed for the life of the request because there are no
        // setters. They are reused on every execute.
        this.loginToken = loginToken;
        this.searchProcedures = proceduralSearchHandler;

    }

    
    
    /**
     * Set a text query embedded in the search query to be performed on an object of this type.
     * @param queryString is the text query to be performed by the search service.
     */
    public void setQuery(String queryString) {
        // Each single-argument setter clears the other query form, so the last call decides which
        // one is used. The two-argument form sets both exactly as given, including nulls.
        this.queryString = queryString;
        this.filterClause = null;
    }

    
    /**
     * Set an XPFilterClause to be performed by the search service.
     * @param filterClause is a filter query to be performed by the search service. 
     */
    public void setQuery(IXPFilterClause filterClause) {
        this.filterClause = filterClause;
        this.queryString = null;
       
    }

    
    /**
     * Set the text string and the filter query to be performed by the search service.
     * Both or either of the filterClause and queryString can be passed.
     * @param queryString text query to be performed by the service. This can be null.
     * @param filterClause filter clause to be performed by the service. This can be null.
     */
    public void setQuery(String queryString, IXPFilterClause filterClause) {

        // Unlike the single-argument forms, this keeps both values. Either one or both may be
        // null.
        this.queryString = queryString;
        this.filterClause = filterClause;
    }


    /**
     * Get the query string set on the search request.
     * @return see above.
     */
    String getQueryString() {
        return queryString;
    }

    
    /**
     * Get the filter clause set on the search request.
     * @return see above.
     */
    IXPFilterClause getFilterClause() {
        return filterClause;
    }

    /**
     * Executes the search request on the service. The response to the search request
     * is returned back by this method.     
     * @throws XPSearchException when
     *              <ul><li> a query to the search service is malformed. </li>
     *              <li> the service is not available. </li>
     *              <li> the search index is unavailable. </li></ul>
     * @throws XPRemoteException when an error is encountered during search request processing. 
     */
    public IXPSearchResponse execute() throws XPSearchException, XPRemoteException
    {
        // The base class returns null. XPPortalSearchRequest overrides this method to perform the
        // search.
        return null;
    }

    // ------------------------------------------------
    protected String loginToken;
    /**
     * These fields are protected so that a subclass's execute can read the handler, token, query
     * string and filter clause directly.
     */
    protected IXPSearchProcedures searchProcedures;
    protected String queryString;
    protected IXPFilterClause filterClause;

}
