package com.lansadex.uiinfrastructure.pagination;

/**
 * Read-only pagination state. Offsets are zero-based. GetNumDisplayableItems is an exclusive end
 * offset, so the rows shown are that value minus GetFirstDisplayableItem: 20 and 30 give 10 rows.
 */
public interface IPaginationRO
{
	/**
	 * Returns an int, the location in your full result set of the first displayable item in your filtered result set (offset based indexing).
	 * @return The offset of the first item in your filtered result set.
	 */
	public int GetFirstDisplayableItem();
	
	/**
	 * Returns an int, 1 more than the location in your full result set of the last displayable item in your filtered result set (offset based indexing).
	 * @return The offset of the last item in your filtered result set.
	 */
	public int GetNumDisplayableItems();

	/**
	 * Returns an int, the total number of items in the filtered set (after any filtering that occurs).
	 * @return The total number of items in the filtered set.
	 */
	public int GetTotalItems();

	/**
	 * Returns the maximum number of items that can be displayed per page.
	 * @return The maximum number of items that can be displayed per page.
	 */
	public int GetItemsPerPage();
	
	/**
	 * Return a sort order by field name. e.g., "DocumentName asc"
	 * @return The sort order.
	 */
	public String GetSortOrder();
}
