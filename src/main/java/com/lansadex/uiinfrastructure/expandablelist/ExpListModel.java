package com.lansadex.uiinfrastructure.expandablelist;

import java.util.Arrays;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPSortedDictionary;
import com.lansadex.openfoundation.util.XPUnsupportedOperationException;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.arraywrapper.IPTGrowableSortedArrayWrapperRO;
import com.lansadex.uiinfrastructure.arraywrapper.PTGrowableSortedArrayWrapper;
import com.lansadex.uiinfrastructure.editor.EditorHelperModel;
import com.lansadex.uiinfrastructure.form.pagination.IPaginationModel;
import com.lansadex.xpshared.htmlconstructs.PTImageType;

/**
 * Subclasses should implement its own constructor and should call InitializeExpandableList followed by
 * InitializeSortedArray.  The AddRows method should be overridden to add any items to the list.  SaveRow
 * should be overriden to save any modifications made to the row.  ModiyRow should be overriden to 
 * handle any modifications made to the row prior to a save.
 */
public abstract class ExpListModel extends EditorHelperModel implements IExpListModelRO, IPaginationModel
{
   private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("UI_Infrastructure"), "com.lansadex.uiinfrastructure.expandablelist.ExpListModel");
   public final static int EXPLIST_COLUMN_ID  = 0;
   public final static int EXPLIST_COLUMN_TITLE = 1;
   public final static int EXPLIST_COLUMN_WIDTH = 2;
   public final static int EXPLIST_COLUMN_COLSPAN  = 3;
   public final static int EXPLIST_COLUMN_ENABLESORT = 4;
   public final static int EXPLIST_COLUMN_INVALID   = 5;
   /**
    * This is the property ID of the index column that orders rows while move actions are on. The
    * Move helpers read and write only this property.
    */
   public final static int EXPLIST_SORTEDARRAY_PROPID_INDEX = 0;
   /**
    * These are the values expected in the posted move action field. MoveRow logs and ignores
    * anything else.
    */
   public final static int MOVEACTION_FIRST = 1;
   public final static int MOVEACTION_UP = 2;
   public final static int MOVEACTION_DOWN = 3;
   public final static int MOVEACTION_LAST = 4;
   public int m_nNextIndex = 0;
   /**
    * The parent activity space that will use the model.
    */
   protected AActivitySpace parent;
   /**
    * The PTGrowableSortedArrayWrapper that contains the elements displayed in the table.
    */
   protected PTGrowableSortedArrayWrapper m_saData;
   /**
    * A value indicating whether the column header should be wrapped or not.
    */
   protected boolean m_bWrapColumnHeaders = true;
   /**
    * The Add icon for this table.  This icon is placed in the top of the table after
    * the header and before the instructions.  If this is not set on initialization of
    * the model, it will not show up.
    */
   protected PTImageType m_imgAddIcon;
   /**
    * The Delete icon to be used for this table.  This icon is placed in the same column
    * as the checkboxes.
    */
   protected PTImageType m_imgDeleteIcon;
   /**
    * The alternative text for the "Add" icon displayed in this table.
    */
   protected String m_sAddIconAlt;
   /**
    * The "Add" label for this table.  This label is places next to the "Add" icon at
    * the top of the table.
    */
   protected String m_sAddLabel;
   /**
    * The alternative text for the "Delete" icon used in this table.
    */
   protected String m_sDeleteIconAlt;
   /**
    * The empty list alert to display when trying to save and the list is empty.
    */
   protected String m_sEmptyListAlert;
   /**
    * The instructions to display when the expandable list is empty.
    */
   protected String m_sInstructions = "";
   /**
    * The main message to display when the expandable list is empty.
    */
   protected String m_sMainMessage = "";
   /**
    * The title for this section of the page.
    */
   protected String m_sSectionTitle = "";
   /**
    * This is an array of klist cols info used to display the column headers and keep track
    * of the properties on the table.  AExpList derived classes need to allocate
    * this array based on the number of columns defined by the subclass.
    * <p>
    * The first array paramter corresponds to the column.  The second array
    * parametr corresponds to:
    * <ul>
    * <li> EXPLIST_COLUMN_ID, the column id
    * <li> EXPLIST_COLUMN_TITLE, set to "" if no icon, or an html string of the icon.
    * <li> EXPLIST_COLUMN_WIDTH, the chars of width in the table to give to this column<br>
    *        (if 0, then leaves it not given an explicit size)
    * <li> EXPLIST_COLUMN_COLSPAN, the number of columns this title should span (should be 1).
    * <li> EXPLIST_COLUMN_ENABLESORT, true means this column will be sorted, false, means no.
    * </ul>
    * @see ExpListModel.GetArrExpListColInfo()
    */
   protected Object[][] m_arrExpListColInfo;
   /**
    * Whether or not to disable the add.
    * By default this value will be false, since a section
    * that is ExpandableList based will most often have an "add" icon
    *
    * @see DisableAddButton
    */
   protected boolean m_bAddButtonDisabled = false;
   /** 
    * Whether our checkboxes are on or off.
    */
   protected boolean m_bCheckBoxesDisabled = false;
   /**
    * Whether or not the move row actions will be part of this model.
    *
    * @see ExpListModel.SetEnableMoveRowActions(boolean)
    */
   protected boolean m_bEnableMoveRowActions = false;
   /**
    * Whether this section is read only.
    */
   protected boolean m_bIsReadOnly;
   /**
    * If multi add is enabled, these are the instructions to display on the list.
    */
   protected String m_sTableInstructions;
   /**
    * The message that will be used to confirm if the delete is intended.<br/><br/>
    * If this value is null, then no question will be asked.  If this value is not null,
    * the the message will be displayed and the user will be prompted to confirm the delete.
    */
   protected String m_sDelRowConfirmMsg;
   /**
    * This will be the unique key to differentiate the thing.
    */
   protected int m_nListKey;
   /**
    * Represents the number of rows to display on a page for a table that is paginated.
   */
   public static final int MAX_ROWS = 1000;
   /**
    * Initializes the internal SortedArray that will be used by this model.
    * This method needs to be overridden by the children in order to initialize 
    * the internal SortedArray with the information that will be used to display 
    * the ExpList.
    * <p>
    * The following TK procs should be used to alter any of the information available
    * in the array:
    *    TK_CreatePropID
    *    TK_CreateSortedArray
    *    TK_CreateSortFilterInfo
    *    TK_AddPropIDsToSortedArray
    *    TK_AddItemsToSortedArray
    * </p>
    * @param _saData The PTGrowableSortedArrayWrapper that will be used by this secion.
    */
   public abstract void InitializeSortedArray(PTGrowableSortedArrayWrapper _saData);
   /**
    * Saves an individual row.
    * <p>
    * Children need to override this method in order to handle save
    * actions perfomed on rows.
    * </p>
    * <p>
    * This method will be called on every row when the main Save or 
    * Apply button is pressed.
    * </p>
    * @param _saData The PTGrowableSortedArrayWrapper that contains all the values for this row.
    * @param _nRowIndex The row index (starting at 0) in the table to save.
    * @param _htFormData The form data POSTED so that the row can be modified using the form data.
    * @return the status of the row being saved.  The following values are acceptable:<br/><br/>
    *         <ul>
    *            <li> ITREEUII_SAVE_UNCHANGED = 0 - to set the state to ItreeUII_Unchanged.
    *            <li> ITREEUII_SAVE_CHANGED = 1 - to set the state to ItreeUII_Changed.
    *            <li> ITREEUII_SAVE_FAILED = 2 - to set the state to ItreeUII_Failed
    *         </ul>
    */
   protected abstract int SaveRow(PTGrowableSortedArrayWrapper _saData, int _nRowIndex, XPHashtable _htFormData);
   /**
    * Handles the user adding a new element to the list.  This method needs to be extended.
    * <p>
    * ExpLists can allow for the user to add multiple rows.
    * The form data posted will contain extra data depending on whether or not multiple
    * rows are actually allowed.  For multiple rows, the data available is information will
    * vary, and the child must do the retrieval.  For single row, the
    * data is obtained from the passed in form data.
    * </p>
    * @param _htFormData The form data POSTED such that the new rows can be added.
    * @see SaveRow
    */
   public abstract void AddRowsOnRepost(XPHashtable _htFormData);

   /**
   * Handles the user deleteing one or more elements from a list.
   * <p>
   * Multiple rows can be deleted at once.  To press delete, the user has to
   * select the checkbox next to a row and, through Javascript, the passed in row will be
   * removed from the list.
   * </p>
   */
   public void DeleteRowsOnRepost(XPHashtable _htFormData) 
   {
     // Read-only lists ignore delete requests. Nothing happens unless a delete checkbox field for
     // this list key was posted.
     if( !m_bIsReadOnly ) {
       String sDataKey = GetUniqueString("in_cb_DelRow");
       if (_htFormData.ContainsKey(sDataKey)) {
         // Get the marked-for-deletion elements.
         int[] aRowsToDelete = GetArrayOfObjToDelete(_htFormData);
         // RemoveRows is skipped on an empty list.
         if( m_saData.GetCount() > 0 ) {
           m_saData.RemoveRows(aRowsToDelete);
         }
       }
     }
   }

   
   /**
    * Allows the user to disable the "Add" feature on the ExpandableList.
    * <p>
    * Has an affect on the instructions to the users, and also does some additional
    * handling if it's disabled, i.e. no Javascript to add entries on the fly.
    * <p/>
    * Any characteristics that are based on the property being set, should be done
    * during Initialize
    */
   public void DisableAddButton() 
   {
      m_bAddButtonDisabled = true;
   }


   /**
    * Allows the user to disable the checkboxes for the list.
    * <p>
    * By default the checkboxes are enabled, if this is called, they will be
    * disabled for the whole list.  Note that the implementer needs to write their
    * logic to accomadate the disabling of the checkboxes.
    * </p>
    */
   public void DisableCheckBoxes() 
   {
      m_bCheckBoxesDisabled = true;
   }

   /**
    * Allows the user to use a resize constraint on the display column, or allow to wrap column
    * titles. 
    *
    * @param _bWrapColumnHeaders Whether the column headers should be wrapped.
    */
   public void SetWrapColumnHeaders(boolean _bWrapColumnHeaders) 
   {
      m_bWrapColumnHeaders = _bWrapColumnHeaders;
   }

   /**
    * Returns whether column headers should be wrapped on the display.
    * @return A boolean, where true means that column header wrapping is turned on.
    */
   public boolean GetWrapColumnHeaders() 
   {
      return(m_bWrapColumnHeaders);
   }

   /**
    * Returns the instructions to display on the list if the list is editable.
    * @return The instructions in case the list needs to be edited.
    */
   public String GetTableInstructions() 
   {
      return(m_sTableInstructions);
   }

   /**
    * Sets the delete instructions for the list.
    * @param _sTableInstructions The instructions string.
    * @see GetTableInstructions
    */
   public void SetTableInstructions(String _sTableInstructions) 
   {
      m_sTableInstructions = _sTableInstructions;
   }

   /**
    * Gets the delete row confirmation message.  Return null if you don't wish confirmation
    * to be asked.
    * @return The message that will be used to confirm the deletion.
    */
   public String GetDelRowConfirmMsg() 
   {
      return(m_sDelRowConfirmMsg);
   }

   /**
    * Sets the delete row confirmation message.  Set null if you don't wish confirmation
    * to be asked.
    * @param _sDelRowConfirmMsg The message that will be used to confirm the deletion.
    */
   public void SetDelRowConfirmMsg(String _sDelRowConfirmMsg) 
   {
      m_sDelRowConfirmMsg = _sDelRowConfirmMsg;
   }

   /**
    * Gets the "Add" icon that is used for this table.
    * @return The PTImageType corresponding to the Add icon.
    */
   public PTImageType GetAddIcon()
   {
      return m_imgAddIcon;
   }
      
   /**
    * Gets the alternative text for the "Add" icon that is used for this table.
    * @return The text that will be used as the alternative text for the icon.
    */
   public String GetAddIconAlt()
   {
      return m_sAddIconAlt;
   }

   /**
    * Gets the "Add" label.
    * @return The label to use next to the "Add" icon at the top of the table.
    */
   public String GetAddLabel()
   {
      return m_sAddLabel;
   }

   /**
    * Returns the message that will be used if there is an alert caused due to the fact
    * that the list we are trying to save is empty.
    * <p>
    * If null is returned, no alert will appear.
    * </p>
    * @return The alert message the user will see if the list we are trying to save is empty.
    */
   public String GetAlertMessageForEmptyList()
   {
      return m_sEmptyListAlert;
   }

   /**
    * Gets the array of ExpList columns.  
    * Understandablly this returns a pointer to the array, so returned value
    * should be used in an appropriate manner.
    * @return An Object[][], corresponding to an array of the columns for this ExpList
    */
   public Object[][] GetArrExpListColInfo() 
   {
      // This returns the stored array itself, so changes made by the caller reach the model.
      return m_arrExpListColInfo;
   }

   /**
    * Gets and array of the object ids that match the mark for deletion checkbox.
    * If a checkbox id is not less than the row count, then it will be discarded.
    * @return An int array of the object ids that match a marked-for-deletion
    * checkbox.  A value of 3 means that the 3rd row is to be deleted.
    */
   public int[] GetArrayOfObjToDelete(XPHashtable _htFormData) {
     String sDataKey = GetUniqueString("in_cb_DelRow");
     // The posted value for this key must be a String array.
     String[] aDataValue = (String[])_htFormData.GetElement(sDataKey);
     // The indices kept, in posting order.
     int[] aRowsToDelete = new int[aDataValue.length];
     int nRows = 0;
     for(int i=0; i<aDataValue.length; i++) {
       try {
         int nRowIndex = XPConvert.ToInteger(aDataValue[i]);
         // Indices at or past the current row count are not copied into the result. Values that
         // cannot be converted are logged and skipped.
         if(nRowIndex<m_saData.GetCount())
           aRowsToDelete[nRows++] = nRowIndex;
       } catch (Exception _e) {
         log.Error("ExpListModel::GetArrayOfObjToDelete" +
                   " Unbale to retrieve row index.");
       }
     }
     return Arrays.copyOf(aRowsToDelete, nRows);
   }

   /**
    * Gets the "Delete" icon that is used for this table.
    * @return The PTImageType corresponding to the Delete icon.
    */
   public PTImageType GetDeleteIcon()
   {
      return m_imgDeleteIcon;
   }

   /**
    * Gets the alternative text for the "Delete" icon that is used for this table.
    * @return The text that will be used as the alternative text for the icon.
    */
   public String GetDeleteIconAlt()
   {
      return m_sDeleteIconAlt;
   }

   /**
    * Gets instructions for the empty list, or "" if no instructions.
    * @return The instructions to place in the empty list for the user to read.
    */
   public String GetEmptyListInstructions() 
   {
      return m_sInstructions;
   }


   /**
    * Gets the main message for the empty list.
    * @return The string representing the main message to display to the empty list.
    */
   public String GetEmptyListMainMessage() 
   {
      return m_sMainMessage;
   }

   /**
    * Returns whether we should enable the move row actions.
    * @return boolean for whether or not the move row actions will be available.
    */
   public boolean GetEnableMoveRowActions() 
   {
      return(m_bEnableMoveRowActions);
   }

   /**
    * Returns whether this section is read only.
    * @return boolean indicating whether the list is read only.
    */
   public boolean GetIsListReadOnly() 
   {
      return m_bIsReadOnly;
   }
   
   /**
    * Gets the PTGrowableSortedArrayWrapper containing the elements displayed in the table.
    * @return The PTGrowableSortedArrayWrapper containing the elements.
    */
   public PTGrowableSortedArrayWrapper GetItems()
   {
      return (m_saData);
   }

   /**
    * Returns the current key that this control is using.
    * @return int
    */
   public int GetListKey()
   {
      return m_nListKey;
   }

   /**
    * Sets the list key for this control, indicating what it is using.
    * @param _nListKey The int indicating which is the current list ID for this control.
    */
   public void SetListKey(int _nListKey)
   {
      // Changing the key after initialization changes every unique name and action number this
      // model expects from the form.
      m_nListKey = _nListKey;
   }

   /**
    * Gets the column currently sorted by.  The value is the column id.
    * @return An int representing the column id currently sorted by.
    */
   public int GetMainColumnSort()
   {
     int[][] arrSort = m_saData.GetSort();
     // Entry 0 of the sort array is the primary sort: [0][0] holds the column ID and [0][1] the
     // direction. At least one sort entry must exist.
     return arrSort[0][0];
   }

   /**
    * Gets the direction of the main column sort.
    * @return An int representing direction.
    */
   public int GetMainColumnSortDirection()
   {
     int[][] arrSort = m_saData.GetSort();
     return arrSort[0][1];
   }

   /**
    * Gets a read only interface for the list.
    * @return An interface allowing to look at the sort array in a read only fashion that may be contained in the ExprList model.
    */
   public IPTGrowableSortedArrayWrapperRO GetReadOnlyItems()
   {
     return m_saData;
   }

   /**
    * Gets the title for the current Expandable List.
    * @return The section title.
    */
   public String GetSectionTitle()
   {
      return m_sSectionTitle;
   }


   /**
    * Gets the unique identifier that ExpList will use for given _nValue.
    * @param _nValue The int representing the basic representation of the identifier.
    * @return an int representing the unique identifier for the given _nValue and the key for the model.
    */
   public int GetUniqueInt(int _nValue)
   {
      // This concatenates decimal text, not arithmetic. Value 30 with key 12 gives "3012", which
      // becomes 3012. The combined digits must still fit in an int.
      return XPConvert.ToInteger(XPConvert.ToString(_nValue) + XPConvert.ToString(m_nListKey));
   }

   /**
    * Gets the unique string that the ExpList will use for a particular name _sName.
    * @param _sName The name for the variable being generated uniquely.  It also uniquely generates html variables.
    * @return The string containing the name+uniqueID;
    */
   public String GetUniqueString(String _sName)
   {
      // This appends the decimal list key, so "in_cb_DelRow" with key 12 becomes "in_cb_DelRow12".
      // Every form field this model reads is named this way, which keeps several lists on one page
      // apart.
      return _sName + m_nListKey;
   }

   /**
    * Initializes the Expandable list for writeable purposes.
    * <p>
    * The _arrExpListColInfo has 5 columns, and each row is has the following contents:
    * <ul>
    * <li> EXPLIST_COLUMN_ID: The column ID.  This is used for sorting and for getting and setting
    *      items in the sorted array.
    * <li> EXPLIST_COLUMN_TITLE: The column title.  If empty, no title will be used.
    * <li> EXPLIST_COLUMN_WIDTH: The width of the column.
    * <li> EXPLIST_COLUMN_COLSPAN: The colspan of the column.
    * <li> EXPLIST_COLUMN_ENABLESORT: Whether or not the column will be allowed to sort.
    * </ul>
    * </p>
    * @param _sSectionTitle The title for the section.
    * @param _arrExpListColInfo The array corresponding to the column headers and their information.
    * @param _imgAddIcon The add icon.
    * @param _sAddLabel The label for the add icon, or null if not applicable.
    * @param _nListKey The key that will be used for all the values, which will be unique
    * to the AtticSection and each time it is reused.
    */
   public void InitializeExpandableList(String _sSectionTitle, Object[][] _arrExpListColInfo, PTImageType _imgAddIcon, String _sAddLabel, int _nListKey)
   {
      // Check to make sure that the structure of the _arrExpListColInfo is the correct one.
      if(EXPLIST_COLUMN_INVALID > _arrExpListColInfo[0].length)
      {
         // Only the first column row is checked. It needs at least five entries so that every
         // index up to EXPLIST_COLUMN_ENABLESORT exists. An outer array with no rows throws an
         // index exception on the check itself.
         throw(new XPException("ExpListModel::InitializeExpandableList _arrExpListColInfo doesn't have " + EXPLIST_COLUMN_INVALID + " columns."));
      }
      m_sSectionTitle = _sSectionTitle;
      // The array is kept by reference. Later changes, including those made by
      // SetEnableMoveRowActions, land in the caller's array.
      m_arrExpListColInfo = _arrExpListColInfo;
      // The key is set before InitializeSortedArray runs, so GetUniqueString and GetUniqueInt
      // already give this list's names there.
      m_nListKey = _nListKey;
      m_imgAddIcon = _imgAddIcon;
      m_sAddLabel = _sAddLabel;

      // Create the sorted array.
      m_saData = new PTGrowableSortedArrayWrapper();
      //Initialize the default icons to be used, along with the names.
      m_imgDeleteIcon = PTImageType.ACTION_REMOVE;
      // Initialize the adding icon with an ampty String
      m_sAddIconAlt = "";
      // Initialize the deletetion icon with an ampty String
      m_sDeleteIconAlt = "";
      // Initialize the sorted array, passing it the value.
      InitializeSortedArray(m_saData);

      /*Subclasess may need to have access to pagination and pass-thru controls.
       * If said controls have not already been registered, we do it here.
       */
      if(false == m_asOwner.GetControlExists("PaginationControl"))
      {
         // Only the first list to initialize on an owner is registered under these fixed names.
         // Later lists leave the existing registration in place.
         m_asOwner.RegisterControl("PaginationControl", this);
      }
      if(false == m_asOwner.GetControlExists("PassthruControl"))
      {
         m_asOwner.RegisterControl("PassthruControl", this);
      }
   }

   /**
    * Initializes the Expandable list for read only purposes.
    * <p>
    * The _arrExpListColInfo has 5 columns, and each row is has the following contents:
    * <ul>
    * <li> EXPLIST_COLUMN_ID: The column ID.  This is used for sorting and for getting and setting
    *      items in the sorted array.
    * <li> EXPLIST_COLUMN_TITLE: The column title.  If empty, no title will be used.
    * <li> EXPLIST_COLUMN_WIDTH: The width of the column.
    * <li> EXPLIST_COLUMN_COLSPAN: The colspan of the column.
    * <li> EXPLIST_COLUMN_ENABLESORT: Whether or not the column will be allowed to sort.
    * </ul>
    * </p>
    * @param _sSectionTitle The title for the section.
    * @param _arrExpListColInfo The array corresponding to the column headers and their information.
    * @param _nListKey The key that will be used for all the values, which will be unique
    * to the AtticSection and each time it is reused.
    */
   public void InitializeReadOnlyExpandableList(String _sSectionTitle, Object[][] _arrExpListColInfo, int _nListKey)
   {
      // Check to make sure that the structure of the _arrExpListColInfo is the correct one.
      if(EXPLIST_COLUMN_INVALID > _arrExpListColInfo[0].length)
      {
         throw(new XPException("ExpListModel::InitializeExpandableList _arrExpListColInfo doesn't have " + EXPLIST_COLUMN_INVALID + " columns."));
      }
      // Unlike the writable variant, this sets no add icon or label and registers no pagination or
      // pass-through control.
      m_sSectionTitle = _sSectionTitle;
      m_arrExpListColInfo = _arrExpListColInfo;
      m_nListKey = _nListKey;
      // Set the read only flag.
      m_bIsReadOnly = true;
      // Create the sorted array.
      m_saData = new PTGrowableSortedArrayWrapper();
      //Initialize the default icons to be used, along with the names.
      m_imgDeleteIcon = PTImageType.ACTION_REMOVE;
      // Initialize the adding icon with an ampty String
      m_sAddIconAlt = "";
      // Initialize the deletetion icon with an ampty String
      m_sDeleteIconAlt = "";
      // Initialize the sorted array, passing it the value.
      InitializeSortedArray(m_saData);
   }

   /**
    * Returns whether the add button is disabled.
    * @return A boolean indicating whether the add button is disabled or not.  True means that the Add button is disables, thereby not being able to add rows.
    */
   public boolean IsAddButtonDisabled() 
   {
      return(m_bAddButtonDisabled);
   }

   /**
    * Returns whether or not the checkboxes are disabled.
    * @return A boolean indicating whether the checkboxes are disabled.  Returns true if the checkboxes are disabled.
    */
   public boolean IsCheckBoxesDisabled() 
   {
      return(m_bCheckBoxesDisabled);
   }

   /**
    * Handles any modifications made to a row in the ExpList.
    * <p>
    * Note that the row to be modified can be obtained from the _htFormData parameter.
    * </p>
    * @param _htFormData The form data POSTED such that the row can be modified using the form data.
    */
   public void ModifyRow(XPHashtable _htFormData) 
   {
      //By default, we do nothing
   }

   /**
    * Handles any requests to move a row.  Nothing is done if the table does not have
    * the column with the id EXPLIST_SORTEDARRAY_PROPID_INDEX.
    * <p>
    * The row index and the move action are read from the posted form data.
    * The move actions are:
    * <ul>
    * <li> MOVEACTION_FIRST
    * <li> MOVEACTION_UP
    * <li> MOVEACTION_DOWN
    * <li> MOVEACTION_LAST
    * </ul>
    * </p>
    * @param _htFormData The form data POSTED such that the row can be moved using the form data.
    */
   public void MoveRow(XPHashtable _htFormData) 
   {
      // Moving works only when the sorted array has the index property; otherwise the request is
      // ignored.
      if(m_saData.ContainsPropID(EXPLIST_SORTEDARRAY_PROPID_INDEX))
      {
         int nRowIndex = GetRowIndex(_htFormData);
         int nMoveAction = GetMoveAction(_htFormData);
         log.Debug("ExpListModel::MoveRow The move action value is: " + nMoveAction);
         // A -1 from either reader means the field was missing, empty or not a number.
         // Out-of-range row indices are left to the Move helpers.
         if((-1 == nRowIndex) || (-1 == nMoveAction))
         {
            // If either fields are invalid, then we do not do anything.
            return;
         }
         else
         {
            switch(nMoveAction)
            {
               case MOVEACTION_FIRST:
               {
                  MoveFirst(nRowIndex);
                  break;
               }
               case MOVEACTION_UP:
               {
                  MoveUp(nRowIndex);
                  break;
               }
               case MOVEACTION_DOWN:
               {
                  MoveDown(nRowIndex);
                  break;
               }  
               case MOVEACTION_LAST:
               {
                  MoveLast(nRowIndex);
                  break;
               }
               default:
               {
                  // Received something we are not expecting.  Log it and don't do anything.
                  log.Warn("ExpListModel::MoveRow Move action: " + nMoveAction + " is invalid.");
                  break;
               }
            }
         }
      }
   }

   /**
    * Does a reverse on the current sort array.  
    * <p>
    * The sort direction of the first column is flipped between 1 and 0.
    * Then, do a resort on the sorted array based on the new sort direction.
    * </p>
    */
   public void ReverseCurrentSort()
   {
      // The array returned by GetSort is changed in place and passed back to Sort. Only the
      // primary entry flips: direction 1 becomes 0, and any other value becomes 1.
      int[][] arrSort = m_saData.GetSort();
      int nCurrentDirection = arrSort[0][1];
      if(1 == nCurrentDirection)
      {
         arrSort[0][1] = 0;
      }
      else
      {
         arrSort[0][1] = 1;
      }
      m_saData.Sort(arrSort);
   }

   /**
    * Saves each row in in the expandable list.  SaveRow is called on every row.
    * <p>
    * If at least one row fails the save, the general status of the saving is failed.
    * </p>
    * @param _htFormData The form data POSTED such that the row can be modified using the form data.
    * @see SaveRow
    * @return An int representing the status of the row being saved. The following values are acceptable:<br/><br/>
    *         <ul>
    *            <li> ITREEUII_SAVE_UNCHANGED = 0 - to set the state to ItreeUII_Unchanged
    *            <li> ITREEUII_SAVE_CHANGED = 1 - to set the state to ItreeUII_Changed
    *            <li> ITREEUII_SAVE_FAILED = 2 - to set the state to ItreeUII_Failed
    *         </ul>
    */
   public int SaveSection(XPHashtable _htFormData) 
   {
     // The status starts as changed (1), so an empty list, or one where every row is unchanged,
     // still reports 1. A single failed row (2) makes the whole section 2, but later rows are
     // still saved.
     int nSaveStatus = 1;
     // Each row is saved under the index it was posted with; the rows are sorted once afterwards.
     m_saData.m_bDeferSort = true;
     try
     {
       for(int nRowIndex=0; nRowIndex<m_saData.GetCount(); nRowIndex++)
       {
         if(2 == SaveRow(m_saData, nRowIndex, _htFormData))
         {
           nSaveStatus = 2;
         }
       }
     }
     finally
     {
       m_saData.m_bDeferSort = false;
       m_saData.SortArray();
     }
     return(nSaveStatus);
   }
   
   /**
    * Sets the Add icon that is used for this table.
    * @param _imgAddIcon The PTImageType corresponding to the Add icon.
    */
   public void SetAddIcon(PTImageType _imgAddIcon)
   {
      m_imgAddIcon = _imgAddIcon;
   }

   /**
    * Sets the Alternative text for the "Add" icon that is used in this table.
    * @param _sAddIconAlt The text that will be used as the alternative text for the icon.
    */
   public void SetAddIconAlt(String _sAddIconAlt)
   {
      m_sAddIconAlt = _sAddIconAlt;
   }

   /**
    * Sets the Delete icon that will be used in this table.
    * @param _imgDeleteIcon The PTImageType corresponding to the Delete icon.
    */
   public void SetDeleteIcon(PTImageType _imgDeleteIcon)
   {
      m_imgDeleteIcon = _imgDeleteIcon;
   }
   /**
    * Sets the alternative text for the deletion icon that will be used in this table.
    * @param _sDeleteIconAlt The text that will be used as the alternative text for the deletion icon.
    */
   public void SetDeleteIconAlt(String _sDeleteIconAlt)
   {
      m_sDeleteIconAlt = _sDeleteIconAlt;
   }

   /**
    * Sets the Messages for the empty list.
    * @param _sMainMessage A String representing the main message for the empty list.
    * @param _sInstructions A String representing the instructions for the empty list.
    */
   public void SetEmptyListMessages(String _sMainMessage, String _sInstructions) 
   {
      m_sMainMessage = _sMainMessage;
      m_sInstructions = _sInstructions;
   }

   /**
    * Sets the alert message used when the list is empty during client validation.
    * @param _sEmptyListAlert The String, which will be set as the alert message if the list is empty.
    * @return The string containing the key corresponding to the empty list check, i.e. "CheckEmptyList{ListKey}".
    * This needs to be set as the empty error string on the validator for client side.
    */
   public String SetEnableEmptyListClientValidation(String _sEmptyListAlert)
   {
      m_sEmptyListAlert = _sEmptyListAlert;
      // The validator key follows GetUniqueString, for example "CheckEmptyList12" for key 12.
      return(GetUniqueString("CheckEmptyList"));
   }

   /**
    * Sets the move row actions to on or off.  Note that calling this will modify 
    * the sort array.
    * @param _bEnableMoveRowActions A boolean corresponding to the fact that we will be turning on or off the move row actions.
    */
   public void SetEnableMoveRowActions(boolean _bEnableMoveRowActions) 
   {
      // This must run after InitializeExpandableList, since it uses both the column info and the
      // sorted array.
      m_bEnableMoveRowActions = _bEnableMoveRowActions;
      if(m_bEnableMoveRowActions)
      {
         // Turn off sorting.
         for(int i=0; i<m_arrExpListColInfo.length; i++)
         {
           // Enabling clears sorting on every column. Disabling does not set the flags back.
           m_arrExpListColInfo[i][EXPLIST_COLUMN_ENABLESORT] = Boolean.FALSE;
         }
      }
      // Sort by index.
      int[][] arrSort = new int[1][2];
      // Both enabling and disabling re-sort the list by the index property with direction 1,
      // replacing any column sort.
      arrSort[0][0] = EXPLIST_SORTEDARRAY_PROPID_INDEX;
      arrSort[0][1] = 1;
      m_saData.Sort(arrSort);
   }

   /**
    * Sets whether this section is read only.
    * @param _bIsReadOnly boolean indicating whether the list is read only.
    */
   public void SetIsListReadOnly(boolean _bIsReadOnly) 
   {
      m_bIsReadOnly = _bIsReadOnly;
   }
   
   /**
    * Sets the title for the current Expandable List.
    * @param _sSectionTitle The section title to use when the expandable list is displayed.
    */
   public void SetSectionTitle(String _sSectionTitle)
   {
      m_sSectionTitle = _sSectionTitle;
   }
   
   /**
    * Handles any requests to sort the array based on a particular column.
    * The column id is read from the posted form data.
    * @param _htFormData The form data POSTED such that the array can be sorted using the form data.
    */
   public void SortByColumn(XPHashtable _htFormData)
   {
      String sDataKey = GetUniqueString("in_hi_ColumnID");
      if(_htFormData.ContainsKey(sDataKey))
      {
        String[] aDataValue = (String[])_htFormData.GetElement(sDataKey);
        if (null == aDataValue || aDataValue.length == 0) 
          return;
        // A column ID that cannot be converted is logged and leaves the sort unchanged.
        try {
          int nColumnID = XPConvert.ToInteger(aDataValue[0]);
          int[][] arrSort = m_saData.GetSort(); 
          // Only the primary entry is replaced, so any secondary sort entries stay. A new column
          // sort always starts with direction 1.
          arrSort[0][0] = nColumnID;
          arrSort[0][1] = 1;
          m_saData.Sort(arrSort);
        } catch (Exception e) {
          log.Error("ExpListModel::SortByColumn An exception occured when trying to resort the array by column with ID: " + aDataValue[0]);
        }
      }
   }

   /**
    * Searches the form data for the move action and
    * if found, returns its value; otherwise it returns -1.
    * @param _htFormData The form data POSTED such that the table move actions can be taken from the data.
    * @return An int representing the move action value, which represents the move action performed on the array.  
    * A value of -1 means the value is invalid.
    */
   protected int GetMoveAction(XPHashtable _htFormData)
   {
      // This returns -1 when the field is missing, empty or not convertible.
      int nMoveAction = -1;
      String sDataKey = GetUniqueString("in_hi_MoveAction");
      if(_htFormData.ContainsKey(sDataKey))
      {
        String[] aDataValue = (String[])_htFormData.GetElement(sDataKey);
        if (null == aDataValue || aDataValue.length == 0) 
          return -1;
        try {
          nMoveAction = XPConvert.ToInteger(aDataValue[0]);
        } catch (Exception e) {
          log.Error("ExpListModel::GetMoveAction An exception occured when trying to get the move action back from the form data. -1 will be returned instead.");
        }
      }
      return nMoveAction;
   }

   /**
    * Searches the form data for the row index and
    * if found, returns its value; otherwise it returns -1.
    * @param _htFormData The form data POSTED such that the table move actions can be taken from the data.
    * @return The int representing the row index, or -1 if invalid.
    */
   protected int GetRowIndex(XPHashtable _htFormData)
   {
      // This returns -1 when the field is missing, empty or not convertible.
      int nRowIndex = -1;
      String sDataKey = GetUniqueString("in_hi_RowIndex");
      if(_htFormData.ContainsKey(sDataKey))
      {
        String[] aDataValue = (String[])_htFormData.GetElement(sDataKey);
        if (null == aDataValue || aDataValue.length == 0) 
          return -1;
        try {
          nRowIndex = XPConvert.ToInteger(aDataValue[0]);
        } catch (Exception e) {
          log.Error("ExpListModel::GetRowIndex An exception occured when trying to get the row index back from the form data. -1 will be returned instead.");
        }
      }
      return nRowIndex;
   }

   /**
    * Does the actual work that this table moves the row with index _nRowIndex down by one.
    * @param _nRowIndex The int corresponding to the row index to be moved.
    */
   protected void MoveDown(int _nRowIndex)
   {
      // A following row must exist, so the last row cannot move down.
      if(m_saData.GetCount() > (_nRowIndex + 1))
      {
        try
        {
          Object oCurrentRow = m_saData.GetItem(_nRowIndex, EXPLIST_SORTEDARRAY_PROPID_INDEX);
          Object oNextRow = m_saData.GetItem(_nRowIndex + 1, EXPLIST_SORTEDARRAY_PROPID_INDEX);
          // Each SetItems entry is {row, property ID, value}, with property ID 0 being the index
          // column. The two entries swap the stored index values of rows _nRowIndex and _nRowIndex
          // + 1.
          Object[][] arrNewItem = new Object[2][3];
          // Allocate the first row.  This will be the current row.  This value will be the new row.
          arrNewItem[0][0] = new Integer(_nRowIndex);
          arrNewItem[0][1] = new Integer(0);
          arrNewItem[0][2] = oNextRow;
          // Allocate the second row.  This will be the following row.  This value will be the current Row.
          arrNewItem[1][0] = new Integer(_nRowIndex + 1);
          arrNewItem[1][1] = new Integer(0);
          arrNewItem[1][2] = oCurrentRow;
          // Set the new item array.
          m_saData.SetItems(arrNewItem);
        }
        catch(Exception e)
        {
          log.Error("ExpListModel::MoveDown An exception occured when trying to move down the row: " + _nRowIndex + ". " + e);
        }
      }
   }

   /**
    * Does the actual work that this table uses to take a row and puts it in the first position.
    * @param _nRowIndex The int corresponding to the row index to be moved in first place.
    */
   protected void MoveFirst(int _nRowIndex)
   {
      // Row 0 is already first, and rows outside the list are ignored.
      if((0 < _nRowIndex) && (_nRowIndex < m_saData.GetCount()))
      {
        try
        {
          // This writes position-based index values instead of swapping stored ones. For example,
          // _nRowIndex 3 gives row 3 index 0 and rows 0, 1, 2 indices 1, 2, 3, while later rows
          // keep theirs. The order is consistent only when the index values already match row
          // positions.
          Object[][] arrNewItem = new Object[_nRowIndex + 1][3];
          // Allocate the first row.  This will be the current row.  This value will be the new row.
          arrNewItem[0][0] = new Integer(_nRowIndex);
          arrNewItem[0][1] = new Integer(0);
          arrNewItem[0][2] = new Integer(0);
          for(int i=1; i<=_nRowIndex; i++)
          {
            arrNewItem[i][0] = new Integer(i - 1);
            arrNewItem[i][1] = new Integer(0);
            arrNewItem[i][2] = new Integer(i);
          }
          // Set the new item array.
          m_saData.SetItems(arrNewItem);
        }
        catch(Exception e)
        {
          log.Error("ExpListModel::MoveFirst An exception occured when trying to move first the row: " + _nRowIndex + ". " + e);
        }
      }
   }

   /**
    * Does the actual work that this table uses to take a row and puts it in the last position.
    * @param _nRowIndex The int corresponding to the row index to be moved in last place.
    */
   protected void MoveLast(int _nRowIndex)
   {      
      int nCount = m_saData.GetCount();
      // Negative rows and the last row are ignored.
      if((0 <= _nRowIndex) && (nCount > (_nRowIndex + 1)))
      {
        try
        {
          // There is one entry for the moved row plus one per later row. For example, count 5 and
          // row 1 give 4 entries: row 1 gets index 4, and rows 2, 3, 4 get 1, 2, 3.
          Object[][] arrNewItem = new Object[nCount - _nRowIndex][3];
          // Allocate the first row.  This will be the current row.  This value will be the new row.
          arrNewItem[0][0] = new Integer(_nRowIndex);
          arrNewItem[0][1] = new Integer(0);
          arrNewItem[0][2] = new Integer(nCount - 1);
          for(int i=_nRowIndex + 1; i<nCount; i++)
          {
            arrNewItem[i - _nRowIndex][0] = new Integer(i);
            arrNewItem[i - _nRowIndex][1] = new Integer(0);
            arrNewItem[i - _nRowIndex][2] = new Integer(i - 1);
          }
          // Set the new item array.
          m_saData.SetItems(arrNewItem);
        }
        catch(Exception e)
        {
          log.Error("ExpListModel::MoveLast An exception occured when trying to move last the row: " + _nRowIndex + ". " + e);
        }
      }
   }

   /**
    * Does the actual work that this table moves the row with index _nRowIndex up by one.
    * @param _nRowIndex The int corresponding to the row index to be moved.
    */
   protected void MoveUp(int _nRowIndex)
   {
      // Row 0 cannot move up.
      if(0 != _nRowIndex)
      {
        try
        {
          Object oCurrentRow = m_saData.GetItem(_nRowIndex, EXPLIST_SORTEDARRAY_PROPID_INDEX);
          Object oPreviousRow = m_saData.GetItem(_nRowIndex - 1, EXPLIST_SORTEDARRAY_PROPID_INDEX);
          // This swaps the stored index values of this row and the one above, using the same {row,
          // property ID, value} form as MoveDown.
          Object[][] arrNewItem = new Object[2][3];
          // Allocate the first row.  This will be the current row.  This value will be the new row.
          arrNewItem[0][0] = new Integer(_nRowIndex);
          arrNewItem[0][1] = new Integer(0);
          arrNewItem[0][2] = oPreviousRow;
          // Allocate the second row.  This will be the previous row.  This value will be the current Row.
          arrNewItem[1][0] = new Integer(_nRowIndex - 1);
          arrNewItem[1][1] = new Integer(0);
          arrNewItem[1][2] = oCurrentRow;
          // Set the new item array.
          m_saData.SetItems(arrNewItem);
        }
        catch(Exception e)
        {
          log.Error("ExpListModel::MoveUp An exception occured when trying to move up the row: " + _nRowIndex + ". " + e);
        }
      }
   }

   private String m_sModelStorageName = null;
   /**
    * A value of -1 means SetPagination has not set a range.
    */
   private int m_nPaginationLowerBound = -1;
   private int m_nPaginationUpperBound = -1;

   /**
   * Set the pagination identifier and range for this list.
   * @param nPaginationID The PaginationID for the instance of this list
   * @param nPaginationLowerBound Lowest index of the objects being shown
   * @param nPaginationUpperBound  Highest index of the objects being shown
   */
   public void SetPagination(int nPaginationID, int nPaginationLowerBound,
                             int nPaginationUpperBound)
   {
      // Settings carrying another list's pagination ID are logged and ignored, so lists sharing a
      // page do not change each other's range.
      if(m_nListKey == nPaginationID)
      {
         m_nPaginationLowerBound = nPaginationLowerBound;
         m_nPaginationUpperBound = nPaginationUpperBound;
      }
      else
      {
         log.Warn("Trying to set Pagination settings with an invalid " +
            "Pagination ID: " + nPaginationID + ". The expected pagination " +
            "ID was: " + m_nListKey);
      }
   }

   /**
   * Returns the index of the current lower object that is being displayed.
   *
   * With the default value of m_nPaginationLowerBound = -1, this method
   * returns a value of 1.  This represents the first object index being displayed.
   * @return The int corresponding to the lower bound for objects being shown.
   */
   public int GetCurrentLowerObjectCount()
   {
      int nCount = m_nPaginationLowerBound;
      // A lower bound past the end becomes the start of the last full page. For example, 1500 rows
      // and a bound of 1600 give 1500 - 1000 + 1 = 501.
      if(m_nPaginationLowerBound > m_saData.GetCount())
      {
         nCount = (m_saData.GetCount() - GetPaginationSize() + 1);
      }
      // This tests nCount, so an unset (-1) or zero bound, or a list shorter than a page, gives 1.
      if(nCount < 1)
      {
         nCount = 1;
      }
      return nCount;
   }

   /**
   * Returns the index of the current upper object that is being displayed.
   *
   * If pagination is not enabled, this method returns the total
   * count of objects in the sorted array.
   * @return The int corresponding to the upper bound for objects being shown.
   */
   public int GetCurrentUpperObjectCount()
   {
      int nCount = m_saData.GetCount();
      // Without pagination the full row count is returned.
      if(IsPaginationEnabled())
      {
         // With pagination and 1500 rows, the result is 1000 when no upper bound is set. A bound
         // of 1200 gives 1200, and a bound of 2000 is clamped to 1500.
         if(nCount > GetPaginationSize())
         {
            nCount = GetPaginationSize();
         }
         // In all cases when a range is set for pagination, then we set
         // the upper pagination bound, unless it is invalid.
         if(-1 != m_nPaginationUpperBound)
         {
            if(m_nPaginationUpperBound <= m_saData.GetCount())
            {
               nCount = m_nPaginationUpperBound;
            }
            else
            {
               nCount = m_saData.GetCount();
            }
         }
      }
      return nCount;
   }

   /**
   * Get the total number of objects in the sorted array.
   * @return The number of objects in the sorted array.
   */
   public int GetNumObjects()
   {
      return m_saData.GetCount();
   }

   /**
    * Gets the pagination size, currently set at 1000, defined in the model.
    *
    * @return The int corresponding to the max number of rows shown on a page.
    */
   public int GetPaginationSize()
   {
      // MAX_ROWS is the page size used by both object count methods.
      return MAX_ROWS;
   }

   /**
    * Gets the key to the sorted array that is stored
    * on the session.  If this is no set it will be null by default
    */
   public String GetModelStorageName()
   {
      return m_sModelStorageName;
   }

   /**
    * Enable the characteristic of pagination for display for the 
    * current list being shown.
    * 
    * @param _sModelStorageName The key for the sorted array holding the current
    * information for this model.
    */
   public void EnablePagination(String _sModelStorageName)
   {
      m_sModelStorageName = _sModelStorageName;
   }

   /**
    * Returns whether pagination has been enabled, i.e. a model storage name is set.
    */
   public boolean IsPaginationEnabled()
   {
      // Enabled means only that EnablePagination stored a non-null name.
      if(null == m_sModelStorageName)
      {
         return false;
      }
      else
      {
         return true;
      }
   }

   /**
    * See IExpListModelRO
    */
   public XPSortedDictionary GetUnusedProperties() {
     // This always throws, so this model cannot serve callers of the read-only interface that need
     // unused properties.
     throw new XPUnsupportedOperationException(); // ExpList model does not support unused properties.
   }

}
