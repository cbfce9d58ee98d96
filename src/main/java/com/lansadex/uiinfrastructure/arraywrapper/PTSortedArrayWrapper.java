package com.lansadex.uiinfrastructure.arraywrapper;

import com.lansadex.openfoundation.util.IXPComparer;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPCollections;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPStringUtility;

/**
 * PTSortedArrayWrapper is an easy to use wrapper class around a table that returns
 * its data sorted. The table data is defined by column IDs and the table columns each
 * have their own unique property ID. The table is sorted on one or more columns. Each
 * column used for sorting will be sorted in ascending or descending order.
 * The correct way to use this class is the following.
 * 1) construct object
 * 2) initialize
 * 3) [optional - set items or change the sort]
 * 4) get items
 * see each method for documentation
 * <BR><BR><strong>EXAMPLE</strong><pre>
 * final int PRODUCT_NAME = 0xA0, PRODUCT_PRICE = 0xA1, PRODUCT_ON_SALE = 0xA2;
 * final Object[] arrProdNames = { "IBM ThinkPad", "HP Presario", "Apple PowerMac" };
 * final Object[] arrProdPriceDesc = { "A lot", "A lot less", "Sold my soul" };
 * final Object[] arrProdInStock = { new Boolean(true), new Boolean(false), new Boolean(false) };
 * final int[] arrCols = { PRODUCT_NAME, PRODUCT_PRICE, PRODUCT_ON_SALE };
 * final Object[][] arrObj = { arrProdNames, arrProdPriceDesc, arrProdInStock };
 * final int[][] arrSort = { { PRODUCT_NAME, PTSortedArrayWrapper.PTSAW_SORT_ASCENDING } };
 * 
 * // setup an instance of object
 * PTSortedArrayWrapper obj = new PTSortedArrayWrapper();
 * obj.Initialize( arrCols, arrObj, arrSort, true);
 * // update the array with data and method will automatically take care of sorting
 * obj.SetItem( 0, PRODUCT_NAME, (Object)"Dell Laptop" ); //row, columnID
 * 
 * // how to get data, in sorted order
 * for( int i = 0; i < arrCols.length; i++ )
 * {
 * 	for( int j = 0; j < obj.GetCount(); j++ )
 * 	{
 * 		System.out.println( obj.GetItem( j, arrCols[i] ).toString() );
 * 	}
 * }
 * </pre>
 *
 */
public class PTSortedArrayWrapper
{

	/**
	 * Sort direction: ascending.
	 */
	public final static int PTSAW_SORT_ASCENDING = 1;
	
	/**
	 * Sort direction: descending.
	 */
	public final static int PTSAW_SORT_DESCENDING = 0;	
	
	

	/**
	 * Index to the property ID within a single sort entry. Influences SortInternal.
	 */
	public final static int PTSAW_SORT_ROW_PROPID = 0;
	
	
	/**
	 * Index to the sort direction within a single sort entry.
	 * Influences SortInternal.
	 */
	public final static int PTSAW_SORT_ROW_DIRECTION = 1;	



	/**
	 * index to row value in ItemsInfo array.
	 * @see SetItems
	 * @see GetItem
	 */
	public final static int PTSAW_NEWITEMSINFO_INDEX = 0;
	

	/**
	 * Index to property ID in ItemsInfo array.
	 * @see SetItems
	 * @see GetItem
	 */
	public final static int PTSAW_NEWITEMSINFO_PROPERTYID = 1;	
	

	/**
	 * Index to new value in ItemsInfo array.
	 * @see SetItems 
	 * @see GetItem 
	 */
	public final static int PTSAW_NEWITEMSINFO_NEWVALUE = 2;
	

	// collection of row numbers
	// row mapping order determines sort
	protected XPArrayList m_lstRowMapping;
	
	

	// for each column, a specific column id maps to this array
	protected XPHashtable m_hashPropIDtoColumn;


	
	// 2 dimensional array: columns (properties) holding the row data
	// elements in the private collections are all Object type
	// arrData[0] is column 1 data. length of column 1 data is same as length of all other columns
	// arrData[1] is column 2 data. And so on. Columns can be accessed with column ID as found in property m_hashPropIDtoColumn.
	// Column IDs correspond with data.
	protected Object[][] m_arrData;
	
	
	
	/**
	 * arrSort.length is same as number of row sorts of interest.
	 * arrSort[0] (that's 2 side by side numbers) is the first column of interest to sort.
	 * arrSort[1] is the 2nd column of interest to sort; it will be used if the first column has items whic are equal.
	 * The relationship between <tt>m_arrData, arrSort, and Sort(...)</tt> is as follows:
	 * m_arrData are columns of information which are represented in tabular form for displaying,
	 * arrSort defines which columns should be sorted on & what order (asc or desc) should be sorted.
	 * So, in order of priority, arrSort[i][0] is the column sorted
	 * and arrSort[i][1] is either ascending (PTSAW_SORT_ASCENDING) or descending (PTSAW_SORT_DESCENDING).
	 * Call Sort(...) with new sort array, and data in current columns will be sorted in new order.
	 */
	protected int[][] m_arrSort;
	
	
	
	/**
	 * If the row mapping is still in raw data order (no sorting applied), 
	 * m_bSortOptimized == true,
	 * or if data has been sorted through the row mapping, then
	 * m_bSortOptimized == false;
	 * this variable is part of an optimization scheme.
	 */
	protected boolean m_bSortOptimized;

	/**
	 * While true, SetItems leaves the rows where they are, so that several rows can be changed by
	 * their current indices and sorted once afterwards.
	 */
	public boolean m_bDeferSort = false;

	/**
	 * True while a sort column changed during deferral and the rows have not been sorted since.
	 */
	private boolean m_bSortPending = false;
	



	/**
	 * Determines whether this instance of PTSortedArrayWrapper object has a specific column.
	 *
	 * @param iPropID int specific unique column identifier (associates property with a number)
	 * @return boolean whether or not column is in this object
	 */
	public boolean ContainsPropID(int iPropID)
		{return m_hashPropIDtoColumn.ContainsKey(new Integer(iPropID));}



	/**
	 * Gets number of rows in this object.
	 *
	 * @return int number of rows
	 */
	public int GetCount()
		{return m_lstRowMapping.GetSize();}





	/**
	 * Returns item value.
	 * <P><font color="teal"><strong>THREAD SAFETY:</strong> Method is not synchronized.
	 * If object is to be accessed over several threads, caller needs to synchronize.</font>
	 *
	 * @param iRow int row where item is
	 * @param iPropID int column where item is
	 * @return Object specified item, or null if there is no data
	 * @throws XPException thrown if the column is unknown or indices are out of range.
	 */	
	public Object GetItem(int iRow, int iPropID)
	{
		// m_arrData stays null only until Initialize runs, because Initialize replaces null input
		// with empty columns. Until then every lookup yields null.
		if( null == m_arrData )
			return null;
		// With the optimizer on, the caller's row is already the raw data index. Otherwise it goes
		// through the mapping: with mapping [2,0,1], row 0 reads raw row 2.
		if (!m_bSortOptimized)
			iRow = XPConvert.ToInteger(m_lstRowMapping.GetElement(iRow));
		// An unknown property ID gives a null column, so the indexing below fails and is rethrown
		// as XPException.
		Object[] arrCol = (Object[])m_hashPropIDtoColumn.GetElement(new Integer(iPropID));
		try
			{return arrCol[iRow];}
		catch( Exception exception )
			{throw new XPException("Invalid row and or propID", exception);}
	}
	

	

	/**
	 * Gets sort.
	 *
	 * @return int[][] current sort array
	 */
	public int[][] GetSort()
	{
		// Returns a copy, so callers cannot change the stored sort. Only the first two entries of
		// each sort row are kept.
		int[][] arrResult = new int[m_arrSort.length][2];
		final int iNumSorts = m_arrSort.length;
		for (int iSortIndex = 0; iSortIndex < iNumSorts; iSortIndex++)
		{
			arrResult[iSortIndex][0] = m_arrSort[iSortIndex][0];
			arrResult[iSortIndex][1] = m_arrSort[iSortIndex][1];
		}
		return arrResult;
	}




	/**
	 * Loads an object with information.<BR>
	 * Array structure relationship between <tt>arrData[][],	arrColumnIDs and arrSort[][]</tt> is:
	 * <tt>arrData</tt> is an <tt>Object[][]</tt> array. The <tt>arrData[0]</tt> column of data (<tt>arrData</tt>'s column count = <tt>arrData.length;</tt>) has the unique
	 * table ID specified as <tt>arrColumnIDs[0]</tt>.
	 * arrSort[0] (that's 2 side by side numbers) is the first column of interest to sort.
	 * arrSort[1] is the 2nd column of interest to sort; it will be used if the first column has items whic are equal.
	 * The relationship between <tt>arrData, arrSort, and Sort(...)</tt> is as follows:
	 * <tt>arrData</tt> are columns of information which are represented in tabular form for displaying,
	 * <tt>arrSort</tt> defines which columns should be sorted on & what order (asc or desc) should be sorted.
	 * So, in order of priority, <tt>arrSort[i][0]</tt> is the column sorted and <tt>arrSort[i][1]</tt> is either ascending (<tt>PTSAW_SORT_ASCENDING</tt>) or descending (<tt>PTSAW_SORT_DESCENDING</tt>).
	 * Call Sort(...) with new sort array, and data in current columns will be sorted in new order.
	 * <P><font color="teal"><strong>THREAD SAFETY:</strong> Method is not synchronized.
	 * If object is to be accessed over several threads, caller needs to synchronize.</font>
	 *
	 * @param arrColumnIDs int[] table keys
	 * @param arrData Object[][] columns of table data
	 * @param arrSort int[][] sort setup
	 * @param bRequiresSort boolean input data not pre-sorted
	 */
	public void Initialize(int arrColumnIDs[], Object[][] arrData, int[][] arrSort, boolean bRequiresSort)
	{
		
		
	// validate input
	// figure out number of columns and rows
		
		final int iNumCols = arrColumnIDs.length;
		
		
		// null check
		if( null == arrData )
		{
			// Null data becomes one zero-row column per ID, so the length check passes and the
			// table starts empty.
			arrData = new Object[iNumCols][0];
		}
		
		// col length checks
		if( iNumCols != arrData.length )
			throw new XPException("Error in PTSortedArrayWrapper::Initialize, arrColumnIDs size does not match arrData size.");
		
		// This runs after the length match, so zero IDs with null data still reach this check and
		// throw here.
		if( 1 > iNumCols )
			throw new XPException("Error in PTSortedArrayWrapper::Initialize, arrColumnIDs is zero length.");
		
		
		// A sort is required even when no sorting is wanted, because the checks in Sort rely on
		// it.
		if( 1 > arrSort.length )
			throw new XPException("Error in PTSortedArrayWrapper::Initialize, arrSort is zero length.");
		
		// Only the first sort entry's width is checked. A later entry shorter than 2 fails in the
		// copy loop below.
		if( 2 != arrSort[0].length )
			throw new XPException("Error in PTSortedArrayWrapper::Initialize, arrSort doesn't have 2 rows.");
		
	// end input validation actions
		
		
	// input data and what columns to sort on
		
		// store columns (array data)
		m_arrData = arrData;
		
		// copy of sort order
		m_arrSort = new int[arrSort.length][2];
		// The sort is copied, so later edits to the caller's array do not change this object.
		final int iNumSorts = arrSort.length;
		for( int iSortIndex = 0; iSortIndex < iNumSorts; iSortIndex++ )
		{
			m_arrSort[iSortIndex][0] = arrSort[iSortIndex][0];
			m_arrSort[iSortIndex][1] = arrSort[iSortIndex][1];
		}
		
		
		// number of rows in data means there need to be same number of row markers maintained
		// each row just is a number that is used as an index into each column
		final int iNumRows = m_arrData[0].length;		
		
		// map each column ID to its column
		MapColumnIDs(arrColumnIDs);
		
		
		// initialize with unsorted mapping order
		// Mapping starts at 0 and increments to the size of the columns in the data set
		m_lstRowMapping = new XPArrayList();
		// Identity mapping 0..n-1: before any sort, display row i is raw row i.
		for( int iRowMappingIndex = 0; iRowMappingIndex < iNumRows; iRowMappingIndex++ )
			m_lstRowMapping.Add( new Integer(iRowMappingIndex) );
		
		// When false, the data is taken in its given order and GetItem skips the mapping.
		if( bRequiresSort )
		{
			// Does nothing when there are no rows.
			SortInternal();			
			// rows are now accessed through the sorted mapping
			m_bSortOptimized = false;
		}
		else
		{
			// turn optimizer on
			m_bSortOptimized = true;
		}
	
	}
	
	
	

	/**
	 * Sets an item value.
	 * <P><font color="teal"><strong>THREAD SAFETY:</strong> Method is not synchronized.
	 * If object is to be accessed over several threads, caller needs to synchronize.</font>
	 *
	 * @param iRow int row to set item
	 * @param iPropID int column to set item
	 * @param oItem Object item value
	 * @throws XPException thrown if the column is unknown or the row is out of range.
	 */
	public void SetItem(int iRow, int iPropID, Object oItem)
	{
		// Wraps one change in the ItemsInfo layout (row, property ID, value) so it shares the
		// batch path and its single re-sort.
		Object[][] arrNewItem = new Object[1][3];
		arrNewItem[0][PTSAW_NEWITEMSINFO_INDEX] = new Integer(iRow);
		arrNewItem[0][PTSAW_NEWITEMSINFO_PROPERTYID] = new Integer(iPropID);
		arrNewItem[0][PTSAW_NEWITEMSINFO_NEWVALUE] = oItem;
		SetItems( arrNewItem );
	}

	
	
	/**
	 * Sets a list of new items and then sorts if a sort column changed.
	 * All new items should 
	 * have a valid row number and column ID or an exception
	 * is thrown. 
	 * <P><font color="teal"><strong>THREAD SAFETY:</strong> Method is not synchronized.
	 * If object is to be accessed over several threads, caller needs to synchronize.</font>
	 *
	 * @param arrNewItemsInfo Object[][] new items and information (row, property, value)
	 * @throws XPException information validation failed, contains invalid information: bad property ID, row
	 */	
	public void SetItems(Object[][] arrNewItemsInfo)
	{
		// track if sort is necessary
		boolean bSortNeeded = false;
		

		// Every property ID is checked before any value is written, so a bad ID leaves the table
		// unchanged.
		int nPropID;
		// loop through all items and verify that property ids are okay
		// if not okay, then throw exception
		for( int i = 0; i < arrNewItemsInfo.length; ++i )
		{
			// XPConvert.ToInteger turns the boxed ID into an int; each ID must be one of the
			// column IDs given to Initialize.
			nPropID = XPConvert.ToInteger(arrNewItemsInfo[i][PTSAW_NEWITEMSINFO_PROPERTYID]);

			// verify prop id
			if( !ContainsPropID(nPropID) )
				throw new XPException("Error in PTSortedArrayWrapper::SetItem, column ID at index " + i + " is invalid." );
		}
		
		// now change all iRows into m_lstRowMapping index if sort is on
		if( !m_bSortOptimized )
		{
			int nRowIndex;
			for( int i = 0; i < arrNewItemsInfo.length; ++i )
			{
				// Display rows are replaced in place with raw indices, so the caller's
				// arrNewItemsInfo is changed. Rows are checked here only when the mapping is in
				// use.
				nRowIndex = XPConvert.ToInteger(arrNewItemsInfo[i][PTSAW_NEWITEMSINFO_INDEX]);
				// the value that is returned is the true index value for specified unsorted row
				Object obj = m_lstRowMapping.GetElement( nRowIndex );
				// A null mapping entry is rejected before anything is written.
				if( null == obj )
					throw new XPException("Error in PTSortedArrayWrapper::SetItem, iRow is invalid");
				arrNewItemsInfo[i][PTSAW_NEWITEMSINFO_INDEX] = obj;
			}
		}
		
		// now add all new values
		Object[] arrCol;
		// Rows are checked one at a time as they are written. A bad row in a later item throws
		// after earlier items are already stored.
		for( int i = 0; i < arrNewItemsInfo.length; ++i )
		{
			// Property IDs are looked up as the boxed objects the caller supplied, the same
			// Integer keys MapColumnIDs stored.
			Object oPropID = arrNewItemsInfo[i][PTSAW_NEWITEMSINFO_PROPERTYID];
			arrCol = (Object[])m_hashPropIDtoColumn.GetElement(oPropID);
			
			// This is a raw index into the column. It is the caller's row only while the optimizer
			// is on.
			int nRowIndex = XPConvert.ToInteger(arrNewItemsInfo[i][PTSAW_NEWITEMSINFO_INDEX]);
			
			// exception occurs if <tt>iRow</tt> is out of bounds
			if( nRowIndex >= arrCol.length )
				throw new XPException("Error in PTSortedArrayWrapper::SetItem, iRow is invalid");
			
			// put value into correct unsorted position
			arrCol[nRowIndex] = arrNewItemsInfo[i][PTSAW_NEWITEMSINFO_NEWVALUE];
			
			// now check if value needs sorting
			nPropID = XPConvert.ToInteger(oPropID);
			// Once one changed column is a sort key, the remaining items skip the search. The
			// single sort runs after all writes.
			if( !bSortNeeded )
				for( int k = 0; k < m_arrSort.length; ++k )
					if( nPropID == m_arrSort[k][PTSAW_SORT_ROW_PROPID] )
					{
						bSortNeeded = true;
						break;
					}
		}
		
		// only sort once if data has changed
		if( bSortNeeded && !m_bDeferSort )
			SortInternal();
		else if( bSortNeeded )
			m_bSortPending = true;
	}
	
	
	/**
	 * Sort method. Behavior and parameters info are same as <tt>Initialize</tt> for <tt>arrSort</tt>.
	 * <P><font color="teal"><strong>THREAD SAFETY:</strong> Method is not synchronized.
	 * If object is to be accessed over several threads, caller needs to synchronize.</font>
	 *
	 * @param arrSort int[][] sort columns and directions
	 */	
	public void Sort(int[][] arrSort)
	{
		// Same checks as Initialize, including the error text that names Initialize.
		if( 1 > arrSort.length )
			throw new XPException("Error in PTSortedArrayWrapper::Initialize, arrSort is zero length.");
		
		if( 2 != arrSort[0].length )
			throw new XPException("Error in PTSortedArrayWrapper::Initialize, arrSort doesn't have 2 columns.");
		
		// An unchanged sort returns without re-sorting. A table initialised with bRequiresSort
		// false therefore keeps its given order if the same sort is passed again.
		if( arrSort.length == m_arrSort.length )
		{
			boolean bAllMatch = true;
			for( int iSortIndex = 0; iSortIndex < arrSort.length; iSortIndex++ )
			{
				if( (arrSort[iSortIndex][0] != m_arrSort[iSortIndex][0])
					|| (arrSort[iSortIndex][1] != m_arrSort[iSortIndex][1]) )
				{
					// they don't match, sort the new order
					bAllMatch = false;
					// One differing column or direction is enough to re-sort.
					break;
				}
			}
			
			// if they match and no deferred sort is pending, then don't sort again
			if( bAllMatch && !m_bSortPending )
				return;	
		}
		
		// make a new one
		int[][] arrTempSort = new int[arrSort.length][2];
		
		
		// fill up new sort
		final int iNumSorts = arrSort.length;
		// The sort is copied so the caller keeps ownership of arrSort.
		for( int iSortIndex = 0; iSortIndex < iNumSorts; iSortIndex++ )
		{
			arrTempSort[iSortIndex][0] = arrSort[iSortIndex][0];
			arrTempSort[iSortIndex][1] = arrSort[iSortIndex][1];	
		}
		// update with new sort
		m_arrSort = arrTempSort;
		
		// map in sorted order
		SortInternal();
	}
	





	/**
	 * Model of mapped array uses a table to map its column positions to column id.
	 * <P><font color="teal"><strong>THREAD SAFETY:</strong> Method is not synchronized.
	 * If object is to be accessed over several threads, caller needs to synchronize.</font>
	 *
	 * @param arrColumnIDs int[] column table
	 */		
	protected void MapColumnIDs(int[] arrColumnIDs)
	{
		// The table stores the same column arrays held in m_arrData, so writes through either one
		// are seen by both.
		final int iNumCols = arrColumnIDs.length;
		// make table with enough positions to store all columns
		// each column gets a number which maps to a column position in the data
		m_hashPropIDtoColumn = new XPHashtable( iNumCols );
		
		// Each ID is paired with the column at the same index, so arrColumnIDs and m_arrData must
		// line up.
		for( int iIndex = 0; iIndex < iNumCols; iIndex++ )
			m_hashPropIDtoColumn.PutElement( new Integer(arrColumnIDs[iIndex]), m_arrData[iIndex] );	
	}
	
	


	
	
	
	/**
	 * Maps sorted rows into mapping ArrayList.
	 * <P><font color="teal"><strong>THREAD SAFETY:</strong> Method is not synchronized.
	 * If object is to be accessed over several threads, caller needs to synchronize.</font>
	 */	
	protected void SortInternal()
	{
		// With no data or no rows there is nothing to order. The optimizer flag is then left as it
		// was.
		if( (null == m_arrData) || m_lstRowMapping.IsEmpty() )
			return;
		
		

		// method assumes that m_hashPropIDtoColumn has been initialized
		
		Object[][] arrColSort = new Object[ m_arrSort.length ][2];
		
		final int iNumSorts = m_arrSort.length;
		for( int iSortIndex = 0; iSortIndex < iNumSorts; iSortIndex++ )
		{
			// Each sort property ID must name an existing column. The column array and its boxed
			// direction form one comparator entry.
			arrColSort[iSortIndex][0] = m_hashPropIDtoColumn.GetElement( new Integer(m_arrSort[iSortIndex][PTSAW_SORT_ROW_PROPID]) );
			arrColSort[iSortIndex][1] = new Integer(m_arrSort[iSortIndex][PTSAW_SORT_ROW_DIRECTION]);
		}
		
		
		// sort the row mapping by the sort columns; the data arrays stay unsorted
		SortedArrayWrapperComparator comp = new SortedArrayWrapperComparator();
		comp.Initialize( arrColSort );
		// Only the list of raw row indices is reordered. The column arrays keep their original
		// order.
		XPCollections.Sort( m_lstRowMapping, comp );
		// From here on, GetItem and SetItems translate rows through the mapping.
		m_bSortOptimized = false;
		m_bSortPending = false;
	}
	
	
	// nested class
	static class SortedArrayWrapperComparator implements IXPComparer
	{
		// nested class members
		
		// sort on this column data
		public final static int PTSAWC_SORT_ROW_DATAROW = 0;
		
		// sort in this direction
		public final static int PTSAWC_SORT_ROW_DIRECTION = 1;
		

		
		/**
		 * Each entry is [column array, Integer direction], in priority order.
		 */
		protected Object[][] m_arrobjSortCols;


		/**
		 * op1 and op2 are raw row indices taken from the mapping list, not cell values.
		 */
		public int Compare(Object op1, Object op2)
		{
			// get row indices
			int iRawRow1 = XPConvert.ToInteger(op1);
			int iRawRow2 = XPConvert.ToInteger(op2);			
			

			final int iSortColumns = m_arrobjSortCols.length;
			for( int iSortColIndex = 0; iSortColIndex < iSortColumns; iSortColIndex++ )
			{
				final Object[] arrCol = (Object[])m_arrobjSortCols[iSortColIndex][PTSAWC_SORT_ROW_DATAROW];
				final int iSortDirection = XPConvert.ToInteger(m_arrobjSortCols[iSortColIndex][PTSAWC_SORT_ROW_DIRECTION]);
				
				// if sort column items are not Comparable, then throw cast exception
				Comparable obj1 = (Comparable)arrCol[iRawRow1];
				// A non-null value that is not Comparable throws ClassCastException here.
				Comparable obj2 = (Comparable)arrCol[iRawRow2];
				
				// Nulls sort first when ascending and last when descending. Two nulls defer to the
				// next sort column.
				if( (null != obj1) && (null != obj2) )
				{
					final int iCompareTo;
					// Strings compare without case, so "apple" sorts before "Banana". A plain
					// compareTo would put "Banana" first.
					if( (obj1 instanceof String) && (obj2 instanceof String) ) {
						iCompareTo = XPStringUtility.CompareIgnoreCase((String)obj1, (String)obj2);
					} else {
						// Mixed non-string types use their own compareTo and may throw
						// ClassCastException.
						iCompareTo = obj1.compareTo(obj2);
					}						
					// if the items differ, this column decides the order
					if( 0 != iCompareTo )
						return AccountForSortOrder( iCompareTo, iSortDirection );
				}
				else
				{
					// a non-null item is ordered after a null item
					if( null != obj1 )
						return AccountForSortOrder( 1, iSortDirection );
					else
					if( null != obj2 )
						return AccountForSortOrder( -1, iSortDirection );						
					// else both are null; move on to the next sort column
				}
			}
			
			// Rows equal on every sort column compare as equal. Their relative order then depends
			// on XPCollections.Sort.
			return 0;
		}
		
		
		/**
		 * Lowercase form delegates, so the same ordering serves either calling convention.
		 */
		public int compare(Object arg0, Object arg1) {
			return Compare(arg0, arg1);
		}
		
		
		/**
		 * Inverts the comparison result if the sort order is descending.
		 * This is because comparison determines order, by modifying
		 * ordering mechanism, can get descending mechanism
		 * positive means first item goes after the second
		 * negative means first item goes first
		 * zero means that they are equal.
		 *
		 * @param iRawCompare int number determining ordering
		 * @param iSortDirection int sort order
		 * @return 	the new returned integer can be positive or negative depending on the compareto sign and the sort direction. iRawCompare
		 */	
		public int AccountForSortOrder(int iRawCompare, int iSortDirection)
		{
			// Only the value 1 means ascending; any other direction reverses the result. For
			// example, a raw result of 3 with direction 0 becomes -3.
			if( PTSortedArrayWrapper.PTSAW_SORT_ASCENDING == iSortDirection )
				return iRawCompare;
			else
				return (-iRawCompare);
		}
		

		/**
		 * Initializes Comparer object.
		 *
		 * @param arrobjSortCols Object[][] object array
		 */		
		public void Initialize(Object[][] arrobjSortCols)
		{
			// Holds the caller's array without copying it.
			m_arrobjSortCols = arrobjSortCols;
		}
	}

	
}
