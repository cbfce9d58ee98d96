/*
 * Renders an editor's left navigation menus and the goToPage script that drives them. Display
 * first emits two empty hidden inputs. It then emits one table per visible submenu: a banner
 * header row, one row per visible link, and a spacer row. The current page is shown as plain text
 * and every other page as an anchor. Clicking an anchor calls goToPage, which may run a named
 * validation function, writes the target space and page into those hidden inputs, and posts back
 * with the GOTOPAGE action. Both methods must be emitted on the same page for this to work, and
 * Display also updates the menu's mandatory-page list as it renders.
 */
package com.lansadex.uiinfrastructure.editor;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.form.RepostControl;
import com.lansadex.uiinfrastructure.htmlconstructs.UIConstructFactory;
import com.lansadex.uiinfrastructure.statichelpers.GeneralHelpers;
import com.lansadex.xpshared.htmlconstructs.PTBannerType;
import com.lansadex.xpshared.htmlconstructs.PTConstruct;
import com.lansadex.xpshared.htmlconstructs.PTImageType;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLComment;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLImg;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class EditorLeftNavView extends EditorView
{
  ////////////////////////////////////////////////////////////////////
  ////////////////////////////////////////////////////////////////////
  // LOGGING
  ////////////////////////////////////////////////////////////////////
  ////////////////////////////////////////////////////////////////////

  //////////////////////////////////
  // static members
  private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("UI_Infrastructure"),
    "com.lansadex.uiinfrastructure.editor.EditorLeftNavView");


  ////////////////////////////////////////////////////////////////////
  ////////////////////////////////////////////////////////////////////
  // PUBLIC CONSTANTS
  ////////////////////////////////////////////////////////////////////
  ////////////////////////////////////////////////////////////////////

  public static final String STR_MVC_CLASS_NAME = "EditorLeftNav";

  //HTMLHidden names
  public final static String HTMLHIDDEN_EDITOR_REDIRECT_SPACENAME = "in_hi_EditorRedirectSpaceName";
  /**
   * Display writes both hidden inputs with empty values, and goToPage fills them before posting.
   * Both methods use these constants, so the names stay in step.
   */
  public final static String HTMLHIDDEN_EDITOR_REDIRECT_PAGENAME = "in_hi_EditorRedirectPageName";


  ////////////////////////////////////////////////////////////////////
  ////////////////////////////////////////////////////////////////////
  // IMPLEMENTING IObject METHODS
  ////////////////////////////////////////////////////////////////////
  ////////////////////////////////////////////////////////////////////

  public Object Create()
  {
    // Returns a new view object rather than this one.
    return new EditorLeftNavView();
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
    HTMLElementCollection myResult = new HTMLElementCollection();

    try
    {
      // The current page's name decides which link is rendered as plain text instead of as an
      // anchor.
      String sPageNameToSelect = m_asOwner.GetCurrentPage().GetName();
      LeftNavMenu mEditorMenu = ((EditorAS) m_asOwner).GetLeftMenu();
      XPArrayList alSubMenus = mEditorMenu.GetArraySubMenus();

      myResult.AddInnerHTMLString("\n");
      HTMLComment myComment = new HTMLComment("Begin: Left Navigation");
      myResult.AddInnerHTMLElement(myComment);
      myResult.AddInnerHTMLString("\n");
      // The hidden inputs are emitted once, before any menu tables, so goToPage can find them
      // whichever link is clicked.
      HTMLInput myInput = new HTMLInput(HTMLInputTypes.HIDDEN, HTMLHIDDEN_EDITOR_REDIRECT_SPACENAME, "");
      myResult.AddInnerHTMLElement(myInput);
      myInput = new HTMLInput(HTMLInputTypes.HIDDEN, HTMLHIDDEN_EDITOR_REDIRECT_PAGENAME, "");
      myResult.AddInnerHTMLElement(myInput);

      // Submenus are rendered in list order, and a hidden one produces nothing, not even its
      // comments. The comment number is the list index, so numbers can skip: if submenu 1 is
      // hidden, the output has "menu 0" and then "menu 2".
      for (int i = 0; i < alSubMenus.GetSize(); i++)
      {
        LeftNavSubMenu smCurrentSubMenu = (LeftNavSubMenu) alSubMenus.GetElement(i);
        if (! smCurrentSubMenu.GetHide())
        {
          XPArrayList alLinks = smCurrentSubMenu.GetArrayLinks();
          myResult.AddInnerHTMLString("\n");
          myComment = new HTMLComment("Begin: menu " + i);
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
          myRow.SetStyleClass(PTStyleClass.MENU_HEADER_BG);
          HTMLTableCell myCell = new HTMLTableCell();
          myRow.AddInnerHTMLElement(myCell);
          // A fresh MENU banner construct is taken for each submenu, and the submenu title is
          // placed into its nested title element as an HTML string.
          PTConstruct myMenuHeader = UIConstructFactory.GetConstruct(PTBannerType.MENU);
          myMenuHeader.ReplaceNestedElementsWithHTMLString(PTBannerType.MENU.TITLE_ELEMENT_NAME, smCurrentSubMenu.GetTitle());
          myCell.AddInnerHTMLElement(myMenuHeader.GetHTMLElement());
          for (int j = 0; j < alLinks.GetSize(); j++)
          {
            LeftNavLink lCurrentLink = (LeftNavLink) alLinks.GetElement(j);
            if (! lCurrentLink.GetHide())
            {
              String sPage = lCurrentLink.GetDPName();
              String sASName = lCurrentLink.GetASName();
              String sJSName = lCurrentLink.GetJSValidationName();
              // The link's page name is looked up in the owner and cast to EditorDP, so every
              // linked page must be an EditorDP. Its left-nav label is HTML-encoded before use.
              EditorDP dpPage = (EditorDP) m_asOwner.GetPage(sPage);
              String sMenuString = XPHttpUtility.HtmlEncode(dpPage.GetLeftNavString());
              myRow = new HTMLTableRow();
              myTable.AddInnerHTMLElement(myRow);
              myCell = new HTMLTableCell();
              myRow.AddInnerHTMLElement(myCell);
              myCell.SetWidth("100%");
              myCell.SetHeight("25");
              myCell.SetStyleClass(PTStyleClass.MENU_TEXT);
              myCell.AddInnerHTMLString("&nbsp;");
              // A required-marker span is built for every visible link but attached only when the
              // link is mandatory.
              HTMLSpan mySpan = new HTMLSpan();
              mySpan.SetStyleClass(PTStyleClass.ALERT_REQUIRED_TEXT);
              mySpan.AddInnerHTMLString("*");
              // The current page gets no anchor, so clicking its label does nothing.
              if (sPageNameToSelect.equals(sPage))
              {
                myCell.AddInnerHTMLString(sMenuString);
                if (lCurrentLink.GetMandatory())
                {
                  myCell.AddInnerHTMLElement(mySpan);
                  // When the current page is mandatory, rendering it removes it from the menu's
                  // mandatory array. Display therefore changes menu state, not just output.
                  mEditorMenu.RemovePageFromMandatoryArray(sPage);
                }
              }
              else
              {
                // The href is "#" and the onclick returns false, so the browser stays put while
                // goToPage handles navigation. For example, goToPage('S', 'P2', '') posts straight
                // to page P2 with no validation.
                HTMLAnchor myAnchor = new HTMLAnchor("#");
                myAnchor.SetOnClick("goToPage('" + sASName + "', '" + sPage + "','" + sJSName + "'); return false;");
                myAnchor.AddInnerHTMLString(sMenuString);
                if (lCurrentLink.GetMandatory())
                {
                  myAnchor.AddInnerHTMLElement(mySpan);
                }
                myCell.AddInnerHTMLElement(myAnchor);
              }
            }
          }
          // Each menu table ends with a row holding a 1x10 spacer image, which adds vertical gap
          // before the next menu.
          myRow = new HTMLTableRow();
          myTable.AddInnerHTMLElement(myRow);
          myCell = new HTMLTableCell();
          myRow.AddInnerHTMLElement(myCell);
          PTConstruct myConstruct = UIConstructFactory.GetConstruct(PTImageType.SPACER);
          HTMLImg myImage = (HTMLImg) myConstruct.GetHTMLElement();
          myImage.SetAlt("");
          myImage.SetWidth("1");
          myImage.SetHeight("10");
          myImage.SetBorder("0");
          myCell.AddInnerHTMLElement(myImage);
          myResult.AddInnerHTMLString("\n");
          myComment = new HTMLComment("End: menu " + i);
          myResult.AddInnerHTMLElement(myComment);
          myResult.AddInnerHTMLString("\n");
        }
      }

      myResult.AddInnerHTMLString("\n");
      myComment = new HTMLComment("End: Left Navigation");
      myResult.AddInnerHTMLElement(myComment);
      myResult.AddInnerHTMLString("\n");
    }
    catch (Exception e)
    {
      // Errors are reported through SetUIError at SERIOUS level instead of being thrown. The
      // method still returns myResult holding whatever was built before the failure.
      GeneralHelpers.SetUIError(m_asOwner, OpenLogService.GetComponent("UI_Infrastructure"),
        "EditorLeftNavView::Display", e, false, UIErrorLevel.SERIOUS,
        m_asOwner.GetString(125, "ptmsgs_infrastructure"));
    }

    return myResult;
  }

  ///////////////////
  // Function: DisplayJavascript
  public HTMLScript DisplayJavascript()
  {
    try
    {
      XPStringBuilder sb = new XPStringBuilder(300);
      HTMLScript myScript = new HTMLScript("text/javaScript");
      sb.Append("function goToPage(varASName,varNewPage,varJSValidationName)\n");
      sb.Append("{\n");
      // An empty validation name skips the check. Otherwise the name is evaluated to a function
      // and called, and a falsy result aborts navigation before any field is set.
      sb.Append("  if (0 != varJSValidationName.length) \n");
      sb.Append("  {\n");
      sb.Append("    if (! eval(varJSValidationName)())\n");
      sb.Append("    {\n");
      sb.Append("      return;\n");
      sb.Append("    }\n");
      sb.Append("  }\n");
      // This relies on a form named mainform containing the hidden inputs that Display emits.
      sb.Append("    document.mainform." + HTMLHIDDEN_EDITOR_REDIRECT_SPACENAME + ".value= varASName;\n");
      sb.Append("    document.mainform." + HTMLHIDDEN_EDITOR_REDIRECT_PAGENAME + ".value= varNewPage;\n");
      sb.Append("    postToSelf(" + RepostControl.POSTTOSELF_ACTION_GOTOPAGE + ");\n");
      sb.Append("}\n");
      myScript.AddInnerHTMLString(sb.ToString());
      return myScript;
    }
    catch (Exception e)
    {
      // A failure while building the script is logged, then rethrown as an XPException with a
      // message from the owner's ptmsgs_infrastructure strings.
      log.Error(e, "EditorHeaderView::DisplayJavascript An error occured when trying to display the JavaScript.");
      throw new XPException(m_asOwner.GetString(42, "ptmsgs_infrastructure"), e);
    }
  }

  ///////////////////
  // Function: GetName
  public String GetName()
  {
    return STR_MVC_CLASS_NAME;
  }


}
