/*
 * Extends the sorted array wrapper so that rows can be added and removed after setup. Data lives
 * in the inherited column-major m_arrData, indexed as m_arrData[column][row]. m_lstRowMapping
 * lists the physical rows in use, and m_lstUnusedRowMapping holds the free ones. Adding a row
 * fills the first free slot and appends its index to the mapping, while removing a row returns its
 * index to the free list and leaves the cell values in place. When too few slots are free, the
 * data is copied into a larger array. An Initialize overload must run first, because it creates
 * the free list.
 */
package com.lansadex.uiinfrastructure.arraywrapper;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;

public class PTGrowableSortedArrayWrapper
  extends PTSortedArrayWrapper
  implements IPTGrowableSortedArrayWrapperRO
{
  private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("UI_Infrastructure"), "com.lansadex.uiinfrastructure.arraywrapper.PTGrowableSortedArrayWrapper");
  static final int PTGSAW_DEFAULT_INITIAL_SIZE = 10;
  static final int PTGSAW_DEFAULT_PCT_INCREASE = 200;
  protected static final int PTGSAW_MINIMUM_PCT_INCREASE = 110;
  protected XPArrayList m_lstUnusedRowMapping;
  protected int[] m_arrColumnIDs;
  /**
   * Never below 110 after Initialize. CalculateNextSize divides it by 100 in integer arithmetic,
   * so any value from 110 to 199 means ×1 and 200 means ×2.
   */
  protected int m_iPercentIncrease;
  
  /**
   * The new row stays unsorted until SortArray, AddRow or AddRows runs.
   */
  public void AddRowWithoutSort(Object[] row)
  {
    AddRowInternal(row);
  }
  
  public void SortArray()
  {
    SortInternal();
  }
  
  public void AddRow(Object[] row)
  {
    AddRowInternal(row);
    SortInternal();
  }
  
  public void AddRows(Object[][] rows)
  {
    // Growing once for the whole batch lets each AddRowInternal find a free slot without resizing,
    // and the sort runs only once at the end. Null rows are skipped, which leaves their reserved
    // slots free.
    int iNumNewRows = rows.length;
    
    GrowInternalArrayIfNeeded(iNumNewRows);
    for (int iRowIndex = 0; iRowIndex < iNumNewRows; iRowIndex++) {
      AddRowInternal(rows[iRowIndex]);
    }
    SortInternal();
  }
  
  public void ClearArray()
  {
    m_lstUnusedRowMapping.AddRange(m_lstRowMapping);
    m_lstRowMapping.Clear();
  }
  
  public void Initialize(int[] arrColumnIDs, Object[][] arrData, int[][] arrSort, boolean bRequiresSort)
  {
    int iInitialSize;
    // CalculateNextSize makes the starting capacity at least 10 and larger than the supplied row
    // count. A non-null arrData needs at least one column, because the row count is read from
    // column 0.
    if (null != arrData) {
      iInitialSize = CalculateNextSize(arrData[0].length);
    } else {
      iInitialSize = CalculateNextSize(0);
    }
    Initialize(arrColumnIDs, arrData, arrSort, bRequiresSort, iInitialSize, PTGSAW_DEFAULT_PCT_INCREASE);
  }
  
  public void Initialize(int[] arrColumnIDs, Object[][] arrData, int[][] arrSort, boolean bRequiresSort, int iInitialSize)
  {
    Initialize(arrColumnIDs, arrData, arrSort, bRequiresSort, iInitialSize, PTGSAW_DEFAULT_PCT_INCREASE);
  }
  
  public void Initialize(int[] arrColumnIDs, Object[][] arrData, int[][] arrSort, boolean bRequiresSort, int iInitialSize, int iPercentIncrease)
  {
    if (iPercentIncrease >= PTGSAW_MINIMUM_PCT_INCREASE) {
      m_iPercentIncrease = iPercentIncrease;
    } else {
      m_iPercentIncrease = PTGSAW_MINIMUM_PCT_INCREASE;
    }
    if (null == arrData) {
      arrData = new Object[arrColumnIDs.length][0];
    }
    // When the data already fills or exceeds iInitialSize, the loop below does nothing, so the
    // free list starts empty and the first add grows the array.
    int iOriginalNumRows = arrData[0].length;
    if (iOriginalNumRows < iInitialSize) {
      arrData = ResizeArray(arrData, iInitialSize, arrColumnIDs.length);
    }
    super.Initialize(arrColumnIDs, arrData, arrSort, bRequiresSort);
    m_arrColumnIDs = arrColumnIDs;
    
    // Rows added by the resize hold no data yet, so move them to the unused list
    m_lstUnusedRowMapping = new XPArrayList();
    for (int iBadMapping = iOriginalNumRows; iBadMapping < iInitialSize; iBadMapping++)
    {
      m_lstRowMapping.Remove(new Integer(iBadMapping));
      m_lstUnusedRowMapping.Add(new Integer(iBadMapping));
    }
  }
  
  public void RemoveRow(int iRowID)
  {
    // iRowID is a position in m_lstRowMapping, not a physical row; the physical row it points to
    // goes back to the free list with its cell values unchanged.
    Object intInternalRowNum = m_lstRowMapping.GetElement(iRowID);
    m_lstRowMapping.RemoveAt(iRowID);
    
    m_lstUnusedRowMapping.Add(intInternalRowNum);
    m_bSortOptimized = false;
  }
  
  public void RemoveRows(int[] iRowIDs)
  {
    // Every physical row is looked up before any is removed, because removing rows one at a time
    // by position would shift the positions still waiting to be read.
    XPArrayList lstRemovedItems = new XPArrayList();
    for (int iRowIndex = 0; iRowIndex < iRowIDs.length; iRowIndex++) {
      lstRemovedItems.Add(m_lstRowMapping.GetElement(iRowIDs[iRowIndex]));
    }
    m_lstRowMapping.RemoveAll(lstRemovedItems);
    m_lstUnusedRowMapping.AddRange(lstRemovedItems);
    m_bSortOptimized = false;
  }
  
  protected void AddRowInternal(Object[] row)
  {
    if (row == null) {
      return;
    }
    // A null row was already ignored without using a slot; a non-null row must have one value per
    // column, since m_arrData.length is the column count.
    if (row.length != m_arrData.length) {
      throw new XPException("Error in PTGrowableSortedArrayWrapper::AddRowInternal, new row does not have the same number of columns as existing data (new row has " + 
        XPConvert.ToString(row.length) + " columns, should be " + XPConvert.ToString(m_arrData.length) + ".");
    }
    GrowInternalArrayIfNeeded(1);
    if (m_lstUnusedRowMapping.IsEmpty()) {
      throw new XPException("Error in PTGrowableSortedArrayWrapper::AddRowInternal, unable to resize array to make room.");
    }
    // The first free slot is reused, and removed rows are appended to the free list, so they are
    // taken after the slots already waiting there.
    int iRowIndex = XPConvert.ToInteger(m_lstUnusedRowMapping.GetElement(0));
    for (int iColIndex = 0; iColIndex < row.length; iColIndex++) {
      m_arrData[iColIndex][iRowIndex] = row[iColIndex];
    }
    m_lstUnusedRowMapping.RemoveAt(0);
    
    m_lstRowMapping.Add(new Integer(iRowIndex));
  }
  
  protected int CalculateNextSize(int iNominalSize)
  {
    // Worked example: at 200 percent, 7 gives 14, and 3 gives 6, which is raised to 10. At 150
    // percent the factor is 1, so 20 gives 20, which then becomes 21.
    int iNextSize = iNominalSize * (m_iPercentIncrease / 100);
    if (iNextSize < PTGSAW_DEFAULT_INITIAL_SIZE) {
      iNextSize = PTGSAW_DEFAULT_INITIAL_SIZE;
    }
    if (iNextSize <= iNominalSize) {
      iNextSize = iNominalSize + 1;
    }
    return iNextSize;
  }
  
  protected boolean GrowInternalArrayIfNeeded(int iRowsToAdd)
  {
    if (m_lstUnusedRowMapping.GetSize() >= iRowsToAdd) {
      return false;
    }
    int iPasses = 0;
    // Growth is measured from total capacity, not from the free count. For example, with 3 rows
    // free and 5 needed, the array still gains at least 5 rows.
    int iOriginalNumRows = m_arrData[0].length;
    int iNewRowcount = iOriginalNumRows + iRowsToAdd - 1;
    // Sizing starts one below the needed total and steps up until the total fits. With 200 percent,
    // 10 full rows plus 1 goes 10, 20, which gives 20 rows. At factor ×1, each pass adds one row,
    // hence the pass limit.
    while (iNewRowcount < iOriginalNumRows + iRowsToAdd)
    {
      iNewRowcount = CalculateNextSize(iNewRowcount);
      if (++iPasses > 100000) {
        throw new XPException("Error in PTGrowableSortedArrayWrapper::GrowInternalArrayIfNeeded, infinite loop detected.");
      }
    }
    m_arrData = ResizeArray(m_arrData, iNewRowcount, m_arrColumnIDs.length);
    // Only the newly created rows join the free list. After m_arrData is replaced, MapColumnIDs
    // runs again with the stored column IDs.
    for (int iNewRowIndex = iOriginalNumRows; iNewRowIndex < iNewRowcount; iNewRowIndex++) {
      m_lstUnusedRowMapping.Add(new Integer(iNewRowIndex));
    }
    MapColumnIDs(m_arrColumnIDs);
    return true;
  }
  
  protected Object[][] ResizeArray(Object[][] arrData, int iNewRowcount, int iColcount)
  {
    if (arrData.length != iColcount) {
      throw new XPException("Error in PTGrowableSortedArrayWrapper::ResizeArray, iColCount doesn't match arrData.length (" + 
        XPConvert.ToString(iColcount) + " vs. " + XPConvert.ToString(arrData.length) + ".)");
    }
    // Each column is copied up to the smaller of the old and new row counts, so new cells start as
    // null and a smaller size drops the trailing rows. Column 0 must exist so the old row count
    // can be read.
    Object[][] arrReturn = new Object[iColcount][iNewRowcount];
    int iSourceRows = arrData[0].length;
    for (int iColIndex = 0; iColIndex < iColcount; iColIndex++) {
      for (int iRowIndex = 0; (iRowIndex < iSourceRows) && (iRowIndex < iNewRowcount); iRowIndex++) {
        arrReturn[iColIndex][iRowIndex] = arrData[iColIndex][iRowIndex];
      }
    }
    return arrReturn;
  }
}
