package com.lansadex.remote.prc.search.xp;

import com.lansadex.openfoundation.extension.XPRemoteException;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPIllegalArgumentException;
import com.lansadex.openfoundation.util.XPIllegalStateException;
import com.lansadex.remote.prc.search.procedural.xp.IXPSearchProcedures;
import com.lansadex.remote.prc.search.procedural.xp.XPSearchException;
import com.lansadex.remote.prc.search.procedural.xp.XPSearchResults;
import com.lansadex.remote.prc.xp.XPObjectClass;

/**
 * XPPortalSearchRequest represents the search request for general documents on a Lansadex portal. 
 * The object contains information about the query and filters for the search request.
 * The object can be used to perform the query on the server, retrieve a response and 
 * reuse the object for subsequent reiterations of the query if needed. 
 * <p>
 * An attempt to access a property of a returned search result may fail if the property
 * is not requested from the server. For example, the following method setup and access of rank would 
 * result in an exception: 
 * <pre>
 * XPPortalSearchRequest request = searchFactory.createPortalSearchRequest();
 * request.setQuery(fromClause);
 * request.setFieldsToReturn(new XPField [] {XPPortalField.NAME, XPPortalField.URL});  
 * IXPSearchResponse response = request.execute();  
 * XPSearchResultCollection results = response.getResults();  
 * for (XPPortalSearchResult result: results) {
 *     int rank;  
 *     rank = result.getRank(); // Exception 
 * }
 * </pre>
 *
 */
public class XPPortalSearchRequest extends XPSearchRequest implements IXPPortalSearchRequest{

    //-- Constructs an XPPortalSearchRequest
    //-------------------------------------------------------------------
    public XPPortalSearchRequest(String loginToken, IXPSearchProcedures proceduralSearchHandler) {
        super(loginToken, proceduralSearchHandler);
        
    }
    
     /**
      * Execute the portal search request and get the search response containing detailed results of the search queries. 
      * 
      * @return search response interface containing detailed information about the result. 
      * @throws XPSearchException in the following scenarios: 
      * <ul><li> when a search request is malformed, or </li>
      *     <li>  when the search service is not available or </li>
      *     <li>  when the search index is unavailable. </li></ul>
      * @throws XPRemoteException when an error is encountered during the search processing.   
      * @throws XPIllegalStateException when neither a non-blank query string nor a filter clause is set.
      */
    public IXPSearchResponse execute() throws XPSearchException, XPRemoteException, XPIllegalStateException{
        // A query string that is null, empty or only whitespace is allowed only when a filter
        // clause is set. Otherwise this throws before any conversion or remote call takes place.
        if( (null == queryString || queryString.trim().equals("")) ){
            if(null == filterClause){
                throw new XPIllegalStateException("Request cannot be executed without setting a query");
            }
        }
        // This request is converted to the procedural request type and sent with the login token
        // captured at construction. The same object can be executed again after its settings
        // change.
        com.lansadex.remote.prc.search.procedural.xp.XPPortalSearchRequest proceduralSearchRequest = HelperClassConverter.clientXpPortalSearchRequestToProceduralXpPortalSearchRequest(this); 
        XPSearchResults proceduralSearchResults =  searchProcedures.portalSearch(loginToken, proceduralSearchRequest);
        XPSearchResponse searchResponse = HelperClassConverter.proceduralXPSearchResultToClientXPSearchResponse(proceduralSearchResults);
		return searchResponse; 
    } 

    //------------------------------------------------------------------
    
    
    
    /**
     * Set the language for retrieving search results. 
     * <p> Language code is based on the ISO 639 codes as value and
     * ISO 3166 country codes with underscore, such as "_" value:
     *   zh_CN, en_US, fr_CA, etc. language codes may be
     *   "zh_CN", "zh_SG", "zh_TW", "zh_HK", "zh_MO", etc.</p>
     * <p/>
     * <p>Language code for English should be specifically using
     * "en_XX" type in the code. The "XX" of the en_XX can take
     * the following values: CA, US, GB, AU, IN, CH, SE, etc.</p>
     * <p/>
     * <p>Several variants of Chinese, described by ISO-3166,
     * includes:<br/>
     * zh_CN (ISO-3166 CN - China),<br/>
     * zh_HK (ISO-3166 HK - Hong Kong),<br/>
     * zh_MO (ISO-3166 MO -Macau),<br/>
     * zh_SG (ISO-3166 SG - Singapore),<br/>
     * zh_TW (ISO-3166 TW - Taiwan)</p>
     *
     * @param language       The language for retrieving the results being search for.
     * @param limitByLocale  A boolean value that indicates whether the query should only
     *                       return results for the language specified.
     * @throws XPIllegalArgumentException when the language supplied is null or the language code has a length less than 2.
     */
    // ---------------------------------------------------------------------------------
    public void setLanguage(String language, boolean limitByLocale) throws XPIllegalArgumentException {
        // The only checks are non-null and a length of at least two characters; for example "e"
        // fails and "xx" passes. Both fields are assigned only after the check passes.
        if (null == language || language.length() < 2) {
            throw new XPIllegalArgumentException("Language code must be at least two characters");
        }
        this.language = language;
        this.limitByLocale = limitByLocale;
    }

    // ---------------------------------------------------------------------------------
    String getLanguage() {
        return language;
    }

    // ---------------------------------------------------------------------------------
    boolean isLimitByLocale() {
        return limitByLocale;
    }

    /**
     * Set the list of fields to be included in the search result. Fields passed to this method must be retrievable.
     *
     * @param fieldsToReturn The list of property of objects that search could return in the service
     * @throws XPIllegalArgumentException when properties set contain non-retrievable properties
     */
    public void setFieldsToReturn(XPField[] fieldsToReturn) {
        // A null array or a null element throws NullPointerException. Every field is checked
        // before assignment, so a rejected array keeps the previous selection. The array is stored
        // by reference, so later changes made by the caller show through.
        for (int i = 0; i < fieldsToReturn.length; i++) {
            XPField prop = fieldsToReturn[i];
            if (!prop.isRetrievable()) {
                throw new XPIllegalArgumentException("Field " + prop.getActualName() + "is not retrievable");
            }
        }
        properties = fieldsToReturn;
    }
    
    public void setOrderAscending(boolean ascending){
         // The default is ascending, as set in the field initializer.
         this.ascending= ascending; 
    }
    
    public boolean isOrderAscending(){
         return this.ascending; 
    }
    
    // ---------------------------------------------------------------------------------
    XPField[] getFieldsToReturn() {
        // When no fields have been set, this returns an empty array rather than null.
        if (null == properties) {
            return new XPPortalField[0];
        }
        return properties;
    }

    /**
     * <p>Sets the list of document folders on which the search should be performed.
     * Only a list of document folder ids can be set in an object of this type.
     * A list of folder IDs can be retrieved using methods in the interface
     * com.lansadex.remote.prc.xp.IXPRemoteSession such as findObjectsByAssociation,
     * findObjectsByProperty etc.
     * Document and directory folders share a single include-subfolders setting.</p><br><br>
     *
     * @param folderIDs            the list of folder IDs on which the search will be performed.
     * @param includeFolderSubtree indicates if the search should also be performed within the subfolders of the passed folders.
     * @throws XPIllegalStateException    if folders were already set on this request with a different
     *                                    includeFolderSubtree value
     * @throws XPIllegalArgumentException when the folderIDs array has a negative index value.
     */
    // ---------------------------------------------------------------------------------
    public void setDocFoldersToSearch(int[] folderIDs,
                                      boolean includeFolderSubtree) throws XPIllegalStateException, XPIllegalArgumentException {
        // folderSet is shared with setAdminFoldersToSearch. Once either folder list is set, every
        // later call to either setter must pass the same includeFolderSubtree value or it throws.
        // Calling again with the same value replaces the list.
        if (this.folderSet) {
            if (this.subFolders != includeFolderSubtree) {
                throw new XPIllegalStateException();
            }
        }

        // Zero is accepted and negatives are rejected. Here the check runs before any state
        // changes, so a rejected call leaves the request as it was.
        for (int i = 0; i < folderIDs.length; ++i) {
            if (folderIDs[i] < 0)
                throw new XPIllegalArgumentException("Folder ID cannot be negative");
        }

        this.folderSet = true;
        this.docFolders = folderIDs;
        this.subFolders = includeFolderSubtree;
    }

    int[] getDocFoldersToSearch() {
        // When no folders have been set, this returns an empty array rather than null.
        if (null == docFolders) {
            return new int[0];
        }
        return docFolders;
    }

    boolean isIncludeSubFolders() {
        return subFolders;
    }

    /**
     * <p>Sets the list of directory folders on which the search should be performed.
     * Document and directory folders share a single include-subfolders setting.</p><br><br>
     *
     * @param folderIDs            the list of folder IDs on which the search will be performed.
     * @param includeFolderSubtree indicates if the search should also be performed within the subfolders of the passed folders.
     * @throws XPIllegalStateException if folders were already set on this request with a different
     *                                 includeFolderSubtree value.
     * @throws XPIllegalArgumentException when the folderIDs array has a negative index value.
     */
    // ---------------------------------------------------------------------------------
    public void setAdminFoldersToSearch(int[] folderIDs,
                                        boolean includeFolderSubtree) throws XPIllegalStateException, XPIllegalArgumentException {
        // This follows the same shared include-subfolders rule as setDocFoldersToSearch.
        if (this.folderSet) {
            if (this.subFolders != includeFolderSubtree) {
                throw new XPIllegalStateException();
            }
        }
        for (int i = 0; i < folderIDs.length; ++i) {
            if (folderIDs[i] < 0)
                throw new XPIllegalArgumentException("Folder ID cannot be negative");
        }
        this.folderSet = true;
        this.adminFolders = folderIDs;
        this.subFolders = includeFolderSubtree;
    }


    int[] getAdminFoldersToSearch() {
        if (null == adminFolders) {
            return new int[0];
        }
        return adminFolders;
    }

    /**
     * Set object types to search for
     *
     * @param objectTypes for the object types to search for. Allowed values are user, community, document, document
     *                    folder, and user group
     * @throws XPIllegalArgumentException when object types different than those passed are specified.
     */
    public void setObjectTypesToSearch(XPObjectClass[] objectTypes) throws XPIllegalArgumentException {
        // The allowed set is rebuilt on each call, and membership is tested with
        // XPArrayList.Contains. An empty array is accepted and stored. A disallowed class throws
        // without a message and leaves the previous selection in place.
        XPArrayList allowedObjClasses = new XPArrayList();
        allowedObjClasses.Add(XPObjectClass.User);
        allowedObjClasses.Add(XPObjectClass.Community);
        allowedObjClasses.Add(XPObjectClass.Document);
        allowedObjClasses.Add(XPObjectClass.DocumentFolder);
        allowedObjClasses.Add(XPObjectClass.UserGroup);

        for (int i = 0; i < objectTypes.length; ++i) {
            XPObjectClass ct = objectTypes[i];
            boolean contains = allowedObjClasses.Contains(ct);
            if (contains == false) {
                throw new XPIllegalArgumentException();
            }
        }

        this.classes = objectTypes;
    }

    XPObjectClass[] getObjectTypesToSearch() {
        if (null == classes) {
            return new XPObjectClass[0];
        }
        return classes;
    }

    /**
     * Sets the flag to indicate whether best bets should be returned with results.
     * This flag cannot be set when a filter clause is set on this request.
     * 
     * @param useBestBets flag to be set indicating whether to return results.
     * @throws XPIllegalStateException if filter clause is set.
     *  
     */
    public void setUseBestBets(boolean useBestBets) throws XPIllegalStateException {
       // Best bets and filter clauses exclude each other. This throws whenever a clause is set,
       // even when the call is setUseBestBets(false). The setQuery overrides refuse a clause while
       // best bets is on. The single-argument setQuery(String) is not overridden, so it stays
       // allowed and clears any clause.
       if(null!=this.getFilterClause()){ 
          throw new XPIllegalStateException("UseBestBests cannot be used with a filter clause");
       }
       this.useBestBets = useBestBets;
    }
    
    /**
     * @see com.lansadex.remote.prc.search.xp.XPSearchRequest#setQuery(IXPFilterClause)
     * @throws XPIllegalStateException if useBestBets is set on to true.
     */
    public void setQuery(IXPFilterClause filterClause) throws XPIllegalStateException{
        // A null filterClause is refused too while best bets is on. The flag must be cleared
        // first, which is only possible while no clause is set.
        if(true==this.useBestBets){
            throw new XPIllegalStateException("UseBestBests cannot be used with a filter clause");
        }
        super.setQuery(filterClause);
    }
    /**
     * @see com.lansadex.remote.prc.search.xp.XPSearchRequest#setQuery(String,IXPFilterClause)
     * @throws XPIllegalStateException if useBestBets is set on to true.
     */ 
    public void setQuery(String queryString, IXPFilterClause filterClause) throws XPIllegalStateException{
        // This throws while best bets is on even if only a query string is passed with a null
        // clause.
        if(true==this.useBestBets){
            throw new XPIllegalStateException("UseBestBests cannot be used with a filter clause");
        }
        super.setQuery(queryString,filterClause);
    }
    
    boolean isUseBestBets(){
        return useBestBets;
    }
    
    
    /**
     * Sets the range of results to be returned as separate "pages". firstResult
     * and maxResults will determine how the "page" is paginated.
     * The firstResult and maxResults can be used to navigate back and
     * forth through paginated results.
     * 
     * @param firstResult is the first result to be returned by the search
     *                    service.
     * @param maxResults  is the number of results that the search service should
     *                    return back to the client. A maximum value for max Results is the maximum
     *                    value for the integer type in Java.
     * @throws XPIllegalArgumentException if firstResult or maxResults are
     * negative.
     */
    public void setResultsCount(int firstResult, int maxResults) throws XPIllegalArgumentException{
        // Zero is accepted for both values and there is no upper bound. The defaults are
        // firstResult 0 and maxResults 10.
        if(firstResult<0){
            throw new XPIllegalArgumentException("firstResult cannot be negative");
        }
        if(maxResults<0){
            throw new XPIllegalArgumentException("maxResults cannot be negative");
        }
        this.firstResult = firstResult;
        this.maxResults =maxResults;
    }
    
    int getFirstResult(){
        return this.firstResult;
    }
    int getMaxResults(){
        return this.maxResults;
    }
    
    /**
     * Orders the Search Results by the XPField
     * @param field
     */
    public void setResultsOrderBy(XPField field){
        // null is accepted, and the field is not checked for being searchable or retrievable.
        this.orderByField =field;       
    }
    
    XPField getResultsOrderBy(){
        return this.orderByField;
    }
    
    // ---------------------------------------------------------------------------------
    private int[] docFolders;

    private int[] adminFolders;

    private boolean subFolders;

    private XPField[] properties;

    private String language;

    private boolean limitByLocale;

    private XPObjectClass[] classes;

    /**
     * Once folderSet is set it is never reset, so the first include-subfolders choice binds every
     * later folder call on this request.
     */
    private boolean folderSet;

    private boolean useBestBets;
    
    private int firstResult =0;
    
    private int maxResults=10;
    
    private XPField orderByField;
    
    private boolean ascending= true; 
    
}
