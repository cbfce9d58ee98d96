/*
 * Base display page for editors that wraps its views in table-based HTML. Init binds m_asOwner to
 * the parent EditorAS, and every other method reads views, models and the access style from that
 * owner. CreateContentTable and CreateLeftNavBar lay out views beneath a title banner and sub
 * header, and the second also adds a left column holding the nav, tips and a spacer. The editor
 * header is placed by access style: PageDisplay adds it in the STANDARD style,
 * DisplayHTMLBeforeForm in any other. Script output joins the parent's scripts, the left-nav
 * script, a pending script queued once, and PEI scripts.
 */
package com.lansadex.uiinfrastructure.editor;

import com.lansadex.openfoundation.util.XPClassCastException;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.common.DisplayJavascriptHelper;
import com.lansadex.uiinfrastructure.constants.AccessStyles;
import com.lansadex.uiinfrastructure.form.AFormDP;
import com.lansadex.uiinfrastructure.htmlconstructs.UIConstructFactory;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.xpshared.htmlconstructs.PTBannerType;
import com.lansadex.xpshared.htmlconstructs.PTConstruct;
import com.lansadex.xpshared.htmlconstructs.PTImageType;
import com.lansadex.xpshared.htmlelements.HTMLComment;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLImg;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public abstract class EditorDP extends AFormDP
{
  private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("UI_Infrastructure"), "com.lansadex.uiinfrastructure.editor.EditorDP");
  /**
   * Assigned in Init. Every rendering method dereferences it, so Init must run before any of them.
   */
  protected EditorAS m_asOwner;
  /**
   * A script waiting to be emitted once by DisplayJavaScriptFromChild, which then clears it.
   */
  private HTMLScript m_Script = null;

  /**
   * Cell spacing for the content tables built by both layout helpers. It defaults to "15" and can
   * be changed with SetContentTableCellSpacing.
   */
  private String m_sContentTableCellSpacing = "15";

  public abstract String GetLeftNavString();

  public abstract String GetName();

  /**
   * A later call replaces a script that has not yet been emitted, so only the most recent one is
   * output.
   */
  public void AddScriptToHead(HTMLScript _script)
  {
    m_Script = _script;
  }

  /**
   * A header row is added only when there is a title or sub-header HTML, and the views always go
   * in a final row. For example, a null title with a null GetHTMLBelowSubHeader gives a one-row
   * table holding only _Views.
   */
  public HTMLTable CreateContentTable(HTMLElement _Views, String _sSubHeaderTitle)
  {
    HTMLTable myTable = new HTMLTable();
    myTable.SetWidth("100%");
    myTable.SetBorder("0");
    myTable.SetCellPadding("0");
    myTable.SetCellSpacing(m_sContentTableCellSpacing);

    // Fetched once, so the same value decides whether the header row exists and what goes in it.
    HTMLElement myHTML = GetHTMLBelowSubHeader();
    if ((null != _sSubHeaderTitle) || (null != myHTML))
    {
      HTMLTableRow myRow = new HTMLTableRow();
      myTable.AddInnerHTMLElement(myRow);
      HTMLTableCell myCell = new HTMLTableCell();
      myRow.AddInnerHTMLElement(myCell);
      myCell.SetWidth("100%");
      myCell.SetVAlign("top");

      if (null != _sSubHeaderTitle)
      {
        myCell.AddInnerHTMLElement(GetContentHeaderTable(_sSubHeaderTitle));
      }

      if (null != myHTML)
      {
        myCell.AddInnerHTMLElement(myHTML);
      }
    }

    HTMLTableRow myRow = new HTMLTableRow();
    myTable.AddInnerHTMLElement(myRow);
    HTMLTableCell myCell = new HTMLTableCell();
    myRow.AddInnerHTMLElement(myCell);
    myCell.AddInnerHTMLElement(_Views);

    return myTable;
  }

  /**
   * Builds a one-row outer table. The first cell is an optional 225-wide left column, and the
   * second is the content column with errors, title banner, sub header and _Views.
   */
  public HTMLTable CreateLeftNavBar(HTMLElement _Views)
  {
    EditorLeftNavView myLeftNavView = (EditorLeftNavView)m_asOwner.GetView("EditorLeftNav");
    HTMLTable myMainTable = new HTMLTable();
    myMainTable.SetBorder("0");
    myMainTable.SetCellPadding("0");
    myMainTable.SetCellSpacing("10");
    myMainTable.SetWidth("100%");

    HTMLTableRow myMainTableRow = new HTMLTableRow();
    myMainTable.AddInnerHTMLElement(myMainTableRow);

    // The owner's model, read through IEditorModelRO, can hide the whole left column. In that case
    // the content cell is the only cell.
    if (!(((IEditorModelRO)m_asOwner.GetModel(m_asOwner.m_strModelName)).GetHideLeftNav()))
    {
      HTMLTableCell myMainTableCell = new HTMLTableCell();
      myMainTableRow.AddInnerHTMLElement(myMainTableCell);
      myMainTableCell.SetWidth("225");
      myMainTableCell.SetVAlign("top");
      myMainTableCell.AddInnerHTMLElement(myLeftNavView.Display());
      myMainTableCell.AddInnerHTMLElement(m_asOwner.GetView("TipsView").Display());
      // The spacer image is 225 wide, matching this cell's width, so the column keeps that width.
      myMainTableCell.AddInnerHTMLElement(GetSpacerTable());
    }
    HTMLTableCell myMainTableCell = new HTMLTableCell();
    myMainTableRow.AddInnerHTMLElement(myMainTableCell);

    myMainTableCell.SetWidth("100%");
    myMainTableCell.SetVAlign("top");

    myMainTableCell.AddInnerHTMLElement(m_asOwner.GetView("ErrorView").Display());
    // The banner title comes from the owner's current page, cast to EditorDP, rather than from
    // this page.
    myMainTableCell.AddInnerHTMLElement(GetContentHeaderTable(((EditorDP)m_asOwner.GetCurrentPage()).GetPageTitle()));

    HTMLElement myHTML = GetHTMLBelowSubHeader();
    if (null != myHTML)
    {
      myMainTableCell.AddInnerHTMLElement(myHTML);
    }

    // The nested table uses the same configurable spacing as CreateContentTable.
    HTMLTable myTable = new HTMLTable();
    myMainTableCell.AddInnerHTMLElement(myTable);
    myTable.SetWidth("100%");
    myTable.SetBorder("0");
    myTable.SetCellPadding("0");
    myTable.SetCellSpacing(m_sContentTableCellSpacing);

    HTMLTableRow myRow = new HTMLTableRow();
    myTable.AddInnerHTMLElement(myRow);
    HTMLTableCell myCell = new HTMLTableCell();
    myRow.AddInnerHTMLElement(myCell);
    myCell.AddInnerHTMLElement(_Views);

    return myMainTable;
  }

  /**
   * Adds the header and error views after the parent's output only when the access style is not
   * STANDARD. If the parent returns null, a new collection is created to hold them.
   */
  public HTMLElementCollection DisplayHTMLBeforeForm()
  {
    HTMLElementCollection myResult = super.DisplayHTMLBeforeForm();
    if (AccessStyles.STANDARD != m_asOwner.GetAccessStyle())
    {
      if (null == myResult)
      {
        myResult = new HTMLElementCollection();
      }

      EditorHeaderView myHeaderView = (EditorHeaderView)m_asOwner.GetView(GetEditorHeaderViewName());
      myResult.AddInnerHTMLElement(myHeaderView.Display());

      myResult.AddInnerHTMLElement(m_asOwner.GetView("ErrorView").Display());
    }

    return myResult;
  }

  /**
   * The form title is the raw left-nav string, while GetPageTitle returns it HTML-encoded.
   */
  public String GetFormTitle()
  {
    return GetLeftNavString();
  }

  public String GetPageTitle()
  {
    // Encoded because GetContentHeaderTable inserts the title into the banner as an HTML string.
    return XPHttpUtility.HtmlEncode(GetLeftNavString());
  }

  public AActivitySpace GetOwner()
  {
    return m_asOwner;
  }

  /**
   * Runs the parent's Init first, then requires the parent to be an EditorAS. A cast failure that
   * surfaces as XPClassCastException is logged and rethrown as XPException, and in that case the
   * 508 footer is not switched on.
   */
  public void Init(AActivitySpace parent)
  {
    super.Init(parent);
    try
    {
      try
      {
        m_asOwner = ((EditorAS)parent);
      }
      catch (Exception e)
      {
        throw XPException.GetInstance(e);
      }
    }
    catch (XPClassCastException cce)
    {
      log.Error("EditorDP::Init Unable to cast the Object " + parent + " to EditorAS." + " The following exception occured: " + cce);
      throw new XPException("Unable to cast the Object " + parent + " to EditorAS.", cce);
    }
    SetShow508FormFooter(true);
  }

  /**
   * In the STANDARD style, adds the header view and any sub banner from the owner. In any other
   * style it returns an empty collection, because DisplayHTMLBeforeForm places the header instead.
   */
  public HTMLElement PageDisplay()
  {
    HTMLElementCollection myResult = new HTMLElementCollection();
    if (AccessStyles.STANDARD == m_asOwner.GetAccessStyle())
    {
      EditorHeaderView myHeaderView = (EditorHeaderView)m_asOwner.GetView(GetEditorHeaderViewName());
      myResult.AddInnerHTMLElement(myHeaderView.Display());
      PTConstruct mySubBanner = m_asOwner.GetSubBanner();
      if (null != mySubBanner)
      {
        myResult.AddInnerHTMLElement(mySubBanner.GetHTMLElement());
      }
    }

    return myResult;
  }

  /**
   * Both PageDisplay and DisplayHTMLBeforeForm use this name, so overriding it changes the header
   * view in either access style.
   */
  protected String GetEditorHeaderViewName()
  {
    return "EditorHeader";
  }

  public void SetContentTableCellSpacing(String _sContentTableCellSpacing)
  {
    m_sContentTableCellSpacing = _sContentTableCellSpacing;
  }

  /**
   * Scripts are added in a fixed order: the parent's, then the left-nav view's, then the pending
   * head script, then any PEI scripts.
   */
  protected HTMLScriptCollection DisplayJavaScriptFromChild()
  {
    HTMLScriptCollection myScripts = super.DisplayJavaScriptFromChild();
    myScripts.AddInnerHTMLElement(m_asOwner.GetView("EditorLeftNav").DisplayJavascript());

    if (null != m_Script)
    {
      myScripts.AddInnerHTMLElement(m_Script);
      // Cleared so the queued script is emitted only once.
      m_Script = null;
    }

    HTMLScriptCollection myPEIScripts = DisplayJavascriptHelper.DoDisplayJavascriptPEI(m_asOwner);
    if (myPEIScripts != null)
    {
      myScripts.AddInnerHTMLElement(myPEIScripts);
    }

    return myScripts;
  }

  /**
   * By default this returns the helper's sub header built with an empty string. Subclasses may
   * override it, and returning null omits the sub header from both layouts.
   */
  protected HTMLElement GetHTMLBelowSubHeader()
  {
    return HTMLConstructHelpers.GetSubHeader("", m_asOwner);
  }

  /**
   * Chooses the WIDE banner for the standard access style and WIDE_508 otherwise, then puts
   * _sTitle into its title element as HTML. Any exception is logged and the collection built so
   * far is returned.
   */
  private HTMLElement GetContentHeaderTable(String _sTitle)
  {
    HTMLElementCollection myResult = new HTMLElementCollection();
    try
    {
      myResult.AddInnerHTMLString("\n");

      HTMLComment myComment = new HTMLComment("Begin: Editor Page header with page title");
      myResult.AddInnerHTMLElement(myComment);
      myResult.AddInnerHTMLString("\n");

      PTConstruct myContentHeader = null;

      if (m_asOwner.GetIsAccessStyleStandard())
      {
        myContentHeader = UIConstructFactory.GetConstruct(PTBannerType.WIDE);

        myContentHeader.ReplaceNestedElementsWithHTMLString(PTBannerType.WIDE.TITLE_ELEMENT_NAME, _sTitle);
      }
      else {
        myContentHeader = UIConstructFactory.GetConstruct(PTBannerType.WIDE_508);
        myContentHeader.ReplaceNestedElementsWithHTMLString(PTBannerType.WIDE_508.TITLE_ELEMENT_NAME, _sTitle);
      }

      myResult.AddInnerHTMLElement(myContentHeader.GetHTMLElement());

      myResult.AddInnerHTMLString("\n");

      myComment = new HTMLComment("End: Editor Page header with page title");
      myResult.AddInnerHTMLElement(myComment);
      myResult.AddInnerHTMLString("\n");
    }
    catch (Exception e)
    {
      log.Error(e, "EditorDP::GetContentHeaderTable An error occured when trying to display the HTML.");
    }
    return myResult;
  }

  /**
   * Builds a one-cell table holding a spacer image 225 wide and 1 high. Any exception is logged
   * and the collection built so far is returned.
   */
  private HTMLElement GetSpacerTable()
  {
    HTMLElementCollection myResult = new HTMLElementCollection();
    try
    {
      myResult.AddInnerHTMLString("\n");

      HTMLComment myComment = new HTMLComment("Begin: Spacer table");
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
      HTMLTableCell myCell = new HTMLTableCell();
      myRow.AddInnerHTMLElement(myCell);

      PTConstruct myConstruct = UIConstructFactory.GetConstruct(PTImageType.SPACER);
      HTMLImg myImage = (HTMLImg)myConstruct.GetHTMLElement();
      // The empty alt text goes with the image's purely layout role.
      myImage.SetAlt("");
      myImage.SetWidth("225");
      myImage.SetHeight("1");
      myImage.SetBorder("0");
      myCell.AddInnerHTMLElement(myImage);

      myResult.AddInnerHTMLString("\n");

      myComment = new HTMLComment("End: Spacer table");
      myResult.AddInnerHTMLElement(myComment);
      myResult.AddInnerHTMLString("\n");
    }
    catch (Exception e)
    {
      log.Error(e, "EditorDP::GetSpacerTable An error occured when trying to display the HTML.");
    }
    return myResult;
  }
}
