/*
 * Builds the banner strip at the top of an editor page: one full-width table row with a left
 * spacer cell, a cell holding the editor's HTML-encoded title, and, only for the STANDARD access
 * style, a right-hand cell of action buttons. Display lays out the row and calls AddHeaderButtons
 * for the button table. AddHeaderButtons reads the read-only and apply flags from the editor model
 * to choose which buttons appear. Each button posts the form back through the page's postToSelf
 * script with a RepostControl action code, so the repost control handles the clicks and not this
 * view. Any failure while building is logged and rethrown as an XPException.
 */
package com.lansadex.uiinfrastructure.editor;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.constants.AccessStyles;
import com.lansadex.uiinfrastructure.form.RepostControl;
import com.lansadex.uiinfrastructure.htmlconstructs.UIConstructFactory;
import com.lansadex.xpshared.htmlconstructs.PTConstruct;
import com.lansadex.xpshared.htmlconstructs.PTImageType;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLComment;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLH1;
import com.lansadex.xpshared.htmlelements.HTMLImg;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class EditorHeaderView extends EditorView
{
  ////////////////////////////////////////////////////////////////////
  ////////////////////////////////////////////////////////////////////
  // LOGGING
  ////////////////////////////////////////////////////////////////////
  ////////////////////////////////////////////////////////////////////

  //////////////////////////////////
  // static members
  private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("UI_Infrastructure"),
    "com.lansadex.uiinfrastructure.editor.EditorHeaderView");


  ////////////////////////////////////////////////////////////////////
  ////////////////////////////////////////////////////////////////////
  // PUBLIC CONSTANTS
  ////////////////////////////////////////////////////////////////////
  ////////////////////////////////////////////////////////////////////

  public static final String STR_MVC_CLASS_NAME = "EditorHeader";

  //HTMLButtons names
  public static final String HTMLBUTTON_EDITOR_FINISH = "in_bu_Done";
  /**
   * These are the name attributes of the Cancel and Apply inputs built in AddHeaderButtons; the
   * Done button uses HTMLBUTTON_EDITOR_FINISH above.
   */
  public static final String HTMLBUTTON_EDITOR_CANCEL = "in_bu_Cancel";
  public static final String HTMLBUTTON_EDITOR_APPLY = "in_bu_Apply";


  ////////////////////////////////////////////////////////////////////
  ////////////////////////////////////////////////////////////////////
  // IMPLEMENTING IObject METHODS
  ////////////////////////////////////////////////////////////////////
  ////////////////////////////////////////////////////////////////////

  public Object Create()
  {
    // Returns a new view object rather than this one, so each caller gets its own instance.
    return new EditorHeaderView();
  }


  ////////////////////////////////////////////////////////////////////
  ////////////////////////////////////////////////////////////////////
  // OTHER PUBLIC METHODS
  ////////////////////////////////////////////////////////////////////
  ////////////////////////////////////////////////////////////////////

  ///////////////////
  // Function: Display
  public HTMLElement Display()
  {
    // Holds the main table together with the surrounding HTML comments and newlines as siblings,
    // rather than putting them inside the table.
    HTMLElementCollection myResult = new HTMLElementCollection();

    try
    {

      myResult.AddInnerHTMLString("\n");
      HTMLComment myComment = new HTMLComment("Begin: Header main table");
      myResult.AddInnerHTMLElement(myComment);
      myResult.AddInnerHTMLString("\n");
      HTMLTable myTable = new HTMLTable();
      myResult.AddInnerHTMLElement(myTable);

      myTable.SetBorder("0");
      myTable.SetWidth("100%");
      myTable.SetCellPadding("0");
      myTable.SetCellSpacing("0");
      HTMLTableRow myRow = new HTMLTableRow();
      myTable.AddInnerHTMLElement(myRow);
      myRow.SetStyleClass(PTStyleClass.BAN_HEADER_BG);
      // The first cell is a fixed 10-pixel left margin, made from a 10x1 spacer image.
      HTMLTableCell myCell = new HTMLTableCell();
      myRow.AddInnerHTMLElement(myCell);
      myCell.SetWidth("10");
      PTConstruct myConstruct;
      // The cast assumes the SPACER construct wraps an HTMLImg. If it does not, the
      // ClassCastException is caught below and rethrown as an XPException.
      myConstruct = UIConstructFactory.GetConstruct(PTImageType.SPACER);
      HTMLImg myImage = (HTMLImg) myConstruct.GetHTMLElement();
      myImage.SetAlt("");
      myImage.SetWidth("10");
      myImage.SetHeight("1");
      myImage.SetBorder("0");
      myCell.AddInnerHTMLElement(myImage);
      // The title cell takes the remaining width (100%) and does not wrap, so a long title stays
      // on one line and widens the row.
      myCell = new HTMLTableCell();
      myRow.AddInnerHTMLElement(myCell);
      myCell.SetWidth("100%");
      myCell.SetHeight("30");
      myCell.SetStyleClass(PTStyleClass.BAN_TEXT);
      myCell.SetNoWrap(true);
      HTMLH1 headerH1 = new HTMLH1();
      myCell.AddInnerHTMLElement(headerH1);
      // Encoding the title makes markup characters in it display as text. The cast requires the
      // owning space to be an EditorAS.
      headerH1.AddInnerHTMLString(XPHttpUtility.HtmlEncode(((EditorAS) m_asOwner).GetEditorTitle()));
	  headerH1.SetStyleClass(PTStyleClass.BAN_HEADER);

      // Only the STANDARD access style gets the 300-pixel buttons cell. Other styles render just
      // the spacer and title cells.
      if (AccessStyles.STANDARD == m_asOwner.GetAccessStyle())
      {
        myCell = new HTMLTableCell();
        myRow.AddInnerHTMLElement(myCell);
        myCell.SetWidth("300");
        myCell.SetAlign("right");
        myCell.SetStyleClass(PTStyleClass.BAN_TEXT);
        myCell.AddInnerHTMLString("\n");
        myComment = new HTMLComment("Begin: Header buttons table");
        myCell.AddInnerHTMLElement(myComment);
        myCell.AddInnerHTMLString("\n");
        // The null check lets an override of AddHeaderButtons return null, which leaves the cell
        // holding only its comments.
        HTMLElement myButtons = AddHeaderButtons();
        if (null != myButtons)
        {
          myCell.AddInnerHTMLElement(myButtons);
        }
      }

      myCell.AddInnerHTMLString("\n");
      myComment = new HTMLComment("End: Header buttons table");
      myCell.AddInnerHTMLElement(myComment);
      myCell.AddInnerHTMLString("\n");
      myResult.AddInnerHTMLString("\n<!-- End: Header main table -->\n");
    }
    catch (Exception e)
    {
      // The exception is logged with its stack trace, then replaced by an XPException that carries
      // a message from the owner's ptmsgs_infrastructure strings. The caller gets no partial
      // markup.
      log.Error(e, "EditorHeaderView::Display TAn error occured when trying to display the HTML.");
      throw new XPException(m_asOwner.GetString(40, "ptmsgs_infrastructure"), e);
    }

    return myResult;
  }


  ////////////////////////////////////////////////////////////////////
  ////////////////////////////////////////////////////////////////////
  // PROTECTED METHODS
  ////////////////////////////////////////////////////////////////////
  ////////////////////////////////////////////////////////////////////

  ///////////////////
  // Function: AddHeaderButtons
  protected HTMLElement AddHeaderButtons()
  {
    // Builds a one-row table whose first cell holds the buttons, right-aligned and vertically
    // centred, and whose second cell is a 1-pixel spacer.
    HTMLTable mySubTable = new HTMLTable();
    mySubTable.SetBorder("0");
    mySubTable.SetCellPadding("5");
    mySubTable.SetCellSpacing("0");
    HTMLTableRow mySubRow = new HTMLTableRow();
    mySubTable.AddInnerHTMLElement(mySubRow);
    HTMLTableCell mySubCell = new HTMLTableCell();
    mySubRow.AddInnerHTMLElement(mySubCell);
    mySubCell.SetHeight("20");
    mySubCell.SetAlign("right");
    mySubCell.SetVAlign("middle");
    mySubCell.SetNoWrap(true);

    // A read-only editor gets only Cancel. An editable one gets Apply (when enabled), then Done,
    // then Cancel, separated by non-breaking spaces. For example, an editable editor with Apply
    // disabled renders Done&nbsp;Cancel.
    if (!((IEditorModelRO) m_model).GetIsEditorReadOnly())
    {
      if (((IEditorModelRO) m_model).GetEnableApplyButton())
      {
        HTMLInput myInput = new HTMLInput(HTMLInputTypes.BUTTON, HTMLBUTTON_EDITOR_APPLY, "");
        mySubCell.AddInnerHTMLElement(myInput);
        myInput.SetValue(m_asOwner.GetString(87, "ptmsgs_infrastructure"));
        myInput.SetStyleClass(PTStyleClass.FORM_EDITOR_BTN_TEXT);
        // The click calls postToSelf with the apply action code. Returning false stops the
        // button's own default handling, so only the scripted post happens.
        myInput.SetOnClick("postToSelf(" + RepostControl.POSTTOSELF_ACTION_APPLY_CHANGES + "); return false;");
        mySubCell.AddInnerHTMLString("&nbsp;");
      }

      // Done is shown for every editable editor, whatever the Apply flag, and posts the FINISH
      // action.
      HTMLInput myInput = new HTMLInput(HTMLInputTypes.BUTTON, HTMLBUTTON_EDITOR_FINISH, "");
      mySubCell.AddInnerHTMLElement(myInput);
      myInput.SetValue(m_asOwner.GetString(38, "ptmsgs_infrastructure"));
      myInput.SetStyleClass(PTStyleClass.FORM_EDITOR_BTN_TEXT);
      myInput.SetOnClick("postToSelf(" + RepostControl.POSTTOSELF_ACTION_FINISH + "); return false;");
      mySubCell.AddInnerHTMLString("&nbsp;");
    }


    // Cancel sits outside the read-only check, so it is rendered in every case and the user can
    // always leave the editor.
    HTMLInput myInput = new HTMLInput(HTMLInputTypes.BUTTON, HTMLBUTTON_EDITOR_CANCEL, "");
    mySubCell.AddInnerHTMLElement(myInput);
    myInput.SetValue(m_asOwner.GetString(39, "ptmsgs_infrastructure"));
    myInput.SetStyleClass(PTStyleClass.FORM_EDITOR_BTN_TEXT);
    myInput.SetOnClick("postToSelf(" + RepostControl.POSTTOSELF_ACTION_CANCEL + "); return false;");

    // The trailing 1-pixel cell keeps a minimal column to the right of the buttons.
    mySubCell = new HTMLTableCell();
    mySubRow.AddInnerHTMLElement(mySubCell);
    mySubCell.SetWidth("1");
    PTConstruct myConstruct = UIConstructFactory.GetConstruct(PTImageType.SPACER);
    HTMLImg myImage = (HTMLImg) myConstruct.GetHTMLElement();
    myImage.SetAlt("");
    myImage.SetWidth("1");
    myImage.SetHeight("1");
    myImage.SetBorder("0");
    mySubCell.AddInnerHTMLElement(myImage);
    return mySubTable;
  }


  ///////////////////
  // Function: GetName
  public String GetName()
  {
    // Returns the class name constant that identifies this view.
    return STR_MVC_CLASS_NAME;
  }


}
