/*
 * Sorts a SpyLogMessage array in place by one column. Sorting the same column again reverses the
 * direction, and a different column starts ascending. The comparator reads the current column and
 * direction when it compares. Column 0 compares IDs as integers; other columns compare text
 * ignoring case, with ties ordered by ID.
 */
package com.lansadex.openlog.spy;

import java.util.Arrays;
import java.util.Comparator;

public class MessageSorting
{

	/**
	 * -1 means no column is set, so after clearSortColumn the next sort on any column starts
	 * ascending.
	 */
	private int m_sortColumn = -1;

	private boolean m_sortAscending;

	SpyLogMessageComparator m_comparator = new SpyLogMessageComparator ();

	public void sort (SpyLogMessage[] messages, int sortColumn)
	{
		if (null == messages)
			return;
		setSortColumn (sortColumn);
		// sort(-1) falls back to ascending by ID.
		if (m_sortColumn == -1)
		{
			m_sortColumn = 0;
			m_sortAscending = true;
		}
		Arrays.sort (messages, m_comparator);
	}

	public void clearSortColumn ()
	{
		m_sortColumn = -1;
	}

	private void setSortColumn (int column)
	{
		if (m_sortColumn != column)
		{
			m_sortAscending = true;
		} else
		{
			m_sortAscending = !m_sortAscending;
		}
		m_sortColumn = column;
	}

	private class SpyLogMessageComparator implements Comparator
	{
		public int compare (Object a, Object b)
		{
			SpyLogMessage ma = (SpyLogMessage) a;
			SpyLogMessage mb = (SpyLogMessage) b;
			if (ma == mb)
				return 0;
			String sa = ma.GetFieldByIndex (m_sortColumn);
			String sb = mb.GetFieldByIndex (m_sortColumn);
			// Every ID must parse as an int, otherwise Arrays.sort ends with a
			// NumberFormatException.
			int indexA = Integer.parseInt (ma.GetID ());
			int indexB = Integer.parseInt (mb.GetID ());
			int index1;
			int index2;
			String s1;
			String s2;
			// Descending order swaps the operands, so ties on a column are then ordered by
			// descending ID as well.
			if (m_sortAscending)
			{
				index1 = indexA;
				index2 = indexB;
				s1 = sa;
				s2 = sb;
			} else
			{
				index1 = indexB;
				index2 = indexA;
				s1 = sb;
				s2 = sa;
			}

			// Column 0 is the message ID
			if (0 == m_sortColumn)
				return index1 - index2;
			int result = s1.compareToIgnoreCase (s2);
			if (0 == result)
				return index1 - index2;
			return result;
		}
	}
}
