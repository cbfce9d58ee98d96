/*
 * Declares read access to the row count, to cells by row and column ID, and to the sort.
 */
package com.lansadex.uiinfrastructure.arraywrapper;

public  interface IPTGrowableSortedArrayWrapperRO
{
  public abstract int GetCount();
  
  public abstract Object GetItem(int iRowIndex, int iColumnID);
  
  public abstract int[][] GetSort();
}
