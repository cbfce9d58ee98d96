/*
 * Builds the markup and script for a small popup window with one text field and two buttons.
 * Display returns a collection wrapped in HTML comments that holds a two-row table: the first row
 * has the empty text field, and the second has the Done and Cancel buttons, whose labels come from
 * the ptmsgs_infrastructure bundle through m_asOwner. DisplayJavascript supplies the OnDone
 * function that the Done button's click handler calls. In that script, OnDone only closes the
 * window, just as Cancel does.
 */
package com.lansadex.uiinfrastructure.approval;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLComment;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class CommentView
  extends EditorView
{
  private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("UI_Infrastructure"), "com.lansadex.uiinfrastructure.approval.CommentView");
  public static final String STR_MVC_CLASS_NAME = "CommentView";
  /**
   * Display names the text field and both buttons with literal strings rather than with these
   * constants, so any change to a constant here must also be made there.
   */
  public static final String HTMLINPUT_POPUPSTRING = "in_tx_PopUpString";
  public static final String HTMLBUTTON_DONE = "in_bu_done";
  public static final String HTMLBUTTON_CANCEL = "in_bu_cancel";
  
  public Object Create()
  {
    return new CommentView();
  }
  
  public HTMLElement Display()
  {
    HTMLElementCollection result = new HTMLElementCollection();
    try
    {
      result.AddInnerHTMLString("\n");
      HTMLComment myComment = new HTMLComment("Begin: Display PopUpView");
      result.AddInnerHTMLElement(myComment);
      result.AddInnerHTMLString("\n");
      HTMLTable myTable = new HTMLTable();
      result.AddInnerHTMLElement(myTable);
      myTable.SetWidth("100%");
      myTable.SetBorder("0");
      myTable.SetCellPadding("5");
      myTable.SetCellSpacing("0");
      HTMLTableRow myRow = new HTMLTableRow();
      myTable.AddInnerHTMLElement(myRow);
      myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
      HTMLTableCell myCell = new HTMLTableCell();
      myRow.AddInnerHTMLElement(myCell);
      myCell.SetNoWrap(true);
      
      HTMLInput myInput = new HTMLInput(HTMLInputTypes.TEXT, "in_tx_PopUpString", "");
      myCell.AddInnerHTMLElement(myInput);
      myInput.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);
      
      // The browser's maxlength caps entry at 63 characters, and 50 sets the visible width in
      // characters.
      myInput.SetValue("");
      myInput.SetMaxLength(63);
      myInput.SetSize(50);
      
      myRow = new HTMLTableRow();
      myTable.AddInnerHTMLElement(myRow);
      myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
      myCell = new HTMLTableCell();
      myRow.AddInnerHTMLElement(myCell);
    
      myInput = new HTMLInput(HTMLInputTypes.BUTTON, "in_bu_done", "");
      myCell.AddInnerHTMLElement(myInput);
      // The button captions are message numbers 32 and 33 from the bundle, and number 34 is the
      // error text, so renumbering the bundle affects all three.
      myInput.SetValue(m_asOwner.GetString(32, "ptmsgs_infrastructure"));
      myInput.SetStyleClass(PTStyleClass.FORM_EDITOR_BTN_TEXT);
      // This handler name must match the function that DisplayJavascript emits, or clicking Done
      // throws a script error instead of closing the window.
      myInput.SetOnClick("OnDone();");
      
      myInput = new HTMLInput(HTMLInputTypes.BUTTON, "in_bu_cancel", "");
      myCell.AddInnerHTMLElement(myInput);
      myInput.SetValue(m_asOwner.GetString(33, "ptmsgs_infrastructure"));
      myInput.SetStyleClass(PTStyleClass.FORM_EDITOR_BTN_TEXT);
      myInput.SetOnClick("window.close();");
      
      result.AddInnerHTMLString("\n");
      myComment = new HTMLComment("End: Display PopUpView");
      result.AddInnerHTMLElement(myComment);
      result.AddInnerHTMLString("\n");
    }
    catch (Exception e)
    {
      log.Error(e, "PopUpView::Display An error occured when trying to display the HTML.");
      throw new XPException(m_asOwner.GetString(34, "ptmsgs_infrastructure"), e);
    }
    return result;
  }
  
  public HTMLScript DisplayJavascript()
  {
      HTMLScript myScript = new HTMLScript("text/javaScript");
      try
      {
        XPStringBuilder sb = new XPStringBuilder(200);
        // OnDone closes the window without reading the text field.
        sb.Append("function OnDone() {\n");
        sb.Append("   window.close();\n");
        sb.Append("}\n");
   
        myScript.AddInnerHTMLString(sb.ToString());
        
      }
      catch (HTMLException he) {}
      return myScript;
    
  }
  
  
  /**
   * Returns the same value as STR_MVC_CLASS_NAME.
   */
  public String GetName()
  {
    return "CommentView";
  }
}
