package com.lansadex.uiinfrastructure.expandablelist.multicolumnlist;

import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.uiinfrastructure.arraywrapper.PTGrowableSortedArrayWrapper;
import com.lansadex.uiinfrastructure.expandablelist.ExpListModel;
import com.lansadex.xpshared.htmlconstructs.PTImageType;

public class MultiColumnListModel
	extends ExpListModel
	implements IMultiColumnListModelRO
{
	// //////////////////////////////////////////////////////
	// Constants
	// //////////////////////////////////////////////////////
	public static final String STR_MVC_CLASS_NAME = "MultiColumnList";

	// //////////////////////////////////////////////////////
	// Members
	// //////////////////////////////////////////////////////
	public int m_intNumColumns = 2;
	protected PTImageType m_imgRowIcon;
	protected String[] m_arrDefaultValue;
	protected String[] m_arrFormDataKeys;

	// //////////////////////////////////////////////////////
	// Methods - Public
	// //////////////////////////////////////////////////////

	/**
	 * Creates a new instance of this class.
	 */
	public Object Create()
	{
		return new MultiColumnListModel();
	}
	public void AddRowsOnRepost(XPHashtable _htFormData)
	{
		// Builds one row in column-major form, [column][row]. It reads the first m_intNumColumns
		// defaults, so SetDefaultValue must supply at least that many. The form data is not read.
		String[][] arrDefault = new String[m_intNumColumns][1];

		for(int i=0; i<m_intNumColumns; i++)
			arrDefault[i][0] = m_arrDefaultValue[i];

		AddRowsToList(arrDefault);
	}

	public void AddRowsToList(Object[][] _aData)
	{
		// _aData is column-major: _aData[col][row]. The row count comes from _aData[0], so at
		// least one column is required. Each stored row is one slot wider, because slot 0 holds
		// the next running key. For example, 2 columns and 3 rows give 3 stored rows of 3 slots,
		// with keys n, n+1 and n+2.
		Object[][] oRow = new Object[_aData[0].length][m_intNumColumns+1];

		for(int rows=0; rows<_aData[0].length; rows++)
		{
			oRow[rows][0] = new Integer(m_nNextIndex);
			m_nNextIndex++;

			for(int cols=0; cols<m_intNumColumns; cols++)
				oRow[rows][cols+1] = _aData[cols][rows];
		}

		super.GetItems().AddRows(oRow);
	}

	/**
	 * Gets a Java array with the data in the list.
	 * @return A Java array with the data in the list.
	 */

	public Object[][] GetListValues()
	{
		// Returns column-major data again and drops key slot 0. Every item is cast to String, so a
		// non-String value throws.
		Object[][] aListValues = new Object[m_intNumColumns][m_saData.GetCount()];
		for(int i=0; i<m_saData.GetCount(); i++)
			for(int j=1; j<=this.m_intNumColumns; j++)
				aListValues[j-1][i] = (String) m_saData.GetItem(i,j);

		return aListValues;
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
	 * Gets number of columns for this list.
	 * @return number of columns for this list.
	 */
	public int GetNumColumns()
	{
		return m_intNumColumns;
	}

	/**
	 * Gets icon to show to left of each row.
	 * @return Icon to show to left of each row. null if no icon should be shown
	 */
	public PTImageType GetRowIcon()
	{
		return m_imgRowIcon;
	}

	/**
	 * Initializes
	 * @param _sSectionTitle
	 * @param _sSectionSubTitle
	 * @param _imgAddIcon
	 * @param _sAddLabel
	 * @param _nListKey
	 */
	public void InitializeMultiColumnList( String _sSectionTitle, String[] _sSectionSubTitle, PTImageType _imgAddIcon,
									String _sAddLabel, int _nListKey )
	{
		//set column percent width
		int intColWidth = 100/m_intNumColumns;
		// The width uses integer division, so 3 columns give "33%" each (99% in total). Zero
		// columns throws before this line.
		XPStringBuilder sb = new XPStringBuilder(5);
		sb.Append( intColWidth ).Append( "%" );

		// initialize expandable list columns
		Object[][] arrExpListColInfo = new Object[m_intNumColumns][5];
		for (int i=0;i<m_intNumColumns;i++)
		{
			arrExpListColInfo[i][0] = new Integer( i+1 );  	//nColumnGroup
			// _sSectionSubTitle needs at least m_intNumColumns entries.
			arrExpListColInfo[i][1] = _sSectionSubTitle[i];		//s_ColumnGroup_Title
			arrExpListColInfo[i][2] = sb.ToString(); 	//s_ColumnGroup_Width
			arrExpListColInfo[i][3] = "1";                      //s_ColumnGroup_Type
			arrExpListColInfo[i][4] = Boolean.FALSE;  //b_ColumnGroup_IsSortable
		}

		//initialize base list
		super.InitializeExpandableList( _sSectionTitle, arrExpListColInfo, _imgAddIcon, _sAddLabel, _nListKey );

	}

	public void InitializeSortedArray( PTGrowableSortedArrayWrapper _saData )
	{
		// initialize sorted array
		int[] arrColumns = new int[this.m_intNumColumns+1];
		// Slot 0 is the row key. Sorting on it ascending keeps rows in the order they were added.
		arrColumns[0] = 0;
		for(int i=1; i<=this.m_intNumColumns; i++)
			arrColumns[i] = i;
        	int[][] arrSort = new int[1][2];
        	arrSort[0][0] = 0;	//columns index relative to DB array: index 0 is Key; item is column 1
        	arrSort[0][1] = 1;	//asc
        	_saData.Initialize(arrColumns, (Object[][]) null, arrSort, true);
	}
	/**
	 * Sets default value of text box when draw the list.
	 */

	public void SetDefaultValue(String[] _sDefaultValue)
	{
		m_arrDefaultValue = _sDefaultValue;
	}

	/**
	 * Set keys into the form. The order of the array should match the UI. The same keys are used to update the Data Array.
	 * If you do not call this method, then the Data Array Keys are used.
	 * @param _arrFormDataKeys
	 */

	public void SetFormDataKeys(String[] _arrFormDataKeys)
	{
		// Key i-1 is used for column i, so there must be at least m_intNumColumns keys. Each key
		// is passed through GetUniqueString once, here.
		m_arrFormDataKeys = new String[_arrFormDataKeys.length];
		for (int i=0; i<_arrFormDataKeys.length; i++)
		{
			m_arrFormDataKeys[i] = GetUniqueString( _arrFormDataKeys[i]);
		}
	}
	
	/**
	 * Specifies number of columns for this list.
	 * @param numColumns number of columns for this list.
	 */
	public void SetNumColumns( int numColumns )
	{
		// Call this before any Initialize or AddRows method, since every array is sized from this
		// count.
		m_intNumColumns = numColumns;
	}

	/**
	 * Sets icon to show to left of each row.
	 * @param _imgRowIcon Icon to show to left of each row. null if no icon should be shown
	 */
	public void SetRowIcon( PTImageType _imgRowIcon )
	{
		m_imgRowIcon = _imgRowIcon;
	}//SetRowIcon()


	protected int SaveRow( PTGrowableSortedArrayWrapper _saData, int _nRowIndex, XPHashtable _htFormData )
	{
		XPStringBuilder sb = new XPStringBuilder(100);

		sb.Append( MultiColumnListView.HTMLINPUT_ITEM );
		String sDataKey;
		for( int i=1; i<=this.m_intNumColumns; i++ )
		{
			// sb is never reset, so the default keys accumulate: "in_tx_Item1", "in_tx_Item12",
			// "in_tx_Item123". This matches how MultiColumnListView builds its input names.
			if (m_arrFormDataKeys!=null)
				sDataKey = m_arrFormDataKeys[i-1];
			else
				sDataKey = GetUniqueString(sb.Append(i).ToString());

			//the form data key needs to be unique, so tack on the id:
			sDataKey = sDataKey + _nRowIndex;
			//Read the new values from the form:
			if( _htFormData.ContainsKey(sDataKey) )
			{
				// The posted key is the column key followed by the row index. For example,
				// "in_tx_Item12" for row 4 becomes "in_tx_Item124".
				String[] aDataValue = (String[])_htFormData.GetElement(sDataKey);
				// A null or empty value, or a key absent from the form, leaves the stored item
				// unchanged.
				if( null==aDataValue  || 0==aDataValue.length )
				{
					continue;	//Skip this one!
				}
				String sNewValue = aDataValue[0];
				_saData.SetItem(_nRowIndex, i, sNewValue );
			}//if(contains)
		}//for(i)all columns

		// This always returns 1.
		return 1;
	}//SaveRow()
}
