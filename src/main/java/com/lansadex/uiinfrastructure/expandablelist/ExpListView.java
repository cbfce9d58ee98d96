/*
 * Renders a list model as HTML: an optional section header with a "showing x to y of z" suffix, an
 * action bar for editable lists, optional instructions, hidden inputs, a table of the current
 * page's rows, and optional pagination links, along with the JavaScript functions that this markup
 * calls. Every method reads the shared m_model, cast to IExpListModelRO, and uses m_asOwner for
 * localized strings, images and in-place-refresh settings. Subclasses supply each row's cells
 * through GetHTMLForRow and can change the layout by overriding the hooks that return null or do
 * nothing here. The markup calls JavaScript functions and fills hidden inputs through names
 * returned by GetUniqueString, and the script reaches them through document.mainform, so
 * DisplayJavascript's output and Display's inputs must both be on the same page inside that form.
 */
package com.lansadex.uiinfrastructure.expandablelist;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.arraywrapper.IPTGrowableSortedArrayWrapperRO;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.form.pagination.PaginationControl;
import com.lansadex.uiinfrastructure.htmlconstructs.UIConstructFactory;
import com.lansadex.uiinfrastructure.statichelpers.InPlaceRefreshHelper;
import com.lansadex.xpshared.htmlconstructs.PTConstruct;
import com.lansadex.xpshared.htmlconstructs.PTImageType;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLBr;
import com.lansadex.xpshared.htmlelements.HTMLComment;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLImg;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLP;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/**
 * This View component renders a List of Objects in reusable
 * Expandable List Format, which supports pagination.
 */

public abstract class ExpListView extends EditorView
{
    /**
     * Logs a warning when the model cannot report unused properties, and logs errors in Display
     * and DisplayJavascript just before they are rethrown as XPException.
     */
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("UI_Infrastructure"),
            "com.lansadex.uiinfrastructure.expandablelist.ExpListView");

    /**
     * Identifier for html inputs of type HIDDEN
     */
    public static final String HTMLHIDDEN_COLUMNID = "in_hi_ColumnID";
    /**
     * The generated MoveRow function writes the clicked row's data index into the input named
     * after this base string just before it posts the move action.
     */
    public static final String HTMLHIDDEN_ROWINDEX = "in_hi_RowIndex";
    /**
     * MoveRow stores the move code here: 1, 2, 3 or 4, as sent by the top, up, down and bottom
     * arrow links in GetHTMLForMoveRowActions.
     */
    public static final String HTMLHIDDEN_MOVEACTION = "in_hi_MoveAction";

    /**
     * Identifier for html inputs of type CHECKBOX
     */
    public static final String HTMLCHECKBOX_CHECKALL = "in_cb_CheckAll";
    /**
     * Every row checkbox shares this base name and holds its row index as its value, so a post
     * carries one value per checked row; CountCheckedRows and CheckRows find the boxes by
     * comparing element names with it.
     */
    public static final String HTMLCHECKBOX_DELROW = "in_cb_DelRow";

    /**
     * ID for HTML Span that surrounds the ExpList
     */
    public static final String HTMLID_EXPLIST = "id_ExpListView";

    /**
     * identifier for html inputs of type BUTTON
     */
    public static final String HTMLBUTTON_DELETE = "in_bu_Delete";

    /**
     * Display resets this to -1 before its row loop and sets it after each rendered row, so it
     * ends as the data index of the last rendered row on the page, or -1 if none was rendered;
     * while GetHTMLForRow runs, it still holds the previous rendered row's index.
     */
    protected int m_nLastVisibleRow = -1;
    
    /**
     * Displays the HTML for the list.
     */
    public HTMLElement Display()
    {
        // The wrapper collection is what gets returned; the span inside carries the model-unique
        // HTMLID_EXPLIST id, which DisplayJavascript and the sorted header link pass to
        // InPlaceRefreshHelper as the region to refresh.
        HTMLElementCollection resultWrapper = new HTMLElementCollection();
        HTMLSpan result = new HTMLSpan();
        result.SetID(((IExpListModelRO) m_model).GetUniqueString(HTMLID_EXPLIST));
        resultWrapper.AddInnerHTMLElement(result);
        // Any exception raised while building, including a ClassCastException from bad column
        // info, is logged and rethrown as an XPException carrying localized message 52.
        try
        {      
            //begin idicator for this view
            result.AddInnerHTMLString("\n");
            // These HTML comments only mark section boundaries in the page source and do not
            // change rendering.
            HTMLComment myComment = new HTMLComment("Begin: Display ExpListView");
            result.AddInnerHTMLElement(myComment);
            result.AddInnerHTMLString("\n");
            result.AddInnerHTMLString("\n");
            //begin period content header
            myComment = new HTMLComment("Begin: Display Section header");
            result.AddInnerHTMLElement(myComment);
            result.AddInnerHTMLString("\n");
            //header
            if ( 0 < ((IExpListModelRO) m_model).GetSectionTitle().length())
            {
                // The header appears only when the title is non-empty; length() is called directly
                // on the title, so the model must return a non-null title.
                String sPagination =  "";
                // The "showing x to y of z" text appears only with pagination enabled and at least
                // one item. The leading &nbsp; separates it from the title.
                if ( ((IExpListModelRO) m_model).IsPaginationEnabled()
                    && (0 != ((IExpListModelRO) m_model).GetReadOnlyItems().GetCount()))
                {
                    // The message is formatted with the lower count, the upper count and the
                    // total, in that order; for example, page counts 11 and 20 of 45 items pass
                    // 11, 20 and 45.
                    sPagination = "&nbsp;";
                    // pagination info                    
                    sPagination+= XPResourceManager.FormatMessage(m_asOwner.GetString(692, "ptmsgs_portalcommonmsgs"),
                       new Integer(((IExpListModelRO)m_model).GetCurrentLowerObjectCount()),
                       new Integer(((IExpListModelRO)m_model).GetCurrentUpperObjectCount()),
                       new Integer(((IExpListModelRO)m_model).GetReadOnlyItems().GetCount()));
                }
                // The header view gets the title and the pagination suffix joined into one string,
                // or the bare title when the suffix is empty.
                result.AddInnerHTMLElement(GetHeaderView(((IExpListModelRO)m_model).GetSectionTitle() + sPagination));
            }
            result.AddInnerHTMLString("\n");
            myComment = new HTMLComment("End: Display Section header");
            result.AddInnerHTMLElement(myComment);
            //end perod content header
            result.AddInnerHTMLString("\n");
            //begin action bar
            if ( false == ((IExpListModelRO)m_model).GetIsListReadOnly() )
            {
                // Shown only for editable lists; a subclass can return null from
                // GetHTMLForActionBar to drop the bar and its marker comments.
                HTMLTable myActionBar = GetHTMLForActionBar();
                if (null != myActionBar)
                {
                    result.AddInnerHTMLString("\n");
                    myComment = new HTMLComment("Begin: Display Action Bar");
                    result.AddInnerHTMLElement(myComment);
                    result.AddInnerHTMLString("\n");
                    result.AddInnerHTMLElement(myActionBar);
                    result.AddInnerHTMLString("\n");
                    myComment = new HTMLComment("End: Display Action Bar");
                    result.AddInnerHTMLElement(myComment);
                    result.AddInnerHTMLString("\n");
                }
            }
            //extra stuff below action bar
            HTMLTable myBelowActionBar = GetHTMLBelowActionBar();
            if (null != myBelowActionBar)
            {
                result.AddInnerHTMLString("\n");
                myComment = new HTMLComment("Begin: Display Below Action Bar");
                result.AddInnerHTMLElement(myComment);
                result.AddInnerHTMLString("\n");
                result.AddInnerHTMLElement(myBelowActionBar);
                result.AddInnerHTMLString("\n");
                myComment = new HTMLComment("End: Display Below Action Bar");
                result.AddInnerHTMLElement(myComment);
                result.AddInnerHTMLString("\n");
            }
            // Only null skips the instructions; an empty string still adds the instruction table
            // between two spacer tables.
            String sInstructions = ((IExpListModelRO) m_model).GetTableInstructions ();
            if ( null != sInstructions )
            {
                // insert spacer table
                result.AddInnerHTMLElement(EditorView.GetShortSpacerTable());
                // insert instruction's table
                result.AddInnerHTMLElement(GetHTMLForInstructions(sInstructions, false));
                // insert spacer table
                result.AddInnerHTMLElement(EditorView.GetShortSpacerTable());
            }
            //end action bar
            //begin main table
            IPTGrowableSortedArrayWrapperRO saData = ((IExpListModelRO) m_model).GetReadOnlyItems();
            result.AddInnerHTMLString("\n");
            myComment = new HTMLComment("Begin: Display ExpList Main Table");
            result.AddInnerHTMLElement(myComment);
            result.AddInnerHTMLString("\n");
            //hidden inputs
            HTMLInput myInput = new HTMLInput(HTMLInputTypes.HIDDEN , ((IExpListModelRO) m_model).GetUniqueString(HTMLHIDDEN_ROWINDEX), "");
            result.AddInnerHTMLElement(myInput);
            myInput = new HTMLInput(HTMLInputTypes.HIDDEN , ((IExpListModelRO) m_model).GetUniqueString(HTMLHIDDEN_MOVEACTION), "");
            result.AddInnerHTMLElement(myInput);
            myInput = new HTMLInput(HTMLInputTypes.HIDDEN , ((IExpListModelRO) m_model).GetUniqueString(HTMLHIDDEN_COLUMNID), "");
            result.AddInnerHTMLElement(myInput);
            //main table
            HTMLTable myTable = new HTMLTable();
            result.AddInnerHTMLElement(myTable);
            // The full-width table with spacing 2 holds both the data rows and the empty-list row.
            myTable.SetWidth("100%");
            myTable.SetBorder("0");
            myTable.SetCellPadding("0");
            myTable.SetCellSpacing("2");
            //check for empty list or all rows hidden
            if (CheckListContainsVisibleRows(saData))
            {
                //sub header
                myTable.AddInnerHTMLElement(GetHTMLForSubHeader());
                //rows
                m_nLastVisibleRow = -1;
                // The model's counts are 1-based and inclusive, so subtracting 1 gives 0-based
                // data indexes; for example, counts 11 and 20 loop over indexes 10 through 19.
                int nStartIndex = ((IExpListModelRO) m_model).GetCurrentLowerObjectCount() - 1;
                int nEndIndex = ((IExpListModelRO) m_model).GetCurrentUpperObjectCount() - 1;   
                for (int nRowIndex = nStartIndex; nRowIndex <= nEndIndex; nRowIndex++)
                {
                    // Hidden rows keep their data index, and SetRowStyle stripes by data index
                    // rather than display position, so hiding a row can put two rows with the same
                    // style next to each other.
                    if (CheckRowIsVisible(nRowIndex))
                    {
                        // The row is added to the table before it is styled and filled, so every
                        // child built below ends up inside it.
                        HTMLTableRow myRow = new HTMLTableRow();
                        myTable.AddInnerHTMLElement(myRow);
                        SetRowStyle(myRow, nRowIndex);
                        //check box
                        if (true != ((IExpListModelRO)m_model).GetIsListReadOnly()
                            && ((IExpListModelRO)m_model).IsCheckBoxesDisabled() != true)
                        {
                            myRow.AddInnerHTMLElement(GetHTMLForCheckBox(nRowIndex));    
                        }
                        //data columns for row
                        myRow.AddInnerHTMLElement(GetHTMLForRow(saData, nRowIndex));
                        // Set only after the row is complete, so GetHTMLForRow above still sees
                        // the previous rendered index.
                        m_nLastVisibleRow = nRowIndex;
                   }
                }
                //extra row at bottom
                HTMLTableRow myBottomRow = GetHTMLForBottomRow();
                if (null != myBottomRow)
                {
                    myTable.AddInnerHTMLElement(myBottomRow);
                }
                //below main table
                HTMLTable myBelowMainTable = GetHTMLBelowMainTable();
                if (null != myBelowMainTable)
                {
                    result.AddInnerHTMLElement(new HTMLComment("Begin: Display Below Main Table"));
                    result.AddInnerHTMLElement(myBelowMainTable);
                    result.AddInnerHTMLElement(new HTMLComment("End: Display Below Main Table"));
                }
                //pagination links
                if(((IExpListModelRO)m_model).IsPaginationEnabled())
                {
                    // Pagination links are built only when the model enables pagination, and only
                    // in the branch where visible rows exist.
                    result.AddInnerHTMLElement(GetHTMLForPaginationLinks((IExpListModelRO)m_model));
                }

                try
                {
                    // When the model reports no unused properties, a closing note is added to the
                    // table; a model that throws XPException here only causes a warning, and
                    // rendering goes on without the note.
                    if (0 == ((IExpListModelRO)m_model).GetUnusedProperties().GetSize())
                    {
                        //if there aren't any unused properties
                        //the all object types are already on
                        //the collection
                        myTable.AddInnerHTMLElement(GetHTMLForAllRowsAdded());
                    }
                }
                catch (XPException e) { log.Warn("ExpListView::Getting unused properties not supported by model " + m_model.GetName());}

            }
            else
            {
                //for some reason the list cannot be displayed, handle it
                myTable.AddInnerHTMLElement(GetHTMLForEmptyList());
            }
            result.AddInnerHTMLString("\n");
            myComment = new HTMLComment("End: Display ExpList Main Table");
            result.AddInnerHTMLElement(myComment);
            result.AddInnerHTMLString("\n");
            //end main table  

            //END indicator for this view
            result.AddInnerHTMLString("\n");
            myComment = new HTMLComment("End: Display ExpListView");
            result.AddInnerHTMLElement(myComment);
            result.AddInnerHTMLString("\n");                
            // This is the only normal exit; any failure above leaves through the catch block.
            return resultWrapper;
        }
        catch (Exception e)
        {
            // The original exception is logged in full and kept as the cause, while the caller
            // gets localized message 52.
            log.Error(e, "ExpListView::Display An error occured when trying to display the HTML.");
            throw new XPException(m_asOwner.GetString(52, "ptmsgs_infrastructure"), e);
        }
    }

    /**
     * Checks if at least one row is visible
     * @param _saData Objects containable in this list
     * @return true if at least one row is visible
     */
    private boolean CheckListContainsVisibleRows(IPTGrowableSortedArrayWrapperRO _saData)
    {
        // Stops at the first visible index; with the default CheckRowIsVisible, any non-empty list
        // returns true at index 0, and an empty list returns false without calling it.
        for (int nRowIndex = 0; nRowIndex < _saData.GetCount(); nRowIndex++)
        {
            if (CheckRowIsVisible(nRowIndex))
            {
                return true;
            }
        }
        return false;
    }

	/**
	 * Display the javascript for this view.
	 * @return The HTMLScript element
	 *
	 */
	public HTMLScript DisplayJavascript()
    {
        // Each function below is built in its own XPStringBuilder and added as a separate string,
        // so they all end up in this single script element.
        HTMLScript myScript = null;
        //start javascript generation	
        myScript = new HTMLScript ("text/javaScript");
        try
        {
            //begin indicator for the update sort function
            //this function is called when user wants to switch
            //current sort column or the sort oder
            XPStringBuilder sb = new XPStringBuilder(300);
            // SortBy(varColumnID) stores the clicked column id in the COLUMNID hidden input, then
            // posts the sort-by-column action code that GetUniqueInt returns.
            sb.Append("function " + ((IExpListModelRO)m_model).GetUniqueString("SortBy") + "(varColumnID)\n");
            sb.Append("{\n"); 
            sb.Append("  document.mainform." + ((IExpListModelRO)m_model).GetUniqueString(HTMLHIDDEN_COLUMNID) + ".value= varColumnID;\n");
            // The owner's in-place-refresh flag picks between a refresh POST aimed at the list's
            // span and a full postToSelf; DeleteRows and the reverse-sort header link branch the
            // same way, while MoveRow and the add link always use postToSelf.
            if (m_asOwner.GetIsInPlaceRefreshEnabled()) {
                sb.Append(InPlaceRefreshHelper.GetJSSendPOSTOnAFormDP(m_asOwner.GetCurrentNormalizedBaseURL(), 
                            ((IExpListModelRO)m_model).GetUniqueString(HTMLID_EXPLIST), 
                            ((IExpListModelRO)m_model).GetUniqueInt(ExpListControl.POSTTOSELF_ACTION_SORTBYCOLUMN))).Append("\n");                
            } else {
                sb.Append("  postToSelf(" + ((IExpListModelRO)m_model).GetUniqueInt(ExpListControl.POSTTOSELF_ACTION_SORTBYCOLUMN) + ");\n");
            }
            sb.Append("}\n");
            myScript.AddInnerHTMLString(sb.ToString());
            //end function

            //begin function to delete the selected edititable containable items
            sb = new XPStringBuilder(300);
            // DeleteRows posts the delete action only when CountCheckedRows returns non-zero;
            // otherwise it shows localized message 60 in an alert.
            sb.Append("function " + ((IExpListModelRO) m_model).GetUniqueString("DeleteRows") + "()\n");
            sb.Append("{\n"); 
            sb.Append("  if(0 != " + ((IExpListModelRO)m_model).GetUniqueString("CountCheckedRows") + "()) \n"); //check if there are any rows checked 
            sb.Append("  {\n");  
            String sDelRowConfirmMsg =((IExpListModelRO)m_model).GetDelRowConfirmMsg();
            // The confirm check is added only for a non-null, non-empty message; the generated if
            // has no braces, so it guards only the single statement that follows.
            if ((null != sDelRowConfirmMsg)&&(0 != sDelRowConfirmMsg.length()))
            {
                sb.Append("    if (confirm(\"" + sDelRowConfirmMsg + "\"))");
            }
            if (m_asOwner.GetIsInPlaceRefreshEnabled()) {
                sb.Append(InPlaceRefreshHelper.GetJSSendPOSTOnAFormDP(m_asOwner.GetCurrentNormalizedBaseURL(),
                            ((IExpListModelRO) m_model).GetUniqueString(HTMLID_EXPLIST),
                            ((IExpListModelRO) m_model).GetUniqueInt(ExpListControl.POSTTOSELF_ACTION_DELETE))).Append("\n");
			} else {
                sb.Append("    postToSelf(" + ((IExpListModelRO)m_model).GetUniqueInt(ExpListControl.POSTTOSELF_ACTION_DELETE) + ");\n");
            }
            sb.Append("  }\n");
            sb.Append("  else\n");
            sb.Append("  {\n");
            // The localized text is placed inside a single-quoted JavaScript string literal.
            sb.Append("    alert('" + m_asOwner.GetString(60, "ptmsgs_infrastructure") + "');\n");
            sb.Append("  }\n");
            sb.Append("}\n");
            myScript.AddInnerHTMLString(sb.ToString());
            //end function

            //begin function that determines the number of checked checkboxes
            sb = new XPStringBuilder(300);
            // CountCheckedRows walks every element of document.mainform and counts the checked
            // ones whose name matches the row checkbox name; it returns 0 when no row boxes exist.
            sb.Append("function " + ((IExpListModelRO) m_model).GetUniqueString("CountCheckedRows") + "()\n");
            sb.Append("{ \n");
            sb.Append("  var frm = document.mainform; \n");
            sb.Append("  var len = frm.elements.length; \n");
            sb.Append("  var nValue = frm." + ((IExpListModelRO)m_model).GetUniqueString(HTMLCHECKBOX_CHECKALL) + ".checked; \n");
            sb.Append("  var i = 0; \n");
            sb.Append("  var nTotal = 0; \n");
            sb.Append(("  \n"));
            sb.Append("  for(i=0 ; i<len ; i++) \n");
            sb.Append("  { \n");
            sb.Append("    if (frm.elements[i].name == '" + ((IExpListModelRO)m_model).GetUniqueString(HTMLCHECKBOX_DELROW) + "') \n");
            sb.Append("    { \n");
            sb.Append("       if (frm.elements[i].checked) \n");
            sb.Append("       { \n");
            sb.Append("          nTotal++; \n");
            sb.Append("       } \n");
            sb.Append("    } \n");  
            sb.Append("  } \n");
            sb.Append("  return (nTotal);\n");
            sb.Append("}\n");
            myScript.AddInnerHTMLString(sb.ToString());
            //end function

            //begin function that checks all the checkboxes, or unchecks them
            sb = new XPStringBuilder(300);
            // CheckRows copies the check-all box's checked state to every row checkbox; the
            // check-all input built in GetHTMLForSubHeader calls it on click.
            sb.Append("function " + ((IExpListModelRO) m_model).GetUniqueString("CheckRows") + "()\n");
            sb.Append("{ \n");
            sb.Append("  var frm = document.mainform; \n");
            sb.Append("  var len = frm.elements.length; \n");
            sb.Append("  var nValue = frm." + ((IExpListModelRO)m_model).GetUniqueString(HTMLCHECKBOX_CHECKALL) + ".checked; \n");
            sb.Append("  var i = 0; \n");
            sb.Append(("  \n"));
            sb.Append("  for(i=0 ; i<len ; i++) \n");
            sb.Append("  { \n");
            sb.Append("    if (frm.elements[i].name == '" + ((IExpListModelRO)m_model).GetUniqueString(HTMLCHECKBOX_DELROW) + "') \n");
            sb.Append("    { \n");
            sb.Append("       frm.elements[i].checked = nValue;\n");
            sb.Append("    } \n");
            sb.Append("  } \n");
            sb.Append("}\n");
            myScript.AddInnerHTMLString(sb.ToString());
            //end function
            
            //begin function to modify the order of the selected editable containable items
            if( ((IExpListModelRO)m_model).GetEnableMoveRowActions())
            {
                sb = new XPStringBuilder(300);
                sb.Append("function " + ((IExpListModelRO) m_model).GetUniqueString("MoveRow") + "(varMoveAction, varRowIndex)\n");
                sb.Append("{\n"); 
                sb.Append("  document.mainform." + ((IExpListModelRO)m_model).GetUniqueString(HTMLHIDDEN_ROWINDEX) + ".value= varRowIndex;\n");
                sb.Append("  document.mainform." + ((IExpListModelRO)m_model).GetUniqueString(HTMLHIDDEN_MOVEACTION) + ".value= varMoveAction;\n");
                sb.Append("  postToSelf('" + ((IExpListModelRO) m_model).GetUniqueInt(ExpListControl.POSTTOSELF_ACTION_MOVEROW) + "');\n");
                sb.Append("}\n");
                myScript.AddInnerHTMLString(sb.ToString());
                //end function
            }
              
            // CheckEmptyList is generated only for a non-null alert message, and its body is fixed
            // at render time: with zero items it alerts and returns false, and otherwise it always
            // returns true.
            String sEmptyListAlert = ((IExpListModelRO)m_model).GetAlertMessageForEmptyList();   
            if ( null !=  sEmptyListAlert)           
            {
                sb = new XPStringBuilder(300);
                sb.Append("function " + ((IExpListModelRO) m_model).GetUniqueString("CheckEmptyList") + "()\n");               
                sb.Append("{\n"); 
                sb.Append("  \n");
                if ( 0 == ((IExpListModelRO)m_model).GetReadOnlyItems().GetCount())
                {
                    sb.Append("  alert(\"" + sEmptyListAlert + "\"); \n");                    
                    sb.Append("  return false;\n");
                }
                else
                {
                    sb.Append("  return true;\n");
                }
                sb.Append("}\n");
                myScript.AddInnerHTMLString(sb.ToString());
            }

            return myScript;
        }
        catch (Exception e)
        {
            // As in Display, the failure is logged and rethrown with a localized message, this
            // time number 53.
            log.Error(e, "ExpListView::DisplayJavascript An error occured when trying to display the JavaScript.");
            throw new XPException(m_asOwner.GetString(53, "ptmsgs_infrastructure"), e);
        }
    }

    /**
     * Display the HTML for one data row in the list
     * @param _saData Objects containable in this list
     * @param _nRowIndex Index of row to render
     * @return The HTMLElement
     */
    public abstract HTMLElement GetHTMLForRow(IPTGrowableSortedArrayWrapperRO _saData, int _nRowIndex);

    /**
     * Hook for adding HTML to the action bar
     * @param _myRow The action bar HTML TableRow
     */
    protected void AddHTMLToActionBar(HTMLTableRow _myRow) 
    {
    }

    /**
     * Checks if a row should be rendered
     * @param _nRowIndex Index of row to render
     * @return True if the row is visible
     */
    protected boolean CheckRowIsVisible(int _nRowIndex)
    {
        // Overriding this changes both the visible-row check over the whole list and which page
        // rows Display renders; the default shows every row.
        return true;
    }

    /**
     * A hook for content under the action bar; the default null adds nothing.
     */
    protected HTMLTable GetHTMLBelowActionBar()
    {
        return null;
    }

    /**
     * Display passes false, so its instructions get the plain text style, and only a true argument
     * switches to the error subtitle style.
     */
    private HTMLTable GetHTMLForInstructions (String _sIntructions, boolean _bIsWarning)
    {
        HTMLTable myTable = new HTMLTable();
        myTable.SetWidth("100%");
        myTable.SetBorder("0");
        myTable.SetCellPadding("5");
        myTable.SetCellSpacing("0");
        HTMLTableRow myRow = new HTMLTableRow();
        myTable.AddInnerHTMLElement(myRow);
        myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
        HTMLTableCell myCell = new HTMLTableCell();
        myRow.AddInnerHTMLElement(myCell);
        myCell.SetWidth("100%");
        if (_bIsWarning)
        {
            myCell.SetStyleClass(PTStyleClass.ALERT_ERROR_SUBTITLE);
        }
        else
        {
            myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
        }
        // The text is added as raw HTML.
        myCell.AddInnerHTMLString(_sIntructions);
        return myTable;
    }
        
    /**
     * Hook for adding HTML for additional row past the last data row
     * @return The last row of the data table
     */
    protected HTMLTableRow GetHTMLForBottomRow()
    {
        // Returning null, as the default does, adds no bottom row.
        return null;
    }

    /**
     * Hook for adding stuff after the main table
     * @return HTMLTable
     */
    protected HTMLTable GetHTMLBelowMainTable()
    {
        // Returning null, as the default does, adds nothing between the table and the pagination
        // links.
        return null;
    }

    /**
     * Display the HTML for the action bar
     * @return The HTMLTable containing the action bar
     */
    protected HTMLTable GetHTMLForActionBar()
    {
        // Cells go left to right: the add cell and a divider when adding is enabled, any cells
        // added by AddHTMLToActionBar, a divider, the delete cell when items exist, and a
        // full-width filler that pushes the rest to the left.
        HTMLTable myTable = new HTMLTable();
        myTable.SetBorder("0");
        myTable.SetCellPadding("0");
        myTable.SetCellSpacing("0");
        HTMLTableRow myRow = new HTMLTableRow();
        myTable.AddInnerHTMLElement(myRow);
        myRow.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_BG);
        if(false == ((IExpListModelRO)m_model).IsAddButtonDisabled())
        {
            myRow.AddInnerHTMLElement(GetHTMLForAddAction());
            myRow.AddInnerHTMLElement(GetHTMLForEmptyCellInActionBar());
        }
        AddHTMLToActionBar(myRow);
        myRow.AddInnerHTMLElement(GetHTMLForEmptyCellInActionBar());
        // Delete is offered only when the model has at least one item.
        if(0 != ((IExpListModelRO)m_model).GetReadOnlyItems().GetCount())
        {
            myRow.AddInnerHTMLElement(GetHTMLForDeleteAction());
        }
        HTMLTableCell myCell = new HTMLTableCell();
        myRow.AddInnerHTMLElement(myCell);
        myCell.SetWidth("100%");
        myCell.SetHeight("25");
        myCell.AddInnerHTMLString("&nbsp;");        
        return  myTable;
    }

    /**
     * Display the HTML for the action bar add action text
     * @return The HTMLTableCell containing 'new' action related controls
     */
    protected HTMLTableCell GetHTMLForAddAction()
    {
        // A fixed height of 25 matches the other action bar cells.
        HTMLTableCell myCell = new HTMLTableCell();
        myCell.SetHeight("25");
        myCell.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_BTN);
        myCell.SetNoWrap(true);

        // The generic add icon comes first, then the model's own add icon, both inside one anchor
        // with the add label.
        PTConstruct myConstruct = UIConstructFactory.GetConstruct(PTImageType.ACTION_ADD, true, m_asOwner);
        HTMLImg myAddIcon = (HTMLImg) myConstruct.GetHTMLElement();
        myAddIcon.SetAlt("");
        myAddIcon.SetAlign("absmiddle");

        myConstruct = UIConstructFactory.GetConstruct(((IExpListModelRO)m_model).GetAddIcon(), true, m_asOwner);
        HTMLImg myImage = (HTMLImg) myConstruct.GetHTMLElement();
        myImage.SetAlt("");
        myImage.SetAlign("absmiddle");
        HTMLAnchor myAnchor = new HTMLAnchor("#");
        myAnchor.AddInnerHTMLString("&nbsp;");
        // The click posts the add action code and returns false, so the "#" href is not followed.
        myAnchor.SetOnClick("postToSelf('" + ((IExpListModelRO)m_model).GetUniqueInt(ExpListControl.POSTTOSELF_ACTION_ADD) + "'); return false;");
        myAnchor.AddInnerHTMLElement(myAddIcon);
        myAnchor.AddInnerHTMLElement(myImage);
        HTMLSpan mySpan = new HTMLSpan();
        myAnchor.AddInnerHTMLElement(mySpan);
        mySpan.SetStyleClass(PTStyleClass.ACTIONBAR_TEXT);
        mySpan.AddInnerHTMLString(((IExpListModelRO)m_model).GetAddLabel());
        mySpan.AddInnerHTMLString("&nbsp;");
        mySpan.AddInnerHTMLString("&nbsp;");
        myCell.AddInnerHTMLElement(myAnchor);
        return myCell;
    }

    /**
     * Display the HTML for the checkbox
     * @param _nRowIndex Index of row
     * @return The HTMLTableCell containing the check box
     */
    protected HTMLTableCell GetHTMLForCheckBox(int _nRowIndex)
    {
        // The fixed height of 30 gives checkbox rows a minimum height.
        HTMLTableCell myCell = new HTMLTableCell();
        myCell.SetHeight("30");
        myCell.SetAlign("center");
        myCell.SetVAlign("middle");
        myCell.SetStyleClass(PTStyleClass.LIST_TEXT);
            HTMLInput myInput = new HTMLInput(HTMLInputTypes.CHECKBOX, ((IExpListModelRO)m_model).GetUniqueString(HTMLCHECKBOX_DELROW), ((IExpListModelRO)m_model).GetDeleteIconAlt());
            myInput.SetStyleClass(PTStyleClass.FORM_CHECKBOX_TEXT);
            // The value is the absolute data index, not the position on the page; for example, the
            // first row of a page showing items 11 to 20 posts "10".
            myInput.SetValue(XPConvert.ToString(_nRowIndex));  //Row ID / Index
        myCell.AddInnerHTMLElement(myInput);
        return myCell;
    }

    /**
     * Display the HTML for the action bar delete action text
     * @return The HTMLTableCell containing 'delete' action related controls
     */
    protected HTMLTableCell GetHTMLForDeleteAction()
    {
        // The icon alt text is localized message 122.
        HTMLTableCell myCell = new HTMLTableCell();
        myCell.SetHeight("25");
        myCell.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_BTN);
        myCell.SetNoWrap(true);
        PTConstruct myConstruct = UIConstructFactory.GetConstruct(((IExpListModelRO)m_model).GetDeleteIcon(), true, m_asOwner);
        HTMLImg myImage = (HTMLImg) myConstruct.GetHTMLElement();
        myImage.SetAlt(m_asOwner.GetString(122, "ptmsgs_infrastructure"));
        myImage.SetAlign("absmiddle");
        HTMLAnchor myAnchor = new HTMLAnchor("#");
        // The click calls the generated DeleteRows function and returns false to stop the "#"
        // navigation.
        myAnchor.SetOnClick(((IExpListModelRO)m_model).GetUniqueString("DeleteRows") + "('" + ((IExpListModelRO)m_model).GetUniqueInt(ExpListControl.POSTTOSELF_ACTION_DELETE) + "'); return false;");
        myAnchor.AddInnerHTMLElement(myImage);
        myCell.AddInnerHTMLElement(myAnchor);
        return myCell;
    }

    /**
     * Display the HTML for the cell in the action bar that separates the actions
     * @return The HTMLTableCell to separate the action bar's actions
     */
    protected HTMLTableCell GetHTMLForEmptyCellInActionBar()
    {
        // The divider cell holds a 1x1 spacer image and uses the divider style between actions.
        HTMLTableCell myCell = new HTMLTableCell();
        myCell.SetHeight("25");
        myCell.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_DIVIDER);
        PTConstruct myConstruct = UIConstructFactory.GetConstruct(PTImageType.SPACER, true, m_asOwner);
        HTMLImg myImage = (HTMLImg) myConstruct.GetHTMLElement();
        myImage.SetAlt("");
        myImage.SetWidth("1");
        myImage.SetHeight("1");
        myImage.SetBorder("0");
        myCell.AddInnerHTMLElement(myImage);
        return myCell;
    }

    /**
     * Display the last row of the data table when no data to display exist
     * @return The HTMLTableRow with an empty list text
     */
    protected HTMLTableRow GetHTMLForEmptyList()
    {
        // This single-cell row spans no extra columns; it shows the model's main message in the
        // error style, a line break, then the instructions.
        HTMLTableRow myRow = new HTMLTableRow();
        HTMLTableCell myCell = new HTMLTableCell();
        myRow.AddInnerHTMLElement(myCell);
        myCell.SetWidth("100%");
        myCell.SetStyleClass(PTStyleClass.TIPS_TEXT);
        HTMLP myP = new HTMLP();
        myCell.AddInnerHTMLElement(myP);
        HTMLSpan mySpan = new HTMLSpan();
        myP.AddInnerHTMLElement(mySpan);
        mySpan.SetStyleClass(PTStyleClass.ALERT_ERROR_TITLE);
        mySpan.AddInnerHTMLString(((IExpListModelRO)m_model).GetEmptyListMainMessage ());
        myP.AddInnerHTMLElement(new HTMLBr());
        myP.AddInnerHTMLString(((IExpListModelRO)m_model).GetEmptyListInstructions ());
        return myRow;
    }

    /**
     * Display the last row of the data table when all items have been added
     * @return The HTMLTableRow with an all rows added text
     */
    protected HTMLTableRow GetHTMLForAllRowsAdded()
    {
        HTMLTableRow myRow = new HTMLTableRow();
        HTMLTableCell myCell = new HTMLTableCell();
        myRow.AddInnerHTMLElement(myCell);
        myCell.SetWidth("100%");
        // The cell spans a fixed three columns whatever the list's column count is.
        myCell.SetColSpan("3");
        myCell.SetStyleClass(PTStyleClass.TIPS_TEXT);
        HTMLP myP = new HTMLP();
        myP.SetStyleClass(PTStyleClass.ALERT_BG);
        myCell.AddInnerHTMLElement(myP);
        HTMLSpan mySpan = new HTMLSpan();
        myP.AddInnerHTMLElement(mySpan);
        mySpan.SetStyleClass(PTStyleClass.ALERT_TITLE);
        mySpan.AddInnerHTMLString(m_asOwner.GetString(3217, "ptmsgs_portaladminmsgs"));
        myP.AddInnerHTMLElement(new HTMLBr());
        myP.AddInnerHTMLString(m_asOwner.GetString(3218, "ptmsgs_portaladminmsgs"));
        return myRow;
    }
    
    /**
     * Display the HTML for links to identify pages
     * @return HTMLTable to traverse through pages
     */
    protected HTMLTable GetHTMLForPaginationLinks(IExpListModelRO _model)
    {
 
        // One right-aligned, full-width cell holds the links that PaginationControl builds.
        HTMLTable myTable = new HTMLTable();
        HTMLTableRow myRow = new HTMLTableRow();
        HTMLTableCell myCell = new HTMLTableCell();
        myTable.AddInnerHTMLElement(myRow);
        myTable.SetWidth("100%");
        myRow.AddInnerHTMLElement(myCell);
        myCell.SetWidth("100%");
        myCell.SetAlign("right");
        // Passes the list key, total item count, current lower and upper counts, page size and
        // storage name, so the links can work out the other pages.
        myCell.AddInnerHTMLElement(PaginationControl.CreatePaginationLinks(m_asOwner,
                _model.GetListKey(),
                _model.GetReadOnlyItems().GetCount(),
                _model.GetCurrentLowerObjectCount(),
                _model.GetCurrentUpperObjectCount(),
                _model.GetPaginationSize(),
                _model.GetModelStorageName()));

        return myTable;
    }

    /**
     * Display the HTML for the action bar move row actions
     * @param _nRowIndex Index of row to render
     * @return the HTMLTableCell with icons to move row accross the table
     */
    protected HTMLTableCell GetHTMLForMoveRowActions(int _nRowIndex)
    {
        // An empty cell is returned even when no arrows are shown, which keeps a column for it in
        // the row.
        HTMLTableCell myCell = new HTMLTableCell();
        // The arrows appear only when the model holds more than one item.
        if(1 < ((IExpListModelRO)m_model).GetReadOnlyItems().GetCount())
        {
            myCell.SetAlign("right");
            myCell.SetVAlign("middle");
            myCell.SetStyleClass(PTStyleClass.LIST_TEXT);
            myCell.SetNoWrap(true);
            myCell.AddInnerHTMLString("&nbsp;");
            HTMLAnchor myAnchor = new HTMLAnchor("#");
            // Each link calls MoveRow with a move code and this row's index; by icon, 1 is top, 2
            // is up, 3 is down and 4 is bottom.
            myAnchor.SetOnClick(((IExpListModelRO)m_model).GetUniqueString("MoveRow") + "('" + 1 + "', '" + _nRowIndex + "'); return false;");
            PTConstruct myConstruct = UIConstructFactory.GetConstruct(PTImageType.ICON_ARROW_TOP, true, m_asOwner);
            HTMLImg myImage = (HTMLImg) myConstruct.GetHTMLElement();
            myImage.SetAlt(m_asOwner.GetString(56, "ptmsgs_infrastructure"));
            myAnchor.AddInnerHTMLElement(myImage);
            myCell.AddInnerHTMLElement(myAnchor);
            myAnchor = new HTMLAnchor("#");
            myAnchor.SetOnClick(((IExpListModelRO)m_model).GetUniqueString("MoveRow") + "('" + 2 + "', '" + _nRowIndex + "'); return false;");
            myConstruct = UIConstructFactory.GetConstruct(PTImageType.ICON_ARROW_UP, true, m_asOwner);
            myImage = (HTMLImg) myConstruct.GetHTMLElement();
            myImage.SetAlt(m_asOwner.GetString(57, "ptmsgs_infrastructure"));
            myAnchor.AddInnerHTMLElement(myImage);
            myCell.AddInnerHTMLElement(myAnchor);
            myAnchor = new HTMLAnchor("#");
            myAnchor.SetOnClick(((IExpListModelRO)m_model).GetUniqueString("MoveRow") + "('" + 3 + "', '" + _nRowIndex + "'); return false;");
            myConstruct = UIConstructFactory.GetConstruct(PTImageType.ICON_ARROW_DOWN, true, m_asOwner);
            myImage = (HTMLImg) myConstruct.GetHTMLElement();
            myImage.SetAlt(m_asOwner.GetString(58, "ptmsgs_infrastructure"));
            myAnchor.AddInnerHTMLElement(myImage);
            myCell.AddInnerHTMLElement(myAnchor);
            myAnchor = new HTMLAnchor("#");
            myAnchor.SetOnClick(((IExpListModelRO)m_model).GetUniqueString("MoveRow") + "('" + 4 + "', '" + _nRowIndex + "'); return false;");
            myConstruct = UIConstructFactory.GetConstruct(PTImageType.ICON_ARROW_BOTTOM, true, m_asOwner);
            myImage = (HTMLImg) myConstruct.GetHTMLElement();
            myImage.SetAlt(m_asOwner.GetString(59, "ptmsgs_infrastructure"));
            myAnchor.AddInnerHTMLElement(myImage);
            myCell.AddInnerHTMLElement(myAnchor);
        }
        myCell.AddInnerHTMLString("&nbsp;");
        return myCell;
    }

    /**
     * Display the HTML for the sub header of the table
     * @return the table's header row
     */
    protected HTMLTableRow GetHTMLForSubHeader()
    {
        // The header row's cells must line up with the cells that Display and GetHTMLForRow emit
        // for each data row.
        HTMLTableRow myRow = new HTMLTableRow();
        myRow.SetStyleClass(PTStyleClass.LIST_SORT_HEADER_BG);
        // The check-all cell follows the same rule as each row's checkbox cell in Display.
        if ((((IExpListModelRO)m_model).IsCheckBoxesDisabled() != true)
                && (false == ((IExpListModelRO)m_model).GetIsListReadOnly()))
        {
            HTMLTableCell myCell = new HTMLTableCell();
            myRow.AddInnerHTMLElement(myCell);
            myCell.SetWidth("20");
            myCell.SetAlign("center");
            myCell.SetVAlign("middle");
            myCell.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
                // The check-all box calls the generated CheckRows function to copy its state to
                // every row box.
                HTMLInput myInput = new HTMLInput(HTMLInputTypes.CHECKBOX, ((IExpListModelRO)m_model).GetUniqueString(HTMLCHECKBOX_CHECKALL), ((IExpListModelRO)m_model).GetAddIconAlt());
                myInput.SetStyleClass(PTStyleClass.FORM_CHECKBOX_TEXT);  
                myInput.SetOnClick(((IExpListModelRO)m_model).GetUniqueString("CheckRows")+ "();");
            myCell.AddInnerHTMLElement(myInput);
        }

        // Each entry's index 0 holds the column id, 1 the label, 2 the width, 3 the colspan and 4
        // the sortable flag; indexes 1 to 3 are cast to String.
        Object[][] oArrExpListColInfo = ((IExpListModelRO)m_model).GetArrExpListColInfo();
        for(int i = 0; i < oArrExpListColInfo.length; i++)
        {
            //cell represents a column
            HTMLTableCell myCell = new HTMLTableCell();
            myRow.AddInnerHTMLElement(myCell);
            myCell.SetWidth((String)oArrExpListColInfo[i][2]);
            myCell.SetColSpan((String)oArrExpListColInfo[i][3]);
            myCell.SetHeight("20");
            // Headers get no-wrap unless the model asks for wrapped column headers.
            myCell.SetNoWrap(!((IExpListModelRO)m_model).GetWrapColumnHeaders());
            myCell.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
            myCell.AddInnerHTMLString("&nbsp;");
            if(XPConvert.ToBoolean(oArrExpListColInfo[i][4]))
            {
                //column header is a link and if clicked it reorders the list
                int nColumnID = XPConvert.ToInteger(oArrExpListColInfo[i][0]);
                // The column that is already sorted gets a link that reverses the order, while
                // every other sortable column calls SortBy with its id.
                if(nColumnID ==((IExpListModelRO)m_model).GetMainColumnSort())
                {
                    //column header is currently used to sort list
                    HTMLAnchor myAnchor = new HTMLAnchor("#");
                    if (m_asOwner.GetIsInPlaceRefreshEnabled()) {
                        myAnchor.SetOnClick(InPlaceRefreshHelper.GetJSSendPOSTOnAFormDP(m_asOwner.GetCurrentNormalizedBaseURL(), 
                                                    ((IExpListModelRO)m_model).GetUniqueString(HTMLID_EXPLIST), 
                                                    ((IExpListModelRO)m_model).GetUniqueInt(ExpListControl.POSTTOSELF_ACTION_REVERSESORT)));
                    } else {
                        myAnchor.SetOnClick("postToSelf('" + ((IExpListModelRO)m_model).GetUniqueInt(ExpListControl.POSTTOSELF_ACTION_REVERSESORT) + "'); return false;");
                    }
                    myCell.AddInnerHTMLElement(myAnchor);
                    myAnchor.AddInnerHTMLString((String)oArrExpListColInfo[i][1]);
                    // A direction of 1 shows the descending arrow, and any other value shows the
                    // ascending one.
                    if(1 ==((IExpListModelRO)m_model).GetMainColumnSortDirection())
                    {
                        PTConstruct myConstruct = UIConstructFactory.GetConstruct(
                                PTImageType.ICON_ARROW_DESCEND, true, m_asOwner);
                        HTMLImg myImage = (HTMLImg) myConstruct.GetHTMLElement();
                        myImage.SetAlt(m_asOwner.GetString(55, "ptmsgs_infrastructure"));
                        myImage.SetAlign("absmiddle");
                        myAnchor.AddInnerHTMLElement(myImage);
                    }
                    else
                    {
                        PTConstruct myConstruct = UIConstructFactory.GetConstruct(
                                PTImageType.ICON_ARROW_ASCEND, true, m_asOwner);
                        HTMLImg myImage = (HTMLImg) myConstruct.GetHTMLElement();
                        myImage.SetAlt(m_asOwner.GetString(54, "ptmsgs_infrastructure"));
                        myImage.SetAlign("absmiddle");
                        myAnchor.AddInnerHTMLElement(myImage);
                    }
                }
                else
                {
                    //column header sorts the list by this column when clicked
                    HTMLAnchor myAnchor = new HTMLAnchor("#");
                    // The column id is passed quoted, so SortBy stores it in the hidden input as a
                    // string.
                    myAnchor.SetOnClick(((IExpListModelRO)m_model).GetUniqueString("SortBy") + "('" + oArrExpListColInfo[i][0] + "'); return false;");
                    myCell.AddInnerHTMLElement(myAnchor);
                    myAnchor.AddInnerHTMLString((String)oArrExpListColInfo[i][1]);
                }
            }
            else
            {
                //column header is not a link and cannot be used to reorder the list
                myCell.AddInnerHTMLString((String)oArrExpListColInfo[i][1]);
            }
        }
        return myRow;
    }

    /**
     * Defines the style class for current row
     * @param _myRow The HTMLTableRow for the current row
     * @param _nRowIndex Index of row
     */
    protected void SetRowStyle(HTMLTableRow _myRow, int _nRowIndex)
    {
        // Stripes by data index: even indexes such as 0 get LIST_ITEM_TWO_BG and odd ones such as
        // 1 get LIST_ITEM_ONE_BG.
        if (0 == _nRowIndex % 2)
        {
            _myRow.SetStyleClass(PTStyleClass.LIST_ITEM_TWO_BG);
        }
        else
        {
            _myRow.SetStyleClass(PTStyleClass.LIST_ITEM_ONE_BG);
        }
    }
   
    /**
     * Get the hidden inputs for the pagination identifier variables
     * @return HTMLElementCollection for use with ExpList html
     */ 
    public static HTMLElement GetHiddenInputsForPagination() 
    {
        // These four names are fixed rather than passed through GetUniqueString as this class's
        // other inputs are, so every list on the page shares the same pagination fields.
        HTMLElementCollection result = new HTMLElementCollection();
        HTMLInput myInput = new HTMLInput(HTMLInputTypes.HIDDEN, "in_hi_PaginationID", "");
        result.AddInnerHTMLElement(myInput);
        myInput = new HTMLInput(HTMLInputTypes.HIDDEN, "in_hi_PaginateFrom", "");
        result.AddInnerHTMLElement(myInput);
        myInput = new HTMLInput(HTMLInputTypes.HIDDEN, "in_hi_PaginateTo", "");
        result.AddInnerHTMLElement(myInput);
        myInput = new HTMLInput(HTMLInputTypes.HIDDEN, "in_hi_ModelStorageName", "");
        result.AddInnerHTMLElement(myInput);

        return result;
    }
    
    /**
     * Get the JavaScripts needed for Pagination
     * @return HTMLScript
     */
    
    public static HTMLScript GetJavaScriptsForPagination(AActivitySpace _asOwner)
    {
        // The script only wraps the JavaScript that PaginationControl builds for the owner.
        HTMLScript myScript = new HTMLScript("text/javaScript");
        myScript.AddInnerHTMLString(PaginationControl.CreatePaginationJavascript(_asOwner));
        return myScript;
    }
}
