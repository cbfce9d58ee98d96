package com.lansadex.remote.prc.search.xp;

import com.lansadex.remote.prc.search.procedural.xp.IXPSearchProcedures;
import com.lansadex.remote.prc.xp.XPRemoteSession;

/**
 * XPSearchFactory provides factory methods to obtain xp search components.
 */
public class XPSearchFactory implements IXPSearchFactory
{

    /**
     * Construct an XPSearchFactory object.
     */
    public XPSearchFactory(XPRemoteSession remoteSession)
    {
        // The session is kept rather than its token. Each new request reads the login token and
        // the search procedures at creation time.
        this.remoteSession = remoteSession;
    }

    /**
     * Construct an XPPortalSearchRequest object.
     * 
     * @return a portal search request object constructed.
     */
   
    public IXPPortalSearchRequest createPortalSearchRequest()
    {
        // The token is copied into the request here. A request made earlier keeps the token that
        // was current when it was created.
        String loginToken = remoteSession.getLoginToken();
       
        IXPSearchProcedures searchProcedures = remoteSession.getSearchProcedures();
        
        XPPortalSearchRequest searchRequest = new XPPortalSearchRequest(loginToken, searchProcedures);
        return searchRequest;
    }

    /**
     * Construct an XPFilterClause object with AND operator.
     * 
     * @return an XPFilterClause object with AND operator specified.
     */
    public IXPFilterClause createAndFilterClause()
    {

        // The XPFilterClause constructor is private, so clauses are built only through its
        // package-level factories.
        IXPFilterClause filterClause = XPFilterClause.createAndFilterClause();
        return filterClause;
    }

    /**
     * Construct an XPFilterClause object with OR operator.
     * 
     * @return an XPFilterClause object with OR operator specified.
     */
    public IXPFilterClause createOrFilterClause()
    {

        IXPFilterClause filterClause = XPFilterClause.createOrFilterClause();
        return filterClause;
    }

    private XPRemoteSession remoteSession;
}
