package com.lansadex.uiinfrastructure.pagination;

/**
 * Implemented by a result view so that a pagination control can ask it for another page. The
 * display limit caps the rows on this one page and is separate from the full-result page number.
 */
public interface IPagination
{

	/**
	 * Instruct the results to display a new page of results.
	 * @param _strPgID - The pagination control to use
	 * @param _nFullResultPageNum - The page # in terms of the full result.  Your results can map to this pattern if you have a static set.
	 * @param _nDisplayLimit - Your results can be displayed along multiple pages, if there are too many results for one page - _nDisplayLimit is the max # rows that will be displayed on this page
	 * @param _oResultPagePassthroughData - Pass through object sent back to you to identify the new page.  This can be used to query a new set of data if you have an unfilterable data set.
	 * Note: totals and offsets may appear inconsistent for transactional based results (e.g., search or leads).
	 * The shown total may increase as more rows are fetched into the store, and the offsets may change since the previous
	 * first / last row of this page has been moved off the page.
	 */
	public void GoToPage(String _strPgID, int _nFullResultPageNum, int _nDisplayLimit, Object _oResultPagePassthroughData);
	
}
