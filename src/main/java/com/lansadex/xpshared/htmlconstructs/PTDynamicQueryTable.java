/*
 * Builds the HTML and browser script for a grouped query editor. Each instance renders one named
 * group of condition rows. The static helpers emit page-wide hidden fields, a top-level text
 * search with an and/or choice, the add and remove buttons, and the JavaScript those buttons call.
 * To use an instance, call setBlankQueryCondition, setTableSize and any loadDefinedQueryCondition
 * calls, then addTableToCollection. The hidden inputs it writes (name_maxrows, name_revealed) and
 * the page-wide activeclause field are what the script reads when it reveals or hides rows in the
 * active group.
 */
package com.lansadex.xpshared.htmlconstructs;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLImg;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class PTDynamicQueryTable
{
    /**
     * Message of the XPException that addTableToCollection throws for any failure, including its
     * own precondition checks; the original exception is kept as the cause.
     */
    private static String _ui_DisplayHTMLError = "Unable to render query table due to construct.";

    /**
     * Template condition used for every row past the defined ones. It is made invisible when set,
     * and addTableToCollection refuses to render without it.
     */
    private PTQueryCondition m_BlankQC = null;
    private String m_strName;
    /**
     * Conditions loaded by the caller, in row order: element i becomes row i+1. It is created
     * lazily, either by loadDefinedQueryCondition or by addTableToCollection.
     */
    private XPArrayList m_listDefinedRows = null;
    /**
     * Defaults to true, so the group's "and" radio starts checked unless setAllMustPass(false) is
     * called.
     */
    private boolean m_bAndOperator = true;
    /**
     * Nesting level of the group. It indents the rendered table by 50 pixels per level and is
     * echoed to the page in a hidden field.
     */
    private int m_Depth = 0;
    /**
     * Zero means the size has not been set yet; setTableSize accepts only a positive value, and
     * only once.
     */
    private int m_Rows = 0;
    
    public PTDynamicQueryTable(String strName, int Depth) 
    {
        m_Depth = Depth;
        m_strName = strName;
        m_Rows = 0;
    }

    public void setAllMustPass(boolean bOperator) 
    {
        m_bAndOperator = bOperator;
        return;
    }

    /**
     * The condition is hidden before it is stored, so rows built from it start collapsed until
     * adjustRow reveals them in the browser.
     */
    public void setBlankQueryCondition(PTQueryCondition qc) 
    {
        qc.makeInVisible();
        m_BlankQC = qc;
        return;
    }
    /**
     * Rejects zero, negative values and a second call. For example, setTableSize(5) followed by
     * setTableSize(6) throws, and the size stays 5.
     */
    public void setTableSize(int nRows) 
    {
        if (nRows <= 0 || m_Rows != 0){
            throw new XPException("Row count must be greater than zero and cannot be set more than once.");
        }
        m_Rows = nRows;
        return;
    }

    /**
     * Adds the three page-wide hidden inputs that the script finds by fixed id: activeclause (read
     * by getActiveClause and setActiveClause), groupaction (written by adjustGroups) and
     * totalgroups. strActiveClause should name a rendered group, because the row buttons act on
     * whichever group this field holds.
     */
    public static void AddGlobalElements (String strActiveClause, int groupCount, HTMLElementCollection result)
    {
        HTMLInput activeClause = new HTMLInput(HTMLInputTypes.HIDDEN, "in_hi_activeclause","");
        activeClause.SetID("activeclause");
        activeClause.SetValue(strActiveClause);
        result.AddInnerHTMLElement(activeClause);

        HTMLInput groupAction = new HTMLInput(HTMLInputTypes.HIDDEN, "in_hi_groupaction","");
        groupAction.SetID("groupaction");
        groupAction.SetValue("");
        result.AddInnerHTMLElement(groupAction);

        HTMLInput totalGroups = new HTMLInput(HTMLInputTypes.HIDDEN, "in_hi_totalgroups","");
        totalGroups.SetID("totalgroups");
        totalGroups.SetValue(XPConvert.ToString(groupCount));
        result.AddInnerHTMLElement(totalGroups);
    }

    /**
     * Renders the full-text search box and the top-level and/or choice as two rows of one 600-wide
     * table, appended to result.
     */
    public static void AddTopLevelSearchBoxAndOperator(String searchstring,boolean AllMustPass, HTMLElementCollection result)
    {
        HTMLTable myTable = new HTMLTable();
        result.AddInnerHTMLElement(myTable);
        myTable.SetWidth("600");
        myTable.SetBorder("0");
        myTable.SetCellPadding("5");
        myTable.SetCellSpacing("0");

        HTMLTableRow textSearchRow = new HTMLTableRow();
        HTMLTableRow operatorRow = new HTMLTableRow();

        myTable.AddInnerHTMLElement(textSearchRow);
        myTable.AddInnerHTMLElement(operatorRow);

        textSearchRow.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_BG);
        operatorRow.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_BG);
                    
        HTMLTableCell textCell = new HTMLTableCell();
        HTMLTableCell opCell = new HTMLTableCell();

        textSearchRow.AddInnerHTMLElement(textCell);
        operatorRow.AddInnerHTMLElement(opCell);
                    
        textCell.SetAlign("CENTER");
        textCell.SetWidth("100%");
        opCell.SetAlign("CENTER");
        opCell.SetWidth("100%");
                    
        HTMLInput input = new HTMLInput(HTMLInputTypes.TEXT_TYPE,"in_tx_fulltext","");
        input.SetValue(searchstring);
        input.SetSize(40);
        textCell.SetStyleClass(PTStyleClass.MENU_TEXT);
        textCell.AddInnerHTMLString("Basic Fields Search: ");
        textCell.AddInnerHTMLElement(input);
                    
        // Both radios share the name in_ra_topoperator, so the browser keeps one selected;
        // AllMustPass decides which one starts checked.
        HTMLInput andRB = new HTMLInput(HTMLInputTypes.RADIO,"in_ra_topoperator","");
        andRB.SetValue("and"); 
        andRB.SetChecked(AllMustPass);
        opCell.SetStyleClass(PTStyleClass.MENU_TEXT);
        opCell.AddInnerHTMLElement(andRB);
        opCell.AddInnerHTMLString("And");
        HTMLInput orRB = new HTMLInput(HTMLInputTypes.RADIO,"in_ra_topoperator","");
        orRB.SetValue("or"); 
        orRB.SetChecked(!AllMustPass);
        opCell.AddInnerHTMLElement(orRB);
        opCell.AddInnerHTMLString("Or");

    }


    /**
     * A null or empty label falls back to the default text. The click reveals the next hidden row
     * of whichever group activeclause currently names.
     */
    public static HTMLElement GetAddConditionButton(String strLabel)
    {
        if (strLabel == null || "".equals(strLabel))
            strLabel = "+ ADD STATEMENT";

        HTMLInput addButton = new HTMLInput(HTMLInputTypes.BUTTON_TYPE,"in_bu_NewRow","");
        addButton.SetValue(strLabel);
        addButton.SetOnClick("adjustRow(getActiveClause(), true);");
        addButton.SetStyleClass(PTStyleClass.FORM_EDITOR_BTN_TEXT);
        return addButton;
    }

    /**
     * A null or empty label gets the default text. The click sets groupaction to ADD and runs the
     * submit code passed to GetJavaScript.
     */
    public static HTMLElement GetAddNewClauseButton(String strLabel)
    {
        if (strLabel == null || "".equals(strLabel))
            strLabel = "+ ADD NEW GROUP";
            
        HTMLInput addGroupButton = new HTMLInput(HTMLInputTypes.BUTTON_TYPE,"in_bu_AddGroup","");
        addGroupButton.SetValue(strLabel);
        addGroupButton.SetOnClick("adjustGroups(true);");
        addGroupButton.SetStyleClass(PTStyleClass.FORM_EDITOR_BTN_TEXT);
        return addGroupButton;
    }

    public boolean GetAllMustPass()
    {
        return m_bAndOperator;
    }

    /**
     * Throws when iIndex is at or past the list size; for example, index 2 with two loaded
     * conditions throws. The list must already exist, which requires an earlier load or render
     * call.
     */
    public PTQueryCondition GetDefinedQueryCondition(int iIndex)
    {
        if (iIndex + 1 > m_listDefinedRows.GetSize()){
            throw new XPException("Requested condition is not yet in list");
        }
                
        return (PTQueryCondition)m_listDefinedRows.GetElement(iIndex);
    }

    /**
     * Returns one script element holding every client function the buttons and checkboxes call. It
     * should appear once per page, next to the output of AddGlobalElements.
     */
    public static HTMLElement GetJavaScript(String submitString)
    {
        HTMLScript script;

        XPStringBuilder sb = new XPStringBuilder();
                
        script = new HTMLScript("text/javascript");
                
        sb.Append("\n"); 
        // Splits the selected option value on "|" and compares the type code as a string. It hides
        // the row's Text, Number and Date operator divs, then shows only the one matching the
        // type. Codes other than 3, 5 and 7 show the Text div.
        sb.Append("function AdjustOperator(FormName, RowNumber, val)\n");
        sb.Append("{\n");
        sb.Append("\n");
        sb.Append("\tvar valPair = val.split(\"|\");\n");
        sb.Append("\tvar Type = 'Text';\n");
        sb.Append("\tif (valPair[1]=='3' || valPair[1]=='5')\n");
        sb.Append("\t\tType = 'Number';\n");
        sb.Append("\tif (valPair[1]=='7')\n");
        sb.Append("\t\tType = 'Date';\n");
        sb.Append("\n");
        sb.Append("\t// First shut all of them off, then turn on the appropriate operator drop down\n");
        sb.Append("\tvar OpDiv = document.getElementById(FormName + '_divText_' + RowNumber);\n");
        sb.Append("\tOpDiv.style.display = 'none';\n");
        sb.Append("\tOpDiv = document.getElementById(FormName + '_divNumber_' + RowNumber);\n");
        sb.Append("\tOpDiv.style.display = 'none';\n");
        sb.Append("\tOpDiv = document.getElementById(FormName + '_divDate_' + RowNumber);\n");
        sb.Append("\tOpDiv.style.display = 'none';\n");
        sb.Append("\n");
        sb.Append("\tOpDiv = document.getElementById(FormName + '_div' + Type + '_' + RowNumber);\n");
        sb.Append("\tOpDiv.style.display = '';\n");
        sb.Append("}\n");
        sb.Append("\n");
        // Reveals or hides one row of a group, using that group's hidden revealed count as a
        // cursor. Example: with revealed 2 and maxrows 5, an add shows row 3 and stores 3; a
        // remove then hides row 3 and stores 2.
        sb.Append("\nfunction adjustRow(FormName, bAdd)\n");
        sb.Append("{\n");
        sb.Append("\n");
        sb.Append("\t\tvar disp = (bAdd) ? \"\" : \"none\";\n");
        sb.Append("\t\tvar maxrows = document.getElementById(FormName + '_maxrows');\n");
        sb.Append("\t\tvar rowcount = document.getElementById(FormName + '_revealed');\n");
        sb.Append("\t\tvar current = rowcount.value;\n");
        sb.Append("\t\tvar max = maxrows.value;\n");
        // Stops adding once every prepared row is shown, and stops removing when none are shown,
        // so the cursor stays between 0 and maxrows.
        sb.Append("\t\tif (((current == max) && bAdd) || (!bAdd && (current ==0))) return;\n"); 
        sb.Append("\n");
        // On add, the count moves up first because rows are numbered from 1; the row to show is
        // the one after the last visible row.
        sb.Append("\t\tif (bAdd)\n");
        sb.Append("\t\t\tcurrent++;\n");
        sb.Append("\n");
        sb.Append("\t\tvar propDiv = document.getElementById(FormName + \"_divPropRow_\" + current);\n");
        sb.Append("\t\tpropDiv.style.display = disp;\n");
        sb.Append("\t\tvar propSel = document.getElementById(FormName +\"_PropSelect_\" + current);\n");
        // Property option values are "name|type" pairs, and the second part picks the operator
        // div. Codes 3 and 5 map to Number, 7 to Date, and 8 and 72 to Text. Any other code falls
        // back to Text, as in AdjustOperator.
        sb.Append("\t\tvar types = propSel.options[propSel.selectedIndex].value.split(\"|\");\n");
        sb.Append("\t\tvar OpDiv = document.getElementById(FormName + \"_divText_\" + current);\n");
        sb.Append("\t\tif (types[1] == 3 || types[1] == 5)\n");
        sb.Append("\t\t\tOpDiv = document.getElementById(FormName + \"_divNumber_\" + current);\n"); //numerical operators        
        sb.Append("\t\tif (types[1] == 7)\n");
        sb.Append("\t\t\tOpDiv = document.getElementById(FormName + \"_divDate_\" + current);\n"); //date operators        
        sb.Append("\t\tif (types[1] == 8 || types[1] == 72)\n");
        sb.Append("\t\t\tOpDiv = document.getElementById(FormName + \"_divText_\" + current);\n"); //text operators        
        sb.Append("\t\tOpDiv.style.display = disp;\n");
        sb.Append("\n");
        sb.Append("\t\tvar valueDiv = document.getElementById(FormName + \"_divCompareval_\" + current);\n");
        sb.Append("\t\tvalueDiv.style.display = disp;\n");
        // On remove, the count goes down only after the current last row is hidden, so the last
        // visible row is the one that disappears.
        sb.Append("\t\tif(!bAdd)\n");
        sb.Append("\t\t\tcurrent--;\n");
        sb.Append("\t\trowcount.value = current;\n");
        sb.Append("\n");
        sb.Append("}\n");
        sb.Append("\n\n");
        // Returns the group name stored in the hidden activeclause field. The row buttons pass
        // that name to adjustRow as the prefix of every element id.
        sb.Append("function getActiveClause()\n");
        sb.Append("{\n");
        sb.Append("\n");
        sb.Append("\tvar clause = document.getElementById('activeclause');\n");
        sb.Append("\tvar formname = clause.value;\n");
        sb.Append(" return formname;\n");
        sb.Append("}\n");
        sb.Append("\n");
        // Makes the group checkboxes act as a single choice. Unchecking is undone at once.
        // Checking a group stores its name in activeclause and clears the previously active
        // group's checkbox, if it was checked.
        sb.Append("\nfunction setActiveClause(NewGroupNum, IsChecked)\n");
        sb.Append("{\n");
        sb.Append("\tif (!IsChecked)\n");
        sb.Append("\t{ // it doesn't make sense to uncheck a group\n");
        sb.Append("\t\tvar ThisCheckBox = document.getElementById(NewGroupNum+'_checked');\n");
        sb.Append("\t\tThisCheckBox.checked = true;\n");
        sb.Append("\t\treturn;\n");
        sb.Append("\t}\n");
        sb.Append("\n");
        sb.Append("\tvar clause = document.getElementById('activeclause');\n");
        sb.Append("\tvar oldfocus = clause.value;\n");
        sb.Append(" var vChecked = document.getElementById(oldfocus+'_checked');\n");
        sb.Append("\tclause.value = NewGroupNum;\n");
        sb.Append("\tif (!vChecked.checked)\n");
        sb.Append("\t\treturn;\n");
        sb.Append("\tvChecked.checked = false;\n");
        sb.Append("}\n");
        sb.Append("\n");
        // Records ADD or REMOVE in the groupaction field so the server can tell which group button
        // caused the submit.
        sb.Append("\nfunction adjustGroups(bAdd)\n");
        sb.Append("{\n");
        sb.Append("\tvar action = document.getElementById('groupaction');\n");
        sb.Append("\tif (bAdd)\n");
        sb.Append("\t\taction.value = 'ADD';\n");
        sb.Append("\telse\n");
        sb.Append("\t\taction.value = 'REMOVE';\n");
        // submitString is inserted verbatim into the function body with no escaping, so it must be
        // complete JavaScript statements.
        sb.Append(submitString);
        sb.Append("}\n");
                
        script.AddInnerHTMLString(sb.ToString());
                
        return script;
    }

    /**
     * A null or empty label falls back to the default text; the click sends REMOVE through
     * adjustGroups and the caller's submit code.
     */
    public static HTMLElement GetRemoveClauseButton(String strLabel)
    {
        if (strLabel == null || "".equals(strLabel))
            strLabel = "- REMOVE GROUP";
        HTMLInput removeGroupButton = new HTMLInput(HTMLInputTypes.BUTTON_TYPE,"in_bu_RemoveGroup","");
        removeGroupButton.SetValue(strLabel);
        removeGroupButton.SetOnClick("adjustGroups(false);");
        removeGroupButton.SetStyleClass(PTStyleClass.FORM_EDITOR_BTN_TEXT);
        return removeGroupButton;
    }

    /**
     * A null or empty label falls back to the default text; the click hides the last visible row
     * of the active group.
     */
    public static HTMLElement GetRemoveLastConditionButton(String strLabel)
    {
        if (strLabel == null || "".equals(strLabel))
            strLabel = "- REMOVE STATEMENT";
        HTMLInput minusButton = new HTMLInput(HTMLInputTypes.BUTTON_TYPE,"in_bu_RemoveRow","");
        minusButton.SetValue(strLabel);
        minusButton.SetOnClick("adjustRow(getActiveClause(), false);");
        minusButton.SetStyleClass(PTStyleClass.FORM_EDITOR_BTN_TEXT);
        return minusButton;
    }

    /**
     * Renders this group into result. The output is an outer spacer table whose row holds an
     * optional indent cell and a clause cell. The clause cell contains the group table (header
     * row, then m_Rows condition rows) followed by the hidden maxrows, revealed and depth inputs.
     */
    public void addTableToCollection(HTMLElementCollection result)
    {
        HTMLTable SpacerTable = new HTMLTable();
        SpacerTable.SetWidth("100%");
        SpacerTable.SetBorder("0");
        SpacerTable.SetCellPadding("0");
        SpacerTable.SetCellSpacing("0");
        
        HTMLTableRow SpacerRow = new HTMLTableRow();
        HTMLTableCell SpacerCell = new HTMLTableCell();

        HTMLTableCell ClauseCell = new HTMLTableCell();

        HTMLTable myTable = new HTMLTable();

        int tableSize;
        // With no conditions loaded, the list is created empty, so every row uses the blank
        // condition and revealed is 0.
        if (m_listDefinedRows == null)
        {
            m_listDefinedRows = new XPArrayList();
        }

        try {
            // Depth 0 adds no indent cell. Depth 2 adds a spacer image 100 wide (2 * 50) in a cell
            // before the clause cell.
            if (m_Depth > 0){
                PTConstruct spacerConstruct = ConstructFactory.GetConstruct(PTImageType.SPACER, true);
                HTMLImg img = (HTMLImg) spacerConstruct.GetHTMLElement();
                img.SetWidth(XPConvert.ToString(m_Depth * 50));
                SpacerCell.AddInnerHTMLElement(img);
                SpacerRow.AddInnerHTMLElement(SpacerCell);
            }
            // The spacer table joins result before the remaining checks run; later children are
            // attached through the same references.
            result.AddInnerHTMLElement(SpacerTable);
            SpacerTable.AddInnerHTMLElement(SpacerRow);
            SpacerRow.AddInnerHTMLElement(ClauseCell);
            ClauseCell.AddInnerHTMLElement(myTable);
            if (m_BlankQC == null)
                throw new XPException("Blank query condition must be set before generating table");
            myTable.SetWidth("600");
            myTable.SetBorder("0");
            myTable.SetCellPadding("1");
            myTable.SetCellSpacing("0");
            
            HTMLTableCell titleCell = new HTMLTableCell();
            titleCell.SetWidth("100%");
            titleCell.SetHeight("20");
            titleCell.SetStyleClass(PTStyleClass.OBJECT_HEADER);
            titleCell.SetColSpan("2");
            titleCell.SetAlign("absLeft");
            
            HTMLInput checkbox = new HTMLInput(HTMLInputTypes.CHECKBOX,"in_cb_thisform","");
            checkbox.SetValue(m_strName);
            checkbox.SetID(m_strName+"_checked");
            // Only the group named "1" starts with its checkbox checked; after that,
            // setActiveClause moves the check between groups in the browser.
            if (m_strName.equals("1"))
                checkbox.SetChecked(true);
            else
                checkbox.SetChecked(false); 
            checkbox.SetOnClick("setActiveClause(this.value, this.checked);");
            titleCell.AddInnerHTMLElement(checkbox);
            titleCell.AddInnerHTMLString("Grouping " + m_strName);
            
            HTMLTableRow titleRow = new HTMLTableRow();
            titleRow.SetStyleClass(PTStyleClass.OBJECT_HEADER_BG);
            titleRow.AddInnerHTMLElement(titleCell);
            
            HTMLTableCell GroupOps = new HTMLTableCell();
            GroupOps.SetNoWrap(true);
            
            // The radio name carries the group name, so each group has its own and/or pair and is
            // submitted independently of the top-level in_ra_topoperator pair.
            HTMLInput andRB = new HTMLInput(HTMLInputTypes.RADIO,"in_ra_groupoperator_"+m_strName, m_strName);
            andRB.SetID(m_strName +"_and");
            andRB.SetValue("and"); 
            andRB.SetChecked(m_bAndOperator);
            GroupOps.AddInnerHTMLElement(andRB);
            GroupOps.AddInnerHTMLString("And");
            
            HTMLInput orRB = new HTMLInput(HTMLInputTypes.RADIO,"in_ra_groupoperator_"+m_strName, m_strName);
            orRB.SetID(m_strName +"_or");
            orRB.SetValue("or"); 
            orRB.SetChecked(!m_bAndOperator);
            GroupOps.AddInnerHTMLElement(orRB);
            GroupOps.AddInnerHTMLString("Or&nbsp&nbsp&nbsp&nbsp");
            GroupOps.SetHeight("20");
            
            GroupOps.SetStyleClass(PTStyleClass.OBJECT_HEADER);
            GroupOps.SetAlign("Right");

            titleRow.AddInnerHTMLElement(GroupOps);
            myTable.AddInnerHTMLElement(titleRow);

            tableSize = m_listDefinedRows.GetSize();
            // setTableSize must be called before rendering; a zero row count is rejected here and
            // reported through the wrapping catch.
            if (m_Rows == 0)
                throw new XPException("Table size set before generating table");

            // Example: m_Rows 5 with two loaded conditions gives rows 1–2 from the loaded
            // conditions, made visible, and rows 3–5 from the hidden blank condition. The same
            // blank instance is passed once for each of those three rows.
            for (int i=0; i<m_Rows; i++)
            {
                PTQueryCondition qc;
                if (i < tableSize)
                {
                    qc = (PTQueryCondition) m_listDefinedRows.GetElement(i);
                    qc.makeVisible(); // defined conditions are shown, the rest stay hidden
                } else {
                    qc = m_BlankQC;
                }
                // Row numbers are 1-based strings, the same numbering adjustRow counts in when it
                // builds ids with a _N suffix.
                myTable.AddInnerHTMLElement(qc.GetTableRow(m_strName,XPConvert.ToString(i+1)));
            }
            
            // adjustRow reads these by id (name_maxrows, name_revealed) as its limit and cursor.
            // Here revealed starts at the loaded-condition count, which matches the rows made
            // visible above.
            HTMLInput maxrows = new HTMLInput(HTMLInputTypes.HIDDEN,"in_hi_maxrows_"+m_strName,"");
            maxrows.SetID(m_strName+"_maxrows");
            maxrows.SetValue(XPConvert.ToString(m_Rows));
            ClauseCell.AddInnerHTMLElement(maxrows);
            HTMLInput revealed = new HTMLInput(HTMLInputTypes.HIDDEN,"in_hi_revealed_"+m_strName,"");
            revealed.SetID(m_strName+"_revealed");
            revealed.SetValue(XPConvert.ToString(tableSize));
            ClauseCell.AddInnerHTMLElement(revealed);
            HTMLInput depth = new HTMLInput(HTMLInputTypes.HIDDEN,"in_hi_depth_"+m_strName,"");
            depth.SetID(m_strName+"_depth");
            depth.SetValue(XPConvert.ToString(m_Depth));
            ClauseCell.AddInnerHTMLElement(depth);
        } catch (Exception e) {
            throw new XPException(_ui_DisplayHTMLError, e);
        }

        return;
    }

    /**
     * Appends in call order, so the n-th load becomes row n; this creates the list if no earlier
     * call has.
     */
    public void loadDefinedQueryCondition(PTQueryCondition qc)
    {
        if (m_listDefinedRows == null)
        {
            m_listDefinedRows = new XPArrayList();
        }
        m_listDefinedRows.Add(qc);
        return;
    }

    /**
     * Uses the same bounds check as GetDefinedQueryCondition and likewise needs the list to exist.
     */
    public void removeDefinedQueryCondition(int iIndex)
    {
        if (iIndex + 1 > m_listDefinedRows.GetSize()){
            throw new XPException("Requested condition is not yet in list");
        }
                
        m_listDefinedRows.RemoveAt(iIndex);
        return;
    }
}
