/*
 * Converts search data in both directions between this package's SOAP bean types and the
 * procedural XP types, covering portal search requests and search results. Each converter copies
 * scalar properties directly and hands nested objects and arrays to the matching per-type
 * converter, so a filter tree is walked recursively through ClauseItem, Clause and ClauseItem
 * arrays. Every converter returns null for null input, and every array converter keeps the length
 * and index order, leaving null slots null. Values are rewritten in only one place: result field
 * values going to the XP side pass through NativeValueToXPValue. Filter statement values, and
 * values coming back from the XP side, pass through unchanged.
 */
package com.lansadex.remote.prc.search.soap;

import com.lansadex.openfoundation.extension.XPFloat;
import com.lansadex.openfoundation.extension.XPInteger;
import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.remote.prc.search.procedural.xp.XPClause;
import com.lansadex.remote.prc.search.procedural.xp.XPClauseItem;
import com.lansadex.remote.prc.search.procedural.xp.XPField;
import com.lansadex.remote.prc.search.procedural.xp.XPFieldWithValue;
import com.lansadex.remote.prc.search.procedural.xp.XPFilterStatement;
import com.lansadex.remote.prc.search.procedural.xp.XPPortalSearchRequest;
import com.lansadex.remote.prc.search.procedural.xp.XPResultItem;
import com.lansadex.remote.prc.search.procedural.xp.XPSearchResults;

import java.util.Calendar;

public final class HelperClassConverter {

  
    /**
     * Private so that the class, whose members are all static, cannot be instantiated.
     */
    private HelperClassConverter(){
    	//constructor
    }

    /**
     * Copies each request property from the XP form into the SOAP bean's prefixed setters. The
     * fields to return, the order-by field and the filter go through their own converters, while
     * strings, flags, ints and int arrays are handed over directly; a null order-by or filter
     * stays null.
     */
    public static PortalSearchRequest xpPortalSearchRequestToPortalSearchRequest(XPPortalSearchRequest xpportalsearchrequest){
        if(xpportalsearchrequest == null)
            return null;
        PortalSearchRequest portalsearchrequest = new PortalSearchRequest();
        String queryString = xpportalsearchrequest.getQueryString();
        portalsearchrequest.setSQueryString(queryString);
        String language = xpportalsearchrequest.getLanguage();
        portalsearchrequest.setSLanguage(language);
        boolean limitByLocale = xpportalsearchrequest.isLimitByLocale();
        portalsearchrequest.setBLimitByLocale(limitByLocale);
        Field fieldsToReturn[] = xpFieldArrayToFieldArray(xpportalsearchrequest.getFieldsToReturn());
        portalsearchrequest.setAFieldsToReturn(fieldsToReturn);
        int docFolders[] = xpportalsearchrequest.getDocFoldersToSearch();
        portalsearchrequest.setADocFoldersToSearch(docFolders);
        boolean includeAdminSubfolders = xpportalsearchrequest.isIncludeAdminSubfolders();
        portalsearchrequest.setBIncludeAdminSubfolders(includeAdminSubfolders);
        boolean includeDocSubfolders = xpportalsearchrequest.isIncludeDocSubfolders();
        portalsearchrequest.setBIncludeDocSubfolders(includeDocSubfolders);
        int adminFolders[] = xpportalsearchrequest.getAdminFoldersToSearch();
        portalsearchrequest.setAAdminFoldersToSearch(adminFolders);
        int objectTypes[] = xpportalsearchrequest.getObjectTypesToSearch();
        portalsearchrequest.setAObjectTypesToSearch(objectTypes);
        boolean useBestBets = xpportalsearchrequest.isUseBestBets();
        portalsearchrequest.setBUseBestBets(useBestBets);
        int firstResult = xpportalsearchrequest.getFirstResultToReturn();
        portalsearchrequest.setIFirstResultToReturn(firstResult);
        int maxResults = xpportalsearchrequest.getMaxResultsToReturn();
        portalsearchrequest.setIMaxResultsToReturn(maxResults);
        Field field = xpFieldToField(xpportalsearchrequest.getOrderBy());
        portalsearchrequest.setOrderBy(field);
        boolean orderAscending = xpportalsearchrequest.isOrderAscending();
        portalsearchrequest.setBOrderAscending(orderAscending);
        // The whole filter tree is converted here, through the mutual recursion of
        // xpClauseItemToClauseItem and xpClauseToClause.
        ClauseItem clauseitem = xpClauseItemToClauseItem(xpportalsearchrequest.getFilter());
        portalsearchrequest.setFilter(clauseitem);
        return portalsearchrequest;
    }

    /**
     * Maps a null request to null, like every other converter here.
     */
    public static XPPortalSearchRequest portalSearchRequestToXPPortalSearchRequest(PortalSearchRequest portalsearchrequest){
        if(portalsearchrequest == null)
            return null;
        // Mirror of xpPortalSearchRequestToPortalSearchRequest, setting the same properties in the
        // same order through the XP setters.
        XPPortalSearchRequest xpportalsearchrequest = new XPPortalSearchRequest();
        String queryString = portalsearchrequest.getSQueryString();
        xpportalsearchrequest.setQueryString(queryString);
        String language = portalsearchrequest.getSLanguage();
        xpportalsearchrequest.setLanguage(language);
        boolean limitByLocale = portalsearchrequest.isBLimitByLocale();
        xpportalsearchrequest.setLimitByLocale(limitByLocale);
        XPField xpFieldsToReturn[] = fieldArrayToXPFieldArray(portalsearchrequest.getAFieldsToReturn());
        xpportalsearchrequest.setFieldsToReturn(xpFieldsToReturn);
        int docFolders[] = portalsearchrequest.getADocFoldersToSearch();
        xpportalsearchrequest.setDocFoldersToSearch(docFolders);
        boolean includeAdminSubfolders = portalsearchrequest.isBIncludeAdminSubfolders();
        xpportalsearchrequest.setIncludeAdminSubfolders(includeAdminSubfolders);
        boolean includeDocSubfolders = portalsearchrequest.isBIncludeDocSubfolders();
        xpportalsearchrequest.setIncludeDocSubfolders(includeDocSubfolders);
        int adminFolders[] = portalsearchrequest.getAAdminFoldersToSearch();
        xpportalsearchrequest.setAdminFoldersToSearch(adminFolders);
        int objectTypes[] = portalsearchrequest.getAObjectTypesToSearch();
        xpportalsearchrequest.setObjectTypesToSearch(objectTypes);
        boolean useBestBets = portalsearchrequest.isBUseBestBets();
        xpportalsearchrequest.setUseBestBets(useBestBets);
        int firstResult = portalsearchrequest.getIFirstResultToReturn();
        xpportalsearchrequest.setFirstResultToReturn(firstResult);
        int maxResults = portalsearchrequest.getIMaxResultsToReturn();
        xpportalsearchrequest.setMaxResultsToReturn(maxResults);
        XPField xpfield = fieldToXPField(portalsearchrequest.getOrderBy());
        xpportalsearchrequest.setOrderBy(xpfield);
        boolean orderAscending = portalsearchrequest.isBOrderAscending();
        xpportalsearchrequest.setOrderAscending(orderAscending);
        XPClauseItem xpclauseitem = clauseItemToXPClauseItem(portalsearchrequest.getFilter());
        xpportalsearchrequest.setFilter(xpclauseitem);
        return xpportalsearchrequest;
    }

    /**
     * Converts one filter node. The statement and the nested clause are converted independently
     * and either may be null, so a node can carry a leaf condition, a sub-clause, both or neither.
     */
    public static ClauseItem xpClauseItemToClauseItem(XPClauseItem xpclauseitem){
        if(xpclauseitem == null)
            return null;
        ClauseItem clauseitem = new ClauseItem();
        XPFilterStatement xpfilterstatement = xpclauseitem.getStatement();
        FilterStatement filterstatement = xpFilterStatementToFilterStatement(xpfilterstatement);
        clauseitem.setStatement(filterstatement);
        // xpClauseToClause calls back into this method for each child item, so the recursion goes
        // as deep as the filter is nested.
        XPClause xpclause = xpclauseitem.getClause();
        Clause clause = xpClauseToClause(xpclause);
        clauseitem.setClause(clause);
        return clauseitem;
    }

    public static XPClauseItem clauseItemToXPClauseItem(ClauseItem clauseitem){
        if(clauseitem == null)
            return null;
        XPClauseItem xpclauseitem = new XPClauseItem();
        FilterStatement filterstatement = clauseitem.getStatement();
        XPFilterStatement xpfilterstatement = filterStatementToXPFilterStatement(filterstatement);
        xpclauseitem.setStatement(xpfilterstatement);
        Clause clause = clauseitem.getClause();
        XPClause xpclause = clauseToXPClause(clause);
        xpclauseitem.setClause(xpclause);
        return xpclauseitem;
    }

    /**
     * The operator int is copied without any check, so its meaning is whatever both sides agree it
     * to be.
     */
    public static Clause xpClauseToClause(XPClause xpclause){
        if(xpclause == null)
            return null;
        Clause clause = new Clause();
        int operator = xpclause.getOperator();
        clause.setOperator(operator);
        XPClauseItem xpClauseItems[] = xpclause.getClauseItems();
        ClauseItem clauseItems[] = xpClauseItemArrayToClauseItemArray(xpClauseItems);
        clause.setClauseItems(clauseItems);
        return clause;
    }

    public static XPClause clauseToXPClause(Clause clause){
        if(clause == null)
            return null;
        XPClause xpclause = new XPClause();
        int operator = clause.getOperator();
        xpclause.setOperator(operator);
        ClauseItem clauseItems[] = clause.getClauseItems();
        XPClauseItem xpClauseItems[] = clauseItemArrayToXPClauseItemArray(clauseItems);
        xpclause.setClauseItems(xpClauseItems);
        return xpclause;
    }

    /**
     * Builds an array of the same length and converts it element by element. For example, [a,
     * null, b] becomes [A, null, B] because the element converter maps null to null, and an empty
     * array gives a new empty array.
     */
    public static ClauseItem[] xpClauseItemArrayToClauseItemArray(XPClauseItem xpClauseItems[]){
        if(xpClauseItems == null)
            return null;
        ClauseItem clauseItems[] = new ClauseItem[xpClauseItems.length];
        for(int i = 0; i < xpClauseItems.length; i++){
            XPClauseItem xpclauseitem = xpClauseItems[i];
            ClauseItem clauseitem = xpClauseItemToClauseItem(xpclauseitem);
            clauseItems[i] = clauseitem;
        }
        return clauseItems;
    }

    /**
     * Follows the same element-wise rule as xpClauseItemArrayToClauseItemArray, in the other
     * direction.
     */
    public static XPClauseItem[] clauseItemArrayToXPClauseItemArray(ClauseItem clauseItems[]){
        if(clauseItems == null)
            return null;
        XPClauseItem xpClauseItems[] = new XPClauseItem[clauseItems.length];
        for(int i = 0; i < clauseItems.length; i++){
            ClauseItem clauseitem = clauseItems[i];
            XPClauseItem xpclauseitem = clauseItemToXPClauseItem(clauseitem);
            xpClauseItems[i] = xpclauseitem;
        }
        return xpClauseItems;
    }

    /**
     * The operand field is converted and the operator copied, but the value object is passed on as
     * is, without NativeValueToXPValue, so it keeps whatever Java type the XP side holds.
     */
    public static FilterStatement xpFilterStatementToFilterStatement(XPFilterStatement xpfilterstatement){
        if(xpfilterstatement == null)
            return null;
        FilterStatement filterstatement = new FilterStatement();
        XPField xpfield = xpfilterstatement.getOperand();
        Field field = xpFieldToField(xpfield);
        filterstatement.setOperand(field);
        int operator = xpfilterstatement.getOperator();
        filterstatement.setOperator(operator);
        Object value = xpfilterstatement.getValue();
        filterstatement.setValue(value);
        return filterstatement;
    }

    /**
     * Like the reverse direction, this leaves the value object untouched.
     */
    public static XPFilterStatement filterStatementToXPFilterStatement(FilterStatement filterstatement){
        if(filterstatement == null)
            return null;
        XPFilterStatement xpfilterstatement = new XPFilterStatement();
        Field field = filterstatement.getOperand();
        XPField xpfield = fieldToXPField(field);
        xpfilterstatement.setOperand(xpfield);
        int operator = filterstatement.getOperator();
        xpfilterstatement.setOperator(operator);
        Object value = filterstatement.getValue();
        xpfilterstatement.setValue(value);
        return xpfilterstatement;
    }

    /**
     * The total, count, first-result index and warning code are copied as given and are not
     * recomputed from the results array.
     */
    public static XPSearchResults searchResultsToXPSearchResults(SearchResults searchresults){
        if(searchresults == null)
            return null;
        XPSearchResults xpsearchresults = new XPSearchResults();
        int totalMatches = searchresults.getTotalMatches();
        xpsearchresults.setTotalMatches(totalMatches);
        int numberReturned = searchresults.getNumberReturned();
        xpsearchresults.setNumberReturned(numberReturned);
        int firstResult = searchresults.getFirstResult();
        xpsearchresults.setFirstResult(firstResult);
        int warning = searchresults.getWarning();
        xpsearchresults.setWarning(warning);
        ResultItem resultItems[] = searchresults.getResults();
        XPResultItem xpResultItems[] = resultItemArrayToXPResultItemArray(resultItems);
        xpsearchresults.setResults(xpResultItems);
        return xpsearchresults;
    }

    public static SearchResults xpSearchResultsToSearchResults(XPSearchResults xpsearchresults){
        if(xpsearchresults == null)
            return null;
        SearchResults searchresults = new SearchResults();
        int totalMatches = xpsearchresults.getTotalMatches();
        searchresults.setTotalMatches(totalMatches);
        int numberReturned = xpsearchresults.getNumberReturned();
        searchresults.setNumberReturned(numberReturned);
        int firstResult = xpsearchresults.getFirstResult();
        searchresults.setFirstResult(firstResult);
        int warning = xpsearchresults.getWarning();
        searchresults.setWarning(warning);
        XPResultItem xpResultItems[] = xpsearchresults.getResults();
        ResultItem resultItems[] = xpResultItemArrayToResultItemArray(xpResultItems);
        searchresults.setResults(resultItems);
        return searchresults;
    }

    public static XPResultItem[] resultItemArrayToXPResultItemArray(ResultItem resultItems[]){
        if(resultItems == null)
            return null;
        XPResultItem xpResultItems[] = new XPResultItem[resultItems.length];
        for(int i = 0; i < resultItems.length; i++){
            ResultItem resultitem = resultItems[i];
            XPResultItem xpresultitem = resultItemToXPResultItem(resultitem);
            xpResultItems[i] = xpresultitem;
        }
        return xpResultItems;
    }

    public static ResultItem[] xpResultItemArrayToResultItemArray(XPResultItem xpResultItems[]){
        if(xpResultItems == null)
            return null;
        ResultItem resultItems[] = new ResultItem[xpResultItems.length];
        for(int i = 0; i < xpResultItems.length; i++){
            XPResultItem xpresultitem = xpResultItems[i];
            ResultItem resultitem = xpResultItemToResultItem(xpresultitem);
            resultItems[i] = resultitem;
        }
        return resultItems;
    }

    /**
     * A result item is only its array of field/value pairs; the conversion of those pairs is where
     * values get mapped to XP types.
     */
    public static XPResultItem resultItemToXPResultItem(ResultItem resultitem){
        if(resultitem == null)
            return null;
        XPResultItem xpresultitem = new XPResultItem();
        FieldWithValue fieldsWithValues[] = resultitem.getFields();
        XPFieldWithValue xpFieldsWithValues[] = fieldWithValueArrayToXPFieldWithValueArray(fieldsWithValues);
        xpresultitem.setFields(xpFieldsWithValues);
        return xpresultitem;
    }

    public static ResultItem xpResultItemToResultItem(XPResultItem xpresultitem){
        if(xpresultitem == null)
            return null;
        ResultItem resultitem = new ResultItem();
        XPFieldWithValue xpFieldsWithValues[] = xpresultitem.getFields();
        FieldWithValue fieldsWithValues[] = xpFieldWithValueArrayToFieldWithValueArray(xpFieldsWithValues);
        resultitem.setFields(fieldsWithValues);
        return resultitem;
    }

    public static XPFieldWithValue[] fieldWithValueArrayToXPFieldWithValueArray(FieldWithValue fieldsWithValues[]){
        if(fieldsWithValues == null)
            return null;
        XPFieldWithValue xpFieldsWithValues[] = new XPFieldWithValue[fieldsWithValues.length];
        for(int i = 0; i < fieldsWithValues.length; i++){
            FieldWithValue fieldwithvalue = fieldsWithValues[i];
            XPFieldWithValue xpfieldwithvalue = fieldWithValueToXPFieldWithValue(fieldwithvalue);
            xpFieldsWithValues[i] = xpfieldwithvalue;
        }
        return xpFieldsWithValues;
    }

    public static FieldWithValue[] xpFieldWithValueArrayToFieldWithValueArray(XPFieldWithValue xpFieldsWithValues[]){
        if(xpFieldsWithValues == null)
            return null;
        FieldWithValue fieldsWithValues[] = new FieldWithValue[xpFieldsWithValues.length];
        for(int i = 0; i < xpFieldsWithValues.length; i++){
            XPFieldWithValue xpfieldwithvalue = xpFieldsWithValues[i];
            FieldWithValue fieldwithvalue = xpFieldWithValueToFieldWithValue(xpfieldwithvalue);
            fieldsWithValues[i] = fieldwithvalue;
        }
        return fieldsWithValues;
    }

    /**
     * Copies the name and rewrites the value through NativeValueToXPValue, the only step in this
     * class where a value changes type.
     */
    public static XPFieldWithValue fieldWithValueToXPFieldWithValue(FieldWithValue fieldwithvalue){
        if(fieldwithvalue == null)
            return null;
        XPFieldWithValue xpfieldwithvalue = new XPFieldWithValue();
        String name = fieldwithvalue.getName();
        xpfieldwithvalue.setName(name);
        Object value = fieldwithvalue.getValue();
        value = NativeValueToXPValue(value);
        xpfieldwithvalue.setValue(value);
        return xpfieldwithvalue;
    }

    /**
     * Maps a Java value to its XP equivalent: Integer to XPInteger, Float and Double to XPFloat,
     * any Calendar to XPDateTime, and anything else unchanged. The Class objects used in the
     * checks are loaded on first use and kept in the static fields at the end of the class.
     */
    public static Object NativeValueToXPValue(Object value){
        if(value == null)
            return null;
        // Exact class equality is enough for Integer, Float and Double because those classes are
        // final.
        if(value.getClass().equals(integerClass == null ?  (integerClass = classForName("java.lang.Integer")) : integerClass))
            return new XPInteger(((Integer)value).intValue());
        if(value.getClass().equals(floatClass == null ?  (floatClass = classForName("java.lang.Float")) : floatClass))
            return new XPFloat(((Float)value).floatValue());
        // The double is narrowed to float, so 3.141592653589793 becomes 3.1415927, and magnitudes
        // beyond about 3.4E38 become infinity.
        if(value.getClass().equals(doubleClass == null ?  (doubleClass = classForName("java.lang.Double")) : doubleClass))
            return new XPFloat(((Double)value).floatValue());
        // isAssignableFrom lets any Calendar subclass match. The value becomes the Date from
        // getTime(), which is a point in time, so the Calendar's time zone is not carried over.
        if((calendarClass == null ?  (calendarClass = classForName("java.util.Calendar")) : calendarClass).isAssignableFrom(value.getClass()))
            return new XPDateTime(((Calendar)value).getTime());
        else
            return value;
    }

    /**
     * The reverse direction does not unwrap XP value types: the value object is passed through
     * unchanged.
     */
    public static FieldWithValue xpFieldWithValueToFieldWithValue(XPFieldWithValue xpfieldwithvalue){
        if(xpfieldwithvalue == null)
            return null;
        FieldWithValue fieldwithvalue = new FieldWithValue();
        String name = xpfieldwithvalue.getName();
        fieldwithvalue.setName(name);
        Object value = xpfieldwithvalue.getValue();
        fieldwithvalue.setValue(value);
        return fieldwithvalue;
    }

    public static Field[] xpFieldArrayToFieldArray(XPField xpFields[]){
        if(xpFields == null)
            return null;
        Field fields[] = new Field[xpFields.length];
        for(int i = 0; i < xpFields.length; i++){
            Field field = xpFieldToField(xpFields[i]);
            fields[i] = field;
        }
        return fields;
    }

    public static XPField[] fieldArrayToXPFieldArray(Field fields[]){
        if(fields == null)
            return null;
        XPField xpFields[] = new XPField[fields.length];
        for(int i = 0; i < fields.length; i++){
            XPField xpfield = fieldToXPField(fields[i]);
            xpFields[i] = xpfield;
        }
        return xpFields;
    }

    /**
     * Only the name property is copied, in this direction and in fieldToXPField.
     */
    public static Field xpFieldToField(XPField xpfield){
        if(xpfield == null)
            return null;
        Field field = new Field();
        String name = xpfield.getName();
        field.setName(name);
        return field;
    }

    public static XPField fieldToXPField(Field field){
        if(field == null)
            return null;
        XPField xpfield = new XPField();
        String name = field.getName();
        xpfield.setName(name);
        return xpfield;
    }

    /**
     * Loads a class by name, rethrowing a missing class as NoClassDefFoundError.
     */
    static Class classForName(String s) {
        try {
            return Class.forName(s);
        }
        catch (ClassNotFoundException classnotfoundexception) {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }
    
    /**
     * Class cache for NativeValueToXPValue; each field is null until classForName first fills it.
     */
    static Class integerClass;
    static Class floatClass;
    static Class doubleClass;
    static Class calendarClass;
}
