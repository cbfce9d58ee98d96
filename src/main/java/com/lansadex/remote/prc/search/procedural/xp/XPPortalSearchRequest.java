package com.lansadex.remote.prc.search.procedural.xp;

/**
 * Mutable request bean. Every setter stores its argument as given, with no validation, copying or
 * defaults.
 */
public class XPPortalSearchRequest
{
    /**
     * Fields never set keep Java defaults: null for strings, arrays, orderBy and filter, false for
     * flags, and 0 for ints.
     */
    private String sQueryString;
    private String sLanguage;
    private boolean bLimitByLocale;
    private XPField[] aFieldsToReturn;
    /**
     * The int and XPField arrays are held by reference. Changing a caller's array after setting it
     * also changes this request.
     */
    private int[] aDocFoldersToSearch;
    private boolean bIncludeAdminSubfolders;
    private boolean bIncludeDocSubfolders;
    private int[] aAdminFoldersToSearch;
    private int[] aObjectTypesToSearch;
    private boolean bUseBestBets;
    /**
     * No range check is made. Negative values, or a first result beyond the total, are stored
     * unchanged.
     */
    private int iFirstResultToReturn;
    private int iMaxResultsToReturn;
    /**
     * orderBy and bOrderAscending are independent. A direction can be set while orderBy stays
     * null.
     */
    private XPField orderBy;
    private boolean bOrderAscending;
    /**
     * Root of the filter tree built from XPClauseItem and XPClause. Null means no filter object is
     * sent.
     */
    private XPClauseItem filter;
    
	/**
	 * @return Returns the iFirstResultToReturn.
	 */
	public int getFirstResultToReturn()
	{
		return iFirstResultToReturn;
	}
	/**
	 * @param firstResultToReturn The iFirstResultToReturn to set.
	 */
	public void setFirstResultToReturn(int firstResultToReturn)
	{
		iFirstResultToReturn = firstResultToReturn;
	}
	/**
	 * @return Returns the bIncludeAdminSubfolders.
	 */
	public boolean isIncludeAdminSubfolders()
	{
		return bIncludeAdminSubfolders;
	}
	/**
	 * @param includeAdminSubfolders The bIncludeAdminSubfolders to set.
	 */
	public void setIncludeAdminSubfolders(boolean includeAdminSubfolders)
	{
		bIncludeAdminSubfolders = includeAdminSubfolders;
	}
	/**
	 * @return Returns the bIncludeDocSubfolders.
	 */
	public boolean isIncludeDocSubfolders()
	{
		return bIncludeDocSubfolders;
	}
	/**
	 * @param includeDocSubfolders The bIncludeDocSubfolders to set.
	 */
	public void setIncludeDocSubfolders(boolean includeDocSubfolders)
	{
		bIncludeDocSubfolders = includeDocSubfolders;
	}
	/**
	 * @return Returns the bLimitByLocale.
	 */
	public boolean isLimitByLocale()
	{
		return bLimitByLocale;
	}
	/**
	 * @param limitByLocale The bLimitByLocale to set.
	 */
	public void setLimitByLocale(boolean limitByLocale)
	{
		bLimitByLocale = limitByLocale;
	}
	/**
	 * @return Returns the bOrderAscending.
	 */
	public boolean isOrderAscending()
	{
		return bOrderAscending;
	}
	/**
	 * @param orderAscending The bOrderAscending to set.
	 */
	public void setOrderAscending(boolean orderAscending)
	{
		bOrderAscending = orderAscending;
	}
	/**
	 * @return Returns the bUseBestBets.
	 */
	public boolean isUseBestBets()
	{
		return bUseBestBets;
	}
	/**
	 * @param useBestBets The bUseBestBets to set.
	 */
	public void setUseBestBets(boolean useBestBets)
	{
		bUseBestBets = useBestBets;
	}
	/**
	 * @return Returns the aAdminFoldersToSearch.
	 */
	public int[] getAdminFoldersToSearch()
	{
		return aAdminFoldersToSearch;
	}
	/**
	 * @param adminFoldersToSearch The aAdminFoldersToSearch to set.
	 */
	public void setAdminFoldersToSearch(int[] adminFoldersToSearch)
	{
		aAdminFoldersToSearch = adminFoldersToSearch;
	}
	/**
	 * @return Returns the aDocFoldersToSearch.
	 */
	public int[] getDocFoldersToSearch()
	{
		return aDocFoldersToSearch;
	}
	/**
	 * @param docFoldersToSearch The aDocFoldersToSearch to set.
	 */
	public void setDocFoldersToSearch(int[] docFoldersToSearch)
	{
		aDocFoldersToSearch = docFoldersToSearch;
	}
	/**
	 * @return Returns the aFieldsToReturn.
	 */
	public XPField[] getFieldsToReturn()
	{
		return aFieldsToReturn;
	}
	/**
	 * @param fieldsToReturn The aFieldsToReturn to set.
	 */
	public void setFieldsToReturn(XPField[] fieldsToReturn)
	{
		aFieldsToReturn = fieldsToReturn;
	}
	/**
	 * @return Returns the aObjectTypesToSearch.
	 */
	public int[] getObjectTypesToSearch()
	{
		return aObjectTypesToSearch;
	}
	/**
	 * @param objectTypesToSearch The aObjectTypesToSearch to set.
	 */
	public void setObjectTypesToSearch(int[] objectTypesToSearch)
	{
		aObjectTypesToSearch = objectTypesToSearch;
	}
	/**
	 * @return Returns the iMaxResultsToReturn.
	 */
	public int getMaxResultsToReturn()
	{
		return iMaxResultsToReturn;
	}
	/**
	 * @param maxResultsToReturn The iMaxResultsToReturn to set.
	 */
	public void setMaxResultsToReturn(int maxResultsToReturn)
	{
		iMaxResultsToReturn = maxResultsToReturn;
	}
	/**
	 * @return Returns the orderBy.
	 */
	public XPField getOrderBy()
	{
		return orderBy;
	}
	/**
	 * @param orderBy The orderBy to set.
	 */
	public void setOrderBy(XPField orderBy)
	{
		this.orderBy = orderBy;
	}
	/**
	 * @return Returns the sLanguage.
	 */
	public String getLanguage()
	{
		return sLanguage;
	}
	/**
	 * @param language The sLanguage to set.
	 */
	public void setLanguage(String language)
	{
		sLanguage = language;
	}
	/**
	 * @return Returns the sQueryString.
	 */
	public String getQueryString()
	{
		return sQueryString;
	}
	/**
	 * @param queryString The sQueryString to set.
	 */
	public void setQueryString(String queryString)
	{
		sQueryString = queryString;
	}
	/**
	 * @return Returns the filter.
	 */
	public XPClauseItem getFilter()
	{
		return filter;
	}
	/**
	 * @param filter The filter to set.
	 */
	public void setFilter(XPClauseItem filter)
	{
		this.filter = filter;
	}
}
