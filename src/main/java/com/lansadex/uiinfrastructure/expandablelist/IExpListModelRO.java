/*
 * Read-only view of an expandable list model, adding list configuration, row data and naming
 * helpers to the pagination model, so views such as GrowableListView can read the model through
 * casts without changing it.
 */
package com.lansadex.uiinfrastructure.expandablelist;

import com.lansadex.openfoundation.util.XPSortedDictionary;
import com.lansadex.uiinfrastructure.arraywrapper.IPTGrowableSortedArrayWrapperRO;
import com.lansadex.uiinfrastructure.form.pagination.IPaginationModelRO;
import com.lansadex.xpshared.htmlconstructs.PTImageType;

/**
 *  This interface supports a read-only view of an ExpList model.
 */

public interface IExpListModelRO extends IPaginationModelRO
{
    public PTImageType GetAddIcon();
    public String GetAddIconAlt();
    public String GetAddLabel();
    public String GetAlertMessageForEmptyList();
    public Object[][] GetArrExpListColInfo();
    public PTImageType GetDeleteIcon();
    public String GetDeleteIconAlt();
    public String GetEmptyListInstructions();
    public String GetEmptyListMainMessage();
    public boolean GetEnableMoveRowActions();
    public boolean GetIsListReadOnly();
    public int GetMainColumnSort();
    public int GetMainColumnSortDirection();
    /**
     * GrowableListView writes this wrapper's GetCount() into its validation script as the number
     * of rows to check.
     */
    public IPTGrowableSortedArrayWrapperRO GetReadOnlyItems();
    public String GetSectionTitle();
    public int GetUniqueInt(int _nIndex);
    /**
     * The growable list builds each input name as GetUniqueString(HTMLINPUT_ITEM) plus the row
     * index, both when rendering and when reading the posted data in SaveRow, so both sides must
     * get the same string.
     */
    public String GetUniqueString(String _sName);
    public boolean IsAddButtonDisabled();
    public boolean IsCheckBoxesDisabled();
    public String GetTableInstructions();
    public boolean GetWrapColumnHeaders();
    String GetDelRowConfirmMsg();

    public int GetListKey();
    public String GetModelStorageName();

    public boolean IsPaginationEnabled();

    public XPSortedDictionary GetUnusedProperties();

}
