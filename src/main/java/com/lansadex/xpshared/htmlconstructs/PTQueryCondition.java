package com.lansadex.xpshared.htmlconstructs;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.xpshared.htmlelements.HTMLDiv;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLOption;
import com.lansadex.xpshared.htmlelements.HTMLSelect;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/**
 * A PTQueryCondition is a query participating condition, and it
 * represents exactly one row in a query screen.
 *******************************************************************/
public class PTQueryCondition
{
    /**
     * Property type codes, stored as the second entry of each m_htProperties value. The row
     * decides which operator list to show from these.
     */
    public final static int TYPE_LONG = 3;
    public final static int TYPE_DOUBLE = 5;
    public final static int TYPE_DATE = 7;
    public final static int TYPE_STRING = 8;
    public final static int TYPE_REF = 72;
    public final static int PT_FILTEROP_EQ = 1;                 // =
    public final static int PT_FILTEROP_EQ_NOCASE = 101;        // case-insensitive equals
    public final static int PT_FILTEROP_NE = 2;                 // !=
    public final static int PT_FILTEROP_LT = 3;                 // <
    public final static int PT_FILTEROP_GT = 4;                 // >
    public final static int PT_FILTEROP_LTE = 5;                // <=
    public final static int PT_FILTEROP_GTE = 6;                // >=
    public final static int PT_FILTEROP_CONTAINS = 7;
    public final static int PT_FILTEROP_DOESNOTCONTAIN = 8;
    public final static int PT_FILTEROP_ISEMPTY = 9;
    public final static int PT_FILTEROP_ISNOTEMPTY = 10;
    public final static int PT_FILTEROP_IN = 13;
    public final static int PT_FILTEROP_NUMERIC_EQ = 14;
    public final static int PT_FILTEROP_NUMERIC_NOTEQ = 15;

    private static String _ui_DisplayHTMLError = "Unable to render query condition due to construct.";

    /**
     * Zero, the default, means nothing is selected. CreateDuplicate copies the selection only when
     * this is positive.
     */
    private int m_SelectedID; // the ID to select
    private int m_Operator; // the comparison operator
    private String m_strValue; // the value for comparison
    /**
     * Stays null until the first addProperty call creates it.
     */
    private XPHashtable m_htProperties; // key - propName, value - {PropID, PropType}
    private boolean m_bVisible = false; // Visible or not


/** Create a copy of this condition with the same properties, selection and visibility.
  */
public PTQueryCondition CreateDuplicate()
{
    // Properties are copied through addProperty, so the copy gets its own int[2] arrays rather
    // than sharing this condition's arrays.
    PTQueryCondition acopy = new PTQueryCondition();
    if (m_htProperties != null) {
        IXPEnumerator keys = m_htProperties.GetKeys();
        IXPEnumerator values = m_htProperties.GetElements();
        int[] vals = null;
        // The key and value enumerators are advanced together. Pairing a name with its {ID, type}
        // depends on both walking the table in the same order.
        while (keys.MoveNext()) {
            values.MoveNext();
            vals = (int[])values.GetCurrent();
            acopy.addProperty(XPConvert.ToString(keys.GetCurrent()), vals[0], vals[1]);
        }
    }
    // A zero or negative ID is not copied. The copy then keeps the default operator (0) and a null
    // value even if this condition has them set.
    if (m_SelectedID > 0) acopy.setSelected(m_SelectedID, m_Operator, m_strValue);
    if (m_bVisible) acopy.makeVisible();
    return acopy;
}



/** Set a Selected Property Info.
  @param nID the ID of the property to select
  @param nOperator the ID of the comparison operator
  @param strValue the value for comparison
  */
public void setSelected(int nID, int nOperator, String strValue)
{
    m_SelectedID = nID;
    m_Operator = nOperator;
    m_strValue = strValue;
}



/** Render the output HTML string based on the property info.
  @param strTag the unique tag for building unique select names
  @param strStatementID the ID of the query statement
  */
public HTMLElement GetTableRow(String strTag, String strStatementID)
{
    HTMLTableRow row = new HTMLTableRow();
    // Suffix for posted field names. For example, tag "q" and statement "3" give "_q_3", so the
    // field is "in_se_PropSelect_q_3".
    String strID = "_" + strTag + "_" + strStatementID;
    try {
        row.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_BG);
        // Create the Property Select Cell
        HTMLTableCell propCell = new HTMLTableCell();
        propCell.SetWidth("200");
        propCell.SetAlign("absLeft");
        HTMLSelect myPropSelect = new HTMLSelect("in_se_PropSelect"+strID, "");
        myPropSelect.SetStyleClass(PTStyleClass.FORM_PULLDOWN_TEXT);
        myPropSelect.SetID(strTag + "_PropSelect_" + strStatementID);
        // The option value passed here has the form "ID|type", built below.
        myPropSelect.SetOnChange("AdjustOperator('"+strTag+"', '"+strStatementID+"', this.options[this.selectedIndex].value);");
        IXPEnumerator keys = m_htProperties.GetKeys();
        IXPEnumerator values = m_htProperties.GetElements();
        int[] vals = null;
        HTMLOption myOption;
        // Stays 0 if no property has m_SelectedID. Then the text, date and number operator lists
        // are all hidden.
        int selectedType = 0;
        while (keys.MoveNext()) {
            values.MoveNext();
            vals = (int[])values.GetCurrent();
            // For example, ID 12 with TYPE_STRING gives the value "12|8".
            myOption = new HTMLOption( XPConvert.ToString(vals[0]) + "|" + XPConvert.ToString(vals[1]) );
            // If several properties share the selected ID, each of them is marked selected and the
            // last one seen sets selectedType.
            if (vals[0] == m_SelectedID) {
                myOption.SetSelected(true);
                selectedType = vals[1]; //type of the selected property
            }
            myOption.AddInnerHTMLString( (String) keys.GetCurrent() );
            myPropSelect.AddInnerHTMLElement(myOption);
        }
        HTMLDiv tableCellDiv = new HTMLDiv(); //the div to control hide/show the table cell
        tableCellDiv.SetID(strTag + "_divPropRow_" + strStatementID);
        // The row itself is always emitted and only its contents are hidden. This lets the page
        // reveal them later through the div IDs.
        if (!m_bVisible) {
            tableCellDiv.SetStyle("display: none;");
        }
        tableCellDiv.AddInnerHTMLElement(myPropSelect);
        propCell.AddInnerHTMLElement(tableCellDiv);
        row.AddInnerHTMLElement(propCell);

        // Create the Compare Operator Select Cell
        HTMLTableCell propCellOperator = new HTMLTableCell();
        propCellOperator.SetWidth("150");
        propCellOperator.SetAlign("absLeft");
        
        // Always empty, so each operator div gets either no style or "display: none;".
        String strDisp = "";

        //Text Operator Select when the type is Text.
        HTMLDiv Textdiv = new HTMLDiv();
        Textdiv.SetID(strTag+"_divText_"+strStatementID);
        // Reference properties share the text operators.
        if ((selectedType != TYPE_STRING && selectedType != TYPE_REF) || !m_bVisible) //hide text operation
            Textdiv.SetStyle(strDisp + "display: none;");
        else
            Textdiv.SetStyle(strDisp);
        HTMLSelect TextOpSelect = new HTMLSelect("in_se_OpText"+strID, "");
        TextOpSelect.SetStyleClass(PTStyleClass.FORM_PULLDOWN_TEXT);
        HTMLOption Option1 = new HTMLOption(XPConvert.ToString(PT_FILTEROP_CONTAINS));
        Option1.AddInnerHTMLString("Contains");
        if (PT_FILTEROP_CONTAINS == m_Operator)
            Option1.SetSelected(true);
        TextOpSelect.AddInnerHTMLElement(Option1);
        HTMLOption Option2 = new HTMLOption(XPConvert.ToString(PT_FILTEROP_ISEMPTY));
        Option2.AddInnerHTMLString("Contains No Value");
        if (PT_FILTEROP_ISEMPTY == m_Operator)
            Option2.SetSelected(true);
        TextOpSelect.AddInnerHTMLElement(Option2);
        Textdiv.AddInnerHTMLElement(TextOpSelect);
        propCellOperator.AddInnerHTMLElement(Textdiv);

        //Date Operator Select when the type is Date.
        HTMLDiv Datediv = new HTMLDiv();
        Datediv.SetID(strTag+"_divDate_"+strStatementID);
        if (selectedType == TYPE_DATE && m_bVisible) //show date operation
            Datediv.SetStyle(strDisp);
        else
            Datediv.SetStyle(strDisp + "display: none;");
        HTMLSelect DateOpSelect = new HTMLSelect("in_se_OpDate"+strID, "");
        DateOpSelect.SetStyleClass(PTStyleClass.FORM_PULLDOWN_TEXT);
        // Dates reuse the GT and LT codes for after and before, and the numeric equality codes for
        // "Is" and "Is Not".
        HTMLOption Option3 = new HTMLOption(XPConvert.ToString(PT_FILTEROP_GT));
        Option3.AddInnerHTMLString("Comes After");
        if (PT_FILTEROP_GT == m_Operator)
            Option3.SetSelected(true);
        DateOpSelect.AddInnerHTMLElement(Option3);
        HTMLOption Option4 = new HTMLOption(XPConvert.ToString(PT_FILTEROP_LT));
        Option4.AddInnerHTMLString("Comes Before");
        if (PT_FILTEROP_LT == m_Operator)
            Option4.SetSelected(true);
        DateOpSelect.AddInnerHTMLElement(Option4);
        HTMLOption Option5 = new HTMLOption(XPConvert.ToString(PT_FILTEROP_NUMERIC_EQ));
        Option5.AddInnerHTMLString("Is");
        if (PT_FILTEROP_NUMERIC_EQ == m_Operator)
            Option5.SetSelected(true);
        DateOpSelect.AddInnerHTMLElement(Option5);
        HTMLOption Option6 = new HTMLOption(XPConvert.ToString(PT_FILTEROP_NUMERIC_NOTEQ));
        Option6.AddInnerHTMLString("Is Not");
        if (PT_FILTEROP_NUMERIC_NOTEQ == m_Operator)
            Option6.SetSelected(true);
        DateOpSelect.AddInnerHTMLElement(Option6);
        Datediv.AddInnerHTMLElement(DateOpSelect);
        propCellOperator.AddInnerHTMLElement(Datediv);

        //Number Operator Select when the type is Number.
        HTMLDiv Numberdiv = new HTMLDiv();
        Numberdiv.SetID(strTag+"_divNumber_"+strStatementID);
        if ((selectedType != TYPE_LONG && selectedType != TYPE_DOUBLE) || !m_bVisible) //hide number operation
            Numberdiv.SetStyle(strDisp + "display: none;");
        else
            Numberdiv.SetStyle(strDisp);
        HTMLSelect NumberOpSelect = new HTMLSelect("in_se_OpNumber"+strID, "");
        NumberOpSelect.SetStyleClass(PTStyleClass.FORM_PULLDOWN_TEXT);
        // The same m_Operator is matched in every list. A hidden list can therefore also carry a
        // selected option with the same code.
        HTMLOption Option7 = new HTMLOption(XPConvert.ToString(PT_FILTEROP_GT));
        Option7.AddInnerHTMLString("Is Greater Than");
        if (PT_FILTEROP_GT == m_Operator)
            Option7.SetSelected(true);
        NumberOpSelect.AddInnerHTMLElement(Option7);
        HTMLOption Option8 = new HTMLOption(XPConvert.ToString(PT_FILTEROP_LT));
        Option8.AddInnerHTMLString("Is Less Than");
        if (PT_FILTEROP_LT == m_Operator)
            Option8.SetSelected(true);
        NumberOpSelect.AddInnerHTMLElement(Option8);
        HTMLOption Option9 = new HTMLOption(XPConvert.ToString(PT_FILTEROP_NUMERIC_EQ));
        Option9.AddInnerHTMLString("Is");
        if (PT_FILTEROP_NUMERIC_EQ == m_Operator)
            Option9.SetSelected(true);
        NumberOpSelect.AddInnerHTMLElement(Option9);
        HTMLOption Option10 = new HTMLOption(XPConvert.ToString(PT_FILTEROP_NUMERIC_NOTEQ));
        Option10.AddInnerHTMLString("Is Not");
        if (PT_FILTEROP_NUMERIC_NOTEQ == m_Operator)
            Option10.SetSelected(true);
        NumberOpSelect.AddInnerHTMLElement(Option10);
        HTMLOption Option11 = new HTMLOption(XPConvert.ToString(PT_FILTEROP_GTE));
        Option11.AddInnerHTMLString("Is Greater Than or Equals");
        if (PT_FILTEROP_GTE == m_Operator)
            Option11.SetSelected(true);
        NumberOpSelect.AddInnerHTMLElement(Option11);
        HTMLOption Option12 = new HTMLOption(XPConvert.ToString(PT_FILTEROP_LTE));
        Option12.AddInnerHTMLString("Is Less Than or Equals");
        if (PT_FILTEROP_LTE == m_Operator)
            Option12.SetSelected(true);
        NumberOpSelect.AddInnerHTMLElement(Option12);
        Numberdiv.AddInnerHTMLElement(NumberOpSelect);
        propCellOperator.AddInnerHTMLElement(Numberdiv);
        row.AddInnerHTMLElement(propCellOperator);

        // Create the text box for the value of the compare value
        HTMLTableCell inputCell = new HTMLTableCell();
        inputCell.SetWidth("250");
        inputCell.SetAlign("absLeft");
        HTMLInput input = new HTMLInput(HTMLInputTypes.TEXT_TYPE, "in_tx_compareval"+strID, "");
        input.SetStyleClass(PTStyleClass.FORM_TEXTBOX_TEXT);
        // Null when no selection was ever set.
        input.SetValue(m_strValue);
        HTMLDiv CompareDiv = new HTMLDiv();
        CompareDiv.SetID(strTag+"_divCompareval_"+strStatementID);
        if (!m_bVisible) {
            CompareDiv.SetStyle("display: none;");
        }
        CompareDiv.AddInnerHTMLElement(input);
        inputCell.AddInnerHTMLElement(CompareDiv);

        row.AddInnerHTMLElement(inputCell);
    } catch (Exception e) {
        // Any failure while building the row becomes an XPException with a fixed message and keeps
        // the cause.
        throw new XPException(_ui_DisplayHTMLError, e);
    }
    return row;
}



/** Add a searchable property to the list
  @param strName the property name, which will be shown in the select box
  @param nID the ID of the property
  @param nObjectType the type of the property as defined in IPTProperty.
  */
public void addProperty(String strName, int nID, int nObjectType)
{
    // Created on first use. A later call with an existing name goes to PutElement with that same
    // key.
    if(m_htProperties == null)
        m_htProperties = new XPHashtable();

    int[] arIDandType = new int[2];
    arIDandType[0] = nID;
    arIDandType[1] = nObjectType;
    m_htProperties.PutElement(strName, arIDandType);
}



/** set current property to be invisible at present.
   it only set a variable to be false, it doesn't mean this
   property cannot be visible anymore.
  */
public void makeInVisible() {
    m_bVisible=false;
}



/** set current property to be visible.
  */
public void makeVisible() {
    m_bVisible=true;
}



}  // end PTQueryCondition
