package com.lansadex.uiinfrastructure.expandablelist.growablelist;

import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.uiinfrastructure.arraywrapper.PTGrowableSortedArrayWrapper;
import com.lansadex.uiinfrastructure.expandablelist.ExpListModel;
import com.lansadex.xpshared.htmlconstructs.PTImageType;

/**
 *  The GrowableList is a simple (presentation) form element that has an expanding and contracting list of
 *  text input boxes. The page developer can specify that the data is validated on the client using one
 *  of the standard validation types.<br>
 *  <br>
 *  <i>In your PageInit:</i><br>
 *  <br>
 *  oModel.InitializeGrowableList(...);<br>
 *  oModel.SetClientValidationType(...);<br>
 *  <br>
 */

public class GrowableListModel extends ExpListModel implements IGrowableListModelRO
{
  protected PTImageType m_imgRowIcon;                       /** The icon that displays on each row in the list */
  protected String m_sAlertMessage;                         /** The alert message displayed when the client validation fails */
  protected String m_sDefaultValue = "";                    /** Default value for each row */

  public static final String STR_MVC_CLASS_NAME = "GrowableList";     /** Name of this MVC component */

  /**
   * Each stored row has two slots. Slot 0 holds the row's unique index and slot 1 holds the text,
   * so EXPLIST_SORTEDARRAY_PROPID_INPUTTEXT must stay below this value.
   */
  public static final int EXPLIST_COL_MAX = 2;              /** Maximum number ExpList columns */
  public static final int EXPLIST_SORTEDARRAY_PROPID_INPUTTEXT = 1;
  protected int m_nClientValidationType = CLIENT_VALIDATION_TYPE_NONE;    /** Type of validation */

  /**
   * Client validation type - no validation
   */
  public static final int CLIENT_VALIDATION_TYPE_NONE = 1;

  /**
   * Client validation type - reject empty string
   */
  public static final int CLIENT_VALIDATION_TYPE_NON_EMPTY_STRING = 2;

  /**
   * Client validation type - reject strings with a space character
   */
  public static final int CLIENT_VALIDATION_TYPE_STRING_NO_SPACE = 3;

  /**
   * Client validation type - reject strings that contain white spaces
   * and strings that don't start with either "http://" or "https://"
   */
  public static final int CLIENT_VALIDATION_TYPE_VALID_URL = 4;

  /** 
  *  The PageInit has indicated that the ManagedPage is being loaded and the ManagedForm
  *  needs to be repopulated due to an application bounce. If re-adding rows is necessary
  *  during the repopulation step this method should be called from PageInit.
  */

  @Override
  public void AddRowsOnRepost(XPHashtable _htFormData)
  {
    //Only add a new row if no row already holds the default value

    boolean bCanAddNewRow = true;

    // Repeated reposts never pile up rows at the default value: if any row already holds it,
    // nothing is added. An empty list always gets one default row.
    for (int i = 0; i < m_saData.GetCount(); i++)
    {
      if (m_sDefaultValue.equals(m_saData.GetItem(i, EXPLIST_SORTEDARRAY_PROPID_INPUTTEXT)))
      {
        bCanAddNewRow = false;
        break;
      }
    }

    if (bCanAddNewRow)
      AddRowsToList(new String[] { m_sDefaultValue });
  }

  /** 
  *  Adds rows to the list.
  *
  *  @param _aData Data array to add to the list.
  */

  public void AddRowsToList(String[] _aData)
	{
    // Each new row takes the next value of m_nNextIndex. For example, with the counter at 5 and
    // two values, the rows get 5 and 6 and the counter ends at 7.
    Object[][] oRow = new Object[_aData.length][EXPLIST_COL_MAX];

    for (int i =0; i < _aData.length; i++)
    {
      oRow[i][0] = new Integer(m_nNextIndex);
		  m_nNextIndex++;
      oRow[i][EXPLIST_SORTEDARRAY_PROPID_INPUTTEXT] = _aData[i];
    }
		
    super.GetItems().AddRows(oRow);
	}

  /** 
   * Method to help create GrowableListModel ObjectContainers 
   */
  @Override
  public Object Create()
  {
    return new GrowableListModel();
  }

  /**
   * Returns the alert message displayed when client validation fails.
   */

  public String GetAlertMessage() { return m_sAlertMessage; }
  
  /**
   * Returns the type of client validation that should be used.
   */

  public int GetClientValidationType() { return m_nClientValidationType; }

 /** 
  *  Returns an array containing the list values.
  */

  public String[] GetListValues()
  {
    // Values come back in the order the sorted array currently holds them. The text slot is cast,
    // so it must hold Strings.
    String[] aListValues = new String[m_saData.GetCount()];

    for (int i=0;i<m_saData.GetCount();i++)
      aListValues[i] = (String)m_saData.GetItem(i,EXPLIST_SORTEDARRAY_PROPID_INPUTTEXT);

    return aListValues;
  }
  
  /**
	 * Returns the growable list name.
	 *
	 * @return Static name of the plum bean
	 */

  @Override
  public String GetName() { return STR_MVC_CLASS_NAME; }

  /**
   * Returns the icon that displays on each row in the list
  *
  * @return The icon that displays on each row in the list.
  */

  public PTImageType GetRowIcon() { return m_imgRowIcon; }

  /** 
   * Initializes the growable list.
  *
   * @param _sSectionTitle Main section title 
   * @param _sSectionSubTitle List column header
   * @param _imgAddIcon Icon to display next to the "Add row" button
   * @param _sAddLabel Label for the "Add row" button
   * @param _nListKey Key for this growable list
   */

  public void InitializeGrowableList(String _sSectionTitle, String _sSectionSubTitle, PTImageType _imgAddIcon, String _sAddLabel, int _nListKey)
  {
    // The single column's first entry must equal EXPLIST_SORTEDARRAY_PROPID_INPUTTEXT so that the
    // column shows the text slot filled by AddRowsToList and SaveRow.
    Object[][] arrExpListColInfo = new Object[1][5];

    arrExpListColInfo[0][0] = new Integer(EXPLIST_SORTEDARRAY_PROPID_INPUTTEXT);
    arrExpListColInfo[0][1] = _sSectionSubTitle;
    arrExpListColInfo[0][2] = "100%";
    arrExpListColInfo[0][3] = "1";
    arrExpListColInfo[0][4] = Boolean.FALSE;

    super.InitializeExpandableList(_sSectionTitle, arrExpListColInfo, _imgAddIcon, _sAddLabel, _nListKey);
  }

  /**
  *  Overrides default initialization of the sorted array to allow per ExpList control over the sort
  *  and column information.
  *
  *  @param _saData Object being initialized.
  */

  @Override
  public void InitializeSortedArray(PTGrowableSortedArrayWrapper _saData)
  {
    // The column list 0 and 1 matches the two-slot row layout built in AddRowsToList.
    int[]     arrColumns = new int[] { 0, EXPLIST_SORTEDARRAY_PROPID_INPUTTEXT };
    int[][]   arrSort = new int[1][2];

    arrSort[0][0] = 0;
    arrSort[0][1] = EXPLIST_SORTEDARRAY_PROPID_INPUTTEXT;
    
		// The array starts with no rows; rows arrive through AddRowsToList.
		_saData.Initialize(arrColumns, (Object[][])null, arrSort, true);
  }

  /**
   * Specifies the type of validation performed on each row in the growable list.
   * If this method is not called the GrowableList will use CLIENT_VALIDATION_TYPE_NONE as
   * the default type of validation.<br>
   * <br>
   * 
   * The following types of validation are available:
   *
   * <ul>
   *  <li>CLIENT_VALIDATION_TYPE_NONE</li>
   *  <li>CLIENT_VALIDATION_TYPE_NON_EMPTY_STRING</li>
   *  <li>CLIENT_VALIDATION_TYPE_STRING_NO_SPACE</li>
   *  <li>CLIENT_VALIDATION_TYPE_VALID_URL</li>
   * </ul>
   * 
   * @param _nClientValidationType  Type of validation that is performed on each row 
   * @param _sAlertMessage          Message displayed to the user when validation fails
   * 
   * @return The name of the function that performs the client validation
   */

  public String SetClientValidationType(int _nClientValidationType, String _sAlertMessage)
  {
    // The value is stored without a range check. The view compares it against the four constants
    // above.
    m_nClientValidationType = _nClientValidationType;
    m_sAlertMessage = _sAlertMessage;

    // This is the same name GrowableListView gives the generated validation function, so the
    // caller can wire the returned name into the form.
    return GetUniqueString("ValidateRows");
  }

  /**
  *  Set the default value for each row.
  *
  *  @param _sDefaultValue Default value for each row.
  */

  public void SetDefaultValue(String _sDefaultValue) { m_sDefaultValue = _sDefaultValue; }
  
  /**
   * Set the icon that displays on each row in the list
  *
  * @param _imgRowIcon Icon to display next to each row
  */

  public void SetRowIcon(PTImageType _imgRowIcon) { m_imgRowIcon = _imgRowIcon; }

 /**
  * Saves the contents of a row from the form data.
  *
  * @param _saData The PTGrowableSortedArrayWrapper that stores all of the growable list data.
  * @param _nRowIndex The index of the row being operated on.
  * @param _htFormData The hashtable from which the data should be retrieved.
  */

  @Override
  protected int SaveRow(PTGrowableSortedArrayWrapper _saData, int _nRowIndex, XPHashtable _htFormData)
  {
    String        sDataKey=null;
    String[]      aDataValue;

    // The key must match the input name written by GrowableListView.GetHTMLForRow: the unique item
    // prefix followed by the row index, so row 3 reads the prefix plus "3".
    sDataKey = GetUniqueString(GrowableListView.HTMLINPUT_ITEM) + _nRowIndex;

    // A missing key, a null array or an empty array leaves the stored value unchanged. Only the
    // first submitted value is kept.
    if (_htFormData.ContainsKey(sDataKey))
    {
      aDataValue = (String[])_htFormData.GetElement(sDataKey);
      if (null != aDataValue && 0 != aDataValue.length)
        _saData.SetItem(_nRowIndex, EXPLIST_SORTEDARRAY_PROPID_INPUTTEXT, aDataValue[0]);
    }

    // The result is always 1, whatever the form data held.
    return 1;
  }
}
