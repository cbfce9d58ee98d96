/*
 * Stateless static translation between the client search types of this package and the
 * procedural-layer types. Requests, fields and filter trees go from client to procedural; search
 * results go from procedural to client. Every converter returns null for null input, so absent
 * optional parts pass through as null. Filter conversion is recursive: a clause's items are
 * converted one by one, and each item's nested clause is converted again in turn, until items
 * carry no clause.
 */
package com.lansadex.remote.prc.search.xp;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.remote.prc.search.procedural.xp.XPFieldWithValue;
import com.lansadex.remote.prc.search.procedural.xp.XPResultItem;
import com.lansadex.remote.prc.search.procedural.xp.XPSearchResults;
import com.lansadex.remote.prc.xp.XPObjectClass;

/**
 * The helper class to convert helper classes from interface used by applications to the internal classes used by interop layer.
 * Should never be instantiated.
 *
 */
public class HelperClassConverter {

	/**
	 * Private so the class is used only through its static methods.
	 */
	private HelperClassConverter(){}
	
	    /**
	     * Converts user-specified search request into a request we can pass to the procedural layer.
	     * 
	     * @param input user-specified search request
	     * @return search request that can be passed to the procedural layer.
	     */
  	public static com.lansadex.remote.prc.search.procedural.xp.XPPortalSearchRequest clientXpPortalSearchRequestToProceduralXpPortalSearchRequest(
  	        XPPortalSearchRequest input){
        // A null request converts to null rather than to an empty procedural request.
        if(input == null){
            return null;
        }
        
        //Get the data members.
        String language = input.getLanguage();
        boolean limitByLocale = input.isLimitByLocale();
        boolean ascending = input.isOrderAscending();
        XPField[] properties = input.getFieldsToReturn();
        int[] folders = input.getDocFoldersToSearch();
        boolean includeSubFolders = input.isIncludeSubFolders();
        int[] portalFolders = input.getAdminFoldersToSearch();
        
        XPObjectClass[] classes = input.getObjectTypesToSearch();        
        int firstResult = input.getFirstResult();
        int maxResults = input.getMaxResults();
        XPField orderByField = input.getResultsOrderBy();
        String query = input.getQueryString();
        // The cast requires the filter clause to be an XPFilterClause; any other IXPFilterClause
        // implementation would throw ClassCastException here.
        XPFilterClause filterClause = (XPFilterClause) input.getFilterClause();
        boolean bestBets =  input.isUseBestBets();
               
        com.lansadex.remote.prc.search.procedural.xp.XPPortalSearchRequest output = new  com.lansadex.remote.prc.search.procedural.xp.XPPortalSearchRequest();
        output.setLanguage(language);
        output.setLimitByLocale(limitByLocale);
        output.setOrderAscending(ascending);
        // Only each field's actual name survives the conversion; the searchable and retrievable
        // flags are dropped.
        output.setFieldsToReturn(clientXPPortalFieldArrayToProceduralXPFieldArray(properties));
        // The single client flag drives both the admin and the document subfolder settings, so
        // they can never differ in the output.
        output.setIncludeAdminSubfolders(includeSubFolders);
        output.setIncludeDocSubfolders(includeSubFolders);
        output.setDocFoldersToSearch(folders);
        output.setAdminFoldersToSearch(portalFolders);
        // Object types are sent as their integer codes.
        output.setObjectTypesToSearch(xpObjectClassArrayToIntArray(classes));
        output.setFirstResultToReturn(firstResult);
        output.setMaxResultsToReturn(maxResults);
        output.setOrderBy(clientXPPortalFieldToProceduralXPField(orderByField));
        output.setUseBestBets(bestBets);
        
        // No filter gives a query string only, which may be null; a filter with no query gives the
        // filter only; both give both. For example, query "report" with a filter sets the query
        // string and the converted filter.
        if(null == filterClause){
            output.setQueryString(query);
        }else{
        	if(null == query){
            	com.lansadex.remote.prc.search.procedural.xp.XPClauseItem clauseItem =  clientXPFilterClauseToProceduralXPClauseItem(filterClause);
                output.setFilter(clauseItem);
            }else{
            	output.setQueryString(query);
            	com.lansadex.remote.prc.search.procedural.xp.XPClauseItem clauseItem =  clientXPFilterClauseToProceduralXPClauseItem(filterClause);
                output.setFilter(clauseItem);
            }
        }
		return output;
	}
	    
	    
	    //Convert the Object Classes to integers
	public static int[] xpObjectClassArrayToIntArray(XPObjectClass[] input){
		if(input == null){
		    return null;
		}
		// Output keeps the length and order of the input; every element must be non-null, since
		// toInteger is called on each.
		int[] output = new int[input.length];
		for(int i = 0;i < input.length;i++){
		    XPObjectClass xpObjectClass  = input[i];
		    output[i] = xpObjectClass.toInteger();
		}
		return output;
	}
	    	    	    
	//Convert between field objects    
	public static com.lansadex.remote.prc.search.procedural.xp.XPField clientXPPortalFieldToProceduralXPField(XPField input){	    	
		if(input == null){
		    return null;
		}
		com.lansadex.remote.prc.search.procedural.xp.XPField output = new com.lansadex.remote.prc.search.procedural.xp.XPField();
		String name = input.getActualName();
		output.setName(name);
		return output;
	}
	    
	/**
	 * A null element in the array becomes a null element in the output, since the single-field
	 * converter maps null to null.
	 */
	public static com.lansadex.remote.prc.search.procedural.xp.XPField[] clientXPPortalFieldArrayToProceduralXPFieldArray(XPField[] input){
		if(input == null){
		    return null;
		}
		com.lansadex.remote.prc.search.procedural.xp.XPField[] output = new com.lansadex.remote.prc.search.procedural.xp.XPField[input.length];
		for(int i =0;i<input.length;i++){
		    XPField xpField = input[i];
		    com.lansadex.remote.prc.search.procedural.xp.XPField outputField = clientXPPortalFieldToProceduralXPField(xpField);
		    output[i] = outputField;
		}
		return output;
	}
	    
	//Convert the procedural search results to a client search response
	public static XPSearchResponse proceduralXPSearchResultToClientXPSearchResponse(XPSearchResults input){
		if(input == null){
			return null;
		}
		int totalMatches = input.getTotalMatches();
		int numberReturned = input.getNumberReturned();
		int firstResult = input.getFirstResult();
		int warning = input.getWarning();
		XPResultItem[] results = input.getResults();
		XPSearchResponse output = new XPSearchResponse();	
			
		output.setTotalCount(totalMatches);
		output.setReturnedCount(numberReturned);
		output.setFirstResultIndex(firstResult);
		// The raw warning code is turned into an XPSearchWarning by XPSearchWarning.parse.
		output.setWarning(getXPSearchWarning(warning));
		XPSearchResultSet xpSearchResultSet = proceduralXPResultItemArrayToClientXPSearchResultSet(results);
		output.setResultSet(xpSearchResultSet);
			
		return output;
	}
	public static XPSearchResultSet proceduralXPResultItemArrayToClientXPSearchResultSet(XPResultItem[] input){
		if(input == null){
		    return null;
		}
		// Items are added in input order; a null item is added as a null entry.
		final XPArrayList arrayList = new XPArrayList();
		XPSearchResultSet output = new XPSearchResultSet();
		for(int i =0;i<input.length;i++){
		    XPResultItem xpResultItem = input[i];
		    final XPPortalSearchResult xpSearchResult = proceduralXPResultItemToClientXPPortalSearchResult(xpResultItem);
		    arrayList.Add(xpSearchResult);
		}
		
		output.setResults(arrayList);
		return output;
	}
	    	    
	/**
	 * Only the item's field-with-value array is carried over to the client result.
	 */
	public static XPPortalSearchResult proceduralXPResultItemToClientXPPortalSearchResult(XPResultItem input) {
		if (input == null){
			return null;
		}
        XPPortalSearchResult output = new XPPortalSearchResult();
        XPFieldWithValue[] xpFields = input.getFields();
        output.setFieldsWithValues(xpFields);
        return output;
	}
	        
	//Convert between the filters But have to be cautious. The filter could be hierarchical with and/ors and nested statements.
	public static com.lansadex.remote.prc.search.procedural.xp.XPClauseItem clientXPFilterClauseToProceduralXPClauseItem(XPFilterClause input){
	    if(input == null){
	        return null;
	    }
	    com.lansadex.remote.prc.search.procedural.xp.XPClauseItem output = new com.lansadex.remote.prc.search.procedural.xp.XPClauseItem();
	    XPClauseItem[] clientClauseItems = input.getClauseItems();
        com.lansadex.remote.prc.search.procedural.xp.XPClause xpClause = new com.lansadex.remote.prc.search.procedural.xp.XPClause();
        xpClause.setOperator(input.getOperator());
        com.lansadex.remote.prc.search.procedural.xp.XPClauseItem[] proceduralClauseItems = clientXPClauseItemArrayToProceduralXPClauseItemArray(clientClauseItems);
        xpClause.setClauseItems(proceduralClauseItems);
        output.setClause(xpClause);
	    return output;
	}
	
	/**
	 * Same as the top-level conversion but returns the clause itself; it and the item converter
	 * call each other, one level of the filter tree per call.
	 */
	public static com.lansadex.remote.prc.search.procedural.xp.XPClause clientXPClauseToProceduralXPClause(XPClause input){
        if(input == null){
            return null;
        }
        com.lansadex.remote.prc.search.procedural.xp.XPClause output = new com.lansadex.remote.prc.search.procedural.xp.XPClause();
        int op = input.getOperator();
        output.setOperator(op);
        XPClauseItem[] clientClauseItems = input.getClauseItems();
        com.lansadex.remote.prc.search.procedural.xp.XPClauseItem[] proceduralClauseItems = clientXPClauseItemArrayToProceduralXPClauseItemArray(clientClauseItems);
        output.setClauseItems(proceduralClauseItems);
        return output;
	}
	
    /**
     * Keeps length and order; null entries stay null.
     */
    public static com.lansadex.remote.prc.search.procedural.xp.XPClauseItem[] clientXPClauseItemArrayToProceduralXPClauseItemArray(XPClauseItem[] input){
        if(input == null){
            return null;
        }
        com.lansadex.remote.prc.search.procedural.xp.XPClauseItem[] output = new com.lansadex.remote.prc.search.procedural.xp.XPClauseItem[input.length];
        for(int i = 0;i < input.length;i++){
            XPClauseItem xpClauseItem = input[i];
            com.lansadex.remote.prc.search.procedural.xp.XPClauseItem clauseItem = clientXPClauseItemToProceduralXPClauseItem(xpClauseItem);
            output[i] = clauseItem;
        }
        return output;
    }	    
			    
    /**
     * An item may hold a statement, a nested clause or both; each part is converted on its own,
     * and a missing part stays null.
     */
    public static com.lansadex.remote.prc.search.procedural.xp.XPClauseItem clientXPClauseItemToProceduralXPClauseItem(XPClauseItem input){
        if(input == null){
            return null;
        }
        com.lansadex.remote.prc.search.procedural.xp.XPClauseItem output = new com.lansadex.remote.prc.search.procedural.xp.XPClauseItem();
        
        //Convert the Filter Statement
        XPFilterStatement clientStatement = input.getStatement();
        com.lansadex.remote.prc.search.procedural.xp.XPFilterStatement proceduralStatement = clientXPFilterStatementToProceduralXPFilterStatement(clientStatement);
        output.setStatement(proceduralStatement);
        
        //Convert the nested clause
        XPClause clientClause = input.getClause();
        com.lansadex.remote.prc.search.procedural.xp.XPClause proceduralClause = clientXPClauseToProceduralXPClause(clientClause);
        output.setClause(proceduralClause);
        return output;
    }
	    
	    
   //Convert the filter statement
   public static com.lansadex.remote.prc.search.procedural.xp.XPFilterStatement clientXPFilterStatementToProceduralXPFilterStatement(XPFilterStatement input){
       if(input == null){
           return null;
       }
       com.lansadex.remote.prc.search.procedural.xp.XPFilterStatement output = new com.lansadex.remote.prc.search.procedural.xp.XPFilterStatement();
       XPField clientField = input.getOperand();
       com.lansadex.remote.prc.search.procedural.xp.XPField proceduralField  = clientXPFieldToProceduralXPField(clientField);
       output.setOperand(proceduralField);
       
       int op =  input.getOperator();
       output.setOperator(op);
       
       Object val =  input.getValue();
       output.setValue(val);
       return output;
   }

   /**
    * Produces the same result as clientXPPortalFieldToProceduralXPField: a procedural field
    * holding only the actual name.
    */
   public static com.lansadex.remote.prc.search.procedural.xp.XPField clientXPFieldToProceduralXPField(XPField input){
       if(input == null){
           return null;
       }
       com.lansadex.remote.prc.search.procedural.xp.XPField output = new com.lansadex.remote.prc.search.procedural.xp.XPField();
       String name = input.getActualName();
       output.setName(name);
       return output;
   }
	    
    //Convert the XP Search warning from an int to an XPSearchWarning
    public static XPSearchWarning  getXPSearchWarning(int warning){
        return XPSearchWarning.parse(warning);
    }
}
