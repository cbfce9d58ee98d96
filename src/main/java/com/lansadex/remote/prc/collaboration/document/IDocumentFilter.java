package com.lansadex.remote.prc.collaboration.document;

import com.lansadex.remote.prc.collaboration.query.IFilter;

/**
 * The IDocumentFilter interface is used when querying for Documents using the DocumentManager. 
 * The DocumentFilter can be used to order or restrict the search results for Document searches.
 * 
 */
public interface IDocumentFilter extends IFilter
{

    /**
     * Get the DocumentFilterType of this IDocumentFilter instance.
     * 
     * @return the DocumentFilterType of this IDocumentFilter instance.
     */
    public DocumentFilterType getFilterType();

    /**
     * Get the array of DocumentQueryOrder of this IDocumentFilter instance.
     * 
     * @return the array of DocumentQueryOrder of this IDocumentFilter instance.  Returns null if no query orders have been set.
     */
    public DocumentQueryOrder[] getQueryOrders();

    /**
     * Set the DocumentFilterType for this IDocumentFilter instance.
     * 
     * @param filterType   the DocumentFilterType to use to for this IDocumentFilter instance.
     */
    public void setFilterType(DocumentFilterType filterType);

    /**
     * Set the array of DocumentQueryOrder for this IDocumentFilter instance.
     * 
     * @param queryOrders  the array of DocumentQueryOrder to use to for this IDocumentFilter instance.
     */
    public void setQueryOrders(DocumentQueryOrder[] queryOrders);

}
