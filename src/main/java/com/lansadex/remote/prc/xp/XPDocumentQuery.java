package com.lansadex.remote.prc.xp;

import com.lansadex.openfoundation.extension.XPRemoteException;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPIllegalArgumentException;
import com.lansadex.remote.prc.procedural.xp.IXPDirectoryProcedures;
import com.lansadex.remote.prc.procedural.xp.XPCrawlerProperty;
import com.lansadex.remote.prc.procedural.xp.XPDocumentProperty;
import com.lansadex.remote.prc.procedural.xp.XPObjectProperty;
import com.lansadex.remote.prc.procedural.xp.XPOperator;
import com.lansadex.remote.prc.procedural.xp.XPQueryFilter;
import com.lansadex.remote.prc.procedural.xp.XPQueryResult;
import com.lansadex.remote.prc.procedural.xp.XPStringQueryFilter;

/**
 * <p>Class to perform specialized querying for documents.</p>
 *
 */
public class XPDocumentQuery implements IXPDocumentQuery
{
    //folder id to query
    private int             folderID;
    //first row
    private int             startRow;
    //max number to retrieve
    private int             maxRows;
    //whether to include documents that are unapproved
    private boolean         showUnapproved;
    //whether to show only all unapproved docs or only ones user can approve
    private boolean         showAllUnapproved;
    //property to sort on
    private XPObjectProperty sortProperty;
    //asscending or descending
    private boolean         sortOrderAscending;
    //filters
    private XPQueryFilter[] filters;
    //reference to the remote session
    private XPRemoteSession session;
    
    /**
     * <p>Constructor for XPDocumentQuery.</p>
     *
     * @param session a non-null remote session.
     */
    public XPDocumentQuery( XPRemoteSession session ) 
    {
       // Only the session is set here. folderID, startRow and maxRows start at 0, both flags start
       // false, and sortProperty and filters start null, so sortProperty must be set before
       // execute.
       this.session = session;
    }
    
    /**
     * <p>Gets the ID of the folder that's being to query.</p>
     *
     * @return The ID of the folder being queried.
     */
    public int getFolderID()
    {
        return folderID;
    }

    /**
     * <p>Set the ID of the folder to query.</p>
     *
     * @param folderID The ID of the folder we want to query for children.
     */
    public void setFolderID(int folderID)
    {
        this.folderID = folderID;
    }

    /**
     * <p>Returns the row number in the complete (filtered and sorted) result set at which to start retrieving the data window.</p>
     *
     * @return startRow The row at which to start.
     */
    public int getStartRow()
    {
        return startRow;
    }

    /**
     * <p>Sets the row number in the complete (filtered and sorted) result set at which to start retrieving the data window.</p>
     *
     * @param startRow The row at which to start.
     */
    public void setStartRow(int startRow)
    {
        // No range check is made; the value is stored as given and passed to QueryForDocuments by
        // execute.
        this.startRow = startRow;
    }

    /**
     * <p>Get the number of rows to retrieve.</p>
     *
     * @return The maximum number of rows to retrieve.
     */
    public int getMaxRows()
    {
        return maxRows;
    }

    /**
     * <p>Set the number of rows to retrieve.</p>
     *
     * @param maxRows The maximum number of rows to retrieve.
     */
    public void setMaxRows(int maxRows)
    {
        // No range check is made; the value is stored as given and passed to QueryForDocuments by
        // execute.
        this.maxRows = maxRows;
    }

    /**
     * The display policy for documents that are pending approval.
     * <p>If <b>false</b>, the system will only display documents that have either been
     * approved or documents that are pending approval but from which can be approved.</p>
     * <p>If <b>true</b>, the system will display all unapproved documents, whether
     * they can be approved or not by the currently logged in user.</p>
     *
     * @return Whether to include documents pending approval.
     */
    public boolean isShowUnapproved()
    {
        return showUnapproved;
    }

    /**
     * The display policy for documents that are pending approval.
     * <p>If <b>false</b>, the system will only display documents that have either been
     * approved or documents that are pending approval but from which can be approved.</p>
     * <p>If <b>true</b>, the system will display all unapproved documents, whether
     * they can be approved or not by the currently logged in user.</p>
     *
     * @param showUnapproved Whether to include documents pending approval.
     */
    public void setShowUnapproved(boolean showUnapproved)
    {
        this.showUnapproved = showUnapproved;
    }
    
    /**
     * When <b>showUnapproved</b> is true, this parameter dictates whether the system will
     * display all documents that are pending approval, or only those that can be approved by
     * the currently logged in user.
     * <p>If <b>false</b>, then the system will display both the documents that are pending
     * approval and which the logged in user may approve, as well as all published documents.</p>
     * <p>If <b>true</b>, the system will display all documents, whether or not approval rights
     * are granted in the query.</p>
     *
     * @return Whether to show all documents pending approval, or only those able to be approved 
     * by the currently logged in user.
     */
    public boolean isShowAllUnapproved()
    {
        return showAllUnapproved;
    }
    
    /**
     * When <b>showUnapproved</b> is true, this parameter dictates whether the system will
     * display all documents that are pending approval, or only those that can be approved by
     * the currently logged in user.
     * <p>If <b>false</b>, then the system will display both the documents that are pending
     * approval and which the logged in user may approve, as well as all published documents.</p>
     * <p>If <b>true</b>, the system will display all documents, whether or not approval rights
     * are granted in the query.</p>
     *
     * @param showAllUnapproved Whether to show all documents pending approval, or only those
     * able to be approved by the currently logged in user.
     */
    public void setShowAllUnapproved(boolean showAllUnapproved)
    {
        this.showAllUnapproved = showAllUnapproved;
    }
    
    /**
     * <p>Returns the property that results are sorted by.</p>
     *
     * @return The property results are sorted by.
     */
    public XPObjectProperty getSortProperty()
    {
        return sortProperty;
    }

    /**
     * <p>Sets the property we want to use to sort with.</p>
     * @param sortProperty The property we want to use to sort with.
     */
    public void setSortProperty(XPObjectProperty sortProperty)
    {
        // This must be non-null by the time execute runs, because execute calls toInteger on it.
        this.sortProperty = sortProperty;
    }

    /**
     * <p>Returns whether the sort order is ascending.</p>
     *
     * @return <b>true</b> if the sort order is ascending, <b>false</b> otherwise.
     */
    public boolean isSortOrderAscending()
    {
        return sortOrderAscending;
    }

    /**
     * <p>Sets the sort order as ascending when the parameter is set to <b>true</b> and to descending when the parameter is <b>false</b>.</p>
     * @param isAscending A boolean value indicating ascending and descending sort
     */
    public void setSortOrder(boolean isAscending)
    {
        this.sortOrderAscending = isAscending;
    }

    /**
     * <p>Returns the filters to be applied to the results; if <b>null</b>, no filters are applied.</p>
     *
     * @return The filters being applied to the query.
     */
    public XPQueryFilter[] getFilters()
    {
        return filters;
    }

    /**
     * <p>The filters to be applied to the results; if <b>null</b>, no filters will apply.
     *
     * For documents, the following properties are supported:
     * <ul>
     * <li> XPObjectProperty.Name (the Contains and DoesNotContain operators are not supported with XPStringQueryFilter)
     * <li> XPObjectProperty.LastModified
     * <li> XPObjectProperty.LastModifiedBy
     * <li> XPObjectProperty.Created
     * <li> XPObjectProperty.Description
     * <li> XPObjectProperty.OwnerID
     * <li> XPObjectProperty.ObjectID
     * <li> XPObjectProperty.IsLocalized
     * <li> XPObjectProperty.Language
     * <li> XPDocumentProperty.ContentLanguage
     * <li> XPDocumentProperty.DatasourceID
     * <li> XPDocumentProperty.DocumentTypeID
     * <li> XPDocumentProperty.NumParents
     * <li> XPDocumentProperty.ParentFolderID
     * <li> XPCrawlerProperty.ImageUUID
     * </ul>
     * </p>
     *
     * @param filters The filters to be applied to the query.
     */
    public void setFilters(XPQueryFilter[] filters)
    {
	// The supported list is rebuilt on every call. All validation runs before the assignment at
	// the end, so a rejected array leaves the previously set filters in place.
	XPArrayList supportedList = new XPArrayList();
	supportedList.Add(XPObjectProperty.Created);
	supportedList.Add(XPObjectProperty.Description);
	supportedList.Add(XPObjectProperty.IsLocalized);
	supportedList.Add(XPObjectProperty.Language);
	supportedList.Add(XPObjectProperty.LastModified);
	supportedList.Add(XPObjectProperty.LastModifiedBy);
	supportedList.Add(XPObjectProperty.Name);
	supportedList.Add(XPObjectProperty.ObjectID);
	supportedList.Add(XPObjectProperty.OwnerID);
	
	supportedList.Add(XPDocumentProperty.ContentLanguage);
	supportedList.Add(XPDocumentProperty.DatasourceID);
	supportedList.Add(XPDocumentProperty.DocumentTypeID);
	supportedList.Add(XPDocumentProperty.NumParents);
	supportedList.Add(XPDocumentProperty.ParentFolderID);
	
	supportedList.Add(XPCrawlerProperty.ImageUUID);

	// Name and the two operators are matched by their integer codes, not by object identity.
	int nameInt = XPObjectProperty.Name.toInteger();
    int containsInt = XPOperator.Contains.toInteger();
    int doesNotContainInt = XPOperator.DoesNotContain.toInteger();
	
    //validate; null means no filters
	for(int i = 0;filters != null && i<filters.length;i++)
	{
	    // Each filter's property must be in the supported list. The first unsupported property
	    // aborts the whole call, and no filter from the array is kept.
	    XPQueryFilter filter = filters[i];
	    //check the filter with the property is supported.
	    if (!supportedList.Contains(filters[i].getProperty()))
	        {
	            //throw an exception
	            throw new XPIllegalArgumentException("Property " + filter.getProperty().toString() + " not supported.");
	        }
	    
	    // Only string filters on Name get the operator check. Contains or DoesNotContain on any
	    // other property is accepted, and so is Name with other filter types.
	    if ((filter instanceof XPStringQueryFilter))
	        {
	            //operator contains or 'does not contain' are not supported for string queries.
	            int op = filter.getOperator().toInteger();
	            int name = filter.getProperty().toInteger();
	            // For example, an XPStringQueryFilter on Name with Equals passes, while the same
	            // filter with Contains throws.
	            if ( ( (name == nameInt) ) &&
	                    ( (op == containsInt) || (op == doesNotContainInt)) )
	                {
	                    throw new XPIllegalArgumentException("Operator " + filter.getOperator().toString() + " not supported with StringQueryFilter when querying by name on documents." );
	                }
	        }
	    
	}
	           
        // This is reached only when every filter passed. A null array is accepted and means no
        // filtering; an empty array is stored as given.
        this.filters = filters;
    }

    /**
     * {@inheritDoc}
     */
    public IXPObjectQuery execute() throws com.lansadex.openfoundation.extension.XPRemoteException {
        //get the directory procedures reference
        IXPDirectoryProcedures directoryProcedures = session.getDirectoryProcedures();
        
        //'Query for documents' api doesn't accept property mask or the ascending/descending flag.
        //Call it.
        XPQueryResult queryResult = directoryProcedures.QueryForDocuments(  session.getLoginToken(), folderID,
                                                                    showUnapproved, sortProperty.toInteger(),
                                                                    startRow, maxRows,
                                                                    filters );

        //wrap the result
        XPObjectQuery rv = new XPObjectQuery(queryResult, XPObjectClass.Document, null);
        // The result is wrapped as class Document with no object manager, the same way as My Pages
        // results.
        return rv; 
        
    }

}
