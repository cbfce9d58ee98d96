package com.lansadex.uiinfrastructure.form;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IDisplayPage;
import com.lansadex.uiinfrastructure.activityspace.IWebData;
import com.lansadex.uiinfrastructure.constants.AccessStyles;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLBody;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLHead;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLPage;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;
import com.lansadex.xpshared.htmlelements.HTMLTitle;

/**
 * <p>
 * Description: A simple pop-up display page with a title bar and a close
 * button, followed by the content provided by the subclass.
 */
public abstract class SimplePopUpDP
implements IDisplayPage
{
  private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("UI_Infrastructure"), "com.lansadex.uiinfrastructure.form.SimplePopUpDP");

  public static final String HTMLBUTTON_CLOSE = "in_bu_Close";
  protected AActivitySpace m_asOwner;

  /**
   * Returns the title for the pop-up.
   * @return the title
   */
  public abstract String GetTitle();

  /**
   * Returns a string for the name of the page that can be used to get a reference to it from the the AS. Each ActivitySpace must manage a list of all
   * pages that belong to it.
   * @return the name
   */
  public abstract String GetName();

  /**
   * This method provides the HTML for the content of the pop-up.
   * @return HTMLElement
   */
  protected abstract HTMLElement PageDisplay();

  /**
   * This method builds the HTMLScriptCollection from the JavaScriptDisplay from the child.
   * @return HTMLScriptCollection
   */
  protected abstract HTMLScriptCollection DisplayJavaScriptFromChild();

  /**
   * Builds the pop-up page: title bar with a close button, followed by the content.
   * @param pageData the web data
   */
  public void Display(IWebData pageData)
  {
    // Every access style except STANDARD gets no script in the head and has 508 checking turned
    // on.
    boolean bNoJavascript = !GetUseJavascript();

    HTMLPage myPage = new HTMLPage();
    pageData.SetData(myPage);
    if (bNoJavascript)
    {
      myPage.SetDo508Checking(true);
    }

    HTMLHead myHead = new HTMLHead();
    myPage.SetHead(myHead);
    // GetTitle is called twice, once for this title tag and once for the title bar text below, so
    // both show the same text only if it returns the same value each time.
    HTMLTitle myTitle = new HTMLTitle(GetTitle());

    HTMLBody myBody = new HTMLBody();
    myPage.SetBody(myBody);

    // No margin.
    myBody.SetMarginHeight("0");
    myBody.SetMarginWidth("0");
    myBody.SetLeftMargin("0");
    myBody.SetTopMargin("0");

    try
    {
      // Add title and external style sheets
      myHead.AddInnerHTMLElement(myTitle);
      myHead.AddInnerHTMLElement(GetOwner().GetStyleSheetLinks());

      if (!bNoJavascript)
      {
        // Add scripts.
        myHead.AddInnerHTMLElement(DisplayJavaScriptFromChild());
      }

      // Add the title bar.
      HTMLTable myTable = new HTMLTable();
      myBody.AddInnerHTMLElement(myTable);
      myTable.SetBorder("0");
      myTable.SetWidth("100%"); // fill window
      myTable.SetCellPadding("5");
      myTable.SetCellSpacing("0");

      HTMLTableRow myRow = new HTMLTableRow();
      myTable.AddInnerHTMLElement(myRow);
      myRow.SetStyleClass(PTStyleClass.DIR_HEADER_BG);

      HTMLTableCell myCell = new HTMLTableCell();
      myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
      myRow.AddInnerHTMLElement(myCell);
      HTMLSpan mySpan = new HTMLSpan();
      myCell.AddInnerHTMLElement(mySpan);
      mySpan.SetStyleClass(PTStyleClass.DIR_HEADER);
      mySpan.AddInnerHTMLString(GetTitle());

      myCell = new HTMLTableCell();
      myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
      myRow.AddInnerHTMLElement(myCell);
      myCell.SetAlign("right");

      // The close button acts through its onclick script, and returning false cancels the
      // browser's default action for the click.
      HTMLInput myInput = new HTMLInput(HTMLInputTypes.BUTTON, HTMLBUTTON_CLOSE, "");
      myCell.AddInnerHTMLElement(myInput);
      // Reads m_asOwner directly rather than through GetOwner, so Init must have set the field
      // itself.
      myInput.SetValue(m_asOwner.GetString(1958, "ptmsgs_portaladminmsgs"));
      myInput.SetStyleClass(PTStyleClass.FORM_EDITOR_BTN_TEXT);
      myInput.SetOnClick("window.close(); return false;");

      // now add the content.
      myBody.AddInnerHTMLElement(PageDisplay());

    }
    catch (HTMLException he)
    {
      // HTMLException is caught first so it is wrapped with the XPException constructor. All other
      // failures go through XPException.GetInstance.
      log.Error(he, "Display: The following HTML error occured when trying to display the HTML:");
      throw new XPException(he);
    }
    catch (Exception e)
    {
      log.Error(e, "Display: The following error occured when trying to display the HTML:");
      throw XPException.GetInstance(e);
    }
  }

  /**
   * Whether or not to use JavaScript.
   * @return true if JavaScript may be used
   */
  public boolean GetUseJavascript()
  {
    // Only STANDARD permits JavaScript; low-bandwidth, 508 and any other style return false.
    return GetOwner().GetAccessStyle() == AccessStyles.STANDARD;
  }

  /**
   * Returns the owner ActivitySpace.
   * @return m_asOwner
   */
  public AActivitySpace GetOwner()
  {
    return m_asOwner;
  }

  /**
   * Sets up the DisplayPage.
   * @param parent activity space
   */
  public void Init(AActivitySpace parent)
  {
    // Must be called before Display, which reads the owner for style sheets, access style and the
    // button label.
    m_asOwner = parent;
  }

}
