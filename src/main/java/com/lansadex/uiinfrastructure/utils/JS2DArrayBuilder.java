/*
 * Builds the source text of a JavaScript array of arrays, where every row has the column count
 * fixed at construction. Callers start a row with AddNewElement, then fill its columns with
 * SetColumnStringValue, which escapes and single-quotes the text, or SetColumnReference, which
 * inserts the text as written. Both setters act on the most recently added row, so a row must be
 * added before any of its columns are set.
 */
package com.lansadex.uiinfrastructure.utils;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPIllegalArgumentException;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.uiinfrastructure.statichelpers.JSHelper;

public class JS2DArrayBuilder
{
// members
	private int m_nCurrIndex;
	private XPArrayList m_list;
	private int m_nSetColumnCount;

// ctor
	public JS2DArrayBuilder(int nColumnCount)
	{
		m_nCurrIndex = 0;
		m_list = new XPArrayList();
		m_nSetColumnCount = nColumnCount;
		}

	public int AddNewElement()
	{
		return m_list.Add(new String[m_nSetColumnCount]);			
		}
	
	public void SetColumnStringValue(int nColumn, String strValue)
	{
		// Always the last row, so columns of earlier rows can no longer be changed once a new row
		// is added.
		String [] arColumns = (String[])m_list.GetElement(m_list.GetSize()-1);
		if(nColumn<0 || nColumn>=m_nSetColumnCount)
			throw new XPIllegalArgumentException("Invalid column index specified: " + nColumn + ". Must be a positive value less than the maximum columns.");

		// A null value leaves the column empty, so a three-column row set to "a", null, "c" prints
		// as ['a',,'c'], which JavaScript reads as an array with a hole in the middle.
		arColumns[nColumn]=(strValue==null)?"":("'" + JSHelper.escapeJS(strValue) + "'");
	}

	public void SetColumnReference(int nColumn, String strValue)
	{
		String [] arColumns = (String[])m_list.GetElement(m_list.GetSize()-1);
		if(nColumn<0 || nColumn>=m_nSetColumnCount)
			throw new XPIllegalArgumentException("Invalid column index specified: " + nColumn + ". Must be a positive value less than the maximum columns.");

		arColumns[nColumn]=(strValue==null)?"":strValue;
	}	
		
	/************************
	 *
	 * Output methods
	 *
	 *************************/

	public int GetSize()
	{
		return m_list.GetSize();
	}
	
	public String ToString()
	{
		XPStringBuilder buf = new XPStringBuilder();
		String [] arValues;
		buf.Append("[");
		// for each row
		for(int nRowIndex=0; nRowIndex<m_list.GetSize(); nRowIndex++)
		{
			if(nRowIndex!=0)
				buf.Append(",");
			buf.Append(" [");
			arValues = (String[])m_list.GetElement(nRowIndex);
			// Iterates the fixed column count rather than asking each row for its length, since
			// every row array was created with that same size.
			for(int nColIndex=0; nColIndex<m_nSetColumnCount; nColIndex++)
			{
				if(nColIndex!=0)
					buf.Append(",");
				buf.Append(arValues[nColIndex]);
			}
			buf.Append("]");		
		}
		buf.Append("]");
			
		return buf.ToString();
		}
	}
