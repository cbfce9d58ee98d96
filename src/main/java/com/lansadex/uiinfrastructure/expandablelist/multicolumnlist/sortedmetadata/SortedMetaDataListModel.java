package com.lansadex.uiinfrastructure.expandablelist.multicolumnlist.sortedmetadata;

import com.lansadex.uiinfrastructure.expandablelist.multicolumnlist.sorted.SortedMultiColumnListModel;
import com.lansadex.xpshared.htmlconstructs.PTImageType;

public class SortedMetaDataListModel extends SortedMultiColumnListModel
{
    /** The MVC class name of this model */
    public static final String STR_MVC_CLASS_NAME = "SortedMetaDataList";

    protected int m_nNumVisibleColumns;

    public void InitializeMetaDataList( String _sListTitle,
                                        String[] _sColumnHeaders,
                                        String[] _sColumnWidth,
                                        Boolean[] _bEnableSort,
                                        int _nDefaultSortColumn,
                                        int _nTotalColumns,
                                        int _nListKey)
    {

        DisableCheckBoxes();
        DisableAddButton();
        SetNumColumns(_nTotalColumns);

        m_nNumVisibleColumns = _sColumnHeaders.length;

        //The SortedListModel (super class) has zero based indexing...
        m_nDefaultSortColumn = _nDefaultSortColumn - 1;

        //
        // If any column widths are null, this indicates they should
        // equally share the space that is left
        //
        int nNumPresetColumnWidths = 0;
        for (int i = 0; i < _sColumnWidth.length; i++)
        {
            if (null != (_sColumnWidth[i]))
            {
                nNumPresetColumnWidths++;
            }
        }
        int nColWidth = (m_nNumVisibleColumns != nNumPresetColumnWidths)
                        ? 100/(m_nNumVisibleColumns - nNumPresetColumnWidths) : 0;
        String strDefaultWidth = nColWidth+"%";

        Object[][] arrExpListColInfo = new Object[m_nNumVisibleColumns][5];

        for (int i = 0; i < m_nNumVisibleColumns; i++)
        {
            // Populate the LIST_HEADERS_DEFINITION_INDEX_COLNUMBER
            arrExpListColInfo[i][0] = new Integer(i+1);
            // Populate the LIST_HEADERS_DEFINITION_INDEX_DISPLAYNAME
            arrExpListColInfo[i][1] = _sColumnHeaders[i];
            // Populate the LIST_HEADERS_DEFINITION_INDEX_COLUMNSIZE
            if (null != (_sColumnWidth[i]))
            {
                arrExpListColInfo[i][2] = _sColumnWidth[i];
            }
            else
            {
                arrExpListColInfo[i][2] = strDefaultWidth;
            }
            // Populate the LIST_HEADERS_DEFINITION_INDEX_COLORDER
            arrExpListColInfo[i][3] = "1";
            // Populate the LIST_HEADERS_DEFINITION_INDEX_SORTASCENDING
            arrExpListColInfo[i][4] = _bEnableSort[i];
        }
        super.InitializeExpandableList( _sListTitle,
                                        arrExpListColInfo,
                                        PTImageType.ACTION_ADD,
                                        "",
                                        _nListKey);
    }

    /**
     * Retrieve the width of a visible column
     *
     * @param _nVisibleColumnIndex the one based index of the visible column
     * @return the column width, or null if the index is past the visible columns
     */
    public String GetColumnWidth(int _nVisibleColumnIndex)
    {
        if(_nVisibleColumnIndex>m_nNumVisibleColumns)
            return null;
        else
            // index 2 is the column size entry
            return (String)(m_arrExpListColInfo[_nVisibleColumnIndex-1][2]);
    }

    public int GetNumVisibleColumns()
    {
        return m_nNumVisibleColumns;
    }

    /**
     * Retrieve a new instance of the model
     *
     * @return an instance of this model
     */
    public Object Create()
    {
        return new SortedMetaDataListModel( );
    }


    /**
     * Retrieve the MVC class name of this model
     *
     * @return the MVC class name of this model
     */
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

}
