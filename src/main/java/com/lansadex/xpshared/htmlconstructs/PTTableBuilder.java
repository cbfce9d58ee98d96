package com.lansadex.xpshared.htmlconstructs;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/**
* This is a helper class that wraps common HTMLTable operations
* to make it easier to work with HTMLTable,
* HTMLTableRow & HTMLTableCell.
*
* Note: This is NOT thread safe!
*/
public class PTTableBuilder
{
	/**
	 * Every constructor sets this through InternalConstructor. It is the cell count given to each
	 * new row.
	 */
	int iCols = -1;
	HTMLTable myTable = null;
	XPArrayList alRows = null;
	
    /**
     * When null, the table, rows and cells are left without a style class.
     */
    PTStyleClass scTable = null;
    PTStyleClass scRow = null;
    PTStyleClass scCell = null;
    

    /**
     * Constructor setting up a table with cols number of columns but 0 number of rows.
	 */
    public PTTableBuilder( int cols)
	{
		// Defaults: width "100%", cell padding "0", cell spacing "0".
		InternalConstructor(0, cols, "100%", "0", "0", null, null, null);
	}

    /**
     * Constructor setting up a table with given rows and number of columns.
     * Width is default to 100% and cell padding/spacing is set to 0.
	 */
    public PTTableBuilder( int rows, int cols)
	{
		InternalConstructor(rows, cols, "100%", "0", "0", null, null, null);
	}

    /**
     * Constructor setting up a table with given rows and number of columns.
     * Width, Cell Padding & Cell Spacing are also set.
	 */
    public PTTableBuilder( int rows, int cols, String sWidth, String sCellPadding, String sCellSpacing)
	{
		InternalConstructor(rows, cols, sWidth, sCellPadding, sCellSpacing, null, null, null);
	}

    /**
     * Constructor setting up a table with cols number of columns but 0 number of rows.
     * PTStyleClasses are also set.
	 */
    public PTTableBuilder( int cols, PTStyleClass tableClass, PTStyleClass rowClass, PTStyleClass cellClass)
	{
		InternalConstructor(0, cols, "100%", "0", "0", tableClass, rowClass, cellClass);
	}

    /**
     * Constructor setting up a table with given rows and number of columns.
     * Width is default to 100% and cell padding/spacing is set to 0.
     * PTStyleClasses are also set.
	 */
    public PTTableBuilder( int rows, int cols, PTStyleClass tableClass, PTStyleClass rowClass, PTStyleClass cellClass)
	{
		InternalConstructor(rows, cols, "100%", "0", "0", tableClass, rowClass, cellClass);
	}

    /**
     * Constructor setting up a table with given rows and number of columns.
     * Width, Cell Padding & Cell Spacing are also set.
     * PTStyleClasses are also set.
	 */
    public PTTableBuilder( int rows, int cols, String sWidth, String sCellPadding, String sCellSpacing, 
							PTStyleClass tableClass, PTStyleClass rowClass, PTStyleClass cellClass)
	{
		InternalConstructor(rows, cols, sWidth, sCellPadding, sCellSpacing, tableClass, rowClass, cellClass);
	}


	private void InternalConstructor( int rows, int cols, String sWidth, String sCellPadding, String sCellSpacing,
									  PTStyleClass cTable, PTStyleClass cRow, PTStyleClass cCell)
    {
		iCols = cols;
		scTable = cTable;
		scRow = cRow;
		scCell = cCell;
		
		alRows = new XPArrayList();
		myTable = new HTMLTable();
		myTable.SetWidth(sWidth);
		myTable.SetCellPadding(sCellPadding);
		myTable.SetCellSpacing(sCellSpacing);
		// A failure to set the class is ignored, and the table is built without it.
		if ( cTable!= null)
		{
			try
			{
				myTable.SetStyleClass(cTable);
			}catch(Exception ex){}
		}

		// A zero or negative count adds no rows.
		for (int x=0; x<rows; x++)
		{
			InternalAddRow();
		}
	}
	
	/**
	 * Get the HTMLTable that the builder is building
	 */
	public HTMLTable GetTable()
	{
		return myTable;
	}
	
	/**
	 * Returns the total number of rows in the table.
	 */
	public int GetNumRows()
	{
		// Counts the table's inner elements rather than alRows. Elements added directly through
		// GetTable() are counted too, and a null list counts as 0.
		XPArrayList alTemp = myTable.GetInnerHTMLElementsAsArrayList(false);
		int i = 0;
		if (alTemp != null)
		{
			i = alTemp.GetSize();
		}
		return i;
	}
	
	/**
	 * Returns the total number of cols in the table.
	 */
	public int GetNumCols()
	{
		return iCols;
	}
	
	/**
	 * Adds a row to the table, building the appropriate number of columns.
	 * Returns the new row.
	 */
	public HTMLTableRow AddRow()
	{
		return InternalAddRow();
	}
	
	private HTMLTableRow InternalAddRow()
	{
		HTMLTableRow myRow = new HTMLTableRow();
		try
		{
			// If any step here throws, the rest of this block is skipped without notice. The row
			// is still filled with cells and returned.
			myTable.AddInnerHTMLElement(myRow);
			
			if (scRow != null)
				myRow.SetStyleClass(scRow);
			
			alRows.Add(myRow);
		} catch(Exception ex)
		{
		}
		
		// Each new row gets exactly iCols empty cells, or none when iCols is zero or negative.
		for (int y=0; y<iCols; y++)
		{
			HTMLTableCell myCell = new HTMLTableCell();
			try
			{
				if (scCell != null)
					myCell.SetStyleClass(scCell);
				
				// A failing cell is skipped, so the row may end up with fewer than iCols cells.
				myRow.AddInnerHTMLElement(myCell);
			} catch (Exception ex){}
		}
		
		return myRow;
	}
	
	/**
	 * Returns an IXPEnumerator for the rows .
	 */
	public IXPEnumerator GetRows()
	{
		return myTable.GetInnerHTMLElements(false);
	}
	
	/**
	 * Returns an IXPEnumerator for a given row cells .
	 */
	public IXPEnumerator GetCells(int row)
	{
		// Indexes into the table's inner elements. The element at that index is cast, so it must
		// be an HTMLTableRow.
		XPArrayList alTemp = myTable.GetInnerHTMLElementsAsArrayList(false);
		HTMLTableRow r = (HTMLTableRow) alTemp.GetElement(row);
		IXPEnumerator eTemp = null;
		// A null element at that index yields a null enumerator instead of an empty one.
		if (r != null)
		{
			eTemp = r.GetInnerHTMLElements(false);
		}
		return eTemp;
	}
}
