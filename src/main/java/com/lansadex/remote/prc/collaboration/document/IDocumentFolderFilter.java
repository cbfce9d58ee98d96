package com.lansadex.remote.prc.collaboration.document;

import com.lansadex.remote.prc.collaboration.query.IFilter;

/**
 * Filter used to order the results of a query
 * for Document folders
 * 
 */
public interface IDocumentFolderFilter extends IFilter
{

    /**
     * Gets the array of DocumentFolderQueryOrders used to order the query results
     * 
     * @return array of DocumentFolderQueryOrders used to order the query results - null if no query orders have been set
     */
    public DocumentFolderQueryOrder[] getQueryOrders();

    /**
     * Sets the array of DocumentFolderQueryOrders used to order the query results
     * 
     * @param queryOrders an array of DocumentFolderQueryOrders used to order the query results
     */
    public void setQueryOrders(DocumentFolderQueryOrder[] queryOrders);

}
