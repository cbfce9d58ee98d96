package com.lansadex.uiinfrastructure.expandablelist.multicolumnlist.sorted;

import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.uiinfrastructure.arraywrapper.PTGrowableSortedArrayWrapper;
import com.lansadex.uiinfrastructure.expandablelist.multicolumnlist.MultiColumnListModel;
import com.lansadex.xpshared.htmlconstructs.PTImageType;

/**
 * Model class for Multi Column List that is sorted.
 */
public class SortedMultiColumnListModel
	extends MultiColumnListModel
{

	// //////////////////////////////////////////////////////
	// Constants
	// //////////////////////////////////////////////////////
	public static final String STR_MVC_CLASS_NAME = "SortedMultiColumnList";

	// //////////////////////////////////////////////////////
	// Members
	// //////////////////////////////////////////////////////
	protected int m_nDefaultSortColumn;

	// //////////////////////////////////////////////////////
	// Methods - Public
	// //////////////////////////////////////////////////////

	/**
	 * Creates a new instance of this class.
	 */
	public Object Create()
	{
		return new SortedMultiColumnListModel();
	}

	/**
	 * Gets the name of the class for dynamic instantiation.
	 * @return Self name.
	 */
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}


	/**
	 * Initializes
	 * @param _sSectionTitle
	 * @param _sSectionSubTitle
	 * @param _imgAddIcon
	 * @param _sAddLabel
	 * @param _nListKey
	 */
	public void InitializeMultiColumnList( String _sSectionTitle, String[] _sSectionSubTitle,
                                        Boolean[] _bEnableSort, int _nDefaultSortColumn,
                                        PTImageType _imgAddIcon, String _sAddLabel, int _nListKey )
	{
		//set column percent width
		int intColWidth = 100/m_intNumColumns;
		// Integer division: 3 columns give "33%" each, and zero columns throws before this line.
		XPStringBuilder sb = new XPStringBuilder(5);
		sb.Append( intColWidth ).Append( "%" );

		//save default sort column in memeber
		m_nDefaultSortColumn = _nDefaultSortColumn;

		// initialize expandable list columns
		Object[][] arrExpListColInfo = new Object[m_intNumColumns][5];
		for (int i=0;i<m_intNumColumns;i++)
		{
			arrExpListColInfo[i][0] = new Integer( i+1 );        //nColumnGroup
			// _sSectionSubTitle and _bEnableSort each need at least m_intNumColumns entries.
			arrExpListColInfo[i][1] = _sSectionSubTitle[i] ;     //s_ColumnGroup_Title
			arrExpListColInfo[i][2] = sb.ToString();             //s_ColumnGroup_Width
			arrExpListColInfo[i][3] = "1";                       //s_ColumnGroup_Type
			arrExpListColInfo[i][4] = _bEnableSort[i];           //b_ColumnGroup_IsSortable
		}//for i j

		//initialize base list
		super.InitializeExpandableList( _sSectionTitle, arrExpListColInfo, _imgAddIcon, _sAddLabel, _nListKey );

	}//InitializeMultiColumnList()


	public void InitializeSortedArray( PTGrowableSortedArrayWrapper _saData )
	{
		// initialize sorted array
		int[] arrColumns = new int[this.m_intNumColumns+1];
		arrColumns[0] = 0;
		for(int i=1; i<=this.m_intNumColumns; i++)
			arrColumns[i] = i;
		int[][] arrSort = new int[1][2];
		// The +1 skips key slot 0. A default of 0 sorts ascending on the first data column, stored
		// in slot 1.
		arrSort[0][0] = m_nDefaultSortColumn+1;	//columns index relative to DB array: index 0 is Key; item is column 1
		arrSort[0][1] = 1;	//asc
		_saData.Initialize(arrColumns, (Object[][]) null, arrSort, true);
	}


}
